/*
 * One shared mouse listener shows a tooltip popup after the mouse has rested on a registered
 * component. Each move hides any visible popup, remembers the event and restarts a single-shot
 * timer. When the timer fires on the Swing event thread, showTip asks the component under the
 * remembered event for its tooltip text and tooltip component, and pops it up below the pointer.
 * Exiting or pressing stops the timer and hides the popup.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The tooltip manager of the IL text pane: when the mouse rests over a registered component, it
 * shows the component's own tooltip (createToolTip, getToolTipText(MouseEvent)) for the text
 * under the mouse, and hides it when the mouse moves on, leaves or is pressed.
 */
public class ILPaneTipManager extends MouseAdapter
{
    private static final int INITIAL_DELAY = 750;

    private static ILPaneTipManager _sharedInstance;

    private final Timer _showTimer;
    private MouseEvent _lastEvent;
    private Popup _popup;

    /**
     * Synchronized so that concurrent first calls all receive the same instance.
     */
    public static synchronized ILPaneTipManager sharedInstance()
    {
        if (_sharedInstance == null)
        {
            _sharedInstance = new ILPaneTipManager();
        }
        return _sharedInstance;
    }

    private ILPaneTipManager()
    {
        _showTimer = new Timer(INITIAL_DELAY, e -> showTip());
        // Without this the timer would fire every 750 ms while the mouse rests, opening a new
        // popup each time.
        _showTimer.setRepeats(false);
    }

    public void registerComponent(JComponent component)
    {
        // Removing before adding means a component registered twice still gets this listener only
        // once, so each event is handled once.
        component.removeMouseListener(this);
        component.removeMouseMotionListener(this);
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    public void unregisterComponent(JComponent component)
    {
        component.removeMouseListener(this);
        component.removeMouseMotionListener(this);
    }

    public void mouseMoved(MouseEvent e)
    {
        hideTip();
        _lastEvent = e;
        _showTimer.restart();
    }

    public void mouseExited(MouseEvent e)
    {
        _showTimer.stop();
        hideTip();
    }

    public void mousePressed(MouseEvent e)
    {
        _showTimer.stop();
        hideTip();
    }

    private void showTip()
    {
        if (_lastEvent == null || !(_lastEvent.getComponent() instanceof JComponent))
        {
            return;
        }
        JComponent component = (JComponent) _lastEvent.getComponent();
        String text = component.getToolTipText(_lastEvent);
        // Nothing is shown for null or empty text, or when the component is no longer on screen by
        // the time the timer fires.
        if (text == null || text.length() == 0 || !component.isShowing())
        {
            return;
        }
        JToolTip tip = component.createToolTip();
        tip.setTipText(text);
        // A pointer at (100, 40) in the component puts the tip's top-left corner at (100, 60),
        // before conversion to screen coordinates.
        Point p = new Point(_lastEvent.getX(), _lastEvent.getY() + 20);
        SwingUtilities.convertPointToScreen(p, component);
        _popup = PopupFactory.getSharedInstance().getPopup(component, tip, p.x, p.y);
        _popup.show();
    }

    private void hideTip()
    {
        if (_popup != null)
        {
            _popup.hide();
            _popup = null;
        }
    }
}
