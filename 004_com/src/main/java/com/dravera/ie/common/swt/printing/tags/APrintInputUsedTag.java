package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.blocks.ConnectorPainter;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.HardwareModuleRef;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Used input tag model for printing.
 *
 */
public abstract class APrintInputUsedTag extends PrintEmptyInputTag {

  /**
   * May be null; every use below checks for null or uses instanceof, which is false for null.
   */
  private final AbstractBlockController _controller;

  /**
   * Width of the whole user text in the tag font, set by drawText; stays 0 until a non-null text
   * has been drawn.
   */
  private int _textLen;

  /**
   * Constructor.
   *
   * @param bounds - SWT object for the tag bounds
   * @param controller - AbstractBlockController for this print tag.
   */
  public APrintInputUsedTag(final Rectangle bounds, final AbstractBlockController controller) {
    super(bounds, true);
    _controller = controller;
  }

  /**
   * Return the controller of this print tag.
   *
   * @return AbstractBlockController - controller for this print input tag.
   */
  public AbstractBlockController getController() {
    return _controller;
  }

  @Override
  public void paintTag(final Graphics2D g2d, final int xOrigin, final int yOrigin, final double zoomFactor) {
    // Runs before anything is drawn and before the inherited line and circle coordinates
    // (startLineX, xCircle, diametro) are read below.
    createTagModel(xOrigin, yOrigin, zoomFactor);

    final Rectangle bounds = getBounds();
    // Top and bottom edges are scaled separately, so the height is the difference of the scaled
    // edges; the width loses one pixel, as in the other used tags.
    final int by = yOrigin + (int) Math.floor((bounds.y + bounds.height) * zoomFactor);
    final int ty = (int) Math.floor(yOrigin + bounds.y * zoomFactor);

    final Rectangle printbounds = new Rectangle(xOrigin + (int) Math.floor(bounds.x * zoomFactor), ty, (int) Math.floor(bounds.width
        * zoomFactor) - 1, by - ty);

    g2d.setColor(Color.BLACK);
    final BasicStroke bs = new BasicStroke(0.4f);

    // This stroke survives only for tags that are neither standard nor numeric, because those two
    // branches set their own. Speed monitor inputs get a dashed line.
    if (isVirtual()) {
      g2d.setStroke(new BasicStroke(.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, .5f, new float[] { 2 }, 0f));
    } else {
      g2d.setStroke(bs);
    }
    // Either 1 or 0 depending on zoom and page orientation; it shifts the connection line down by
    // at most one pixel.
    final int correccionPageOrientationY = getCorrectiveScaleFactorYPosLineTag(zoomFactor);
    if (isStandard()) {
      g2d.setColor(Color.GRAY);
      g2d.setStroke(new BasicStroke(0.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.4f, new float[] { 2 }, 0.0f));
      g2d.drawLine(startLineX, startLineY + correccionPageOrientationY, printbounds.x + 1 + printbounds.width, finnishLineY
          + correccionPageOrientationY);
    } else if (isNumeric()) {
      g2d.setColor(Color.BLACK);
      g2d.setStroke(new BasicStroke(NUMERIC_STROKE));
      g2d.drawLine(startLineX, startLineY + correccionPageOrientationY, printbounds.x - 1 + printbounds.width, finnishLineY
          + correccionPageOrientationY);
    } else {
      g2d.drawLine(startLineX, startLineY + correccionPageOrientationY, printbounds.x + 1 + printbounds.width, finnishLineY
          + correccionPageOrientationY);
    }

    // Fill precedence is temporary, then problem, then standard, then safe. The problem colour
    // applies only to CopyModuleBlockModel controllers.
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

    // Text, image, then connector, so later parts paint over earlier ones where they overlap.
    drawText(g2d, zoomFactor, printbounds);

    drawImage(g2d, zoomFactor, printbounds);
    drawConnector(g2d, zoomFactor, printbounds);
  }

