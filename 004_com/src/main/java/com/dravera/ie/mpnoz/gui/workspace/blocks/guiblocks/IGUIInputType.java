/*
 * Describes a GUI input block's connectors: their start index, powerflow input count, tag display
 * limit, final connector use, connector images and texts, and setup from the block.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.graphics.Image;

public interface IGUIInputType
{
	public int getInputConnectorStartIndex();

	public void initWithDataFromBlock(GUIInputBlock inputBlock);

	public boolean usesFinalInputConnector();

	public Image initConnector(int connectorIndex);

	public int getNumPowerflowInputs();

	public int getMaxInputTagsToDisplay();

	public String getInputText(byte inputConnectorNumber);
}
