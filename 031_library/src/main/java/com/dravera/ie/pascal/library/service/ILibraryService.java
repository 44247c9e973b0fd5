package com.dravera.ie.pascal.library.service;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.IResponse;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Library Service interface for import/export and library elements operations
 *
 */
public interface ILibraryService {

	/**
	 * Creates the library pool for Pasacl Elements, Vdma Elements,Sistema Elements list
	 * @param importObject List of that objects language file or library files path,path names, version, editable 
	 * @return true if all loading is success otherwise returns false
	 * @see LibraryEventType
	 * @see ILibraryEventListener
	 * @throws LibraryException throws if each one library is in process
	 */
	boolean createLibrary(List<Object> importObject) throws LibraryException;
	
	/**
	 * Creates the library pool for Pasacl Elements, Vdma Elements,Sistema Elements list
	 * @param importObject library files path,path names, version, editable
	 * @return true if loading is success otherwise returns false
	 * @see LibraryEventType
	 * @see ILibraryEventListener
	 * @throws LibraryException throws if library is loading 
	 */
	boolean createLibrary(Object importObject) throws LibraryException;
	
	/**
	 * Loads all libraries in specified path
	 * @param path Path to read library
	 * @return true if loading all libraries in a path is success otherwise return false
	 * @throws LibraryException
	 */
	boolean loadLibraries (String path) throws LibraryException;
	
	/**
	 * Get a list of libraries for specified  manufacturer
	 * @param manufacturerName Name of Manufacturer
	 * @return List of library objects according to manufacturer name
	 * @throws LibraryException
	 */
	List<Object> getLibrariesByManufacturer (String manufacturerName) throws LibraryException;
	
	/**
	 * Gets all libraries list
	 * @return List of library Objects
	 */
	List<Object> getAllLibraries () throws LibraryException;
	
	/**
	 * Checks library information, return true if the library is exist in the list of library, false otherwise
	 * @param manufacturerName name of manufacturer
	 * @param productName name of library
	 * @param version version of library
	 * @return true if the library is exist
	 */
	boolean isLibraryExist (String manufacturerName, String productName, String version) throws LibraryException;
	
	/**
	 * Update the specified libraryElement which is specified in manufacturerName, productName, version and elementType parameters 
	 * @param manufacturerName name of manufacturer
	 * @param productName name of library
	 * @param version version of library
	 * @param elementType type of element which should be updated (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 * @param updateElement element which should be updated
	 * @return true if update of element is success 
	 */
	boolean updateLibraryElement (String manufacturerName, String productName, String version, ElementType elementType, Object updateElement) throws LibraryException;
	
	/**
	 * Deletes specified library elements, which are defined in requestObjects parameter
	 * @param requestObjects List of library objects which should be deleted from library
	 * @return true if selected library elements are deleted from library
	 */
	boolean deleteLibraryElement (List<RequestObject> requestObjects) throws LibraryException;
	
	/**
	 * Deletes specified library element according to method parameter
	 * @param manufacturerName name of manufacturer
	 * @param productName name of library
	 * @param version version of library
	 * @param elementName name of ĺibrary element which should be deleted 
	 * @param elementType type of element which should be deleted (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 * @return true if selected library elements are deleted from library
	 */
	boolean deleteLibraryElement (String manufacturerName, String productName, String version, ElementType elementType, String elementName) throws LibraryException;
	
	/**
	 * Returns specified library element according to its name, manufacturer name, version, type and name
	 * @param manufacturerName name of manufacturer
	 * @param productName name of library
	 * @param version version of library
	 * @param elementName name of ĺibrary element which should be got from library 
	 * @param elementType type of element which should be got from library (PAScalLibrary, VDMALibrary, SistemaLibrary, LanguageElement)
	 * @return requested library element
	 */
	Object getLibraryElement (String manufacturerName, String productName, String version, ElementType elementType, String elementName) throws LibraryException;

	/**
	 * Returns to previous state of library
	 * @return true if operation is succesfull
	 */
	boolean undoLastOperation ();
	
	/**
	 * Returns to next state of each library in undo command 
	 * @return true if operation is succesfull
	 */
	boolean redoLastOperation ();
	
	/**
	 * Observe status of library operations (imports,exports...)
	 * @param listener listener is the user defined callback class
	 */
	void subscribeToLibraryEvents (ILibraryEventListener listener);
	
	/**
	 * If customer needs to unsubscribe from library, then unsubscribeToLibraryEvents could help.
	 * @param listener listener is the user defined callback class
	 */
	void unsubscribeToLibraryEvents (ILibraryEventListener listener); 
	
	/**
	 * Import the file according to parameter type
	 * @param filePath is the file name have to import
	 * @param type is the type of file
	 * @return Object import object
	 */
	Object importFile(String filePath,  LibraryFileType type) throws LibraryException;
	
	/**
	 * Export the file according to parameter type
	 * @param importObject import object to export
	 * @param type is the type of file
	 */
	void exportFile(Object importObject,  LibraryFileType type, String path) throws LibraryException;

	
	/**
	 * Import the file according to parameter type and is editable according to parameter isEditable
	 * @param monitor monitor where import progress is shown
	 * @param importObject file path to import
	 * @param type file type
	 * @return Response Response object which might already contain error messages
	 * @see IResponse
	 */
	IResponse importLibrary (IProgressMonitor monitor, ImportObject importObject,  LibraryFileType type) throws LibraryException;
	
	
	/**
	 * Import the file according to parameter type and is editable according to parameter isEditable
	 * @param monitor monitor where import progress is shown
	 * @param importObject file path to import
	 * @param type file type
	 * @return Response
	 * @see IResponse
	 */
	IResponse getLibrary (IProgressMonitor monitor, ImportObject importObject,  LibraryFileType type) throws LibraryException;

	/**
	 * Export the file according to parameter type
	 * @param monitor monitor where export progress is shown
	 * @param exportObject object information to export
	 * @param type is the type of file
	 * @return Response 
	 * @see IResponse
	 */
	IResponse exportLibrary (IProgressMonitor monitor, ExportObject exportObject, LibraryFileType type) throws LibraryException;

	/**
	 * Gets infos files of all loaded libraries. (Identifier, Name, Version, Edition, Filename, Path
	 * @return List of LibraryInformation
	 * @see LibraryInformation
	 */
	List<LibraryInformation> getAllLibrariesInformation();
		/**
	 * Upgrades the libraries in the specified path
	 * @return Response
	 * @see IResponse
	 */
	IResponse upgradeLibraries(IProgressMonitor monitor, String path, LibraryFileType type) throws LibraryException;
	
	/**
	 * Recheck all the libraries for correct dates or upgrade in filesystem is needed, true if something needs to be upgraded, otherwise returns false
	 * @return
	 */
	boolean isUpgradeOfLibrariesRequired();
	
	/**
	 * @return the loaded library of the given manufacturer, name and version, or null
	 */
	DeviceLibrary getLibrary(String manufactureName, String libraryName, String libraryVersion);

	String getLibrariesPath();

	IProgressMonitor getProgressMonitor();

	void setProgressMonitor(IProgressMonitor progressMonitor);

}
