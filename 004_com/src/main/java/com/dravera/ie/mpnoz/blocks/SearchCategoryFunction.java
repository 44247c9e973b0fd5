/*
 * Category function used by BlockSorter.searchList to put each block in a search group. It tests
 * the block's kind in a fixed order, and the first match wins.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Function;
import com.dravera.ie.mpnoz.model.core.page.PageManager;

class SearchCategoryFunction implements Function<TableBlock2, BlockCategory> {
    final BlockSorter blockSorter;

	SearchCategoryFunction(BlockSorter blockSorter) {
		this.blockSorter = blockSorter;
	}

	/**
	 * A diagnostic point block is an output block only when its x equals the column count of the
	 * page holding it; on a 10-column page, x=10 gives OUTPUT_BLOCKS and x=9 gives LOGIC_BLOCKS.
	 * It is tested before the tag and element checks, so those never apply to it.
	 */
	@Override
	public BlockCategory apply(TableBlock2 block) {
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
