/*
 * Draws one logic block onto an AWT Graphics2D for printing, using the block's controller, its
 * unscaled grid bounds, a print scale and a page offset. Each helper maps an unscaled coordinate
 * to page pixels as offset plus coordinate times scale, and reads icon, text and divider positions
 * from the print sizing strategy taken at construction. paintBlock is left to subclasses, which
 * can call the protected helpers for background, icons, reset strip, user text, info text and
 * module number. The colours and shading depend on the controller's temporary, problem and
 * standard flags. Connector details default to empty arrays and the input index mappings to
 * identity.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintBlock;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public abstract class APrintBlock implements IPrintBlock
{
	/**
	 * Print sizing strategy from the workspace manager; it supplies positions in unscaled units,
	 * which the helpers multiply by the scale.
	 */
	protected IWorkspaceSizingStrategy	_sizes;
	/**
	 * May be null: getGridX, getGridY, getNumInputs and getNumOutputs allow that, but the drawing
	 * helpers and the delegating getters dereference it directly.
	 */
	private AbstractBlockController	_controller;
	private final Rectangle		_bounds;
	protected double		_scale;
	private final int		_offX;
	private final int		_offY;
	/**
	 * Read once in the constructor, so a later change of page orientation does not reach this
	 * block; drawUserText uses it to adjust line spacing.
	 */
	protected boolean 				_landscape;

	public APrintBlock(AbstractBlockController ctrl, Rectangle bounds, double scale, int offX, int offY)
	{
		this._controller = ctrl;
		this._bounds = bounds;
		this._scale = scale;
		this._offX = offX;
		this._offY = offY;
		this._landscape = IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape();
		this._sizes = MPNOZFrame.getWorkspaceManager().getPrintSizingStrategy();
	}

	public double getScale()
	{
		return _scale;
	}

	public int getOffX()
	{
		return _offX;
	}

	public int getOffY()
	{
		return _offY;
	}

	@Override
	public int getGridX()
	{
		// -1 marks a block without a controller.
		if(getController() == null)
		{
			return -1;
		}
		else
		{
			return getController().getBlockX();
		}
	}

	@Override
	public int getGridY()
	{
		if(getController() == null)
		{
			return -1;
		}
		else
		{
			return getController().getGuiY();
		}

	}

	@Override
	public AbstractBlockController getController()
	{
		return _controller;
	}

	/**
	 * A block without a controller reports zero inputs, and getNumOutputs below likewise reports
	 * zero outputs.
	 */
	protected int getNumInputs()
	{
		if(getController() != null)
			return getController().getNumInputs();
		else
			return 0;
	}

	protected int getNumOutputs()
	{
		if(getController() != null)
			return getController().getNumOutputs();
		else
			return 0;
	}

	public void setController(AbstractBlockController controller)
	{
		_controller = controller;
	}

	public boolean isDoubleBlock()
	{
		return false;
	}

	@Override
	public Rectangle getBounds()
	{
		return _bounds;
	}

	/**
	 * The icon position comes only from the strategy plus offX/offY; the block bounds are not
	 * added. With offX 10, icon x 20 and scale 0.5, x1 = 10 + 10 = 20 and the icon is 16 pixels
	 * wide.
	 */
	protected void drawMainImageIcon(Graphics2D g, double scale, int offX, int offY)
	{
		IconManager iconManager = IconManager.getInstance();
		Point pointIconPos = _sizes.getMainIconCoords();
		BufferedImage image = iconManager.getAWTImageIcon(null, getController().getPrintImage());
		// No image for the controller's print image name means no icon is drawn.
		if(image == null)
		{
			return;
		}

		int x1 = (int) (offX + pointIconPos.x * scale), y1 = (int) (offY + pointIconPos.y * scale);
		g.drawImage(image, x1, y1, x1 + (int) (32 * scale), y1 + (int) (32 * scale), 0, 0, image.getWidth(), image.getHeight(), null);
	}

	protected void drawFilledRect(Graphics2D g, Rectangle bounds, double scale, int offX, int offY)
	{
		// Each component is truncated separately. For example, bounds (40,80,100,60) at scale 0.5
		// with offset (5,5) become (25,45,50,30).
		Rectangle scaledBounds = new Rectangle(offX + (int) (bounds.x * scale), offY + (int) (bounds.y * scale), (int) (bounds.width * scale),
				(int) (bounds.height * scale));

		IconManager iconManager = IconManager.getInstance();

		// The temporary state is checked first, so a block that is both temporary and a problem is
		// drawn as temporary.
		if(getController().isTempBlock())
		{
			g.setColor(ColorFactory.COLOUR_TEMP_CELL_AWT());
			g.setBackground(ColorFactory.COLOUR_TEMP_CELL_AWT());
			g.fillRect(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);

			// The overlay image is stretched over the whole scaled rectangle, whatever its own
			// size.
			BufferedImage over = iconManager.getAWTImageIcon(ColorFactory.COLOUR_TEMP_CELL_AWT(), "images/Print_Temp_Background_square.gif");
			Rectangle imageBounds = new Rectangle(0, 0, over.getWidth(), over.getHeight());
			g.drawImage(over, scaledBounds.x, scaledBounds.y, scaledBounds.x + scaledBounds.width, scaledBounds.y + scaledBounds.height, 0, 0, imageBounds.width,
					imageBounds.height, null);
		}
		else if(getController().isProblemBlock())
		{
			g.setBackground(ColorFactory.COLOUR_PROB_CELL_AWT());
			g.setColor(ColorFactory.COLOUR_PROB_CELL_AWT());
			g.fillRect(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);

			BufferedImage over = iconManager.getAWTImageIcon(ColorFactory.COLOUR_PROB_CELL_AWT(), "images/Print_Prob_Background_square.gif");
			Rectangle imageBounds = new Rectangle(0, 0, over.getWidth(), over.getHeight());
			g.drawImage(over, scaledBounds.x, scaledBounds.y, scaledBounds.x + scaledBounds.width, scaledBounds.y + scaledBounds.height, 0, 0, imageBounds.width,
					imageBounds.height, null);

			// Problem blocks still get their standard shading drawn over the overlay.
			// Authorisation blocks use their own divider height, and other standard blocks use the
			// standard AND divider.
			if(getController().getBlock().getBlockType() == SafetyBlockType.AUTHORISATION_BLOCK)
			{
				drawStandardResetSection(g, bounds, scale, offX, offY, getAuthorisationBlockSafetyDividerLineYCoord(bounds, scale, offX, offY));
			}
			else if(getController().isStandardBlock())
			{
				drawStandardResetSection(g, bounds, scale, offX, offY, getBlockSafetyDividerLineYCoord(bounds, scale, offX, offY));
			}

		}
		else
		{
			g.setColor(ColorFactory.COLOUR_USED_CELL_AWT());
			g.setBackground(ColorFactory.COLOUR_USED_CELL_AWT());
			g.fillRect(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);

			// In the normal state, auxiliary and authorisation blocks are shaded completely in the
			// standard colour instead of getting a lower strip.
			if(getController().getBlock().getBlockType() == SafetyBlockType.AUXILIARY || getController().getBlock().getBlockType() == SafetyBlockType.AUTHORISATION_BLOCK)
			{
				g.setColor(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
				g.fillRect(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);
			}
			else if(getController().isStandardBlock())
			{
				drawStandardResetSection(g, bounds, scale, offX, offY, getBlockSafetyDividerLineYCoord(bounds, scale, offX, offY));
			}
		}
	}

	/**
	 * yCoord is already in page pixels, and the strip runs from it to the scaled bottom edge. With
	 * offY 5, bounds.y 80, height 60 and scale 0.5, the bottom is 75, so yCoord 60 gives a
	 * 15-pixel strip.
	 */
	protected void drawStandardResetSection(Graphics2D g, Rectangle bounds, double scale, int offX, int offY, int yCoord)
	{
		g.setPaint(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
		int dy2 = offY + (int) (bounds.y * scale) + (int) (bounds.height * scale) - yCoord;
		Rectangle shadeRegion = new Rectangle(offX + (int) (bounds.x * scale), yCoord, (int) (bounds.width * scale), dy2);
		g.fillRect(shadeRegion.x, shadeRegion.y, shadeRegion.width, shadeRegion.height);
	}

	/**
	 * For example, offY 5, bounds.y 80, a strategy line position of 40 and scale 0.5 give 5 + 60 =
	 * 65.
	 */
	protected int getBlockSafetyDividerLineYCoord(Rectangle bounds, double scale, int offX, int offY)
	{
		return offY + (int) ((bounds.y + _sizes.getStandardANDBlockSafetyLineYPos()) * scale);
	}

	protected int getAuthorisationBlockSafetyDividerLineYCoord(Rectangle bounds, double scale, int offX, int offY)
	{
		return offY + (int) ((bounds.y + _sizes.getAuthoristaionBlockSafetyLineYPos()) * scale);
	}

	/**
	 * The reset divider sits one tag height above the bottom edge. With bounds.y 80, height 60,
	 * tag 16, scale 0.5 and offY 5, it is 5 + 62 = 67.
	 */
	protected int getBlockResetDividerLineYCoord(Rectangle bounds, double scale, int offX, int offY)
	{
		return offY + (int) ((bounds.y + bounds.height - _sizes.getTagHeight()) * scale);
	}

	/**
	 * Shades the tag strip at the bottom when the reset is standard and draws the reset icon
	 * centred in it. It then draws a black divider line across the block. The divider height comes
	 * from getBounds(), not from the bounds parameter.
	 */
	protected void drawResetIcon(Graphics2D g, Rectangle bounds, double scale, int offX, int offY, String fileName)
	{
		int yStartPosForLine = getBlockResetDividerLineYCoord(getBounds(), scale, offX, offY);
		// With zero inputs this is -1, passed on as byte -1.
		int lastIndex = getController().getNumInputs() - 1;
		boolean shadeStandardResetBlock = getController().hasStandardReset()
				|| getController().isStandardInput((byte) lastIndex)
				|| getController().getBlock().isConnectedToAStandardInput((byte) lastIndex);

		if(shadeStandardResetBlock)
		{
			// Starting one pixel below the divider keeps the shading off the line drawn at the
			// end.
			drawStandardResetSection(g, bounds, scale, offX, offY, yStartPosForLine + 1);

		}

		BufferedImage resetImage = null;

		try
		{
			// Resolved through the system class loader on every call. A missing resource or a read
			// error leaves resetImage null, so only the icon is skipped; the shading and the line
			// are still drawn.
			java.net.URL resetImageUrl = ClassLoader.getSystemResource(fileName);
			if(resetImageUrl != null)
			{
				resetImage = ImageIO.read(resetImageUrl);
			}
		}
		catch(final IOException e)
		{}

		/*
		 * Paint the image onto an opaque background in the colour of the section
		 */
		if(resetImage != null)
		{
			int imgW = resetImage.getWidth(null), imgH = resetImage.getHeight(null);
			// Filling the copy with the section colour first makes the icon's transparent pixels
			// match the strip beneath it, which is standard-coloured or safe-coloured.
			BufferedImage transparentBufferedImage = new BufferedImage(imgW, imgH, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gg = transparentBufferedImage.createGraphics();
			gg.setPaint(shadeStandardResetBlock ? ColorFactory.COLOUR_STANDARD_BLOCK_AWT() : ColorFactory.COLOUR_SAFE_BLOCK_AWT());
			gg.fill(new java.awt.Rectangle(0, 0, imgW, imgH));
			gg.drawImage(resetImage, 0, 0, null);
			resetImage = transparentBufferedImage;
			gg.dispose();
		}

		int width = (int) (16 * scale);
		int height = (int) (16 * scale);

		// This centres the icon vertically in the scaled tag strip: a tag of 24 at scale 1 gives
		// (24-16)/2 = 4, and a tag of 16 at scale 0.5 gives 0.
		int yStartPos = yStartPosForLine + (((int) (_sizes.getTagHeight() * scale) - (int) (16 * scale)) / 2);
		// Only the x of this point is scaled below, because yStartPos is already in page pixels.
		Point pointIconPos = new Point(_sizes.getStartupTypeIconXCoord(), yStartPos);

		if(resetImage != null)
		{
			int x1 = offX + (int) (getBounds().x * scale) + (int) (pointIconPos.x * scale);
			int y1 = yStartPos;
			int x2 = x1 + width;
			int y2 = y1 + height;
			g.drawImage(resetImage, x1, y1, x2, y2, 0, 0, resetImage.getWidth(), resetImage.getHeight(), null);
		}

		int y1 = yStartPosForLine;
		int x1 = offX + (int) (getBounds().x * scale);

		int l1 = (int) (getBounds().width * scale);

		// The drawing colour is restored afterwards, but the 0.4 stroke stays set on g after
		// return.
		Color color = g.getColor();
		g.setColor(Color.BLACK);

		g.setStroke(new BasicStroke(0.4f));
		g.drawLine(x1, y1, x1 + l1, y1);
		g.setColor(color);
	}

	/**
	 * Outside scale 1.0 the scale is multiplied by the strategy's font factor, so scale 0.5 with
	 * factor 1.2 gives 0.6 and a 16-unit font becomes 9 points. The language then picks the family
	 * and a base size of 16, 10 or 8.
	 */
	public Font getUserTextAWTFont()
	{
		Font font;

		double scale = _scale;
		if((_scale == 1.0))
		{
			scale = _scale;
		}
		else
		{
			scale = _scale * _sizes.getFontScalingFactor();
		}

		if(ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean())
		{
			font = new Font("MS Gothic", Font.PLAIN, (int) (16 * scale));
		}
		else if(ToolLanguageManager.getInstance().isChinese())
		{
			font = new Font("SimSun", Font.PLAIN, (int) (16 * scale));
		}
		else if(ToolLanguageManager.getInstance().isEuropean())
		{
			return new Font("Andale Mono", Font.PLAIN, (int) (10 * scale));
		}
		else
		{
			if(ToolLanguageManager.getInstance().areWideCharactersrequired())
			{
				font = new Font("Arial Unicode MS", Font.PLAIN, (int) (16 * scale));
			}
			else
			{
				font = new Font("Arial Unicode MS", Font.PLAIN, (int) (8 * scale));
			}

		}

		return font;

	}

	protected int calculateEastAsianTextCoord(String firstLine, Graphics2D g)
	{
		// Returns the x offset that centres the first line of text of the
		// block on the grid cell.
		FontRenderContext frc = g.getFontRenderContext();

		int x = (int) Math.round(g.getFont().getStringBounds(firstLine, frc).getWidth());
		return (((getBounds().width - 20) / 2) - (x / 2)) - 2;
	}

	/**
	 * Splits the equipment id into preview lines and draws at most the first three, with the
	 * rendered height of the first line as the line pitch. The caller's font is restored at the
	 * end.
	 */
	public void drawUserText(Graphics2D g, double scale, int offX, int offY)
	{
		g.setColor(Color.BLACK);
		int x1 = 0;
		int x2 = 0;
		int y11 = 0;
		int y22 = 0;
		String blockId = getController().getEquipmentId();
		Point pointIconPos = getUserTextLocation();

		Font currentFont = g.getFont();
		g.setFont(getUserTextAWTFont());

		List lines = null;
		if(blockId != null)
		{
			lines = PNOZGUIUtil.getBlockPreviewStrings(blockId);
		}

		if(ToolLanguageManager.getInstance().areWideCharactersrequired() && lines != null && lines.size() > 0)
		{
			int eastAsianCentringCoord = calculateEastAsianTextCoord((String) lines.get(0), g);
			x1 = offX + (int) (getBounds().x + (pointIconPos.x * scale) + eastAsianCentringCoord);
		}
		else
		{
			// The decrement carries into the x computed below, so text that does not need wide
			// characters starts one pixel further left than wide-character text.
			offX--;
			x1 = offX + (int) ((getBounds().x + pointIconPos.x) * scale);
		}

		x1 = offX + (int) ((getBounds().x + pointIconPos.x) * scale) + 2;
		x2 = x1;
		// The first text row sits 10 units below the block top plus the strategy's text y, all
		// scaled.
		y11 = offY + (int) ((getBounds().y + 10 + pointIconPos.y) * scale);
		y22 = y11;

		// These shifts use _scale rather than the scale parameter, and the compound assignment
		// truncates the result to int.
		if(isStandardANDBlock())
		{
			y11 -= 10 * _scale;
			y22 -= 10 * _scale;

		}
		else if(_controller instanceof DelayTimerBlock)
		{
			y11 -= 5 * _scale;
			y22 -= 5 * _scale;

		}

		if(lines != null && lines.size() > 0)
		{
			int linesOfTextToProcess = lines.size();

			FontRenderContext frc = g.getFontRenderContext();

			// The height of the first line also spaces the second and third lines at 2y and 3y.
			int y = (int) Math.round(g.getFont().getStringBounds((String) lines.get(0), frc).getHeight());

			if(!_landscape)
			{
				y11 = y11 + 2;
			}

			g.drawString((String) lines.get(0), x1, y11 + y);
			if(linesOfTextToProcess > 1)
			{
				int non_jap_para_sp_adj = y11 + (y * 2);

				// In landscape, Japanese text moves the line down by _scale, truncated. Other
				// languages pull it up 1 pixel here and 2 pixels for the third line.
				if(_landscape)
				{
					if(ToolLanguageManager.getInstance().isJapanese())
					{
						non_jap_para_sp_adj += (1 * _scale);
					}
					else
					{
						non_jap_para_sp_adj -= 1;
					}
				}
				g.drawString((String) lines.get(1), x2, non_jap_para_sp_adj);
			}
			if(linesOfTextToProcess > 2)
			{
				int non_jap_para_sp_adj = y11 + (y * 3);

				if(_landscape)
				{
					if(ToolLanguageManager.getInstance().isJapanese())
					{
						non_jap_para_sp_adj += (1 * _scale);
					}
					else
					{
						non_jap_para_sp_adj -= 2;
					}
				}
				g.drawString((String) lines.get(2), x2, non_jap_para_sp_adj);
			}
		}
		g.setFont(currentFont);
	}

	/**
	 * True only for a LogicBlockModel controller flagged standard whose type is AND.
	 */
	protected boolean isStandardANDBlock()
	{
		if(_controller instanceof LogicBlockModel)
		{
			LogicBlockModel andBlock = (LogicBlockModel) _controller;
			if(andBlock.isStandardBlock() && andBlock.getBlockType() == SafetyBlockType.AND)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws each newline-separated part of the controller's specific info, centred horizontally
	 * and stacked by the strategy's print-block y increment. It does nothing when there is no
	 * controller or no text.
	 */
	public void drawSpecificInfoText(Graphics2D g, double scale, int offX, int offY)
	{
		if((getController() == null) || (getController().getSpecificInfo() == null))
		{
			return;
		}

		String text = getController().getSpecificInfo();
		// The strategy is fetched again through the framework accessor instead of using _sizes.
		IWorkspaceSizingStrategy sizeFactory = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
		Point iconPos = sizeFactory.getLogicBlockDataCoords();

		Font curFont = g.getFont();

		Font defaultFont = new Font("Andale Mono", Font.PLAIN, (int) (10 * scale));
		g.setFont(defaultFont);

		int offsetFirstLine = 10;
		String lines[] = text.split("\n");

		int lineStart[] = new int[lines.length];

		FontMetrics fontMetrics = g.getFontMetrics(defaultFont);
		fontMetrics = g.getFontMetrics(defaultFont);

		for (int i = 0; i < lineStart.length; i++)
		{
			// The width is measured with the already scaled font but is subtracted before scaling.
			// For example, bounds.x 0, width 100, a 30-pixel line and scale 0.5 give (50 - 15) *
			// 0.5 = 17.
			lineStart[i] = offX + (int) ((getBounds().x + (getBounds().width / 2) - (fontMetrics.stringWidth(lines[i]) / 2)) * scale);
		}

		int dYPrintBlock = sizeFactory.getYIncrementPrintBlock();
		for (int i = 0; i < lines.length; i++)
		{
			// Line i has its baseline at offY + (bounds.y + 10 + info y + i*increment)*scale +
			// 10*scale.
			g.drawString(lines[i], lineStart[i], offY + (int) ((getBounds().y + offsetFirstLine + iconPos.y + (i * dYPrintBlock)) * scale) + (int) (10 * scale));
		}

		g.setFont(curFont);

	}

	/**
	 * Module ids 0 and -1 draw nothing. Otherwise the display string is placed near the
	 * bottom-right corner, with a wider right margin for strings longer than two characters.
	 */
	public void drawModuleNumber(Graphics2D g, double scale, int offX, int offY)
	{
		int moduleId = getController().getDiagnosticModuleID();
		if((moduleId == 0) || (moduleId == -1))
			return;

		String modNum = getController().getModuleIDDisplayStr();

		Font curFont = g.getFont();
		g.setFont(new Font("Andale Mono", Font.PLAIN, (int) (10 * scale)));

		FontRenderContext frc = g.getFontRenderContext();

		int x = (int) Math.round(g.getFont().getStringBounds(modNum, frc).getWidth());

		int myX;

		// With bounds.x 0, width 100, a text width of 14 and scale 1, a 3-character string starts
		// at 100 - 34 = 66, and a shorter one at 71.
		if((modNum != null) && (modNum.length() > 2))
			myX = (int) (((getBounds().x + getBounds().width) * scale) - ((x + 20) * scale));
		else
			myX = (int) (((getBounds().x + getBounds().width) * scale) - ((x + 15) * scale));
		// The baseline sits 8 scaled units above the bottom edge.
		int myY = (int) (((getBounds().y + getBounds().height) * scale) - (8 * scale));
		g.drawString(modNum, offX + myX, offY + myY);

		g.setFont(curFont);
	}

	public abstract void paintBlock(Graphics2D g, double scale, int offX, int offY);

	/**
	 * This getter and the next few delegate straight to the controller, so it must be set.
	 */
	public boolean hasReset()
	{
		return this.getController().hasReset();
	}

	public MonitorMode getResetType()
	{
		return this.getController().getResetType();
	}

	public Point getUserTextLocation()
	{
		return _sizes.getUserTextCoords();
	}

	public boolean isLowerSectionStandard()
	{
		return this.getController().isLowerSectionStandard();
	}

	/**
	 * The base class exposes no connectors, and decorateConnectors below does nothing.
	 */
	public ConnectorDetails[] getInputConnectorDetails()
	{
		return new ConnectorDetails[] {};
	}

	public ConnectorDetails[] getOutputConnectorDetails()
	{
		return new ConnectorDetails[] {};
	}

	public void decorateConnectors(ConnectorDetails[] inputDetails, ConnectorDetails outputDetails[])
	{}

	protected IWorkspaceSizingStrategy getSizingStrategy()
	{
		return _sizes;
	}

	/**
	 * The GUI and table input indices are identical here, in both directions.
	 */
	public byte getGUIIndexForTableInputIndex(byte indexAtTable)
	{
		return indexAtTable;
	}

	public byte getTableIndexForGUIInputIndex(byte indexAtGUI)
	{
		return indexAtGUI;
	}
}
