/*
 * Category function used by BlockSorter.sort. It matches the search classification, except that
 * copy-module function blocks are sent to COPYMODULE_INPUT_BLOCKS first.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Function;
import com.dravera.ie.mpnoz.model.core.page.PageManager;

class SortCategoryFunction implements Function<TableBlock2, BlockCategory> {
    final BlockSorter blockSorter;

	SortCategoryFunction(BlockSorter blockSorter) {
		this.blockSorter = blockSorter;
	}

	@Override
	public BlockCategory apply(TableBlock2 block) {
        // Checked before everything else, so a copy-module function block that is also a
        // diagnostic point or an input element still lands in COPYMODULE_INPUT_BLOCKS, which sort
        // places after function blocks.
        if (block.isCopyModuleFunctionBlock()) {
		    return BlockCategory.COPYMODULE_INPUT_BLOCKS;
		}
	    // Same page-column test as in the search function: x equal to the page's column count
	    // means output, and anything else means logic.
	    if (block instanceof DiagnosticPointBlockImpl) {
	        PageManager pageManager = block.getBlockManager().getTableManager().getPageManager();
            if (block.getX() == pageManager.getColumnCountOfPage(pageManager.getPageNumber(block.getX() , block.getY()))) {
	            return BlockCategory.OUTPUT_BLOCKS;
	        }
	        return BlockCategory.LOGIC_BLOCKS;
	    }
	    if (block.isInputTagElement()) {
	        return BlockCategory.COPYMODULE_INPUT_BLOCKS;
	    }
	    if (block.isOutputTagElement()) {
	        return BlockCategory.COPYMODULE_OUTPUT_BLOCKS;
	    }
        if (block.isInputBlockElement()) {
            return BlockCategory.FUNCTION_BLOCKS;
        }
        if (block.isLogicBlockElement()) {
            return BlockCategory.LOGIC_BLOCKS;
        }
        if (block.isOutputBlockElement()) {
            return BlockCategory.OUTPUT_BLOCKS;
        }
        BlockSorter.LOG.error("Undefined Block classification for: " + block);
        return BlockCategory.UNDEFINED;
	}
}
