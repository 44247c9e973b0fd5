package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.lookandfeel.PilzLookAndFeel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * This is an implementation of JButton that adds help tag and help location
 * properties and triggers a click on the Enter key.
 * 
 */
public class Pilz_JButton extends JButton
{
    /**
     * Only stored and reported; nothing in this class reads it to change behaviour.
     */
    boolean _defaultButton = false;

    /**
     * The default constructor.
     */
    public Pilz_JButton()
    {
        this("", "", "");
    }

    /**
     * Constructor for a JButton without text.
     * 
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JButton(String helpTag, String helpLocation)
    {
        this("", helpTag, helpLocation);
    }

    /**
     * Constructor for the JButton.
     * 
     * @param name
     *            String
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JButton(String name, String helpTag, String helpLocation)
    {
        super(name);

        setHelpTag(helpTag);
        setHelpLocation(helpLocation);

        // Enter is bound to the button's own input map, so it clicks only while the button has
        // focus.
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        this.getActionMap().put("enter", new EnterActionHandler());

        setUpSize();
    }

    /**
     * The 100 x 28 preferred size is overwritten at once by setUpSize, which sets 100 x 27 or 75 x
     * 23.
     */
    public Pilz_JButton(IPilzAction action, String helpTag, String helpLocation)
    {
        super(action);

        setHelpTag(helpTag);
        setHelpLocation(helpLocation);

        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        this.getActionMap().put("enter", new EnterActionHandler());

        this.setPreferredSize(new Dimension(100, 28));
        setUpSize();
    }

    /**
     * method isDefaultButton.
     * 
     * @returns boolean
     */
    public boolean isDefaultButton()
    {
        return _defaultButton;
    }

    /**
     * method setDefaultButton.
     * 
     * @param value
     *            boolean
     */
    public void setDefaultButton(boolean value)
    {
        _defaultButton = value;
    }

    /**
     * Sets the preferred size depending on the font size of the look and
     * feel.
     */
    protected void setUpSize()
    {
        // Large font gives 100 x 27, otherwise 75 x 23; getDefaultSize returns the same values.
        if (PilzLookAndFeel.isLargeFont())
            setPreferredSize(new Dimension(100, 27));
        else
            setPreferredSize(new Dimension(75, 23));
    }

    /**
     * The help tag of the button.
     */
    protected String helpTag = "";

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
     * @param helpTag
     *            String
     */
    public void setHelpTag(String helpTag)
    {
        this.helpTag = helpTag;
    }

    /**
     * The help location of the button.
     */
    protected String helpLocation = "";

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
     * @param helpLocation
     *            String
     */
    public void setHelpLocation(String helpLocation)
    {
        this.helpLocation = helpLocation;
    }

    /**
     * The method to invoke when the help button is clicked. It defaults to the
     * help associated with this component, but if that is not present it goes
     * to the helpHandler for the Window, which may have help associated with
     * it.
     */
    public void launchHelp()
    {
        // Falls back to the top-level ancestor only when tag or location is empty and that
        // ancestor handles help; otherwise its own values are used even if empty.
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
     * Does nothing; buttons show no help popup menu.
     * 
     * @param evt
     *            MouseEvent
     */
    private void showPopupMenu(MouseEvent evt)
    {
    }

    class EnterActionHandler extends AbstractAction
    {
        public void actionPerformed(ActionEvent evt)
        {
            Pilz_JButton.this.doClick();
        }
    }

    /**
     * Handles the mouse events for the button.
     */
    class MouseHandler extends MouseAdapter
    {
        /**
         * This handler is never registered in the constructors shown here, so it has no effect.
         */
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
                showPopupMenu(e);
        }
    }

    /**
     * method getDefaultSize.
     * 
     * @returns Dimension
     */
    public static Dimension getDefaultSize()
    {
        if (PilzLookAndFeel.isLargeFont())
            return new Dimension(100, 27);
        return new Dimension(75, 23);
    }
}
