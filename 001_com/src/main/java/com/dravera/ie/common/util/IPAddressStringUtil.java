package com.dravera.ie.common.util;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * This class provides methods to manipulate IP Addresses held in string form.
 */
public class IPAddressStringUtil
{
  /**
   * Takes the supplied IP Address and reformats the String so that each Byte of
   * the address is written as a plain decimal number without leading zeros.
   * 
   * So 001.003.025.005 becomes 1.3.25.5 Note the String passed in should contain
   * only valid IP Address characters, no validation code will be performed on
   * the data.
   * 
   * @param ipAddress
   *          String
   * @return String, or null if ipAddress is null
   */
  public static String fomaliseIPAddress(String ipAddress)
  {
    final String SEPERATOR = ".";
    DecimalFormat format;
    StringTokenizer tokens;
    short octet;
    String _ipAddress;
    
    // "##0" drops leading zeros but keeps a single zero, so "000" formats as "0".
    String pattern = "##0";
    format = new DecimalFormat(pattern);
    _ipAddress = "";
    
    // The DecimalFormat is built before this check, so a null address still pays for it.
    if (ipAddress == null) return null;
    
    // StringTokenizer skips empty tokens, so "1..2" gives "1.2" and a trailing dot is dropped.
    tokens = new StringTokenizer(ipAddress, SEPERATOR);
    
    while (tokens.hasMoreTokens())
    {
      // Non-numeric tokens throw NumberFormatException, and values above 32767 fail even though
      // the range 0 to 255 is not checked.
      octet = Short.parseShort(tokens.nextToken());
      _ipAddress += format.format(octet);
      if (tokens.hasMoreTokens()) _ipAddress += SEPERATOR;
    }
    
    return _ipAddress;
  }
  
  /**
   * Takes the supplied IP Address and reformats the String so that each Byte of
   * the address is formatted with the supplied format.
   * 
   * Note the String passed in should contain only valid IP Address characters,
   * no validation code will be performed on the data.
   * 
   * @param ipAddress
   *          String
   * @param format
   *          Provide the formatting information to be applied.
   * @return String, or null if ipAddress is null
   */
  public static String fomaliseIPAddress(String ipAddress, DecimalFormat format)
  {
    final String SEPERATOR = ".";
    StringTokenizer tokens;
    short octet;
    String _ipAddress;
    
    // The format is checked before the address, so a null format throws even when the address is
    // null.
    if (format == null) throw new IllegalArgumentException();
    if (ipAddress == null) return null;
    
    _ipAddress = "";
    tokens = new StringTokenizer(ipAddress, SEPERATOR);
    
    while (tokens.hasMoreTokens())
    {
      octet = Short.parseShort(tokens.nextToken());
      _ipAddress += format.format(octet);
      if (tokens.hasMoreTokens()) _ipAddress += SEPERATOR;
    }
    
    return _ipAddress;
  }
  
}
