package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * The SWT counterpart of the Swing framework's Pilz_Utilities: colours and fonts of the standard
 * controls, looked up by their resource id.
 */
public class PilzUtilities
{
    /**
     * Determines a colour from the specified identifier. Only the help window's background
     * ("PilzHelpWindow.Background") is known.
     * @param id The identifier
     * @return the colour of the id, or null if the id is unknown
     */
    public static Color getColor(String id)
    {
        if (id.equalsIgnoreCase("PilzHelpWindow.Background"))
        {
            return new Color(Display.getCurrent(), 255, 255, 238);
        }
        return null;
    }

    /**
     * Determines a font from the specified identifier. Only the framework font ("Pilz.Font") is
     * known; it is the display's system font.
     * @param id The identifier
     * @return the font of the id, or null if the id is unknown
     */
    public static Font getFont(String id)
    {
        if (id.equalsIgnoreCase("Pilz.Font"))
        {
            return Display.getCurrent().getSystemFont();
        }
        return null;
    }
}
