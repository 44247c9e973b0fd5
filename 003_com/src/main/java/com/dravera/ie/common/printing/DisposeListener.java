/*
 * Callback that receives the PGComponentAdapter being disposed.
 */
package com.dravera.ie.common.printing;

public abstract interface DisposeListener
{
  public abstract void disposing(PGComponentAdapter pgComponentAdapter);
}
