/*
 * Ranks block names by their two-letter prefix, case-insensitively, in the order OB, PB, FB, SB,
 * DB, with shorter or unknown names last; compareTo turns two ranks into -1, 0 or 1.
 */
package com.dravera.ie.iec.gui.common;

public final class BlockOrder 
{
  
  public static final int
    BLOCK_ORDER_OB = 1,
    BLOCK_ORDER_PB = 2,
    BLOCK_ORDER_FB = 3,
    BLOCK_ORDER_SB = 4,
    BLOCK_ORDER_DB = 5;
  
  private static final int getBlockOrder(String blockName) 
  {
    if (blockName.length() >= 2) 
    {
      if (blockName.substring(0, 2).equalsIgnoreCase("OB")) 
      {
        return BLOCK_ORDER_OB;
      } 
      else if (blockName.substring(0, 2).equalsIgnoreCase("PB")) 
      {
        return BLOCK_ORDER_PB;
      } 
      else if (blockName.substring(0, 2).equalsIgnoreCase("FB")) 
      {
        return BLOCK_ORDER_FB;
      } 
      else if (blockName.substring(0, 2).equalsIgnoreCase("SB")) 
      {
        return BLOCK_ORDER_SB;
      } 
      else if (blockName.substring(0, 2).equalsIgnoreCase("DB")) 
      {
        return BLOCK_ORDER_DB;
      }
    }
    return Integer.MAX_VALUE;
  }
  
  /**
   * Only prefixes count: "DB001" and "db999" give 0, while "FB1" against "OB5" gives 1 since 3 >
   * 1.
   */
  public static final int compareTo(String a, String b) 
  {
    int intA = getBlockOrder(a);
    int intB = getBlockOrder(b);
    
    if (intA < intB) 
    {
      return -1;
    } 
    else if (intA > intB) 
    {
      return 1;
    } 
    else 
    {
      return 0;
    }
  }
  
}
