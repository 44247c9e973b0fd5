package com.dravera.ie.swing.gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 *
 * Stellt die Arbeitsfläche dar, auf der die InternalFrames optisch präsentiert werden.
 */

public class BaseDesktopPane
        extends JDesktopPane
        implements ComponentListener
{
  @Override
  public void componentResized(ComponentEvent e)
  /**
   * Sorgt dafür, dass Komponenten nicht außerhalb des sichtbaren Bereichs verschwinden können
   */
  {
    try
    {
      if (e.getSource() instanceof JInternalFrame)
      {
        JInternalFrame frm = (JInternalFrame) e.getSource();

        // Bounds keep a 10-pixel margin; a frame counts as lost only once it lies entirely beyond
        // that margin.
        int min_y = 10;
        int max_y = this.getHeight() - 10;
        int max_x = this.getWidth() - 10;
        int min_x = 10;

        {
          // Komponente horizontal außerhalb, entweder links oder rechts
          if (frm.getLocation().x >= max_x)
            frm.setLocation(this.getWidth() - 10, frm.getLocation().y);

          // Moved back so only 10 pixels remain visible, e.g. width 300 puts x at 10 - 300.
          if (frm.getLocation().x + frm.getWidth() <= min_x)
            frm.setLocation(10 - frm.getWidth(), frm.getLocation().y);

          // Komponente vertikal außerhalb, entweder oben oder unten
          if (frm.getLocation().y >= max_y)
            frm.setLocation(frm.getLocation().x, this.getHeight() - 10);

          // The top check runs after the bottom check and can override it when the desktop is
          // shorter than 20 pixels.
          if (frm.getLocation().y + frm.getHeight() <= min_y)
            frm.setLocation(frm.getLocation().x, 10);

        }
      }
    }
    catch (Exception ex)
    {
      // Any exception is swallowed so a resize never stops event handling; only a fixed message is
      // printed.
      System.out.println("Component resize exception");
    }

  }

  @Override
  public void componentMoved(ComponentEvent e)
  {
  }

  @Override
  public void componentShown(ComponentEvent e)
  {
  }

  @Override
  public void componentHidden(ComponentEvent e)
  {
  }
}
