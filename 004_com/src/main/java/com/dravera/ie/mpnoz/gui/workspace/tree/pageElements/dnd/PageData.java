package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd;

/**
 * The page dragged in the project tree, named by its page number.
 */
public class PageData {

	private final int pageNumber;

	public PageData(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}
}
