package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import com.dravera.ie.mpnoz.gui.pvis.LinkMessages;

/**
 * Holds the link messages the link diagnostics table shows. The array is kept as passed, not
 * copied.
 */
public class LinkDiagnosticsInfoList {

	private LinkMessages[] _linkMessages;

	LinkDiagnosticsInfoList(LinkMessages[] linkMessages) {
		this._linkMessages = linkMessages;
	}

	public LinkMessages[] getList() {
		return this._linkMessages;
	}

	public void update(LinkMessages[] linkMessages) {
		this._linkMessages = linkMessages;
	}
}
