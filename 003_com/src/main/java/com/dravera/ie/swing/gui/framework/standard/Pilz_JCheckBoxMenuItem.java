package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import javax.swing.JCheckBoxMenuItem;

/**
 * This is an implementation of JCheckBoxMenuItem that adds a handler for calls
 * to the help process, as part of the IPilzHelpHandler interface.
 */
public class Pilz_JCheckBoxMenuItem extends JCheckBoxMenuItem implements IPilzHelpHandler
{

    /**
     * The default constructor.
     */
    public Pilz_JCheckBoxMenuItem()
    {
        this("", "");
    }

    /**
     * Constructor for the JCheckBoxMenuItem.
     * 
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JCheckBoxMenuItem(String helpTag, String helpLocation)
    {
        this("", helpTag, helpLocation);
    }

    /**
     * Constructor for the JCheckBoxMenuItem.
     * 
     * @param name
     *            String
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JCheckBoxMenuItem(String name, String helpTag, String helpLocation)
    {
        super(name);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
        // Clears the icon set by the super constructor.
        this.setIcon(null);
    }

    /**
     * Constructor for the JCheckBoxMenuItem.
     * 
     * @param action
     *            IPilzAction
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JCheckBoxMenuItem(IPilzAction action, String helpTag, String helpLocation)
    {
        super(action);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
        this.setIcon(null);
        // Only the action-based constructor installs the custom UI; the text constructor keeps the
        // look-and-feel default.
        setUI(new Pilz_JCheckBoxMenuItemUI());
    }

    /**
     * The help tag of the menu item.
     */
    private String helpTag = "";

    /**
     * Accessor method for the helpTag.
     * 
     * @return String
     */
    public String getHelpTag()
    {
        return helpTag;
    }

    /**
     * Mutator method for the helpTag.
     * 
     * @param tag
     *            String
     */
    public void setHelpTag(String tag)
    {
        helpTag = tag;
    }

    private String helpLocation = "";

    public String getHelpLocation()
    {
        return helpLocation;
    }

    /**
     * Mutator method for the helpLocation.
     * 
     * @param location
     *            String
     */
    @Override
    public void setHelpLocation(String location)
    {
        helpLocation = location;
    }

    /**
     * The method to invoke when the help button is clicked. It defaults to the
     * help associated with this component, but if that is not present it goes
     * to the helpHandler for the Window, which may have help associated with
     * it.
     */
    public void launchHelp()
    {
        // Own help is used when both strings are non-empty or no ancestor handles help; otherwise
        // the ancestor's help is used.
        if ((!this.getHelpTag().equals("") && !this.getHelpLocation().equals("")) || (!(this.getTopLevelAncestor() instanceof IPilzHelpHandler)))
        {
            PilzHelp help = new PilzHelp(this.getHelpLocation());
            help.showHelpTopic(this.getHelpTag());
        }
        else
        {
            IPilzHelpHandler handler = (IPilzHelpHandler) this.getTopLevelAncestor();
            handler.launchHelp();
        }
    }
}
