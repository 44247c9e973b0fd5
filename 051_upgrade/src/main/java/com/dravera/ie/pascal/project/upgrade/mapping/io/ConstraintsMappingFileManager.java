/*
 * Reads a workbook from the resources folder once, when the single instance is first requested,
 * and builds a map from each operating-mode id to a list of configurations. First it scans row 0
 * to find each column by its exact header text. Then each data row whose mode cell holds text
 * becomes one configuration: an hft converted to integer text, a subsystem name passed through
 * ComponentMappingUtil, and an ordered list of up to five constraint strings. After all rows are
 * read, a mode with only one configuration has its hft and subsystem cleared.
 * getConstraintMappings hands the finished map to callers.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.io;

import static com.dravera.ie.pascal.project.upgrade.mapping.constants.IMappingConstants.CONSTRAINTS_MAPPING_FILE_NAME;
import static com.dravera.ie.pascal.project.upgrade.mapping.constants.IMappingConstants.RESOURCES_FOLDER;

import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeConfiguration;
import com.dravera.ie.pascal.project.upgrade.mapping.util.ComponentMappingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ConstraintsMappingFileManager {
	/**
	 * Keyed by the text of the mode cell, each list holds one configuration per matching data row,
	 * in sheet order. It is filled once during construction and never cleared.
	 */
	private final Map<String, List<OperatingModeConfiguration>> constraintMappings = new HashMap<String, List<OperatingModeConfiguration>>();
	private static String SHEET_NAME = "Operating Mode -> Constraints";
	private static String INTERNAL_MODE_HEADER_NAME = "D_HW_BETRIEBSART";
	private static String SUBSYSTEM_HEADER_NAME = "D_HW_TEILSYSTEM_TYP";
	private static String HFT_HEADER_NAME = "D_HW_HFT";
	/**
	 * Header constants must equal the cell text exactly, including the embedded line break, or
	 * that column keeps index -1.
	 */
	private static String CONSTRAINT1_HEADER_NAME = "Constraint 1\n~ Teilsystem_Typ";
	private static String CONSTRAINT2_HEADER_NAME = "Constraint 2\nChannels";
	private static String CONSTRAINT3_HEADER_NAME = "Constraint 3\nI/O";
	private static String CONSTRAINT4_HEADER_NAME = "Constraint 4\nFunction";
	private static String CONSTRAINT5_HEADER_NAME = "Constraint 5\nAdditional";
	private static ConstraintsMappingFileManager instance;

	/**
	 * Reading happens in the constructor, so the workbook is parsed before the first caller
	 * receives the instance.
	 */
	private ConstraintsMappingFileManager() {
		initialiseConstraintMapping();
	}

	/**
	 * Lazily creates the single instance; the first call pays for reading the file, and later
	 * calls return the same object and the same map.
	 */
	public static ConstraintsMappingFileManager getInstance() {
		if (instance == null) {
			instance = new ConstraintsMappingFileManager();
		}
		return instance;
	}

	private void initialiseConstraintMapping() {
		final File mappingFile = new File(RESOURCES_FOLDER + File.separator
				+ CONSTRAINTS_MAPPING_FILE_NAME);
		// If the file is absent, or reading it throws an IOException, the map stays empty and no
		// error reaches the caller.
		if (mappingFile.exists()) {
			FileInputStream inputStream = null;
			try {

				inputStream = new FileInputStream(mappingFile);
				final POIFSFileSystem fs = new POIFSFileSystem(inputStream);
				final HSSFWorkbook mappingWorkbook = new HSSFWorkbook(fs);
				final HSSFSheet mappingSheet = mappingWorkbook
						.getSheet(SHEET_NAME);
				parseConstraintMappingSheet(mappingSheet);

			} catch (final IOException e) {
				// ignored
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (final IOException e) {
						// ignored
					}
				}
			}

		}
	}

	private void parseConstraintMappingSheet(final HSSFSheet mappingSheet) {
		final HSSFRow headerRow = mappingSheet.getRow(0);
		boolean foundHeaderRow = false;
		short subsytemIndex = -1;
		short hftIndex = -1;
		short modeIndex = -1;
		short constraint1Index = -1;
		short constraint2Index = -1;
		short constraint3Index = -1;
		short constraint4Index = -1;
		short constraint5Index = -1;
		try {
			// If row 0 is missing, this throws, the catch swallows it, foundHeaderRow stays false
			// and no rows are read. getLastCellNum is one past the last cell index, so the loop
			// visits every cell.
			final int numCells = headerRow.getLastCellNum();
			for (short i = 0; i < numCells; i++) {

				final HSSFCell cell = headerRow.getCell(i);
				if (cell != null && ComponentMappingUtil.isCellTypeString(cell)) {
					final String headerName = cell.getRichStringCellValue()
							.getString();
					if (headerName.equals(SUBSYSTEM_HEADER_NAME)) {
						// Any one recognised header marks row 0 as the header row; columns whose
						// header is not found keep index -1.
						foundHeaderRow = true;
						subsytemIndex = i;
					} else if (headerName.equals(HFT_HEADER_NAME)) {
						foundHeaderRow = true;
						hftIndex = i;
					} else if (headerName.equals(INTERNAL_MODE_HEADER_NAME)) {
						foundHeaderRow = true;
						modeIndex = i;
					} else if (headerName.equals(CONSTRAINT1_HEADER_NAME)) {
						foundHeaderRow = true;
						constraint1Index = i;
					} else if (headerName.equals(CONSTRAINT2_HEADER_NAME)) {
						foundHeaderRow = true;
						constraint2Index = i;
					} else if (headerName.equals(CONSTRAINT3_HEADER_NAME)) {
						foundHeaderRow = true;
						constraint3Index = i;
					} else if (headerName.equals(CONSTRAINT4_HEADER_NAME)) {
						foundHeaderRow = true;
						constraint4Index = i;
					} else if (headerName.equals(CONSTRAINT5_HEADER_NAME)) {
						foundHeaderRow = true;
						constraint5Index = i;
					}
				}
			}
		} catch (final Exception ex) {
			// Nothing to be done.
		}
		if (foundHeaderRow) {
			final Iterator<?> rowIterator = mappingSheet.rowIterator();
			int count = 0;

			while (rowIterator.hasNext()) {
				final HSSFRow row = (HSSFRow) rowIterator.next();
				// The first row yielded is row 0, which the header scan already used, so it is not
				// read as data.
				if (count == 0) {// skip the header row
					if (foundHeaderRow) {
						count++;
						continue;
					}
				}

				// Rows whose mode cell is missing or does not hold text are skipped.
				final HSSFCell internalModeIdCell = row.getCell(modeIndex);
				if (!ComponentMappingUtil.isCellTypeString(internalModeIdCell)) {
					count++;
					continue;
				}
				final String id = internalModeIdCell.getRichStringCellValue()
						.getString();
				final List<String> constraints = new LinkedList<String>();
				if (id != null && !id.isEmpty()) {
					// A repeated mode id appends to its existing list rather than replacing it.
					if (constraintMappings.get(id) == null) {
						constraintMappings.put(
								id,
								new LinkedList<OperatingModeConfiguration>());
					}
					final OperatingModeConfiguration operatingModeConfiguration = new OperatingModeConfiguration();
					final HSSFCell hftCell = row.getCell(hftIndex);
					// A numeric hft is truncated toward zero and stored as text, e.g. 12.0 and
					// 12.7 both become "12"; a non-numeric cell leaves hft unset.
					if (ComponentMappingUtil.isCellTypeNumeric(hftCell)) {
						operatingModeConfiguration.setHft(String
								.valueOf((int) hftCell.getNumericCellValue()));
					}

					final HSSFCell subsystemtCell = row.getCell(subsytemIndex);
					if (ComponentMappingUtil
							.isCellTypeString(subsystemtCell)) {
						operatingModeConfiguration
								.setSubsystem(ComponentMappingUtil
										.getSubsystemNameInEnglish(subsystemtCell
												.getRichStringCellValue()
												.getString()));
					}

					final HSSFCell constraint1Cell = row
							.getCell(constraint1Index);
					final HSSFCell constraint2Cell = row
							.getCell(constraint2Index);
					final HSSFCell constraint3Cell = row
							.getCell(constraint3Index);
					final HSSFCell constraint4Cell = row
							.getCell(constraint4Index);
					final HSSFCell constraint5Cell = row
							.getCell(constraint5Index);

					// The five constraint columns are flattened into an ordered list; a non-text
					// column adds "#NotApplicable" only when some later column holds text, so
					// positions stay aligned and trailing blanks add nothing. Example: 1 blank, 2
					// "X", 3 to 5 blank gives ["#NotApplicable", "X"]; 1 "A", 2 blank, 3 "C" gives
					// ["A", "#NotApplicable", "C"]; all blank gives [].
					if (ComponentMappingUtil.isCellTypeString(constraint1Cell)) {
						constraints.add(constraint1Cell
								.getRichStringCellValue().getString());
					} else {
						if (ComponentMappingUtil
								.isCellTypeString(constraint2Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint3Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint4Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint5Cell)) {
							constraints.add("#NotApplicable");
						}

					}
					if (ComponentMappingUtil.isCellTypeString(constraint2Cell)) {
						constraints.add(constraint2Cell
								.getRichStringCellValue().getString());
					} else {
						if (ComponentMappingUtil
								.isCellTypeString(constraint3Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint4Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint5Cell)) {
							constraints.add("#NotApplicable");
						}
					}
					if (ComponentMappingUtil.isCellTypeString(constraint3Cell)) {
						constraints.add(constraint3Cell
								.getRichStringCellValue().getString());
					} else {
						if (ComponentMappingUtil
								.isCellTypeString(constraint4Cell)
								|| ComponentMappingUtil
										.isCellTypeString(constraint5Cell)) {
							constraints.add("#NotApplicable");
						}
					}
					if (ComponentMappingUtil.isCellTypeString(constraint4Cell)) {
						constraints.add(constraint4Cell
								.getRichStringCellValue().getString());
					} else {
						if (ComponentMappingUtil
								.isCellTypeString(constraint5Cell)) {
							constraints.add("#NotApplicable");
						}
					}
					if (ComponentMappingUtil.isCellTypeString(constraint5Cell)) {
						constraints.add(constraint5Cell
								.getRichStringCellValue().getString());
					}
					// The configuration is added even when its constraint list is empty.
					operatingModeConfiguration.setConstraints(constraints);
					constraintMappings.get(id).add(operatingModeConfiguration);
				}
				count++;
			}
			// Runs only after every row is read, so list sizes are final; a mode with two or more
			// rows keeps hft and subsystem on each entry.
			for (final String key : constraintMappings.keySet()) {
				final List<OperatingModeConfiguration> list = constraintMappings
						.get(key);
				// a mode with a single configuration keeps no hft or subsystem
				if (list.size() == 1) {
					final OperatingModeConfiguration operatingModeConfiguration = list
							.get(0);
					operatingModeConfiguration.setHft(null);
					operatingModeConfiguration.setSubsystem(null);
				}
			}
		}
	}

	/**
	 * Returns the live map, not a copy, so a change made by one caller is seen by every later
	 * caller of the single instance.
	 */
	public Map<String, List<OperatingModeConfiguration>> getConstraintMappings() {
		return constraintMappings;
	}

}
