package com.dravera.ie.pascal.project.upgrade.v15x.mapping.io;

import com.dravera.ie.pascal.project.upgrade.mapping.model.ComponentMapping;
import com.dravera.ie.pascal.project.upgrade.mapping.util.ComponentMappingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * The Class ComponentMappingFileManager parses and holds the Component mapping table.
 */
public class ComponentMappingFileManager implements IComponentMappingConstants, IMappingCodesConstants {

	private static ComponentMappingFileManager _instance;

	private final Map<String, ComponentMapping> mappings;
	private final Map<Integer, Integer> mappingTypes;

	/**
	 * Instantiates a new component mapping file manager.
	 */
	private ComponentMappingFileManager() {
		this.mappings = new HashMap<String, ComponentMapping>();
		this.mappingTypes = new HashMap<Integer, Integer>();
		initialiseMapping();
	}

	/**
	 * Returns a ComponentMappingFileManager.
	 * 
	 * @return the shared instance
	 */
	public static ComponentMappingFileManager getInstance() {
		// The instance is created lazily without synchronisation, so two threads calling this at
		// the same time may each build and parse their own manager.
		if (_instance == null) {
			_instance = new ComponentMappingFileManager();
		}

		return _instance;
	}

	/**
	 * Initialize mapping.
	 */
	private void initialiseMapping() {
		this.mappings.clear();
		this.mappingTypes.clear();

		// The path is relative, so it resolves against the process working directory; if the file
		// is absent both maps stay empty and every mapping type lookup falls back to the error
		// type.
		File mappingFile = new File("resources" + File.separator + "cmapping.bin");

		if (mappingFile.exists()) {

			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(mappingFile);
				POIFSFileSystem fileSys = new POIFSFileSystem(inputStream);
				HSSFWorkbook mappingWorkbook = new HSSFWorkbook(fileSys);

				HSSFSheet mappingSheet = mappingWorkbook.getSheet(MAPPING_SHEET_NAME);
				parseMappingSheet(mappingSheet);

				HSSFSheet errorCodeSheet = mappingWorkbook.getSheet(CODE_SHEET_NAME);
				parseErrorCodesSheet(errorCodeSheet);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

	/**
	 * Parses the mapping sheet.
	 * 
	 * @param mappingSheet
	 *            the mapping sheet
	 */
	private void parseMappingSheet(final HSSFSheet mappingSheet) {
		// Any header not found stays at -1; a later getCell with -1 on a data row then fails the
		// parse of that sheet, since only the header loop is guarded by a catch.
		short ROW_COLUMN_HEADER_INDEX = -1;
		short COMPONENT_ID_INDEX = -1;
		short SUBSYSTEM_1CHAN_INDEX = -1;
		short CLASSIFICATION_1CHAN_INDEX = -1;
		short COMPONENT_NAME_1CHAN_INDEX = -1;
		short OPERATING_MODE_1CHAN_INDEX = -1;
		short MAPPING_CODE_1CHAN_INDEX = -1;
		short SUBSYSTEM_2CHAN_INDEX = -1;
		short CLASSIFICATION_2CHAN_INDEX = -1;
		short COMPONENT_NAME_2CHAN_INDEX = -1;
		short OPERATING_MODE_2CHAN_INDEX = -1;
		short MAPPING_CODE_2CHAN_INDEX = -1;

		HSSFRow headerRow = mappingSheet.getRow(0);
		boolean foundHeaderRow = false;
		try {
			// The loop runs to the last cell index, so header cells placed after a gap of empty
			// cells are still read.
			int numCells = headerRow.getLastCellNum();
			HSSFCell cell;
			String headerName;
			for (short i = 0; i < numCells; i++) {
				cell = headerRow.getCell(i);

				// Non-text header cells are passed over.
				if (ComponentMappingUtil.isCellTypeString(cell)) {
					headerName = cell.getRichStringCellValue().getString();

					if (headerName.equals(HEADER_ROW_COLUMN_HEADER_NAME)) {
						foundHeaderRow = true;
						ROW_COLUMN_HEADER_INDEX = i;
					} else if (headerName.equals(COMPONENT_ID_HEADER_NAME)) {
						foundHeaderRow = true;
						COMPONENT_ID_INDEX = i;
					} else if (headerName.equals(SUBSYSTEM_1CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						SUBSYSTEM_1CHAN_INDEX = i;
					} else if (headerName.equals(CLASSIFICATION_1CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						CLASSIFICATION_1CHAN_INDEX = i;
					} else if (headerName.equals(COMPONENT_NAME_1CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						COMPONENT_NAME_1CHAN_INDEX = i;
					} else if (headerName.equals(OPERATING_MODE_1CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						OPERATING_MODE_1CHAN_INDEX = i;
					} else if (headerName.equals(MAPPING_CODE_1CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						MAPPING_CODE_1CHAN_INDEX = i;
					} else if (headerName.equals(SUBSYSTEM_2CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						SUBSYSTEM_2CHAN_INDEX = i;
					} else if (headerName.equals(CLASSIFICATION_2CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						CLASSIFICATION_2CHAN_INDEX = i;
					} else if (headerName.equals(COMPONENT_NAME_2CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						COMPONENT_NAME_2CHAN_INDEX = i;
					} else if (headerName.equals(OPERATING_MODE_2CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						OPERATING_MODE_2CHAN_INDEX = i;
					} else if (headerName.equals(MAPPING_CODE_2CHAN_HEADER_NAME)) {
						foundHeaderRow = true;
						MAPPING_CODE_2CHAN_INDEX = i;
					}
				}
			}
		} catch (Exception e) {
			// if the header row could not be found we discard the sheet.
		}

		// The sheet is parsed only if at least one known header was found in row 0, not all of
		// them.
		if (foundHeaderRow) {
			@SuppressWarnings("rawtypes")
			Iterator rowIterator = mappingSheet.rowIterator();
			HSSFRow row;
			int count = 0;
			String id;
			while (rowIterator.hasNext()) {

				row = (HSSFRow) rowIterator.next();

				// The first row returned by the iterator is the header row and is skipped; this
				// assumes row 0 physically exists, since the iterator skips missing rows.
				if (count == 0) {
					count++;
					continue;
				}

				// Discard the row if it is not a component data row. Only Component rows are parsed for updating the
				// configuration.
				if (!isComponentRow(row.getCell(ROW_COLUMN_HEADER_INDEX))) {
					count++;
					continue;
				}

				// Only if there is an ID in the cell we create the new entry
				HSSFCell componentIdCell = row.getCell(COMPONENT_ID_INDEX);
				// Rows without a text ID are dropped; a repeated ID replaces the earlier mapping,
				// so the last row with that ID wins.
				if (ComponentMappingUtil.isCellTypeString(componentIdCell)) {

					id = componentIdCell.getRichStringCellValue().getString();

					ComponentMapping newMapping = new ComponentMapping();

					HSSFCell singleChannelSubsystemCell = row.getCell(SUBSYSTEM_1CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(singleChannelSubsystemCell)) {
						newMapping.setSubsystem(1, singleChannelSubsystemCell.getRichStringCellValue().getString());
					}

					HSSFCell singleChannelClassificationCell = row.getCell(CLASSIFICATION_1CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(singleChannelClassificationCell)) {
						newMapping.setClassification(1, singleChannelClassificationCell.getRichStringCellValue()
								.getString());
					}

					HSSFCell singleChannelComponentCell = row.getCell(COMPONENT_NAME_1CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(singleChannelComponentCell)) {
						newMapping.setComponentName(1, singleChannelComponentCell.getRichStringCellValue().getString());
					}

					HSSFCell singleChannelModeCell = row.getCell(OPERATING_MODE_1CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(singleChannelModeCell)) {
						newMapping.setOperatingModeName(1, singleChannelModeCell.getRichStringCellValue().getString());
					}

					HSSFCell singleChannelMappingCodeCell = row.getCell(MAPPING_CODE_1CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeNumeric(singleChannelMappingCodeCell)) {
						// The numeric value is truncated toward zero, so 3.9 becomes code 3.
						newMapping.setMapCode(1, (int) singleChannelMappingCodeCell.getNumericCellValue());
					}

					HSSFCell dualChannelSubsystemCell = row.getCell(SUBSYSTEM_2CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(dualChannelSubsystemCell)) {
						newMapping.setSubsystem(2, dualChannelSubsystemCell.getRichStringCellValue().getString());
					}

					HSSFCell dualChannelClassificationCell = row.getCell(CLASSIFICATION_2CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(dualChannelClassificationCell)) {
						newMapping.setClassification(2, dualChannelClassificationCell.getRichStringCellValue()
								.getString());
					}

					HSSFCell dualChannelComponentCell = row.getCell(COMPONENT_NAME_2CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(dualChannelComponentCell)) {
						newMapping.setComponentName(2, dualChannelComponentCell.getRichStringCellValue().getString());
					}

					HSSFCell dualChannelModeCell = row.getCell(OPERATING_MODE_2CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeString(dualChannelModeCell)) {
						newMapping.setOperatingModeName(2, dualChannelModeCell.getRichStringCellValue().getString());
					}

					HSSFCell dualChannelMappingCodeCell = row.getCell(MAPPING_CODE_2CHAN_INDEX);
					if (ComponentMappingUtil.isCellTypeNumeric(dualChannelMappingCodeCell)) {
						newMapping.setMapCode(2, (int) dualChannelMappingCodeCell.getNumericCellValue());
					}

					mappings.put(id, newMapping);
				}

				count++;
			}
		}
	}

	/**
	 * Checks if is component row.
	 * 
	 * @param rowcolumnHeaderCell
	 *            the rowcolumn header cell
	 * @return true, if is component row
	 */
	private boolean isComponentRow(HSSFCell rowcolumnHeaderCell) {
		if (ComponentMappingUtil.isCellTypeString(rowcolumnHeaderCell)) {
			// The match is exact and case sensitive on "Component".
			return rowcolumnHeaderCell.getRichStringCellValue().getString().equals("Component");
		}
		return false;
	}

	/**
	 * Parses the error codes sheet.
	 * 
	 * @param errorCodeSheet
	 *            the error code sheet
	 */
	private void parseErrorCodesSheet(final HSSFSheet errorCodeSheet) {
		// Defaults used when the header row is not recognised: mapping code in column 0, level in
		// column 1.
		short ERROR_CODES_MAPPING_CODE_INDEX = 0;
		short ERROR_CODES_ERROR_TYPE_INDEX = 1;

		HSSFRow headerRow = errorCodeSheet.getRow(0);
		boolean foundHeaderRow = false;
		short newMappingCodeIndex = -1;
		short newErrorTypeIndex = -1;
		try {
			int numCells = headerRow.getLastCellNum();
			HSSFCell cell;
			String headerName;
			for (short i = 0; i < numCells; i++) {
				cell = headerRow.getCell(i);

				if (ComponentMappingUtil.isCellTypeString(cell)) {
					headerName = cell.getRichStringCellValue().getString();

					if (headerName.equals(MAPPING_CODE_HEADER_NAME)) {
						foundHeaderRow = true;
						newMappingCodeIndex = i;
					} else if (headerName.equals(ERROR_TYPE_HEADER_NAME)) {
						foundHeaderRow = true;
						newErrorTypeIndex = i;
					}
				}
			}

			// if the header row was recognized we update the cell indexes
			if (foundHeaderRow) {
				// If only one of the two headers was found, the other index keeps its default.
				if (newMappingCodeIndex != -1) {
					ERROR_CODES_MAPPING_CODE_INDEX = newMappingCodeIndex;
				}
				if (newErrorTypeIndex != -1) {
					ERROR_CODES_ERROR_TYPE_INDEX = newErrorTypeIndex;
				}
			}
		} catch (Exception e) {
			// if the header row could not be found we continue and use the default cell indices
		}

		@SuppressWarnings("rawtypes")
		Iterator rowIterator = errorCodeSheet.rowIterator();
		HSSFRow row;
		int count = 0;
		while (rowIterator.hasNext()) {

			row = (HSSFRow) rowIterator.next();

			// Row 0 is skipped only when it was recognised as a header; otherwise it is parsed as
			// data and normally dropped because it holds no numeric code.
			if (count == 0 && foundHeaderRow) {
				count++;
				continue;
			}

			// if there is no numeric value in the MAPPING_CODE cell do not create the entry
			int mappingCode = -1;
			HSSFCell mappingCodeCell = row.getCell(ERROR_CODES_MAPPING_CODE_INDEX);
			if (ComponentMappingUtil.isCellTypeNumeric(mappingCodeCell)) {
				mappingCode = (int) mappingCodeCell.getNumericCellValue();
			}

			// only set the error type if it is an 'OK', a 'Warning' or an 'Error'
			int errorType = -1;
			HSSFCell errorTypeCell = row.getCell(ERROR_CODES_ERROR_TYPE_INDEX);
			if (ComponentMappingUtil.isCellTypeString(errorTypeCell)) {
				String errorTypeStr = errorTypeCell.getRichStringCellValue().getString();
				if (errorTypeStr.equals("OK")) {
					errorType = MAPPING_TYPE_INFORMATION;
				} else if (errorTypeStr.equals("Warning")) {
					errorType = MAPPING_TYPE_WARNING;
				} else if (errorTypeStr.equals("Error")) {
					errorType = MAPPING_TYPE_ERROR;
				}
			}

			// A row is kept only when it has both a numeric code and one of the three known
			// levels; a repeated code keeps the last row's level.
			if (mappingCode != -1 && errorType != -1) {
				mappingTypes.put(mappingCode, errorType);
			}

			count++;
		}
	}

	/**
	 * Returns the type of the given mapping Mapping types can either be: MAPPING_TYPE_INFORMATION:
	 * "0" MAPPING_TYPE_WARNING: "1" MAPPING_TYPE_ERROR: "2"
	 * 
	 * @param mapCode
	 *            the mapping code
	 * @return the mapping type
	 */
	public int getMappingType(final int mapCode) {
		// Codes missing from the table are reported as errors, the most severe type.
		if (mappingTypes.containsKey(mapCode)) {
			int mappingType = mappingTypes.get(mapCode).intValue();
			return mappingType;
		}

		return MAPPING_TYPE_ERROR;
	}

	/**
	 * Returns the map which maps the component IDs to ComponentMappings which contain the corresponding table rows.
	 * 
	 * @return map the parsed map table.
	 */
	public Map<String, ComponentMapping> getMappings() {
		// The live internal map is returned, so changes made by callers affect every user of the
		// shared instance.
		return this.mappings;
	}
}
