/*
 * Exposes the shared PnozClipboard through the ClipboardApi interface, so every caller that
 * obtains this adapter from ClipboardProvider reads and writes the same clipboard state. Each
 * method forwards straight to that one instance.
 */
package com.dravera.ie.mpnoz.j.clipboard;

import java.io.Serializable;
import java.util.List;

class ClipboardAdapter implements ClipboardApi, Serializable  {

	private static final long serialVersionUID = 4164183592940549052L;

	private PnozClipboard theClipboard;

	ClipboardAdapter() {
		// Resolved once at construction; getInstance creates the clipboard on first use if nothing
		// has initialised it yet.
		theClipboard = PnozClipboard.getInstance();
	}
	
	@Override
	public boolean existsPNOZmultiDataOnClipboard() {
		return theClipboard.existsPNOZmultiDataOnClipboard();
	}

	@Override
	public boolean setClipboardContents(List<Object> dataStore, boolean isCut) {
		theClipboard.setClipboardContents(dataStore, isCut);
		return true;
	}
	
	
	@Override
	public List<Object> getClipboardContents() {
		return theClipboard.getClipboardContents();
	}


	@Override
	public boolean clearClipboardContents() {
		return theClipboard.clearClipBoard();
	}
	
	
}
