package com.dravera.ie.iec.gui.rewire.presentation;

import java.awt.Frame;

/** Defines an interface for the RewireUIComponentFactory
 * 
 */
public interface IRewireUIFacade
{
  public abstract boolean isInRewireMode();
  public abstract void show();
  public abstract void showAcceptDialog();

  /**
   * The only place where the facade is created; each call makes a new factory for the given frame.
   */
  static public class RewireFactory
  {
    /** Creates a new rewire UI facade */
    static public IRewireUIFacade createNewRewire(Frame mainWindow)
    {
      return new RewireUIComponentFactory(mainWindow);
    }
  }
}
