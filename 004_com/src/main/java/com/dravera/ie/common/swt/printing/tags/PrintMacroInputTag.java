/*
 * Prints the input tag of a macro block: a lead line, a filled circle, the IO name right-aligned
 * to the left of the circle, and a connector at the tag's right edge. Connected and standard state
 * are read from the MacroConnectorBlock once, in the constructor. paintTag calls createTagModel
 * before it reads the inherited startLineX, startLineY, finnishLineY, xCircle, yCircle and
 * diametro fields. It then hands the scaled tag rectangle to drawText and drawConnector.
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
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintMacroInputTag extends PrintEmptyMacroInputTag {

	private final MacroConnectorBlock _controller;

	/**
	 * The standard flag passed to super is replaced straight away by the controller's own
	 * isStandard value, so the argument has no lasting effect here.
	 */
	public PrintMacroInputTag(Rectangle boundsOfBlock, boolean standard, MacroConnectorBlock controller) {
		super(boundsOfBlock, standard);
		_controller = controller;
		setConnected(controller.isConnected());
		setStandard(controller.isStandard());
	}

	/**
	 * The unscaled bounds are turned into a page rectangle. With yPosition 100, bounds.y 5, height
	 * 20 and scale 1.5: the lower border is 100+floor(37.5)=137 and the upper border is
	 * floor(107.5)=107, so the height is 30. The width is floored and then reduced by one pixel.
	 */
	@Override
	public void paintTag(Graphics2D g2, int xPosition, int yPosition, double scaleFactor) {
		createTagModel(xPosition, yPosition, scaleFactor);
		int yLowerBorderOfTag = yPosition + (int) Math.floor((getBounds().y + getBounds().height) * scaleFactor);
		int yUpperBorderOfTag = (int) Math.floor(yPosition + getBounds().y * scaleFactor);
		int xLeftBorderOfTag = xPosition + (int) Math.floor(getBounds().x * scaleFactor);
		int widthOfTag = (int) Math.floor(getBounds().width * scaleFactor) - 1;
		int heightOfTag = yLowerBorderOfTag - yUpperBorderOfTag;
		Rectangle boundsOfBlock = new Rectangle(xLeftBorderOfTag, yUpperBorderOfTag, widthOfTag, heightOfTag);
		g2.setColor(Color.BLACK);
		g2.setStroke(new BasicStroke((float) 0.4));
		// The line is drawn solid black first. For standard tags a gray dashed line with 2-unit
		// dashes is drawn over the same path, so the black line shows through the gaps.
		int correctiveFactorYPosLine = getCorrectiveScaleFactorYPosLineTag(scaleFactor);
		g2.drawLine(startLineX, startLineY + correctiveFactorYPosLine, boundsOfBlock.x + 1 + boundsOfBlock.width,
				finnishLineY + correctiveFactorYPosLine);
		if (isStandard()) {
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke((float) 0.4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, (float) 0.4,
					new float[] { 2.0f }, 0.0f));
			g2.drawLine(startLineX, startLineY + correctiveFactorYPosLine, boundsOfBlock.x + 1 + boundsOfBlock.width,
					finnishLineY + correctiveFactorYPosLine);
		}
		// The circle fill marks the tag as standard or safe, using the same test as the dashed
		// overlay.
		if (isStandard()) {
			g2.setColor(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
		} else {
			g2.setColor(ColorFactory.COLOUR_SAFE_BLOCK_AWT());
		}
		g2.fillOval(xCircle, yCircle, diametro, diametro);
		drawText(g2, scaleFactor, boundsOfBlock);
		drawConnector(g2, scaleFactor, boundsOfBlock);
	}

	/**
	 * Text ends 10*scale to the left of the circle. Texts over 36 characters are split: the last
	 * 36 characters go on the first line and the start goes on the line below. If that start is
	 * longer than 36, it is cut to 34 characters plus "..". For an 80-character text, the top line
	 * holds characters 44 to 79, and characters 0 to 43 become the first 34 plus "..". The
	 * caller's font is restored at the end.
	 */
	protected void drawText(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
		String text = getText();
		if (text != null) {
			g2.setColor(Color.BLACK);
			Font myfont = g2.getFont();
			g2.setFont(getAWTUserTextFont(scaleFactor));
			g2.setBackground(null);
			FontRenderContext frc = g2.getFontRenderContext();
			Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
			int widthText = (int) Math.round(bounds.getWidth());
			int heightText = (int) Math.round(bounds.getHeight());
			FontRenderContext frcUp = null;
			FontRenderContext frcLow = null;
			int xPosText = (int) (10 * scaleFactor);
			int yPosText = boundsOfBlock.y + (int) (10 * scaleFactor);
			boolean is_page_orientaion_landscape = IPrintPDFController.SingleTon.getInstance()
					.isPageOrientationLandscape();
			// When wide characters are needed, the two-line baseline moves down from 10*scale to
			// 13*scale. The single-line branch below ignores yPosText and uses 16*scale.
			if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
				yPosText = boundsOfBlock.y + (int) (13 * scaleFactor);
			}

			if (text.length() > 36) {
				String upperText = text.substring(text.length() - 36);
				String lowerText = text.substring(0, text.length() - 36);
				if (lowerText.length() > 36) {
					lowerText = lowerText.substring(0, 34) + "..";
				}
				frcUp = g2.getFontRenderContext();
				int widthUpperText = (int) Math.round(g2.getFont().getStringBounds(upperText, frcUp).getWidth());
				frcLow = g2.getFontRenderContext();
				int widthLowerText = (int) Math.round(g2.getFont().getStringBounds(lowerText, frcLow).getWidth());

				g2.drawString(upperText, xCircle - widthUpperText - xPosText, yPosText);
				// The second line sits one text height below the first. It is one pixel higher,
				// except for wide-character languages in portrait orientation.
				if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !is_page_orientaion_landscape) {
					g2.drawString(lowerText, xCircle - widthLowerText - xPosText, yPosText + heightText);
				} else {
					g2.drawString(lowerText, xCircle - widthLowerText - xPosText, yPosText + heightText - 1);
				}
			} else {
				g2.drawString(text, xCircle - widthText - xPosText, boundsOfBlock.y + (int) (16 * scaleFactor));
			}
			g2.setFont(myfont);
		}

	}

	/**
	 * The connector is a square 10*scale wide, right-aligned to the tag's right edge and centred
	 * vertically. With height 30 and scale 1.5, its top is y+15-7=y+8 and its size is 15. Standard
	 * tags get a circle instead of a square. The fill colour shows the connected state and the
	 * outline is dark gray.
	 */
	protected void drawConnector(Graphics2D g2, double scaleFactor, Rectangle boundsOfBlock) {
		int startConnectorImageX = boundsOfBlock.x + boundsOfBlock.width - (int) (10 * scaleFactor) + 1;
		int startConnectorImageY = boundsOfBlock.y + (int) Math.floor(boundsOfBlock.height / 2D)
				- (int) Math.floor(5 * scaleFactor);
		g2.setStroke(new BasicStroke((float) 0.4));
		if (isConnected()) {
			g2.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		} else {
			g2.setColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
		}
		if (isStandard()) {
			g2.fillOval(startConnectorImageX, startConnectorImageY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
			g2.setColor(ColorFactory.DARK_GRAY_AWT());
			g2.drawOval(startConnectorImageX, startConnectorImageY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
		} else {
			g2.fillRect(startConnectorImageX, startConnectorImageY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
			g2.setColor(ColorFactory.DARK_GRAY_AWT());
			g2.drawRect(startConnectorImageX, startConnectorImageY, (int) (10 * scaleFactor), (int) (10 * scaleFactor));
		}
	}

	/**
	 * The equipment ID is prefixed to the IO name and shortened to its last four characters. For
	 * example, "EQ12345" gives "(...2345) name" and "A1" gives "(A1) name". A null or empty ID
	 * leaves the name unchanged.
	 */
	private String getText() {
		String text = _controller.getGuiIoName();
		String equipmentID = _controller.getEquipmentId();
		if (equipmentID != null) {
			if (equipmentID.length() > 4) {
				String label = equipmentID.substring(equipmentID.length() - 4);
				return "(..." + label + ") " + text;
			}
			if (equipmentID.length() <= 4 && equipmentID.length() > 0) {
				return "(" + equipmentID + ") " + text;
			}
		}
		return text;
	}

}
