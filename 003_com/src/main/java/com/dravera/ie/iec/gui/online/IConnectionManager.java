package com.dravera.ie.iec.gui.online;

import com.dravera.ie.iec.gui.online.connections.ConnectionManager;
import com.dravera.ie.iec.gui.online.connections.ConnectionSetupAdapter;

import java.util.Observer;
import java.util.Vector;

/**
 * Interface Connection manager
 */
public interface IConnectionManager {
	
	/**
	 * Upper bound on the number of connections the manager handles.
	 */
	static final int MAX_CONNECTIONS							= 256;

	// used for notifying the observers
	static final int STATE_NOCHANGE 							= 0x0000;
	final static int STATE_CHANGE_CONNECTED 					= 0x0001;
	final static int STATE_CHANGE_FSRUN							= 0x0002;
	final static int STATE_CHANGE_STRUN							= 0x0004;
	final static int STATE_CHANGE_BATTERYOK 					= 0x0008;
	final static int STATE_CHANGE_STFORCE						= 0x0010;
	final static int STATE_CHANGE_DISPLAY						= 0x0020;
	final static int STATE_CHANGE_CONNECTIONLIST				= 0x0040;
	final static int STATE_CHANGE_ONLINE						= 0x0080;
	
	/**
	 * Lazily created holder for the single ConnectionManager instance.
	 */
	class SingleTon {
		private static IConnectionManager _soleInstance = null;

		/**
		 * The null check and the assignment are not synchronized, so the first call should come
		 * from a single thread, or two managers can be created.
		 */
		static public IConnectionManager instance() {
			if(IConnectionManager.SingleTon._soleInstance == null) {
				IConnectionManager.SingleTon._soleInstance = new ConnectionManager();
			}
			return IConnectionManager.SingleTon._soleInstance;
		}
	}

	/**
	 * Returns a vector with the user configured and automatic
	 * determined connections.
	 * @return
	 */
	public Vector getConnections();

	/**
	 * Updates the connections list
	 */
	public void updateConnections();
	
	/**
	 * Returns the default connection settings from the user ini file or <code>CON_NONE</code>
	 * @return
	 */
	public int getDefaultConnection();
	
	/**
	 * Returns the connection name or <code>CON_NONE</code> used in the current project
	 * @return
	 */
	public String getProjectConnectionName();
	
	/**
	 * Returns the In/ouput module instance of the default connection 
	 * if it exists.
	 * @return
	 */
	public IConnection getDefaultConnectionInstance();
	
	/**
	 * Save the default connection name.
	 * @param connection
	 */
	public void setDefaultConnection(IConnection connection);
	
	/**
	 * Perform the connection to the plc 
	 * @throws ConnectionException 
	 */
	public void connect() throws ConnectionException;
	
	/**
	 * Disconnect the PC and the PLC
	 * @throws ConnectionException 
	 */
	public void disconnect() throws ConnectionException;
	
	/**
	 * Opens the PSS Program.
	 * @throws ConnectionException 
	 */
	public void openPSSProgram()	throws ConnectionException;

	/**
	 * Closes the PSS Program.
	 * @throws ConnectionException 
	 */
	public void closePSSProgram()	throws ConnectionException;

	 /**
	 * Return <code>true</code> if the controller is in FS-RUN else
	 * <code>false</code>
	 * @return
	 */
	public boolean isFSRun();

	/**
	 * Return <code>true</code> if the controller is in ST-RUN else
	 * <code>false</code>.
	 * @return
	 */
	public boolean isSTRun();
	
	/**
	 * Return <code>true</code> if the battery is OK else
	 * <code>false</code>
	 * @return
	 */
	public boolean isBatteryOK();
	
	/**
	 *  Return the display content of the plc.
	 */
	public String getDisplay();
	
	/**
	 * Returns <code>true</code> if the connection is established else
	 * <code>false</code>
	 * @return
	 */
	public boolean isConnected();

	/**
	 * Returns <code>true</code> if the plc is in force of maintenance mode
	 * @return
	 */
	public boolean isSTForceOn();
	
	/**
	 * Registers a connection listener 
	 * @param connNotifier - reference of an observer
	 */
	public void registerConnectionListener(Observer connNotifier);
	
	/**
	 * Unsubscribes a connection listener  
	 * @param connNotifier - reference of an observer
	 */
	public void unregisterConnectionListener(Observer connNotifier);
	
	/**
	 * Returns the connection setup adapter
	 * @return
	 */
	public ConnectionSetupAdapter getConnectionSetupAdapter();
	
	/**
	 * Set a text within the bounding box of the plc.
	 * @param text - the text to show
	 * @throws ConnectionException
	 */
	public void setPssDisplay(String text) throws ConnectionException;

	/**
	 * Clear the bounding box text of the plc.
	 * @throws ConnectionException
	 */
	public void clearPssDisplay()throws ConnectionException;

	/**
	 * Updates the connections list with nullConnection 
	 */
	public void updateConnectionsList();

	/**
	 * Updates the connections list with imported connections 
	 * without removing the existing ones in the list from ini file
	 */
	public void updateConnectionImported();
}
