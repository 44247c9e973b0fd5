package com.dravera.ie.iec.gui.common;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The label of the iec tool: a JLabel that, like the other Pilz_ components, carries the help tag
 * and help location of the help page it belongs to.
 */
public class Pilz_Label extends JLabel
{
    private String helpTag = "";
    private String helpLocation = "";

    public Pilz_Label()
    {
        super();
    }

    public Pilz_Label(String text)
    {
        super(text);
    }

    public Pilz_Label(Icon image)
    {
        super(image);
    }

    public Pilz_Label(String text, String helpTag, String helpLocation)
    {
        super(text);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    public Pilz_Label(Icon image, String helpTag, String helpLocation)
    {
        super(image);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    public String getHelpTag()
    {
        return helpTag;
    }

    public void setHelpTag(String helpTag)
    {
        this.helpTag = helpTag == null ? "" : helpTag;
    }

    public String getHelpLocation()
    {
        return helpLocation;
    }

    public void setHelpLocation(String helpLocation)
    {
        this.helpLocation = helpLocation == null ? "" : helpLocation;
    }
}
