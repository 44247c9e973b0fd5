package com.dravera.ie.common.util;

import org.eclipse.swt.graphics.GC;

public class TextUtil {

  /**
   * Wraps some text that is already formatted for the current font, to a particular width.
   *
   * @param gc GC
   * @param text String
   * @param maxWidth int
   * @return String[]
   */
  public static String[] wrap(GC gc, String text, int maxWidth) {
    // Line breaking is done by LineEnumeration using the widths measured with this GC.
    LineEnumeration e = new LineEnumeration(gc, text, maxWidth);
    return e.toArray();
  }
  
}
