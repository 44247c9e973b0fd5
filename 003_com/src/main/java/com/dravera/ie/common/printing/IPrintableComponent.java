/*
 * A component that offers a step to prepare for printing and then supplies its print data.
 */
package com.dravera.ie.common.printing;

public abstract interface IPrintableComponent
{
  public abstract void preparePrint();

  public abstract IPrintData getPrintData();
}
