/*
 * Carries a ClipboardData under the single PNOZ_FLAVOR so that PnozClipboard can place its payload
 * on an AWT clipboard. The setter swaps the payload that later reads return.
 */
package com.dravera.ie.mpnoz.j.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

class PnozTransferable implements Transferable, Serializable {

	private static final long serialVersionUID = -1834006137473916412L;

	private static final DataFlavor FLAVORS[] = { PnozClipboard.PNOZ_FLAVOR };

	private ClipboardData dataToBeExchanged;

	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor df : FLAVORS) {
			// Flavors match on their MIME type string alone, so any flavor whose MIME type equals
			// PNOZ_FLAVOR's is accepted.
			if (df.getMimeType().equals(flavor.getMimeType()))
				return true;
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) {
		if (isDataFlavorSupported(flavor)) {
			// Returns the stored object itself, so changes made through it after this call are
			// seen by the caller.
			return dataToBeExchanged;
		}
		return null;
	}

	public void setTransferData(ClipboardData clipboardData) {
		dataToBeExchanged = clipboardData;
	}

}