  /**
   * Draw the user text.
   *
   * @param g2d - GC for the canvas.
   * @param zoomFactor - double to control the size in the printer device.
   * @param bounds - Rectangle assigned for this tag by the Vista framework.
   */
  protected void drawText(final Graphics2D g2d, final double zoomFactor, final Rectangle bounds) {
    // Null text skips all text drawing and leaves _textLen unchanged.
    final String userText = getText();
    if (userText != null) {
      // Draw the user text
      g2d.setColor(Color.BLACK);
      final Font oldFont = g2d.getFont();
      g2d.setFont(getAWTUserTextFont(zoomFactor));
      g2d.setBackground(null);
      final FontRenderContext frc = g2d.getFontRenderContext();
      final Rectangle2D r = g2d.getFont().getStringBounds(userText, frc);
      final int strWidth = (int) Math.round(r.getWidth());
      final int strHeight = (int) Math.round(r.getHeight());
      final byte[] bytes = null;
      final String strTmp = null;

      final int corregirEntradas = 10;
      // Gap between the end of the text and the circle, 10 units scaled; for example 15 pixels at
      // zoom 1.5.
      final int gapDrawText = (int) (corregirEntradas * zoomFactor);
      int correcionYUserText = (int) (corregirEntradas * zoomFactor);

      final boolean isLandscape = IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape();

      if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
        correcionYUserText = (int) (13 * zoomFactor);
      }

      //Evaluas si el texto necesita 2 lineas o no.
      if (userText.length() > 20) {
        // Over 20 characters the text splits. The first printed line holds the last 20 characters,
        // and the second holds the leading rest, cut to 18 plus ".." when that rest exceeds 20.
        // Example: 45 characters give characters 25-44 on top and 0-17 plus ".." below.
        String firstLine = userText.substring(userText.length() - 20);
        String secondLine = userText.substring(0, userText.length() - 20);
        if (secondLine.length() > 20) {
          secondLine = secondLine.substring(0, 18) + "..";
        }

        FontRenderContext frc1 = g2d.getFontRenderContext();
        final Rectangle2D R1 = g2d.getFont().getStringBounds(firstLine, frc1);
        final int strWidth1 = (int) Math.round(R1.getWidth());

        frc1 = g2d.getFontRenderContext();
        final Rectangle2D R2 = g2d.getFont().getStringBounds(secondLine, frc1);
        final int strWidth2 = (int) Math.round(R2.getWidth());

        // Each line is right-aligned so it ends gapDrawText before the circle.
        g2d.drawString(firstLine, xCircle - strWidth1 - gapDrawText, bounds.y + correcionYUserText);
        if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !isLandscape) {
          // The second line sits one full text height lower, or one pixel less unless wide
          // characters are printed in portrait.
          g2d.drawString(secondLine, xCircle - strWidth2 - gapDrawText, bounds.y + correcionYUserText + strHeight);
        } else {
          g2d.drawString(secondLine, xCircle - strWidth2 - gapDrawText, bounds.y + correcionYUserText + (strHeight - 1));
        }
      } else {
        // Single-line text uses a fixed 16-unit baseline rather than correcionYUserText.
        g2d.drawString(userText, xCircle - strWidth - gapDrawText, bounds.y + (int) (16 * zoomFactor));
      }
      // Stores the width of the whole text, not of the printed line, even when the text was split.
      _textLen = strWidth;
      g2d.setFont(oldFont);
    }
  }

  /**
   * Draw the connector.
   *
   * @param g2d - GC for the canvas.
   * @param zoomFactor - double to control the size in the printer device.
   * @param bounds - Rectangle assigned for this tag by the Vista framework.
   */
  protected void drawConnector(final Graphics2D g2d, final double zoomFactor, final Rectangle bounds) {
    // If enabled : draw the connector
    // Do not draw the connector if the input is connect to an input block.

    //Los modulos status no pueden tener conectores
    //Las Entradas Conectadas a Bloques de Entradas tampoco pueden tener conectores
    //Las Entradas de MBX press pulse detection tampoco pueden tener conectores
    if ((isConnected() && (_controller == null || isConnectedToAnInputBlock())) || isConnectedToAStatusBlock() || isMBXPressPulseDetection()) {
      // No connector for a connected tag whose controller is null or an input block controller,
      // for status modules (HardwareModuleRef blocks), or for press pulse detection inputs.
      return;
    }
    // The connector is a 10-unit box flush with the right edge of the bounds and centred
    // vertically; at zoom 2 it is 20 pixels wide with left = x + width - 19.
    final int left = bounds.x + bounds.width - (int) (10 * zoomFactor) + 1;
    final int top = bounds.y + (int) Math.floor(bounds.height / 2.0) - (int) Math.floor(5 * zoomFactor);

    final Stroke oldStroke = g2d.getStroke();
    g2d.setStroke(new BasicStroke(0.4f));

    if (isConnected()) {
      g2d.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
    } else {
      g2d.setColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
    }
    // Standard tags get a round connector, all others a square one.
    if (isStandard()) {
      g2d.fillOval(left, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
      g2d.setColor(ColorFactory.DARK_GRAY_AWT());
      g2d.drawOval(left, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
    } else {
      g2d.fillRect(left, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
      g2d.setColor(ColorFactory.DARK_GRAY_AWT());
      g2d.drawRect(left, top, (int) (10 * zoomFactor), (int) (10 * zoomFactor));
    }

    // Off by default; subclasses override this and getAWTShortCutConnectorImage to lay the image,
    // scaled to the connector box, over it.
    if (isShortCutDetectionOn()) {
      final BufferedImage image = getAWTShortCutConnectorImage();
      if (image != null) {
        final Color oldCol = g2d.getColor();
        g2d.setColor(new Color(1.0f, 0.0f, 0.0f, 0.5f));
        g2d.drawImage(image, left, top, left + (int) (10 * zoomFactor), top + (int) (10 * zoomFactor), 0, 0, image.getWidth(), image.getHeight(), null);
        g2d.setColor(oldCol);
      }
    }
    // Restored before the negation circle, which therefore starts from the stroke set on entry.
    g2d.setStroke(oldStroke);
    // Negated copy module inputs get a negation circle at the connector's top-left position.
    if (getController() instanceof CopyModuleBlockModel && ((CopyModuleBlockModel) getController()).isNegated()) {
      final int negationcircletextSize = (int) (4 * zoomFactor);
      final int corregirEntradasNegacionCircle = 2;

      final boolean isLandscape = IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape();

      if (!isLandscape) {
        final int gapDrawText = (int) (corregirEntradasNegacionCircle * zoomFactor);
      }

      ConnectorPainter.drawOutputNegationCircle(g2d, left + 0, top, zoomFactor);

    }
  }

  private boolean isMBXPressPulseDetection() {
    return _controller instanceof PressPulseDetectionBlockModel;
  }

  protected int getTextLength() {
    return _textLen;
  }

  protected boolean isShortCutDetectionOn() {
    return false;
  }

  protected Image getShortCutConnectorImage() {
    return null;
  }

  protected BufferedImage getAWTShortCutConnectorImage() {
    return null;
  }

  @Override
  public boolean isStandard() {
    // Overrides the flag from setStandard and is recomputed from the hardware configuration on
    // every call. Connection and interface modules are never standard.
    if (getController() != null && (getController().isConnectionModule() || getController().isInterfaceModule())) {
      return false;
    }
    // If the input is used, it is standard if
    // it is a standard input thus not in the
    // exist list
    final String s = getTextwithoutUserText();
    // getTextwithoutUserText must not return null here. The temporary marker is never standard.
    if (!s.equalsIgnoreCase(TableBlock2.TEMP_STRING)) {
      final HardwareConfiguration ehi = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

      // Return isStandard depending on additional hint
      if (getController() != null) {
        final LogicProgramManager bi = getController().getBlockInterface();
        // A device program connector counts as standard unless it is a safe one.
        return ehi.isStandardInput(s, true) || (bi.isDeviceProgramConnectorIO(s) && !bi.isDeviceProgramConnectorIOSafe(s));
      } else {
        return ehi.isStandardInput(s, true);
      }
    } else {
      return false;
    }
  }

  @Override
  public boolean isNumeric() {
    // Also recomputed per call instead of read from setNumeric; an input is numeric when the
    // hardware configuration lists it as an analog input.
    if (getController() != null && (getController().isConnectionModule() || getController().isInterfaceModule())) {
      return false;
    }

    final String userText = getTextwithoutUserText();
    final HardwareConfiguration ehi = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    return ehi.isMBxAnalogInput(userText);
  }

  private boolean isConnectedToAnInputBlock() {
    return _controller instanceof InputBlockController;
  }

  private boolean isConnectedToAStatusBlock() {
    return _controller != null && _controller.getBlock() instanceof HardwareModuleRef;
  }

  private boolean isVirtual() {
    return getController() instanceof SpeedMonitorInputBlock;
  }

  protected boolean isTemp() {
    return false;
  }

  protected abstract String getTextwithoutUserText();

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
  protected abstract void drawImage(Graphics2D g2d, double zoomFactor, Rectangle bounds);
}
