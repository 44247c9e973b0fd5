package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PAScalDisplay;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * The factory responsible for controlling life cycle of UI colors
 */

public class ColorFactory {

  /**
   * The map is keyed by RGB value equality, so equal RGB values share one Color. It is not
   * synchronized and is meant for use on the UI thread.
   */
  private static final Map<RGB, Color> colorCashe = new HashMap<RGB, Color>();

  /**
   * returns a color represented by the passed RGB color, a new color is created
   * if not available in factory, old available value is returned.
   * 
   * @param rgbColor
   * @return the color for the passed RGB color
   */
  public static Color getColor(final RGB rgbColor) {
    Color color = colorCashe.get(rgbColor);

    if (color == null) {
      final Display display = PAScalDisplay.getDisplay();
      // A new Color holds an operating system resource until disposeColor is called.
      color = new Color(display, rgbColor);
      colorCashe.put(rgbColor, color);
    }
    return color;
  }

  /**
   * disposes off all the colours
   */
  public static void disposeColor() {

    // Any Color obtained before this call is disposed and must not be used afterwards. Later
    // getColor calls create fresh colors.
    for (final Color color : colorCashe.values()) {
      color.dispose();
    }
    colorCashe.clear();
  }
}
