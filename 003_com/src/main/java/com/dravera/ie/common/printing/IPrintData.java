/*
 * Pairs a virtual printing object with the array of primitives to draw.
 */
package com.dravera.ie.common.printing;

public abstract interface IPrintData
{
  public abstract IVirtualPrinting getVirtualPrinting();

  public abstract IPrintPrimitive[] getPrintPrimitives();
}
