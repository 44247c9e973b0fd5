/*
 * Loads the Mat-Classification sheet of resources/Mat-Classification.xls into a lazily created
 * single instance and builds two views of its rows: classification name (P_TYP) to the list of
 * material keys, and material key to classification name. The constructor reads the workbook, and
 * the parser takes column positions from a recognised header row or falls back to defaults. It
 * then reads each data row into both maps together. A missing or unreadable file leaves both maps
 * empty.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.io;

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

public class MatClassificationMappingFileManager {

	private static String SHEET_NAME = "Mat-Classification";
	
	/**
	 * Lists keep sheet order and accept the same key more than once, since each row is appended
	 * without a check.
	 */
	Map<String, List<String>> matclassificationMapping = new HashMap<String, List<String>>();
	
	/**
	 * A key that appears on several rows maps to the classification of the last such row, while it
	 * still appears in the list of each of those rows' classifications.
	 */
	Map<String, String> matkeyToTypeMapping = new HashMap<String, String>();
	
	/**
	 * Created on the first getInstance call; later calls reuse it without rereading the file.
	 */
	private static MatClassificationMappingFileManager instance;
	
	private MatClassificationMappingFileManager(){
		initialiseMatClassificationMapping();
	}
	
	public static MatClassificationMappingFileManager getInstance(){
		if(instance == null)
			instance = new MatClassificationMappingFileManager();
		return instance;
	}
	
	private void initialiseMatClassificationMapping(){
	      File mappingFile = new File("resources" + File.separator + "Mat-Classification.xls");
	      if( mappingFile.exists()){
	    	  FileInputStream inputStream = null;
	    	  try {
	    		  inputStream = new FileInputStream(mappingFile);
	    		  POIFSFileSystem fileSys = new POIFSFileSystem(inputStream);
	    		  HSSFWorkbook mappingWorkbook = new HSSFWorkbook(fileSys);
	    		  HSSFSheet mappingSheet = mappingWorkbook.getSheet(SHEET_NAME);
	    		  parseMatClassificationSheet(mappingSheet);
	    	  } catch (IOException e) {
	    		  e.printStackTrace();
	    	  }finally{
	    		  if( inputStream != null ){
	    			  try {
	    				  inputStream.close();
	    				} catch (IOException e) {
	    			  }
	    		  }
	    	  }
	      }
	}
	
	private void parseMatClassificationSheet(HSSFSheet mappingSheet) {
		
		// Defaults used for whichever of MATKEY and P_TYP the first row does not hold; column 1 is
		// never read.
		short MATKEY_INDEX = 0;
		short PTYP_INDEX = 2;
		
		HSSFRow headerRow = mappingSheet.getRow(0);
		boolean foundHeaderRow = false;
		short matKeyIndex = -1;
		short pTypIndex = -1;
		try{
			int numCells = headerRow.getLastCellNum();
			for(short i = 0; i < numCells; i++){
				HSSFCell cell = headerRow.getCell(i);
				// Only string cells are matched, so a numeric cell in the first row is never taken
				// as a header.
				if(cell != null && cell.getCellType() == 1){
					String headerName = cell.getRichStringCellValue().getString();
					if( headerName.equals("MATKEY")){
						foundHeaderRow = true;
						matKeyIndex = i;
					}else if( headerName.equals("P_TYP")){
						foundHeaderRow = true;
						pTypIndex = i;
					}
				}
			}
			// Finding just one of the two headers keeps the default index for the other.
			if(foundHeaderRow){
				if(matKeyIndex != -1)
					MATKEY_INDEX = matKeyIndex;
				if(pTypIndex != -1)
					PTYP_INDEX = pTypIndex;
			}
		}
		catch(Exception ex){
		}
	    // Process each row in the row collection.
	    @SuppressWarnings("rawtypes")
		Iterator rowIterator = mappingSheet.rowIterator();
	    int count = 0;
	    while (rowIterator.hasNext()){
	      HSSFRow row = (HSSFRow) rowIterator.next();
	      // The first row is skipped only when it named MATKEY or P_TYP; otherwise it is parsed as
	      // data with the default positions.
	      if( count == 0 && foundHeaderRow ){
	    	  count++;
	    	  continue;
	      }
	      HSSFCell matKeyCell = row.getCell(MATKEY_INDEX);
	      // The key is read as a number and truncated to an int, so 5001.0 becomes "5001", the
	      // same form the Doc-Mat loader produces for a numeric MATKEY.
	      String id = String.valueOf( ((Double)matKeyCell.getNumericCellValue()).intValue());
	      HSSFCell pTypCell = row.getCell(PTYP_INDEX);
	      String classificationName = pTypCell.getRichStringCellValue().getString();
	      // A classification gets its list on first sight, so every key with that P_TYP text is
	      // gathered in one list.
	      if(matclassificationMapping.get(classificationName) == null){
	    	  matclassificationMapping.put(classificationName, new LinkedList<String>());
	      }
	      matclassificationMapping.get(classificationName).add(id);
	      matkeyToTypeMapping.put(id, classificationName);
	      count++;
	    }
	}

	/**
	 * Returns the live map rather than a copy, shared by every user of the instance.
	 */
	public Map<String, List<String>> getMatclassificationMapping() {
		return matclassificationMapping;
	}

	/**
	 * Returns the live key-to-classification map, built from the same rows as the classification
	 * lists.
	 */
	public Map<String, String> getMatkeyToTypeMapping() {
		return matkeyToTypeMapping;
	}
}
