/*
 * Supplies a fixed table of XP theme colours, Tahoma fonts and sizes, under the same string keys
 * as the other mappings classes. The constructor fills the inherited map through init, and
 * getSystemMappings reads entries by key, giving null for unknown keys and for keys stored as
 * null. The font size depends on PilzLookAndFeel.isLargeFont() when init runs. Four static icon
 * factories for frame buttons sit beside the table and return null.
 */
package com.dravera.ie.swing.gui.lookandfeel;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class PilzWindowsXPThemeMappings
    extends APilzSystemMappings {

  /**
   * init creates its own colour objects with the same components as these constants rather than
   * reading them, so changing a constant here does not change any table entry.
   */
  static final ColorUIResource BACKGROUND = new ColorUIResource(236, 233, 216);
  static final ColorUIResource SHADOW = new ColorUIResource(172, 168, 153);
  static final ColorUIResource DESKTOP = new ColorUIResource(0, 78, 152);

  public PilzWindowsXPThemeMappings() {
    // The implicit superclass constructor creates _systemMappings before init fills it.
    init();
  }

  public Object getSystemMappings(String systemSetting) {
    return _systemMappings.get(systemSetting);
  }

  /**
   * Define the Keys.
   */
  public void init() {

    int font_size = 0;
    // Chooses 13 points for large fonts, otherwise 11; every font entry below uses this size.
    if (PilzLookAndFeel.isLargeFont()) {
      font_size = IPilzComponentSizes.LARGE_FONT_SIZE;
    }
    else {
      font_size = IPilzComponentSizes.SMALL_FONT_SIZE;
    }

    // Compared with the Vista table, the 3D background, menu background, shadow and desktop
    // colours differ. The light, highlight, dark shadow, item highlight and grayed text colours
    // match.
    _systemMappings.put("win.3d.backgroundColor", new ColorUIResource(236, 233, 216));
    _systemMappings.put("win.3d.lightColor", new ColorUIResource(249, 239, 226));
    _systemMappings.put("win.3d.highlightColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.3d.shadowColor", new ColorUIResource(172, 168, 153));
    _systemMappings.put("win.3d.darkShadowColor", new ColorUIResource(113, 111, 100));

    _systemMappings.put("win.button.textColor", new ColorUIResource(0, 0, 0));

    _systemMappings.put("win.menu.backgroundColor", new ColorUIResource(236, 233, 216));
    _systemMappings.put("win.menu.textColor", new ColorUIResource(0, 0, 0));
    _systemMappings.put("win.item.highlightColor", new ColorUIResource(49, 106, 197));

    _systemMappings.put("win.item.highlightTextColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.backgroundColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.textColor", new ColorUIResource(0, 0, 0));
    _systemMappings.put("win.frame.sizingBorderWidth", new Integer(1));
    // The grayed text colour has the same components as the shadow colour (172, 168, 153).
    _systemMappings.put("win.text.grayedTextColor", new ColorUIResource(172, 168, 153));

    _systemMappings.put("win.scrollbar.backgroundColor", new ColorUIResource(212, 208, 200));

    _systemMappings.put("win.menu.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));
    _systemMappings.put("win.scrollbar.width", new Integer(17));
    // Stored as null, so the key exists but getSystemMappings returns null for it, just as for a
    // missing key.
    _systemMappings.put("win.menu.keyboardCuesOn", null);

    _systemMappings.put("win.desktop.backgroundColor", new ColorUIResource(0, 78, 152));

    _systemMappings.put("win.frame.captionFont",
                                 new FontUIResource("Tahoma", Font.BOLD, font_size));

    _systemMappings.put("win.frame.activeBorderColor",
                                 new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.frame.inactiveBorderColor",
                                 new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.frame.activeCaptionColor",
                                 new ColorUIResource(0, 84, 227));

    _systemMappings.put("win.frame.activeCaptionGradientColor",
                                 new ColorUIResource(61, 149, 255));

    _systemMappings.put("win.frame.captionTextColor",
                                 new ColorUIResource(255, 255, 255));

    _systemMappings.put("win.frame.inactiveCaptionColor",
                                 new ColorUIResource(122, 150, 223));
    _systemMappings.put("win.frame.inactiveCaptionGradientColor",
                                 new ColorUIResource(157, 185, 235));

    _systemMappings.put("win.frame.inactiveCaptionTextColor",
                                 new ColorUIResource(212, 208, 200));

    // The messagebox font was already put above with the same arguments; this put replaces it with
    // an equal font.
    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.tooltip.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.tooltip.backgroundColor",
                                 new ColorUIResource(255, 255, 225));

    _systemMappings.put("win.tooltip.textColor",
                                 new ColorUIResource(0, 0, 0));
  }

  /**
   * Returns null, as do the three factories below, so callers get no frame icon from this class
   * and must handle null.
   */
  public static Icon createFrameMaximiseIcon() {
    return null;
  }

  public static Icon createFrameMinimizeIcon() {
    return null;
  }

  public static Icon createFrameIconifyIcon() {
    return null;
  }

  public static Icon createFrameCloseIcon() {
    return null;
  }
}
