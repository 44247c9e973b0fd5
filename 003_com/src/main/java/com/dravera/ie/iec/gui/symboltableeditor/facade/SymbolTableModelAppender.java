/*
 * Appends rows built from token arrays, such as parsed CSV lines, into a symbol table model. The
 * model belongs to the first open symbol table frame, or to a private SymbolTableView when no such
 * frame is open. Callers bracket inserts with beginTransaction and endTransaction.
 * beginTransaction records the existing row count, and each accepted row goes at that count plus
 * the rows inserted so far, so imported rows form one contiguous block. bulkDeleteImportedRows and
 * deleteRow remove that block again using the same counters, and each inserted row posts a message
 * to the CSV message router.
 */
package com.dravera.ie.iec.gui.symboltableeditor.facade;

import java.util.List;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableView;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;

public class SymbolTableModelAppender {
	/**
	 * Fallback view created in the constructor; getTable uses it only while no symbol table frame
	 * is open.
	 */
	private SymbolTableView mySymTable;
	private static final String emptyRowMessage = PilzResourceManager
			.instance().getResourceString("IMPORT_CSV_EMPTY_ROW_MSG");
	private static final String EMPTY_STR = "";

	/**
	 * Rows inserted since the last beginTransaction, lowered again by the delete methods; added to
	 * _rowCount to give the next insert position.
	 */
	private int _numRowsInserted;
	/**
	 * Table row count captured by beginTransaction; the base of every insert and delete index
	 * until the next beginTransaction.
	 */
	private int _rowCount;
	/**
	 * -1 means no row has been inserted since the last reset; otherwise it holds the index of the
	 * first imported row, which bulkDeleteImportedRows counts from.
	 */
	private int _firstRowInsertedIndex;
	private IMessageRouter _router;
	/**
	 * One row and one buffer are reused by every fetchSymTableRow call, so each call overwrites
	 * the fields of the row it returned before.
	 */
	private ISymbolTableRow _symRow;
	private StringBuffer _strBuffer;

	public SymbolTableModelAppender() {
		_numRowsInserted = 0;
		_firstRowInsertedIndex = -1;
		setMessageRouter(CSVImportExportHandler.instance().getMsgRouter());
		createCachedSymTableRow();
		createCachedStringBuffer();
		mySymTable = new SymbolTableView();
	}

	protected int getRowCount() {
		return _rowCount;
	}

	/**
	 * While a frame is open, takes the table of the first open frame of that type; otherwise falls
	 * back to the private view.
	 */
	private SymbolTableView getTable() {
		if (isOpen()) {
			List openFrames = PGMainFrame.getDesktop().getOpenFramesOfType(
					PGSymbolTableFrameView.class);
			PGFrame pgFrame = (PGFrame) openFrames
					.get(0);
			return (SymbolTableView) pgFrame.getTable();
		} else {
			return mySymTable;
		}
	}

	protected IPilzTableModel getModel() {
		return (IPilzTableModel) getTable().getModel();
	}

	protected boolean isOpen() {
		return PGMainFrame.getDesktop().isFrameTypeOpen(PGSymbolTableFrameView.class);
	}

	/**
	 * Must run before inserts, because it resets the insert counter and recaptures the base row
	 * count.
	 */
	public void beginTransaction() {		
		((SymbolTableModel) getTable().getModel()).beginTransaction();
		_numRowsInserted = 0;
		_rowCount = getTable().getRowCount();
	}

	/**
	 * With no frame open, the private view is closed rather than its model transaction being
	 * ended.
	 */
	public void endTransaction() {
		if (isOpen()) {
			((SymbolTableModel) getTable().getModel()).endTransaction();
		} else {
			getTable().close(new Boolean(true));
		}
	}

	private void createCachedSymTableRow() {
		_symRow = new ISymbolTableRow();
	}

	private void createCachedStringBuffer() {
		_strBuffer = new StringBuffer();
	}

	private ISymbolTableRow getCachedSymTableRow() {
		return _symRow;
	}

	private StringBuffer getCachedStringBuffer() {
		return _strBuffer;
	}

	private void setMessageRouter(IMessageRouter router) {
		_router = router;
	}

	private IMessageRouter getMessageRouter() {
		return _router;
	}

	private static IPGModelToViewMessageMap getMessageMap() {
		return IPGModelToViewMessageMap.SingleTon.get();
	}

	/**
	 * Maps tokens by position: [0] address, [1] symbol, and then either [2] export flag and [3]
	 * comment, or [2] comment alone. For example {"A1", "start button"} gives symbol
	 * "start_button", an empty comment and export flag false. An empty array fails at tokens[0].
	 */
	private ISymbolTableRow fetchSymTableRow(String[] tokens) {

		String addressStr = EMPTY_STR;
		String symbolStr = EMPTY_STR;
		String commentStr = EMPTY_STR;
		Boolean exportFlag;
		ISymbolTableRow tableRow = getCachedSymTableRow();

		addressStr = tokens[0];
		tableRow.setAddress(addressStr);

		if (tokens.length >= 2) {
			symbolStr = tokens[1];

			// whitespace in the symbol is replaced by underscores
			StringBuffer buff = getCachedStringBuffer();
			// The buffer is shared across calls, so it must be emptied first or the previous
			// symbol would be prefixed.
			buff.delete(0, buff.length());

			for (int i = 0; i < symbolStr.length(); i++) {
				char c = symbolStr.charAt(i);
				buff.append(Character.isWhitespace(c) ? '_' : c);
			}
			tableRow.setSymbol(buff.toString());
			
		} else {
			tableRow.setSymbol(EMPTY_STR);
		}
		// Reset because the row is reused; only the four-token form sets the flag again.
		tableRow.setExportFlag(Boolean.FALSE);
		// 4 tokens: export flag and comment, 3 tokens: comment only
		if (tokens.length == 4) {
			// new Boolean(String) is true only for "true" in any case; any other text gives false.
			exportFlag = new Boolean(tokens[2]);
			tableRow.setExportFlag(exportFlag);
			commentStr = tokens[3];
			tableRow.setComment(commentStr);
		} else if (tokens.length == 3) {
			commentStr = tokens[2];
			tableRow.setComment(commentStr);

		} else {
			tableRow.setComment(EMPTY_STR);
		}

		return tableRow;
	}

