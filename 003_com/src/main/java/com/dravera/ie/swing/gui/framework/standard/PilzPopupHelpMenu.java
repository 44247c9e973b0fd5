package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.help.PilzHelpManager;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This is a popup menu with one menu item, labeled with the "what is this"
 * resource string. The menu item calls a PilzHelpWindow to pop up the help for
 * the component.
 * 
 */
public class PilzPopupHelpMenu extends JPopupMenu implements ActionListener
{
    /**
     * Exactly one of _handler and _helpManager is set, depending on the constructor;
     * actionPerformed uses a null _handler to pick the help manager path.
     */
    protected IPilzHelpHandler _handler;
    protected PilzHelpManager _helpManager;

    /**
     * Constructor for the popup menu associated with a component -- the
     * constructor requires a IPilzHelpHandler.
     * 
     * @param handler
     *            IPilzHelpHandler
     */
    public PilzPopupHelpMenu(IPilzHelpHandler handler)
    {
        String strWhatIsThis = PilzResourceManager.instance().getResourceString("HELP_WHAT_IS_THIS"); //$NON-NLS-1$
        JMenuItem menuItem = new JMenuItem(strWhatIsThis);
        menuItem.addActionListener(this);
        this.add(menuItem);

        _handler = handler;
    }

    /**
     * Help-manager variant: the component and its help tag and location come from the manager when
     * the item is chosen, not at construction.
     */
    public PilzPopupHelpMenu(PilzHelpManager helpManager)
    {
        String strWhatIsThis = PilzResourceManager.instance().getResourceString("HELP_WHAT_IS_THIS"); //$NON-NLS-1$
        JMenuItem menuItem = new JMenuItem(strWhatIsThis);
        menuItem.addActionListener(this);
        this.add(menuItem);

        _helpManager = helpManager;
    }

    /**
     * Handles loading and initialization of the PilzHelpWindow.
     * 
     * @param evt -
     *            the ActionEvent associated with the menu item.
     */
    public void actionPerformed(ActionEvent evt)
    {
        JComponent component;
        if (_handler == null)
        {
            component = _helpManager.getPilzComponent();
        }
        else
        {
            // The handler must also be a JComponent, or this cast throws ClassCastException.
            component = (JComponent) _handler;
        }

        // getLocationOnScreen throws IllegalComponentStateException if the component is not
        // showing on screen.
        Point p = component.getLocationOnScreen();
        // Centre of the component in screen coordinates; for a 100 x 28 component at (10, 20) this
        // gives (60, 34).
        p = new Point(p.x + component.getWidth() / 2, p.y + component.getHeight() / 2);

        if (_handler == null)
        {
            // The main frame is the owner of the help window in both branches, whatever window
            // holds the component.
            new PilzHelpWindow((PilzMainFrame) PilzMainFrame.instance(), _helpManager.getPilzComponent(), _helpManager.getHelpTag(), _helpManager.getHelpLocation(),
                    p.x, p.y);
        }
        else
        {
            new PilzHelpWindow((PilzMainFrame) PilzMainFrame.instance(), (JComponent) _handler, _handler.getHelpTag(), _handler.getHelpLocation(), p.x,
                    p.y);
        }
    }
}
