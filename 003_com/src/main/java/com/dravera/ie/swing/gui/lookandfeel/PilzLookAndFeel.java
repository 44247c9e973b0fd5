/*
 * Builds a metal-based look and feel named Pilz that takes menu fonts, control fonts and the 3D
 * background colour from the classic Windows mappings. initComponentDefaults first lets metal fill
 * the defaults table and then overwrites the listed keys, and isLargeFont tells callers whether
 * the screen counts as high resolution.
 */
package com.dravera.ie.swing.gui.lookandfeel;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The look and feel of the frameworks' Swing programs: fonts, colours and sizes of the classic
 * Windows mappings on top of the cross-platform look and feel.
 */
public class PilzLookAndFeel extends MetalLookAndFeel
{
    /** Screens of this resolution or more use the large font and button sizes. */
    private static final int LARGE_FONT_DPI = 120;

    public static boolean isLargeFont()
    {
        // Headless environments have no screen; getScreenResolution would throw HeadlessException
        // there.
        if (GraphicsEnvironment.isHeadless())
            return false;
        // For example 96 dpi gives false, and 120 or 144 dpi gives true.
        return Toolkit.getDefaultToolkit().getScreenResolution() >= LARGE_FONT_DPI;
    }

    public String getName()
    {
        return "Pilz";
    }

    public String getID()
    {
        return "Pilz";
    }

    public String getDescription()
    {
        return "The look and feel of the Pilz programs";
    }

    protected void initComponentDefaults(UIDefaults table)
    {
        // Metal's defaults go in first, so the puts below replace them.
        super.initComponentDefaults(table);
        APilzSystemMappings mappings = new PilzClassicWindowsMappings();
        Object menuFont = mappings.getSystemMappings("win.menu.font");
        Object messageFont = mappings.getSystemMappings("win.messagebox.font");
        Object background = mappings.getSystemMappings("win.3d.backgroundColor");
        String[] menuKeys = {"Menu.font", "MenuItem.font", "MenuBar.font", "CheckBoxMenuItem.font",
                             "RadioButtonMenuItem.font", "PopupMenu.font"};
        String[] controlKeys = {"Button.font", "Label.font", "CheckBox.font", "RadioButton.font",
                                "ComboBox.font", "TabbedPane.font", "ToggleButton.font",
                                "OptionPane.messageFont", "OptionPane.buttonFont", "Tree.font",
                                "List.font", "Table.font", "TableHeader.font", "ToolTip.font",
                                "TitledBorder.font", "InternalFrame.titleFont"};
        // A mapping that returns null leaves metal's value for those keys untouched.
        for (String key : menuKeys)
            if (menuFont != null)
                table.put(key, menuFont);
        for (String key : controlKeys)
            if (messageFont != null)
                table.put(key, messageFont);
        if (background != null)
        {
            // The same colour goes to the shared control key and to the panel, menu bar and tool
            // bar backgrounds.
            table.put("control", background);
            table.put("Panel.background", background);
            table.put("MenuBar.background", background);
            table.put("ToolBar.background", background);
        }
    }
}
