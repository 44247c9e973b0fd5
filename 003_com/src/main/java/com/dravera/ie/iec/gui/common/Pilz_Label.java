package com.dravera.ie.iec.gui.common;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label of the iec tool; the centring arguments name the horizontal and vertical alignment
 * ("LEFT", "CENTER", "RIGHT", "TOP", "BOTTOM").
 */
public class Pilz_Label extends JLabel
{
    public Pilz_Label()
    {
        super();
    }

    public Pilz_Label(String text)
    {
        super(text);
    }

    public Pilz_Label(String text, String centreX, String centreY)
    {
        super(text);
        if (centreX != null)
            setHorizontalAlignment(alignment(centreX, getHorizontalAlignment()));
        if (centreY != null)
            setVerticalAlignment(alignment(centreY, getVerticalAlignment()));
    }

    private static int alignment(String name, int current)
    {
        switch (name.toUpperCase())
        {
            case "LEFT": return SwingConstants.LEFT;
            case "CENTER": case "CENTRE": return SwingConstants.CENTER;
            case "RIGHT": return SwingConstants.RIGHT;
            case "TOP": return SwingConstants.TOP;
            case "BOTTOM": return SwingConstants.BOTTOM;
            default: return current;
        }
    }
}
