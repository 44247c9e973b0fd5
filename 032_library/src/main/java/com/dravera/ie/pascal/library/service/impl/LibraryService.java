package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ResourceFactoryImpl;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.library.service.LibraryInformation;
import com.dravera.ie.pascal.library.service.RequestObject;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.factories.LibraryServiceFactory;
import com.dravera.ie.pascal.library.service.util.LibraryElementsUtil;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;
import com.dravera.ie.pascal.library.service.util.RequestTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * 
 * <code>LibraryService</code> class implements the PAScal Library Related
 * Operations.
 * 
 * These Library Operations mainly includes-
 * Creation,Deletion,Import,Export,Update and Get libraries and all other
 * libraries operations as well
 * 
 * 
 */
public class LibraryService implements ILibraryService, ILibraryConstants {

	// Resource Set
	private ResourceSet resSet;

	// Editing Domain
	private TransactionalEditingDomain editingDomain = null;

	// Libraries mapped to Manufacturer
	private final Map<String, List<DeviceLibrary>> manuFacturerToLibraryMappings =
			new HashMap<String, List<DeviceLibrary>>();

	/**
	 * This is static and every constructor call and every loadLibraries call rewrites it, so the
	 * value is shared by all instances and the last caller wins.
	 */
	public static String LIBRARIES_PATH;
	private IProgressMonitor progressMonitor;

	// Library logger
	private static ApplicationLogger looger =
			ApplicationLogger.getLogger(LibraryService.class);

	// ServiceFactory instance
	private final LibraryServiceFactory serviceFactory;

	/**
	 * A copy-on-write list lets a listener subscribe or unsubscribe while notifyListeners is
	 * iterating, without a ConcurrentModificationException; the iteration sees the listeners as
	 * they were when it began.
	 */
	private final List<ILibraryEventListener> libraryListeners =
			new CopyOnWriteArrayList<ILibraryEventListener>();

	/**
	 * Constructor of <code>LibraryService</code>.
	 */
	public LibraryService() {
		super();
		serviceFactory = LibraryServiceFactory.getInstance();
		// The service passes itself to the factory before the path is set, so request processors
		// built by the factory can call back into this instance.
		serviceFactory.injectService(this);
		setLibrariesPath(PAScalCommonUtil.getLibrariesPath());
	}

