package com.dravera.ie.iec.gui.online;

import com.dravera.ie.iec.gui.middletiermodel.IPSSConnection;

/**
 * One entry in the connection list, either a serial COM link or an Ethernet link to a PLC.
 */
public interface IConnection {
	/**
	 * Values returned by getConnectionType(); the COM and Ethernet values must stay distinct.
	 */
	public static final int CONNECTION_TYPE_COM 			= 1;
	public static final int CONNECTION_TYPE_ETHERNET 		= 2;

	/**
	 * Returns the displayed String of this connection
	 * that should show up in the list.
	 * @return
	 */
	public String getDisplayedString();

	/**
	 * Returns the description of this connection.
	 * The description will be specified by the user for his own purpose.
	 * @return
	 */	
	public String getDescription();

	/**
	 * Returns the internal connection name of this connection.
	 * @return
	 */	
	public String getConnectionName();
	
	/**
	 * Returns the ip address of this connection or null if
	 * this is a COM connection.
	 * @return
	 */	
	public String getIPAddress();
	
	/**
	 * Returns the module part number.
	 * @return
	 */
	public String getPartNumber();
	
	/**
	 * Returns the CRC of the EEPROM.
	 * @return
	 */
	public long getCRC();	
		
	/**
	 * Returns the port number where we are connected.
	 * @return
	 */
	public long getPort();
	
	/**
	 * Returns the serial number
	 * @return
	 */
	public String getSerialNumber();

	/**
	 * Returns the serial part number
	 * @return
	 */
	public String getSerialPartNumber();
	
	/**
	 * Returns the MTConnection object to communicate with the PLC.	 
	 * @return
	 */	
	public IPSSConnection getMTConnection();
	
	/**
	 * Returns the connection type, either CONNECTION_TYPE_COM or CONNECTION_TYPE_ETHERNET
	 * @return
	 */
	public int getConnectionType();	
}
