/*
 * Provides a thin divider beside a docked window that lets the user resize that window by
 * dragging. The constructor picks a Tracker whose movable edge matches the dock position. On mouse
 * down the tracker starts from the bounds of the window docked at that position. The rectangle the
 * user leaves is clamped, stored as that window's preferred size, and the shell is laid out again.
 * Entering the control sets a resize cursor for its direction, and painting draws a two-tone line
 * along it.
 */
package com.dravera.ie.swt.docking;

import com.dravera.ie.swt.SWTApplicationFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.Tracker;

public class Sash extends Canvas implements MouseListener, MouseTrackListener, PaintListener
{
    /**
     * Dock position shared with DockingManager; it finds the window to resize and picks the
     * tracker edge, cursor and line placement, and the code handles the values 0 to 3.
     */
    protected int _dockPosition;
    protected boolean _state;
    protected Tracker _tracker;
    
    public Sash(Composite parent, int dockPosition)
    {
        super(parent, SWT.NULL);
        _dockPosition = dockPosition;
        addMouseTrackListener(this);
        addMouseListener(this);
        addPaintListener(this);
        // positions 0 and 2 are vertical sashes, 1 and 3 horizontal ones
        if (dockPosition == 0)
            _tracker = new Tracker (parent.getParent(), SWT.RESIZE | SWT.RIGHT);
        else if (dockPosition == 1)
            _tracker = new Tracker (parent.getParent(), SWT.RESIZE | SWT.DOWN);
        else if (dockPosition == 2)
            _tracker = new Tracker (parent.getParent(), SWT.RESIZE | SWT.LEFT);
        else if (dockPosition == 3)
            _tracker = new Tracker (parent.getParent(), SWT.RESIZE | SWT.UP);
    }

    public void mouseMove(MouseEvent ev)
    {
    }

    public void mouseDoubleClick(MouseEvent ev)
    {
    }

    public void mouseDown(MouseEvent ev)
    {
        // The window is looked up on every press, so the sash acts on whatever is docked at its
        // position at that moment.
        IDockable dockable = DockingManager.getInstance().getWindowAtDockedPosition(_dockPosition);
        _tracker.setRectangles(new Rectangle[]{new Rectangle(dockable.getBounds().x, dockable.getBounds().y, dockable.getBounds().width,dockable.getBounds().height)});
        _tracker.setStippled(true);
        // Tracker.open runs its own event loop until the user releases the mouse or cancels, so
        // the lines after it read the final rectangle.
        _tracker.open();
        
        // Width and height are kept between 50 and the shell size minus 100: with an
        // 800-pixel-wide shell, a dragged width of 750 becomes 700 and one of 30 becomes 50. The
        // lower bound is tested first, so on a shell narrower than 150 pixels the smaller upper
        // bound wins.
        Rectangle bounds = _tracker.getRectangles()[0];
        if (bounds.width < 50)
            bounds.width = 50;
        else
            if (bounds.width > SWTApplicationFrame.getInstance().getShell().getSize().x - 100)
                bounds.width = SWTApplicationFrame.getInstance().getShell().getSize().x - 100;
        if (bounds.height < 50)
            bounds.height = 50;
        else
            if (bounds.height > SWTApplicationFrame.getInstance().getShell().getSize().y - 100)
            bounds.height = SWTApplicationFrame.getInstance().getShell().getSize().y - 100;
            
        // Only the preferred size changes here; the shell layout call below is what moves the
        // docked windows to it.
        dockable.setPreferredSize(bounds.width,bounds.height);
        _tracker.close();
        SWTApplicationFrame.getInstance().getShell().layout();
        
    }

    public void mouseUp(MouseEvent ev)
    {
    }

    public void mouseEnter(MouseEvent ev)
    {
        // Positions 1 and 3 resize up and down and get the north-south cursor; 0 and 2 get the
        // west-east one.
        if (_dockPosition == 1 || _dockPosition == 3)
        {
            Cursor cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZENS);
            setCursor(cursor);
        }
        else if (_dockPosition == 2 || _dockPosition == 0)
        {
            Cursor cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEWE);
            setCursor(cursor);
        }
    }

    public void mouseExit(MouseEvent ev)
    {
        Cursor cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_APPSTARTING);
        setCursor(cursor);
    }

    public void mouseHover(MouseEvent ev)
    {
    }

    public void paintControl(PaintEvent e)
    {
        GC gc = e.gc;
        int x = 0;
        int y = 0;
        int x1 = 0;
        int y1 = 0;
        
        // Each branch draws a gray and a dark gray line one pixel apart, as long as the whole
        // shell height or width so the line spans the sash whatever its size. Positions 0 and 1
        // put the dark line at the larger offset, 2 and 3 at the smaller.
        if (_dockPosition == 0)
        {
            x = 3;
            y = 0;
            y1 = ((MDIShell)SWTApplicationFrame.getInstance().getShell()).getBounds().height;
            x1 = 3;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
            gc.drawLine(x,y,x1,y1);
            x = 4;
            x1 = 4;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.drawLine(x,y,x1,y1);
            
        }
        else if (_dockPosition == 1)
        {
            x = 0;
            x1 = ((MDIShell)SWTApplicationFrame.getInstance().getShell()).getBounds().width;
            y = 3;
            y1 = 3;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
            gc.drawLine(x,y,x1,y1);
            y = 4;
            y1 = 4;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.drawLine(x,y,x1,y1);
        }
        else if (_dockPosition == 2)
        {
            x = 1;
            y = 0;
            y1 = ((MDIShell)SWTApplicationFrame.getInstance().getShell()).getBounds().height;
            x1 = 1;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
            gc.drawLine(x,y,x1,y1);
            x = 0;
            x1 = 0;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.drawLine(x,y,x1,y1);
            
        }
        else if (_dockPosition == 3)
        {
            x = -1;
            x1 = ((MDIShell)SWTApplicationFrame.getInstance().getShell()).getBounds().width;
            y = 1;
            y1 = 1;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
            gc.drawLine(x,y,x1,y1);
            y = 0;
            y1 = 0;
            gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.drawLine(x,y,x1,y1);
        }
    }
}
