/*
 * Holds three ints, named for the block, event and action at which a PVIS report page starts; they
 * are set once in the constructor and have no setters.
 */
package com.dravera.ie.common.swt.printing.pvis;

public class PVISReportPageStartHolder {

	private int _pageStartBlock;
	private int _pageStartEvent;
	private int _pageStartAction;

	public PVISReportPageStartHolder(int pageStartBlock, int pageStartEvent, int pageStartAction) {
		_pageStartBlock = pageStartBlock;
		_pageStartEvent = pageStartEvent;
		_pageStartAction = pageStartAction;
	}

	public int getPageStartBlock() {
		return _pageStartBlock;
	}

	public int getPageStartEvent() {
		return _pageStartEvent;
	}

	public int getPageStartAction() {
		return _pageStartAction;
	}

}
