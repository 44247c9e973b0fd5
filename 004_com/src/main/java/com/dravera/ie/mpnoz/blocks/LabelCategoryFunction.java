/*
 * Classifies blocks for BlockSorter.sortLabels: InputLabelBlock instances as input labels,
 * DestinationConnectionBlock instances as output labels, and all others as UNDEFINED, which
 * sortLabels leaves out.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Function;

class LabelCategoryFunction implements Function<TableBlock2, BlockCategory> {
    final BlockSorter blockSorter;

    LabelCategoryFunction(BlockSorter blockSorter) { this.blockSorter = blockSorter; }

    @Override
    public BlockCategory apply( TableBlock2 block) {
        if (block instanceof InputLabelBlock) {
            return BlockCategory.LABEL_INPUT_BLOCKS;
        }
        if (block instanceof DestinationConnectionBlock) {
            return BlockCategory.LABEL_OUTPUT_BLOCKS;
        }
        return BlockCategory.UNDEFINED;
    }
}
