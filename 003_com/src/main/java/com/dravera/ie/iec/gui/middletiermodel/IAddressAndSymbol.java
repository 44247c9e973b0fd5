package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The class IAddressAndSymbol.
 * Data object holding an address, its symbol and a comment.
 */
public class IAddressAndSymbol {

  /**
   * The address.
   */
  private String _address;

  /**
   * The symbol.
   */
  private String _symbol;

  /**
   * The comment.
   */
  private String _comment;

  /**
   * Creates the object with valid default values.
   */
  protected IAddressAndSymbol() {
    setAddress(""); //$NON-NLS-1$
    setComment(""); //$NON-NLS-1$
    setSymbol(""); //$NON-NLS-1$
  }

  /**
   * Sets the address.
   * @param address
   *          the address to set
   */
  protected void setAddress(final String address) {
    _address = address;
  }

  /**
   * Sets the comment.
   * @param comment
   *          the comment to set
   */
  protected void setComment(final String comment) {
    _comment = comment;
  }

  /**
   * Gets the comment.
   * @return the comment
   */
  public String getComment() {
    return _comment;
  }

  /**
   * Sets the symbol.
   * @param symbol
   *          the symbol to set
   */
  protected void setSymbol(final String symbol) {
    _symbol = symbol;
  }

  /**
   * Gets the address.
   * @return the address
   */
  public String getAddress() {
    return _address;
  }

  /**
   * Gets the symbol.
   * @return the symbol
   */
  public String getSymbol() {
    return _symbol;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("Address     ").append(getAddress()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
    buffer.append("Symbol      ").append(getSymbol()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
    buffer.append("Comment     ").append(getComment()).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$

    return buffer.toString();
  }
}
