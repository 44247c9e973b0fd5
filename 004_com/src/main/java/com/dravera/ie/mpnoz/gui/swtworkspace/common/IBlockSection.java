/*
 * Lets callers reach a workspace section's GUI blocks and look up one output connector by x, y and
 * a number.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import java.util.List;

public interface IBlockSection
{
	public OutputConnector getOutputConnector(int x, int y, int number);

	public List<GUIBlock> getBlocks();
}
