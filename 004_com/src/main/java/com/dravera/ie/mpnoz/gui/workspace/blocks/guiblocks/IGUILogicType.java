/*
 * Answers, per byte number, whether an input exists in the table and whether a port is virtual IO.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

public interface IGUILogicType
{
	public boolean inputExistsInTable(byte inputNo);

	public boolean isVirtualIO(byte portNum);
}
