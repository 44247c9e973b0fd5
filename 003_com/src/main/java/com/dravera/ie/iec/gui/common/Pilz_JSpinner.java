package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSpinner;

// ----------------------------------
// @internal
// ----------------------------------
public class Pilz_JSpinner
    extends JSpinner
    implements IPilzHelpHandler
{
    private String _helpLocation;
    private String _helpTag;

    /**
     * Constructor to build the JSpinner.
     *
     * @param helpTag help tag
     * @param helpLocation help location
     */
    public Pilz_JSpinner(String helpTag, String helpLocation)
    {
        super();
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    /**
     * Constructor
     */
    public Pilz_JSpinner()
    {
    }

    /**
     * @return Returns the helpTag.
     */
    public String getHelpTag()
    {
        return _helpTag;
    }

    /**
     * @param tag The helpTag to set.
     */
    public void setHelpTag(String tag)
    {
        _helpTag = tag;
    }

    /**
     * @return Returns the helpLocation.
     */
    public String getHelpLocation()
    {
        return _helpLocation;
    }

    /**
     * @param location The helpLocation to set.
     */
    public void setHelpLocation(String location)
    {
        _helpLocation = location;
    }

    /**
     * Print help
     */
    public void launchHelp()
    {
        // Throws on null help fields, which the constructor without arguments leaves in place,
        // unless the setters ran first.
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
        this.add(menu);

        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Not registered by either constructor, so the help popup needs explicit registration.
     */
    class MouseHandler
        extends MouseAdapter
    {
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                showPopupMenu(e);
            }
        }
    }
}
