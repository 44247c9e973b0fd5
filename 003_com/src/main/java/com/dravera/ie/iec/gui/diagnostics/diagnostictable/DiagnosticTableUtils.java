package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;

/**
 * The Utilities for handling Symbol Tables Should be invoked statically
 */
final class DiagnosticTableUtils {

	/**
	 * Checks if is row which is to be deleted is empty.
	 *
	 * @param rowObj
	 *            the row obj
	 * @return true, if is row empty
	 */
	static boolean isSymbolTableRowEmpty(final ISymbolTableRow rowObj) {
		// A null row counts as empty; a null address or symbol makes the row non-empty.
		boolean emptyRow = true;
		if (rowObj != null) {
			emptyRow =
			        (rowObj.getAddress() != null)
			                && (rowObj.getAddress().length() == 0)
			                && (rowObj.getSymbol() != null)
			                && (rowObj.getSymbol().length() == 0);
		}
		return emptyRow;
	}

}
