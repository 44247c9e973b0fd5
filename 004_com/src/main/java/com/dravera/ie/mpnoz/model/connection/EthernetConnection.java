package com.dravera.ie.mpnoz.model.connection;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Objects;

/**
 * This class represents the ethernet connection. It holds information about
 * the connection.
 * 
 */
public class EthernetConnection extends BaseConnection implements Connection2
{

   /**
    * Gets the boolean of the default ethernet connection.
    * 
    * @return isDefaultEthernetConnection <code>true</code>, if present
    *         Ethernet is the default connection.
    *         <code>false</code>, if not.
    */
   public boolean isDefaultEthernetConnection()
   {
      return _isDefaultEthernetConnection;
   }

   /**
    * Sets whether this Ethernet connection is the default connection.
    * 
    * @param isDefaultEthernetConnection
    *           true, if the present Ethernet is the default connection.
    *           false, if not.
    */
   public void setDefaultEthernetConnection( final boolean isDefaultEthernetConnection )
   {
      _isDefaultEthernetConnection = isDefaultEthernetConnection;
   }

   /** the ethernet address */
   private String _ipAddress;
   /** the ethernet port */
   private int    _port;
   /** the ethernet scanner port */
   private int    _scannerPort;
   /** the time out value */
   private int    _timeout;
   /** the subnet mask */
   private String _subnet;
   /** the gateway address */
   private String _gateway;
   /** dhcp config enabled? */
   private boolean _dhcpConfig;
   /** the serial number */
   private int _serialNumber = -1;
   /** the product code */
   private int _productCode = -1;
   /** if present Ethernet is the default connection */
   private boolean _isDefaultEthernetConnection = false;
   /** marks an unset serial number or product code */
   private static final int NOT_SET = -1;

   /**
    * Instantiates a new ethernet connection.
    */
   public EthernetConnection()
   {
      // Strings start empty, not null, because getName and equals call methods on them. Port,
      // scanner port and timeout start at 0; serial number and product code stay at NOT_SET.
      super( ConnectionType2.ETHERNET );
      this._ipAddress = "";
      this._subnet = "";
      this._gateway = "";    
   }

   /**
    * Instantiates a new ethernet connection.
    * 
    * @param ipaddress
    *           the ethernet address
    * @param portNr
    *           the port to connect to
    * @param scannerPortNr
    *           the port to connect to for the scanner
    * @param timeOut
    *           the time out for the ethernet connection
    * @param sub
    *           the subnet mask for the ethernet network
    * @param gate
    *           the gateway address for the ethernet connection
    * @param dhcpConfig
    *           whether DHCP is enabled or not
    * @param serialNumber
    *           the serial number of the device
    * @param productCode
    *           the product code of the device
    */
   public EthernetConnection( final String ipaddress,
                              final int portNr,
                              final int scannerPortNr,
                              final int timeOut,
                              final String sub,
                              final String gate,
                              final boolean dhcpConfig,
                              final int serialNumber,
                              final int productCode )
   {
      // Values are stored as given with no checks. A null IP address, subnet or gateway makes
      // equals throw NullPointerException, and a null IP does the same in the default-connection
      // branch of getName.
      super(ConnectionType2.ETHERNET);
      this._ipAddress = ipaddress;
      this._port = portNr;
      this._scannerPort = scannerPortNr;
      this._timeout = timeOut;
      this._subnet = sub;
      this._gateway = gate;  
      this._dhcpConfig = dhcpConfig;
      this._serialNumber = serialNumber;
      this._productCode = productCode;
   }

   /**
    * Copy constructor.
    * 
    * @param conn
    *           the connection to copy
    */
   public EthernetConnection( final EthernetConnection conn )
   {
      // The default-connection flag is not copied, so the copy always starts as not default.
      super(conn.getConnectionType());
      this._ipAddress = conn._ipAddress;
      this._port = conn._port;
      this._scannerPort = conn._scannerPort;
      this._timeout = conn._timeout;
      this._subnet = conn._subnet;
      this._gateway = conn._gateway;
      this._dhcpConfig = conn._dhcpConfig;
      this._serialNumber = conn._serialNumber;
      this._productCode = conn._productCode;
      
   }

   
   /**
    * Gets the DHCPConfig enabled information.
    * 
    * @return true, if enabled; false, otherwise
    */
   public boolean getDHCPConfig()
   {
      return this._dhcpConfig;
   }

   
   /**
    * Returns the name of the Ethernet connection, used to display 
    * in the dropdown and in the toolbar
    * 
    * @return name of Ethernet connection
    */
   @Override
   public String getName()
   {
      final IPilzResourceManager rmanager = MPNOZResourceManager.instance();
 
      // The default label takes precedence: only the IP address and that label are shown, with no
      // DHCP suffix or device id.
      if(this.isDefaultEthernetConnection()){
         return _ipAddress.concat(" (" + rmanager.getResourceString("ETHERNET_DROPDOWN_DEFAULT") + ")");
      }
      else if (_productCode == NOT_SET || _serialNumber == NOT_SET){
         // The DHCP resource string is appended directly, with no separator added here.
         if (this.getDHCPConfig() == true){
            return _ipAddress + 
                  rmanager.getResourceString("TOOLBAR_CONNECTION_DHCP");
         }
         return _ipAddress;
      }else{
         StringBuilder connectionNameBuilder = new StringBuilder();
         if (this.getDHCPConfig() == true){
            connectionNameBuilder.append(this.getIPAddress() + 
                  rmanager.getResourceString("TOOLBAR_CONNECTION_DHCP"));
         }else{
            connectionNameBuilder.append(this.getIPAddress());
         }
         
         // Any non-empty value other than "false" (ignoring case) turns the device id on; null or
         // empty turns it off.
         String displayValue = PNOZOptions.getInstance().getPreferenceValue("ethDisplayDeviceId");
         if(displayValue != null && !"".equals(displayValue) && !displayValue.equalsIgnoreCase("false")){
            connectionNameBuilder.append(":").append(this.getProductCode()).append("-").append(this.getSerialNumber());
         }
         return connectionNameBuilder.toString();
      }
   }

