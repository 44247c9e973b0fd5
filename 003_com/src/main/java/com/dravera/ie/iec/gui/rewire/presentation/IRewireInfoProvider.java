package com.dravera.ie.iec.gui.rewire.presentation;

/** Defines all of the information  required to for the Rewire actions to take
 *  place. 
 * 
  */
public interface IRewireInfoProvider
{
  public abstract boolean isRewireChildrenActive();
  public abstract boolean isAdaptSymbolTableActive();
  public abstract String[] getBlockList();
  public abstract IRewireAddressPair[] getAddresses();

}
