package com.dravera.ie.iec.gui.rewire.presentation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

/**
 *
 * Takes care of the position of the dialog when moved around by the user.
 *
 */
class MouseMover extends MouseMotionAdapter implements MouseListener
{

  private java.awt.Point _pressed;
  private Point location = new Point();
  private Frame _mainFrame;
  // The dialog to be moved.
  private Component _dialog;

  /**
   * Constructor for MouseMover.
   * 
   * @param dialog
   * @param mainWindow
   */
  public MouseMover(Component dialog, Frame mainWindow)
  {
    super();
    _dialog = dialog;
    _mainFrame = mainWindow;
  }

  /*
   * Enable the dragging...
   */
  public void start()
  {
    _dialog.addMouseListener(this);
    _dialog.addMouseMotionListener(this);
  }

  public void stop()
  {
    _dialog.removeMouseListener(this);
    _dialog.removeMouseMotionListener(this);
  }

  public void mouseDragged(MouseEvent ev)
  {
    super.mouseDragged(ev);
    // Reuses the location point instead of creating a new one on every drag event.
    location = _dialog.getLocation(location);
    // The new position is the old one moved by the distance from the press point, since event
    // coordinates are relative to the dialog.
    int x = location.x + ev.getX() - this._pressed.x;
    int y = location.y + ev.getY() - this._pressed.y;

    // Size and location of the main window
    Dimension mainSize = _mainFrame.getSize();
    java.awt.Point mainloc = _mainFrame.getLocation();

    // Keep the dialog within the bounds of the main window.
    x = Math.min(Math.max(x, mainloc.x), mainloc.x + mainSize.width - _dialog.getWidth());
    y = Math.min(Math.max(y, mainloc.y), mainloc.y + mainSize.height - _dialog.getHeight());
    _dialog.setLocation(x, y);
  }

  public void mouseEntered(final MouseEvent ev) // MouseListener
  {
  }

  public void mouseExited(final MouseEvent ev) // MouseListener
  {
  }

  public void mouseClicked(final MouseEvent ev) // MouseListener
  {
  }

  public void mouseReleased(final MouseEvent ev) // MouseListener
  {
  }

  /**
   * A drag without a press first would use a null _pressed.
   */
  public void mousePressed(final MouseEvent ev) // MouseListener
  {
    _pressed = ev.getPoint();
  }

}
