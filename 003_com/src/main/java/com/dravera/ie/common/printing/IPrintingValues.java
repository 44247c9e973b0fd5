/*
 * Page orientation constants held as shorts: Landscape is 0 and Portrait is 1.
 */
package com.dravera.ie.common.printing;

public abstract interface IPrintingValues
{
  public static final short Landscape = 0;
  public static final short Portrait = 1;
}
