package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.IPilzPrintAdapter;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.util.Vector;

/**
 * This adapter is a concrete implementation of the IPilzPrintAdapter
 * and caters for items like page layout and number that are needed
 * for PG2002GUI specific printouts.
 */
public class PGPrintAdapter implements IPilzPrintAdapter {
	/**
	 * Holds a reference to the print manager
	 * 
	 * PilzPrintManager
	 */
	private PilzPrintManager _manager;

	/**
	 * Holds the page name
	 * 
	 * String
	 */
	private String _pageName;

	/**
	 * Holds the page footer option
	 */
	private boolean _hasFooter = true;

	/**
	 * Create a print adapter
	 *
	 * @param manager PilzPrintManager
	 */
	public PGPrintAdapter(PilzPrintManager manager) {
		_manager = manager;
	}

	/**
	 * Adds items to the print job
	 * 
	 * @param currentPages Vector
	 */
	public void addPrintInfoToPrintJob(Vector currentPages) {
		// The page name and footer flag are pushed into the shared print manager singleton.
		PGPrintManager prMgr = (PGPrintManager)PGPrintManager.getInstance();
		
		prMgr.setObjName(_pageName);
		prMgr.setFooter(_hasFooter);
	}

	/**
	 * Get the page to which items should be added
	 * 
	 * @param currentPages Vector
	 * @return com.dravera.ie.swing.printing.PilzPrintablePage
	 */
	public PilzPrintablePage getCurrentPage(Vector currentPages) {
		PilzPrintablePage page;

		// Creates a standard page first when the list is empty, so a page is always returned.
		if (currentPages.isEmpty()) {
			currentPages.add(getNewPage((short) 1));
		}
		
		page = (PilzPrintablePage)currentPages.lastElement();
		
		return page;
	}

	/**
	 * Returns a new page; 0 gives a landscape page, any other value a standard page
	 * 
	 * @param pageLayout short
	 * @return com.dravera.ie.swing.printing.PilzPrintablePage
	 */
	public PilzPrintablePage getNewPage(short pageLayout) {
		
		PilzPrintablePage page;

		// Only 0 selects landscape; every other layout value gives a standard page.
		switch (pageLayout) {
			case 0 :
				page = ((PGPrintManager) PilzPrintManager
						.getInstance()).getLandscapePage();
				break;
			default :
				page = ((PGPrintManager) PilzPrintManager
						.getInstance()).getAStdPage();
				break;
		}

		PGPrintManager pgPrMgr = ((PGPrintManager) PGPrintManager
				.getInstance());
		
		int pageNo = pgPrMgr.getPageNo();
		
		// Post-increment passes the old value, so the stored page number is not increased here.
		pgPrMgr.setpageNo(pageNo++);
		pgPrMgr.setObjName(getPageName());
		pgPrMgr.setFooter(hasFooter());

		return page;
	}

	/**
	 * Returns a new standard page 
	 * 
	 * @return PilzPrintablePage
	 */
	public PilzPrintablePage getNewPage() {
		PilzPrintablePage page = null;

		page = PilzPrintManager.getInstance().getAStdPage();

		PGPrintManager pgPrMgr = ((PGPrintManager) PGPrintManager
				.getInstance());
		
		int pageNo = pgPrMgr.getPageNo();
		
		pgPrMgr.setpageNo(pageNo++);
		pgPrMgr.setObjName(getPageName());
		pgPrMgr.setFooter(hasFooter());

		return page;
	}

	/**
	 * Clean up
	 */
	public void dispose() {
		((PGPrintManager) PGPrintManager.getInstance()).disposePageNumber();
	}

	/**
	 * Sets the page name
	 * 
	 * @param pageName String
	 */
	public void setPageName(String pageName) {
		_pageName = pageName;
	}

	/**
	 * Returns the page name
	 * 
	 * @return String
	 */
	public String getPageName() {
		return (_pageName);
	}

	/**
	 * tells if it should have page footer
	 */
	public boolean hasFooter() {
		return _hasFooter;
	}

	/**
	 * @param hasFooter boolean
	 *
	 */
	public void setFooter(boolean hasFooter) {
		_hasFooter = hasFooter;

	}

}
