package com.dravera.ie.iec.gui.editor.codeblock;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

/**
 * TransferableCode is used for cut,copy & paste operations on the Program Editor clipboard
 */
class TransferableCode implements Transferable, Serializable {

	/**
	 * Data flavor for clipboard
	 */
	static public DataFlavor TAGFLAVOR = new DataFlavor(TransferableCode.class,
			"TAGFLAVOR");

	/**
	 * Plain string is listed first so non-editor targets can paste the IL text; TAGFLAVOR carries
	 * the full contents.
	 */
	private DataFlavor[] _supportFlavors = { DataFlavor.stringFlavor, TAGFLAVOR };

	private ClipboardContents _clipBoardContents;

	/**
	 * Leaves the contents null; getTransferData then throws for the string flavor.
	 */
	public TransferableCode() {

	}

	public TransferableCode(ClipboardContents content) {
		this._clipBoardContents = content;
	}

	public ClipboardContents getContents() {
		return _clipBoardContents;

	}

	/**
	 * Returns an array of DataFlavor objects indicating the flavors the data
	 * can be provided in. The array should be ordered according to preference
	 * for providing the data (from most richly descriptive to least descriptive).
	 */
	public synchronized DataFlavor[] getTransferDataFlavors() {
		return _supportFlavors;
	}

	/**
	 * Returns whether or not the specified data flavor is supported for this
	 * object.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Throws if flavor is null.
		return (flavor.equals(DataFlavor.stringFlavor)) || (flavor.equals(TAGFLAVOR));
	}

	/**
	 * Returns an object which represents the data to be transferred.
	 * The class of the object returned is defined by the
	 * representation class of the flavor.
	 */
	public Object getTransferData(DataFlavor flavor) {
		// Returns null for unsupported flavors instead of throwing UnsupportedFlavorException.
		Object retObj = null;
		if (flavor.equals(DataFlavor.stringFlavor))
			retObj = _clipBoardContents.getILText();
		else if (flavor.equals(TAGFLAVOR))
			retObj = _clipBoardContents;

		return retObj;
	}
}
