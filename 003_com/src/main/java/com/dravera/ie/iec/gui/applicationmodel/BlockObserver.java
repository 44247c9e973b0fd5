package com.dravera.ie.iec.gui.applicationmodel;

/**
 * Interface for observing the blockevents  - for treatment of the event, if eventtype or the
 * internal variable blockID has to be changed
 */
public interface BlockObserver
{
   /**
    * doRemove is true for every queued event except the last one in a batch, so an observer can
    * defer work until it sees false.
    */
   public void update(BlockEvent event, boolean doRemove);
}
