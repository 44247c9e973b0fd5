package com.dravera.ie.pascal.library.export;

import com.dravera.ie.pascal.library.service.FunctionType;

import java.util.List;

/**
 * Definition of export object for keep export parameters
 *
 */
public class ExportObject 
{
	/**
	 *Path name of the library file
	 */
	private String pathName;
	
	/**
	 *File name of the library file
	 */
	private String fileName;
	
	/**
	 * Language code of library
	 */
	private String languageCode;
	
	/**
	 * Library is editable or not
	 */
	private boolean isEditable;
	
	/**
	 * Object of library which should be export (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 */
	private Object exportObject;
	
	/**
	 * Stays null unless the functions constructor or setFunctions is used; consumers must treat
	 * null as no function filter given.
	 */
	private List<FunctionType> functions;
	
	/**
	 * False by default; only the newEdition constructor sets it to true, and it pairs with
	 * version.
	 */
	private boolean isVersionUpdateRequired;
	private String version;
	
	/**
	 * Constructor
	 * @param filepath file path to import for library info file
	 * @param filename file name to import for library file
	 * @param languageCode language code to import for library file
	 * @param isEditable , if the library can be editable by user
	 * @param exportObject object including library content
	 * 
	 */
	public ExportObject(String filepath, String filename, String languageCode, boolean isEditable, Object exportObject) 
	{
		this.pathName = filepath;
		this.fileName = filename;
		this.languageCode = languageCode;
		// This constructor leaves functions and version null and isVersionUpdateRequired false.
		this.isEditable = isEditable;
		this.exportObject = exportObject;
	}

	/**
	 * Constructor with function types to export
	 * @param pathName file path to import for library info file
	 * @param fileName file name to import for library file
	 * @param languageCode language code to import for library file
	 * @param isEditable , if the library can be editable by user
	 * @param exportObject object including library content
	 * @param functionTypesToExport List of FunctionTypes which should be exported
	 */
	public ExportObject(String pathName, String fileName, String languageCode, boolean isEditable, Object exportObject, List<FunctionType> functionTypesToExport) 
	{
		this.pathName = pathName;
		this.fileName = fileName;
		this.languageCode = languageCode;
		this.isEditable = isEditable;
		this.exportObject = exportObject;
		this.functions = functionTypesToExport;
	}
	/**
	 * Constructor which marks a version update as required
	 * @param pathName file path to import for library info file
	 * @param fileName file name to import for library file
	 * @param languageCode language code to import for library file
	 * @param isEditable , if the library can be editable by user
	 * @param exportObject object including library content
	 * @param newEdition  version which shall be set
	 */
	public ExportObject(String pathName, String fileName, String languageCode, boolean isEditable, Object exportObject, String newEdition) 
	{
		this.pathName = pathName;
		this.fileName = fileName;
		this.languageCode = languageCode;
		this.isEditable = isEditable;
		this.exportObject = exportObject;
		// Setting a version here always implies the update flag, so these two fields are kept in
		// step only by this constructor; the setters can split them.
		this.version = newEdition;
		this.isVersionUpdateRequired = true;
	}
	/**
	 *Gets the path name of library file
	 */
	public String getPathName() 
	{
		return pathName;
	}

	/**
	 *Sets the path name of library file
	 * @param pathName path name of library file 
	 */
	public void setPathName(String pathName) 
	{
		this.pathName = pathName;
	}

	/**
	 *Gets the file name of library file
	 */
	public String getFileName() 
	{
		return fileName;
	}

	/**
	 *Sets the file name of library file
	 * @param fileName file name of library file 
	 */
	public void setFileName(String fileName) 
	{
		this.fileName = fileName;
	}

	/**
	 * Gets the language code of library file
	 */
	public String getLanguageCode() 
	{
		return languageCode;
	}

	/**
	 * Sets the language code of library file
	 * @param languageCode language code of library file 
	 */
	public void setLanguageCode(String languageCode) 
	{
		this.languageCode = languageCode;
	}

	/***
	 * Determines flag of Library is editable
	 * @return return true if library is editable 
	 */
	public boolean isEditable() 
	{
		return isEditable;
	}

	/**
	 * Sets is library is editable
	 * @param isEdit
	 */
	public void setEditable(boolean isEdit) 
	{
		this.isEditable = isEdit;
	}

	/**
	 * Gets export object
	 */
	public Object getExportObject() 
	{
		return exportObject;
	}

	/**
	 * Sets export object
	 * @param exportObject object including library content for export 
	 */
	public void setExportObject(Object exportObject) 
	{
		this.exportObject = exportObject;
	}

	public  void setFunctions(List<FunctionType> _functions){
		this.functions = _functions;
	}
	public List<FunctionType> getFunctions(){
		return this.functions;
	}
	
	/**
	 * @return the isVersionUpdateRequired
	 */
	public boolean isVersionUpdateRequired() {
		return isVersionUpdateRequired;
	}

	/**
	 * @param isVersionUpdateRequired the isVersionUpdateRequired to set
	 */
	public void setVersionUpdateRequired(boolean isVersionUpdateRequired) {
		// Setting this flag does not touch version, so a true flag with a null version is
		// possible.
		this.isVersionUpdateRequired = isVersionUpdateRequired;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
