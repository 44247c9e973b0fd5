/*
 * Base for printed output tags. It draws a connector at the tag's left edge and the label to its
 * right, and it classifies the tag as standard or safe through the hardware configuration.
 * Subclasses supply the label and the raw output name. drawText records the width of the label it
 * measured, which subclasses can read through getTextLength after a paint.
 */
package com.dravera.ie.common.swt.printing.tags;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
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

public abstract class PrintOutputTag extends APrintUsedTag {

	/**
	 * This is the pixel width of the whole label as last measured, even when the label was split
	 * over two lines. It stays 0 until a non-null label has been drawn.
	 */
	private int _textLen;

	public PrintOutputTag(Rectangle boundsOfBlock, AbstractBlockController controller) {
		super(boundsOfBlock, controller);
	}

	@Override
	protected void drawConnector(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
		// Copy-module outputs that are decentralised with their own power supply get no connector.
		// The same holds for temp blocks of the interface power-supply type.
		if (getController() instanceof CopyModuleBlockModel) {
			CopyModuleBlockModel model = (CopyModuleBlockModel) getController();
			if (model.isDecentralisedOutputWithPowerSupply()
					|| (model.isTempBlock() && model.getBlock()
							.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)) {
				// dont paint the connector to the outputblock, if this IL
				// Outputblock is decentraliced with a power supply!
				return;
			}
		}

		Stroke tempStroke = g2.getStroke();
		g2.setStroke(new BasicStroke((float) 0.4));
		if (isConnected()) {
			g2.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		} else {
			g2.setColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
		}
		// The 10*scale connector is centred vertically. With height 30 and scale 2, its top is
		// y+15-10=y+5.
		int startConnectorY = boundsOfBlock.y + (int) Math.floor(boundsOfBlock.height / 2D)
				- (int) Math.floor(5 * scaleFactor);
		if (isStandard()) {
			g2.fillOval(boundsOfBlock.x, startConnectorY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
			g2.setColor(ColorFactory.DARK_GRAY_AWT());
			g2.drawOval(boundsOfBlock.x, startConnectorY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
		} else {
			g2.fillRect(boundsOfBlock.x, startConnectorY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
			g2.setColor(ColorFactory.DARK_GRAY_AWT());
			g2.drawRect(boundsOfBlock.x, startConnectorY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
		}
		g2.setStroke(tempStroke);
	}

	@Override
	protected void drawText(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
		String text = getText();
		if (text != null) {
			g2.setColor(Color.BLACK);
			Font myfont = g2.getFont();
			g2.setFont(getAWTUserTextFont(scaleFactor));
			FontRenderContext frc = g2.getFontRenderContext();
			Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
			int widthText = (int) Math.round(bounds.getWidth());
			int heightText = (int) Math.round(bounds.getHeight());
			FontRenderContext frcUp = null;
			FontRenderContext frcLow = null;
			// Text starts 13*scale past the left edge. For wide characters in portrait orientation
			// it starts at 15*scale, and in both wide-character orientations the baseline moves to
			// 13*scale.
			int xPosText = boundsOfBlock.x + (int) (13 * scaleFactor);
			int yPosText = boundsOfBlock.y + (int) (12 * scaleFactor);
			boolean is_page_orientaion_landscape = IPrintPDFController.SingleTon.getInstance()
					.isPageOrientationLandscape();

			if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
				if (!is_page_orientaion_landscape) {
					xPosText = boundsOfBlock.x + (int) (15 * scaleFactor);
				}
				yPosText = boundsOfBlock.y + (int) (13 * scaleFactor);
			}
			// The first 36 characters go on the top line. The remainder goes below, cut to 34
			// characters plus ".." if it is longer than 36.
			if (text.length() > 36) {
				String upperText = text.substring(0, 36);
				String lowerText = text.substring(36);
				if (lowerText.length() > 36) {
					lowerText = lowerText.substring(0, 34) + "..";
				}

				g2.drawString(upperText, xPosText, yPosText);
				if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !is_page_orientaion_landscape) {
					g2.drawString(lowerText, xPosText, yPosText + heightText);
				} else {
					g2.drawString(lowerText, xPosText, yPosText + heightText - 1);
				}
			} else {
				// The single-line case uses fixed 13*scale and 16*scale offsets, so the
				// wide-character adjustments above do not apply to it.
				g2.drawString(text, boundsOfBlock.x + (int) (13 * scaleFactor), boundsOfBlock.y + (int) (16 * scaleFactor));
			}
			_textLen = widthText;
			g2.setFont(myfont);
		}
	}

	protected int getTextLength() {
		return _textLen;
	}

	protected abstract String getTextwithoutUserText();

	protected abstract String getText();

	/**
	 * The raw output name must not be null here. A name equal to the temp marker (case ignored) is
	 * never standard. Any other name is standard when the hardware configuration reports it as a
	 * standard output, a fieldbus IO or an interface-module output.
	 */
	@Override
	public boolean isStandard() {
		String filter_out_user_text = getTextwithoutUserText();
		if (!filter_out_user_text.equalsIgnoreCase(TableBlock2.TEMP_STRING)) {
			HardwareConfiguration hardwareConfig = MiddlewareHolder.getMiddleware().getProject()
					.getHardwareInterface();
			return hardwareConfig.isStandardOutput(filter_out_user_text)
					|| hardwareConfig.isFieldbusIO(filter_out_user_text)
					|| hardwareConfig.isInterfaceModuleOutput(filter_out_user_text);
		}
		return false;
	}

}
