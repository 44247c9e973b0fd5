/*
 * Prints a press operating-mode block that always reports a reset, of monitored mode. Its
 * connectors are decorated from the block-type lookups in PressBlockSymbols. The parent decorates
 * first, then each input gets its label, state code and free or used icon. Each output gets its
 * caption, default code and plain icon, chosen by the controller's type and the connector's
 * position.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a PressOperatingModeBlock that has a reset. The connector
 * decorations are determined by the block type.
 *
 */
public class PrintOperatingModeController extends PrintMiddleBlock
{
	public PrintOperatingModeController(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber);
	}

	/**
	 * Returns true whatever the controller holds, so the printed block is always treated as having
	 * a reset.
	 */
	@Override
	public boolean hasReset()
	{
		return true;
	}

	/**
	 * Decorate connectors.
	 *
	 * @param inputConnectors
	 *            the input connectors
	 * @param outputConnectors
	 *            the output connectors
	 */
	@Override
	public void decorateConnectors(ConnectorDetails[] inputConnectors, ConnectorDetails[] outputConnectors)
	{
		// Calling the parent first lets the type-specific values overwrite its decorations.
		// Connectors for which PressBlockSymbols has no icons keep the parent's images.
		super.decorateConnectors(inputConnectors, outputConnectors);
		// The controller must be a PressOperatingModeBlock, or this cast throws
		// ClassCastException.
		int blockType = ((PressOperatingModeBlock) getController()).getType();
		for (int i = 0; i < inputConnectors.length; i++)
		{
			// set the label
			String label = PressBlockSymbols.getLabel(blockType, i);
			inputConnectors[i].setDecorationString(label);
			// set the state code
			int stateCode = PressBlockSymbols.getStateCode(blockType, i);
			inputConnectors[i].setDecorationSymbol(stateCode);
			Image[] icons = PressBlockSymbols.getIcons(blockType, i);
			BufferedImage[] bufferedIcons = PressBlockSymbols.getBufferedIcons(blockType, i);
			// A free input gets the second icon and a used one the first, so a free input 0 shows
			// icons[1]. The AWT array is read at the same index without its own null check.
			if (icons != null)
			{
				if (getController().isInputFree((byte) i))
				{
					inputConnectors[i].setConnectorImage(icons[1]);
					inputConnectors[i].setConnectorAWTImage(bufferedIcons[1]);
				}
				else
				{
					inputConnectors[i].setConnectorImage(icons[0]);
					inputConnectors[i].setConnectorAWTImage(bufferedIcons[0]);
				}
			}
		}
		for (int i = 0; i < outputConnectors.length; i++)
		{
			String code = PressBlockSymbols.getCaption(blockType, i);
			outputConnectors[i].setDecorationString(code);
			int symbol = PressBlockSymbols.getDefaultCode(blockType, i);
			outputConnectors[i].setDecorationSymbol(symbol);
			Image[] icons = PressBlockSymbols.getPlainIcons(blockType, i);
			BufferedImage[] bufferedIcons = PressBlockSymbols.getPlainBufferedIcons(blockType, i);
			// An output's free state is asked with its own loop index cast to byte, just as for
			// the inputs.
			if (icons != null)
			{
				if (getController().isOutputFree((byte) i))
				{
					outputConnectors[i].setConnectorImage(icons[1]);
					outputConnectors[i].setConnectorAWTImage(bufferedIcons[1]);
				}
				else
				{
					outputConnectors[i].setConnectorImage(icons[0]);
					outputConnectors[i].setConnectorAWTImage(bufferedIcons[0]);
				}
			}
		}

	}

	// This block always uses a monitored reset
	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MONITORED_MS;
	}
}
