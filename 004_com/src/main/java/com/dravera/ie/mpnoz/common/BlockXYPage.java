/*
 * Immutable pair of a page number and a block's text, taken once from the block's toString when
 * constructed.
 */
package com.dravera.ie.mpnoz.common;

public class BlockXYPage {
	private final int _page;
	private final String _nameOfBlock;
	
	public BlockXYPage(final Object block, final int page) {
		_page = page;
		// The block's text is fixed here, so later changes to the block are not reflected; a null
		// block throws NullPointerException.
		_nameOfBlock = block.toString();
	}

	public String getName() {
		return _nameOfBlock;
	}

	public int getPage() {
		return _page;
	}
	
	@Override
	public String toString(){
		return new StringBuilder("Block: ").append(_nameOfBlock).append(", page: ").append(_page).toString();
	}
}
