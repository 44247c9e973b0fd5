package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Represents the set of data that describes a target a user can connect to.
 **/
public class IPSSConnection implements Cloneable{

    /**
     * Plain data holder; strings stay null and numbers stay 0 until set.
     */
    private String _connName;

    private String _connIPAddress;

    private String _connSerialNumber;

    private String _connPartNumber;

    private long _connCRC;

    private long _connPort;

    private long _connId;

    private boolean _isProjectConnection;

    /**
     * Gets the name of the connection
     * 
     * @return java.lang.String The name of the connection
     */
    public String getName() {
        return _connName;
    }

    public void setName(String name) {
        _connName = name;
    }

    /**
     * If TCP/IP is being used to connect to target, this holds the address
     * 
     * @return java.lang.String The address
     */
    public String getIPAddress() {
        return _connIPAddress;
    }

    /**
     * The part number of the target.
     * 
     * @return java.lang.String The part number
     */
    public String getPartNumber() {
        return _connPartNumber;
    }

    /**
     * Gets the target's CRC
     * 
     * @return long The CRC
     */
    public long getCRC() {
        return _connCRC;
    }

    /**
     * Gets the port of the connection
     * 
     * @return long The port
     */
    public long getPort() {
        return _connPort;
    }

    /**
     * Gets the connection id.
     * 
     * @return long The id
     */
    public long getId() {
        return _connId;
    }

    public void setIPAddress(String address) {
        _connIPAddress = address;
    }

    /**
     * Gets the serial number (if known)
     * 
     * @return java.lang.String The serial number
     */
    public String getSerialNumber() {
        return _connSerialNumber;
    }

    /**
     * Determines whether this connection is associated with a project
     * 
     * @return boolean The project flag
     */
    public boolean isProjectConnection() {
        return _isProjectConnection;
    }

    public void setSerialNumber(String name) {
        _connSerialNumber = name;
    }

    public void setPartNumber(String number) {
        _connPartNumber = number;
    }

    public void setCRC(long crc) {
        _connCRC = crc;
    }

    public void setPort(long port) {
        _connPort = port;
    }

    public void setId(long id) {
        _connId = id;
    }

    public void setIsProjectConnection(boolean flag) {
        _isProjectConnection = flag;
    }

    /**
     * Returns string with content of data members.
     * @return string
     */
    public String toString(){
        // Null fields are printed as "null" by StringBuffer.append.
        StringBuffer reply = new StringBuffer();
        reply.append("(Connection Info ");
        reply.append("Name=").append(getName()).append(",");
        reply.append("IP=").append(getIPAddress()).append(",");
        reply.append("Serial#=").append(getSerialNumber()).append(",");
        reply.append("Part#=").append(getPartNumber()).append(",");
        reply.append("CRC=").append(getCRC()).append(",");
        reply.append("Port=").append(getPort()).append(",");
        reply.append("ID=").append(getId()).append(",");
        // The project flag appears only when it is true.
        if(_isProjectConnection){
            reply.append("ProjectConnection=true");
        }
        reply.append(")");
        reply.append("\n");
        return reply.toString();
    }
    
    public Object clone() throws CloneNotSupportedException {
    	// Shallow copy; the fields are primitives or immutable Strings, so the copy is
    	// independent.
    	return super.clone();
    }
    
}
