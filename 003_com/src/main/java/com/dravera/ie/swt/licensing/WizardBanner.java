/*
 * Paints a 400x100 banner image. The left part is grey, the right part from x=250 is white with a
 * black divider, and a yellow band runs across the left, ending in a triangle that points right,
 * with the caption drawn in black over it. The caller owns the returned image and must dispose it.
 */
package com.dravera.ie.swt.licensing;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

public class WizardBanner {

  private Canvas _canvas;
  /**
   * The vertices (250,15), (280,37) and (250,60) put the tip at x=280 and match the band's y range
   * of 15 to 60.
   */
  private int[] _poly = { 250, 15, 280, 37, 250, 60 };
  private Font _font;
  private String _text;

  public WizardBanner(String text) {
    _text = text;
    // Each banner creates its own 20-point font on the current display.
    _font = new Font(Display.getCurrent(), "", 20, SWT.NONE);

  }

  public Image drawShape() {

    Image image = new Image(Display.getCurrent(), 400, 100);
    GC gc = new GC(image);
    // 189,191,188

    Color background = new Color(Display.getCurrent(), 189, 191, 188);
    gc.setBackground(background);

    gc.fillRectangle(0, 0, 400, 100);
    gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

    // A width of 400 starting at x=250 runs past the image edge, and the excess is clipped.
    gc.fillRectangle(250, 0, 400, 100);
    gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));

    gc.drawLine(250, 0, 250, 100);
    Color band = new Color(Display.getCurrent(), 255, 204, 0);
    gc.setBackground(band);
    gc.fillRectangle(0, 15, 250, 45);
    gc.fillPolygon(_poly);

    gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
    gc.setFont(_font);
    gc.drawText(_text, 10, 22, true);
    // Only the colors created here are disposed; system colors belong to the Display.
    gc.dispose();
    background.dispose();
    band.dispose();
    return image;
  }
}
