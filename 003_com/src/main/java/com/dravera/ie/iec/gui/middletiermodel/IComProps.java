/*
 * Holds a COM port number and a timeout as shorts, the type taken and returned by the app's COM
 * port property calls; both start at 0.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IComProps
 */
public class IComProps {

  /**
   *
   * @element-type Short
   * @supplierCardinality 1
   */
  private short _comPort; //short
  /**
   *
   * @element-type Short
   * @supplierCardinality 1
   */
  private short _timeout;

    public IComProps() {}

  public void setComPort(final short comPort) {
    _comPort = comPort;
  }

  public void setTimeOut(final short timeout) {
    _timeout = timeout;
  }

  public short getComPort() {
    return _comPort;
  }

  public short getTimeOut() {
    return _timeout;
  }
}
