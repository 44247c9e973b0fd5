package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.muting.MutingImageProvider;
import com.dravera.ie.mpnoz.model.muting.MutingSensorBlockModel;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a MutingSensorBlockModel.
 *
 */
public class PrintMutingSensorBlock extends PrintMiddleBlock
{

	public PrintMutingSensorBlock(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber);
	}

	/**
	 * Lays out the connectors on the MutingSensorBlock's boundary.
	 *
	 * @param inputConnectors
	 *            the input connectors
	 * @param outputConnectors
	 *            the output connectors
	 * @param blockBounds
	 *            the bounds of the block that the connectors are on
	 */
	@Override
	protected void layoutConnectors(ConnectorDetails[] inputConnectors, ConnectorDetails[] outputConnectors, Rectangle blockBounds)
	{
		ConnectorPainter.layoutMutingBlockConnectors(inputConnectors, outputConnectors, blockBounds, getScale());
	}

	/**
	 * Gets the GUI index for the table index.
	 *
	 * @param tableIndex
	 *            the table index
	 *
	 * @return the GUI index for the table index
	 */
	@Override
	public byte getGUIIndexForTableInputIndex(byte tableIndex)
	{
		// For CROSS and LMUTING, table indices 3 and 4 swap. For other types the mapping is 2→3,
		// 3→4, 4→2, 5→6 and 6→5. Indices not listed pass through unchanged.
		// getTableIndexForGUIInputIndex must stay the exact inverse of this.
		byte guiIndex = tableIndex;
		MutingSensorBlockModel mutingSensor = (MutingSensorBlockModel) getController();
		MutingType mutingType = mutingSensor.getMutingType();
		if (mutingType == MutingType.CROSS || mutingType == MutingType.LMUTING)
		{
			switch (tableIndex)
			{
				case 3:
					guiIndex = 4;
					break;
				case 4:
					guiIndex = 3;
					break;
			}

		}
		else
		{
			switch (tableIndex)
			{
				case (2):
				case (3):
				case (5):
					guiIndex++;
					break;

				case (4):
					guiIndex = 2;
					break;

				case (6):
					guiIndex = 5;
					break;
			}
		}

		return guiIndex;
	}

	/**
	 * Gets the table index for the GUI index.
	 *
	 * @param guiIndex
	 *            the GUI index
	 *
	 * @return the table index for the GUI index
	 */
	@Override
	public byte getTableIndexForGUIInputIndex(byte guiIndex)
	{
		// This is the inverse of getGUIIndexForTableInputIndex. For types other than CROSS and
		// LMUTING the mapping is 2→4, 3→2, 4→3, 5→6 and 6→5, so table 4 → GUI 2 → table 4 again.
		byte tableIndex = guiIndex;
		MutingSensorBlockModel mutingSensor = (MutingSensorBlockModel) getController();
		MutingType mutingType = mutingSensor.getMutingType();
		if (mutingType == MutingType.CROSS || mutingType == MutingType.LMUTING)
		{
			switch (guiIndex)
			{
				case 3:
					tableIndex = 4;
					break;
				case 4:
					tableIndex = 3;
					break;
			}

		}
		else
		{
			switch (guiIndex)
			{
				case (2):
					tableIndex = 4;
					break;

				case (3):
				case (4):
				case (6):
					tableIndex--;
					break;

				case (5):
					tableIndex = 6;
					break;
			}
		}

		return tableIndex;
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
		MutingImageProvider imageProvider = MutingImageProvider.getInstance();

		MutingSensorBlockModel sensor = (MutingSensorBlockModel) getController();
		MutingType type = sensor.getMutingType();

		for (int i = 0; i < inputConnectors.length; i++)
		{
			// use the connector icon if there is one, otherwise the symbol text
			byte tableIndex = getTableIndexForGUIInputIndex((byte) i);
			// Images and symbols are looked up by GUI position i, while the free state is asked by
			// table index, hence the conversion above. Index 1 holds the free image and index 0
			// the used one. bufferedIcons is expected to be non-null whenever icons is.
			Image[] icons = imageProvider.getInputImage(i, type);
			BufferedImage[] bufferedIcons = imageProvider.getInputAWTImage(i, type);

			if (icons != null)
			{
				Image imageToUse = sensor.isInputFree(tableIndex) ? icons[1] : icons[0];
				BufferedImage bufferedImageToUse = sensor.isInputFree(tableIndex) ? bufferedIcons[1] : bufferedIcons[0];
				inputConnectors[i].setConnectorImage(imageToUse);
				inputConnectors[i].setConnectorAWTImage(bufferedImageToUse);
			}
			else
			{
				inputConnectors[i].setDecorationString(imageProvider.getInputSymbol(i, type));
			}
		}
		// Outputs use no index remapping. An output without images gets no decoration string.
		for (int i = 0; i < outputConnectors.length; i++)
		{
			Image[] icons = imageProvider.getOutputImage(i);
			BufferedImage[] bufferedIcons = imageProvider.getOutputAWTImage(i);
			if (icons != null)
			{
				Image imageToUse = sensor.isOutputFree((byte) i) ? icons[1] : icons[0];
				BufferedImage bufferedImageToUse = sensor.isOutputFree((byte) i) ? bufferedIcons[1] : bufferedIcons[0];
				outputConnectors[i].setConnectorImage(imageToUse);
				outputConnectors[i].setConnectorAWTImage(bufferedImageToUse);
			}
		}
	}

}
