/*
 * Creates device libraries from a list in which each element is either a Manufacturer or an
 * existing DeviceLibrary; a Manufacturer is first wrapped in a new DeviceLibrary. Each one gets a
 * per-manufacturer folder tree and is saved as a UTF-8 EMF resource in the service's ResourceSet.
 * Support files are copied and downloaded into its folder, and the resource is then registered
 * with the LibraryService. An element that throws is rolled back and logged as a warning.
 * Successes are announced in one ADD event after the loop, and process returns true only when
 * nothing failed.
 */
package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.CharacterEncoding;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class CreateRequest implements IRequest,ILibraryConstants {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(CreateRequest.class);
	private final LibraryService libraryService;
	/**
	 * Obtained once from the service at construction; every created resource is added to this set
	 * and removed from it again when its element fails.
	 */
	private final ResourceSet resourceSet;
	
	public CreateRequest(LibraryService libraryService) {
		this.libraryService = libraryService;
		resourceSet = libraryService.getResourceSet();
	}

	/**
	 * Anything other than a List is rejected before any file is touched. An element that is
	 * neither a Manufacturer nor a DeviceLibrary fails its cast outside the try block, so that
	 * exception aborts the rest of the batch, and no event or warning is sent.
	 */
	@SuppressWarnings("unchecked")
	public boolean process(Object request) throws LibraryException {

		if(!(request instanceof List)){
			throw new LibraryException("Un supported library object received...");
		}

		List<Object> libraries = (List<Object>) request;
		Manufacturer manu = null;
		DeviceLibrary deviceLibrary = null;
		List<Object> executedRequests = new ArrayList<Object>();
		List<Object> failedRequests = new ArrayList<Object>();
		for (Object library : libraries) {
			// Reset on every pass so the previous element's values never carry into this one.
			deviceLibrary = null;
			manu = null;
			if(library instanceof Manufacturer) {
				manu = (Manufacturer) library;
				deviceLibrary = createDeviceLibrary(manu);
			}
			else {
				deviceLibrary =  (DeviceLibrary) library;
				manu = deviceLibrary.getManufacturer();
			}
			String folder_name = PAScalLibraryUtil.getInstance().getManufacturerFolderName(manu);
			String dir = libraryService.getLibrariesPath()+File.separator+folder_name;
			File file = new File(StringUtil.appendFileSeparator(dir));
			Resource resource = null;
			try {

				if(!file.exists()) {
					file.mkdir();
				}
				// Nested directory named from the DB file name and version; for example, DB file
				// name X with version 2 gives the directory X_2 inside the manufacturer folder.
				file = new File(file.getAbsolutePath().trim()+File.separator+manu.getDBFileName()+"_"+manu.getVersion());
				file.mkdir();

				file = new File(file.getAbsolutePath().trim()+File.separator+
						LibraryCommonUtil.getLibraryFileNameWithPclxExtension(manu.getDBFileName()));

				file.createNewFile();

				logger.logDebug("New Lib = " + file.getPath());


				URI uri = URI.createFileURI(file.getPath());
				resource = resourceSet.createResource(uri);

				// The library must be in the resource before the save below, because the save
				// writes the resource contents to the file created above.
				resource.getContents().add(deviceLibrary);

				// Support files are processed before saving, so a failure here also rolls back
				// this element.
				String libraryFolder = LibraryCommonUtil.getLibraryFolderLocation(manu.getName(),manu.getDBFileName(),manu.getVersion());
				PAScalLibraryUtil.getInstance().copyAndProcessAbsoluteResources(manu,libraryFolder);
				PAScalLibraryUtil.getInstance().downloadInternetFiles(deviceLibrary,libraryService.getProgressMonitor(),libraryFolder);


				Map<String, String> options = new HashMap<String, String>();
				options.put("ENCODING", CharacterEncoding.UTF8.getEncoding());

				resource.save(options);
				// Only a resource that still holds content after saving is registered and counted
				// as executed; an empty one is counted neither as executed nor as failed.
				if(resource.getContents().size() != 0) {
					libraryService.addLibraries(resource);		
					executedRequests.add(library);					
				}

			}catch(Exception e){
				// Rollback order: drop the resource from the shared set, delete the library file,
				// delete a lib.plk in the manufacturer folder, then delete the version directory,
				// which File.delete leaves in place if it is not empty.
				if(resource != null) {
					resourceSet.getResources().remove(resource);
				}
				if(file != null) {
					file.delete();
				}
				File libFile = new File(dir+File.separator+"lib.plk");
				if(libFile.exists()) {
					libFile.delete();
				}
				if(file != null && file.getParentFile() != null) {
					file.getParentFile().delete();
				}
				failedRequests.add(library);
			}
		}
		
		// All successes travel in one event whose source is the whole list.
		if(!executedRequests.isEmpty()) {
			sendEventToSubscribers(executedRequests);					
		}
		if(!failedRequests.isEmpty()) {
			
			for (Object fail : failedRequests) {				
				logger.logWarning("Create request failed. Unable to create "+getFailedReason(fail));
			}
			
		}

		return failedRequests.isEmpty();
	}

	/**
	 * Recovers the manufacturer from a failed element to name its DB file, version and maker; for
	 * a Manufacturer this builds a throwaway DeviceLibrary.
	 */
	private String getFailedReason(Object library) {
		DeviceLibrary deviceLibrary = null;
		Manufacturer manu = null;
		
		if(library instanceof Manufacturer) {
			manu = (Manufacturer) library;
			deviceLibrary = createDeviceLibrary(manu);
		}
		else {
			deviceLibrary =  (DeviceLibrary) library;
			manu = deviceLibrary.getManufacturer();
		}
		return "library "+manu.getDBFileName()+" "+manu.getVersion()+" of manufacturer "+manu.getName();
	}

	/**
	 * The manufacturer is linked before the CRC is set.
	 */
	private DeviceLibrary createDeviceLibrary(Manufacturer manu) {
		DeviceLibrary deviceLibrary = LibraryFactory.eINSTANCE.createDeviceLibrary();
		deviceLibrary.setVersion(FormatVersion.LATEST_LIBRARY_VERSION);
		deviceLibrary.setLibraryType(LibraryType.PASCAL);
		deviceLibrary.setManufacturer(manu);
		deviceLibrary.setCrc32(getCRCForFile(deviceLibrary));
		deviceLibrary.setEditable(true);
		return deviceLibrary;
	}

	private String getCRCForFile(DeviceLibrary deviceLibrary) {
		return "0x00000000";
	}

	/**
	 * Always reports that the request cannot be cancelled.
	 */
	public boolean cancel() {
		return false;
	}
	
	/**
	 * The given object becomes the source of an ADD LibraryEvent, which the service passes to its
	 * listeners.
	 */
	private void sendEventToSubscribers(Object library) 
	{
		LibraryEvent libEvent = new LibraryEvent(library,LibraryEventType.ADD);		

		//send event to all listners 
		libraryService.notifyListeners(libEvent);	
	}

	/**
	 * Returns null for every input; creation is done through process.
	 */
	public Object processRequest(Object paser) throws LibraryException {
		return null;
	}

}
