package com.dravera.ie.pssup.firmware;

/**
 * Ethernet equivalent of ConnectionDataResultObject<br>
 * <br>
 * Result object of the EthernetOnlineCommunication class method : <br>
 * - EthernetOnlineCommunication.getConnectionData()
 */
public class EthernetConnectionDataResultObject {

    /**
     * Fields start as null and _result as 0, which getResult documents as "No Error", so an object
     * whose result was never set reads as a success.
     */
    private String _ipAddress;
    /**
     * Kept as text even though setConnectionData takes the port as a short, so callers have to
     * convert it before passing it back.
     */
    private String _portNumber;
    private String _orderNumber;
    private String _serialNumber;
    private short _result;

    /**
     * returns the IP Address
     * 
     * @return
     */
    public String getIPAddress() {
        return _ipAddress;
    }

    /**
     * Sets the IP Address
     * 
     * @param _ipAddress
     */
    public void setIPAddress(String _ipAddress) {
        this._ipAddress = _ipAddress;
    }

    /**
     * returns the Port Number
     * 
     * @return
     */
    public String getPortNumber() {
        return _portNumber;
    }

    /**
     * Sets the Port Number
     * 
     * @param _portNumber
     */
    public void setPortNumber(String _portNumber) {
        this._portNumber = _portNumber;
    }

    /**
     * Get Order number
     * 
     * @return
     */
    public String getOrderNumber() {
        return _orderNumber;
    }

    /**
     * sets the order number
     * 
     * @param _orderNumber
     */
    public void setOrderNumber(String _orderNumber) {
        this._orderNumber = _orderNumber;
    }

    /**
     * Get the serial number
     * 
     * @return
     */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /**
     * Sets the serial number
     * 
     * @param _serialNumber
     */
    public void setSerialNumber(String _serialNumber) {
        this._serialNumber = _serialNumber;
    }

    /**
     * returns the result code <br>
     * 0: No Error
     * 
     * @return
     */
    public short getResult() {
        // The only code documented here is 0 for no error. Any other value should be treated as a
        // failure.
        return _result;
    }

    /**
     * Sets the return status
     * 
     * @param _result
     */
    public void setResult(short _result) {
        this._result = _result;
    }
}
