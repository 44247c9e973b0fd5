package com.dravera.ie.pascal.library.service;

/**
 * Class for including import parameters
 *
 */
public class ImportObject 
{
	 /** Path of library to import */
	 private String filepath;
	 
	 /** Manufacture changing normally should be true except the library is unknown vendor*/ 
	 private boolean isManufactureChange;
	
	 /** Renamed manufacture name of user*/
	 private String editedManufactureName;
	 
	 /**
	  * False when the one-argument constructor is used.
	  */
	 private boolean isEditable;
	 
	 /**
	  * Never set by a constructor; it stays null until setLibraryVersion is called.
	  */
	 private String libraryVersion;
	 
	 /**
	 * Constructor
	 * @param filepath filepath of library file to import
	 * @param manufactureName manufacture name of library file to import
	 * @param isManufactureChange manufactures name of libraries may change  
	 * @param isEditable 
	 */
	 public ImportObject(String filepath, String manufactureName, boolean isManufactureChange, boolean isEditable)
	 {
		this.filepath = filepath;
		this.isManufactureChange = isManufactureChange;
		// The given manufacturer name is stored as the edited name; there is no separate original
		// name field.
		this.editedManufactureName = manufactureName;
		this.isEditable = isEditable;
	 }
	 
	 /**
	 * Constructor
	 * @param filepath filepath of library file to import
	 */
	 public ImportObject(String filepath)
	 {
		// Only the path is set: isManufactureChange and isEditable are false and both names are
		// null.
		this.filepath = filepath;
	 }
	 
	 /**  
	  * Gets the file path of library which should import
	  * */
	 public String getFilepath() 
	 {
		return filepath;
	 }

	 /**  
	  * Sets the file path of library which should import
	  * */
	 public void setFilepath(String filepath) 
	 {
		this.filepath = filepath;
	 }

	 /**
	  * Gets the flag of managing if user can rename manufacture name of known vendors 
	  * @return 
	  */
	 public boolean isManufactureChange() 
	 {
		return isManufactureChange;
	 }
	 
	 /**
	  * Gets the flag of library is editable by user?
	  * @return 
	  */
	 public boolean isEditable()
	 {
		 return isEditable;
	 }

	 /**
	  * Sets the flag of managing if user can rename manufacture name of known vendors 
	  */
	 public void setManufactureChange(boolean isManufactureChange) 
	 {
		this.isManufactureChange = isManufactureChange;
	 }

	 /**
	  * Gets the user set manufacture value
	  */
	 public String getEditedManufactureName() 
	 {
		return editedManufactureName;
	 }

	 /**
	  * Sets the user set manufacture value
	  */
	 public void setEditedManufactureName(String editedManufactureName) 
	 {
		this.editedManufactureName = editedManufactureName;
	 }
	 /**
	 * Gets the user set  VDMALibrary Version
	 * */
	 public String getLibraryVersion() {
		return libraryVersion;
	}
	 
	/** Sets the user set  VDMALibrary Version
	 * 
	 * */
	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}
	 }
