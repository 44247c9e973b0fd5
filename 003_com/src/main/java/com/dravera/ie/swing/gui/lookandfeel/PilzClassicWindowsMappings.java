/*
 * Supplies a fixed table of classic Windows colours, MS Sans Serif fonts and sizes, keyed by
 * strings such as "win.menu.font". The constructor fills the map inherited from the superclass
 * through init, and getSystemMappings reads it back by key. The font size is taken from
 * PilzLookAndFeel.isLargeFont() once, when init runs. An instance built before that flag changes
 * keeps the old size unless init is called again, which overwrites every entry.
 */
package com.dravera.ie.swing.gui.lookandfeel;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class PilzClassicWindowsMappings
    extends APilzSystemMappings {
  public PilzClassicWindowsMappings() {
    // The superclass constructor runs first and creates _systemMappings, so the map exists before
    // init writes to it.
    super();
    init();
  }

  public Object getSystemMappings(String systemMapping) {
    // Returns null both for unknown keys and for keys stored with a null value, such as
    // win.menu.keyboardCuesOn and the caption gradient colours here.
    return _systemMappings.get(systemMapping);
  }

  /**
   * Define the Keys.
   */
  public void init() {

    int font_size = 0;
    // Large fonts give 13 points, otherwise 11, taken from IPilzComponentSizes; every font entry
    // below uses this one size.
    if (PilzLookAndFeel.isLargeFont()) {
      font_size = IPilzComponentSizes.LARGE_FONT_SIZE;
    }
    else {
      font_size = IPilzComponentSizes.SMALL_FONT_SIZE;
    }


    // Colours are RGB components. The background and light colours share (192, 192, 192), as do
    // the menu, scrollbar and frame border colours below.
    _systemMappings.put("win.3d.backgroundColor", new ColorUIResource(192, 192, 192));
    _systemMappings.put("win.3d.lightColor", new ColorUIResource(192, 192, 192));
    _systemMappings.put("win.3d.highlightColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.3d.shadowColor", new ColorUIResource(128, 128, 128));
    _systemMappings.put("win.3d.darkShadowColor", new ColorUIResource(0, 0, 0));

    _systemMappings.put("win.button.textColor",
                                 new ColorUIResource(0, 0, 0));

    _systemMappings.put("win.menu.backgroundColor",
                                 new ColorUIResource(192, 192, 192));
    _systemMappings.put("win.menu.textColor",
                                 new ColorUIResource(0, 0, 0));
    _systemMappings.put("win.item.highlightColor",
                                 new ColorUIResource(0, 0, 128));

    _systemMappings.put("win.item.highlightTextColor",
                                 new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.backgroundColor",
                                 new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.textColor",
                                 new ColorUIResource(0, 0, 0));
    // Numeric settings are stored as Integer objects, so a caller must cast the looked-up Object
    // to Integer.
    _systemMappings.put("win.frame.sizingBorderWidth",
                                 new Integer(1));
    _systemMappings.put("win.text.grayedTextColor",
                                 new ColorUIResource(128, 128, 128));

    _systemMappings.put("win.scrollbar.backgroundColor",
                                 new ColorUIResource(192, 192, 192));

    _systemMappings.put("win.menu.font",
                                 new FontUIResource("MS Sans Serif",
                                                    Font.PLAIN,
                                                    font_size));

    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("MS Sans Serif",
                                                    Font.PLAIN,
                                                    font_size));

    _systemMappings.put("win.scrollbar.width",
                                 new Integer(16));

    // A null value keeps the key in the map, but a lookup through getSystemMappings cannot tell it
    // from a missing key.
    _systemMappings.put("win.menu.keyboardCuesOn",
                                 null);
    _systemMappings.put("win.desktop.backgroundColor",
                                 new ColorUIResource(0, 128, 128));
    _systemMappings.put("win.frame.captionFont",
                                 new FontUIResource("MS Sans Serif",
                                                    Font.BOLD,
                                                    font_size));
    _systemMappings.put("win.frame.activeBorderColor",
                                 new ColorUIResource(192, 192, 192));
    _systemMappings.put("win.frame.inactiveBorderColor",
                                 new ColorUIResource(192, 192, 192));
    _systemMappings.put("win.frame.activeCaptionColor",
                                 new ColorUIResource(0, 0, 128));
    // Both caption gradient colours are null in this table, while the Windows 2000 table stores
    // real colours for them, so callers must handle null for these keys.
    _systemMappings.put("win.frame.activeCaptionGradientColor",
                                 null);


    _systemMappings.put("win.frame.captionTextColor",
                                 new ColorUIResource(255, 255, 255));

    _systemMappings.put("win.frame.inactiveCaptionColor",
                                 new ColorUIResource(128, 128, 128));

    _systemMappings.put("win.frame.inactiveCaptionGradientColor",
                                 null);

    _systemMappings.put("win.frame.inactiveCaptionTextColor",
                                 new ColorUIResource(192, 192, 192));

    // This key was already put above with equal arguments; this later put replaces that entry with
    // an equal font.
    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("MS Sans Serif",
                                                    Font.PLAIN,
                                                    font_size));

    _systemMappings.put("win.tooltip.font",
                                 new FontUIResource("MS Sans Serif",
                                                    Font.PLAIN,
                                                    font_size));

    _systemMappings.put("win.tooltip.backgroundColor",
                                 new ColorUIResource(255, 255, 225));

    _systemMappings.put("win.tooltip.textColor",
                                 new ColorUIResource(0, 0, 0));
  }

}
