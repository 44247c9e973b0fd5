/*
 * Contract for copying, cutting, reading and clearing the program's block data on the clipboard.
 */
package com.dravera.ie.mpnoz.j.clipboard;

import java.util.List;

public interface ClipboardApi {

	public boolean setClipboardContents(List<Object> dataStore, boolean isCut);
	public List<Object> getClipboardContents();
	public boolean clearClipboardContents();
	public boolean existsPNOZmultiDataOnClipboard();

}
