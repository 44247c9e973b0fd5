package com.dravera.ie.swing.gui.generictable;

/**
 * Callback with no arguments; the listener has to query the source itself for details.
 */
public interface IPilzChangeEventListener {

  /**
   * Handle the event that has occurred.
   */
  public void handleChangeEventOccurred();

}
