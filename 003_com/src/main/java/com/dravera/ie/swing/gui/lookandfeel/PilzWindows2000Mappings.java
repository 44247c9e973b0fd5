/*
 * Supplies a fixed table of Windows 2000 style colours, Tahoma fonts and sizes, under the same
 * string keys as the other mappings classes. The constructor fills it once through init, and
 * getSystemMappings reads it by key. The font size follows PilzLookAndFeel.isLargeFont() at the
 * moment init runs.
 */
package com.dravera.ie.swing.gui.lookandfeel;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class PilzWindows2000Mappings
    extends APilzSystemMappings {

  public PilzWindows2000Mappings() {
    // The implicit superclass constructor has already created _systemMappings, so init can fill it
    // here.
    init();
  }

  public Object getSystemMappings(String systemSetting) {
    // Unknown keys give null; every key stored in this table maps to a non-null value.
    return _systemMappings.get(systemSetting);
  }

  /**
   * Define the Keys.
   */
  public void init() {

    int font_size = 0;
    // Chooses 13 or 11 points, which every Tahoma font below then uses.
    if (PilzLookAndFeel.isLargeFont()) {
      font_size = IPilzComponentSizes.LARGE_FONT_SIZE;
    }
    else {
      font_size = IPilzComponentSizes.SMALL_FONT_SIZE;
    }


    // The 3D background, light colour, menu, scrollbar and frame border colours all use the same
    // RGB value (212, 208, 200), as does the inactive caption text.
    _systemMappings.put("win.3d.backgroundColor", new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.3d.lightColor", new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.3d.highlightColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.3d.shadowColor", new ColorUIResource(128, 128, 128));
    _systemMappings.put("win.3d.darkShadowColor", new ColorUIResource(64, 64, 64));

    _systemMappings.put("win.button.textColor", new ColorUIResource(0, 0, 0));

    _systemMappings.put("win.menu.backgroundColor", new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.menu.textColor", new ColorUIResource(0, 0, 0));
    _systemMappings.put("win.item.highlightColor", new ColorUIResource(10, 36, 106));

    _systemMappings.put("win.item.highlightTextColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.backgroundColor", new ColorUIResource(255, 255, 255));
    _systemMappings.put("win.frame.textColor", new ColorUIResource(0, 0, 0));
    _systemMappings.put("win.frame.sizingBorderWidth", new Integer(1));
    _systemMappings.put("win.text.grayedTextColor", new ColorUIResource(128, 128, 128));

    _systemMappings.put("win.scrollbar.backgroundColor", new ColorUIResource(212, 208, 200));

    _systemMappings.put("win.menu.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));
    _systemMappings.put("win.scrollbar.width", new Integer(16));
    // The classic and theme tables store null under this key, but this one stores Boolean true, so
    // callers read a Boolean here.
    _systemMappings.put("win.menu.keyboardCuesOn",
                                 new Boolean(true));
    _systemMappings.put("win.desktop.backgroundColor",
                                 new ColorUIResource(58, 110, 165));

    _systemMappings.put("win.frame.captionFont",
                                 new FontUIResource("Tahoma", Font.BOLD, font_size));

    _systemMappings.put("win.frame.activeBorderColor",
                                 new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.frame.inactiveBorderColor",
                                 new ColorUIResource(212, 208, 200));
    _systemMappings.put("win.frame.activeCaptionColor",
                                 new ColorUIResource(10, 36, 106));
    // Caption colours come in pairs of a base colour and a gradient colour. Here both the active
    // and the inactive pair have non-null gradients.
    _systemMappings.put("win.frame.activeCaptionGradientColor",
                                 new ColorUIResource(166, 202, 240));

    _systemMappings.put("win.frame.captionTextColor",
                                 new ColorUIResource(255, 255, 255));

    _systemMappings.put("win.frame.inactiveCaptionColor",
                                 new ColorUIResource(128, 128, 128));
    _systemMappings.put("win.frame.inactiveCaptionGradientColor",
                                 new ColorUIResource(192, 192, 192));

    _systemMappings.put("win.frame.inactiveCaptionTextColor",
                                 new ColorUIResource(212, 208, 200));

    // Repeats the messagebox font put earlier with the same arguments, so the entry keeps an equal
    // value.
    _systemMappings.put("win.messagebox.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.tooltip.font",
                                 new FontUIResource("Tahoma", Font.PLAIN, font_size));

    _systemMappings.put("win.tooltip.backgroundColor",
                                 new ColorUIResource(255, 255, 225));

    _systemMappings.put("win.tooltip.textColor",
                                 new ColorUIResource(0, 0, 0));
  }

}
