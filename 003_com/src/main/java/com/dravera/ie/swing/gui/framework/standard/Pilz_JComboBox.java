package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.lookandfeel.PilzLookAndFeel;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * This is an implementation of the JComboBox class that adds a popup menu to
 * the object. The popup menu has an item that calls the context-sensitive help
 * mode for the Composite.
 * 
 */
public class Pilz_JComboBox extends JComboBox implements IPilzHelpHandler
{
    /**
     * The constructor for this class.
     */
    public Pilz_JComboBox()
    {
        this("", "", true);
    }

    /**
     * Constructor for this class.
     * 
     * @param setSize
     */
    public Pilz_JComboBox(boolean setSize)
    {
        this("", "", setSize);
    }

    /**
     * Constructor for this class.
     * 
     * @param helpTag
     * @param helpLocation
     * @param objects
     */
    public Pilz_JComboBox(String helpTag, String helpLocation, Vector objects)
    {
        this(helpTag, helpLocation, objects, true);
    }

    public Pilz_JComboBox(String helpTag, String helpLocation, Vector objects, boolean setSize)
    {
        super(objects);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
        this.addMouseListener(new MouseHandler());
        this.addFocusListener(new FocusHandler());
        if (setSize)
        {
            this.setPreferredSize(setUpSize());
        }
    }

    /**
     * Constructor for this class.
     * 
     * @param helpTag
     * @param helpLocation
     */
    public Pilz_JComboBox(String helpTag, String helpLocation)
    {
        this(helpTag, helpLocation, true);
    }

    /**
     * Constructor for this class.
     * 
     * @param helpTag
     * @param helpLocation
     * @param setSize
     */
    public Pilz_JComboBox(String helpTag, String helpLocation, boolean setSize)
    {
        // Uses the implicit no-argument JComboBox constructor, so the model starts empty.
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
        this.addMouseListener(new MouseHandler());
        this.addFocusListener(new FocusHandler());
        if (setSize)
        {
            this.setPreferredSize(setUpSize());
        }
    }

    /**
     * Accessor method for the helpTag.
     */
    public String getHelpTag()
    {
        return helpTag;
    }

    /**
     * Mutator method for the helpTag.
     * 
     * @param helpTag
     */
    public void setHelpTag(String helpTag)
    {
        this.helpTag = helpTag;
    }

    // HelpTag variable
    private String helpTag = "";

    /**
     * Accessor method for the helpLocation.
     */
    public String getHelpLocation()
    {
        return helpLocation;
    }

    /**
     * Mutator method for the helpLocation.
     * 
     * @param helpLocation
     */
    public void setHelpLocation(String helpLocation)
    {
        this.helpLocation = helpLocation;
    }

    // HelpLocation variable
    private String helpLocation = "";

    /**
     * The method to invoke when the help button is clicked on a dialog that
     * uses this panel. It defaults to the help associated with this component,
     * but if that is not present it goes to the top level ancestor, which may
     * have help associated with it.
     */
    public void launchHelp()
    {
        // Needs non-empty tag and location to use its own help, unless the top-level ancestor
        // cannot handle help.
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
        // Every trigger adds another popup child to the combo box.
        PilzPopupHelpMenu helpMenu = new PilzPopupHelpMenu(this);
        this.add(helpMenu);
        helpMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * The default size of the combo box, depending on the font size.
     * 
     * @return Dimension
     */
    public static Dimension getDefaultSize()
    {
        if (PilzLookAndFeel.isLargeFont())
            return new Dimension(100, 27);

        return new Dimension(75, 23);
    }

    /**
     * Returns the same sizes as getDefaultSize rather than applying them; the constructors apply
     * the result when setSize is true.
     */
    protected Dimension setUpSize()
    {
        if (PilzLookAndFeel.isLargeFont())
            return new Dimension(100, 27);

        return new Dimension(75, 23);
    }

    /**
     * Handles the mouse events for the combo box.
     */
    class MouseHandler extends MouseAdapter
    {
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
                showPopupMenu(e);
        }

        public void mousePressed(MouseEvent e)
        {
            if (e.isPopupTrigger())
                showPopupMenu(e);
        }
    }

    /**
     * Handles each time the combo box gains focus
     */
    class FocusHandler extends FocusAdapter
    {
        /**
         * getEditor always exists, but selecting its text has a visible effect only when the combo
         * box is editable.
         */
        public void focusGained(FocusEvent evt)
        {
            // Automatically select the text when we get a focus
            Pilz_JComboBox.this.getEditor().selectAll();
        }
    }

    /**
     * Handles the key events for the object.
     */
    class KeyHandler extends KeyAdapter
    {
        /**
         * method keyReleased.
         * 
         * @param evt
         *            KeyEvent
         */
        public void keyReleased(KeyEvent evt)
        {
            if (evt.getKeyCode() == KeyEvent.VK_F1 && evt.getModifiers() == 0)
                launchHelp();
        }
    }
}
