/*
 * Callback interface with a single no-argument finish notification.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

public interface IActionCompletedListener
{
  public void finish();
}
