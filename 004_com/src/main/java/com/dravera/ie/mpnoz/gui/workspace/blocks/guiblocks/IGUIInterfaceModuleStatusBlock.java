package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * Marks the GUI block type of an interface module's status block.
 */
public interface IGUIInterfaceModuleStatusBlock
{
    /**
     * @return the key that is used to access the correct resource string
     * for displaying the element type of the block.
     */
    String getElementType();
}
