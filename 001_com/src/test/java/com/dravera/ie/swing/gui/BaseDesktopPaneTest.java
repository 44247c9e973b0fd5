package com.dravera.ie.swing.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.ComponentEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.junit.Test;

import com.dravera.ie.swing.gui.framework.app.PilzMainDesktopPane;

/**
 * The main window's desktop: a document frame resized while it lies past the desktop's bottom edge
 * is brought back so that its top 10 pixels show, also when the desktop sits below a tool bar.
 */
public class BaseDesktopPaneTest
{
    @Test
    public void aFrameLostBelowADesktopUnderAToolBarIsBroughtBack()
    {
        JPanel window = new JPanel(null);
        PilzMainDesktopPane desktop = new PilzMainDesktopPane();
        desktop.setBounds(0, 50, 400, 300);
        window.add(desktop);
        JInternalFrame frame = new JInternalFrame();
        frame.setBounds(20, 300, 200, 100);
        desktop.add(frame);

        desktop.componentResized(new ComponentEvent(frame, ComponentEvent.COMPONENT_RESIZED));

        assertEquals(new Point(20, 290), frame.getLocation());
    }
}
