/* Stand-in for the JDK's Windows look and feel (present only on Windows): not supported here, as on any other system. */
package com.sun.java.swing.plaf.windows;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel
{
    public String getName() { return "Windows"; }
    public String getID() { return "Windows"; }
    public String getDescription() { return "The Microsoft Windows Look and Feel"; }
    public boolean isNativeLookAndFeel() { return false; }
    public boolean isSupportedLookAndFeel() { return false; }

    /** Whether mnemonics are hidden until the Alt key is pressed: as the current look and feel sets it. */
    public static boolean isMnemonicHidden()
    {
        return UIManager.getBoolean("Button.isMnemonicHidingEnabled");
    }
}
