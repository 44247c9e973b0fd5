package com.dravera.ie.iec.gui.statusview;

/**
 * this interface can be used for observers of type PSSObserver and
 * ApplicationObserver
 * 
 */
public interface IFstatusBar
{
   /**
    * Called by an observer to have the status bar refresh its display.
    */
   public abstract void update();
}
