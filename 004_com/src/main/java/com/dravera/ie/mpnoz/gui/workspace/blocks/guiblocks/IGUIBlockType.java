package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

public interface IGUIBlockType
{
	public byte getGUIIndexForTableInputIndex(byte inputNumber);

	public byte getGUIIndexForTableOutputIndex(byte outputNumber);
}
