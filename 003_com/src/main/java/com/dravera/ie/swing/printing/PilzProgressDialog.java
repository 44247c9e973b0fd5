/*
 * Borderless window type whose constructors each hand their arguments to the matching JWindow
 * constructor, adding no state of its own.
 */
package com.dravera.ie.swing.printing;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JWindow;

public class PilzProgressDialog extends JWindow
{

  public PilzProgressDialog()
  {
    super();
  }

  /**
   * Puts the window on the screen device that gc describes.
   */
  public PilzProgressDialog(GraphicsConfiguration gc)
  {
    super(gc);
  }

  public PilzProgressDialog(Frame owner)
  {
    super(owner);

    JDialog dialog = new JDialog();
  }

  public PilzProgressDialog(Window owner)
  {
    super(owner);
  }

  public PilzProgressDialog(Window owner, GraphicsConfiguration gc)
  {
    super(owner, gc);
  }
}
