package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;

/**
 * A workspace section whose cells have input connectors that connections end at.
 */
public interface IOutputSection {

	/**
	 * @param blockNumber the block column to search a connector in
	 * @param tagNumber the tag inside the column
	 * @param bit index of the input
	 * @return the input connector there, or null
	 */
	InputConnector getInputConnector(int blockNumber, int tagNumber, int bit);
}
