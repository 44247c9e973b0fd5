package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The transformer class that is used to perform the transformation from the
 * List read from CSV to the corresponding hardware ids list/object.
 */
public class Transformer {

	/**
	 * Column layout of data rows: 0 product code, 1 equip id, 2 byte position, 3 location
	 * description, 4 version, 5 IO name, 6 IO equip id, 7 IO location description, 8 parent id, 9
	 * module setting. Column 10 must stay empty. Row 0 is the title row, holding the project name
	 * and date.
	 */
	private static final int FIRST_ROW_CONTAINING_EXPORT_DATA = 1;
	
	private static final int PROJECT_DATE_INDEX = 1;

	private static final int PROJECT_NAME_INDEX = 0;

	private static final int ILLEGAL_COL_INDEX = 10;

	private static final int ILLEGAL_NUM_COLS = ILLEGAL_COL_INDEX + 1;
	
	private static final int IO_LOCATION_DESC_COL_INDEX = 7;

	private static final int IO_EQUIP_ID_COL_INDEX = 6;

	private static final int IO_NAME_COL_INDEX = 5;

	private static final int PARENT_ID_CSV_COL_INDEX = 8;

	private static final int MODULE_SETTING_CSV_COL_INDEX = 9;

	private static final int VERSION_CSV_COL_INDEX =  4;

	private static final int LOC_DESC_CSV_COL_INDEX = 3;

	private static final int HW_BYTE_POS_CSV_COL_INDEX = 2;

	private static final int EQUIP_ID_CSV_COL_INDEX = 1;

	private static final int PRODUCT_CODE_CSV_COL_INDEX = 0;

	/**
	 * Column counts are the last index plus one. For example, a row ending with the module setting
	 * at index 9 has 10 columns. setIos switches on these counts.
	 */
	private static final int NUM_COLUMNS_WITH_PARENT_ID_PRESENT  = PARENT_ID_CSV_COL_INDEX + 1;
	
	private static final int NUM_COLUMNS_WITH_MODULE_SETTING_PRESENT = MODULE_SETTING_CSV_COL_INDEX + 1;
	
	private static final int NUM_COLS_WITH_ALL_IO_DATA = IO_LOCATION_DESC_COL_INDEX + 1;
	
	private static final int NUM_COLS_WITHOUT_USER_TEXT_OR_LOCATION_DESC_DATA = IO_EQUIP_ID_COL_INDEX + 1;
	
	private static final int NUM_COLS_WITHOUT_IO_DATA = IO_NAME_COL_INDEX + 1;
	/**
	 * Kept by reference, so stripOutBlankRows removes rows from the caller's list, which must
	 * therefore be modifiable.
	 */
	private final List<String[]> _csvRows;
	private String _projectName;
	private String _projectDate;
	private ArrayList<Io> _io = new ArrayList<Io>();
	private int _countIoArray = 0;
	/**
	 * Set when the current row closes a module; setIos reads it and clears it.
	 */
	private boolean _endOfHardwareModule = false;
	private Ios _ios = new Ios();
	private HardwareModule _hwobj = new HardwareModule();
	private final List<HardwareModule> _list = new ArrayList<HardwareModule>();
	/**
	 * True after a module was stored, so the next row's module columns start a new HardwareModule.
	 */
	private boolean _newModule = false;
	
	/**
	 * Creates a new CSV file transformer.
	 * 
	 * @param csvFileRows
	 *            a List of String arrays where each array represents a row in
	 *            the CSV and each String array element represents a column in
	 *            the CSV
	 * @throws ErrorDialogException if something is wrong with the title rows of the csv
	 */
	public Transformer(final List<String[]> csvFileRows) throws ErrorDialogException {
		this._csvRows = csvFileRows;

		// The title row needs at least two columns, for name and date. An empty list fails
		// earlier, in get(0), with IndexOutOfBoundsException.
		if (FIRST_ROW_CONTAINING_EXPORT_DATA < this._csvRows.get(0).length) {
			setProjectName(this._csvRows.get(0)[PROJECT_NAME_INDEX]);
			setProjectDate(this._csvRows.get(0)[PROJECT_DATE_INDEX]);
		} else {
			String errMsg = MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_1") + "\n" +
					        MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_2");
			throw new ErrorDialogException(errMsg);
		}
	}

