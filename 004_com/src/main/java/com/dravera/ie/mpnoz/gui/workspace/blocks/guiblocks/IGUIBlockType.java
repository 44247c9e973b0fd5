/*
 * Declares how a GUI block type maps table input and output indexes to GUI indexes, gives its row
 * span and edit option flags, and draws its icons at a zoom.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.graphics.GC;

public interface IGUIBlockType
{
	public byte getGUIIndexForTableInputIndex(byte inputNumber);

	public byte getGUIIndexForTableOutputIndex(byte outputNumber);

	public int getRowSpan();

	public boolean[] getEditOptionsSettings();

	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zoomValue);
}
