package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

/**
 * This is an implementation of JCheckBox that adds the IPilzHelpHandler
 * interface.
 * 
 */
public class Pilz_JCheckBox extends JCheckBox implements IPilzHelpHandler
{
    /**
     * The default constructor.
     */
    public Pilz_JCheckBox()
    {
        this("");
    }

    /**
     * Constructor for the helpTag of the JCheckBox.
     * 
     * @param helpTag
     *            String
     */
    public Pilz_JCheckBox(String helpTag)
    {
        this(helpTag, "");
    }

    /**
     * The constructor for the JCheckBox.
     * 
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JCheckBox(String helpTag, String helpLocation)
    {
        this("", helpTag, helpLocation);
    }

    /**
     * Constructor for the JCheckBox.
     * 
     * @param name
     *            String
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JCheckBox(String name, String helpTag, String helpLocation)
    {
        super(name);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
    }

    /**
     * The help tag of the check box.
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

    /**
     * The help location of the check box.
     */
    private String helpLocation = "";

    /**
     * Accessor method for the helpLocation.
     * 
     * @return String
     */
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
        // Same rule as the other components: its own help needs both tag and location non-empty,
        // unless no ancestor handles help.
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

    /**
     * Shows the popup menu for the associated component.
     * 
     * @param e
     *            MouseEvent
     */
    private void showPopupMenu(MouseEvent e)
    {
        // Builds a new menu on every trigger and adds it as a child, so menus build up across
        // repeated triggers.
        PilzPopupHelpMenu helpMenu = new PilzPopupHelpMenu(this);
        this.add(helpMenu);
        helpMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Handles the mouse events for the check box.
     */
    class MouseHandler extends MouseAdapter
    {
        /**
         * @param e
         *            MouseEvent
         */
        public void mouseReleased(MouseEvent e)
        {
            // The popup trigger is checked on release only; on platforms that trigger popups on
            // press, no menu appears. This handler is not registered in the constructors shown
            // here.
            if (e.isPopupTrigger())
                showPopupMenu(e);
        }
    }
}
