package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;

/**
 * A workspace section whose cells have output connectors that connections start from.
 */
public interface IInputSection {

	/**
	 * @param sPNOZColumn the PNOZ column to search a connector in
	 * @param row row/line inside the PNOZ table
	 * @param txIndex index of the output
	 * @return the output connector there, or null
	 */
	OutputConnector getOutputConnector(int sPNOZColumn, int row, int txIndex);
}
