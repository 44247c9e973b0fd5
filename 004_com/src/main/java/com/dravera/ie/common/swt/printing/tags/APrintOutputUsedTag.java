package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.graphics.Rectangle;

public abstract class APrintOutputUsedTag extends PrintEmptyOutputTag {

  /**
   * Width of the whole user text, set by drawText; stays 0 until a non-null text has been drawn.
   */
  private int _textLen;

  /**
   * May be null; the uses below check for null or use instanceof.
   */
  private final AbstractBlockController _controller;

  /**
   * Constructor.
   *
   * @param bounds - SWT object for the tag bounds
   * @param controller - AbstractBlockController for this print tag.
   */
  public APrintOutputUsedTag(final Rectangle bounds, final AbstractBlockController controller) {
    super(bounds, true);
    _controller = controller;
  }

  /**
   * Return the controller of this print tag.
   *
   * @return AbstractBlockController - controller for this print output tag.
   */
  public AbstractBlockController getController() {
    return _controller;
  }

  @Override
  public void paintTag(final Graphics2D g2d, final int xOrigin, final int yOrigin, final double zoomFactor) {
    // Runs before anything is drawn and before the inherited line and circle coordinates are read
    // below.
    createTagModel(xOrigin, yOrigin, zoomFactor);

    final Rectangle bounds = getBounds();
    final int by = yOrigin + (int) Math.floor((bounds.y + bounds.height) * zoomFactor);
    final int ty = (int) Math.floor(yOrigin + bounds.y * zoomFactor);
    final Rectangle printbounds = new Rectangle(xOrigin + (int) Math.floor(bounds.x * zoomFactor), ty, (int) Math.floor(bounds.width * zoomFactor) - 1,
        by - ty);

    g2d.setColor(Color.BLACK);
    g2d.setStroke(new BasicStroke(0.4f));
    final int correccionPageOrientationY = getCorrectiveScaleFactorYPosLineTag(zoomFactor);
    // A solid black line is drawn first. Standard tags then draw a grey dashed line over the same
    // coordinates, so the black shows in the dash gaps.
    g2d.drawLine(printbounds.x, startLineY + correccionPageOrientationY, startLineX, finnishLineY + correccionPageOrientationY);
    if (isStandard()) {
      g2d.setColor(Color.GRAY);
      g2d.setStroke(new BasicStroke(0.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.4f, new float[] { 2 }, 0.0f));
      g2d.drawLine(printbounds.x, startLineY + correccionPageOrientationY, startLineX, finnishLineY + correccionPageOrientationY);
    }

    // Fill precedence is temporary, then problem (copy modules only), then standard, then safe.
    if (isTemp()) {
      g2d.setColor(ColorFactory.COLOUR_TEMP_CELL_AWT());
    } else if (getController() != null && getController().isProblemBlock() && getController() instanceof CopyModuleBlockModel) {
      g2d.setColor(ColorFactory.COLOUR_PROB_CELL_AWT());
    } else if (isStandard()) {
      g2d.setColor(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
    } else {
      g2d.setColor(ColorFactory.COLOUR_SAFE_BLOCK_AWT());
    }
    g2d.fillOval(xCircle, yCircle, this.diametro, this.diametro);

    drawText(g2d, zoomFactor, printbounds);

    drawImage(g2d, zoomFactor, printbounds);
    drawConnector(g2d, zoomFactor, printbounds);

  }

  /**
   * Draw the connector.
   *
   * @param g2d - GC for the canvas.
   * @param zoomFactor - double to control the size in the printer device.
   * @param bounds - Rectangle assigned for this tag by the Vista framework.
   */
  protected void drawConnector(final Graphics2D g2d, final double zoomFactor, final Rectangle bounds) {
    // Only copy module controllers get a connector; a null or any other controller draws none.
    if (!(getController() instanceof CopyModuleBlockModel)) {
      return;
    }
    // If enabled : draw the connector
    // If the output block provides power supply connections
    // (isDecentralisedOutputWithPowerSupply() returns true)
    // let the power supply connections be drawn
    // by it's explicit output power supply block tags
    final CopyModuleBlockModel taController = (CopyModuleBlockModel) getController();
    // && binds tighter than ||. A decentralised output with power supply always returns here, but
    // a temporary block returns only when it is an interface power supply block.
    if (taController.isDecentralisedOutputWithPowerSupply() || taController.isTempBlock()
        && taController.getBlock().getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
      return;
    }
    final Stroke oldStroke = g2d.getStroke();
    // Numeric outputs draw the connector outline with the heavier stroke.
    if (isNumeric()) {
      g2d.setStroke(new BasicStroke(NUMERIC_STROKE));
    } else {
      g2d.setStroke(new BasicStroke(0.4f));
    }
    if (isConnected()) {
      g2d.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
    } else {
      g2d.setColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
    }

    // The connector is a 10-unit box flush with the left edge of the bounds and centred
    // vertically.
    final int top = bounds.y + (int) Math.floor(bounds.height / 2.0) - (int) Math.floor(5 * zoomFactor);

    if (isStandard()) {
      g2d.fillOval(bounds.x, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
      g2d.setColor(ColorFactory.DARK_GRAY_AWT());
      g2d.drawOval(bounds.x, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
    } else {
      g2d.fillRect(bounds.x, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
      g2d.setColor(ColorFactory.DARK_GRAY_AWT());
      g2d.drawRect(bounds.x, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
    }
    g2d.setStroke(oldStroke);
  }

  /**
   * Draw the user text.
   *
   * @param g2d - GC for the canvas.
   * @param zoomFactor - double to control the size in the printer device.
   * @param bounds - Rectangle assigned for this tag by the Vista framework.
   */
  protected void drawText(final Graphics2D g2d, final double zoomFactor, final Rectangle bounds) {
    final String userText = getText();
    if (userText != null) {
      // Draw the user text
      g2d.setColor(Color.BLACK);
      final Font oldFont = g2d.getFont();
      g2d.setFont(getAWTUserTextFont(zoomFactor));
      final FontRenderContext frc = g2d.getFontRenderContext();
      final Rectangle2D r = g2d.getFont().getStringBounds(userText, frc);
      final int strWidth = (int) Math.round(r.getWidth());
      final int strHeight = (int) Math.round(r.getHeight());
      final byte[] bytes = null;
      final String strTmp = null;

      final int corregirEntradas = 10;
      final int gapDrawText = (int) (corregirEntradas * zoomFactor);
      // Baseline offset is 12 units, or 13 when wide characters are needed.
      int correcionYUserText = (int) (12 * zoomFactor);

      final boolean isLandscape = IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape();
      if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
        correcionYUserText = (int) (13 * zoomFactor);
      }

      // Text is left-aligned, starting gapDrawText after the right edge of the circle.
      final int xText = xCircle + this.diametro + gapDrawText;
      //Evaluas si el texto necesita 2 lineas o no.
      if (userText.length() > 20) {
        // Over 20 characters, the first line holds the first 20 and the second holds the rest, cut
        // to 18 plus ".." when longer than 20. Example: 50 characters give 0-19 on top and 20-37
        // plus ".." below.
        String firstLine = userText.substring(0, 20);
        String secondLine = userText.substring(20);
        if (secondLine.length() > 20) {
          secondLine = secondLine.substring(0, 18) + "..";
        }
        g2d.drawString(firstLine, xText, bounds.y + correcionYUserText);
        if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !isLandscape) {
          // The second line sits one full text height lower, or one pixel less unless wide
          // characters are printed in portrait.
          g2d.drawString(secondLine, xText, bounds.y + correcionYUserText + strHeight);
        } else {
          g2d.drawString(secondLine, xText, bounds.y + correcionYUserText + (strHeight - 1));
        }
      } else {
        g2d.drawString(userText, xText, bounds.y + correcionYUserText);
      }

      // Stores the width of the whole text, not of the printed line, even when the text was split.
      _textLen = strWidth;
      g2d.setFont(oldFont);
    }
  }

  protected int getTextLength() {
    return _textLen;
  }

  protected abstract boolean isTemp();

  /**
   * Get the text to be displayed.
   *
   * @return String - text to be displayed.
   */
  protected abstract String getText();

  /**
   * Draw the associated image.
   *
   * @param g2d - GC for the canvas.
   * @param zoomFactor - double to control the size in the printer device.
   * @param bounds - Rectangle assigned for this tag by the Vista framework.
   */
  protected abstract void drawImage(final Graphics2D g2d, final double zoomFactor, final Rectangle bounds);

  protected abstract String getTextwithoutUserText();

  @Override
  public boolean isStandard() {
    // If the output is used, it is standard if
    // it is a standard output thus not in the
    // exist list
    final String s = getTextwithoutUserText();
    // getTextwithoutUserText must not return null here. The temporary marker is never standard.
    if (!s.equalsIgnoreCase(TableBlock2.TEMP_STRING)) {
      final HardwareConfiguration ehi = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
      // Standard outputs, fieldbus I/O and interface module outputs all count as standard. The
      // result is recomputed on every call and ignores setStandard.
      return ehi.isStandardOutput(s) || ehi.isFieldbusIO(s) || ehi.isInterfaceModuleOutput(s);
    } else {
      return false;
    }
  }

}
