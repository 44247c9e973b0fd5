/*
 * Gives an output block's powerflow output count and connector start index, configures its
 * outputs, and updates its output tags from a powerflow byte array and the workspace.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;

public interface IGUIOutputType
{
	public int getNumPowerflowOutputs();

	public void updateOutputTags(byte[] powerflow, PNOZmultiWorkspace workspace, GUIOutputBlock outputBlock);

	public int getOutputConnectorStartIndex();

	public void configureOutputs(GUIOutputBlock block);
}
