package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IRewireAddress holds a rewire address together with its symbol,
 * its access flags and an error value.
 *  
 */
public class IRewireAddress {

  private String  _pwszAddress;
  private String  _pwszSymbol;

  private boolean _boBitAccess;
  private boolean _boByteAccess;
  private boolean _boWordAccess;
  private boolean _boOtherSection;

  /**
   * Holds the error value as a short and starts at 0.
   */
  private short   _eError;

  /**
   * Address and symbol start as empty strings, while the access flags start false and the error
   * starts at 0.
   */
  public IRewireAddress() {
    // use our protected setters below to prevent "uninitialised" values.
    setAddress("");
    setSymbol("");
  }

  // do not allow public setting of values in this class.

  protected void setAddress(String pszAddress) { _pwszAddress = pszAddress; }
  /**
   * Java's protected also grants package access, so other classes in this package can still call
   * these setters.
   */
  protected void setSymbol(String pszSymbol) { _pwszSymbol = pszSymbol; }

  /**
   * The three access flags are independent booleans, so none, one or several may be set at once.
   */
  protected void setBitAccess(boolean boAccess) { _boBitAccess = boAccess; }
  protected void setByteAccess(boolean boAccess) { _boByteAccess = boAccess; }
  protected void setWordAccess(boolean boAccess) { _boWordAccess = boAccess; }
  protected void setOtherSection(boolean boAccess) { _boOtherSection = boAccess; }
  protected void setError(short iError) { _eError = iError; }

  // return address
  public String getAddress() { return _pwszAddress; }

  // return symbol
  public String getSymbol() { return _pwszSymbol; }

  // access type flags (bit/byte/word)
  public boolean hasBitAccess() { return _boBitAccess; }
  public boolean hasByteAccess() { return _boByteAccess; }
  public boolean hasWordAccess() { return _boWordAccess; }
  // and also, if it's in another section.
  public boolean hasOtherSection() { return _boOtherSection; }

  // return error value
  public short getErrorValue() { return _eError; }
}
