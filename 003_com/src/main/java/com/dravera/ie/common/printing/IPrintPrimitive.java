/*
 * Contract for one drawable item with integer position and size, printed onto a Graphics2D. It
 * reports whether splitting can be prevented and takes the y position it gets on the printout.
 */
package com.dravera.ie.common.printing;

import java.awt.Graphics2D;

public abstract interface IPrintPrimitive
{
  public abstract int getX();

  public abstract int getY();

  public abstract int getWidth();

  public abstract int getHeight();

  public abstract void print(Graphics2D paramGraphics2D);

  public abstract void print(Graphics2D paramGraphics2D, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

  public abstract boolean isSplittingPreventable();

  public abstract void setYPosOnPrintout(int paramInt);
}
