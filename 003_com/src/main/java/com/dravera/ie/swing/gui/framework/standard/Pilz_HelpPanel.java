package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

/**
 * This implementation of JPanel implements IPilzHelpHandler. This class
 * contains only the helpTag and helpLocation properties and a pointer to the
 * HTML help files.
 * 
 */
public class Pilz_HelpPanel extends Pilz_JPanel implements IPilzHelpHandler
{
    protected String _helpTag = "";
    protected String _helpLocation = "";

    /**
     * Constructor taking the help tag and the help location.
     */
    public Pilz_HelpPanel(String helpTag, String helpLocation)
    {
        super();
        _helpTag = helpTag;
        _helpLocation = helpLocation;
    }

    /**
     * Accessor method for the helpTag property.
     * 
     * @return String helpTag
     */
    public String getHelpTag()
    {
        return _helpTag;
    }

    /**
     * Accessor method for the helpLocation property.
     * 
     * @return String helpLocation
     */
    public String getHelpLocation()
    {
        return _helpLocation;
    }

    /**
     * The method to invoke when the help button is clicked on a dialog that
     * uses this panel. It defaults to the help associated with this panel, but
     * if that is not present it goes to the helpHandler for the dialog, which
     * may have help associated with it.
     */
    public void launchHelp()
    {
        // Its own help is shown only when both tag and location are non-empty, or when no
        // top-level ancestor handles help; in that case it is shown even if empty. A null tag or
        // location throws here.
        if ((!this.getHelpTag().equals("") && !this.getHelpLocation().equals("")) || (!(this.getTopLevelAncestor() instanceof IPilzHelpHandler)))
        {
            PilzHelp help = new PilzHelp(this.getHelpLocation());
            help.showHelpTopic(this.getHelpTag());
        }
        else
        {
            // The cast is safe because the condition above failed only when the ancestor
            // implements IPilzHelpHandler.
            IPilzHelpHandler handler = (IPilzHelpHandler) this.getTopLevelAncestor();
            handler.launchHelp();
        }
    }

    /**
     * Mutator method for the helpLocation property.
     * 
     * @param location
     *            the location of the help files.
     */
    public void setHelpLocation(String location)
    {
        _helpLocation = location;
    }

    /**
     * Mutator method for the helpTag property.
     * 
     * @param tag
     *            a unique tag identifying the MAP ID for help.
     */
    public void setHelpTag(String tag)
    {
        _helpTag = tag;
    }
}
