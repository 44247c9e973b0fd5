package com.dravera.ie.iec.gui.rewire.presentation;

/** Defines a pair of an old and a new address for the rewire.
  * 
  */
public interface IRewireAddressPair
{
  public abstract String getOldAddress();
  public abstract String getNewAddress();
}
