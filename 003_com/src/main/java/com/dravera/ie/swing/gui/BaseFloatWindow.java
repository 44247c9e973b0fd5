/*
 * Base for dockable floating windows. The constructor sizes the window, applies the initial state
 * and registers the window as its own dock listener. Hide and show notifications are then passed
 * to the subclass's handleHiddenAction and handleShownAction.
 */
package com.dravera.ie.swing.gui;

import dsx.JDockFloatPro.DockFloatFrame;
import dsx.JDockFloatPro.DockFloatListener;
import dsx.JDockFloatPro.DockFloatWindow;

import java.awt.Dimension;

public abstract class BaseFloatWindow  extends DockFloatWindow implements DockFloatListener {

  public BaseFloatWindow(DockFloatFrame frame, String winName, int state, Dimension dim ) {
     super(frame, winName);

     setSize(dim);

     initStates(state);

     addDockFloatListener(this);
  }

  /**
   * Dock style changes are ignored here.
   */
  public void dockStyleChanged(int l) {
  }
  public void hidden()   { handleHiddenAction();}

  public void shown()   { handleShownAction();}

  abstract public void handleHiddenAction();
  abstract public void handleShownAction();

}
