/*
 * Backs a Swing diagnostic table in which each row ties an operand address, an SSNR or a symbol to
 * a diagnostic type, a location description, two image numbers and a comment. The constructor
 * loads the adapter's operand and SSNR items, resolves each against the current and other symbol
 * tables, and orders the rows by their stored index. Cell edits, pastes and inserts fill related
 * fields from the symbol tables, rebuild the row's operand or SSNR item, revalidate the row and
 * report the result in the status bar. save and saveAs turn the rows back into item arrays.
 * Observed SERVICE and AT_CLOSING states switch editing off and reopen the symbol tables.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.diagnostic.winpro.types.DataType;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticCellData;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTypeCellData;
import com.dravera.ie.iec.gui.diagnostics.exceptions.NonFatalException;
import com.dravera.ie.iec.gui.diagnostics.facade.DiagnosticConfig;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowDelete;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableSorter;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableSorter;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * View rows reach the model through the sorter's index array; every other method here works on
 * model indexes into _diagList.
 */
public class DiagnosticTableModel extends PilzGenericTableModel implements
		IBooleanObserver {

	private static final long serialVersionUID = -5063697921185973240L;

	/**
	 * Mirrors the BLOCK_SAVE_NEEDED state written in setModified and is cleared only after a
	 * successful save or after saveAs.
	 */
	private boolean _isModified;

	/**
	 * Switched by the SERVICE state in update; while false, isCellEditable refuses every cell.
	 */
	private boolean _isEditable = true;

	/**
	 * Rows in model order, held in a MyArrayList so each row's row number follows its position.
	 */
	private List _diagList;

	/**
	 * Filled while loading, keyed by each item's stored index as an Integer; populateList copies
	 * it into _diagList in key order.
	 */
	Map _diagMap;

	/**
	 * FSMODE state read once at construction; it decides which symbol table is searched first for
	 * an "F" or "S" item and which mode type a row filled from a symbol table gets.
	 */
	private boolean _isFsMode;

	/**
	 * Typed reference set in setTable; used to give focus back to the table after the
	 * DiagnosticOptions dialog closes.
	 */
	DiagnosticTable _diagTable = null;

	/**
	 * Symbol table searched first by the address and symbol lookups; null between
	 * closeSymbolTables and openSymbolTables.
	 */
	private ISymTable _currentSymTable = null;

	/**
	 * Second symbol table, used as the fallback lookup and as the source for the opposite mode.
	 */
	private ISymTable _otherSymTable = null;

	private PgItems _diagItems;

	private DiagnosticFrame _diagFrame;

	/**
	 * Supplies the types allowed for a row's address and looks types up by their name.
	 */
	DiagTypesManager _typesManager;

	/**
	 * Marks a row's fields valid against its allowed types and checks operand address text during
	 * loading.
	 */
	DiagnosticsErrorManager _errorManager;

	private boolean _isDisposed = false;

	/**
	 * Status-bar slot that all messages from this model are written to.
	 */
	public static final int MSG_INDEX = 1;
	
	/**
	 * True between startDeletingRows and finishDeletingRows, so deleteRow skips its per-row events
	 * and finishDeletingRows fires one update for the whole batch.
	 */
	private boolean _deletingRows = false;

	
	/**
	 * Set by insertAddressAndType when the 1000-row limit stopped a new row from being added; read
	 * through maxRowsReached.
	 */
	private boolean _maxRowsReached = false;

	/**
	 * Set by updateModel when only a symbol was refreshed from the symbol tables while the model
	 * was unmodified; cleared after a save.
	 */
	private boolean _updated = false;

	/**
	 * Maps view rows to model rows for getValueAt, setPGValueAt, deleteRow and deleteBulk.
	 */
	private IPilzTableSorter sorter = null;
	
	Vector[] map = new Vector[3];

	public DiagnosticTableModel(int nrofColumns, DiagnosticFrame diagFrame) {
		super(nrofColumns);
		_diagFrame = diagFrame;
		// The inherited table is needed by insertAddress (isRowBlank) and by the undo edits in
		// deleteRow.
		_table = _diagFrame.getTable();
		// Order matters here: loading resolves items against the symbol tables and the FS mode,
		// and validates rows through both managers, so all of these must exist before
		// populateDiagList runs.
		openSymbolTables();
		_isFsMode = Application.instance().getStateManager().getState("FSMODE")
				.getState();
		_typesManager = new DiagTypesManager();
		_errorManager = new DiagnosticsErrorManager();
		populateDiagList();
		// The listener is attached after loading, so the duplicate scan it performs on delete
		// events does not run during construction.
		addTableModelListener(new DiagTableModelListener());
		sorter = new PilzGenericTableSorter(this);
		// Registers this model as an observer; update then reacts to SERVICE and AT_CLOSING
		// changes.
		Application.instance().getStateManager().getState("SERVICE").attach(
				this);
		Application.instance().getStateManager().getState("AT_CLOSING").attach(
				this);
	}

	private IPvisAdapter getPvisAdapter() {
		// Fetched from DiagnosticManager on every call rather than held in a field.
		return DiagnosticManager.instance().getPvisAdapter();
	}

	/** The diagnostic items of the loaded diagnostic configuration, which this table edits. */
	private PgItems getDiagItems() {
		// Refreshed from the adapter on each call, so save writes its arrays into whatever items
		// the adapter holds at that moment.
		_diagItems = getPvisAdapter().getDiagnosticItems();
		return _diagItems;
	}

	private void openSymbolTables() {
		// Both tables come from the opened project's symbol table manager.
		_currentSymTable = Application.instance().getOpenedProject()
				.getSymbolTableManager().getSymbolTable();
		_otherSymTable = Application.instance().getOpenedProject()
				.getSymbolTableManager().getOtherSymbolTable();
	}

	private void closeSymbolTables() {
		// Only drops the references; any lookup through getCurrentSymTable or getOtherSymTable
		// needs openSymbolTables to run first.
		_currentSymTable = null;
		_otherSymTable = null;
	}

	public void populateDiagTypes() {
		_typesManager.populateDiagTypes();
	}

	public void checkIfRowValid(DiagnosticRow row) {
		// Flags are reset first so the error manager starts clean; it then marks fields against
		// the types allowed for the address, and address validity is recomputed last so it
		// reflects those results.
		row.setValuesValid();
		List types = _typesManager.getDiagTypesForAddress(row);
		_errorManager.setRowFieldsValid(row, types);
		row.setAddressValidity();
	}

	public boolean insertRow(int row, IPilzTableModelRow sourceRow, int rowCount) {
		// Inserts rowCount new rows, each at model index row, fires an insert event per row and
		// builds the operand or SSNR item of the row at row+i; result holds the outcome of the
		// last insert.
		boolean result = true;
		int len = rowCount;
		for (int i = 0; i < rowCount; i++) {
			result = insert(row, sourceRow);
			if (!result) {
				len--;
			} else {
				fireTableRowsInserted(row + i, row + i + 1);
				setOperandOrSSNR(getDiagTableRow(row + i));
			}
		}
		// The model is marked modified when at least one insert succeeded.
		if (len > 0) {
			setModified(true);
		}
		return result;
	}

	public boolean insert(int row, IPilzTableModelRow sourceRow) {
		// The new row takes the source row's cells in column order when a source row is given; no
		// table event is fired here, so callers fire it.
		DiagnosticRow diagRow = new DiagnosticRow();
		if (sourceRow != null)
			updateRowwithValues(sourceRow.elements(), diagRow);
		_diagList.add(row, diagRow);
		return true;
	}

	public int insertAddress(String address, String symbol, PgMbsDiag diagType) {
		// Returns the row that holds the address, 1000 when the table is full, or 0 when the
		// address is rejected.
		int row = -1;
		// Middle-tier addresses are first converted to the GUI form; an address that fails this is
		// tried as an SSNR, but only when an MBS type is given.
		String addr = DiagnosticUtils.getFormattedAddressMTToGui(address);
		if (addr == null || addr.length() < 1) {
			boolean retVal = false;
			if (diagType != null) {
				addr = DiagnosticUtils.getFormattedSSNRMTToGui(address);
				retVal = checkSsnrValid(address, addr);
			}
			if (!retVal)
				return 0;
		}
		addr = (addr == null || addr.length() < 1) ? address : addr;
		// Case-insensitive search on the formatted address; an existing match is selected and
		// reported instead of being added twice.
		row = getRowForAddress(addr);
		if (row < 0) {
			row = _diagList.size();
			// the table holds at most 1000 rows
			if (row == 1000) {
				if (!_table.isRowBlank(row - 1, getColumnCount(), 0)) {
					showWarningMessage("MAX_ROW_REACHED_FOR_ADDRESS",
							new Object[] { address, symbol });
					return row;
				} else {
					deleteBulk(new int[] { row - 1 });
					row = _diagList.size();
				}
			}
			// Reuses the slot just after the last non-empty row when it lies inside the list.
			// Example: 5 rows with rows 0, 1 and 3 filled gives 4, so blank row 4 is filled
			// instead of appending a sixth row.
			int emptyRow = getAppropriateIndex();
			if (emptyRow >= 0 && emptyRow < row) {
				setAddress(addr, diagType, emptyRow, 0);
			} else {
				emptyRow = row;
				insert(emptyRow, new DiagnosticRow(), 1);
				setAddress(addr, diagType, emptyRow, 0);
			}
			// Selects column 0 of the new row so the user sees where the address landed.
			getTable().changeSelection(emptyRow, 0, false, false);
		} else {
			// Row numbers in messages are 1-based.
			Object[] args = new Object[] { address,
					String.valueOf(row + 1) };
			getTable().changeSelection(row, 0, false, false);
			showMessageInStatusBar("ADDRESS_AVAILABLE", args);
		}		
		return row;
	}

	boolean checkSsnrValid(String address, String addr) {
		// addr is the GUI form; the warnings quote the raw address the caller passed.
		Object[] args = new Object[] { address };
		if (addr == null || addr.length() < 1) {
			showWarningMessage("CANNOT_INSERT_INVALID_ADDRESS", args);
			return false;
		}
		if (addr != null && invalidSSNR(addr)) {
			showWarningMessage("INVALID_SSNR", args);
			return false;
		}
		return true;
	}

	/**
	 * Accepts SSNR numbers 1 to 600 inclusive, so 600 gives false and 601 gives true. When the
	 * number can't be parsed, value keeps its start of 1 and the string counts as valid.
	 */
	boolean invalidSSNR(String str) {
		int value = 1;
		try {
			value = DiagnosticUtils.getNumber(str);
		} catch (NonFatalException ne) {
			ne.printStackTrace();
		}
		if (1 <= value && value <= 600)
			return false;
		return true;
	}

	void showWarningMessage(String key, Object[] args) {
		// Shows a modal warning on the main frame; args may be null, as insertAddressAndType
		// passes.
		String message = ResUtils.getArgString(key, args);
		DlgUtil.showWarningMsg(((PGMainFrame) PGMainFrame.instance()),
				message);
	}

	void showMessageInStatusBar(String key, Object[] args) {
		String message = ResUtils.getArgString(key, args);
		getDiagFrame().setStatusBarText(DiagnosticTableModel.MSG_INDEX,
				message);
	}

	/**
	 * Returns one past the highest non-empty row, or 0 when no row is non-empty. Blank rows
	 * between filled ones are not considered. Example: 6 rows with rows 0 and 2 filled gives 3.
	 */
	int getAppropriateIndex() {
		List list = new ArrayList();
		Integer index = null;
		for (int i = 0; i < _diagList.size(); i++) {
			if (!((DiagnosticRow) _diagList.get(i)).isRowEmpty()) {
				index = new Integer(i);
				list.add(index);
			}
		}
		if (list.size() > 0) {
			return getMaxIndexValue(list);
		} else if (list.size() == 0 && _diagList.size() >= 0) {
			return 0;
		} else {
			return -1;
		}

	}

	int getMaxIndexValue(List list) {
		// Starting at 0 means a list holding only index 0 also yields 1.
		int max = 0;
		for (int i = 0; i < list.size(); i++) {
			int value = ((Integer) list.get(i)).intValue();
			if (value > max)
				max = value;
		}
		return max + 1;
	}

	public int insertSymbol(String symbol, String address, PgMbsDiag diagType) {
		// Mirrors insertAddress on the symbol column: returns the row holding the symbol, 1000
		// when full, or 0 when the symbol is rejected.
		int row = -1;
		if (!checksymbolValid(symbol))
			return 0;
		row = getRowForSymbol(symbol);
		if (row < 0) {
			row = _diagList.size();
			// At 1000 rows the warning is shown only when there is no blank slot after the last
			// filled row; otherwise the symbol fills that slot.
			if (row == 1000 && getAppropriateIndex() >= row) {
				String message = ResUtils.getArgString(
						"MAX_ROW_REACHED_FOR_SYMBOL", new Object[] { symbol,
								address });
				DlgUtil.showWarningMsg(((PGMainFrame) PGMainFrame.instance()),
						message);
				return row;
			}
			int emptyRow = getAppropriateIndex();
			if (emptyRow >= 0 && emptyRow < row) {
				setSymbol(symbol, diagType, emptyRow, 1);
			} else {
				emptyRow = row;
				insert(emptyRow, new DiagnosticRow(), 1);
				setSymbol(symbol, diagType, emptyRow, 1);
			}
			// Selects column 1 of the row that received the symbol.
			getTable().changeSelection(emptyRow, 1, false, false);
		} else {
			Object[] args = new Object[] { symbol, String.valueOf(row + 1) };
			getTable().changeSelection(row, 1, false, false);
			showMessageInStatusBar("SYMBOL_AVAILABLE", args);
		}		
		return row;
	}

	public boolean checksymbolValid(String symbol) {
		// A symbol passes directly when its current symbol table address is an SSNR; otherwise the
		// project resolves its address, which must convert to a GUI address or a warning is shown.
		ISymbolTableRow symRow = getCurrentSymTable().GetRowBySymb(symbol);
		String address = "";
		if (symRow != null)
			address = symRow.getAddress();
		if (!DiagnosticUtils.isSsnr(address)) {
			address = Application.instance().getProject()
					.GetAddressFromSymbol(symbol, (short) 1);
			String formattedAddress = DiagnosticUtils.getFormattedAddressMTToGui(address);
			if (formattedAddress == null || formattedAddress.length() < 1) {
				showWarningMessage("CANNOT_INSERT_INVALID_SYMBOL",
						new Object[] { address, symbol });
				return false;
			}
		}
		return true;
	}

	public void insertAddressAndType(String address, PgDiagnosticType diagType) {
		// The same text goes to both the ILogger singleton and the application logger for this
		// class.
		ILogger.Singleton.getInstance().log(2,
				"insertAddressAndType : SSNR" + address + " PgDiagnosticType : "
						+ diagType);
		Application
				.instance()
				.getLogger(DiagnosticTableModel.class.getName())
				.info(
						"insertAddressAndType : SSNR" + address
								+ " PgDiagnosticType : " + diagType);
		// Cleared first so that maxRowsReached reports the outcome of this call alone.
		setMaxRowReached(false);
		int row = getRowForAddress(address);

		if (row < 0) {
			int totalRows = _diagList.size();
			int emptyRow = getAppropriateIndex();
			// A free slot after the last filled row is reused before a new row is appended.
			if ((emptyRow >= 0) && (emptyRow < totalRows))
				setAddressandTypevalues(address, diagType,
						getDiagTableRow(emptyRow));
			else {
				row = totalRows;
				// When 1000 rows exist and no slot is free, the flag is set and nothing is added.
				if (row == 1000) {
					setMaxRowReached(true);
					showWarningMessage("MAX_ROW_REACHED_FOR_ASSIGN", null);
					return;
				}
				insert(row, new DiagnosticRow(), 1);
				setAddressandTypevalues(address, diagType,
						getDiagTableRow(row));
			}
		} else {
			// An existing row for the address is reported and selected rather than duplicated.
			showAssignmentAvailableMesage(row, address, diagType);
			getTable().changeSelection(row, 0, false, false);
		}

	}

	void showAssignmentAvailableMesage(int row, String address,
			PgDiagnosticType diagType) {
		// The default message names the address and its 1-based row; for a row with no type, the
		// message asks for the type to be filled and the given type is stored on the row.
		String message = ResUtils.getArgString("ASSIGNMENT_AVAILABLE",
				new Object[] { address, String.valueOf(row + 1) });
		DiagnosticRow diagRow = getDiagTableRow(row);
		if (diagRow.getDiagType() == null) {
			String value = "";
			if (diagType != null) 
				value = diagType
					.getDiagnosticName();
			message = ResUtils.getArgString("FILL_TYPE_FOR_ADDRESS",
					new Object[] { value, address });
			diagRow.setDiagType(diagType);
		} 
		// The row's type is marked valid here without being checked against its address.
		if(!diagRow.isTypeValid()){
			diagRow.setTypeValid(true);
		}
		// Sent to the MessageRouter rather than to the status bar.
		MessageRouter.instance().addMessage(message);
	}

	void setAddressandTypevalues(String address, PgDiagnosticType diagType,
			DiagnosticRow m_row) {
		m_row.setAddress(address);
		m_row.setDiagType(diagType);
		// Runs after both fields are set because it may clear a type that doesn't fit the address
		// kind: non-user types on operands and non-MBS types on SSNRs.
		setOperandOrSSNR(m_row);
		setModified(true);
	}

	void setMaxRowReached(boolean b) {
		_maxRowsReached = b;
	}

	boolean maxRowsReached() {
		return _maxRowsReached;
	}

	// columns: 0 address, 1 symbol, 2 type, 3 location, 4 image 1, 5 image 2, 6 comment
	private void updateRowwithValues(Enumeration rowElements,
			DiagnosticRow diagRow) {
		// The counter advances once per element, so the nth element lands in column n and elements
		// past column 6 are ignored.
		int column = 0;
		while (rowElements.hasMoreElements()) {
			Object valueObject = rowElements.nextElement();
			switch (column++) {
			case 0:
				diagRow.setAddress(valueObject.toString());
				break;
			case 1:
				diagRow.setSymbol(valueObject.toString());
				break;
			case 2:
				// A type cell is unwrapped to its value, and an empty value leaves the row's type
				// as it is; any other value must already be a PgDiagnosticType for the cast to
				// hold.
				if (valueObject instanceof DiagnosticTypeCellData) {
					valueObject = ((DiagnosticTypeCellData) valueObject)
							.getValue();
					if(valueObject.toString().length() == 0){						
						break;
					}					
				} 	
				diagRow.setDiagType((PgDiagnosticType) valueObject);
				break;
			case 3:
				diagRow.setLocationDescription(valueObject.toString());
				break;
			case 4:
				diagRow.setImageNo1(valueObject.toString());
				break;
			case 5:
				diagRow.setImageNo2(valueObject.toString());
				break;
			case 6:
				diagRow.setComment(valueObject.toString());
				break;					
			default:
				break;
			}
		}
	}

	public final boolean paste(int row, IPilzTableModelRow rowData) {
		boolean result = false;
		// The model is marked modified only when the inherited paste reports success.
		result = super.paste(row, rowData);
		if (result) {
			setModified(true);
		}
		return result;
	}

	public final boolean delete(int row) {
		return deleteRow(row);
	}

	public boolean deleteRow(int row) {
		// The undo edit captures the row's data before removal; when the table is sorted it also
		// records the sort direction and column so undo can place the row back in sorted view.
		UndoPilzGenericTableRowDelete edit = null;
		if(getSorter().isSorted()){
			edit = new UndoPilzGenericTableRowDelete(
					row, getRowData(row), _table);
			edit.setSorted(true);
			edit.setAscening(getSorter().isAscending());
			edit.setSortedColumn(getSorter().getSortedColumn());
		} else {
			edit = new UndoPilzGenericTableRowDelete(
					row, getRowData(row), _table);
		}
		// The index is used directly on _diagList as a model index; MyArrayList renumbers the
		// remaining rows.
		DiagnosticRow removedDiagRow = (DiagnosticRow) _diagList.remove(row);
		boolean result = false;
		if (removedDiagRow != null) {
			result = true;
			// Inside a bulk delete the per-row events and modified flag are skipped;
			// finishDeletingRows fires them once. The full-range update renumbers the row headers
			// below the removed row.
			if (!isDeletingRows()) {
				fireTableRowsDeleted(row, row);
				fireTableRowsUpdated(0, getRowCount());
				setModified(true);				
			}
		}
		if (result) {
			// Undo is recorded only for a row that was actually removed.
			_table.getUndoManager().addEdit(edit);
		}
		return result;
	}

	protected final void startDeletingRows() {
		_deletingRows = true;
	}

	protected final boolean isDeletingRows() {
		return _deletingRows;
	}

	protected final void finishDeletingRows() {
		// One full-range update, a modified flag and refreshed row headers cover the whole batch,
		// since every later row's number may have shifted.
		_deletingRows = false;
		fireTableRowsUpdated(0, getRowCount());
		setModified(true);
		if (getTable() != null) {
			getTable().getRowHeader().updateRowHeaders();
		}
	}

	protected DiagnosticRow getDiagTableRow(int row) {
		// On an empty list a blank row is created and added, so callers get a row to write into;
		// only index 0 is a valid insert position then. With a non-empty list an out-of-range
		// index throws from ArrayList.get.
		DiagnosticRow diagRow = null;
		if (_diagList.size() > 0) {
			diagRow = (DiagnosticRow) _diagList.get(row);
		} else {
			diagRow = new DiagnosticRow();
			_diagList.add(row, diagRow);
		}
		return diagRow;
	}

	private String getComment(DiagnosticRow row) {
		// Returns the comment of the symbol table entry at the row's address, but only when that
		// entry's symbol matches the row's symbol ignoring case; the current table is tried before
		// the other, and "" is returned when neither matches.
		String comment = "";
		DiagnosticRow valFromAdd = getValFromAddress(row.getAddress());
		String symbol = row.getSymbol();
		if (valFromAdd != null && valFromAdd.getSymbol().equalsIgnoreCase(
				symbol)) {
			comment = valFromAdd.getComment();
		} else {
			DiagnosticRow otherValFromAdd = getOtherValFromAddress(row
					.getAddress());
			if (otherValFromAdd != null
					&& otherValFromAdd.getSymbol().equalsIgnoreCase(symbol)) {
				comment = otherValFromAdd.getComment();
			}
		}
		return comment;
	}

	public DiagnosticFrame getDiagFrame() {
		return _diagFrame;
	}

	public boolean isEditable() {
		return _isEditable;
	}

	public void setEditable(boolean isEditable) {
		_isEditable = isEditable;
	}

	public int getRowCount() {
		// Never reports zero rows: an empty list receives a blank row, so the table always offers
		// one row to type into.
		int originalDiagListSize = _diagList.size();
		if (originalDiagListSize == 0) {
			_diagList.add(new DiagnosticRow());
			return 1;
		}
		return originalDiagListSize;
	}

	public IPilzTableSorter getSorter() {
		return sorter;
	}	
	
	public Object getValueAt(int row, int column) {		
		// row is a view index; the sorter's array turns it into the model index.
		return getDisplayValueAt(sorter.getSortedRowIndexes()[row], column);
	}

	public IPilzCellData getDisplayValueAt(int row, int column) {

		// Stamps the row with its model index before building the cell for column.
		DiagnosticRow diagRow = getDiagTableRow(row);
		diagRow.setIndex(row);
		DiagnosticCellData cellData = null;
		switch (column) {
		case 0:
			cellData = getDisplayAddress(diagRow);
			break;

		case 1:
			cellData = getDisplaySymbol(diagRow);
			break;

		case 2:
			cellData = getDisplayType(diagRow);
			break;

		case 3:
			// Location and image cells return early as plain string cells and skip the data-type
			// step below.
			return new PilzStringCellData(diagRow
					.getLocationDescription());
		case 4:
			PilzStringCellData image1Value = new PilzStringCellData(diagRow
					.getImageNo1());
			// An image cell is flagged in error only when it holds text and the row marks that
			// image invalid.
			if (!(image1Value.toString() == null || image1Value.toString()
					.equals("")))
				image1Value.setError(!diagRow.isImage1Valid());
			return image1Value;
		case 5:
			PilzStringCellData image2Value = new PilzStringCellData(diagRow
					.getImageNo2());
			if (!(image2Value.toString() == null || image2Value.toString()
					.equals("")))
				image2Value.setError(!diagRow.isImage2Valid());
			return image2Value;
		case 6:
			cellData = getDisplayComment(diagRow);
			break;

		default:
			break;
		}
		// Address, symbol, type and comment cells carry the row's data type, or 0 when the row has
		// no address.
		if (cellData != null) {
			if (diagRow.getAddress().length() == 0)
				cellData.setDataType((byte) 0);
			else
				cellData.setDataType(diagRow.getDataType());
		}
		return cellData;
	}

	private DiagnosticCellData getDisplayAddress(DiagnosticRow row) {
		String address = row.getAddress();
		// Display only: addresses longer than 32 characters are cut to their first 32; the row
		// keeps the full text.
		if (address.length() > 32)
			address = address.substring(0, 32);
		DiagnosticCellData addressValue = new DiagnosticCellData(address);
		boolean addressValid = row.isAddressValid();
		boolean rowValid = row.isRowValid();
		// The cell turns red when either the address itself or the row as a whole is invalid.
		if (!addressValid || !rowValid) {
			addressValue.setError(true);
		}
		addressValue.setDuplicate(!row.isAddressUnique());
		addressValue.setST(false);
		addressValue.setFS(false);
		addressValue.setNotFSST(true);
		// Mode type 0 sets the FS flag and any other mode sets ST; SSNR rows, which have no
		// operand, keep both false.
		if (row.getOperand() != null) {
			if (row.getOperand().getMode().getType() == 0)
				addressValue.setFS(true);
			else
				addressValue.setST(true);
		}
		return addressValue;
	}

	private DiagnosticCellData getDisplayType(DiagnosticRow row) {
		PgDiagnosticType type = row.getDiagType();
		// The type may be null for a row with no type; the cell wraps it as is.
		DiagnosticCellData typeValue = new DiagnosticTypeCellData(type);
		typeValue.setDiagType(true);
		if (!row.isTypeValid()) {
			typeValue.setError(true);
		}
		return typeValue;
	}

	private DiagnosticCellData getDisplaySymbol(DiagnosticRow row) {
		String symbol = row.getSymbol();
		// Same 32-character display cut as the address.
		if (symbol.length() > 32)
			symbol = symbol.substring(0, 32);
		DiagnosticCellData symbolValue = new DiagnosticCellData(symbol);
		if (!row.isSymbolValid())
			symbolValue.setError(true);
		symbolValue.setDuplicate(!row.isSymbolUnique());
		return symbolValue;
	}

	private DiagnosticCellData getDisplayComment(DiagnosticRow row) {
		DiagnosticCellData commentValue = new DiagnosticCellData(row
				.getComment());
		// Comment cells are marked as comments; isCellEditable refuses column 6.
		commentValue.setComment(true);
		return commentValue;
	}

	public void setModified(boolean modified) {
		// Every call, including one passing false, also clears the adapter's checked flag, so a
		// later check has to run again.
		PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")
				.setState(modified);
		_isModified = modified;
		DiagnosticManager.instance().getPvisAdapter().setChecked(false);
	}

	/**
	 * Rows are written in model order and each item receives its list position as index, which
	 * populateDiagList uses to rebuild the order on reload.
	 */
	public boolean save() {

		int length = 0;
		List operandList = new ArrayList();
		List ssnrList = new ArrayList();
		for (int i = 0; i < _diagList.size(); i++) {
			DiagnosticRow diagnosticRow = (DiagnosticRow) _diagList.get(i);
			diagnosticRow.saveDiagnosticType(diagnosticRow.getDiagType());
			// Rows that already hold an operand or SSNR item get their images and location
			// refreshed; a row with no item is saved only when its address is empty.
			length = diagnosticRow.getAddress().length();
			if (diagnosticRow.getOperand() != null) {
				PgOperandDiagItem operand = diagnosticRow.getOperand();
				operand.setIndex(i);
				operand.setImage1(diagnosticRow.getImageNo1());
				operand.setImage2(diagnosticRow.getImageNo2());
				operand.setEquipDesc(diagnosticRow.getLocationDescription());
				operandList.add(diagnosticRow.getOperand());
			} else if (diagnosticRow.getSSNR() != null) {
				PgSsnrDiagItem ssnr = diagnosticRow.getSSNR();
				ssnr.setIndex(i);
				ssnr.setImage1(diagnosticRow.getImageNo1());
				ssnr.setImage2(diagnosticRow.getImageNo2());
				ssnr.setEquipDesc(diagnosticRow.getLocationDescription());
				ssnrList.add(diagnosticRow.getSSNR());
			} else if (length == 0 && (diagnosticRow.getDiagType() instanceof PgUserDiag || diagnosticRow.getDiagType() == null)) {
				PgOperandDiagItem operand = createOperand(diagnosticRow, true);
				operand.setIndex(i);
				operand.setImage1(diagnosticRow.getImageNo1());
				operand.setImage2(diagnosticRow.getImageNo2());
				operand.setEquipDesc(diagnosticRow.getLocationDescription());
				diagnosticRow.setOperand(operand);
				operandList.add(diagnosticRow.getOperand());
			} else if (length == 0 && diagnosticRow.getDiagType() instanceof PgMbsDiag) {
				PgSsnrDiagItem ssnr = createSSNR(diagnosticRow);
				ssnr.setIndex(i);
				ssnr.setImage1(diagnosticRow.getImageNo1());
				ssnr.setImage2(diagnosticRow.getImageNo2());
				ssnr.setEquipDesc(diagnosticRow.getLocationDescription());
				diagnosticRow.setOperand(null);
				diagnosticRow.setSSNR(ssnr);
				ssnrList.add(diagnosticRow.getSSNR());
			}
		}

		int opSize = operandList.size();

		PgOperandDiagItem[] operands = new PgOperandDiagItem[opSize];
		for (int i = 0; i < opSize; i++) {
			operands[i] = (PgOperandDiagItem) operandList.get(i);
		}
		int ssnrSize = ssnrList.size();
		PgSsnrDiagItem[] ssnrs = new PgSsnrDiagItem[ssnrSize];
		for (int i = 0; i < ssnrSize; i++) {
			ssnrs[i] = (PgSsnrDiagItem) ssnrList.get(i);
		}
		// Both arrays are written into the adapter's current items before the adapter saves them.
		getDiagItems().setOperand(operands);
		getDiagItems().setSSNR(ssnrs);
		boolean result = getPvisAdapter().save();
		// The modified and updated flags are cleared only when the adapter save succeeds.
		if (result) {
			setModified(false);
			modelUpdated(false);
		}
		return result;

	}

	/**
	 * Same conversion as save, but images and location description are not copied onto items that
	 * are newly created here.
	 */
	public boolean saveAs(String path, String fileName) {
		int length = 0;
		List operandList = new ArrayList();
		List ssnrList = new ArrayList();
		// Rows are converted in the same order and with the same index rule as in save.
		for (int i = 0; i < _diagList.size(); i++) {
			DiagnosticRow diagnosticRow = (DiagnosticRow) _diagList.get(i);
			diagnosticRow.saveDiagnosticType(diagnosticRow.getDiagType());
			length = diagnosticRow.getAddress().length();
			if (diagnosticRow.getOperand() != null) {
				PgOperandDiagItem operand = diagnosticRow.getOperand();
				operand.setIndex(i);
				operand.setImage1(diagnosticRow.getImageNo1());
				operand.setImage2(diagnosticRow.getImageNo2());
				operand.setEquipDesc(diagnosticRow.getLocationDescription());
				operandList.add(diagnosticRow.getOperand());
			} else if (diagnosticRow.getSSNR() != null) {
				PgSsnrDiagItem ssnr = diagnosticRow.getSSNR();
				ssnr.setIndex(i);
				ssnr.setImage1(diagnosticRow.getImageNo1());
				ssnr.setImage2(diagnosticRow.getImageNo2());
				ssnr.setEquipDesc(diagnosticRow.getLocationDescription());
				ssnrList.add(diagnosticRow.getSSNR());
			} else if (length == 0
					&& (diagnosticRow.getDiagType() instanceof PgUserDiag || diagnosticRow
							.getDiagType() == null)) {
				PgOperandDiagItem operand = createOperand(diagnosticRow, true);
				operand.setIndex(i);
				diagnosticRow.setOperand(operand);
				operandList.add(diagnosticRow.getOperand());
			} else if (length == 0
					&& diagnosticRow.getDiagType() instanceof PgMbsDiag) {
				PgSsnrDiagItem ssnr = createSSNR(diagnosticRow);
				ssnr.setIndex(i);
				diagnosticRow.setOperand(null);
				diagnosticRow.setSSNR(ssnr);
				ssnrList.add(diagnosticRow.getSSNR());
			}
		}

		int opSize = operandList.size();

		PgOperandDiagItem[] operands = new PgOperandDiagItem[opSize];
		for (int i = 0; i < opSize; i++) {
			operands[i] = (PgOperandDiagItem) operandList.get(i);
		}
		int ssnrSize = ssnrList.size();
		PgSsnrDiagItem[] ssnrs = new PgSsnrDiagItem[ssnrSize];
		for (int i = 0; i < ssnrSize; i++) {
			ssnrs[i] = (PgSsnrDiagItem) ssnrList.get(i);
		}
		getDiagItems().setOperand(operands);
		getDiagItems().setSSNR(ssnrs);
		// The adapter writes the items to path and fileName.
		boolean result = getPvisAdapter().saveAs(path, fileName);
		setModified(false);
		modelUpdated(false);
		return result;
	}

	public boolean isModified() {
		return _isModified;
	}

	
	public void pasteValues(int row, int column, Vector values) {
		// row is a model index here; the values are written into that single row beginning at
		// column.
		String op = null;
		String symbol =  "";
		String diagType = "";
		int maxColumn;
		// Pasting past the last column is clipped. Example: 7 columns, column 5, 3 values gives
		// maxColumn 7, so columns 5 and 6 are written and the extra value is dropped.
		if (getColumnCount() - column < values.size()) {
			maxColumn = getColumnCount();
		} else {
			maxColumn = column + values.size();
		}
		DiagnosticRow diagRow = getDiagTableRow(row);		
			for (int i = column; i < maxColumn; i++) {
				switch (i) {
				case 0:
					op = values.get(i - column).toString();
					diagRow.setAddress(op);
					break;

				case 1:
					symbol = values.get(i-column).toString();
					diagRow.setSymbol(symbol);
					break;

				case 2:
					// The type is looked up by its display name; an unknown name leaves the row
					// with no type.
					diagType = values.get(i - column).toString();
					PgDiagnosticType diagnosticType = _typesManager.getDiagTypeWithName(diagType);
					diagRow.setDiagType(diagnosticType);
					break;

				case 3:
					String locationDescription = values.get(i - column)
							.toString();
					diagRow.setLocationDescription(locationDescription);
					break;

				case 4:
					String imageNo1 = values.get(i - column).toString();
					diagRow.setImageNo1(imageNo1);
					break;

				case 5:
					String imageNo2 = values.get(i - column).toString();
					diagRow.setImageNo2(imageNo2);
					break;

				case 6:
					String comment = values.get(i - column).toString();
					// An empty pasted comment is replaced by the matching symbol table comment,
					// and a comment is stored only on a row whose address is valid.
					if (comment.length() == 0) {
						comment = getComment(diagRow);
					}
					if (diagRow.isAddressValid()) {
						diagRow.setComment(comment);
					}
					break;
				default:
					break;
				}
			} // endOfForLoop
			
			// The item is rebuilt after all columns are written, since address and type both
			// decide whether it is an operand or an SSNR.
			setOperandOrSSNR(diagRow);
			checkDuplicatesAndValidAss(diagRow);
		}

	public void setPGValueAt(Object newVal, int row, int col) {
		// Edits are ignored after dispose, since the symbol tables have been released.
		if (_isDisposed)
			return;
		//model index of the row
		int index = getSorter().getSortedRowIndexes()[row];
		// Unchanged text is dropped before anything is written, which keeps a no-op edit from
		// clearing the type and marking the model modified.
		String currentValue = getDisplayValueAt(index, col).toString();
		String newValue = "";
		if (newVal != null)
			newValue = newVal.toString();
		if (newValue.equals(currentValue))
			return;
		DiagnosticRow dr = getDiagTableRow(index);
		switch (col) {
		case 0:
			// Address and symbol edits pass a null type, so changing either clears the row's type.
			setAddress(newVal, null, index, col);
			break;
		case 1:
			setSymbol(newVal, null, index, col);
			break;
		case 2:
			setDiagType(newVal, index, col);
			break;
		case 3:			
			dr.setLocationDescription(newVal.toString());
			checkDuplicatesAndValidAss(dr);
			setModified(true);
			break;
		case 4:
			dr.setImageNo1(newVal.toString());
			checkDuplicatesAndValidAss(dr);
			setModified(true);
			break;
		case 5:
			dr.setImageNo2(newVal.toString());
			checkDuplicatesAndValidAss(dr);
			setModified(true);
			break;
		}
		// Runs after every column edit so a row emptied by it loses its SSNR item.
		checkIfRowEmpty(index);
		fireTableCellUpdated(index, col);
	}

	void checkIfRowEmpty(int index) {
		DiagnosticRow diagRow = getDiagTableRow(index);
		// An emptied row that still holds an SSNR item gets an operand instead, which matches how
		// save treats empty rows with no type.
		if(diagRow.isRowEmpty()){
			if(diagRow.getSSNR() != null){
				diagRow.setSSNR(null);
				diagRow.setOperand(createOperand(diagRow,true));
			}
		}
	}

	private void setAddress(Object newVal, PgMbsDiag type, int index, int col) {
		DiagnosticRow dr = getDiagTableRow(index);
		// A non-blank value fills the symbol and comment from the symbol tables; a blank value
		// clears the address and every field tied to it.
		String newValue = newVal.toString().trim();
		if (newValue.length() > 0) {
			dr.setAddress(newValue);
			setSymbolandComment(col, dr);
		} else {
			boolean isAddr = dr.isAddressUnique();
			dr.deleteAddress(this);
			dr.deleteSymbol(this);
			dr.setComment("");
			dr.deleteLocationDescription(this);
			dr.deleteImageNo1(this);
			dr.deleteImageNo2(this);
			// When the cleared row had been a duplicate, all flags are rebuilt, because other rows
			// sharing its address may now be unique.
			if (!isAddr) {
				resetAllDuplicates();
				checkAllForDuplicates();
			}
		}
		// type is null for cell edits, which clears any earlier type.
		dr.setDiagType(type);
		setOperandOrSSNR(dr);
		checkDuplicatesAndValidAss(dr);
		setModified(true);
	}

	public void checkDuplicatesAndValidAss(DiagnosticRow dr) {
		// Validates the row and shows its message first; the duplicate check below may then
		// replace that status text.
		checkIfRowValid(dr);
		showMessages(dr);
		// A row already marked duplicate forces a full reset and rescan so stale flags on the
		// other rows are cleared too.
		if (!dr.isAddressUnique()) {
			resetAllDuplicates();
			checkAllForDuplicates();
		}
		else {
			// Otherwise the row is compared with all rows from 0, marking it and every match as
			// duplicates.
			checkAndSetAddressDuplicate(dr, 0);
			String duplicateMessage = ResUtils.getArgString(
					"DUPLICATE_ADDRESS",
					new Object[] { dr.getAddress() });
			if (!dr.isAddressUnique()) {
				_diagFrame.setStatusBarText(DiagnosticTableModel.MSG_INDEX,
						duplicateMessage);
			}
		}
	}

	public void showMessages(DiagnosticRow dr) {		
		// Reports the first problem found, in this priority: duplicate address, symbol table
		// duplicates, invalid images, invalid address with location or images, invalid address,
		// type without address, address without type, invalid assignment, invalid symbol. With no
		// problem the empty message clears the status slot.
		String type = " ";
		if(dr.getDiagType()!= null)
			type = dr.getDiagType().getDisplayName();
		String address = dr.getAddress();
		int length = address.length();
		String msg = "";
		if (!dr.isAddressUnique()) {
			msg = ResUtils.getArgString("DUPLICATE_ADDRESS",
					new Object[] { dr.getAddress() });
		} else if (!dr.isATAddressUnique()) {
			msg = ResUtils.getArgString("DUPLICATE_IN_AT",
					new Object[] { dr.getAddress() });

		} else if (!dr.isATSymbolUnique()) {
			msg = ResUtils.getArgString("DUPLICATE_IN_AT",
					new Object[] { dr.getSymbol()});
		} else if (!dr.isImage1Valid()) {
			msg = ResUtils.getArgString("INVALID_IMAGE", new Object[] { dr
					.getImageNo1() });

		} else if (!dr.isImage2Valid()) {
			msg = ResUtils.getArgString("INVALID_IMAGE", new Object[] { dr
					.getImageNo2() });

		} else if ((!dr.isAddressValid()) && (dr.getLocationDescription().length()>0)){
			msg = ResUtils.getResString("PG_DIAGTABLE_INVALID_LOCATION_ASSIGN");
		} else if ((!dr.isAddressValid()) && (dr.getImageNo1().length()>0 || dr.getImageNo2().length() > 0)) {
			msg = ResUtils.getResString("PG_DIAGTABLE_INVALID_IMAGE_ASSIGN");			
		} else if (!dr.isAddressValid()) {
			msg = ResUtils.getArgString("INVALID_ADDRESS",
					new Object[] { dr.getAddress() });

		} else if ((length == 0) && dr.getDiagType() != null) {
			msg = ResUtils.getArgString("ASSIGN_ADDRESS",
					new Object[] { dr.getDiagType() });
		} else if ((length > 0) && dr.getDiagType() == null) {
			msg = ResUtils.getArgString("ASSIGN_TYPE", new Object[] { dr
					.getAddress() });

		} else if ((!dr.isRowValid()) && (!dr.isTypeValid())) {
			msg =
					ResUtils.getArgString("INVALID_ASSIGN",
							new Object[] { type, dr.getAddress() });

		} else if ((!dr.isRowValid()) && (!dr.isSymbolValid())) {
			msg = ResUtils.getArgString("INVALID_SYMBOL",
					new Object[] { dr.getSymbol() });
			// For an invalid row with an invalid symbol, the prompt to assign an address is
			// appended to the symbol message.
			msg += ResUtils.getArgString("ASSIGN_ADDRESS",
					new Object[] { dr.getDiagType() });

		} else if (!dr.isSymbolValid()) {
			msg = ResUtils.getArgString("INVALID_SYMBOL",
					new Object[] { dr.getSymbol() });

		}
		_diagFrame.setStatusBarText(DiagnosticTableModel.MSG_INDEX, msg);
	}

	private void setSymbolandComment(int i, DiagnosticRow dr) {
		// i is the edited column and is passed on to setUserInput, which uses it to decide which
		// field to fill.
		String address = dr.getAddress();
		DiagnosticRow valSTfromAdress = getValFromAddress(address);
		DiagnosticRow valFSfromAdress = getOtherValFromAddress(address);
		boolean isFS = _isFsMode;
		// When both tables know the address, matching address and symbol in both are copied from
		// the current table; differing entries make the user pick one.
		if (valSTfromAdress != null && valFSfromAdress != null) {
			if (valSTfromAdress.getAddress().equals(valFSfromAdress.getAddress())
					&& valSTfromAdress.getSymbol().equals(
							valFSfromAdress.getSymbol())) {
				populateValues(valSTfromAdress, dr);
			} else {
				setUserInput(valSTfromAdress, valFSfromAdress, dr, i, false);
			}
		} else if (valFSfromAdress == null && valSTfromAdress != null) {
			// Only the current table knows the address, so the mode follows the FS state; when
			// only the other table knows it, the mode is the opposite.
			populateValues(valSTfromAdress, dr);
			dr.setModeType(isFS);
			// Restores the typed address when the copied entry carried an empty one.
			if (dr.getAddress() == null || dr.getAddress().length() == 0) {
				dr.setAddress(address);
			}
		} else if (valFSfromAdress != null && valSTfromAdress == null) {
			populateValues(valFSfromAdress, dr);
			dr.setModeType(!isFS);
		} else {
			// Neither table knows the address, so the typed address stays while symbol and comment
			// are cleared.
			dr.setAddress(address);
			dr.deleteSymbol(this);
			dr.setComment("");
			dr.setModeType(isFS);
		}
	}

	private void setUserInput(DiagnosticRow STRow, DiagnosticRow FSRow,
														DiagnosticRow newRow, int col, boolean isSymbol) {
		// Reads FSMODE afresh rather than using the value cached at construction.
		boolean isFS = Application.instance().getStateManager().getState("FSMODE").getState();
		DiagnosticOptions options = new DiagnosticOptions(STRow, FSRow,
				isSymbol);
		options.setVisible(true);
		// Set before the dialog result is read, so a cancelled choice leaves the row with mode
		// type false.
		newRow.setModeType(false);
		// 2 = cancelled, 0 = standard row chosen
		if (options.getSelectedItem() == 2){
			_diagTable.requestFocusInWindow();
			return;
		} else if (options.getSelectedItem() == 0) {

			// Column 0 means the address was typed, so the symbol is taken from the chosen entry;
			// otherwise the address is.
			if (col == 0) {
				newRow.setSymbol(STRow.getSymbol());
			} else {
				newRow.setAddress(STRow.getAddress());
			}
			newRow.setComment(STRow.getComment());
			// Choosing the standard entry also copies its validity and uniqueness flags; choosing
			// the other entry copies only comment and the missing field.
			newRow.setAddressValid(STRow.isAddressValid());
			newRow.setSymbolValid(STRow.isSymbolValid());
			newRow.setATAddressUnique(STRow.isATAddressUnique());
			newRow.setATSymbolUnique(STRow.isATSymbolUnique());
			
			if(isFS){				
				newRow.setModeType(true);			
			}			
			else{				
				newRow.setModeType(false);			
			}
		} else {
			if(!isFS){		
				newRow.setModeType(true);			
			} else{
				newRow.setModeType(false);				
			}
			newRow.setComment(FSRow.getComment());
			if (col == 0) {
				newRow.setSymbol(FSRow.getSymbol());
			} else {
				newRow.setAddress(FSRow.getAddress());
			}
		}
		_diagTable.requestFocusInWindow();
	}

	private void setOperandOrSSNR(DiagnosticRow dr) {
		String address = dr.getAddress();
		// An operand keeps only a user type, is reformatted to the GUI form, and counts as valid
		// only when that formatting succeeds; the raw text is kept otherwise.
		if (DiagnosticUtils.isOperand(address)) {
			if (!(dr.getDiagType() instanceof PgUserDiag)) {
				dr.setDiagType(null);
			}
			boolean valid = false;
			address = DiagnosticUtils.getFormattedAddressMTToGui(address);
			if (address != null && address.length() > 0) {
				valid = true;
			} else {
				address = dr.getAddress();
			}
			dr.setAddress(address);
			dr.setAddressValid(valid);
			// Built from the row's PVIS address and data type.
			PgOperandDiagItem operand = createOperand(dr, true);
			dr.setOperand(operand);
		} else {
			// An SSNR drops its operand, keeps only an MBS type, and has its address rewritten
			// from the parsed number by getFormattedSsnr.
			if (DiagnosticUtils.isSsnr(address)) {
				dr.setOperand(null);
				if (!(dr.getDiagType() instanceof PgMbsDiag)) {
					dr.setDiagType(null);
				}
				PgSsnrDiagItem ssnr = createSSNR(dr);
				dr.setSSNR(ssnr);
				dr.setAddress(DiagnosticUtils.getFormattedSsnr(ssnr
						.getNumber()));
			} else if (address.length() == 0
					&& dr.getDiagType() instanceof PgMbsDiag) {
				// An empty address with an MBS type still produces an SSNR item, which save keeps
				// as an SSNR with no address.
				PgSsnrDiagItem ssnr = createSSNR(dr);
				dr.setOperand(null);
				dr.setSSNR(ssnr);
			} else {
				// Any other text becomes an operand built from the raw address with data type Q.
				PgOperandDiagItem operand = createOperand(dr, false);
				dr.setOperand(operand);
			}
		}
	}

	private PgOperandDiagItem createOperand(DiagnosticRow dr, boolean updatePvis) {
		PgOperandDiagItem operand = new PgOperandDiagItem();
		// With updatePvis the address and data type come from the row's PVIS conversion; without
		// it the raw address and DataType.Q are used.
		if (updatePvis) {
			operand.setAddress(dr.getPvisAddress());
			operand.setDataType(dr.getPvisDataType());
		} else {
			operand.setAddress(dr.getAddress());
			operand.setDataType(DataType.Q);
		}
		operand.setEquipId(dr.getSymbol());
		operand.setMode(dr.getMode());
		operand.setInputOutput(dr.getPvisInputOutput());
		// A non-user type is also cleared on the row itself, so an MBS type does not survive on an
		// operand row.
		if (dr.getDiagType() instanceof PgUserDiag) {
			operand.setUserType((PgUserDiag) dr.getDiagType());
		} else {
			operand.setUserType(null);
			dr.setDiagType(null);
		}
		return operand;
	}

	public PgSsnrDiagItem createSSNR(DiagnosticRow dr) {
		PgSsnrDiagItem ssnr = new PgSsnrDiagItem();
		// The row's type must be an MBS type or null for this cast.
		ssnr.setType((PgMbsDiag) dr.getDiagType());
		ssnr.setEquipId(dr.getSymbol());
		int number = 0;
		String sNum = dr.getAddress().trim();
		// The number is parsed from the first digit onward: "SSNR 12" gives 12. An address without
		// digits gives -1, and text that still fails to parse, such as "12a", leaves 0.
		int index = StringUtil.getFirstDigit(sNum);
		if (index < 0) {
			ssnr.setNumber(-1);
			return ssnr;
		}
		try {
			number = Integer.parseInt(sNum.substring(index));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ssnr.setNumber(number);
		return ssnr;
	}

	public void setSymbol(Object newVal, PgMbsDiag type, int index, int column) {
		// Mirrors setAddress on the symbol column: a non-blank symbol fills address and comment
		// from the symbol tables, and a blank one clears every field of the row.
		DiagnosticRow dR = getDiagTableRow(index);
		String newValue = newVal.toString().trim();
		if (newValue.length() > 0) {
			dR.setSymbol(newValue);
			setAddressandComment(column, dR);
		} else {
			dR.setComment("");
			dR.deleteLocationDescription(this);
			dR.deleteImageNo1(this);
			dR.deleteImageNo2(this);
			dR.deleteSymbol(this);
			dR.deleteAddress(this);
		}
		// type is null for cell edits, so a symbol edit clears the row's type as well.
		dR.setDiagType(type);
		setOperandOrSSNR(dR);
		checkDuplicatesAndValidAss(dR);
		setModified(true);
	}

	private void setAddressandComment(int i, DiagnosticRow dr) {
		String symbol = dr.getSymbol();
		// Looks the symbol up in both tables and copies from them by the same rules as
		// setSymbolandComment.
		DiagnosticRow valSTfromSymbol = getValFromSymbol(symbol);
		DiagnosticRow valFSfromSymbol = getOtherValFromSym(symbol);
		boolean isFS = _isFsMode;
		if (valSTfromSymbol != null && valFSfromSymbol != null) {
			if (valSTfromSymbol.getAddress().equals(valFSfromSymbol.getAddress())
			&& valSTfromSymbol.getSymbol()
							.equals(valFSfromSymbol.getSymbol())) {
				populateValues(valSTfromSymbol, dr);
			} else {
				setUserInput(valSTfromSymbol, valFSfromSymbol, dr, i, true);
			}
		} else if (valFSfromSymbol == null && valSTfromSymbol != null) {
			populateValues(valSTfromSymbol, dr);
			dr.setModeType(isFS);
		} else if (valFSfromSymbol != null && valSTfromSymbol == null) {
			populateValues(valFSfromSymbol, dr);
			dr.setModeType(!isFS);	
		} else {
			// A symbol neither table knows leaves the row with that symbol and an empty address.
			dr.setSymbol(symbol);
			dr.setAddress("");
			dr.setModeType(isFS);
		}
	}

	private void populateValues(DiagnosticRow row1, DiagnosticRow rw) {
		// Copies address, symbol, comment, validity flags, symbol table uniqueness flags, location
		// and images; the type and items are left alone, so callers rebuild the item afterwards.
		rw.setAddress(row1.getAddress());
		rw.setComment(row1.getComment());
		rw.setSymbol(row1.getSymbol());
		rw.setAddressValid(row1.isAddressValid());
		rw.setSymbolValid(row1.isSymbolValid());
		rw.setATAddressUnique(row1.isATAddressUnique());
		rw.setATSymbolUnique(row1.isATSymbolUnique());
		rw.setLocationDescription(row1.getLocationDescription());
		rw.setImageNo1(row1.getImageNo1());
		rw.setImageNo2(row1.getImageNo2());		
	}

	public void setComment(Object newVal, int row, int col) {

	}

	public void setDiagType(Object newVal, int index, int col) {
		// Accepts a type object directly; a String or type cell is resolved by name, and anything
		// else clears the type.
		if (newVal instanceof PgDiagnosticType) {
			setDiagnosticType((PgDiagnosticType) newVal, index, col);
		} else if (newVal instanceof String ||newVal instanceof DiagnosticTypeCellData) {
			String type = newVal.toString();
			PgDiagnosticType diagType = _typesManager
					.getDiagTypeWithName(type);
			setDiagnosticType(diagType, index, col);
			// An unknown non-empty name stores no type and shows a warning; an empty name simply
			// clears the type.
			if (type.length() > 0 && diagType == null) {
				Object[] obj = new Object[] { type };
				DlgUtil.showWarningMsg(((PGMainFrame) PGMainFrame.instance()),
						ResUtils.getArgString("PASTE_INVALID_DIAGTYPE", obj));
			}
		} else {
			setDiagnosticType(null, index, col);
		}
		setModified(true);
	}


	public void setDiagnosticType(PgDiagnosticType type, int index, int col) {
		DiagnosticRow row = getDiagTableRow(index);
		row.setDiagType(type);
		if (row != null) {
			// With no allowed-types list for the row, a typed row without an address is marked
			// invalid directly, since no full check can run for it.
			if (_typesManager.getDiagTypesForAddress(row) == null) {
				if (row.getDiagType() != null
						&& row.getAddress().length() == 0) {
					row.setRowValid(false);
				} else {
					checkIfRowValid(row);
				}
			} else {
				checkIfRowValid(row);
			}
		}
		// No modified flag is set here; setDiagType sets it.
		showMessages(row);
	}

	public final boolean isCellEditable(int row, int col) {
		// Nothing is editable while the model is read-only or the SERVICE state is on.
		boolean isService = PilzStateManager.getSoleInstance().getState(
				"SERVICE").getState();
		if (!isEditable() || isService){
			return false;
		}
		else {
			// Each call resets the CELL_READ_ONLY state; the comment column sets it again and
			// clears TEXT_HIGHLIGHTED, so the column is never editable.
			PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(
					false);
			if (col == 2) {
				return true;
			} else if (col == 6) {
				PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(
						true);
				PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(
						false);
				return false;
			} else if (isEditable())
				return true;
			else
				return false;
		}
	}

	public DiagnosticRow getValFromAddress(String address) {
		// Symbol table rows judged empty by DiagnosticTableUtils are skipped, and a new
		// DiagnosticRow built from the entry is returned rather than a table row.
		DiagnosticRow val = null;
		ISymbolTableRow symTableRow = getCurrentSymTable().GetRowByAddr(
				address);
		if (symTableRow != null
				&& !DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
			val = getDiagRow(symTableRow);
		}
		return val;
	}

	public DiagnosticRow getOtherValFromAddress(String address) {
		DiagnosticRow val = null;
		ISymbolTableRow symTableRow = getOtherSymTable().GetRowByAddr(
				address);
		if (symTableRow != null
				&& !DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
			val = getDiagRow(symTableRow);
		}
		return val;
	}

	boolean canUpdateAddress(DiagnosticRow diagRow, ISymbolTableRow symTableRow) {
		// True when the symbol table address differs from the row's and either the row has no
		// address but a valid symbol, or its address is invalid while its valid non-empty symbol
		// equals the table's. Example: address "", symbol "Motor" valid, table address differs, so
		// true.
		String address = diagRow.getAddress();
		String symbol = diagRow.getSymbol();
		boolean isAddressValid = diagRow.isAddressValid();
		boolean isSymbolValid = diagRow.isSymbolValid();

		String newAddr = symTableRow.getAddress();
		String newSymbol = symTableRow.getSymbol();
		if (((address.length() == 0 && isSymbolValid) || ((!isAddressValid)
				&& (symbol.equals(newSymbol)) && symbol.length() > 0 && isSymbolValid))
				&& !(address.equals(newAddr))) {
			return true;
		} else {
			return false;
		}
	}

	public DiagnosticRow getValFromSymbol(String symbol) {
		DiagnosticRow val = null;
		ISymbolTableRow symTableRow = getCurrentSymTable().GetRowBySymb(
				symbol);
		if (symTableRow != null
				&& !DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
			val = getDiagRow(symTableRow);
		}
		return val;
	}

	public DiagnosticRow getOtherValFromSym(String symbol) {
		DiagnosticRow val = null;
		ISymbolTableRow symTableRow = getOtherSymTable().GetRowBySymb(
				symbol);
		if (symTableRow != null
				&& !DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
			val = getDiagRow(symTableRow);
		}
		return val;
	}

	Collection getDiagTypes() {
		return _typesManager.getDiagTypes();
	}

	DiagnosticRow getDiagRow(ISymbolTableRow symTableRow) {
		// The symbol is copied only when the symbol table marks it valid; the table's address and
		// symbol uniqueness become the row's AT flags.
		DiagnosticRow diagRow = new DiagnosticRow();
		diagRow.setAddress(symTableRow.getAddress());
		if (symTableRow.isSymbolValid()) {
			diagRow.setSymbol(symTableRow.getSymbol());
		}
		diagRow.setComment(symTableRow.getComment());
		diagRow.setAddressValid(symTableRow.isAddressValid());
		diagRow.setATAddressUnique(symTableRow.isAddressUnique());
		diagRow.setATSymbolUnique(symTableRow.isSymbolUnique());
		return diagRow;
	}

	public int getRowForAddress(String address) {
		// Returns the first match ignoring case, or -1; an empty address matches the first row
		// whose address is empty.
		for (int i = 0; i < _diagList.size(); i++) {
			if (address.equalsIgnoreCase(
							((DiagnosticRow)_diagList.get(i)).getAddress() )) {
				return i;
			}
		}
		return -1;
	}

	public int getRowForSymbol(String symbol) {
		// Same first-match, case-insensitive search on the symbol.
		for (int i = 0; i < _diagList.size(); i++) {
			if (((DiagnosticRow) _diagList.get(i)).getSymbol().equalsIgnoreCase(
					symbol)) {
				return i;
			}
		}
		return -1;
	}

	public void beginSortingTransaction() {
	}

	public void endSortingTransaction() {
	}

	public void sortByColumn(int columnIndex, boolean isAscending) {
	}

	private ISymTable getCurrentSymTable() {
		return _currentSymTable;
	}

	private ISymTable getOtherSymTable() {
		return _otherSymTable;
	}

	public void dispose() {
		// Runs once; later calls do nothing, and setPGValueAt ignores edits after it.
		if (!_isDisposed) {
			_isDisposed = true;
			closeSymbolTables();
		}
	}

	void checkAndSetAddressDuplicate(DiagnosticRow dr, int from) {
		// Marks every other non-empty row from index from with the same address, ignoring case, as
		// a duplicate, and the row itself when any match. Flags are only ever set to false on the
		// other rows, which is why callers reset first.
		boolean duplicate = false;
		String address = dr.getAddress();
		for (int index = from; index < _diagList.size(); index++) {
			DiagnosticRow diagRow = (DiagnosticRow) _diagList.get(index);
			if ((diagRow.getAddress() != null)  && (diagRow
			        .getAddress().length() > 0)
					&& diagRow.getAddress().equalsIgnoreCase(address)
					&& dr != diagRow) {
				diagRow.setAddressUnique(false);
				duplicate = true;
			}
		}
		if (duplicate)
			dr.setAddressUnique(false);
		else
			dr.setAddressUnique(true);
	}

	void checkAllForDuplicates() {
		// Each pair is compared once: a unique row is checked against the rows after it. Example:
		// addresses A, B, A marks rows 0 and 2; row 1 stays unique and row 2 is skipped as already
		// marked.
		for (int i = 0; i < _diagList.size(); i++) {
			DiagnosticRow diagRow = (DiagnosticRow) _diagList.get(i);
			if (diagRow.isAddressUnique())
				checkAndSetAddressDuplicate(diagRow, i + 1);
		}
	}

	void resetAllDuplicates() {
		for (Iterator iter = _diagList.iterator(); iter.hasNext();) {
			DiagnosticRow diagRow = (DiagnosticRow) iter.next();
			diagRow.setAddressUnique(true);
		}
	}

	public void setTable(PilzGenericTable table) {
		// Keeps the typed reference needed for focus handling before passing the table to the
		// parent.
		_diagTable = (DiagnosticTable) table;
		super.setTable(table);
	}

	final public boolean deleteBulk(int[] modelRowIndex) {
		// When sorted, each entry is treated as a view index and translated through the sorter; a
		// clone keeps the caller's array unchanged. Example: mapping [2, 0, 1] and input [0]
		// deletes model row 2.
		if(sorter.isSorted()){
			int[] modeRowIndices = modelRowIndex.clone();
			for (int i = 0; i < modeRowIndices.length; i++) {
				modeRowIndices[i] = sorter.getSortedRowIndexes()[modelRowIndex[i]];
			}
			// Suppresses per-row events during the batch and fires one update afterwards.
			startDeletingRows();
			boolean result = super.deleteBulk(modeRowIndices);
			finishDeletingRows();
			return result;
		} else {
			startDeletingRows();
			boolean result = super.deleteBulk(modelRowIndex);
			finishDeletingRows();
			return result;
		}
		
		
	}

	void reloadTable() {
		// Reloads the rows from the adapter and saves them straight back.
		populateDiagList();
		save();
	}

	public void update(IBooleanSubject subject) {

		// The new state is read from the state manager rather than from subject.
		if (subject.getStateType().equals("SERVICE")) {
			boolean isService = Application.instance().getStateManager()
					.getState("SERVICE").getState();
			if (isService)
				setEditable(false);
			else
				setEditable(true);
		} else if (subject.getStateType().equals("AT_CLOSING")) {
			boolean closing = Application.instance().getStateManager()
					.getState("AT_CLOSING").getState();
			// When closing is cancelled while the diagnostic frame exists, the symbol tables are
			// reopened to pick up the project's current ones.
			if (!closing
					&& DiagnosticFrame.getInstanceWithoutCreating() != null) {
				closeSymbolTables();
				openSymbolTables();
			}
		}
	}

	class DiagTableModelListener implements TableModelListener {
		/**
		 * After any delete event, the duplicate flags are rebuilt, because removing a row can
		 * leave its former duplicates unique.
		 */
		public void tableChanged(TableModelEvent evt) {

			switch (evt.getType()) {
			case TableModelEvent.DELETE:
				resetAllDuplicates();
				checkAllForDuplicates();
			}
		}
	}

	/**
	 * @return Returns the _updated.
	 */
	public boolean isModelUpdated() {
		return _updated;
	}

	/**
	 * @param _updated
	 *            The _updated to set.
	 */
	private void modelUpdated(boolean _updated) {
		this._updated = _updated;
	}

	public void updateModel() {

		ISymbolTableRow symTableRow = null;
		// Reopens the symbol tables so each row is compared with their current contents.
		closeSymbolTables();
		openSymbolTables();
		for (int i = 0; i < _diagList.size(); i++) {
			DiagnosticRow diagRow = (DiagnosticRow) _diagList.get(i);
			symTableRow = getSymTableRow(diagRow);
			// A row with no symbol table entry takes its symbol uniqueness from a lookup by symbol
			// and is compared against an empty placeholder entry.
			if (symTableRow == null) {
				boolean uniqueSymbol = checkSymbolDuplicatedinAT(diagRow);
				diagRow.setATSymbolUnique(uniqueSymbol);
				symTableRow = new ISymbolTableRow();
			}
			String newSymbol = symTableRow.getSymbol();
			String newAddress = symTableRow.getAddress();
			String newComment = symTableRow.getComment();
			// The symbol table's address uniqueness is adopted only when address and symbol both
			// match exactly.
			if (diagRow.getAddress().length() != 0 &&  diagRow.getAddress().equals(newAddress) && diagRow.getSymbol().equals(newSymbol)) {
				diagRow.setATAddressUnique(symTableRow.isAddressUnique());
			}
			// An adopted address rebuilds the row's item and marks the model modified.
			if (canUpdateAddress(diagRow, symTableRow)) {
				diagRow.setAddress(newAddress);
				setOperandOrSSNR(diagRow);
				if (!diagRow.getComment().equals(newComment)) {
					diagRow.setComment(newComment);
				}
				if (!isModified()) {
					setModified(true);
				}
			}
			// && binds tighter than ||, so the symbol is taken when it differs and is valid, or
			// whenever the table's symbol is empty. The item's equip id follows, and a symbol-only
			// change sets the updated flag while the model is unmodified.
			if (!diagRow.getSymbol().equals(newSymbol)
					&& symTableRow.isSymbolValid() || (newSymbol.equals(""))) {
				diagRow.setSymbol(newSymbol);
				if (diagRow.getOperand() != null)
					diagRow.getOperand().setEquipId(newSymbol);
				if (diagRow.getSSNR() != null)
					diagRow.getSSNR().setEquipId(newSymbol);
				if (!diagRow.getComment().equals(newComment)) {
					diagRow.setComment(newComment);
				}
				if (!isModified()) {
					modelUpdated(true);
				}
			}
			// Each row is revalidated after its refresh, which also refreshes the status bar and
			// duplicate flags.
			checkDuplicatesAndValidAss(diagRow);
		}
	}

	private ISymbolTableRow getSymTableRow(DiagnosticRow diagRow) {
		// Operand rows are found by PVIS address and mode; SSNR rows by address, trying the
		// current table first.
		ISymbolTableRow symTableRow = null;
		if (diagRow.getOperand() != null) {
			symTableRow = getSymbolTableRowFromOperand(diagRow.getOperand());
		} else if (diagRow.getSSNR() != null) {
			symTableRow = getCurrentSymTable().GetRowByAddr(
					diagRow.getAddress());
			if (symTableRow == null
					|| DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
				symTableRow = getOtherSymTable().GetRowByAddr(
						diagRow.getAddress());
			}
		}
		if (symTableRow == null) {
			int rowAddressLength = diagRow.getAddress().length();
			int rowSymbolLength = diagRow.getSymbol().length();
			boolean isAddressValid = diagRow.isAddressValid();
			boolean isSymbolValid = diagRow.isSymbolValid();
			// Failing that, the row is looked up by symbol in the current table when it has a
			// symbol but no address, or a valid symbol with an invalid address.
			if ((rowAddressLength == 0 && rowSymbolLength > 0)
					|| (!isAddressValid && rowSymbolLength > 0 && isSymbolValid)) {
				symTableRow = getCurrentSymTable().GetRowBySymb(diagRow.getSymbol());
			} else {
				symTableRow = null;
			}
		}

		return symTableRow;
	}

	private boolean checkSymbolDuplicatedinAT(DiagnosticRow row) {
		// Returns true when the symbol table has no entry for the symbol, otherwise the table's
		// own uniqueness flag.
		boolean unique = true;
		if (row.getSymbol() != null) {
			ISymbolTableRow symbolTableRow = getCurrentSymTable()
					.GetRowBySymb(row.getSymbol());
			if (symbolTableRow != null)
				unique = symbolTableRow.isSymbolUnique();
		}
		return unique;
	}

	private void populateDiagList() {
		// Starts from a fresh list and map, so calling it again discards every current row.
		_diagList = new MyArrayList();
		_diagMap = new HashMap();
		String preferredLanguage = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");

		IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();
		Map map = adapter.getMappingLocales();
		String mappedLocale = "";
		Locale locale;
		// The project's preferred display language is mapped through the adapter's locale map; an
		// unmapped language is used as is when the adapter supports it, and the application locale
		// is used otherwise or when the map is empty.
		if(map != null && map.size() > 0){
			mappedLocale = (String)map.get(preferredLanguage);
			if(mappedLocale == null){
				locale = new Locale(preferredLanguage, "");
				if (!adapter.isLanguagePilzLanguage(locale)) {
					locale = Application.instance().getApplicationLocale();
				}
			} else {				
				locale = new Locale(mappedLocale, "");
			}
		}else{
			locale = Application.instance().getApplicationLocale();
		} 
			   
		// The locale is set and the adapter saved before the items are read.
		adapter.setPilzLocale(locale);
		adapter.save();
		PgOperandDiagItem[] operands = adapter.getDiagnosticItems()
				.getOperands();
		PgSsnrDiagItem[] ssnrs = adapter.getDiagnosticItems().getSSNR();
		// Operands go into the map first and SSNRs second, so an SSNR whose index equals an
		// operand's replaces it.
		if (operands != null)
			addOperandsToList(operands);
		if (ssnrs != null)
			addSSNrToList(ssnrs);
		populateList();
		checkAllForDuplicates();
	}

	private void populateList() {		
		int mapSize = _diagMap.size();
		// Copies entries with keys 0 to size-1 in ascending order.
		for (int j = 0; j < mapSize; j++) {
			Object obj = _diagMap.get(new Integer(j));
			if (obj != null)
				_diagList.add(obj);
		}
	}

	/**
	 * Keeps each row's row number equal to its list position: additions stamp the new row,
	 * removals and bulk changes renumber every row, and get stamps the row it returns.
	 */
	public class MyArrayList extends ArrayList {

		private static final long serialVersionUID = 4187622789673597800L;

		public boolean add(Object o) {
			((DiagnosticRow) o).setRowNumber(size());
			return super.add(o);
		}

		public boolean remove(Object o) {
			boolean b = super.remove(o);
			resetIndexes();
			return b;
		}

		public Object get(int index) {
			Object obj = super.get(index);
			((DiagnosticRow) obj).setRowNumber(index);
			return obj;
		}

		public void resetIndexes() {
			for (int i = 0; i < size(); i++) {
				((DiagnosticRow) get(i)).setRowNumber(i);
			}
		}

		public boolean addAll(Collection c) {
			boolean b = super.addAll(c);
			resetIndexes();
			return b;
		}

		public boolean addAll(int index, Collection c) {
			boolean b = super.addAll(index, c);
			resetIndexes();
			return b;
		}

		public boolean retainAll(Collection c) {
			boolean b = super.retainAll(c);
			resetIndexes();
			return b;
		}

		public Object set(int index, Object obj) {
			((DiagnosticRow) obj).setRowNumber(index);
			return super.set(index, obj);
		}

		public void add(int index, Object obj) {
			((DiagnosticRow) obj).setRowNumber(index);
			super.add(index, obj);
		}

		public Object remove(int index) {
			Object object = super.remove(index);
			resetIndexes();
			return object;
		}

	}

	public void addOperandsToList(PgOperandDiagItem[] operands) {
		ISymbolTableRow symTableRow = null;
		// Each operand's user type is pointed at the adapter's current configuration when it
		// refers to a different one.
		DiagnosticConfig config = DiagnosticManager.instance()
				.getPvisAdapter().getDiagnosticConfig();
		for (int i = 0; i < operands.length; i++) {
			symTableRow = getSymbolTableRowFromOperand(operands[i]);
			int index = operands[i].getIndex();
			DiagnosticRow row = null;
			if(operands[i].getUserType() != null && !config.equals(operands[i].getUserType().getConfig())){
				operands[i].getUserType().setConfig(config);
			}
			// An operand that matches no symbol table entry by PVIS address is tried by symbol.
			if (symTableRow == null
					|| DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
				row = getSymbolTableRowFromSymbol(operands[i]);
				if (row != null){
					// The operand takes the found entry's PVIS address, symbol, data type and
					// direction.
					operands[i].setAddress(row.getPvisAddress());
					operands[i].setEquipId(row.getSymbol());
					operands[i].setDataType(row.getPvisDataType());
					operands[i].setInputOutput(row.getPvisInputOutput());
					row.setDiagType(operands[i].getUserType());
					// When the symbol now resolves to an SSNR, the row is rebuilt as an SSNR row
					// and the operand's slot in the caller's array is set to null, skipping the
					// usual tail below.
					if(DiagnosticUtils.isSsnr(row.getAddress())){
						setOperandOrSSNR(row);
						row.setLocationDescription(operands[i].getEquipDesc());
						row.setImageNo2(operands[i].getImage2());
						row.setImageNo1(operands[i].getImage1());
						row.setIndex(index);
						checkIfRowValid(row);
						_diagMap.put(new Integer(index),row);
						operands[i] = null;						
						continue;
						
					}					
				}
				else {				
					row = new DiagnosticRow();
					// An unresolved operand keeps its raw address when its data type is Q and is
					// converted from PVIS form otherwise.
					if (operands[i].getDataType() == DataType.Q) {
						row.setAddress(operands[i].getAddress());
					} else {					
						row.setAddress(DiagnosticUtils
							.getFormattedAddressPvisToGui(operands[i]));
					}
					row.setSymbol("");
					row.setDiagType(operands[i].getUserType());
					row.setComment("");					
				}
			} else {
				row = getDiagRow(symTableRow);
				operands[i].setAddress(row.getPvisAddress());
				operands[i].setEquipId(row.getSymbol());
				row.setDiagType(operands[i].getUserType());
			}
			// Every kept row takes location and images from its operand, keeps the operand and its
			// stored index, is validated and lands in the map under that index.
			row.setLocationDescription(operands[i].getEquipDesc());
			row.setImageNo2(operands[i].getImage2());
			row.setImageNo1(operands[i].getImage1());
			row.setOperand(operands[i]);
			row.setIndex(index);
			checkIfRowValid(row);
			_diagMap.put(new Integer(index),row);
		}
	}

	private ISymbolTableRow getSymbolTableRowFromOperand(PgOperandDiagItem operand) {
		ISymbolTableRow symTableRow = null;
		String modeString = operand.getMode().toString();
		String addressString = operand.getAddress();
		String inputOutputString = operand.getInputOutput().toString();
		String dataTypeString = operand.getDataType().toString();
		// "F" = failsafe mode, "S" = standard mode
		if ((modeString.equals("F") && _isFsMode)
				|| modeString.equals("S") && !_isFsMode) {
			// A mode matching the FS state searches the current table first; otherwise the other
			// table is searched first, each falling back to the other one.
			symTableRow = getCurrentSymTable().GetRowByPVISAddr(
					addressString, inputOutputString,
					dataTypeString);
			if (symTableRow == null)
				symTableRow = getOtherSymTable().GetRowByPVISAddr(
						addressString, inputOutputString,
						dataTypeString);
		} else {
			symTableRow = getOtherSymTable().GetRowByPVISAddr(
					addressString, inputOutputString,
					dataTypeString);
			if (symTableRow == null)
				symTableRow = getCurrentSymTable().GetRowByPVISAddr(
						addressString, inputOutputString,
						dataTypeString);
		}
		return symTableRow;
	}

	private DiagnosticRow getSymbolTableRowFromSymbol(PgOperandDiagItem operand) {
		String symbol = operand.getEquipId();
		String address = operand.getAddress();
		String modeString = operand.getMode().toString();
		DiagnosticRow symTableRow = null;
		// A symbol lookup is tried only when the operand's address is empty or fails the error
		// manager's operand check, and only for a non-empty symbol; the mode picks the table.
		if ((address.length() == 0 || !_errorManager.checkOperand(address))) {
			if (symbol.length() > 0) {
				if ((modeString.equals("F") && _isFsMode)
						|| (modeString.equals("S") && !_isFsMode))
					symTableRow = getValFromSymbol(symbol);
				else
					symTableRow = getOtherValFromSym(symbol);
			}

		}

		return symTableRow;
	}

	public void addSSNrToList(PgSsnrDiagItem[] ssnrs) {
		ISymbolTableRow symTableRow = null;
		DiagnosticConfig config = DiagnosticManager.instance()
		.getPvisAdapter().getDiagnosticConfig();
		for (int i = 0; i < ssnrs.length; i++) {
			// The lookup address is "SSNR " plus the padded item number.
			String addr = "SSNR "
					+ DiagnosticUtils.getPaddedNumber(ssnrs[i].getNumber());
			PgMbsDiag mbs = ssnrs[i].getType();
			if(mbs != null && !config.equals(mbs.getConfig())){
				mbs.setConfig(config);
			}
			int index = ssnrs[i].getIndex();
			DiagnosticRow row = null;
			symTableRow = getCurrentSymTable().GetRowByAddr(addr);
			// The current table is searched first, then the other; a found entry supplies the
			// symbol for the item's equip id.
			if (symTableRow != null
					&& !DiagnosticTableUtils.isSymbolTableRowEmpty(symTableRow)) {
				row = getDiagRow(symTableRow);
				ssnrs[i].setEquipId(row.getSymbol());
				row.setDiagType(ssnrs[i].getType());
			} else { 
				symTableRow = getOtherSymTable().GetRowByAddr(addr);
				if (symTableRow != null
						&& !DiagnosticTableUtils
								.isSymbolTableRowEmpty(symTableRow)) {
					row = getDiagRow(symTableRow);
					ssnrs[i].setEquipId(row.getSymbol());
					row.setDiagType(ssnrs[i].getType());
				} else {
					row = new DiagnosticRow();
					row.setAddress(addr);
					row.setSymbol("");
					row.setDiagType(mbs);
					row.setComment("");
					// A negative number, which createSSNR gives for an address without digits,
					// reloads as a row with an empty address.
					if(ssnrs[i].getNumber() < 0){
						row.setAddress("");
					}
				}
			}
			// Every SSNR row drops its operand, then takes images and location from the item
			// before validation and mapping under its stored index.
			row.setOperand(null);
			row.setSSNR(ssnrs[i]);
			row.setIndex(index);			
			row.setImageNo1(ssnrs[i].getImage1());
			row.setImageNo2(ssnrs[i].getImage2());
			row.setLocationDescription(ssnrs[i].getEquipDesc());
			checkIfRowValid(row);
			_diagMap.put(new Integer(index),row);
		}
	}
}
