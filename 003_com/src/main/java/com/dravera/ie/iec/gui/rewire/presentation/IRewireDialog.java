package com.dravera.ie.iec.gui.rewire.presentation;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Interface for a Dialog for use by the Mediator to get information
 * needed for the Rewire.
 * 
  */
public interface IRewireDialog
{
  /** The default size for a button in Rewire */
  public static final Dimension BUTTON_SIZE = new Dimension(75, 23);

  /** 
    * Make the dialog small and shift-able... */
  public void handleShowHideRewire();

  /** Make the necessary changes the RewireLogic and close tidily */
  public void finishRewire();
  /** Close the Dialog - all changed undone. */
  public void cancelRewire();

  public void show();

  public Point getLocation();
  public void setLocation(Point location);

  public boolean isVisible();

  public void setVisible(boolean b);

  public int getWidth();

  public int getHeight();
}
