package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnection;
import com.dravera.ie.iec.gui.online.IConnection;

/**
 * Base class for connections.
 */
public class Connection implements IConnection, Cloneable
{
  /**
   * Constructor
   *
   * @param connection connection to be wrapped
   *
   */
  public Connection(IPSSConnection connection)
  {
    this._connection = connection;
  }
  
  public String getDisplayedString()
  {
    String connectionString = getConnectionName();
    // The result of this call is discarded; the address is formatted again below when it is shown.
    getFormattedIPAddress();
    // Type 2 means the connection has a serial number; only then is the address appended after ":
    // ".
    if(getConnectionType() == 2)
    {
      connectionString = connectionString + SEPARATOR_1 + getFormattedIPAddress();
    }
    return connectionString;
  }
  /** Function to format the IP address from XXX.XXX.XXX.XXX to XX.X.XX.X
   */
  private String getFormattedIPAddress()
  {
    String stringToFormat = _connection.getIPAddress();
    String stringFormatted = " "; //Leading blank as padding //$NON-NLS-1$
    boolean haveReadANonZeroCharacter = false;
    for (int position = 0; position < stringToFormat.length(); position++)
    {
      // A final character '0' with no non-zero digit before it in its group is kept, so a last
      // group of "000" yields "0" rather than nothing.
      if(position == (stringToFormat.length() -1 ) && haveReadANonZeroCharacter == false && stringToFormat.charAt(position) == '0')
      {
        stringFormatted = stringFormatted.concat(String.valueOf(0));
      }
      else
      {
        if ( !(stringToFormat.charAt(position) == '0' && haveReadANonZeroCharacter == false) )
        {
          if(stringToFormat.charAt(position) == '.')
          {
            // A group made only of zeros is written as a single "0" before its dot.
            if(haveReadANonZeroCharacter == false)
            {
              stringFormatted = stringFormatted.concat(String.valueOf(0));
            }
            stringFormatted = stringFormatted.concat(String.valueOf("."));
            haveReadANonZeroCharacter = false;
          }
          else
          {
            haveReadANonZeroCharacter = true;
            char[] buffer = {stringToFormat.charAt(position)};
            stringFormatted = stringFormatted.concat(String.valueOf(new String(buffer)));
          }
        }
      }
    }
    return stringFormatted;
  }

  /**
   *  Retrieves Connection name
   *
   * @return connection name
   */

  public String getConnectionName()
  {
    return _connection.getName();
  }

  /**
   *  Returns the string displayed for this connection
   *
   * @return String to display
   */
  public String toString()
  {
    return getDisplayedString();
  }

  /**
   *  Retrieves the underlying connection
   *
   * @return IPssconnection instance
   */
  public IPSSConnection getMTConnection()
  {
    return _connection;
  }

  /**
   *  Retrieves the IP Address
   *
   * @return connection IP address
   */
  
  public String getIPAddress()
  {
    return _connection.getIPAddress();
  }
  
  /**
   *  Retrieves the part number
   *
   * @return connection partnumber
   */
  public String getPartNumber()
  {
    return _connection.getPartNumber();
  }
  
  /**
   *  Retrieves the CRC
   *
   * @return connection CRC
   */
  public long getCRC()
  {
    return _connection.getCRC();
  }
  /**
   * Retrieves the Port
   */
  public long getPort()
  {
    return _connection.getPort();
  }
  
  /**
   *  Retrieves the serial number
   *
   * @return connection serial number
   */
  
  public String getSerialNumber()
  {
    return _connection.getSerialNumber();
  }
  
  
  /**
   *  Retrieves the connection's description
   *
   * @return connection description
   */
  public String getDescription()
  {
    String description = ResUtils.getResString("CONNECTION_TOOLTIP_NAME") + getConnectionName(); //$NON-NLS-1$
    // Serial number, part number and address are listed only when a serial number is present, each
    // on its own line after the name.
    if(!_connection.getSerialNumber().equals(""))
    {
     description += '\n' + ResUtils.getResString("CONNECTION_TOOLTIP_SERIAL_NUMBER") + _connection.getSerialNumber() + 
      '\n' + ResUtils.getResString("CONNECTION_TOOLTIP_PART_NUMBER") + _connection.getPartNumber() + 
      '\n' + ResUtils.getResString("CONNECTION_TOOLTIP_IP_ADDRESS") + getFormattedIPAddress();
    }
    return description;
  }
  
