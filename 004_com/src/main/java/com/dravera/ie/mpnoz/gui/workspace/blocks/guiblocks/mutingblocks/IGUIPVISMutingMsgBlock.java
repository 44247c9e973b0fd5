package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.mutingblocks;

/**
 * Marks the GUI block type of a PVIS muting message block.
 */
public interface IGUIPVISMutingMsgBlock
{
}
