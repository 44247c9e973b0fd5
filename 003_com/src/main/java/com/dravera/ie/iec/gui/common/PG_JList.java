/*
 * A JList that carries a help tag and a help location and opens help either itself or through its
 * top-level window. Only the three-argument constructor registers the mouse handler, so a list
 * made with the no-argument constructor shows no help popup menu. On a popup trigger, the handler
 * opens a help popup menu at the mouse position.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;

// ----------------------------------
// @internal
// ----------------------------------
public class PG_JList
    extends JList
    implements IPilzHelpHandler
{
    /**
     * The empty defaults let launchHelp call equals without a null check. A null passed to the
     * three-argument constructor replaces them.
     */
    private String helpTag = "";
    private String helpLocation = "";

    public PG_JList()
    {
        super();
    }

    public PG_JList(ListModel list, String helpTag, String helpLocation)
    {
        super(list);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);

        // Register mouse handler
        this.addMouseListener(new MouseHandler());
    }

    public String getHelpTag()
    {
        return helpTag;
    }

    public void setHelpTag(String helpTag)
    {
        this.helpTag = helpTag;
    }

    public String getHelpLocation()
    {
        return helpLocation;
    }

    public void setHelpLocation(String helpLocation)
    {
        this.helpLocation = helpLocation;
    }

    public void launchHelp()
    {
        // Help goes to the top-level window only when that window handles help and either field is
        // empty. Otherwise help opens here, even with an empty location, e.g. tag "x" and location
        // "" in a plain frame.
        if ((getHelpTag().equals("") == true || getHelpLocation().equals("") == true)
            && this.getTopLevelAncestor() instanceof IPilzHelpHandler)
        {
            // -- use instance of first found topmost instance of IPilzHelpHandler
            ((IPilzHelpHandler) this.getTopLevelAncestor()).launchHelp();
        }
        else
        {
            // -- use local instance;
            PilzHelp help = new PilzHelp(getHelpLocation());
            help.showHelpTopic(getHelpTag());
        }
    }

    private void showPopupMenu(MouseEvent e)
    {
        PilzPopupHelpMenu menu = new PilzPopupHelpMenu(this);
        add(menu);

        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    class MouseHandler
        extends MouseAdapter
    {
        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(final MouseEvent e)
        {

            if (e.isPopupTrigger())
            {
                showPopupMenu(e);
            }
        }

        public void mousePressed(final MouseEvent e)
        {
            // The trigger is checked on both press and release because platforms differ in which
            // event reports it.
            if (e.isPopupTrigger())
            {
                showPopupMenu(e);
            }
        }
    }
}