	/**
	 * Gets the list of HardwareModules that reside in the CSV data loaded into
	 * the constructer. A side effect of the method is that the blank rows are
	 * stripped out of the CSV row List.
	 * 
	 * @return a List of HardwareModule objects obtained from the CSV data
	 */
	public List<HardwareModule> getHardwareObjects() throws ErrorDialogException {
		// Blank rows are removed first so they are neither parsed nor taken as the row after a
		// module's last row.
		stripOutBlankRows();
		String productCode = null;
		Object parentId = null;
		String equipId = null;
		String version = null;
		String position = null;
		String moduleSetting = null;
		String locationDescription = null;
		int size = this._csvRows.size();
		
		// Starts at 1 to skip the title row. Every data row needs at least five columns, or the
		// indexing below throws ArrayIndexOutOfBoundsException.
		for (int i = 1; i < size; i++) {
			String[] oneRow = this._csvRows.get(i);
			int numCols = oneRow.length;

			productCode = oneRow[PRODUCT_CODE_CSV_COL_INDEX] == null ? "" : oneRow[PRODUCT_CODE_CSV_COL_INDEX];
			equipId = oneRow[EQUIP_ID_CSV_COL_INDEX] == null ? "" : oneRow[EQUIP_ID_CSV_COL_INDEX];
			position = oneRow[HW_BYTE_POS_CSV_COL_INDEX] == null ? "" : oneRow[HW_BYTE_POS_CSV_COL_INDEX];
			locationDescription = oneRow[LOC_DESC_CSV_COL_INDEX] == null ? "" : oneRow[LOC_DESC_CSV_COL_INDEX];
			version = oneRow[VERSION_CSV_COL_INDEX] == null ? "" : oneRow[VERSION_CSV_COL_INDEX];
			locationDescription = replaceParagraphCharacterWithSpace(locationDescription);

			// Module columns are read only from the first data row and from the first row after a
			// module was closed. On other rows they are ignored.
			if ((1 == i) || (this._newModule)) {
				this._newModule = false;
				// Only one leading double quote is removed; a trailing quote stays.
				if (productCode.startsWith("\"")) {
					productCode = productCode.replaceFirst("\"", "");
				}
				this._hwobj.setProductCode(productCode.trim());
				this._hwobj.setVersion(version.trim());
				this._hwobj.setPosition(position.trim());

				// if the user text/location description has been deleted, and if there 
				// are any Ios attached to the same product then the user text that was
				// setup against these io's will be deleted.
				// this might be the case anyway, so chill out
				this._hwobj.setLocationDescription(locationDescription);
				this._hwobj.setEquipId(equipId);
			}
			// Checked on every row, so a later row of the same module with 9 or 10 columns
			// overwrites the parent id and module setting.
			if (numCols >= NUM_COLUMNS_WITH_PARENT_ID_PRESENT) {
				parentId = oneRow[PARENT_ID_CSV_COL_INDEX] == null ? "" : oneRow[PARENT_ID_CSV_COL_INDEX];
				if (parentId != null) {
					this._hwobj.setParentId(((String) parentId).trim());
				}
				if (numCols >= NUM_COLUMNS_WITH_MODULE_SETTING_PRESENT) {
					moduleSetting = oneRow[MODULE_SETTING_CSV_COL_INDEX] == null ? "" : oneRow[MODULE_SETTING_CSV_COL_INDEX];
					if (moduleSetting != null)
						this._hwobj.setModuleSetting(moduleSetting.trim());
				}
			}

			// A module ends on the last row, or when the next row has a product code, equip id,
			// version or position. The next row's first five columns must be non-null here.
			boolean endOfHardwareModule = false;
			int nextElement = i + 1;
			// isNextRowLastRowInCSV is true while a row exists at nextElement, so the negation
			// marks the current row as the last one.
			if (!isNextRowLastRowInCSV(nextElement)) {
				endOfHardwareModule = true;
				this._endOfHardwareModule = true;
			} else if ((FIRST_ROW_CONTAINING_EXPORT_DATA != nextElement)
					&& isNextRowAModuleRow(this._csvRows.get(nextElement))) {

				endOfHardwareModule = true;
				this._endOfHardwareModule = true;
			}

			// Called for every row, module rows included, so IO columns on a module's own row are
			// collected too.
			setIos(oneRow, endOfHardwareModule);
		}
		return this._list;
	}

