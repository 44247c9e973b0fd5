package com.dravera.ie.mpnoz.blocks;

/*
 * Categories used to group blocks for sorting.
 */
enum BlockCategory {
    /**
     * BlockSorter requests each category by name, so declaration order here does not affect sort
     * order.
     */
    FUNCTION_BLOCKS,
    COPYMODULE_INPUT_BLOCKS,
    LOGIC_BLOCKS,
    OUTPUT_BLOCKS,
    COPYMODULE_OUTPUT_BLOCKS, 
    LABEL_INPUT_BLOCKS,
    LABEL_OUTPUT_BLOCKS,
    UNDEFINED
}
