package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

public interface IGUIConnectionModuleStatusBlock
{
    /**
     * @return the key that is used to access the correct resource string
     * for displaying the element type of the block.
     */
    String getElementType();
}
