package com.dravera.ie.swing.gui.framework.app;

import com.dravera.ie.swing.gui.BaseDesktopPane;

/**
 * The interface to the main frame of the Pilz application
 *
 */
public interface IPilzMainFrame
{
  /**
   * Gives access to the desktop pane that holds the application's internal frames.
   */
  public BaseDesktopPane getDesktopPane();
}
