/*
 * Reads a document-classification workbook once, when the single instance is first requested, and
 * fills two maps from every row of one sheet. The first map groups object names by a key built
 * from classification, operating mode and subsystem. The second maps each object name to the full
 * classification of the first row that names it. Column positions start from fixed defaults and
 * are replaced from header row 0 when any expected header text is found there. A missing file or
 * an IOException leaves both maps empty.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.io;

import static com.dravera.ie.pascal.project.upgrade.mapping.constants.IMappingConstants.DOC_CLASSIFICATION_MAPPING_FILE_NAME;
import static com.dravera.ie.pascal.project.upgrade.mapping.constants.IMappingConstants.RESOURCES_FOLDER;

import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;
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

public class DocClassificationMappingFileManager {
	/**
	 * Default column positions, used when no header is recognised; they are static, and
	 * initializeHeaderIndexes overwrites all four at once when row 0 matches any header.
	 */
	private static short OBJECT_HEADER_INDEX = 1;
	private static short CLASSIFICATION_HEADER_INDEX = 2;
	private static short SUBSYSTEM_HEADER_INDEX = 4;
	private static short OPERATING_MODE_HEADER_INDEX = 22;
	private static String SHEET_NAME = "Doc-Classification";
	private static String OBJECT_HEADER_NAME = "OBJECT";
	private static String CLASSIFICATION_HEADER_NAME = "D_HW_TEILSYSTEM_ID";
	private static String SUBSYSTEM_HEADER_NAME = "D_HW_TEILSYSTEM_TYP";
	private static String OPERATING_MODE_HEADER_NAME = "D_HW_BETRIEBSART";
	/**
	 * Lookups use a freshly built key, so grouping rests on DocClassification's equality.
	 */
	private final Map<DocClassification, List<String>> docClassificationMapping = new HashMap<DocClassification, List<String>>();
	/**
	 * Holds one entry per object name; the first row for that name decides the value.
	 */
	private final Map<String, DocClassification> objectToDocClassificationMapping = new HashMap<String, DocClassification>();
	private static DocClassificationMappingFileManager instance;

	private DocClassificationMappingFileManager() {
		initialiseDocClassificationMapping();
	}

	public static DocClassificationMappingFileManager getInstance() {
		if (instance == null) {
			instance = new DocClassificationMappingFileManager();
		}
		return instance;
	}

	private void initialiseDocClassificationMapping() {
		final File mappingFile = new File(RESOURCES_FOLDER + File.separator
				+ DOC_CLASSIFICATION_MAPPING_FILE_NAME);
		if (mappingFile.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(mappingFile);
				final POIFSFileSystem fs = new POIFSFileSystem(inputStream);
				final HSSFWorkbook mappingWorkbook = new HSSFWorkbook(fs);
				final HSSFSheet mappingSheet = mappingWorkbook
						.getSheet(SHEET_NAME);

				parseDocClassificationSheet(mappingSheet);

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

	/**
	 * Returns the cell's rich-string text only when clazz is String.class; a missing cell or any
	 * other class yields null.
	 */
	private Object getCellValue(final HSSFRow row, final short cellIndecx,
			final Class<? extends Object> clazz) {
		final HSSFCell cell = row.getCell(cellIndecx);
		if (cell == null) {
			return null;
		}
		if (clazz == String.class) {
			return cell.getRichStringCellValue().getString();
		}
		return null;
	}

	private void parseDocClassificationSheet(final HSSFSheet mappingSheet) {
		final boolean foundHeaderRow = initializeHeaderIndexes(mappingSheet);
		final Iterator<?> rowIterator = mappingSheet.rowIterator();
		int count = 0;
		while (rowIterator.hasNext()) {
			final HSSFRow row = (HSSFRow) rowIterator.next();
			// When no header was recognised, row 0 is not skipped and is read as data at the
			// default indexes.
			if (count == 0) {// skip the header row
				if (foundHeaderRow) {
					count++;
					continue;
				}
			}
			final String object = (String) getCellValue(row,
					OBJECT_HEADER_INDEX, String.class);
			final String className = (String) getCellValue(row,
					CLASSIFICATION_HEADER_INDEX, String.class);
			final String subsystem = (String) getCellValue(row,
					SUBSYSTEM_HEADER_INDEX, String.class);
			final HSSFCell operatingModeCell = row
					.getCell(OPERATING_MODE_HEADER_INDEX);
			// A missing mode cell gives "" rather than null, while the other three values may be
			// null.
			String operatingMode = "";
			if (operatingModeCell != null) {
				operatingMode = operatingModeCell.getRichStringCellValue()
						.getString();
			}
			// Every row feeds both maps, including rows whose cells are all missing.
			addToDocClassificationMap(className, operatingMode, subsystem,
					object);
			addToObjectToDocClassificationMap(className, operatingMode,
					subsystem, object);
			count++;
		}
	}

	private void addToObjectToDocClassificationMap(final String className,
			final String operatingMode, final String subsystem,
			final String object) {
		final DocClassification docClassification = new DocClassification();
		docClassification.setClassification(className);
		docClassification.setOperatingMode(operatingMode);
		docClassification.setSubsystem(subsystem);
		docClassification.setObject(object);
		// Later rows for an object already present are ignored, so the first one wins.
		if (objectToDocClassificationMapping.get(object) == null) {
			objectToDocClassificationMapping.put(object, docClassification);
		}
	}

	private void addToDocClassificationMap(final String className,
			final String operatingMode, final String subsystem,
			final String object) {
		// The key carries no object, so it is built from classification, mode and subsystem only.
		final DocClassification docClassification = new DocClassification();
		docClassification.setClassification(className);
		docClassification.setOperatingMode(operatingMode);
		docClassification.setSubsystem(subsystem);
		if (docClassificationMapping.get(docClassification) == null) {
			docClassificationMapping.put(docClassification,
					new LinkedList<String>());
		}
		docClassificationMapping.get(docClassification).add(object);
	}

	private boolean initializeHeaderIndexes(final HSSFSheet mappingSheet) {
		final HSSFRow headerRow = mappingSheet.getRow(0);
		boolean foundHeaderRow = false;
		short objectIndex = -1;
		short classificationIndex = -1;
		short subsystemIndex = -1;
		short operatingModeIndex = -1;
		try {
			// A missing row 0 makes this throw; the exception is swallowed and false is returned,
			// leaving the default indexes in place.
			final int numCells = headerRow.getLastCellNum();
			for (short i = 0; i < numCells; i++) {

				final HSSFCell cell = headerRow.getCell(i);
				if (cell != null && ComponentMappingUtil.isCellTypeString(cell)) {
					final String headerName = cell.getRichStringCellValue()
							.getString();
					if (headerName.equals(OBJECT_HEADER_NAME)) {
						foundHeaderRow = true;
						objectIndex = i;
					} else if (headerName.equals(CLASSIFICATION_HEADER_NAME)) {
						foundHeaderRow = true;
						classificationIndex = i;
					} else if (headerName.equals(SUBSYSTEM_HEADER_NAME)) {
						foundHeaderRow = true;
						subsystemIndex = i;
					} else if (headerName.equals(OPERATING_MODE_HEADER_NAME)) {
						foundHeaderRow = true;
						operatingModeIndex = i;
					}
				}
			}
			// Indexes are copied into the statics only after the whole row is scanned; a header
			// absent from the row sets its index to -1.
			if (foundHeaderRow) {
				OBJECT_HEADER_INDEX = objectIndex;
				CLASSIFICATION_HEADER_INDEX = classificationIndex;
				SUBSYSTEM_HEADER_INDEX = subsystemIndex;
				OPERATING_MODE_HEADER_INDEX = operatingModeIndex;
			}
		} catch (final Exception e) {
			// ignore exception
		}
		return foundHeaderRow;
	}

	/**
	 * Both getters return the live maps, not copies, shared by every caller of the single
	 * instance.
	 */
	public Map<String, DocClassification> getObjectToDocClassificationMapping() {
		return objectToDocClassificationMapping;
	}

	public Map<DocClassification, List<String>> getDocClassificationMapping() {
		return docClassificationMapping;
	}
}
