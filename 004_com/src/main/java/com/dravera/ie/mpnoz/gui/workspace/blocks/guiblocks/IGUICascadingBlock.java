package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * Specifies elements of cascading blocks
 */
public interface IGUICascadingBlock {
    /**
     * We always assume a fixed number (2) of GUI inputs
     */
    int NUM_GUI_INPUTS = 2;

    /**
     * We always assume a fixed number (2) of GUI outputs
     */
    int NUM_GUI_OUTPUTS = 2;

    /**
     * We always assume a fixed number (1) of GUI output for a smart module
     */
    int NUM_GUI_OUTPUTS_FOR_CASCADING_BLOCK_FOR_SMART_MODULES = 1;

    /**
     * @return the key that is used to access the correct resource string
     * for displaying the element type of the block.
     */
    String getElementType();
}
