package com.dravera.ie.pascal.componentlist.service.manager;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtil;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.common.util.StructuredSelectionUtils;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentListUpgradeServiceConsumer;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.LibraryServiceConsumer;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.eventlistener.ComponentListEvent;
import com.dravera.ie.pascal.componentlist.eventlistener.ComponentListEventType;
import com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener;
import com.dravera.ie.pascal.componentlist.service.CommitActionEnum;
import com.dravera.ie.pascal.componentlist.service.IComponentListConstants;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.componentlist.service.util.ComponentListServiceUtil;
import com.dravera.ie.pascal.componentlist.upgrade.util.ComponentListUpgradeUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class responsible to handle Component List related information.
 * 
 */
public class ComponentListManager implements IComponentListConstants,
		ILibraryEventListener {
	private static ComponentListManager _instance = null;

	private ComponentLists _componentListRoot;
	private final ResourceSetImpl _resSet;
	private final HashSet<IPropertyChangedListner> _propertyListener = new HashSet<IPropertyChangedListner>();
	private final HashSet<IComponentListEventListener> componentListEventListners = new HashSet<IComponentListEventListener>();

	private ILibraryService libraryService;

	private CommitActionEnum commitAction;
	private static EditingDomain editingDomain;
	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(ComponentListManager.class);
	private boolean isPropertyListenerRegistered = false;

	private boolean isRegisteredForLibraryEvents = false;
	private static String libraryPath = null;

	/**
	 * Created only through getSingleton. The constructor prepares the resource set and loads the
	 * default file right away.
	 */
	private ComponentListManager() {
		_resSet = new ResourceSetImpl();

		// Files with the XML extension are read and written as XMI, which is the format the
		// component list file uses.
		_resSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(FileExtension.XML.getExtension(), new XMIResourceFactoryImpl());

		// the schema url is hard coded
		_resSet.getPackageRegistry().put(
				"www.dravera.com/pascal/v1.6.0/component_list.xsd",
				ComponentListPackage.eINSTANCE);
		// Loading must come after the factory and package registrations, or the file's namespace
		// and extension would not resolve to the component list model.
		loadComponentLists();
	}

	/**
	 * The instance is created lazily on first call, which also loads the list file from disk.
	 */
	public static ComponentListManager getSingleton() {
		if (_instance == null) {
			_instance = new ComponentListManager();
		}

		return _instance;
	}

	/**
	 * Used to get all the cached Component List data.Registers for library
	 * service events, if needed.Also, syncronizes the cached data with library
	 * data, if there any updates to library generated.
	 * 
	 * @return _componentListRoot
	 */
	public ComponentLists getComponentLists() {
		// Registration and the first synchronisation happen on the first call only if the library
		// service is available. If it is not, the flag stays false and the next call tries again.
		if (!isRegisteredForLibraryEvents) {
			registerForLibraryEvents();
			synchronizeAllContentsWithLibrary(ComponentListEventType.RELOAD);
		}
		// The path check records the new libraries path as a side effect, so a path change
		// triggers a reload exactly once.
		if (isReloadAllComponents()) {
			loadComponentLists();
			synchronizeAllContentsWithLibrary(ComponentListEventType.RELOAD);
		}
		return _componentListRoot;
	}


	/**
	 * Attains the Library Service and if found, registers for library events.
	 * Sets the flag isRegisteredForLibraryEvents to true which indicates
	 * registration has completed successfully.
	 * 
	 */
	private void registerForLibraryEvents() {
		ILibraryService libraryService = LibraryServiceConsumer
				.getLibraryService();
		if (libraryService != null && !isRegisteredForLibraryEvents) {
			libraryService.subscribeToLibraryEvents(this);
			isRegisteredForLibraryEvents = true;
		}
	}

	/**
	 * <pre>
	 * The method loads the component list from the default location.
	 * <b>Note:</b> This method is suppose to used only by intial loading.
	 * </pre>
	 */
	public void loadComponentLists() {
		// get default list path
		String listFilePath = null;
		listFilePath = getDefaultListPath();

		// The path cannot be null because getAbsolutePath never returns null.
		if (listFilePath == null) {
			return;
		}

		URI uri = URI.createFileURI(listFilePath);

		Resource resource = _resSet.createResource(uri);

		try {
			if (resource == null) {
				return;
			}

			resource.load(null);

			// An empty file leaves the current root unchanged, which is null on the very first
			// load.
			if (resource.getContents().size() == 0) {
				return;
			}

			// The first content object must be a ComponentLists root, or the cast fails and the
			// default root replaces it.
			_componentListRoot = (ComponentLists) resource.getContents().get(0);

			// Component lists without a creation date get today as their
			// creation date.
			initialiseCreationDates();

		} catch (Exception exception) {
			// If loading fails, a fresh root with one default list is put into the same resource,
			// so the next save writes it to the default file.
			_componentListRoot = createDefaultComponentLists();
			resource.getContents().add(_componentListRoot);
			logger.logError("Exception while loading component lists", exception);
		}
	}

	private boolean isReloadAllComponents() {
		String path = PAScalCommonUtil.getLibrariesPath();
		// The comparison ignores case, so a path differing only in letter case does not cause a
		// reload. A null path never does.
		if (path != null && !path.equalsIgnoreCase(libraryPath)) {
			libraryPath = path;
			return true;
		}
		return false;
	}

	/**
	 * <pre>
	 * The method creats the root component list and adds a default component list.
	 * <b>Note:</b> This method is suppose to used only by intial loading.
	 * </pre>
	 */
	private ComponentLists createDefaultComponentLists() {
		// The default list is version "1.0.0", authored by the current OS user, and its creation
		// and modification times are equal.
		ComponentLists listRoot = ComponentListFactory.eINSTANCE
				.createComponentLists();

		ComponentList defaultList = ComponentListFactory.eINSTANCE
				.createComponentList();

		// create default structure
		defaultList.setVersion("1.0.0");
		defaultList.setAuthor(System.getProperty("user.name"));
		defaultList.setCreationDate(Calendar.getInstance().getTime());
		defaultList.setModificationDate(defaultList.getCreationDate());
		defaultList
				.setDescription(CommonMessages.PreselectedListProperties_Default_List_Description);
		defaultList
				.setName(CommonMessages.PreselectedListProperties_Default_List_Name);

		listRoot.getComponentList().add(defaultList);

		return listRoot;
	}

	/**
	 * Only lists directly under the root and its top-level folders get a creation date. Lists with
	 * no date get the current time.
	 */
	private void initialiseCreationDates() {
		initialiseListCreationDates(_componentListRoot);

		for (ListFolder folder : _componentListRoot.getFolder()) {
			initialiseListCreationDates(folder);
		}
	}

	/**
	 * Updates the all the cached data of the component to reflect the data in library.
	 * @param eventType the type of the event sent to the component list listeners afterwards
	 */
	private void synchronizeAllContentsWithLibrary(
			final ComponentListEventType eventType) {
		// Synchronisation is queued on the UI thread each time it is called, so it does not block
		// the caller. Listeners therefore receive the event on the UI thread.
		Runnable refreshCompList = new Runnable() {
			@Override
			public void run() {
				// Execute operation
				verifyListFolderChildrenExistInLib(_componentListRoot);
				// Only the root and its direct child folders are checked. Lists in deeper folders
				// keep their existing library flags.
				for (ListFolder folder : _componentListRoot.getFolder()) {
					verifyListFolderChildrenExistInLib(folder);
				}
				sendComponentListChangeEvents(new ComponentListEvent(null,
						eventType));
			}
		};

		Display.getDefault().asyncExec(refreshCompList);

	}



	
	/**
	 * Verifies the whether the component list folder child existences in library
	 * @param folder
	 */
	private void verifyListFolderChildrenExistInLib(ListFolder folder) {
		EList<ComponentList> componentLists = folder.getComponentList();
		if (componentLists == null || componentLists.isEmpty()) {
			return;
		}

		for (ComponentList compList : componentLists) {
			EList<ListEntry> listEntries = compList.getListEntry();
			if (listEntries == null || listEntries.isEmpty()) {
				continue;
			}

			for (ListEntry listEntry : listEntries) {
				// For a non-group entry, the library check on its first component sets the entry's
				// flag. A group entry keeps its own flag, and each of its components is checked on
				// its own.
				if (!listEntry.isGroup() && listEntry.getComponent() != null && !listEntry.getComponent().isEmpty()) {
					boolean isListEntryInLibrary = false;

					ComponentListEntry component = listEntry.getComponent()
							.get(0);
					isListEntryInLibrary = ComponentListServiceUtil
							.getListUtil().isComponentListEntryExistInLibrary(
									component);
					if (isListEntryInLibrary) {
						listEntry.setExistInLibrary(isListEntryInLibrary);
						verifyAllComponentListEntries(listEntry.getComponent());
					} else {
						listEntry.setExistInLibrary(isListEntryInLibrary);
						// When the first component is missing from the library, every component
						// and device under the entry is marked missing without further lookups.
						setAllListEntryChildToFalse(listEntry);
					}
				} else {
					verifyAllComponentListEntries(listEntry.getComponent());

				}

			}
		}

	}

	/**
	 * Verifies th Component list entry child existences in library
	 * @param componentListEntries
	 */
	private void verifyAllComponentListEntries(
			EList<ComponentListEntry> componentListEntries) {
		if (componentListEntries == null || componentListEntries.isEmpty()) {
			return;
		}
		for (ComponentListEntry cmpListEntry : componentListEntries) {
			boolean isListEntryInLibrary = false;
			  isListEntryInLibrary =
			  ComponentListServiceUtil.getListUtil().isComponentListEntryExistInLibrary
			  (cmpListEntry); if(isListEntryInLibrary) {
			  cmpListEntry.setExistInLibrary(isListEntryInLibrary);
			  verifyAllComponentListEntryChildExistanceInLibrary(cmpListEntry);
			  } else { cmpListEntry.setExistInLibrary(false);
			  setAllComponentListEntryChildToFalse(cmpListEntry); }

		}
	}

	/**
	 * Verifies whether the component entry exist in library and sets the model flags appropriately.
	 * @param cmpListEntry
	 */
	private void verifyAllComponentListEntryChildExistanceInLibrary(
			ComponentListEntry cmpListEntry) {
		boolean isComponentNameSet = false;
		// A null device list leaves all flags unchanged. An empty one does nothing because the
		// loop has no items.
		if (cmpListEntry == null || cmpListEntry.getDevice() == null) {
			return;
		}
		for (Device cmpDevice : cmpListEntry.getDevice()) {
			String deviceIdentifier = cmpDevice.getDeviceIdentifier();
			Object libraryDevice = ComponentListServiceUtil.getListUtil()
					.getLibraryDevice(cmpListEntry, deviceIdentifier);
			if(libraryDevice == null) {
				cmpDevice.setExistInLibrary(false);
			} else  {
				cmpDevice.setExistInLibrary(true);
				
				// Only the first device found in the library supplies the localized component
				// name. Later devices only set their own existence flag.
				if (!isComponentNameSet) {
					isComponentNameSet = true;
					// The value from getLibraryDevice is cast to the library Device type, so it
					// must be that type whenever it is non-null.
					com.dravera.ie.pascal.library.Device libDevice = (com.dravera.ie.pascal.library.Device) libraryDevice;
					Language libraryLanguage = LibraryUtil
							.getLibraryLanguage(libDevice);
					String deviceName = DeviceModelUtil.getDeviceName(
							libraryLanguage, libDevice.getName());
					cmpListEntry.setLocalizedName(deviceName);
				}
			}
		}
	}

	/**
	 * Sets the ListEntry entry child to false.
	 * @param listEntry
	 */
	private void setAllListEntryChildToFalse(ListEntry listEntry) {
		EList<ComponentListEntry> componentListEntries = listEntry
				.getComponent();
		// All components are marked missing with their devices, because the entry they belong to
		// was not found in the library.
		for (ComponentListEntry cmpListEntry : componentListEntries) {
			cmpListEntry.setExistInLibrary(false);
			setAllComponentListEntryChildToFalse(cmpListEntry);
		}

	}

	/**
	 * Sets the  Component List entry child to false.
	 * @param cmpListEntry
	 */
	private void setAllComponentListEntryChildToFalse(
			ComponentListEntry cmpListEntry) {
		if (cmpListEntry.getDevice() == null || cmpListEntry.getDevice().isEmpty()) {
			return;
		}
		for (Device cmpDevice : cmpListEntry.getDevice()) {
			cmpDevice.setExistInLibrary(false);
		}

	}

	private void initialiseListCreationDates(ListFolder folder) {
		for (ComponentList list : folder.getComponentList()) {
			if (list.getCreationDate() == null) {
				list.setCreationDate(Calendar.getInstance().getTime());
			}
		}
	}

	/**
	 * When true, every resource in the set is saved, including the default list file. A failed
	 * save is printed and the loop moves on to the next resource.
	 */
	public void saveLists(boolean isRAComnentListToBeSaved) {
		if(!isRAComnentListToBeSaved) {
			// When false, risk assessment lists are removed before saving. See
			// saveNonRAComponentList.
			saveNonRAComponentList();
			return;
		}
		int size = _resSet.getResources().size();
		HashMap<String, String> options = new HashMap<String, String>();
		options.put("ENCODING", "UTF-8");

		for (int i = 0; i < size; i++) {
			try {
				_resSet.getResources().get(i).save(options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the Non risk assessment  component list.
	 */
	private void saveNonRAComponentList() {
		int size = _resSet.getResources().size();
		HashMap<String, String> options = new HashMap<String, String>();
		options.put("ENCODING", "UTF-8");

		for (int i = 0; i < size; i++) {
			try {
				Resource resource = _resSet.getResources().get(i);	
				if (resource != null) {
					EList<EObject> contents = resource.getContents();
					if (contents != null && !contents.isEmpty()) {
						for (EObject content : contents) {
							if (content instanceof ComponentLists) {
								ComponentLists lists = (ComponentLists) content;
								EList<ComponentList> componentLists = lists
										.getComponentList();
								// Risk assessment lists are collected first and removed
								// afterwards, so the list being iterated is not modified during
								// the loop.
								List<ComponentList> removableComponentList = new ArrayList<ComponentList>();
								if (componentLists != null
										&& !componentLists.isEmpty()) {

									for (ComponentList componentList : componentLists) {
										if (componentList
												.isRiskAssessmentComponentList()) {
											removableComponentList
													.add(componentList);
										}
									}
									if (!removableComponentList.isEmpty()) {
										// The removal changes the in-memory model directly, not
										// through the command stack, so those lists stay gone
										// after the save. Only top-level lists of a ComponentLists
										// root are affected.
										componentLists
												.removeAll(removableComponentList);
									}
								}
							}
						}
					}
					// The resource is saved even when it holds no ComponentLists root.
					resource.save(options);
				}
			} catch (Exception exception) {
				logger.logError("Exception while saving the non RA component lists", exception);
			}
		}
	}

	/**
	 * Creates an AddCommand on the command stack of the EditingDomain and calls
	 * propertyChanged.
	 * 
	 * @param newList
	 *            The new list that will be added
	 * @param ownerFolder
	 *            The object where the new list will be added
	 * @param update
	 *            Not used; propertyChanged is always called
	 */
	public void addList(ComponentList newList, ListFolder ownerFolder,
			boolean update) {
		// Any creation date on the incoming list is overwritten with the current time. The
		// modification date is set to the same instant.
		newList.setCreationDate(Calendar.getInstance().getTime());
		newList.setModificationDate(newList.getCreationDate());
		// Going through the editing domain's command stack makes the addition undoable. The list
		// is appended at the end of the folder.
		Command command = AddCommand.create(getEditingDomain(), ownerFolder,
				ComponentListPackage.eINSTANCE.getListFolder_ComponentList(),
				newList);
		getEditingDomain().getCommandStack().execute(command);
		propertyChanged();
	}

	/**
	 * Calls addList with the entries of the given ArrayList
	 * 
	 * @param newLists
	 *            The new lists that will be added
	 * @param ownerFolder
	 *            The object where the new list will be added
	 */
	public void addList(ArrayList<ComponentList> newLists,
			ListFolder ownerFolder) {
		// propertyChanged runs, and saves, once per list and once more at the end.
		for (ComponentList componentList : newLists) {
			addList(componentList, ownerFolder, false);
		}
		propertyChanged();
	}

	/**
	 * Saves the lists and notifies all property changed listeners.
	 */
	public void propertyChanged() {
		// The component list view is looked up until it is found once. After that the flag stops
		// further lookups.
		if (!isPropertyListenerRegistered) {
			addComponentListViewToPropertyChangedListeners();
		}
		// Every property change saves all resources, including risk assessment lists, before
		// listeners are told.
		saveLists(true);

		Iterator<IPropertyChangedListner> listeners = _propertyListener
				.iterator();
		while (listeners.hasNext()) {
			IPropertyChangedListner listner = listeners.next();
			// Null listeners are skipped because the set accepts null.
			if (listner != null) {
				listner.propertyChanged();
			}
		}
	}

	/**
	 * Adds a view to the property changed listeners of this object
	 * 
	 * @param view
	 *            The view which will be added
	 */
	public void addPropertyChangedListener(IPropertyChangedListner view) {
		_propertyListener.add(view);
	}

	/**
	 * Research the view of the Component List and adds it to the list of
	 * listeners of this manager class.
	 */
	private void addComponentListViewToPropertyChangedListeners() {
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		// The view is registered only if a window, an active page and a view with this id all
		// exist and the view implements the listener interface.
		if (activeWorkbenchWindow != null) {
			IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
			if (activePage != null) {
				IViewPart editingView = activePage
						.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");

				if (editingView != null
						&& editingView instanceof IPropertyChangedListner) {
					IPropertyChangedListner viewer = (IPropertyChangedListner) editingView;

					addPropertyChangedListener(viewer);
					isPropertyListenerRegistered = true;
				}
			}
		}
	}

	/**
	 * Removes an view from the property changed listeners of this object
	 * 
	 * @param view
	 *            The view which will be removed
	 */
	public void removePropertyChangedListener(IPropertyChangedListner view) {
		_propertyListener.remove(view);
	}



	/**
	 * <pre>
	 * This method will return the default component list path,
	 * the file ComponentLists.xml in the libraries path.
	 * </pre>
	 * 
	 * @return The absolute path of the default component list.
	 */
	private static String getDefaultListPath() {
		// Sets the static libraryPath as a side effect, so a load right after this does not count
		// as a path change in isReloadAllComponents.
		libraryPath = PAScalCommonUtil.getLibrariesPath();

		// The file name is "ComponentLists" plus "." plus the XML extension, inside the libraries
		// folder.
		File listFile = new File(libraryPath, new StringBuilder(
				"ComponentLists").append(".").append(
				FileExtension.XML.getExtension()).toString());

		return listFile.getAbsolutePath();
	}

	/**
	 * Updates the main list - replaces an old Component List with a new version
	 * 
	 * @param originalList
	 *            The Component List that has to be replaced
	 * @param editedList
	 *            The Component List that will replace the old one
	 * @return always 0
	 */
	public int updateList(ComponentList originalList, ComponentList editedList) {
		// The modification date is set on the edited list even if the original is not found and
		// nothing is replaced.
		editedList.setModificationDate(Calendar.getInstance().getTime());

		ListFolder listOwner = (ListFolder) originalList.eContainer();
		int listIndex = -1;
		if (listOwner != null) {
			listIndex = listOwner.getComponentList().indexOf(originalList);
		}
		// A list without a folder container, or one its container does not hold, is left untouched
		// and 0 is returned.
		if (listIndex == -1) {
			return 0;
		}

		// create compound command and execute it on the stack
		CompoundCommand compoundCmd = new CompoundCommand();

		// Remove and add share one compound command so a single undo restores the original. The
		// edited list is appended at the end, not put back at the original index.
		Command removeCmd = RemoveCommand.create(getEditingDomain(),
				listOwner,
				ComponentListPackage.eINSTANCE.getListFolder_ComponentList(),
				originalList);
		compoundCmd.append(removeCmd);

		Command addCommand = AddCommand.create(getEditingDomain(), listOwner,
				ComponentListPackage.eINSTANCE.getListFolder_ComponentList(),
				editedList);

		compoundCmd.append(addCommand);

		getEditingDomain().getCommandStack().execute(compoundCmd);
		propertyChanged();
		return 0;
	}
	
	/**
	 * Removes a Component List of the main ListManager, or extend a given CompoundCommand with this removal.
	 * Nothing is done if the list is not contained in the given folder.
	 * 
	 * @param targetList
	 *            The list which will be deleted
	 * @param ownerFolder
	 *            The parent folder
	 * @param cmd
	 *            The Compound Command which will be extended with this removal.
	 * @param executeCmd
	 *            The boolean to indicate to execute the command or not.
	 * @return always 0
	 */
	public int deleteList(ComponentList targetList, ListFolder ownerFolder,
			CompoundCommand cmd, boolean executeCmd) {
		int listIndex = -1;
		if (ownerFolder != null) {
			listIndex = ownerFolder.getComponentList().indexOf(targetList);
		}
		if (listIndex == -1) {
			return 0;
		}

		Command removeCmd = RemoveCommand.create(getEditingDomain(),
				ownerFolder,
				ComponentListPackage.eINSTANCE.getListFolder_ComponentList(),
				targetList);
		// The caller's compound command is extended. When executeCmd is false the caller must
		// execute it, but propertyChanged runs here regardless.
		cmd.append(removeCmd);
		if (executeCmd) {
			getEditingDomain().getCommandStack().execute(cmd);
		}
		propertyChanged();
		return 0;
	}

	/**
	 * Updates the main list - replaces an old Component Entry with a new version
	 * 
	 * @param originalGroup
	 *            The Component Entry that will be replaced
	 * @param editedGroup
	 *            The Component Entry that will replace the old one
	 * @return always 0
	 */
	public int updateComponentGroup(ListEntry originalGroup,
			ListEntry editedGroup) {
		// The container of the original entry must be a ComponentList, or the cast fails.
		ComponentList groupOwner = (ComponentList) originalGroup.eContainer();
		int listIndex = -1;
		if (groupOwner != null) {
			listIndex = groupOwner.getListEntry().indexOf(originalGroup);
		}
		if (listIndex == -1) {
			return 0;
		}

		// create compound command and execute it on the stack
		CompoundCommand compoundCmd = new CompoundCommand();

		// The edited entry is appended after the remaining entries, not put at the original index.
		Command removeCmd = RemoveCommand.create(getEditingDomain(),
				groupOwner, ComponentListPackage.eINSTANCE
						.getComponentList_ListEntry(), originalGroup);
		compoundCmd.append(removeCmd);

		Command addCommand = AddCommand.create(getEditingDomain(), groupOwner,
				ComponentListPackage.eINSTANCE.getComponentList_ListEntry(),
				editedGroup);
		compoundCmd.append(addCommand);

		getEditingDomain().getCommandStack().execute(compoundCmd);
		propertyChanged();

		return 0;
	}

	/**
	 * Removes a Component Entry of the main ListManager, or extend a given CompoundCommand with this removal
	 * 
	 * @param targetEntry
	 *            The Component Entry which has to be removed
	 * @param ownerGroup
	 *            The parent object
	 * @param executeCmd
	 *            The boolean to indicate whether to execute the command or not.
	 * @param cmd
	 *            The Compound Command which will be extended with this removal.
	 * @return always 0
	 */
	public int deleteComponentGroupEntry(ComponentListEntry targetEntry,
			ListEntry ownerGroup, CompoundCommand cmd,boolean executeCmd) {
		int listIndex = -1;
		if (ownerGroup != null) {
			listIndex = ownerGroup.getComponent().indexOf(targetEntry);
		}
		if (listIndex == -1) {
			return 0;
		}
		// The owner group must sit inside a ComponentList, whose modification date is updated
		// after the removal.
		ComponentList ownerList = (ComponentList) ownerGroup.eContainer();

		Command removeCmd = RemoveCommand.create(getEditingDomain(),
				ownerGroup, ComponentListPackage.eINSTANCE
						.getListEntry_Component(), targetEntry);
		cmd.append(removeCmd);
		if (executeCmd) {
			getEditingDomain().getCommandStack().execute(cmd);
		}
		ownerList.setModificationDate(Calendar.getInstance().getTime());

		propertyChanged();

		return 0;
	}

	/**
	 * Removes a Folder of the main ListManager, or extend a given CompoundCommand with this removal
	 *
	 * @param targetFolder
	 *            The folder which has to be removed
	 * @param ownerFolder
	 *            The parent folder
	 * @param executeCmd
	 *            The boolean to indicate whether to execute the command or not.
	 * @param cmd
	 *            The Compound Command which will be extended with this removal.
	 *
	 * @return always 0
	 */
	public int deleteFolder(ListFolder targetFolder, ListFolder ownerFolder,
			CompoundCommand cmd, boolean executeCmd) {
		int listIndex = -1;
		if (ownerFolder != null) {
			listIndex = ownerFolder.getFolder().indexOf(targetFolder);
		}
		if (listIndex == -1) {
			return 0;
		}

		Command removeCmd = RemoveCommand.create(getEditingDomain(),
				ownerFolder,
				ComponentListPackage.eINSTANCE.getListFolder_Folder(),
				targetFolder);
		cmd.append(removeCmd);
		if (executeCmd) {
			getEditingDomain().getCommandStack().execute(cmd);
		}
		propertyChanged();

		return 0;
	}

	@Deprecated
	public static boolean isFolderEmpty(ListFolder targetFolder) {

		if (targetFolder.getComponentList().size() <= 0
				&& targetFolder.getFolder().size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether an object can be deleted.
	 *
	 * @param selection
	 *            The Selected StructuredSelection
	 * @return true if the selection includes only deletable items, false if it is empty or contains not deletable items
	 */
	public static boolean canDelete(IStructuredSelection selection) {
		if (selection == null || selection.isEmpty()) {
			return false;
		}

		// A selection containing the root ComponentLists object can never be deleted. Any other
		// non-empty selection can.
		if (StructuredSelectionUtils.countInstancesOfType(selection,
				ComponentLists.class) > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Adds a new Folder, which has an owner folder.
	 *
	 * @param newFolder
	 *            The new Folder
	 * @param ownerFolder
	 *            The parent Folder
	 */
	public void addFolder(ListFolder newFolder, ListFolder ownerFolder) {
		Command command = AddCommand.create(getEditingDomain(), ownerFolder,
				ComponentListPackage.eINSTANCE.getListFolder_Folder(),
				newFolder);
		getEditingDomain().getCommandStack().execute(command);
		propertyChanged();

	}

	/**
	 * Updates the main list - replaces an old Folder with a edited one.
	 *
	 * @param originalFolder
	 *            The Folder which has to be updated
	 * @param editedCopy
	 *            The new Folder which will replace the original.
	 * @return always 0
	 */
	public int updateFolder(ListFolder originalFolder, ListFolder editedCopy) {
		ListFolder listOwner = (ListFolder) originalFolder.eContainer();
		int listIndex = -1;
		if (listOwner != null) {
			listIndex = listOwner.getFolder().indexOf(originalFolder);
		}
		if (listIndex == -1) {
			return 0;
		}

		CompoundCommand compoundCmd = new CompoundCommand();

		Command removeCommand = RemoveCommand.create(getEditingDomain(),
				listOwner,
				ComponentListPackage.eINSTANCE.getListFolder_Folder(),
				originalFolder);

		compoundCmd.append(removeCommand);

		Command addCommand = AddCommand.create(getEditingDomain(), listOwner,
				ComponentListPackage.eINSTANCE.getListFolder_Folder(),
				editedCopy);

		compoundCmd.append(addCommand);

		getEditingDomain().getCommandStack().execute(compoundCmd);
		propertyChanged();
		return 0;
	}

	/**
	 * Adds an ComponentGroup to a Component List.
	 *
	 * @param newComponentGroup
	 *            The new type of Component Entry which will be added
	 * @param list
	 *            The Component List
	 */
	public void addComponentGroup(ListEntry newComponentGroup,
			ComponentList list) {
		// The list's modification date is set directly, outside the command, so undoing the
		// addition does not restore the old date.
		Command command = AddCommand
				.create(
						getEditingDomain(),
						list,
						ComponentListPackage.eINSTANCE
								.getComponentList_ListEntry(),
						newComponentGroup);
		getEditingDomain().getCommandStack().execute(command);
		list.setModificationDate(Calendar.getInstance().getTime());
		propertyChanged();
	}

	/**
	 * Removes a ComponentGroup or ComponentEntry of the element or functionality type
	 *
	 * @param targetEntry
	 *            The selected Component Entry which will be removed
	 * @param ownerList
	 *            The parent Component List
	 * @param executeCmd
	 *            The boolean to indicate whether to execute the command or not.
	 * @param cmd
	 *            The Compound Command which will be extended
	 * @return always 0
	 */
	public int deleteListEntry(ListEntry targetEntry, ComponentList ownerList,
			CompoundCommand cmd, boolean executeCmd) {
		int listIndex = -1;
		if (ownerList != null) {
			listIndex = ownerList.getListEntry().indexOf(targetEntry);
		}
		if (listIndex == -1) {
			return 0;
		}

		Command removeCommand = RemoveCommand.create(getEditingDomain(),
				ownerList, ComponentListPackage.eINSTANCE
						.getComponentList_ListEntry(), targetEntry);

		cmd.append(removeCommand);

		if (executeCmd) {
			getEditingDomain().getCommandStack().execute(cmd);
		}
		ownerList.setModificationDate(Calendar.getInstance().getTime());

		propertyChanged();

		return 0;
	}

	/**
	 * Method to convert a component to a list entry, and adds it to the Component List.
	 * @param component
	 * @param targetList
	 * @return always null
	 */
	public ListEntry convertComponentToListEntry(EObject component,
			ComponentList targetList) {
		// An entry already holding one of the component's devices is reused, so new devices merge
		// into it instead of creating a duplicate entry.
		ListEntry listEntry = getExistingListEntryFromComponentList(targetList,
				component);
		if (listEntry == null) {
			listEntry = ComponentListFactory.eINSTANCE.createListEntry();
		}
		// Entry contents are changed directly here. Only the addition of the entry to the list
		// goes through the command stack.
		listEntry = getListEntryFromLibrayComponent(component,
				listEntry);
		Command addCommand = AddCommand.create(getEditingDomain(), targetList,
				ComponentListPackage.eINSTANCE.getComponentList_ListEntry(),
				listEntry);
		executeCommand(addCommand);
		getSingleton().propertyChanged();
		ComponentListEvent listEvent = new ComponentListEvent(targetList,
				ComponentListEventType.UPDATE);
		
		// The UPDATE event is sent only for risk assessment lists. Other lists notify only the
		// property listeners.
		if(targetList.isRiskAssessmentComponentList()) {
		    sendComponentListChangeEvents(listEvent);
		}
		return null;
	}

	/**
	 * Gets the available listEntry from the componentList for the given library DeviceSet or Device
	 * 
	 * @param targetList
	 *            the componentList
	 * @param component
	 *            the DeviceSet or Device to verify
	 * @return the equivalent listEntry from the component list if such a list entry is found else return null.
	 */
	private ListEntry getExistingListEntryFromComponentList(
			ComponentList targetList, EObject component) {

		EList<ListEntry> listEntries = targetList.getListEntry();
		for (ListEntry listEntry : listEntries) {
			// Only non-group entries are compared, and only by their first component.
			if (!listEntry.isGroup()
					&& !listEntry.getComponent().isEmpty()) {
				ComponentListEntry componentListEntry = listEntry.getComponent().get(0);
				if (component instanceof DeviceSet) {
					DeviceSet deviceSet = (DeviceSet) component;
					EList<com.dravera.ie.pascal.library.Device> devices = deviceSet
							.getDevice();
					for (com.dravera.ie.pascal.library.Device device : devices) {
						if ((isComponentListEntryExistForTheDevice(
								componentListEntry, device))) {
							return listEntry;
						}
					}
				} else if (component instanceof com.dravera.ie.pascal.library.Device) {
					com.dravera.ie.pascal.library.Device device = (com.dravera.ie.pascal.library.Device) component;
					if (isComponentListEntryExistForTheDevice(
							componentListEntry, device)) {
						return listEntry;

					}
				}

			}

		}
		return null;
	}

	/**
	 * Verifies the whether the given componentListEntry matches the given library device
	 * @param componentListEntry
	 * @param device
	 * @return true if name, library and manufacturer match
	 */
	private boolean isComponentListEntryExistForTheDevice(
			ComponentListEntry componentListEntry,
			com.dravera.ie.pascal.library.Device device) {
		if(componentListEntry==null ){
			return false;
		}
		if(device==null){
			return false;
		}
		String componentName = componentListEntry.getComponentName();
		  // The manufacturer comes from the device's root container. A device with no manufacturer
		  // never matches.
		  Manufacturer manufacturer = getManufacturerFromDevice(device); if(manufacturer ==null) {
		  return false; }
		  Language language = manufacturer.getLanguage(); String deviceName =
		  DeviceModelUtil.getDeviceName(language, device.getName());;
		
		Library library = componentListEntry.getLibrary();
		// All four values must match ignoring case: component name against the localized device
		// name, then library name, library version and manufacturer name.
		if (componentName.equalsIgnoreCase(deviceName)
				&& library.getLibrary_name().equalsIgnoreCase(
						manufacturer.getDBFileName())
				&& library.getLibrary_version().equalsIgnoreCase(
						manufacturer.getVersion())
				&& library.getManufacturer_name().equalsIgnoreCase(
						manufacturer.getName()))

		{
			return true;
		} else {
			return false;
		}
	}

	private Manufacturer getManufacturerFromDevice(
			com.dravera.ie.pascal.library.Device device) {
		if(device != null) {
			Manufacturer manufacturer = null;
			// The root container is either a Manufacturer itself or a DeviceLibrary holding one.
			// Any other root gives null.
			EObject rootContainer = EcoreUtil.getRootContainer(device);
			if(rootContainer != null) {
				if(rootContainer instanceof Manufacturer) {
					return (Manufacturer) rootContainer;
				}
				else if(rootContainer instanceof DeviceLibrary) {
					DeviceLibrary deviceLibrary = (DeviceLibrary) rootContainer;
					manufacturer = deviceLibrary.getManufacturer();
					return manufacturer;
				}
			} 
		}
		return null;
	}

	/**
	 * Converts a component to a list entry.
	 * @param component
	 * @return the new list entry
	 */
	public ListEntry convertComponentToListEntry(EObject component) {
		ListEntry newListEntry = ComponentListFactory.eINSTANCE
				.createListEntry();
			newListEntry = getListEntryFromLibrayComponent(component, newListEntry);
		return newListEntry;
	}

	/**
	 * Traverses all folders below the root and notifies the property changed
	 * listeners. No component name is changed.
	 * 
	 * @param LibraryName
	 *            The name of the library
	 * @param subsystemType
	 *            The RA subsystem type that has to be found
	 * @param groupName
	 *            The group name that has to be found
	 * @param oldCompName
	 *            The old component name
	 * @param newCompName
	 *            The new component name
	 */
	public void updateComponentNames(String LibraryName, String subsystemType,
			String groupName, String oldCompName, String newCompName) {
		updateComponentNames(_componentListRoot, LibraryName, subsystemType,
				groupName, oldCompName, newCompName);

		propertyChanged();
	}

	/**
	 * Only the folder tree is walked here. No list or entry is examined.
	 */
	private void updateComponentNames(ListFolder folder, String libraryName,
			String subsystemType, String groupName, String oldCompName,
			String newCompName) {
		for (ListFolder childFolder : folder.getFolder()) {
			updateComponentNames(childFolder, libraryName, subsystemType,
					groupName, oldCompName, newCompName);
		}
	}

	/**
	 * Traverses all folders below the root and notifies the property changed
	 * listeners. No group name is changed.
	 * 
	 * @param LibraryName
	 *            The name of the library
	 * @param subsystemType
	 *            The RA subsystem type that has to be found
	 * @param oldGroupName
	 *            The old group name
	 * @param newGroupName
	 *            The new group name
	 */
	public void updateGroupNames(String LibraryName, String subsystemType,
			String oldGroupName, String newGroupName) {
		updateGroupNames(_componentListRoot, LibraryName, subsystemType,
				oldGroupName, newGroupName);

		propertyChanged();
	}

	private void updateGroupNames(ListFolder folder, String libraryName,
			String subsystemType, String oldGroupName, String newGroupName) {
		for (ListFolder childFolder : folder.getFolder()) {
			updateGroupNames(childFolder, libraryName, subsystemType,
					oldGroupName, newGroupName);
		}
	}

	/**
	 * Updates the name of the library to a new name which is found by its old name 
	 * 
	 * @param oldLibraryName
	 *            The old library name
	 * @param newLibraryName
	 *            The new library name
	 */
	public void updateLibraryNames(String oldLibraryName, String newLibraryName) {
		updateLibraryNames(_componentListRoot, oldLibraryName, newLibraryName);

		propertyChanged();
	}

	private void updateLibraryNames(ListFolder folder, String oldLibraryName,
			String newLibraryName) {
		// Nested folders are walked first, then this folder's lists. The rename needs an exact,
		// case-sensitive match on the library name.
		for (ListFolder childFolder : folder.getFolder()) {
			updateLibraryNames(childFolder, oldLibraryName, newLibraryName);
		}

		for (ComponentList list : folder.getComponentList()) {
			for (ListEntry entry : list.getListEntry()) {
				for (ComponentListEntry component : entry.getComponent()) {
					if (component.getLibrary().getLibrary_name()
							.equals(oldLibraryName)) {
						component.getLibrary().setLibrary_name(newLibraryName);
					}
				}
			}
		}
	}

	/**
	 * Exports a List or Folder to a defined path
	 * 
	 * @param listFolder
	 *            The selected ListFolder that has to be exported
	 * @param exportPath
	 *            The export path
	 * @return 5, 2, 3, 4 if the export failed, or 1 if export was sucessfull
	 */
	public int export(ListFolder listFolder, String exportPath) {

		// The suffix check is case sensitive, so "list.XML" gets the extension appended a second
		// time.
		if (!exportPath.endsWith((FileExtension.XML.getFullExtension()))) {
			exportPath += (FileExtension.XML.getFullExtension());
		}

		File exportLocation = new File(exportPath);

		return export(listFolder, exportLocation);
	}

	public int export(ListFolder listFolder, File exportLocation) {

		// create a copy for export
		ListFolder exportFolder = EcoreUtil.copy(listFolder);

		File exportFile = exportLocation.getAbsoluteFile();
		// Validation codes pass straight through to the caller: 2 means the target directory is
		// missing, and 3 or 4 come from the file name check. 0 means the export may go ahead.
		int filenameCheck = validateFilename(exportFile);
		if (filenameCheck != 0) {
			return filenameCheck;
		}

		HashMap<String, String> options = new HashMap<String, String>();
		options.put("ENCODING", "UTF-8");
		// save the Resource to the appropriate file

		FileOutputStream fos = null;
		Resource res = null;
		try {
			// The stream is given to save directly, so the bytes go to this file whatever URI the
			// resource carries.
			fos = new FileOutputStream(exportFile);
			URI uri = URI.createFileURI(exportFile.getPath());

			res = _resSet.createResource(uri);
			if (res == null) {
				// 5 is the failure code for a resource that cannot be created and for any
				// exception during saving. 1 is returned only after a successful save.
				return 5;
			}

			res.getContents().add(exportFolder);
			res.save(fos, options);

		} catch (Exception e) {

			e.printStackTrace();
			return 5;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					// ignored
				}
			}
			// remove the resource from the resourceset
			if (res != null) {
				// The temporary export resource is removed from the shared resource set even on
				// failure. Otherwise a later saveLists(true) would save it again along with the
				// main file.
				_resSet.getResources().remove(res);
			}
		}

		return 1;
	}

	/**
	 * Exports a List or a Folder to a defined Path
	 * 
	 * @param list
	 *            The selected ComponentList that has to be exported
	 * @param exportPath
	 *            The export path
	 * @return 5, 2, 3, 4 if the export failed, or 1 if export was sucessfull
	 */
	public int export(ComponentList list, String exportPath) {

		if (!exportPath.endsWith((FileExtension.XML.getFullExtension()))) {
			exportPath += (FileExtension.XML.getFullExtension());
		}

		File exportLocation = new File(exportPath);

		return export(list, exportLocation);

	}

	public int export(ComponentList list, File exportLocation) {

		// create copy for export
		ComponentList exportList = EcoreUtil.copy(list);

		File exportFile = exportLocation.getAbsoluteFile();
		int filenameCheck = validateFilename(exportFile);
		if (filenameCheck != 0) {
			return filenameCheck;
		}

		HashMap<String, String> options = new HashMap<String, String>();
		options.put("ENCODING", "UTF-8");
		// save the Resource to the appropriate file

		FileOutputStream fos = null;
		Resource res = null;
		try {
			fos = new FileOutputStream(exportFile);
			URI uri = URI.createFileURI(exportFile.getPath());

			res = _resSet.createResource(uri);

			if (res == null) {
				return 5;
			}

			res.getContents().add(exportList);
			res.save(fos, options);

		} catch (Exception e) {
			e.printStackTrace();
			return 5;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					// ignored
				}
			}
			// remove the resource from the resourceset
			if (res != null) {
				// The export resource is removed in finally so it never stays in the resource set
				// that saveLists iterates over.
				_resSet.getResources().remove(res);
			}
		}

		return 1;
	}

	/**
	 * Checks if the given file name is valid
	 * 
	 * @param exportfile
	 *            The file to be verified
	 * @return 2, 3, 4 if the verification failed or 0 if the file is valid
	 */
	private int validateFilename(File exportfile) {
		// The parent is taken from the absolute file, so a bare file name is checked against the
		// working directory.
		File exportDirectory = exportfile.getParentFile();

		if (!exportDirectory.exists()) {
			return 2;
		}

		String testFileName = exportfile.getName();

		// The XML extension is stripped first so FileUtil checks only the base name. For example,
		// "Lists.xml" is checked as "Lists".
		if (testFileName.endsWith(FileExtension.XML.getFullExtension())) {
			testFileName = testFileName.substring(0,
					testFileName.length() - FileExtension.XML.getFullExtension().length());
		}

		int filenameCheck = FileUtil.verifyFileName(testFileName);

		// FileUtil result 1 maps to 3 and result 2 maps to 4. Any other result counts as a valid
		// name and gives 0.
		switch (filenameCheck) {
		case 1:
			return 3;
		case 2:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * Validates the content of the import file an puts its content into an
	 * ImportedComponentListObject.
	 * 
	 * @param file
	 *            file to load content from
	 * @return ImportedComponentListObject with result and content
	 */
	public ImportComponentListsResults importFile(String file) {

		ImportComponentListsResults results = new ImportComponentListsResults();

		// component lists without a format version attribute need to be
		// pre-processed prior to importing
		ComponentListVersion componentListVersion = null;

		File importFile = new File(file);
		componentListVersion = ComponentListUpgradeServiceConsumer
				.getComponentListUpgradeService().getComponentListVersion(
						importFile);

		// A file that declares a format version other than the latest is not loaded. The caller
		// gets result 5 plus the detected version so it can run an upgrade first.
		if (componentListVersion != null
				&& !componentListVersion
						.equals(ComponentListVersion.LATEST_COMPONENTLIST_VERSION)) {
			results.setImportResult(5);
			results.setImportedData(componentListVersion);
			return results;
		}

		Resource resource = null;
		try {
			// Result codes: 3 means the file is missing, 4 means no resource could be created, 1
			// means the file is empty or unreadable, and 2 means success.
			if (!importFile.exists()) {
				results.setImportResult(3);
				return results;
			}

			resource = _resSet.createResource(URI.createFileURI(file));

			if (resource == null) {
				results.setImportResult(4);
				return results;
			}
			resource.load(null);

			EList<?> contents = resource.getContents();

			if (contents == null || contents.size() == 0) {
				results.setImportResult(1);
				return results;
			}

			Object importedItem = contents.get(0);

			// upgrade import object to latest version
			setComponentListToLatestVersion(importedItem);

			// A null version means the file carried no format version attribute. Only such files
			// get their library names rewritten after the format version is set.
			if (componentListVersion == null) {
				ComponentListUpgradeUtil
						.updateLibraryNameInComponentList(importedItem);
			}

			results.setImportedData(importedItem);
			results.setImportResult(2);

			// Synchronisation starts in the background before the caller commits the imported
			// data. Listeners receive an Import event once it finishes.
			synchronizeAllContentsWithLibrary(ComponentListEventType.Import);
		} catch (IOException e) {
			results.setImportResult(1);
			return results;
		} finally {

			if (resource != null) {
				// The import resource is always dropped from the resource set, so the imported
				// objects are never saved with the main file. commitImport adds them through
				// commands instead.
				_resSet.getResources().remove(resource);
			}
		}
		return results;
	}

	/**
	 * Sets the format version of all Objects in the imported item to the latest
	 * version. If the import object is not part of the component list object
	 * hierarchy, nothing is done.
	 * 
	 * @param importedItem
	 */
	private void setComponentListToLatestVersion(Object importedItem) {
		// Objects other than a list or folder, including a ComponentLists root, keep their format
		// version unchanged.
		if (importedItem instanceof ComponentList) {
			setComponentListToLatestVersion((ComponentList) importedItem);
		} else if (importedItem instanceof ListFolder) {
			setComponentListToLatestVersion((ListFolder) importedItem);
		}
	}

	/**
	 * Sets the format version of the component list object to latest.
	 * 
	 * @param list
	 */
	private void setComponentListToLatestVersion(ComponentList list) {
		list.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);
	}

	/**
	 * Sets the format version of the component list folder to latest version.
	 * This method also traverses all sub folders to update the format version
	 * of all contained component list objects.
	 * 
	 * @param folder
	 */
	private void setComponentListToLatestVersion(ListFolder folder) {
		// The whole subtree is stamped, so every nested folder and list reports the latest format
		// version after import.
		folder.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);

		for (ListFolder otherFolder : folder.getFolder()) {
			setComponentListToLatestVersion(otherFolder);
		}

		for (ComponentList componentList : folder.getComponentList()) {
			setComponentListToLatestVersion(componentList);
		}
	}

	/**
	 * Commits an import to the Componentlists
	 * 
	 * @param importedItem
	 *            ListFolder or ComponentList that shall be added to the
	 *            ComponentLists
	 * @param importTarget
	 *            Destination for the importedItem
	 * @param compoundCmd
	 *            CompoundCommand to add the other commands to
	 */
	public void commitImport(Object importedItem, ListFolder importTarget,
			CompoundCommand compoundCmd) {
		// Nothing is imported without a compound command. This method only appends commands and
		// never executes them, so the caller owns execution and undo.
		if (compoundCmd == null) {
			return;
		}

		// A ComponentLists Object cant be imported, but its children can
		if (importedItem instanceof ComponentLists) {
			ComponentLists importedRoot = (ComponentLists) importedItem;

			// import all content of the imported ComponentLists
			for (ListFolder newFolder : importedRoot.getFolder()) {
				commitImport(EcoreUtil.copy(newFolder), importTarget, compoundCmd);
			}

			for (ComponentList newList : importedRoot.getComponentList()) {
				commitImport(EcoreUtil.copy(newList), importTarget, compoundCmd);
			}
			return;
		}

		if (importedItem instanceof ListFolder) {
			ListFolder newFolder = (ListFolder) importedItem;
			String originalName = newFolder.getName();

			// The commit action must be set before importing a folder or list, because equals is
			// called on it directly.
			if (getCommitActionEnum().equals(CommitActionEnum.COPY)) {
				// COPY builds each candidate from the original name, not the last candidate. If
				// "Pumps" and "Pumps (1)" exist, the import becomes "Pumps (2)".
				for (int i = 1; importTarget.getFolderByName(newFolder
						.getName()) != null; i++) {
					newFolder.setName(originalName + " (" + i + ")");
				}
			} else if (getCommitActionEnum()
					.equals(CommitActionEnum.OVERWRITE)) {
				// OVERWRITE removes a same-named folder in the same compound command as the add.
				// One undo therefore restores the old folder.
				ListFolder listFolder = importTarget.getFolderByName(newFolder
						.getName());
				if (listFolder != null) {
					Command removeCmd = RemoveCommand
							.create(getEditingDomain(),
									importTarget,
									ComponentListPackage.eINSTANCE
											.getListFolder_Folder(), listFolder);
					compoundCmd.append(removeCmd);
				}
			}
			// AddCommand without an index appends the imported folder after the existing children.
			Command addCommand = AddCommand.create(getEditingDomain(),
					importTarget,
					ComponentListPackage.eINSTANCE.getListFolder_Folder(),
					newFolder);
			compoundCmd.append(addCommand);

		} else if (importedItem instanceof ComponentList) {
			ComponentList newList = (ComponentList) importedItem;
			String originalName = newList.getName();

			// List names follow the same numbering as folders: "Name (1)", "Name (2)" and so on
			// until no list in the target has that name.
			if (getCommitActionEnum().equals(CommitActionEnum.COPY)) {
				for (int i = 1; importTarget.getListByName(newList.getName()) != null; i++) {
					newList.setName(originalName + " (" + i + ")");
				}
			} else if (getCommitActionEnum()
					.equals(CommitActionEnum.OVERWRITE)) {
				ComponentList existingList = null;
				// Risk assessment lists are matched only against risk assessment lists of the same
				// name, and other lists through getListByName.
				if (newList.isRiskAssessmentComponentList()) {
					existingList = importTarget.getRAListByName(newList.getName());
				} else {
					existingList = importTarget.getListByName(newList.getName());
				}
				if (existingList != null) {
					Command removeCmd = RemoveCommand
							.create(getEditingDomain(),
									importTarget,
									ComponentListPackage.eINSTANCE
											.getListFolder_ComponentList(), existingList);
					compoundCmd.append(removeCmd);
				}
			}
			Command addCmd = AddCommand.create(getEditingDomain(),
					importTarget,
					ComponentListPackage.eINSTANCE.getListFolder_ComponentList(),
					newList);
			compoundCmd.append(addCmd);
		}
	}

	public CommitActionEnum getCommitActionEnum() {
		return commitAction;
	}

	public void setCommitActionEnum(CommitActionEnum commitActionEnum) {
		this.commitAction = commitActionEnum;
	}

	/**
	 * Searches the ComponentListView and returns the domain or "null": - if
	 * there isn't a domain - if there isn't a View
	 * 
	 * @return The domainobject or null
	 */
	public static EditingDomain getEditingDomain() {
		// The first domain found is cached statically and reused for every later call.
		if (editingDomain == null) {
			IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow();
			if (activeWorkbenchWindow != null) {
				// An active window is assumed to have an active page.
				IViewPart editingView = activeWorkbenchWindow.getActivePage()
						.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");

				if (editingView != null
						&& editingView instanceof IEditingDomainProvider) {
					IEditingDomainProvider viewer = (IEditingDomainProvider) editingView;
					editingDomain = viewer.getEditingDomain();
				}
			}
		}

		return editingDomain;
	}

	/**
	 * Replaces the cached domain, so later commands run on the given domain instead of looking up
	 * the view.
	 */
	public void setTestEditingDomain(EditingDomain testED) {

		editingDomain = testED;
	}

	public ILibraryService getLibraryService() {
		return libraryService;
	}

	public void setLibraryService(ILibraryService libraryService) {
		this.libraryService = libraryService;
	}

	/**
	 * Adds the DeviceSet or Device to the given listEntry, reusing matching component entries,
	 * and executes the resulting commands.
	 * @param component eObject
	 * @param listEntry listEntry
	 * @return always null
	 */
	public ListEntry convertComponentToListEntry(EObject component,
			ListEntry listEntry) {
		// Commands are collected and run as one compound command, so adding a whole device set is
		// a single undo step.
		List<Command> commands = new ArrayList<Command>();
		List<ComponentListEntry> newlyCreatedCompnentListEntry = new ArrayList<ComponentListEntry>();

		if (component instanceof DeviceSet) {
			DeviceSet deviceSet = (DeviceSet) component;
			EList<com.dravera.ie.pascal.library.Device> devices = deviceSet
					.getDevice();
			for (com.dravera.ie.pascal.library.Device device : devices) {
				convertDeviceToComponentListEntry(device, listEntry,
						commands, newlyCreatedCompnentListEntry);
			}
		} else if (component instanceof com.dravera.ie.pascal.library.Device) {
			com.dravera.ie.pascal.library.Device device = (com.dravera.ie.pascal.library.Device) component;
			convertDeviceToComponentListEntry(device, listEntry, commands,
					newlyCreatedCompnentListEntry);

		}
		// With no commands, for example when every device is already present, nothing runs, but
		// propertyChanged still saves and notifies.
		executeCommands(commands);
		getSingleton().propertyChanged();
		return null;
	}

	private static void convertDeviceToComponentListEntry(
			com.dravera.ie.pascal.library.Device device, ListEntry listEntry,
			List<Command> commands,List<ComponentListEntry> newlyCreatedCompnentListEntry) {

		// The device must sit in a DeviceSet whose container is a Manufacturer. The language,
		// library name, version and manufacturer name all come from that manufacturer.
		DeviceSet deviceSet = (DeviceSet) device.eContainer();
		Manufacturer manufacturer = (Manufacturer) deviceSet.eContainer();
		Language language = manufacturer.getLanguage();
		String deviceName = DeviceModelUtil.getDeviceName(language,
				device.getName());

		// Entries created earlier in the same call are searched first. They are not in the list
		// entry yet because their add commands have not run.
		ComponentListEntry existingComponentFromListEntry = getExistingComponentFromListEntry(
				manufacturer, deviceName, listEntry, newlyCreatedCompnentListEntry);

		if (existingComponentFromListEntry != null) {
			boolean deviceExistInComponentListEntry = isDeviceExistInComponentListEntry(
					existingComponentFromListEntry, device.getIdentifier());
			// A device whose identifier is already present is skipped, so repeating an add does
			// not duplicate devices.
			if (!deviceExistInComponentListEntry) {
				Device componentDevice = getComponentDevice(device
						.getIdentifier());
				// The modification dates are set directly, not through the queued command.
				existingComponentFromListEntry.setModifiedDate(Calendar
						.getInstance().getTime());
				listEntry
						.setModifiedDate(Calendar.getInstance().getTime());

				Command addCommand = AddCommand
						.create(getEditingDomain(),
								existingComponentFromListEntry,
								ComponentListPackage.eINSTANCE
										.getComponentListEntry_Device(),
										componentDevice);
				commands.add(addCommand);
				// Adding a device from the library marks the component as present in the library
				// again.
				if(!existingComponentFromListEntry.isExistInLibrary()){
					existingComponentFromListEntry.setExistInLibrary(true);

				}
			}
		} else {

			ComponentListEntry newComponentEntry = getNewComponentListEntry(
					manufacturer, device.getIdentifier(), deviceName);
			listEntry.setModifiedDate(Calendar.getInstance().getTime());
			// The new entry is recorded before its command runs, so later devices with the same
			// localized name in the same set join it instead of creating a second entry.
			newlyCreatedCompnentListEntry.add(newComponentEntry);
			Command addCommand = AddCommand
					.create(getEditingDomain(),
							listEntry,
							ComponentListPackage.eINSTANCE
									.getListEntry_Component(),
									newComponentEntry);
			commands.add(addCommand);
		}
	}


	private static ListEntry convertDeviceToComponentListEntry(
			com.dravera.ie.pascal.library.Device device, ListEntry listEntry,
			 List<ComponentListEntry> newlyCreatedCompnentListEntry) {

		DeviceSet deviceSet = (DeviceSet) device.eContainer();
		Manufacturer manufacturer = (Manufacturer) deviceSet.eContainer();
		Language language = manufacturer.getLanguage();
		String deviceName = DeviceModelUtil.getDeviceName(language,
				device.getName());

		ComponentListEntry existingComponentFromListEntry = getExistingComponentFromListEntry(
				manufacturer, deviceName, listEntry, newlyCreatedCompnentListEntry);

		if (existingComponentFromListEntry != null) {
			boolean deviceExistInComponentListEntry = isDeviceExistInComponentListEntry(
					existingComponentFromListEntry, device.getIdentifier());
			if (!deviceExistInComponentListEntry) {
				Device componentDevice = getComponentDevice(device
						.getIdentifier());
				existingComponentFromListEntry.setModifiedDate(Calendar
						.getInstance().getTime());
				// This variant changes the model directly, without commands, so these changes are
				// not undoable on their own.
				existingComponentFromListEntry.getDevice().add(componentDevice);
				if(!existingComponentFromListEntry.isExistInLibrary()){
					existingComponentFromListEntry.setExistInLibrary(true);

				}
			}
		} else {

			ComponentListEntry newComponentEntry = getNewComponentListEntry(
					manufacturer, device.getIdentifier(), deviceName);
			listEntry.setModifiedDate(Calendar.getInstance().getTime());
			newlyCreatedCompnentListEntry.add(newComponentEntry);
			// The new component is attached right away, so later devices also find it through the
			// list entry.
			listEntry.getComponent().add(newComponentEntry);
		}
		return listEntry;
	}

	private static ComponentListEntry getNewComponentListEntry(
			Manufacturer manufacturer, String identifier, String deviceName) {
		// Each new component gets its own Library object, copied from the manufacturer's file
		// name, version and name.
		Library library = getComponentLibrary(manufacturer);
		Device componentDevice = getComponentDevice(identifier);
		ComponentListEntry newComponentEntry = ComponentListFactory.eINSTANCE
				.createComponentListEntry();
		newComponentEntry.setComponentName(deviceName);
		newComponentEntry.setLibrary(library);
		newComponentEntry.getDevice().add(componentDevice);
		return newComponentEntry;
	}

	private static boolean isDeviceExistInComponentListEntry(
			ComponentListEntry existingComponentFromListEntry,
			String existingDeviceIdentifier) {
		if (existingComponentFromListEntry == null
				|| existingComponentFromListEntry.getDevice().isEmpty()) {
			return false;
		}
		for (Device device : existingComponentFromListEntry.getDevice()) {
			// Device identifiers are compared ignoring case.
			if (device.getDeviceIdentifier().equalsIgnoreCase(
					existingDeviceIdentifier)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Executes the commands by creating the CompoundCommand
	 * 
	 * @param commands
	 */
	private static void executeCommands(List<Command> commands) {
		if (commands == null || commands.isEmpty()) {
			return;
		}
		// All commands go into one compound command so they execute and undo together.
		CompoundCommand compoundCmd = new CompoundCommand();

		for (Command command : commands) {
			compoundCmd.append(command);
		}
		getEditingDomain().getCommandStack().execute(compoundCmd);
	}

	/**
	 * Executes the given command.
	 * @param command
	 */
	public void executeCommand(Command command) {
		if (command != null) {
			getEditingDomain().getCommandStack().execute(command);

		}

	}

	/**
	 * Returns the component device by setting the identifier to it.
	 * @param identifier
	 * @return the new component device
	 */
	private static Device getComponentDevice(String identifier) {
		Device componentDevice = ComponentListFactory.eINSTANCE
				.createDevice();
		componentDevice.setDeviceIdentifier(identifier);
		return componentDevice;
	}

	/**
	 * Returns the component library model object by assigning values from the manufacturer object.
	 * @param manufacturer
	 * @return the new library model object
	 */
	private static Library getComponentLibrary(Manufacturer manufacturer) {
		Library library = ComponentListFactory.eINSTANCE.createLibrary();
		library.setLibrary_name(manufacturer.getDBFileName());
		library.setLibrary_version(manufacturer.getVersion());
		library.setManufacturer_name(manufacturer.getName());
		return library;
	}

	private static ComponentListEntry getExistingComponentFromListEntry(
			Manufacturer manufacturer, String deviceName, ListEntry listEntry, 
			List<ComponentListEntry> newlyCreatedCompnentListEntries) {
		String libraryName = manufacturer.getDBFileName();
		String libraryVersion = manufacturer.getVersion();
		String manufacturerName = manufacturer.getName();

		if(!newlyCreatedCompnentListEntries.isEmpty()){
			for (ComponentListEntry newEntryPresent : newlyCreatedCompnentListEntries) {
				// Components created in this call are matched by name only, ignoring case. They
				// all come from the same call, so the library fields are not checked.
				if(newEntryPresent.getComponentName().equalsIgnoreCase(deviceName)){
					return newEntryPresent;
				}

			}
		}
		if (listEntry == null ||listEntry.getComponent()==null|| listEntry.getComponent().isEmpty()) {
			return null;
		}

		for (ComponentListEntry cListEntry : listEntry.getComponent()) {

			Library library = cListEntry.getLibrary();
			String componentName = cListEntry.getComponentName();
			// Existing components match only when the name, library name, version and manufacturer
			// all agree, ignoring case.
			if (componentName.equalsIgnoreCase(deviceName)
					&& library.getLibrary_name().equalsIgnoreCase(libraryName)
					&& library.getLibrary_version().equalsIgnoreCase(
							libraryVersion)
					&& library.getManufacturer_name().equalsIgnoreCase(
							manufacturerName))

			{
				return cListEntry;
			}
		}
		return null;
	}

	private ListEntry getListEntryFromLibrayComponent(EObject component,
			ListEntry listEntry) {
		// Each call starts with an empty record of new components, so merging by name happens only
		// among devices handled in this call.
		List<ComponentListEntry> newlyCreatedCompnentListEntry=new ArrayList<ComponentListEntry>();
		if (component instanceof DeviceSet) {
			DeviceSet deviceSet = (DeviceSet) component;
			EList<com.dravera.ie.pascal.library.Device> devices = deviceSet
					.getDevice();
			for (com.dravera.ie.pascal.library.Device device : devices) {
				convertDeviceToComponentListEntry(device, listEntry,newlyCreatedCompnentListEntry);
			}

		} else if (component instanceof com.dravera.ie.pascal.library.Device) {
			com.dravera.ie.pascal.library.Device device = (com.dravera.ie.pascal.library.Device) component;
			convertDeviceToComponentListEntry(device, listEntry,newlyCreatedCompnentListEntry);

		}

		return listEntry;

	}

	/**
	 * Deletes the device from the componentListEntry
	 * @param targetEntry
	 * @param ownerList
	 * @param compoundCommand
	 * @param executeCmd
	 * @return always 0
	 */
	public int deleteDeviceEntry(Device targetEntry, ComponentListEntry ownerList,
			CompoundCommand compoundCommand,boolean executeCmd) {
		int listIndex = -1;
		if (ownerList != null) {
			listIndex = ownerList.getDevice().indexOf(targetEntry);
		}
		if (listIndex == -1) {
			return 0;
		}

		Command removeCommand = RemoveCommand.create(getEditingDomain(),
				ownerList, ComponentListPackage.eINSTANCE
						.getComponentListEntry_Device(), targetEntry);

		compoundCommand.append(removeCommand);

		if (executeCmd) {
			getEditingDomain().getCommandStack().execute(compoundCommand);
		}
		// The owning component's modified date is set directly, outside the command, whether or
		// not the command has run yet.
		ownerList.setModifiedDate(Calendar.getInstance().getTime());

		propertyChanged();

		return 0;
		
	}

	/**
	 * Adds the IComponentListEventListner to the componentListEventListner list
	 * @param componentListEventListener
	 */
	public void addComponentListEventListener(IComponentListEventListener componentListEventListener) {
		if(componentListEventListener !=null) {
			componentListEventListners.add(componentListEventListener);
		}
		
	}

	/**
	 * Removes the IComponentListEventListner from the componentListEventListner.
	 * @param componentListEventListener
	 */
	public void removeComponentListEventListener(IComponentListEventListener componentListEventListener) {
		if(componentListEventListener !=null) {
			componentListEventListners.remove(componentListEventListener);
		}
	}
	
	/**
	 * This method sends the componentList Changed events to all the IComponentListEventListener's.
	 * 
	 * @param listEvent
	 */
	public void sendComponentListChangeEvents(ComponentListEvent listEvent){
		
		// Iteration follows HashSet order, so listeners are called in no fixed order.
		if(componentListEventListners==null || componentListEventListners.isEmpty()){
			return;
		}
		for (IComponentListEventListener eventListener : componentListEventListners) {
			eventListener.handleComponentListEvent(listEvent);
		}
	}

	@Override
	public void handleLibraryEvent(LibraryEvent event) {
		if (event != null) {
			switch (event.getType()) {
			// Loading, deleting, importing or updating a library triggers a full resynchronisation
			// that reports RELOAD. Other event types are ignored.
			case LIBRARY_LOADED:
			case DELETE:
			case Import:
				case UPDATE:
				synchronizeAllContentsWithLibrary(ComponentListEventType.RELOAD);
				break;
				default:

			}
		}
	}

	
}