   /**
    * Gets the Gateway address.
    * 
    * @return the Gateway address
    */
   public String getGateway()
   {
      return this._gateway;
   }

   /**
    * Gets the IP address.
    * 
    * @return the IP address
    */
   public String getIPAddress()
   {
      return this._ipAddress;
   }

   /**
    * Gets the port.
    * 
    * @return the port
    */
   public int getPort()
   {
      return this._port;
   }

   /**
    * Gets the port to use for the scanner.
    * 
    * @return the port
    */
   public int getScannerPort()
   {
      return this._scannerPort;
   }

   /**
    * Gets the subnet mask address.
    * 
    * @return the subnet mask address
    */
   public String getSubnet()
   {
      return this._subnet;
   }

   /**
    * Gets the timeout value.
    * 
    * @return the timeout value
    */
   public int getTimeout()
   {
      return this._timeout;
   }

   /**
    * Sets the DHCPConfig enabled information.
    * 
    * @param b true, if enabled
    *          false, otherwise
    */
   public void setDHCPConfig( final boolean b )
   {
      this._dhcpConfig = b;
   }

   /**
    * Sets the Gateway address.
    * 
    * @param s
    *           the Gateway address
    */
   public void setGateway( final String s )
   {
      this._gateway = s;
   }

   /**
    * Sets the IP address.
    * 
    * @param s
    *           the IP address to set
    */
   public void setIPAddress( final String s )
   {
      this._ipAddress = s;
   }

   /**
    * Sets the port.
    * 
    * @param i
    *           the new port nr
    */
   public void setPort( final int i )
   {
      this._port = i;
   }

   /**
    * Sets the port kept for the scanner.
    * 
    * @param i
    *           the new port nr
    */
   public void setScannerPort( final int i )
   {
      this._scannerPort = i;
   }

   /**
    * Sets the subnet mask address.
    * 
    * @param s
    *           the subnet mask address to set
    */
   public void setSubnet( final String s )
   {
      this._subnet = s;
   }

   /**
    * Sets the timeout.
    * 
    * @param i
    *           the timeout value to set
    */
   public void setTimeout( final int i )
   {
      this._timeout = i;
   }

   /**
    * Returns the serial number.
    * 
    * @return the serial number
    */
   public int getSerialNumber()
   {
      return _serialNumber;
   }

   /**
    * Sets the serial number.
    * 
    * @param serialNumber the new serial number
    */
   public void setSerialNumber(int serialNumber)
   {
      this._serialNumber = serialNumber;
   }

   /**
    * Returns the product code.
    * 
    * @return the product code
    */
   public int getProductCode()
   {
      return _productCode;
   }

   /**
    * Sets the product code.
    * 
    * @param productCode the new product code
    */
   public void setProductCode(int productCode)
   {
      this._productCode = productCode;
   }

   @Override
   public boolean equals(Object other){
      // instanceof lets subclass instances compare equal, and null yields false.
      if(!(other instanceof EthernetConnection)){
         return false;
      }
      final EthernetConnection otherEC = (EthernetConnection) other;
      // Serial number, product code and the default flag are not compared. Two connections to the
      // same address with different device ids count as equal.
      if(this._dhcpConfig != otherEC.getDHCPConfig()){
         return false;
      }
      // This object's gateway, IP and subnet must be non-null; a null on the other side just
      // yields false.
      if(!this._gateway.equals(otherEC.getGateway())){
         return false;
      }
      if(!this._ipAddress.equals(otherEC.getIPAddress())){
         return false;
      }
      if(this._port != otherEC.getPort()){
         return false;
      }
      if(this._scannerPort != otherEC.getScannerPort()){
         return false;
      }
      if(!this._subnet.equals(otherEC.getSubnet())){
         return false;
      }
      if(this._timeout != otherEC.getTimeout()){
         return false;
      }
      return true;
   }
   
   @Override
   public int hashCode(){
      // Uses the same fields that equals compares.
      return Objects.hash(this._dhcpConfig, this._gateway, this._ipAddress, this._port,
            this._scannerPort, this._subnet, this._timeout);
   }

   @Override
   public String toString(){
      StringBuilder output = new StringBuilder();
      // One "name:value" entry per field, each ending in a newline.
      output.append("_ipAddress:").append( this._ipAddress + "\n");
      output.append("_port:").append( this._port + "\n");
      output.append("_scannerPort:").append( this._scannerPort + "\n");
      output.append("_timeout:").append( this._timeout + "\n");
      output.append("_subnet:").append( this._subnet + "\n");
      output.append("_gateway:").append( this._gateway + "\n");
      output.append("_dhcpConfig:").append( this._dhcpConfig + "\n");
      output.append("_serialNumber:").append( this._serialNumber + "\n");
      output.append("_productCode:").append( this._productCode + "\n");
      return output.toString();
   }

   /**
    * getName is computed from the settings, so there is nothing to store.
    */
   @Override
   public void setName( String name )
   {
      // do nothing - the name is derived from the connection settings
      
   }
}
