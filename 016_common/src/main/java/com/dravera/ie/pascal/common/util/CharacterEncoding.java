package com.dravera.ie.pascal.common.util;

/**
 * Each constant holds a charset name written in the form that Java charset lookups accept.
 */
public enum CharacterEncoding {

  UTF8("UTF-8");

  // Class attributes
  private String encoding;

  /**
   * Constructor for an enumerated type
   * @param aEncoding the name of the char set
   */
  CharacterEncoding(final String aEncoding)
  {
    this.encoding = aEncoding;
  }

  /**
   * Returns the associated char set
   * 
   * @return the encoding string eg. UTF-8
   */
  public String getEncoding()
  {
    return this.encoding;
  }
}
