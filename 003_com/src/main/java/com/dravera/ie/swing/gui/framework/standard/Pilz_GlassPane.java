package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Overrides the GlassPane component to use for display of the active part of
 * the dialog or frame during help in context mode.
 */
public class Pilz_GlassPane extends JComponent
{
    /**
     * Only a JDialog or JFrame is handled; any other window makes a mouse press do nothing and
     * leaves the pane visible.
     */
    protected Window window;
    protected PilzHelpWindow helpwindow = null;

    /**
     * Constructor to handle the events, initializes the MouseAdapter and
     * assigns the glass pane to its parent.
     * 
     * @param container -
     *            the parent container (dialog or frame).
     */
    public Pilz_GlassPane(Window container)
    {
        this.addMouseListener(new GlassMouseAdapter());
        window = container;
    }

    /**
     * Processes the MouseEvent. Displays the PilzHelpWindow for the component
     * at the point of the MouseEvent if it is implementing the
     * IPilzHelpHandler, then hides the GlassPane.
     * 
     * @param e -
     *            MouseEvent
     */
    public void processMousePressedEvent(MouseEvent e)
    {
        Container contentPane = null;
        if (window instanceof JDialog)
            contentPane = ((JDialog) window).getContentPane();
        else if (window instanceof JFrame)
            contentPane = ((JFrame) window).getContentPane();
        else
            return;

        // The hit test runs in content-pane coordinates, because getDeepestComponentAt expects
        // points relative to the container it searches.
        Point p = SwingUtilities.convertPoint(this, e.getPoint(), contentPane);
        Component comp = SwingUtilities.getDeepestComponentAt(contentPane, p.x, p.y);

        if (comp != null)
        {
            if (comp instanceof IPilzHelpHandler == true)
            {
                // The help window is positioned relative to the window rather than the content
                // pane, so the point is converted again from the original event.
                IPilzHelpHandler handler = (IPilzHelpHandler) comp;
                // convert p to be window relative
                p = SwingUtilities.convertPoint(this, e.getPoint(), window);

                if (window instanceof JFrame)
                    helpwindow = new PilzHelpWindow((JFrame) window, comp, ((IPilzHelpHandler) comp).getHelpTag(), ((IPilzHelpHandler) comp).getHelpLocation(),
                            p.x, p.y);
                else if (window instanceof JDialog)
                    helpwindow = new PilzHelpWindow((JDialog) window, comp, ((IPilzHelpHandler) comp).getHelpTag(), ((IPilzHelpHandler) comp).getHelpLocation(),
                            p.x, p.y);
            }
        }
        // Any press, on a help component or not, ends context-help mode by restoring the cursor
        // and hiding the pane.
        window.setCursor(Cursor.getDefaultCursor());
        this.setVisible(false);
    }

    /**
     * Handles the mouse pressed events at the GlassPane.
     */
    class GlassMouseAdapter extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            processMousePressedEvent(e);
        }
    }
}