	/**
	 * True when nextElement is a valid index, meaning the current row is not the last.
	 */
	private boolean isNextRowLastRowInCSV(final int nextElement) {
		return nextElement < this._csvRows.size();
	}
	
	private boolean isNextRowAModuleRow(String[] row) {
		return ((row[PRODUCT_CODE_CSV_COL_INDEX].length() != 0)
				|| (row[EQUIP_ID_CSV_COL_INDEX].length() != 0)
				|| (row[VERSION_CSV_COL_INDEX].length() != 0) || (row[HW_BYTE_POS_CSV_COL_INDEX]
				.length() != 0));
	}

	/**
	 * Returns a new string and leaves the argument unchanged, so only callers that use the result
	 * see the replacement. replaceAll treats PARAGRAPH_CHAR as a regular expression.
	 */
	private String replaceParagraphCharacterWithSpace(String locDesc) {
		if (locDesc.contains(ExportImportUtils.PARAGRAPH_CHAR)) {
			locDesc = locDesc.replaceAll(ExportImportUtils.PARAGRAPH_CHAR,
					ExportImportUtils.SPACE);
		}
		return locDesc;
	}

	// removes rows of the form ",,," (all columns empty) from the CSV rows
	private void stripOutBlankRows() {
		Object productCode = null;
		// Walks backwards so removing a row does not shift rows still to be visited. Stops before
		// index 0 so the title row is always kept.
		for (int i = this._csvRows.size() - 1; i > 0; i--) {
			String[] stringArray = this._csvRows.get(i);
			int numCols = stringArray.length;
			productCode = stringArray[PRODUCT_CODE_CSV_COL_INDEX] == null ? "" : stringArray[PRODUCT_CODE_CSV_COL_INDEX];
			// A single-column row counts as blank even when its value is null. In wider rows,
			// every column must be non-null for isEmpty.
			if ((numCols == 1) && (productCode.equals(""))) {
				this._csvRows.remove(i);
			} else {
				boolean isBlank = true;
				for (String col : stringArray) {
					if (!col.isEmpty()) {
						isBlank = false;
						break;
					}
				}
				if (isBlank) {
					// remove the list element at the current position
					this._csvRows.remove(i);
				} // else ignore this row
			}
		}
	}
	
