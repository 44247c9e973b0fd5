package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of an OutputBlock.
 * 
 * 
 */
public class PrintOutputBlock extends APrintUsedBlock
{
	/** The input connector details. */
	protected ConnectorDetails[] _inDets;

	/** The output connector details. */
	protected ConnectorDetails[] _outDets;

	/**
	 * Instantiates a new print output block.
	 * 
	 * @param controller
	 *            the controller
	 * @param blockBounds
	 *            the block bounds
	 * @param scale
	 *            the scale
	 * @param podParentHashCode
	 *            the pod parent hash code
	 * @param blockNumber
	 *            the block number
	 */
	public PrintOutputBlock(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber);
		// This runs inside the constructor, so subclass overrides of createConnectors and the
		// count methods run before the subclass's own fields are initialised. They must rely only
		// on the controller.
		createConnectors();

	}

	@Override
	public void paintBlock(Graphics2D g2d, double scale, int xOffset, int yOffset)
	{
		super.paintBlock(g2d, scale, xOffset, yOffset);
		// Connectors are shifted by 2 scaled units, and by one extra pixel left. At scale 1.0 with
		// offsets 10/10 they are drawn at 11/12.
		paintConnectors(g2d, scale, (int) (xOffset + (2 * scale) - 1), (int) (yOffset + (2 * scale)));

		// The block origin is already added here, so paintExtraImages works in block-relative
		// coordinates.
		paintExtraImages(g2d, scale, xOffset + (int) (getBounds().x * scale), yOffset + (int) (getBounds().y * scale));

	}

	/**
	 * Paints the user added text string.
	 * 
	 * @param g2d
	 *            the g2d
	 * @param scale
	 *            the scale
	 * @param xOffset
	 *            the x offset
	 * @param yOffset
	 *            the y offset
	 */
	@Override
	public void drawUserText(Graphics2D g2d, double scale, int xOffset, int yOffset)
	{
		// Draws at most three lines from the equipment id's preview strings. With no id nothing is
		// drawn, but the font is still restored.
		g2d.setColor(Color.BLACK);

		List stringsToDraw = null;
		int startX = 0, startY = 0;
		String equipmentId = getController().getEquipmentId();
		Font oldFont = g2d.getFont();
		g2d.setFont(getUserTextAWTFont());

		if (equipmentId != null)
		{
			stringsToDraw = PNOZGUIUtil.getBlockPreviewStrings(equipmentId);
		}

		Point pt = getUserTextLocation();

		if (ToolLanguageManager.getInstance().areWideCharactersrequired())
		{
			if (stringsToDraw != null && stringsToDraw.size() > 0)
			{
				// calculate the starting x value for the drawn strings taking
				// into account wide
				// characters
				startX = calculateEastAsianTextCoord((String) stringsToDraw.get(0), g2d);
				startX = xOffset + (int) (getBounds().x + (pt.x * scale) + startX);
			}

		}
		else
		{
			xOffset--;
			startX = xOffset + (int) ((getBounds().x + pt.x) * scale);
		}

		// This overwrites startX from both branches above; only the xOffset decrement still
		// carries through. With x 100, pt.x 10 and scale 1.5, this gives xOffset + 165 + 2.
		startX = xOffset + (int) ((getBounds().x + pt.x) * scale) + 2;
		startY = yOffset + (int) ((getBounds().y + pt.y) * scale);

		// AND blocks move the text up by 10 scaled units and delay timers by 5. Other blocks are
		// not shifted.
		if (isStandardANDBlock())
		{
			// Move the strings up
			startY -= 10 * _scale;
		}
		else if (getController() instanceof DelayTimerBlock)
		{
			// Move the delay timer's strings up
			startY -= 5 * _scale;
		}

		if (stringsToDraw != null && stringsToDraw.size() > 0)
		{
			int numLines = stringsToDraw.size();

			// get the bounds for the string
			FontRenderContext frc = g2d.getFontRenderContext();

			// calculate the spacing between each line
			double d = g2d.getFont().getStringBounds((String) stringsToDraw.get(0), frc).getHeight();
			// Every line uses the rounded height of the first string in the current font as its
			// spacing.
			int spacing = (int) Math.round(d);

			if (!_landscape)
			{
				startY += 2;
			}

			// drawString positions by baseline, so the first line sits one spacing below startY.
			g2d.drawString((String) stringsToDraw.get(0), startX, (startY + spacing));

			if (numLines > 1)
			{
				int stringYCoord;
				if (_landscape)
				{
					stringYCoord = (startY + (2 * spacing));
					if (ToolLanguageManager.getInstance().isJapanese())
					{
						// Shift down for Japanese
						stringYCoord += 1 * _scale;
					}
					else
					{
						stringYCoord--;
					}
				}
				else
				{
					stringYCoord = (startY + (2 * spacing));
				}
				g2d.drawString((String) stringsToDraw.get(1), startX, stringYCoord);

			}

			if (numLines > 2)
			{
				int stringYCoord;
				if (_landscape)
				{
					stringYCoord = (startY + (3 * spacing));
					if (ToolLanguageManager.getInstance().isJapanese())
					{
						// Shift down for Japanese
						stringYCoord += 1 * _scale;
					}
					else
					{
						stringYCoord -= 2;
					}
				}
				else
				{
					stringYCoord = (startY + (3 * spacing));
				}

				// Strings beyond the third are never drawn.
				g2d.drawString((String) stringsToDraw.get(2), startX, stringYCoord);
			}
		}
		g2d.setFont(oldFont);
	}

	/**
	 * Paint connectors.
	 * 
	 * @param g2d
	 *            the g2d
	 * @param scale
	 *            the scale
	 * @param xOffset
	 *            the x offset
	 * @param yOffset
	 *            the y offset
	 */
	private void paintConnectors(Graphics2D g2d, double scale, int xOffset, int yOffset)
	{
		if (_inDets != null)
		{
			ConnectorPainter.PaintConnectors(g2d, _inDets, scale, xOffset, yOffset, true);
		}

		if (_outDets != null)
		{
			ConnectorPainter.PaintConnectors(g2d, _outDets, scale, xOffset, yOffset, false);
		}
	}

	/**
	 * Creates the connectors.
	 */
	protected void createConnectors()
	{
		// Output counts double for ActuatorOutputBlock or PressValveFunctionBlock with doubled
		// outputs, so 2 outputs become 4 connectors.
		_inDets = new ConnectorDetails[getNumInputs()];
		for (int i = 0; i < _inDets.length; ++i)
		{
			_inDets[i] = new ConnectorDetails(true);
			_inDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
			_inDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
		}
		int numOutputs = getNumOutputs();
		if (getController() instanceof ActuatorOutputBlock)
		{
			boolean needsDoubledOutputs = ((ActuatorOutputBlock) getController()).hasDoubledOutputs();
			if (needsDoubledOutputs)
				numOutputs += numOutputs;
		}
		else if (getController() instanceof PressValveFunctionBlock)
		{
			boolean needsDoubledOutputs = ((PressValveFunctionBlock) getController()).hasDoubledOutputs();
			if (needsDoubledOutputs)
				numOutputs += numOutputs;
		}

		_outDets = new ConnectorDetails[numOutputs];
		for (int i = 0; i < _outDets.length; ++i)
		{
			_outDets[i] = new ConnectorDetails(false);
			_outDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
			_outDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		}

		// Layout receives a fresh rectangle built from the bounds.
		Rectangle blockBounds = new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height);

		ConnectorPainter.layoutOutputBlockConnectors(getOutputType(), _inDets, _outDets, blockBounds);

		// Decoration follows layout, so overriding decorateConnectors sees filled and positioned
		// arrays.
		decorateConnectors(_inDets, _outDets);
	}

	/**
	 * Paint extra symbols images.
	 * 
	 * @param g
	 *            the g
	 * @param scale
	 *            the scale
	 * @param xOffset
	 *            the x offset
	 * @param yOffset
	 *            the y offset
	 */
	protected void paintExtraImages(Graphics2D g, double scale, int xOffset, int yOffset)
	{
		if (getController() instanceof ActuatorOutputBlock)
		{
			// overlay any extra images for this particular block.
			ActuatorOutputBlock block = (ActuatorOutputBlock) getController();

			Point pt = getSizingStrategy().getFeedbackLoopIconCoords();

			// The feedback icon is drawn only when the block has feedback. It fills a 32-unit
			// square at the given scale, stretched from the full image.
			if (block.withFeedback())
			{
				String str = block.getFeedbackPrintImage();
				BufferedImage bi = IconManager.getInstance().getAWTImageIcon(ColorFactory.COLOUR_USED_CELL_AWT(), str);

				int st_x = xOffset + (int) (pt.x * scale);
				int st_y = yOffset + (int) (pt.y * scale);
				int end_x = st_x + (int) (32 * scale);
				int end_y = st_y + (int) (32 * scale);

				g.drawImage(bi, st_x, st_y, end_x, end_y, 0, 0, bi.getWidth(), bi.getHeight(), null);
			}

		}
	}

	/**
	 * Gets the num outputs.
	 * 
	 * @return the num outputs
	 */
	@Override
	protected int getNumOutputs()
	{
		return getController().getNumOutputs();
	}

	/**
	 * Gets the output type.
	 * 
	 * @return the output type
	 */
	protected int getOutputType()
	{
		// This is the layout selector passed to layoutOutputBlockConnectors. Subclasses override
		// it to choose another layout.
		return 1;
	}

	/**
	 * The internal arrays are returned directly, so changes made by callers show up in later
	 * painting.
	 */
	@Override
	public ConnectorDetails[] getInputConnectorDetails()
	{
		return _inDets;
	}

	@Override
	public ConnectorDetails[] getOutputConnectorDetails()
	{
		return _outDets;
	}
}
