/*
 * Resolves component list entries against the library service and enforces nesting limits on
 * component list folders. Each lookup takes the manufacturer name, library name and version from
 * the entry's Library, adds an identifier and element type, and asks the library service; a
 * LibraryException is logged and gives null or a partial result. The editing domain is fetched
 * lazily from the component list view of the active workbench page and cached on the one shared
 * instance. The folder checks combine the number of containers above a target folder with the
 * depth of the moved subtree, and allow a total of at most 2.
 */
package com.dravera.ie.pascal.componentlist.ui.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.LibraryServiceConsumer;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The class provides a set of utility functions that are required by the other classes in the package.
 *
 */
public class ComponentListUtil {   
    private static ComponentListUtil instance = null;    
    private final ApplicationLogger logger = ApplicationLogger.getLogger(ComponentListUtil.class);
    /**
     * Stays null until the component list view is open and provides a domain.
     */
    private EditingDomain editingDomain;
    
    private ComponentListUtil(){
    }
    
    public static ComponentListUtil getListUtil(){
        if(instance == null)
            instance = new ComponentListUtil();
        return instance;        
    }
    /**
     * returns DeviceSet from library Element
     * @param componentListEntry
     * @return Object
     */
    
	public Object getLibraryDeviceSet(ComponentListEntry componentListEntry) {
		// Stays null unless the lookup returns a non-empty EList.
		Object devSet = null;
		if(componentListEntry == null)
			return null;

		Library library = componentListEntry.getLibrary();
		if (library != null) {
			Object elem = getLibraryElement(componentListEntry.getComponentName(), library,
					ElementType.DEVICESET);
			// A result that is not an EList, or is an empty list, is treated as not found, so the
			// method returns null.
			if (elem instanceof EList)
				if(!((EList)elem).isEmpty())
					devSet = elem;
		}
		return devSet;
	}
	/**
	 * returns LibraryElement
	 * @param deviceIdentifier
	 * @param library
	 * @param elementType
	 * @return Object
	 */
	public Object getLibraryElement(String deviceIdentifier, Library library, ElementType elementType) {
		Object elem = null;
		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		// The library's three coordinates plus the identifier select the element.
		try{
		elem = libraryService.getLibraryElement(library.getManufacturer_name(),
				library.getLibrary_name(), library.getLibrary_version(), elementType, deviceIdentifier);
		}catch (LibraryException e) {
			// A failed lookup is logged and gives null, the same as an element that was not found.
			logger.logError("Exception while retrieving element from the library service", e);
		}
		return elem;
	}
	/**
	 * returns true if at least one device of the entry exists in the library
	 * @param ComponentListEntry
	 * @return boolean
	 */
	public boolean isComponentExistInLibrary(ComponentListEntry compListEntry){
		// Returns true at the first device whose identifier resolves to a library Device; a null
		// or empty device list gives false.
		EList deviceSet = compListEntry.getDevice();
		if(deviceSet != null && !deviceSet.isEmpty()){
			for(Iterator iter = deviceSet.iterator();iter.hasNext();){
				Device  pDevice = (Device)iter.next();									
				if(getLibraryDevice( compListEntry, pDevice.getDeviceIdentifier()) != null)
						return true;															
			}
		}
		return false;
	}
	/**
	 * returns LibraryElement
	 * @param ComponentListEntry 
	 * @param DeviceIdentifier
	 * @return Object
	 */
	public Object getLibraryDevice( ComponentListEntry compListEntry, String deviceIdentifier){
		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		if(compListEntry != null){
			Library library = compListEntry.getLibrary();
			if(library != null){
				String libraryName = library.getLibrary_name();
				String libraryVersion = library.getLibrary_version();
				String manufacturerName = library.getManufacturer_name();
				try {					
					Object obj = libraryService.getLibraryElement(manufacturerName, libraryName, libraryVersion,
							ElementType.DEVICE, deviceIdentifier);
					// Any other result, including null, becomes null, so callers only need a null
					// check.
					if(!(obj instanceof com.dravera.ie.pascal.library.Device))
						return null;
					return obj;										

				} catch(LibraryException e) {
					logger.logError("Exception while retrieiving the library element specified in the component list",  e);
					return null;
				}	
			}
			
		}
		return null;
	}
	/**
	 * returns list of Device object from ComponentListEntry
	 * @param compListEntry
	 * @return List
	 */
	public List getDevicesFromComponentListEntry(ComponentListEntry compListEntry){ 
		// The returned list is never null; with a null entry it stays empty.
		List devList = new ArrayList();
			if(compListEntry != null){			
				String libraryName = compListEntry.getLibrary().getLibrary_name();
				String libraryVersion = compListEntry.getLibrary().getLibrary_version();
				String manufacturerName = compListEntry.getLibrary().getManufacturer_name(); 
				ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
				// One LibraryException ends the loop, but devices resolved before it are still
				// returned.
				try{
					EList deviceSet = compListEntry.getDevice();
					for(Iterator iter = deviceSet.iterator(); iter.hasNext();){
						Device pDeviceSet = (Device)iter.next();					
						Object obj = libraryService.getLibraryElement(manufacturerName, libraryName, libraryVersion,
									ElementType.DEVICE, pDeviceSet.getDeviceIdentifier());	
						// Identifiers that do not resolve to a library Device are skipped, so the
						// list can be shorter than the entry's device list.
						if(obj instanceof com.dravera.ie.pascal.library.Device)
							devList.add((com.dravera.ie.pascal.library.Device)obj);
					}												
				}catch(LibraryException e){
					logger.logError("Exception while retrieiving the library element specified in the component list",  e);					
					return devList;					
				}				
			}
		return devList;
	}
	/**
	 * Creates ComponentListEntry from Device
	 * @param Device 
	 * @return ComponentListEntry
	 */
	public ComponentListEntry getComponentListEntryFromComponentDevice(Device device){
			ComponentListEntry entry = null;
			
				// The device's container must be a ComponentListEntry, otherwise this cast fails.
				entry = (ComponentListEntry)device.eContainer();
				Library library = entry.getLibrary();
				ComponentListEntry compListEntry = ComponentListFactory.eINSTANCE.createComponentListEntry();
				compListEntry.setComponentName(entry.getComponentName());
				// Copies are used because adding a contained EMF object to another containment
				// list would move it out of the source entry; the new entry holds only this one
				// device.
				compListEntry.setLibrary(EcoreUtil.copy(library));
				compListEntry.getDevice().add(EcoreUtil.copy(device));
				entry = compListEntry;
				
			return entry;
		}
	
