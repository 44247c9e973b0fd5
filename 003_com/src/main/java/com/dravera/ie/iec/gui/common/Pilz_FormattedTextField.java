package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;

// ----------------------------------
// @internal
// ----------------------------------
public class Pilz_FormattedTextField
    extends JFormattedTextField
    implements IPilzHelpHandler
{
    private String _helpLocation;
    private String _helpTag;

    /**
     * Constructor to build the Text Field. The given text is not applied.
     *
     */
    public Pilz_FormattedTextField(String text, String helpTag, String helpLocation)
    {
        // The text argument is ignored.
        super();
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    /**
     * Constructor
     *
     * @param factory formatter factory
     * @param helpTag help tag
     * @param helpLocation help location
     */
    public Pilz_FormattedTextField(JFormattedTextField.AbstractFormatterFactory factory, String helpTag,
                                   String helpLocation)
    {
        super(factory);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    /**
     * Constructor
     *
     * @param formatter formatter
     * @param helpTag help tag
     * @param helpLocation help location
     */
    public Pilz_FormattedTextField(JFormattedTextField.AbstractFormatter formatter, String helpTag, String helpLocation)
    {
        super(formatter);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    /**
     * Constructor
     */
    public Pilz_FormattedTextField(JFormattedTextField.AbstractFormatter formatter)
    {
        this(formatter, "", "");
    }

    /**
     * Constructor
     *
     * @param text text
     */
    public Pilz_FormattedTextField(String text)
    {
        this(text, "", "");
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
     * Never registered by the constructors, so no popup appears unless another caller adds it.
     */
    class MouseHandler
        extends MouseAdapter
    {
        public void mouseReleased(final MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                showPopupMenu(e);
            }
        }
    }
}
