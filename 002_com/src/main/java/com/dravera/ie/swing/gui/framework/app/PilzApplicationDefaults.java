/*
 * Supplies fixed client-wide defaults (a text font, a print font, a font colour and a timeout
 * value) from one lazily created instance. Every getter returns either a constant or a value set
 * in a field initialiser, so changing a default means editing that initialiser.
 */
package com.dravera.ie.swing.gui.framework.app;

import java.awt.Color;
import java.awt.Font;

/**
 * a central configuration point for default properties for the client application
 */
public class PilzApplicationDefaults {

    private static final boolean DEBUG_MODE = false;

    private static PilzApplicationDefaults soleInstance = null; 
    
    private final Font defaultTextFont = new Font( "Andale Mono", Font.PLAIN, 10);
    
    private final Font defaultPrintFont = new Font( "Courier", Font.PLAIN, 8);

    private final long semaphoreTimeout = 1000;
    
    private PilzApplicationDefaults() 
    {
        initialize();
    }
    
    public static PilzApplicationDefaults getSoleInstance()
    {
        // Creates the instance on the first call and returns that same object on every later call.
        if ( soleInstance == null )
        {
            soleInstance = new PilzApplicationDefaults();
        }
        return soleInstance;
    }

    public Font getDefaultTextFont()
    {
        return defaultTextFont;
    }
    
    public Font getDefaultPrintFont()
    {
        return defaultPrintFont;
    }

    public long getSemaphoreTimeout()
    {
        return semaphoreTimeout;
    }
    
    public Color getFontColor()
    {
    	return Color.BLUE;
    }
    
    private void initialize() 
    {
        // Nothing is read from a configuration source; the defaults above are always used.
    }
    
}