	public EditingDomain getEditingDomain(){
		// The view is searched only while no domain is cached, so once found the same domain is
		// returned on every later call.
		if(editingDomain == null){			
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if(window != null){
				IWorkbenchPage page = window.getActivePage();
				IViewPart view = page.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
				if((view != null) && (view instanceof IEditingDomainProvider)){
					editingDomain = ((IEditingDomainProvider)view).getEditingDomain();				
				}
			}			
		}
		return editingDomain;
	}
	
	public static boolean canFolderBeAdded(ListFolder listFolder) {
		int nestingLevel = getNestingLevel(listFolder);
		
		// A folder directly under ComponentLists has nesting 1, so a subfolder may be added (1 + 1
		// = 2); a folder at nesting 2 is rejected.
		if (nestingLevel >= 2) {
			return false;
		}
		
		if ((nestingLevel + 1) > 2) {
			return false;
		}
		
		return true;
	}

	public boolean canFolderBeAdded(ListFolder fromFolder, ListFolder toFolder) {
		int nestingLevel = getNestingLevel(toFolder);
		
		if (nestingLevel >= 2) {
			return false;
		}
		
		// For example, a target at nesting 1 and a moved folder with one level of subfolders
		// (depth 2) give 3, which is rejected; a moved folder without subfolders (depth 1) gives
		// 2, which is allowed.
		if ((nestingLevel + getSubfolderDepth(fromFolder)) > 2) {
			return false;
		}
		
		return true;

	}

	@SuppressWarnings("unchecked")
	private static int getSubfolderDepth(ListFolder listFolder) {
		int retValue = 0;
		EList<ListFolder> subfolderList = listFolder.getFolder();
		for (Iterator<ListFolder> subfolder = subfolderList.iterator(); subfolder.hasNext();) {
			ListFolder subFolder = subfolder.next();
			int nestingLevel = getSubfolderDepth(subFolder);
			if ((retValue == 0) || (retValue < nestingLevel)) {
				retValue = nestingLevel;
			}
		}
		retValue++;
		return retValue;
	}
	
	/**
	 * Counts the containers walked upward and stops after reaching a ComponentLists. For example,
	 * a folder whose container is the ComponentLists root gives 1; a top-level object with no
	 * container gives 0.
	 */
	private static int getNestingLevel(ListFolder listFolder) {
		int retValue = 0;
		ListFolder tmpListFolder = listFolder;
		while (tmpListFolder.eContainer() != null) {			
			tmpListFolder = (ListFolder) tmpListFolder.eContainer();
			retValue++;
			if (tmpListFolder instanceof ComponentLists) {
				break;
			}
		}
		return retValue;
	}
}
