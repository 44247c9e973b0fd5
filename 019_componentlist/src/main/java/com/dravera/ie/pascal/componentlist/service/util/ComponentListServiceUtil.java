/*
 * Checks component list entries against the library service, builds detached single-device copies
 * of entries, finds the editing domain of the component list view, and limits how deeply list
 * folders may nest. One lazily created shared instance holds the logger and the cached editing
 * domain, while the folder level and depth helpers are static. Each library lookup fetches the
 * service from LibraryServiceConsumer on every call and turns a missing service or a
 * LibraryException into null, false or a shorter list instead of throwing.
 */
package com.dravera.ie.pascal.componentlist.service.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.LibraryServiceConsumer;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ComponentListServiceUtil {
	
	/**
	 * Created by the first getListUtil call and reused after that, so every caller shares the
	 * cached editing domain.
	 */
	private static ComponentListServiceUtil listUtil = null;
	
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ComponentListServiceUtil.class);
	
	private EditingDomain componentListEditingDomain;

	private ComponentListServiceUtil(){
		//Do Nothing
	}
	
	public static ComponentListServiceUtil getListUtil(){
		if(listUtil ==  null){
			listUtil = new ComponentListServiceUtil();
		}
		return listUtil ;
	}
	
	
	public boolean isComponentListEntryExistInLibrary(ComponentListEntry componentListEntry) {
		if(componentListEntry == null){
			return false;
		}
	    Library library = componentListEntry.getLibrary();
	    EList<Device> devices = componentListEntry.getDevice();
	    
	    // The library is checked here because getLibraryDevice reads it without a check; an entry
	    // with no devices counts as not in the library.
	    if (library == null || devices.isEmpty()) {
	      return false;
	    }
	    // one device found in the library is enough
	    for (Device device : devices) {
	      if (getLibraryDevice(componentListEntry, device
	        .getDeviceIdentifier()) != null){
	        return true;
	      }
	    }  
	    return false;
	  }
	
	/**
	 * Looks up an element of any type by name, using the manufacturer, name and version of the
	 * given library, which must not be null; a missing service or a logged LibraryException gives
	 * null.
	 */
	public Object getLibraryElement(String name, Library library, ElementType elementType) {
		Object result = null;
		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		if (libraryService == null) {
			return null;
		}
		try {
			result = libraryService.getLibraryElement(library.getManufacturer_name(), 
					library.getLibrary_name(), library.getLibrary_version(), 
					elementType, name);
		} catch (LibraryException e) {
			logger.logError("Exception while retrieving element from the library service", e);
		}
		return result;
	}
	

	
	 /**
	  * Stricter than isComponentListEntryExistInLibrary: every device must resolve, and the first
	  * missing one returns false. A null or empty device list counts as present, the opposite of
	  * the other check.
	  */
	 public boolean isComponentExistInLibrary(ComponentListEntry component) {
		    EList<Device> devices = component.getDevice();
		    if (devices == null || devices.isEmpty()) {
		      return true;
		    }
		    for (Device device : devices) {
		    	Object libDevice = getLibraryDevice(component, device
		          .getDeviceIdentifier());
		      if (libDevice == null) {
		        return false;
		      }
		    }
		    return true;
	 }
	 
	/**
	 * Any lookup result that is not a library Device, including null, is reported as null, so
	 * callers only need a null test. The entry's library must be set.
	 */
	public Object getLibraryDevice(ComponentListEntry component, String deviceIdentifier) {
	    ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
	    if (libraryService == null) {
	      return null;
	    }
	    String libraryName = component.getLibrary().getLibrary_name();
	    String libBersion = component.getLibrary().getLibrary_version();
	    String manufacturer = component.getLibrary().getManufacturer_name();
	    try {
	      Object libDevice = libraryService.getLibraryElement(manufacturer, 
	          libraryName, libBersion, ElementType.DEVICE, deviceIdentifier);
	      if (!(libDevice instanceof com.dravera.ie.pascal.library.Device)) {
	        return null;
	      }
	      return libDevice;
	    } catch (LibraryException e) {
	      logger.logError("Exception while retrieiving the library element specified in the component list", e);
	    }
	    
	    return null;
	  }
	
	  /**
	   * Resolves the entry's devices in their list order and skips identifiers that do not give a
	   * library Device; a null entry yields an empty list, never null.
	   */
	  public List<com.dravera.ie.pascal.library.Device> getDevicesFromComponentListEntry(ComponentListEntry component){
		  List<com.dravera.ie.pascal.library.Device> devicesToReturn = new ArrayList<com.dravera.ie.pascal.library.Device>();
		  
		  if (null != component) {
			    String libraryName = component.getLibrary().getLibrary_name();
				String libBersion = component.getLibrary().getLibrary_version();
				String manufacturer = component.getLibrary().getManufacturer_name();
		    	
				ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
				
				try {
					// A LibraryException on one device aborts the remaining devices, and the
					// partial list is returned. Like getLibraryDevice, this checks for a
					// missing library service.
					if (libraryService == null) {
						return devicesToReturn;
					}
					for(Device device : component.getDevice()){
						Object libDevice = libraryService.getLibraryElement(manufacturer, 
						          libraryName, libBersion, ElementType.DEVICE, device.getDeviceIdentifier());
						if (libDevice instanceof com.dravera.ie.pascal.library.Device) {
							com.dravera.ie.pascal.library.Device deviceToAdd = (com.dravera.ie.pascal.library.Device) libDevice;
							devicesToReturn.add(deviceToAdd);
						}
					}
				} catch (LibraryException e) {
					logger.logError("Exception while retrieiving the library element specified in the component list", e);
				}
				
			}
		  
		  return devicesToReturn;
	  }

	/**
	 * Returns a componentlistEntry corresponding to the input device. The entry has only one
	 * child component
	 * 
	 * @param device
	 * @return
	 */
	  public ComponentListEntry getComponentListEntryFromComponentDevice(Device device){
		  // The device must sit directly in a ComponentListEntry, or this cast fails.
		  ComponentListEntry componentListEntry = (ComponentListEntry)device.eContainer();
		  Library library = componentListEntry.getLibrary();
		  
		  ComponentListEntry newComponentEntry = ComponentListFactory.eINSTANCE.createComponentListEntry();
		  newComponentEntry.setComponentName(componentListEntry.getComponentName());
		  // The copies leave the source entry unchanged, because adding the original device to
		  // another containment list would take it out of its current entry.
		  newComponentEntry.setLibrary(EcoreUtil.copy(library));
		  newComponentEntry.getDevice().add(EcoreUtil.copy(device));
		  
		  return newComponentEntry;
	  }
	  
	  public EditingDomain getEditingDomain() {
		    // The domain is cached only once it is found: with no active window or no open view,
		    // null is returned and the lookup runs again on the next call. Once cached, it is not
		    // looked up again.
		    if (componentListEditingDomain == null) {
		      IWorkbench workbench = PlatformUI.getWorkbench();
		      IWorkbenchWindow activeWorkbenchWindow = workbench
		        .getActiveWorkbenchWindow();
		      if (null != activeWorkbenchWindow) {
		        IViewPart markerView = activeWorkbenchWindow.getActivePage()
		          .findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
		        if (markerView != null && markerView instanceof IEditingDomainProvider) {
		          IEditingDomainProvider viewer = (IEditingDomainProvider) markerView;
		          componentListEditingDomain = viewer.getEditingDomain();
		        }
		      }
		    }
		    return componentListEditingDomain;
	  }
	  
	  /**
	   * ListFolder only upto level 2 should be created here
	   * 	The folder is lavel-0 : ComponentLists
	   * 	level-1 : Folder1
	   *    level-2 : Folder2
	   * @param targetFolder
	   * @return
	   */
	  public static boolean canFolderBeAdded(ListFolder targetFolder){
	     //containerFolder  level of the new or existing subfolder to be added		  
		  int targetFolderLevel = getFolderLevel(targetFolder);
		  
		  // Both conditions come down to level >= 2, so subfolders are allowed only under the root
		  // (level 0) or a level-1 folder; a child of a level-1 folder sits at level 2 and accepts
		  // none.
		  if(targetFolderLevel >= 2 || (targetFolderLevel+1) > 2){
			  return false;
		  }	  
		  return true;
	  }
	  /**
	   * Counts the whole subtree being added, so target level plus new folder depth must stay
	   * within 2. Example: a target at level 1 and a new folder with one subfolder give 1 + 2 = 3,
	   * which is rejected, while a leaf folder gives 2 and is allowed.
	   */
	  public boolean canFolderBeAdded(ListFolder newFolder, ListFolder targetFolder){
		     //containerFolder  level of the new or existing subfolder to be added	
		  
		  int targetFolderLevel = getFolderLevel(targetFolder);
	     //folderToBeAdded  the depth of the new folder
		  if(targetFolderLevel >= 2){
			  return false;
		  }
		  int newFolderDepth = getFolderDepth(newFolder);
		  if((targetFolderLevel+newFolderDepth) > 2){
			  return false;
		  }
		  return true;
	  }

	/**
	 * Depth includes the folder itself: a folder with no subfolders has depth 1, and one holding a
	 * leaf has depth 2.
	 */
	private static int getFolderDepth(ListFolder newFolder) {
		int depth = 0; //depth of the deepest subfolder, stays 0 if there are none
		for (ListFolder subFolder : newFolder.getFolder()){ 
			int subFolderDepth = getFolderDepth(subFolder);
			if (depth == 0 || depth < subFolderDepth)
			{
				depth = subFolderDepth;
			}
		}
		depth++;
		return depth;
	}
	/**
	 * Returns the depth in the component list tree of a folder
	 * @param folder
	 * @return the depth
	 */
	private static int getFolderLevel(ListFolder folder) {
		  ListFolder containerFolder = folder;
		  int targetLevel = 0;
		  boolean levelFound = false;
		  // Counts container steps up to the first ComponentLists or to the top, so the root gives
		  // 0 and its direct child gives 1; each container is cast to ListFolder before the test.
		  while(!levelFound && containerFolder.eContainer() != null){
			  containerFolder = (ListFolder)containerFolder.eContainer();
			  targetLevel++;
			  if(containerFolder instanceof ComponentLists){
				  levelFound = true;
				  break;
			  }
		  }
		  
		return targetLevel;
	}
	  
	  

}
