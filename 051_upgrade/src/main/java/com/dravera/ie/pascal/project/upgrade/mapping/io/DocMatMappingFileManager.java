/*
 * Loads the Doc-Mat sheet of resources/Doc-Mat.xls, resolved against the working directory, into a
 * lazily created single instance. It exposes the sheet as a map from each OBJECT value to the set
 * of DocMat entries for that object, each holding its MATKEY as part number and its P_VERSION as
 * revision. The constructor reads the workbook, and the parser takes column positions from the
 * first row before turning each later row into an entry. If the file is absent or cannot be
 * opened, the map stays empty.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.io;

import com.dravera.ie.pascal.project.upgrade.mapping.model.DocMat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class DocMatMappingFileManager {

	private static String SHEET_NAME = "Doc-Mat";
	
	/**
	 * Created on the first getInstance call; later calls reuse it without rereading the file.
	 */
	private static DocMatMappingFileManager instance;
	
	/**
	 * Keyed by the OBJECT cell text, filled only during construction and handed out directly by
	 * getMaterialVersionMap.
	 */
	private final Map<String, Set<DocMat>> materialVersionMap = new HashMap<>();
	
	private DocMatMappingFileManager(){
		initialiseDocMatMapping();
	}
	
	public static DocMatMappingFileManager getInstance(){
		if(instance == null)
			instance = new DocMatMappingFileManager();
		return instance;
	}
	
	private void initialiseDocMatMapping(){
		File mappingFile = new File("resources" + File.separator + "Doc-Mat.xls");
		if( mappingFile.exists()){
			 FileInputStream inputStream = null;
		      try {
		        inputStream = new FileInputStream(mappingFile);
		        POIFSFileSystem fileSys = new POIFSFileSystem(inputStream);
		        HSSFWorkbook mappingWorkbook = new HSSFWorkbook(fileSys);
		        HSSFSheet mappingSheet = mappingWorkbook.getSheet(SHEET_NAME);
		        parseDocMatSheet(mappingSheet);
		      } catch (IOException e) {
		      }  finally{
		    	  if(inputStream != null){
		    		  try {
						inputStream.close();
					} catch (IOException e) {
					}
		    	  }
		      }
		}
	}
	
	private void parseDocMatSheet(HSSFSheet mappingSheet) {
		short OBJECT_INDEX = 0;
		short MATKEY_INDEX = 1;
		short VERSION_INDEX = 2;
		HSSFRow headerRow = mappingSheet.getRow(0);
		boolean foundHeaderRow = false;
		short objectIndex = -1;
		short matkeyIndex = -1;
		short versionIndex = -1;
		try{
			int numCells = headerRow.getLastCellNum();
			for(short i = 0; i < numCells; i++){
				HSSFCell cell = headerRow.getCell(i);
				// Only string cells (POI cell type 1) are compared with the header names; for
				// example a first row MATKEY | OBJECT | P_VERSION gives object 1, matkey 0,
				// version 2.
				if(cell != null && cell.getCellType() == 1){
					String headerName = cell.getRichStringCellValue().getString();
					if( headerName.equals("OBJECT")){
						foundHeaderRow = true;
						objectIndex = i;
					}else if( headerName.equals("MATKEY")){
						foundHeaderRow = true;
						matkeyIndex = i;
					}else if( headerName.equals("P_VERSION")){
						foundHeaderRow = true;
						versionIndex = i;
					}
				}
			}
			// A single recognised header name is enough to switch to header positions; any
			// column whose header is missing keeps its default position.
			if(foundHeaderRow){
				OBJECT_INDEX = objectIndex != -1 ? objectIndex : OBJECT_INDEX;
				MATKEY_INDEX = matkeyIndex != -1 ? matkeyIndex : MATKEY_INDEX;
				VERSION_INDEX = versionIndex != -1 ? versionIndex : VERSION_INDEX;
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
	      // The first row is skipped only when it held a recognised header; otherwise it is read
	      // as data using the default positions.
	      if( count == 0 && foundHeaderRow ){
	    	  count++;
	    	  continue;
	      }
	      HSSFCell objectCell = row.getCell(OBJECT_INDEX);
	      String object = objectCell.getRichStringCellValue().getString();
	      HSSFCell matkeyCell = row.getCell(MATKEY_INDEX);
	      String matkey = null;
	      // A string MATKEY is kept as text, and a numeric one (cell type 0) is truncated to an
	      // int, so 1234.0 becomes "1234"; any other type or a missing cell leaves the part number
	      // null.
	      if( matkeyCell != null && matkeyCell.getCellType() ==  1){
	    	  matkey = matkeyCell.getRichStringCellValue().getString();
	      }else if(matkeyCell != null && matkeyCell.getCellType() ==  0 ){
	    	  matkey = String.valueOf( ((Double)matkeyCell.getNumericCellValue()).intValue());
	      }
	      HSSFCell versionCell = row.getCell(VERSION_INDEX);
	      String version = null;
	      // The revision is the numeric value printed as a double, so 3 becomes "3.0"; a missing
	      // cell gives null.
	      if(	versionCell != null ){
	    	  version =  String.valueOf(versionCell.getNumericCellValue());
	      }
	      // Each OBJECT gets its set on first sight, so rows sharing an object collect into one
	      // set.
	      if( materialVersionMap.get(object) == null ){
	    	  materialVersionMap.put(object, new HashSet<DocMat>());
	      }
	      DocMat matVersion = new DocMat();
	      matVersion.setObject(object);
	      matVersion.setPartNumber(matkey);
	      matVersion.setRevision(version);
	      materialVersionMap.get(object).add(matVersion);
	      count++;
	    }
	}

	/**
	 * Returns the live map rather than a copy, so changes a caller makes are seen by every other
	 * user of the instance.
	 */
	public Map<String, Set<DocMat>> getMaterialVersionMap() {
		return materialVersionMap;
	}
}
