package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * This class is similar to the standard JDialog class, but adds a method to
 * display the associated help topic.
 */
public class Pilz_JDialog extends JDialog implements IPilzHelpHandler, KeyEventDispatcher
{
    private String _helpTag = "";
    private String _helpLocation = "";

    /**
     * Constructor for the Pilz_JDialog. Makes a modal JDialog with the Frame
     * set to null.
     * 
     * @param helpTag
     *            Help tag as defined in the map IDs file.
     * @param helpLocation
     *            The address for the HTML help file.
     */
    public Pilz_JDialog(String helpTag, String helpLocation)
    {
        // The casts pick the Frame overload, giving an ownerless modal dialog with no title.
        this((Frame) null, null, true, helpTag, helpLocation);
    }

    /**
     * Constructor for the JDialog, expands on the constructor for a JDialog to
     * include parameters needed to support help.
     * 
     * @param owner
     *            Frame - the Frame from which the dialog is displayed.
     * @param title
     *            String - the title of the box.
     * @param modal
     *            boolean - whether the dialog is modal.
     * @param helpTag
     *            Help tag as defined in the map IDs file.
     * @param helpLocation
     *            The address for the HTML help file.
     */
    public Pilz_JDialog(Frame owner, String title, boolean modal, String helpTag, String helpLocation)
    {
        super(owner, title, modal);

        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);

        // The dispatcher is global to the focus manager and keeps a reference to this dialog until
        // dispose removes it.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * This constructor expands on the constructor for a JDialog to include
     * parameters needed to support help.
     * 
     * @param frame
     *            Frame - the Frame from which the dialog is displayed.
     * @param modal
     *            boolean - whether the dialog is modal.
     * @param helpTag
     *            Help tag as defined in the map IDs file.
     * @param helpLocation
     *            The address for the HTML help file.
     */
    public Pilz_JDialog(Frame frame, boolean modal, String helpTag, String helpLocation)
    {
        super(frame, modal);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);

        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * This constructor expands on the constructor for a JDialog to include
     * parameters needed to support help.
     * 
     * @param owner
     *            Dialog
     * @param modal
     *            boolean
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JDialog(Dialog owner, boolean modal, String helpTag, String helpLocation)
    {
        super(owner, modal);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);

        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * This constructor expands on the constructor for a JDialog to include
     * parameters needed to support help.
     * 
     * @param owner
     *            Dialog
     * @param title
     *            String
     * @param modal
     *            boolean
     * @param helpTag
     *            String
     * @param helpLocation
     *            String
     */
    public Pilz_JDialog(Dialog owner, String title, boolean modal, String helpTag, String helpLocation)
    {
        super(owner, title, modal);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);

        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * Returning false lets every key event continue to normal dispatch, so F1 handling here does
     * not consume it.
     */
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_PRESSED)
        {
            processKeyPressedEvent(e);

        }
        return false;
    }

    protected void processKeyPressedEvent(KeyEvent e)
    {
        // All open dialogs receive every key event globally; checking visibility stops hidden
        // dialogs from opening help.
        if (this.isVisible() == false)
        {
            return;
        }

        // only the F1 key is handled here
        if (e.getKeyCode() != KeyEvent.VK_F1)
        {
            return;
        }

        Component comp = (Component) e.getSource();
        Container pp = null;

        // Only key events from within this dialog open its help.
        pp = (comp instanceof Window) ? (Container) comp : SwingUtilities.getWindowAncestor(comp);
        if (pp != this)
        {
            return;
        }

        // Only F1 with no modifier keys opens help; Shift+F1 and similar are ignored.
        if (e.getKeyCode() == KeyEvent.VK_F1 && e.getModifiers() == 0)
        {
            launchHelp();
        }
    }

    /**
     * The accessor method for the helpTag.
     * 
     * @return String the trimmed value of the helpTag.
     */
    public String getHelpTag()
    {
        // The value is trimmed, so a blank tag counts as empty in launchHelp; a null tag makes
        // launchHelp throw.
        if (_helpTag == null)
            return null;
        return _helpTag.trim();
    }

    /**
     * The mutator method for helpTag.
     * 
     * @param tag
     *            value for the helpTag.
     */
    public void setHelpTag(String tag)
    {
        _helpTag = tag;
    }

    /**
     * The accessor method for the helpLocation.
     * 
     * @return String the trimmed value of the helpLocation.
     */
    public String getHelpLocation()
    {
        if (_helpLocation == null)
            return null;
        return _helpLocation.trim();
    }

    /**
     * The mutator method for the helpLocation.
     * 
     * @param location
     *            value for the helpLocation.
     */
    public void setHelpLocation(String location)
    {
        _helpLocation = location;
    }

    /**
     * The method to invoke when the help button is clicked. It defaults to the
     * help associated with this component, but if that is not present it goes
     * to the helpHandler for the parent, which may have help associated with
     * it.
     */
    public void launchHelp()
    {
        // Unlike the components, this checks getParent, which is the owner window, rather than
        // getTopLevelAncestor.
        if ((!this.getHelpTag().equals("") && !this.getHelpLocation().equals("")) || (!(this.getParent() instanceof IPilzHelpHandler)))
        {
            PilzHelp help = new PilzHelp(this.getHelpLocation());
            help.showHelpTopic(this.getHelpTag());
        }
        else
        {
            IPilzHelpHandler handler = (IPilzHelpHandler) this.getParent();
            handler.launchHelp();
        }
    }

    /**
     * Disposes of the Pilz_JDialog, removing it from the KeyEventDispatcher.
     */
    public void dispose()
    {
        // Unregisters before disposing so the global focus manager no longer keeps this dialog or
        // sends it key events.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }
}
