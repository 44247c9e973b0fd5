package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * Marks the GUI block type of an interface module's status block.
 */
public interface IGUIInterfaceModuleStatusBlock
{
}
