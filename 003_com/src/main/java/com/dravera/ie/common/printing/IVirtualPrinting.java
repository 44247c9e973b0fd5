/*
 * Single method that adds print information to a given PilzVirtualBook.
 */
package com.dravera.ie.common.printing;

public abstract interface IVirtualPrinting
{
  public abstract void addPrintInfoToBook(PilzVirtualBook pilzVirtualBook);
}
