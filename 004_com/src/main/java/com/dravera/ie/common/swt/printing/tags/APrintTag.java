package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public abstract class APrintTag {

  /**
   * Plain flags; subclasses may override isStandard and isNumeric and ignore them.
   */
  private boolean _connected;
  private boolean _standard;
  private boolean _numeric;
  private final boolean _printGrid;

  /**
   * Heavier than the 0.4 stroke used for ordinary lines.
   */
  protected static final float NUMERIC_STROKE = 1.8f;

  private final Rectangle _bounds;

  public APrintTag(final Rectangle bounds, final boolean printGrid) {
    _bounds = bounds;
    _printGrid = printGrid;
  }

  public boolean isPrintGrid() {
    return _printGrid;
  }

  public void setConnected(final boolean connected) {
    _connected = connected;
  }

  public boolean isConnected() {
    return _connected;
  }

  public void setStandard(final boolean standard) {
    _standard = standard;
  }

  public boolean isStandard() {
    return _standard;
  }

  public void setNumeric(final boolean numeric) {
    _numeric = numeric;
  }

  public boolean isNumeric() {
    return _numeric;
  }

  public Rectangle getBounds() {
    return _bounds;
  }

  // -------- Painter methods

  /**
   * Output the tag in the canvas defined by the Graphics2D.
   *
   * @param g2d - Graphics2D for the canvas.
   * @param xOrigin - x origin of the drawing area.
   * @param yOrigin - y origin of the drawing area.
   * @param zoomFactor - double to control the size in the printer device.
   */

  public abstract void paintTag(Graphics2D g2d, int xOrigin, int yOrigin, double zoomFactor);

  /**
   * Sets the font for the user text to an appropriate size depending on the zoom factor
   *
   * @param zoomFactor - double to control the size in the printer device.
   * @return the Font to be used
   */
  public Font getAWTUserTextFont(final double zoomFactor) {
    final Font font;
    // Size is 12 units scaled, except the last fallback at 8. The int cast truncates, so zoom 0.6
    // gives 7 and 4 points.
    if (ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean()) {
      font = new Font("MS Gothic", Font.PLAIN, (int) (12 * zoomFactor));
    } else {
      if (ToolLanguageManager.getInstance().isChinese()) {
        font = new Font("SimSun", Font.PLAIN, (int) (12 * zoomFactor));
      } else {
        if (ToolLanguageManager.getInstance().isEuropean()) {
          font = new Font("Andale Mono", Font.PLAIN, (int) (12 * zoomFactor));
        } else if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
          font = new Font("Arial Unicode MS", Font.PLAIN, (int) (12 * zoomFactor));
        } else {
          font = new Font("Arial Unicode MS", Font.PLAIN, (int) (8 * zoomFactor));
        }
      }
    }
    return font;
  }

  /**
   * Same choice that drawConnector makes inline.
   */
  protected Color getConnectorColour() {
    if (isConnected()) {
      return ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT();
    } else {
      return ColorFactory.COLOUR_USED_CONNECTOR_AWT();
    }
  }

  /**
   * Returns 1 once floor(zoom*100) reaches 42 in landscape or 35 in portrait, else 0. Zoom 0.40
   * gives 1 in portrait and 0 in landscape.
   */
  protected int getCorrectiveScaleFactorYPosLineTag(final double zoomFactor) {
    boolean value;
    if (IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape()) {
      value = (int) Math.floor((zoomFactor * 100)) >= 42;
    } else {
      value = (int) Math.floor((zoomFactor * 100)) >= 35;
    }
    return (value) ? 1 : 0;
  }
}
