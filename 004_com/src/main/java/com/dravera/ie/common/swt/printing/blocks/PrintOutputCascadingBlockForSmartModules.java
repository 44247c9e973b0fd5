package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a cascading output block for smart modules.
 *
 */
public class PrintOutputCascadingBlockForSmartModules extends PrintOutputBlock
{

	public PrintOutputCascadingBlockForSmartModules(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber);
	}

	/**
	 * Gets the num outputs.
	 *
	 * @return the num outputs
	 */
	@Override
	protected int getNumOutputs()
	{
		// There is always exactly one output, whatever count the controller reports.
		return 1;
	}

	/**
	 * Gets the num inputs.
	 *
	 * @return the num inputs
	 */
	@Override
	protected int getNumInputs()
	{
		// A second input exists only when the controller has a standard reset.
		return getController().hasStandardReset() ? 2 : 1;
	}

	/**
	 * Gets the output type.
	 *
	 * @return the output type
	 */
	@Override
	protected int getOutputType()
	{
		return 3;
	}

	/**
	 * Creates the connectors.
	 */
	@Override
	protected void createConnectors()
	{
		// Unlike the base version, outputs are never doubled here, and the cascading smart-module
		// layout is used.
		_inDets = new ConnectorDetails[getNumInputs()];
		for (int i = 0; i < _inDets.length; ++i)
		{
			_inDets[i] = new ConnectorDetails(true);
			_inDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
			_inDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
			// Shape 3 marks an input that is standard and is connected to a standard input. All
			// other inputs keep the default shape.
			if (getController().isStandardInput((byte) i) &&
					getController().getBlock().isConnectedToAStandardInput((byte) i))
			{
				_inDets[i].setShape(3);
			}
		}

		_outDets = new ConnectorDetails[getNumOutputs()];
		for (int i = 0; i < _outDets.length; ++i)
		{
			_outDets[i] = new ConnectorDetails(false);
			_outDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
			_outDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		}

		Rectangle blockBounds = new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height);

		ConnectorPainter.layoutCascadingOutputBlockSmartModulesConnectors(_inDets, _outDets, blockBounds);

		decorateConnectors(_inDets, _outDets);
	}

	@Override
	protected int getBlockSafetyDividerLineYCoord(Rectangle blockBounds, double scale, int xOffset, int yOffset)
	{
		// The safety divider is placed where the reset divider line goes.
		return super.getBlockResetDividerLineYCoord(blockBounds, scale, xOffset, yOffset);
	}

	/**
	 * Draw filled rect.
	 *
	 * @param g
	 *            the g
	 * @param blockBounds
	 *            the block bounds
	 * @param scale
	 *            the scale
	 * @param xOffset
	 *            the x offset
	 * @param yOffset
	 *            the y offset
	 */
	@Override
	protected void drawFilledRect(Graphics2D g, Rectangle blockBounds, double scale, int xOffset, int yOffset)
	{
		super.drawFilledRect(g, blockBounds, scale, xOffset, yOffset);

		// Problem and temporary blocks keep the base fill. All other blocks are painted over
		// completely in the standard block colour.
		if (!getController().isProblemBlock() && !getController().isTempBlock())
		{
			// fill the whole block with the standard block colour

			Rectangle scaledBounds = new Rectangle(xOffset + (int) (blockBounds.x * scale), yOffset + (int) (blockBounds.y * scale),
					(int) (blockBounds.width * scale), (int) (blockBounds.height * scale));

			g.setColor(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());
			g.setBackground(ColorFactory.COLOUR_STANDARD_BLOCK_AWT());

			g.fillRect(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);

		}
	}

	@Override
	public MonitorMode getResetType() {
		// The reset type comes from the controller instead of being fixed for this class.
		return getController().getResetType();

	}
	
	
}
