/*
 * Prints the output tag of a macro block, mirroring the input tag. A lead line runs from the tag's
 * left edge to the circle, the IO name is left-aligned after the circle, and a connector is placed
 * to the left of the tag. Connected and standard state come from the MacroConnectorBlock in the
 * constructor. paintTag calls createTagModel before it reads the inherited line and circle fields.
 * It passes the scaled rectangle to drawText, but passes the raw position and scale to
 * drawConnector.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintMacroOutputTag extends PrintEmptyMacroOutputTag {

	private final MacroConnectorBlock _controller;

	/**
	 * The standard argument given to super is replaced by the controller's isStandard value.
	 */
	public PrintMacroOutputTag(Rectangle boundsOfBlock, boolean standard, MacroConnectorBlock controller) {
		super(boundsOfBlock, standard);
		_controller = controller;
		setConnected(controller.isConnected());
		setStandard(controller.isStandard());
	}

	@Override
	public void paintTag(Graphics2D g2, int xPosition, int yPosition, double scaleFactor) {
		createTagModel(xPosition, yPosition, scaleFactor);
		// Same scaling as the input tag: the borders are floored separately, and one pixel is
		// taken off the width.
		int yLowerBorderOfTag = yPosition + (int) Math.floor((getBounds().y + getBounds().height) * scaleFactor);
		int yUpperBorderOfTag = (int) Math.floor(yPosition + getBounds().y * scaleFactor);
		int xLeftBorderOfTag = xPosition + (int) Math.floor(getBounds().x * scaleFactor);
		int widthOfTag = (int) Math.floor(getBounds().width * scaleFactor) - 1;
		int heightOfTag = yLowerBorderOfTag - yUpperBorderOfTag;
		Rectangle boundsOfBlock = new Rectangle(xLeftBorderOfTag, yUpperBorderOfTag, widthOfTag, heightOfTag);
		
		g2.setColor(Color.BLACK);
		g2.setStroke(new BasicStroke((float) 0.4));
		int correctFactorYPosLine = getCorrectiveScaleFactorYPosLineTag(scaleFactor);
		// The line runs from the tag's left border to startLineX. Standard tags get a gray dashed
		// copy drawn on top.
		g2.drawLine(boundsOfBlock.x, startLineY + correctFactorYPosLine, startLineX,
				finnishLineY + correctFactorYPosLine);
		if (isStandard()) {
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke((float) 0.4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, (float) 0.4,
					new float[] { 2.0f }, 0.0f));
			g2.drawLine(boundsOfBlock.x, startLineY + correctFactorYPosLine, startLineX,
					finnishLineY + correctFactorYPosLine);
		}
		if (isStandard()) {
			g2.setColor(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
		} else {
			g2.setColor(ColorFactory.COLOUR_SAFE_BLOCK_AWT());
		}
		g2.fillOval(xCircle, yCircle, diametro, diametro);
		drawText(g2, scaleFactor, boundsOfBlock);
		drawConnector(g2, xPosition, yPosition, scaleFactor);
	}

	/**
	 * Text starts 10*scale past the circle's right edge. Texts over 36 characters keep their first
	 * 36 characters on the top line. The rest goes below and is cut to 34 characters plus ".."
	 * when it is longer than 36. For a 90-character text, the second line is characters 36 to 69
	 * plus "..". The baseline is 12*scale, or 13*scale for wide characters, and the single-line
	 * case uses the same baseline.
	 */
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
			int xPosText = (int) (10 * scaleFactor);
			int yPosText = boundsOfBlock.y + (int) (12 * scaleFactor);
			boolean is_page_orientaion_landscape = IPrintPDFController.SingleTon.getInstance()
					.isPageOrientationLandscape();
			if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
				yPosText = boundsOfBlock.y + (int) (13 * scaleFactor);
			}
			xPosText = xPosText + xCircle + diametro;
			if (text.length() > 36) {
				String upperText = text.substring(0, 36);
				String lowerText = text.substring(36);
				if (lowerText.length() > 36) {
					lowerText = lowerText.substring(0, 34) + "..";
				}
				g2.drawString(upperText, xPosText, yPosText);
				// The second line drops one text height, minus one pixel unless wide characters
				// are printed in portrait orientation.
				if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !is_page_orientaion_landscape) {
					g2.drawString(lowerText, xPosText, yPosText + heightText);
				} else {
					g2.drawString(lowerText, xPosText, yPosText + heightText - 1);
				}
			} else {
				g2.drawString(text, xPosText, yPosText);
			}
			g2.setFont(myfont);
		}
	}

	/**
	 * Nothing is drawn once the connector is connected. The position is recomputed from getBounds
	 * rather than taken from paintTag's rectangle. With scale 2 the connector is 20 wide, sits 48
	 * pixels left of the tag's left border, and its top is at top+20-4=top+16. A circle marks
	 * standard tags and a square marks safe ones, both outlined in black. Only the stroke is
	 * restored afterwards; the colour and background stay as set.
	 */
	protected void drawConnector(Graphics2D g2, int xPosition, int yPosition, double scaleFactor) {
		if (isConnected()) {
			return;
		}
		Rectangle boundsOfBlock = getBounds();
		int yUpperBorderOfTag = (int) Math.floor(yPosition + boundsOfBlock.y * scaleFactor);
		int xLeftBorderOfTag = xPosition + (int) Math.floor(boundsOfBlock.x * scaleFactor);
		int widthAndHeightOfConnector = (int) (10 * scaleFactor);
		int startConnectorImageX = xLeftBorderOfTag - (int) (24 * scaleFactor);
		int startConnectorImageY = yUpperBorderOfTag + widthAndHeightOfConnector - (int) (2 * scaleFactor);
		Stroke tempStroke = g2.getStroke();
		g2.setStroke(new BasicStroke((float) 0.4));
		g2.setColor(getConnectorColour());
		g2.setBackground(getConnectorColour());
		if (isStandard()) {
			g2.fillOval(startConnectorImageX, startConnectorImageY, widthAndHeightOfConnector,
					widthAndHeightOfConnector);
			g2.setColor(Color.BLACK);
			g2.drawOval(startConnectorImageX, startConnectorImageY, widthAndHeightOfConnector,
					widthAndHeightOfConnector);
		} else {
			g2.fillRect(startConnectorImageX, startConnectorImageY, widthAndHeightOfConnector,
					widthAndHeightOfConnector);
			g2.setColor(Color.BLACK);
			g2.drawRect(startConnectorImageX, startConnectorImageY, widthAndHeightOfConnector,
					widthAndHeightOfConnector);
		}
		g2.setStroke(tempStroke);
	}

	/**
	 * The equipment ID is appended after the IO name, shortened to its last four characters. For
	 * example, "EQ12345" gives "name (...2345)". A null or empty ID returns the name alone.
	 */
	private String getText() {
		String text = _controller.getGuiIoName();
		String equipmentID = _controller.getEquipmentId();
		if (equipmentID != null) {
			if (equipmentID.length() > 4) {
				String label = equipmentID.substring(equipmentID.length() - 4);
				return text + " (..." + label + ")";
			}
			if (equipmentID.length() <= 4 && equipmentID.length() > 0) {
				return text + " (" + equipmentID + ")";
			}
		}
		return text;
	}
}