	/**
	 * This method will be used for creating library/libraries and will return
	 * the result of library creation operation that whether it was successful or
	 * not.
	 * 
	 * @param libraries
	 *             list of libraries to be created
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean createLibrary(List<Object> libraries) throws LibraryException {
		IRequest request = serviceFactory.getProcessFactory(RequestType.create);
		return request.process(libraries);
	}

	/**
	 * This method will be used for creating one library/library and will return
	 * the result of library creation operation that whether it was successful or
	 * not.
	 * 
	 * @param library
	 *            library to be created.
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean createLibrary(Object library) throws LibraryException {
		List<Object> libraries = new ArrayList<Object>();
		libraries.add(library);
		return createLibrary(libraries);
	}

	/**
	 * This method will be used for loading the library/libraries and will return
	 * the result of loading operation that whether all the libraries have been
	 * loaded or not or not loaded or it has been loaded partially.
	 * 
	 * @param libFilespath
	 *             library/libraries path
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean loadLibraries(String libFilespath) throws LibraryException {

		// Set the libraries path on the service
		setLibrariesPath(libFilespath);

		// Clear the resource set
		clearResourceSet();

		boolean isLibrariesLoaded = false;
		IRequest request =
				serviceFactory.getProcessFactory(RequestType.LoadLibrary);
		isLibrariesLoaded = request.process(libFilespath);
		return isLibrariesLoaded;
	}

	/**
	 * This method will be used for updating the library/libraries and will return
	 * the result of library update operation that whether it was successful or
	 * not.
	 * 
	 * 
	 * @param manufactureName
	 *            Manufacturer name
	 * @param libraryName
	 *            library name
	 * @param version
	 *            library version
	 * @param elementType
	 *            library element type
	 * @param updateElement
	 *            element to be updated
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean updateLibraryElement(String manufactureName,
			String libraryName, String version, ElementType elementType,
			Object updateElement) throws LibraryException {
		boolean isElementUpdated = false;
		RequestObject requestObject =
				new RequestObject(manufactureName, libraryName, version,
						elementType, updateElement);
		IRequest request = serviceFactory.getProcessFactory(RequestType.Update);
		isElementUpdated = request.process(requestObject);
		return isElementUpdated;
	}

	/**
	 * This method will be used for deleting the library/libraries and will return
	 * the result of library delete operation that whether it was successful or
	 * not.
	 * 
	 * @param requests
	 *            request objects which will have details of library to be deleted
	 *            as well
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean deleteLibraryElement(List<RequestObject> requests)
			throws LibraryException {
		IRequest request = serviceFactory.getProcessFactory(RequestType.Delete);
		return request.process(requests);
	}

	/**
	 * This method will be used for deleting the library/libraries and will return
	 * the result of library delete operation that whether it was successful or
	 * not.
	 * 
	 * 
	 * @param manufactureName
	 *            Manufacturer name
	 * @param libraryName
	 *            library name
	 * @param version
	 *            library version
	 * @param elementType
	 *            type of element
	 * @param elementName
	 *            name of the element on which operation to be performed
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public boolean deleteLibraryElement(String manufactureName,
			String libraryName, String version, ElementType elementType,
			String elementName) throws LibraryException {
		RequestObject requestObject =
				new RequestObject(manufactureName, libraryName, version,
						elementType, elementName);
		List<RequestObject> requests = new ArrayList<RequestObject>();
		requests.add(requestObject);
		return deleteLibraryElement(requests);
	}

	/**
	 * This method will be used for importing a library file and will return
	 * the imported library object.
	 * 
	 * 
	 * @param libraryFile
	 *            location of the library file to be imported
	 * 
	 * @param fileType
	 *            type of library to import
	 * @return Object
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public Object importFile(String libraryFile, LibraryFileType fileType)
			throws LibraryException {
		Object importLibObject = null;
		RequestType requestType = RequestTypeUtil.getImportRequest(fileType);
		IRequest request = serviceFactory.getProcessFactory(requestType);
		importLibObject = request.processRequest(libraryFile);
		return importLibObject;
	}

	/**
	 * This method will be used for exporting the library/libraries.
	 * 
	 * @param library
	 *            library to be exported.
	 * 
	 * @param fileType
	 *            type of library to export
	 * @param exportLocation
	 *            location to export library.
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public void exportFile(Object library, LibraryFileType fileType,
			String exportLocation) throws LibraryException {
		RequestType requestType = RequestTypeUtil.getExportRequest(fileType);
		IRequest request = serviceFactory.getProcessFactory(requestType);
		ExportObject exportObj = new ExportObject(library, exportLocation);
		request.process(exportObj);
	}

	/**
	 * This method will return libraries with Manufacturer.
	 * 
	 * @param manufacturerName
	 *            Manufacturer name
	 * 
	 * @return List<Object> list of libraries
	 * @throws
	 *            {@link LibraryException}
	 */
	@Override
	public List<Object> getLibrariesByManufacturer(String manufacturerName)
			throws LibraryException {
		List<Object> libs = new ArrayList<Object>();
		List<DeviceLibrary> libraries =
				getAllLibrariesOfManufacturer(manufacturerName);
		if (libraries != null) {
			libs.addAll(libraries);
		}
		return libs;
	}

	/**
	 * This method will return all the loaded library/libraries.
	 * 
	 * @return List<Object> list of libraries
	 */
	@Override
	public List<Object> getAllLibraries() {
		List<Object> allLibs = new ArrayList<Object>();

		for (List<DeviceLibrary> libList : manuFacturerToLibraryMappings.values()) {

			for (DeviceLibrary library : libList) {
				allLibs.add(library);
			}
		}
		return allLibs;
	}

