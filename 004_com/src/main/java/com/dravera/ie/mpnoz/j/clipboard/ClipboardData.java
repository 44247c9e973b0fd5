/*
 * Holds one clipboard payload: the stored list of objects, plus flags recording whether it came
 * from a cut and whether it has since been pasted. PnozClipboard wraps it in a PnozTransferable
 * under PNOZ_FLAVOR and reads it back from there.
 */
package com.dravera.ie.mpnoz.j.clipboard;

import java.io.Serializable;
import java.util.List;

class ClipboardData implements Serializable {
	
	private static final long serialVersionUID = -2395521845692294907L;
	
	private List<Object> _storedClipBoardData;
	private boolean isCutOperation;
	private boolean hasBeenPasted;
	
	/**
	 * Used when the clipboard payload is written to debug logs.
	 */
	public String toString() {
		return "pnozmultidata: stored block is: " + this._storedClipBoardData;
	}
	
	public void setStoredClipBoardData(List<Object> output) {
		this._storedClipBoardData = output;
	}

	public List<Object> getStoredClipBoardData() {
		return this._storedClipBoardData;
	}

	public void setIsCutOperation(boolean isCut) {
		this.isCutOperation = isCut;
	}

	public void setHasBeenPasted(boolean hasPasted) {
		this.hasBeenPasted = hasPasted;
	}

	public boolean isCutOperation() {
		return this.isCutOperation;
	}

	public boolean hasBeenPasted() {
		return this.hasBeenPasted;
	}

}