	/**
	 * A row counts as a duplicate only when both address and symbol match; the same address with a
	 * different symbol is allowed.
	 */
	private boolean isUnique(ISymbolTableRow actRow, ISymbolTableRow otherRow) {
		boolean ret = true;

		if (actRow.getAddress().equals(otherRow.getAddress())
				&& actRow.getSymbol().equals(otherRow.getSymbol())) {
			ret = false;
		}

		return ret;
	}

	private boolean isUnique(ISymbolTableRow tableRow) {
		boolean ret = true;
		ISymbolTableRow compRow;
		int rowCount = getModel().getRowCount();
		// Stops at the first duplicate found; null rows are skipped.
		for (int i = 0; i < rowCount && ret; i++) {

			compRow = ((SymbolTableModel) getTable().getModel()).getSymTable()
					.GetRow(i);
			if (compRow != null) {
				ret = isUnique(tableRow, compRow);
			}
		}

		return ret;
	}

	/**
	 * Picks the message key by which of address and symbol is non-empty; when both are empty it
	 * falls back to the empty-row resource string.
	 */
	private String constructMessage(ISymbolTableRow dataVals) {

		String msg = null;
		Object[] args;

		if (!dataVals.getSymbol().equals(EMPTY_STR)
				&& !dataVals.getAddress().equals(EMPTY_STR)) {
			args = new Object[]{dataVals.getAddress(), dataVals.getSymbol()};
			msg = getMessageMap().getArguementMessage("SYNCHRONISE_ROW_ADDED",
					args);
		} else if (!dataVals.getSymbol().equals(EMPTY_STR)) {
			args = new Object[]{dataVals.getSymbol()};
			msg = getMessageMap().getArguementMessage(
					"SYNCHRONISE_ROW_ADDED_BLANK_ADDRESS", args);
		} else if (!dataVals.getAddress().equals(EMPTY_STR)) {
			args = new Object[]{dataVals.getAddress()};
			msg = getMessageMap().getArguementMessage(
					"SYNCHRONISE_ROW_ADDED_BLANK_SYMBOL", args);
		}

		return (msg != null ? msg : emptyRowMessage);
	}

	/**
	 * Limits are 256 chars for the comment, 32 for the symbol (after the underscore replacement)
	 * and 9 for the address.
	 */
	private boolean isOK(ISymbolTableRow tableRow) {
		if (tableRow.getComment().length() > 256)
			return false;
		if (tableRow.getSymbol().length() > 32)
			return false;
		if (tableRow.getAddress().length() > 9)
			return false;
		return true;
	}

	public int insertTokensToModel(String[] tokens) {
		ISymbolTableRow tableRow = fetchSymTableRow(tokens);

		// Rejected rows are skipped without a message and leave the counter unchanged.
		if (isOK(tableRow) && isUnique(tableRow)) {
			if (_firstRowInsertedIndex == -1)
				_firstRowInsertedIndex = getRowCount() + getNumRowsInserted();
			if (getModel().insert(getRowCount() + getNumRowsInserted(),
					tableRow, 1)) {
				getMessageRouter().addMessage(constructMessage(tableRow));
				incrementNumRowsInserted();
			}
		}

		// Returns the running total of inserts in this transaction, not whether this row was
		// added.
		return getNumRowsInserted();
	}

	public void resetImportStartRow() {
		_firstRowInsertedIndex = -1;
	}

	private void incrementNumRowsInserted() {
		_numRowsInserted++;
	}

	private void decrementNumRowsInserted() {
		_numRowsInserted--;
	}

	private int getNumRowsInserted() {
		return _numRowsInserted;
	}

	/**
	 * Builds indexes from highest to lowest. For example, with first index 10 and 3 inserted rows
	 * it passes [12, 11, 10] to deleteBulk and leaves the counter at 0.
	 */
	public void bulkDeleteImportedRows() {
		int max = getNumRowsInserted() - 1;
		int[] deletedRows = new int[getNumRowsInserted()];
		int ctr = 0;

		for (int i = max; i >= 0; i--) {
			deletedRows[ctr] = _firstRowInsertedIndex + i;
			ctr++;
			decrementNumRowsInserted();
		}

		_firstRowInsertedIndex = -1;

		((SymbolTableModel) getModel()).deleteBulk(deletedRows);
	}
	
	/**
	 * Removes the most recently inserted row at rowCount + inserted - 1. It returns true once no
	 * inserted rows remain, so a caller can repeat it until it returns true.
	 */
	public boolean deleteRow() {
		int i = getNumRowsInserted() + getRowCount() - 1;
	
		if(((SymbolTableModel) getModel()).deleteRow(i)) {
			decrementNumRowsInserted();
		}
		return getNumRowsInserted() == 0;
	}

}