	/**
	 * This method will be used for checking whether the library/libraries exists
	 * or not with the mentioned manufacturer - library/libraries and will return
	 * informing that library/libraries exist or not with true/false.
	 * 
	 * @param manufactureName
	 *            Manufacturer name
	 * @param libraryName
	 *            library name
	 * @param libraryVersion
	 *            library version
	 * @return <code>True</code> in case of operation goes successful otherwise
	 *         <code>False<code>
	 * @throws {@link LibraryException}
	 */
	@Override
	public boolean isLibraryExist(String manufactureName, String libraryName,
			String libraryVersion) throws LibraryException {
		LibraryElementsUtil.verifyAttributes(libraryName, manufactureName);

		if (getLibrary(manufactureName, libraryName, libraryVersion) != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This method will be used for getting Library elements such as
	 * library/libraries, devices, languages etc.
	 * 
	 * @param manufacturerName
	 *            Manufacturer name
	 * @param libraryName
	 *            library name
	 * @param libraryVersion
	 *            library version
	 * @param elementType
	 *            Library Element type
	 * @param elementName
	 *            Library Element name
	 * @return Object Library elements to be loaded
	 * @throws {@link LibraryException}
	 */
	@Override
	public Object getLibraryElement(String manufacturerName, String libraryName,
			String libraryVersion, ElementType elementType, String elementName)
			throws LibraryException {
		Object libElement = null;
		switch (elementType) {
			case LIBRARY:
				LibraryElementsUtil.verifyAttributes(manufacturerName,
						libraryName,
						libraryVersion);
				libElement =
						getLibrary(manufacturerName, libraryName, libraryVersion);
				break;
			case PART_NUMBER: {
				LibraryElementsUtil.verifyAttributes(manufacturerName,
						libraryName,
						libraryVersion,
						elementName);
				DeviceLibrary dLibrary =
						getLibrary(manufacturerName, libraryName, libraryVersion);
				libElement =
						LibraryElementsUtil.getDevicesByPartNumber(dLibrary, elementName);
				break;
			}
			case DEVICE: {
				LibraryElementsUtil.verifyAttributes(manufacturerName,
						libraryName,
						libraryVersion,
						elementName);
				DeviceLibrary divLibrary =
						getLibrary(manufacturerName, libraryName, libraryVersion);
				libElement =
						LibraryElementsUtil.getDeviceByIdentifier(divLibrary, elementName);
				break;
			}
			case DEVICESET: {
				LibraryElementsUtil.verifyAttributes(manufacturerName, libraryName,
						libraryVersion);
				DeviceLibrary library =
						getLibrary(manufacturerName, libraryName, libraryVersion);
				libElement = LibraryElementsUtil.getDeviceSet(library, elementName);
				break;
			}
			case LANGUAGE: {
				LibraryElementsUtil.verifyAttributes(manufacturerName, libraryName,
						libraryVersion, elementName);
				DeviceLibrary deviceLibrary =
						getLibrary(manufacturerName, libraryName, libraryVersion);
				if (deviceLibrary != null && deviceLibrary.getManufacturer() != null) {
					libElement = deviceLibrary.getManufacturer().getLanguage();
				}
				break;
			}
			default:
				break;
		}
		return libElement;
	}

	/**
	 * This method will return the all libraries of Manufacturer.
	 * 
	 * @param manufactureName
	 *            Manufacturer name
	 * 
	 * @return list of libraries
	 */
	private List<DeviceLibrary> getAllLibrariesOfManufacturer(
			String manufactureName) {
		// Keys are stored in lower case, so the lookup lowers the name and matching ignores case.
		// A null manufacturer name throws a NullPointerException here, and an unknown name returns
		// null.
		return manuFacturerToLibraryMappings.get(manufactureName.toLowerCase());
	}

	private void setLibrariesPath(String libFilespath) {
		LIBRARIES_PATH = libFilespath;
	}

	/**
	 * Saves each resource on its own and only prints a failure, so one resource that fails to save
	 * does not stop the rest. With the only-if-changed memory buffer option, a resource is
	 * serialised in memory first and the file is written only when the bytes differ.
	 */
	public void saveLibraries() {
		ResourceSet resourceSet = getResourceSet();
		if (resourceSet != null) {
			int size = resourceSet.getResources().size();
			HashMap options = LibraryCommonUtil.getPAScalFormatSaveOptions();
			options.put(Resource.OPTION_SAVE_ONLY_IF_CHANGED,
					Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
			for (int i = 0; i < size; i++) {
				try {
					resourceSet.getResources().get(i).save(options);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The resource set is created lazily, once. The PCLX extension factory and the "library"
	 * package are registered before any resource is created, so that files with that extension
	 * load as library models.
	 */
	public ResourceSet getResourceSet() {
		if (resSet == null) {
			resSet = new ResourceSetImpl();

			// Register pclx resource factory
			resSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
					.put(FileExtension.PCLX.getExtension(),
							new ResourceFactoryImpl());

			resSet.getPackageRegistry().put("library", //$NON-NLS-1$
					LibraryPackage.eINSTANCE);
		}
		return resSet;
	}

	public TransactionalEditingDomain getEditingDomain() {
		if (editingDomain == null) {
			editingDomain =
					TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
		}
		return editingDomain;
	}

	/**
	 * Every root object of the resource is cast to DeviceLibrary, so any other root type throws
	 * ClassCastException. A library whose manufacturer is null also throws. Duplicates are never
	 * checked for, so loading the same resource twice lists it twice.
	 */
	public void addLibraries(Resource resource) {
		EList<EObject> resourceContents = resource.getContents();
		List<DeviceLibrary> libraries;
		if ((resourceContents != null) && (!resourceContents.isEmpty())) {
			for (Object resourceObject : resourceContents) {
				DeviceLibrary library = (DeviceLibrary) resourceObject;
				libraries =
						manuFacturerToLibraryMappings.get(library.getManufacturer()
								.getName().toLowerCase());
				if (libraries == null) {
					libraries = new ArrayList<DeviceLibrary>();
					libraries.add(library);
					manuFacturerToLibraryMappings.put(library.getManufacturer().getName()
							.toLowerCase(), libraries);
				}
				else {
					libraries.add(library);
				}
			}
		}
	}

	/**
	 * Replaces the listed library whose DB file name and version match the new one, ignoring case,
	 * and puts the new one at the end of the list. If the manufacturer already has a list but no
	 * entry matches, the library is appended to that list.
	 */
	public void updateLibraries(Resource resource) {
		EList<EObject> resourceContents = resource.getContents();
		List<DeviceLibrary> libraries;
		if ((resourceContents != null) && (!resourceContents.isEmpty())) {

			for (Object resourceObject : resourceContents) {
				DeviceLibrary library = (DeviceLibrary) resourceObject;

				libraries =
						manuFacturerToLibraryMappings.get(library.getManufacturer()
								.getName().toLowerCase());
				if (libraries == null) {
					libraries = new ArrayList<DeviceLibrary>();
					libraries.add(library);
					manuFacturerToLibraryMappings.put(library.getManufacturer().getName()
							.toLowerCase(), libraries);
				}
				else {
					// The index is looked up after the loop because the list must not be changed
					// while the for-each loop is walking it.
					int indexToBeRemoved = -1;
					for (DeviceLibrary lib : libraries) {
						if (lib.getManufacturer().getDBFileName()
								.equalsIgnoreCase(library.getManufacturer().getDBFileName())) {
							if (lib.getManufacturer().getVersion()
									.equalsIgnoreCase(library.getManufacturer().getVersion())) {
								indexToBeRemoved = libraries.indexOf(lib);
								break;
							}
						}
					}
					if (indexToBeRemoved != -1) {
						libraries.remove(indexToBeRemoved);
						libraries.add(library);
					}
					else {
						libraries.add(library);
					}
				}
			}
		}
	}

	/**
	 * @param manufactureName
	 *            Manufacturer name
	 * @param libraryName
	 *            Library name
	 * @param libraryVersion
	 *            Library version
	 * @return DeviceLibrary
	 * @see ILibraryService#getLibrary(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */

	@Override
	public DeviceLibrary getLibrary(String manufactureName, String libraryName,
			String libraryVersion) {
		// This is a linear scan over every loaded library. The library name is matched against the
		// manufacturer's DB file name, not a separate library name. Null name or version arguments
		// simply never match.
		List<Object> allLibraries = getAllLibraries();
		if ((allLibraries != null) && (!allLibraries.isEmpty())) {
			for (Object library : allLibraries) {
				DeviceLibrary lib = (DeviceLibrary) library;
				if ((lib.getManufacturer() != null)
						&& lib.getManufacturer().getName()
								.equalsIgnoreCase(manufactureName)) {
					if (lib.getManufacturer().getDBFileName()
							.equalsIgnoreCase(libraryName)) {
						if (lib.getManufacturer().getVersion()
								.equalsIgnoreCase(libraryVersion)) {
							return lib;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void subscribeToLibraryEvents(ILibraryEventListener listener) {
		if ((listener != null) && !libraryListeners.contains(listener)) {
			libraryListeners.add(listener);
		}
	}

	@Override
	public void unsubscribeToLibraryEvents(ILibraryEventListener listener) {
		if ((listener != null) && libraryListeners.contains(listener)) {
			libraryListeners.remove(listener);
		}
	}

	public void notifyListeners(LibraryEvent event) {
		for (ILibraryEventListener listener : libraryListeners) {
			listener.handleLibraryEvent(event);
		}
	}

	@Override
	public String getLibrariesPath() {
		return LIBRARIES_PATH;
	}

	@Override
	public boolean undoLastOperation() {
		return false;
	}

	@Override
	public boolean redoLastOperation() {
		return false;
	}

	/**
	 * The resources and the manufacturer map are cleared together, so the map never points at
	 * libraries whose resources are gone. If the resource set is already empty, the map is left as
	 * it is.
	 */
	private void clearResourceSet() {
		ResourceSet resourceSet = getResourceSet();
		if ((resourceSet != null) &&
				(resourceSet.getResources() != null) &&
				(!resourceSet.getResources().isEmpty())) {
			resourceSet.getResources().clear();
			manuFacturerToLibraryMappings.clear();
		}
	}

	/**
	 * @param library
	 *            {@link DeviceLibrary} whose mapping has to be removed.
	 */
	public void removeLibrary(DeviceLibrary library) {
		// If the library is the last entry of its manufacturer, the whole map key is dropped, so
		// getLibrariesByManufacturer returns an empty list rather than an empty stored list.
		List<DeviceLibrary> libraries =
				manuFacturerToLibraryMappings.get(library.getManufacturer().getName()
						.toLowerCase());
		if (libraries != null && !libraries.isEmpty()) {
			int indexToBeRemoved = -1;
			Manufacturer manu = null;
			int librarySize = -1;
			for (DeviceLibrary lib : libraries) {
				manu = lib.getManufacturer();
				// librarySize is the list size taken before anything is removed. A value of 1 with
				// a match means the entry found is the only one.
				librarySize = libraries.size();
				if (manu.getDBFileName().equalsIgnoreCase(
						library.getManufacturer().getDBFileName())) {
					if (manu.getVersion()
							.equalsIgnoreCase(library.getManufacturer().getVersion())) {
						indexToBeRemoved = libraries.indexOf(lib);
						break;
					}
				}
			}

			if (manu != null) {
				if (librarySize == 1 && indexToBeRemoved != -1) {
					manuFacturerToLibraryMappings.remove(manu.getName().toLowerCase());
					return;
				}
			}

			if (indexToBeRemoved != -1) {
				libraries.remove(indexToBeRemoved);
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.service.ILibraryService#exportLibrary(org.eclipse.core.runtime.IProgressMonitor, com.dravera.ie.pascal.library.export.ExportObject, com.dravera.ie.pascal.library.service.LibraryFileType)
	 */
	@Override
	public IResponse exportLibrary(IProgressMonitor monitor,
			com.dravera.ie.pascal.library.export.ExportObject exportObj, LibraryFileType fileType) throws LibraryException {
		RequestType requestType = RequestTypeUtil.getExportRequest(fileType);
		IRequestProgressMonitor request =
				serviceFactory.getProcessFactoryWithProgressMonitor(requestType);
		IResponse response = (IResponse) request.process(monitor, exportObj);
		return response;
	}

	@Override
	public IResponse importLibrary(IProgressMonitor monitor, ImportObject impObject,
			LibraryFileType fileType) throws LibraryException {
		RequestType requestType = RequestTypeUtil.getImportRequest(fileType);
		IRequestProgressMonitor request = serviceFactory
				.getProcessFactoryWithProgressMonitor(requestType);
		IResponse response = (IResponse) request.process(monitor, impObject);
		return response;
	}

	@Override
	public IResponse getLibrary(IProgressMonitor monitor, ImportObject impObject,
			LibraryFileType fileType) throws LibraryException {
		RequestType requestType = RequestTypeUtil.getLibraryRequest(fileType);
		IRequestProgressMonitor request = serviceFactory
				.getProcessFactoryWithProgressMonitor(requestType);
		IResponse response = (IResponse) request.process(monitor, impObject);
		return response;
	}

	@Override
	public IResponse upgradeLibraries(IProgressMonitor monitor,
			String libFilespath, LibraryFileType fileType)
			throws LibraryException {
		RequestType requestType = RequestTypeUtil.getUpgradeRequest(fileType);
		IRequestProgressMonitor request = serviceFactory
				.getProcessFactoryWithProgressMonitor(requestType);
		IResponse response = (IResponse) request.process(monitor, libFilespath);
		return response;
	}

	@Override
	public boolean isUpgradeOfLibrariesRequired() {
		// An upgrade is needed when either PCL or VDMA library files exist under the libraries
		// path. If both sets are empty, no upgrade is needed.
		if (PAScalLibraryUtil.getInstance()
				.getPAScalPCLLibraryFiles(PAScalCommonUtil.getLibrariesPath()).isEmpty()
				&& PAScalLibraryUtil.getInstance()
						.getPAScalVdmaLibraryFiles(PAScalCommonUtil.getLibrariesPath()).isEmpty()) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public IProgressMonitor getProgressMonitor() {
		return progressMonitor;
	}

	@Override
	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}

	@Override
	public List<LibraryInformation> getAllLibrariesInformation() {
		// This returns null, not an empty list, when nothing is loaded or when reading a library
		// throws; callers must handle null.
		List<LibraryInformation> allLibs = null;
		try {
			// Any exception, for example from a library without a manufacturer, is logged, and the
			// list is dropped.
			if (!manuFacturerToLibraryMappings.isEmpty()) {
				allLibs = new ArrayList<LibraryInformation>();
				for (List<DeviceLibrary> libList : manuFacturerToLibraryMappings
						.values()) {
					for (DeviceLibrary library : libList) {
						Manufacturer manufacturer = library.getManufacturer();
						LibraryInformation libInfo =
								new LibraryInformation(manufacturer.getName(),
										manufacturer.getDBFileName(),
										manufacturer.getVersion());
						allLibs.add(libInfo);
					}
				}
				return allLibs;
			}
		}
		catch (Exception exception) {
			looger.logError("Exception while loading libraries for the first time",
					exception);
		}
		return allLibs;
	}
}
