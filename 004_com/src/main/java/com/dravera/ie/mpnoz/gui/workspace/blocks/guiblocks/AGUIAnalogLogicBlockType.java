package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;

/**
 * Base of the display types of the analog logic blocks (constant, limit, math, plausibility, range,
 * scaling); their blocks place the user text at the function blocks' coordinates.
 */
public abstract class AGUIAnalogLogicBlockType extends GUIBlockType {

	/**
	 * Sets the texts and hover tips of the block's connectors once they are built.
	 */
	public abstract void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet outputSet);
}