  /**
   *  Retrieves the connections's type
   *
   * @return connection's type
   */
  public int getConnectionType()
  {
    // Type 1 for an empty serial number, type 2 otherwise; getSerialNumber must not return null
    // here.
    int type = 1;
    if(_connection.getSerialNumber().length() != 0)
    {
      type = 2;
    }
    return type;
  }
  
  /**
   *  Retrieves the serial and part number
   *
   * @return serial number and part number joined by a separator
   */
  public String getSerialPartNumber()
  {
    return getSerialNumber() + SERIAL_SEPARATOR + getPartNumber();
  }
  
  /**
   * Returns a copy of this connection
   *
   * @return a clone of this connection
   */
  public Object clone() throws CloneNotSupportedException
  {
    Connection newConnection = (Connection)super.clone();
    // The wrapped connection is cloned too, so the copy does not share its IPSSConnection with the
    // original.
    newConnection._connection = (IPSSConnection)this._connection.clone();    
    return newConnection;
  }
  
  public boolean equals(Object obj)
  {
    boolean isEqual = false; 

    if (this == obj)
    {
      return true;
    }
    if ( (obj == null) || (obj.getClass() != this.getClass()) )
    {
      return false;
    }
    Connection rhs = (Connection)obj;

    // Same wrapped instance, including both being null, counts as equal without comparing fields.
    if (this._connection == rhs.getMTConnection())
    {
      return true;
    }
    if(this._connection != null)
    {
        // All seven fields must match; string fields must be non-null on this side, and the other
        // side's wrapped connection must be non-null.
        isEqual = (    (this._connection.getCRC() == rhs.getMTConnection().getCRC())
                    && (this._connection.getPort() == rhs.getMTConnection().getPort())
                    && (this._connection.getId() == rhs.getMTConnection().getId())
                    && (this._connection.getName().equals(rhs.getMTConnection().getName()))
                    && (this._connection.getPartNumber().equals(rhs.getMTConnection().getPartNumber()))
                    && (this._connection.getSerialNumber().equals(rhs.getMTConnection().getSerialNumber()))
                    && (this._connection.getIPAddress().equals(rhs.getMTConnection().getIPAddress())));
    }
      
    return isEqual;
  }

  public int hashCode()
  {
    // Uses the same fields as equals, so equal connections give equal hash codes; a null wrapped
    // connection always hashes to 7.
    int result = 7; 

    if (this._connection != null)
    {
        String connectionName = this._connection.getName();
        String partNumber = this._connection.getPartNumber();
        String serialNumber = this._connection.getSerialNumber();
        String ipAddress = this._connection.getIPAddress();
        
        // Long values are cut to their low 32 bits, so values differing only in high bits hash
        // alike.
        result = 31 * result + (int) this._connection.getCRC();
        result = 31 * result + (int) this._connection.getPort();
        result = 31 * result + (int) this._connection.getId();
        result = 31 * result + ((null == ipAddress) ? 0 : ipAddress.hashCode());
        result = 31 * result + ((null == partNumber) ? 0 : partNumber.hashCode());
        result = 31 * result + ((null == serialNumber) ? 0 : serialNumber.hashCode());
        result = 31 * result + ((null == connectionName) ? 0 : connectionName.hashCode());
    }

    return result;
  }
  
  /**
   * Wrapped Middle Tier connection
   */
  private IPSSConnection _connection;
  
  /**
   *  Constants
   */
  protected static final String SEPARATOR_1 = ": "; //$NON-NLS-1$
  protected static final String SERIAL_SEPARATOR = "-"; //$NON-NLS-1$
  
}
