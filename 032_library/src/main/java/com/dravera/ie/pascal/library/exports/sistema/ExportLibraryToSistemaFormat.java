package com.dravera.ie.pascal.library.exports.sistema;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class exports the library model to the sistem formate
 */
public class ExportLibraryToSistemaFormat implements IRequestProgressMonitor{

	/**Holds the library service object*/
	private final LibraryService libService;
	
	/**
	 * constructor
	 * @param libService library service object
	 */
	public ExportLibraryToSistemaFormat(LibraryService libService) {
		this.libService = libService;
	}
	
	/**
	 * Export the library model to the Sistema format  
	 */
	@Override
	public Object process(IProgressMonitor progressMonitor,
			Object request) throws LibraryException {
		// Stays null only on the throw path; every accepted request returns whatever the exporter
		// produced.
		Object result = null;
		if (request instanceof ExportObject) {
			ExportObject expObject = (ExportObject) request;
			DeviceLibrary devLib = (DeviceLibrary) expObject.getExportObject();
			// The manufacturer version is changed before the exporter runs, so the exported file
			// carries the requested version and the in-memory library keeps it afterwards.
			checkVersionUpdate(devLib, expObject);
			SistemaExporter exporter = new SistemaExporter(); 
			// The functions list is read again through a fresh cast of the request; it is the same
			// object as expObject.
			result = exporter.exportLibrary(progressMonitor, devLib, expObject.getPathName(), expObject.getFileName(), 
					expObject.getLanguageCode(),expObject.isEditable(), ((ExportObject)request).getFunctions());
		} else {
			// Anything other than an ExportObject is rejected with an exception rather than a null
			// result.
			throw new LibraryException("Illegal object to export to Sistema format");
		}
		return result;

	}
	
	/**
	 * Check version update while exporting sistema file
	 * @param libraryToExport current libvrary
	 * @param expObject exports detail object
	 */
	private void checkVersionUpdate(final DeviceLibrary libraryToExport,ExportObject expObject){
		if(libraryToExport != null && expObject != null){
			if(expObject.isVersionUpdateRequired()){
				if(expObject.getVersion() != null){
					// A null version leaves the existing manufacturer version untouched even when
					// an update is requested.
					libraryToExport.getManufacturer().setVersion(expObject.getVersion());
				}
			}
		}
	}

	@Override
	public boolean cancel() {
		// Returning false means this export does not report itself as cancelled.
		return false;
	}

}
