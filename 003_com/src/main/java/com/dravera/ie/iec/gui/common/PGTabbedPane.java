package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTabbedPane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * @internal A tabbed pane with help support and a help popup menu shown on a mouse event.
 */
public class PGTabbedPane
    extends Pilz_JTabbedPane
    implements IPilzHelpHandler
{
    private String _helpLocation;
    private String _helpTag;

    PilzPopupHelpMenu popupMenu;

    /**
     * Constructor
     *
     * @param helpTag help tag
     * @param helpLocation help location
     */
    public PGTabbedPane(String helpTag, String helpLocation)
    {
        // The helpTag and helpLocation arguments are stored, but the location is then overwritten
        // with ResUtils.getHelpLocation().
        super();

        this._helpLocation = helpLocation;
        this._helpTag = helpTag;

        this.setHelpLocation(ResUtils.getHelpLocation());
    }

    /**
     * Return non resource String
     *
     * @param string
     * @return Return non resource String
     */
    private String getNonResStr(String string)
    {
        return PilzResourceManager.instance().getResourceString(string, false);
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
        // Returns ResUtils.getHelpLocation(), not the stored _helpLocation, so setHelpLocation has
        // no effect on what this reports.
        return ResUtils.getHelpLocation();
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
        // With an empty tag or location, help is delegated to the top-level window when it handles
        // help; otherwise help opens locally even with empty values.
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
            // The UI is refreshed after the help topic is shown.
            this.updateUI();
        }
    }

    /**
     * Show popup menu.
     *
     * @param e mouse event
     */
    public void showPopupMenu(MouseEvent e)
    {
        // A new menu is created and added on each popup trigger, replacing the previous reference.
        this.popupMenu = new PilzPopupHelpMenu(this);
        add(this.popupMenu);

        this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * This handler is never registered here, so the popup appears only if some other code adds it
     * as a mouse listener.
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