	/**
	 * Manages the input/output of the data model.
	 * @param row
	 * @param endOfHardwareModule
	 * @throws ErrorDialogException if the csv file is too long and might have invalid content
	 */
	public void setIos(String[] row, boolean endOfHardwareModule) throws  ErrorDialogException {
		int ioNumberOfColumns = row.length;
		Io io = new Io();

		// The column count decides what the row holds: 8 columns is full IO data, 7 lacks the IO
		// location description, 5 or 6 have no IO, and 9 or 10 add parent id or module setting.
		switch (ioNumberOfColumns) {

		// Unlike ioLoop, the 8- and 7-column cases add an Io even when the IO name is empty.
		case NUM_COLS_WITH_ALL_IO_DATA:
			io.setIo_name(row[IO_NAME_COL_INDEX]);
			io.setIo_equipId(row[IO_EQUIP_ID_COL_INDEX]);
			io.setIo_locationDescription(row[IO_LOCATION_DESC_COL_INDEX]);
			this._io.add(io);
			checkLastModuleIO(endOfHardwareModule);
			break;

		case NUM_COLS_WITHOUT_USER_TEXT_OR_LOCATION_DESC_DATA:
			io.setIo_name(row[IO_NAME_COL_INDEX]);
			io.setIo_equipId(row[IO_EQUIP_ID_COL_INDEX]);
			io.setIo_locationDescription("");
			this._io.add(io);
			checkLastModuleIO(endOfHardwareModule);
			break;

		case VERSION_CSV_COL_INDEX + 1:
		case NUM_COLS_WITHOUT_IO_DATA:
			checkLastModuleIO(endOfHardwareModule);
			break;
			
		case NUM_COLUMNS_WITH_PARENT_ID_PRESENT:
		case NUM_COLUMNS_WITH_MODULE_SETTING_PRESENT:
			ioLoop(row, endOfHardwareModule);
			break;

		default:
			// any other number of columns fall into this category. Note, at present we only want the data to be null up to the first custom data where the
			// io name column index 
			if ((row[ILLEGAL_COL_INDEX] != null) && (!row[ILLEGAL_COL_INDEX].equals(""))) {
				String errMsg = MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_1") + "\n" +
					        MPNOZResourceManager.instance().getResourceString("IMPORT_FILE_CORRUPTED_2");
				AppController.getInstance().openErrorDialog(errMsg);
				throw new ErrorDialogException(errMsg);
			}
			ioLoop(row, endOfHardwareModule);
			break;
		}
		// _endOfHardwareModule was already set by getHardwareObjects, so the module is stored even
		// when ioLoop returned early without calling checkLastModuleIO.
		if (this._endOfHardwareModule) {
			this._ios.setIo(convertToArray(this._io));
			// All IOs of one module go into a single Ios element.
			this._hwobj.setIos(new Ios[] { this._ios });
			this._list.add(this._hwobj);

			this._endOfHardwareModule = false;
			this._newModule = true;

			// Fresh instances are needed because the stored module keeps references to the old
			// ones.
			this._hwobj = new HardwareModule();
			this._ios = new Ios();
			this._io = new ArrayList<Io>();
		}
	}

	/**
	 * Used for rows of 9 or more columns. A row with a null or empty IO name adds nothing. Only
	 * here are paragraph characters replaced in the IO location description.
	 */
	public void ioLoop(String[] row, boolean endOfHardwareModule) {
		if ((row[IO_NAME_COL_INDEX] == null) || (row[IO_NAME_COL_INDEX].length() == 0)) {
			return;
		}
		Io io = new Io();
		io.setIo_name(row[IO_NAME_COL_INDEX]);
		io.setIo_equipId(row[IO_EQUIP_ID_COL_INDEX]);
		io.setIo_locationDescription(replaceParagraphCharacterWithSpace(row[IO_LOCATION_DESC_COL_INDEX]));
		this._io.add(io);
		checkLastModuleIO(endOfHardwareModule);
	}

	/**
	 * _countIoArray counts rows added without ending the module and returns to 0 when a module
	 * ends.
	 */
	public void checkLastModuleIO(boolean endOfHardwareModule) {
		if (endOfHardwareModule) {
			this._countIoArray = 0;
			this._endOfHardwareModule = true;
		} else {
			this._countIoArray += 1;

		}
	}

	/**
	 * converting ArrayList to [] array
	 * 
	 * @param arrayList
	 * @return
	 */
	public Io[] convertToArray(ArrayList<Io> arrayList) {
		// A null list gives null. Otherwise the array keeps the list order.
		if (arrayList != null) {
			int size = arrayList.size();
			Io[] inputToIos = new Io[size];
			for (int k = 0; k < size; k++) {
				inputToIos[k] = arrayList.get(k);
			}
			return inputToIos;
		}
		return null;
	}

	/**
	 * Gets the project import/export date.
	 * 
	 * @return
	 */
	public String getProjectDate() {
		return this._projectDate;
	}

	/**
	 * Sets the project import/export date.
	 * 
	 * @param projectDate
	 */
	public void setProjectDate(String projectDate) {
		this._projectDate = projectDate;
	}

	/**
	 * Gets the project import/export name.
	 * 
	 * @return
	 */
	public String getProjectName() {
		return this._projectName;
	}

	/**
	 * Sets the project import/export name.
	 * 
	 * @param projectName
	 */
	public void setProjectName(String projectName) {
		this._projectName = projectName;
	}
}
