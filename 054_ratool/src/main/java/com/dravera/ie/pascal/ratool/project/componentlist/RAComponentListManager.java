package com.dravera.ie.pascal.ratool.project.componentlist;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.eventlistener.ComponentListEvent;
import com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener;
import com.dravera.ie.pascal.componentlist.service.CommitActionEnum;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.ratool.LibraryServiceConsumer;
import com.dravera.ie.pascal.ratool.RAToolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This is Handler class to handle the activities related to Component lists from 
 * risk assessment wizard. This single Handle class instance manages only single Component collection file.
 * 
 */
public class RAComponentListManager implements IComponentListEventListener
{
    /** Variables to hold the RAComponentListManager instance */
    private static RAComponentListManager manager;

    /** Variable to hold the reference of {@linkplain IComponentListService}. */
    private IComponentListService componentListService;

    /** Variable to hold the component collection name specified in the component list view. */
    private String componentCollectionName;

    /** Variable to hold the component collection file location   */
    private String componentCollectinFileLocation;

    /** Variable to hold the component collection file name corresponding to component list loaded. */
    private String componentCollectionFileName;

    /** Variable to hold the editing domain related to component list. */
    private EditingDomain componentListEditingDomain;

    /** Variable to hold the project name under which the component list is imported. */
    private String raProjectName;

    /**
     * Variable to decide whether component list is uploaded successfully or not. 
     * True if successfully loaded else false. */
    private boolean isComponentListLoaded;

    /**
     * Variable to decide whether this instance is registered for
     * component list event changes or not. */
    private boolean isRegisteredForComponentListEvents = false;

    /**
     * Default constructor for RAComponentListManager class.
     */
    private RAComponentListManager()
    {
        // May be null if the service is not bound yet; getComponentListService() retries the
        // lookup later.
        this.componentListService = ComponentListServiceConsumer.getComponentListService();
    }

    /**
     * This method returns the singleton instance of the {@link RAComponentListManager} class. 
     * 
     * @return instance of {@link RAComponentListManager} class.
     */
    public static RAComponentListManager getRAComponentListManager()
    {
        // Lazy creation is not synchronized, so the single-instance rule holds only when callers
        // share one thread.
        if (manager == null)
        {
            manager = new RAComponentListManager();
        }
        return manager;
    }

    /**
     * The method is responsible to import component collection file.
     * 
     * @param componentCollectionFile
     * @param raProjectName
     * @param raProjectFilePath 
     */
    public void importComponentCollection(File componentCollectionFile, String raProjectName, String raProjectFilePath)
    {
        // Loaded flag is cleared before any check, so a missing file or absent service leaves
        // export, delete and close as no-ops.
        this.raProjectName = raProjectName;
        this.isComponentListLoaded = false;
        if (getComponentListService() != null && componentCollectionFile != null
                && componentCollectionFile.exists())
        {
            String componentCollectionPath = componentCollectionFile.getAbsolutePath();
            // Exports later write into this same folder, so the file is saved next to the one
            // imported.
            this.componentCollectinFileLocation = FileUtils.getParentFilePath(componentCollectionPath);
            ImportComponentListsResults result =
                    this.componentListService.importFile(componentCollectionPath);
            ComponentLists componentLists = this.componentListService.getComponentLists();

            // A null name marks the first import: listener registration, INSERT mode and the file
            // name are set only then, and later imports overwrite.
            if (this.componentCollectionName == null)
            {
                // Register for component list event changes.
                registerForComponentListEvents();
                this.componentListService.setCommitActionEnum(CommitActionEnum.INSERT);
                this.componentCollectionFileName = FileUtils.getFileName(componentCollectionPath);
            }
            else
            {
                this.componentListService.setCommitActionEnum(CommitActionEnum.OVERWRITE);
            }

            // Only result 2 commits a list; results 1, 3 and 4 show the same error and unknown
            // codes are ignored. Before a list has been loaded the error names the file.
            String listName = this.componentCollectionName != null ? this.componentCollectionName : componentCollectionFile.getName();
            switch (result.getImportResult())
            {
                case 1: {
                    String errorMessage =
                            NLS.bind(CommonMessages.RA_ImportComponentList_Error_during_import, new Object[] { listName });
                    RAToolUtil.displayErrorMessage(errorMessage);
                }
                    break;
                case 3: {
                    String errorMessage =
                            NLS.bind(CommonMessages.RA_ImportComponentList_Error_during_import, new Object[] { listName });
                    RAToolUtil.displayErrorMessage(errorMessage);
                }
                    break;
                case 2: {
                    // Import succeeded
                    Object importedData = result.getImportedData();
                    if (importedData != null && importedData instanceof ComponentList)
                    {
                        ComponentList newList = (ComponentList) importedData;
                        // The name is taken from the imported list, and later lookups by
                        // getRAListByName depend on it.
                        this.componentCollectionName = newList.getName();
                        CompoundCommand compoundCmd = new CompoundCommand();
                        // The risk-assessment flag must be set before commit so that UPDATE events
                        // for this list trigger an export.
                        newList.setRiskAssessmentComponentList(true);
                        // Assumes the service's top-level ComponentLists is also a ListFolder;
                        // otherwise the cast throws.
                        this.componentListService.commitImport(newList, (ListFolder) componentLists, compoundCmd);
                        this.componentListService.executeCommand(compoundCmd);
                        // Set only after the command runs, so a failing commit leaves the list
                        // marked as not loaded.
                        this.isComponentListLoaded = true;
                    }
                    else
                    {
                        String errorMessage =
                                NLS.bind(CommonMessages.RA_ImportComponentList_InvalidComponentListFile, new Object[] { raProjectFilePath, listName });
                        RAToolUtil.displayErrorMessage(errorMessage);
                    }
                }

                    break;
                case 4: {
                    String errorMessage =
                            NLS.bind(CommonMessages.RA_ImportComponentList_Error_during_import, new Object[] { listName });
                    RAToolUtil.displayErrorMessage(errorMessage);
                }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Register this handle instance for corresponding component list event change listener.
     */
    private void registerForComponentListEvents()
    {
        // The guard stops duplicate listener registration, which would export once per
        // registration for each event.
        if (!isRegisteredForComponentListEvents)
        {
            getComponentListService().addComponentListEventListener(this);
            isRegisteredForComponentListEvents = true;
        }

    }

    /**
     * Method to get Instance of {@link IComponentListService} class.
     * 
     * @return instance of {@link IComponentListService} class.
     */
    private IComponentListService getComponentListService()
    {
        // When the service shows up late, the listener is added here without setting the
        // registration flag, so registerForComponentListEvents may add it a second time.
        if (this.componentListService == null)
        {
            this.componentListService = ComponentListServiceConsumer.getComponentListService();
            if (this.componentListService != null)
            {
                this.componentListService.addComponentListEventListener(this);
            }
        }
        return this.componentListService;
    }

    /**
     * Method which takes care of exporting the component collection to the specified location
     * 
     * @param componentListName 
     * @param componentFileName
     */
    public void exportComponentFile(String componentListName, String componentFileName)
    {
        // Uses the field directly instead of the lazy getter, relying on a loaded list implying a
        // bound service.
        if (this.isComponentListLoaded && componentListName != null)
        {
            ComponentList compList =
                    this.componentListService.getComponentLists().getRAListByName(componentListName);
            if (compList != null)
            {
                // With a null file location or name the path contains "null", since string
                // concatenation does not check them.
                String exportpath = this.componentCollectinFileLocation + File.separator + componentFileName;
                this.componentListService.export(compList, exportpath);
            }
        }
    }

    /**
     * Method to delete the component list entry from component list collection view.
     * 
     * @param componentListName component list entry name.
     */
    public void deleteComponentList(String componentListName)
    {
        if (this.isComponentListLoaded && componentListName != null)
        {
            EditingDomain domain = getComponentListEditingDomain();
            // Deletion runs on the view's command stack so it follows that view's undo history;
            // without an open view nothing is deleted.
            if (domain != null)
            {
                CompoundCommand compoundCommand = new CompoundCommand();
                ComponentList componentList =
                        this.componentListService.getComponentLists().getRAListByName(componentListName);
                if (componentList != null)
                {

                    // The list's EMF container is taken as its folder; a list outside a ListFolder
                    // would fail this cast.
                    ListFolder listFolder = (ListFolder) componentList.eContainer();
                    this.componentListService.deleteList(componentList, listFolder, compoundCommand, false);
                    domain.getCommandStack().execute(compoundCommand);
                }
            }
        }
    }

    /**
     * Method to get the instance of Editing domain from Component List View.
     * 
     * @return instance of Editing domain. 
     */
    private EditingDomain getComponentListEditingDomain()
    {
        // The domain is cached after the first success; while the view is closed the lookup
        // repeats on every call.
        if (this.componentListEditingDomain == null)
        {
            IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (activeWorkbenchWindow != null && activeWorkbenchWindow.getActivePage() != null)
            {
                IViewPart editingView =
                        activeWorkbenchWindow.getActivePage().findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
                if (editingView != null && editingView instanceof IEditingDomainProvider)
                {
                    IEditingDomainProvider viewer = (IEditingDomainProvider) editingView;
                    this.componentListEditingDomain = viewer.getEditingDomain();
                }
            }
        }
        return this.componentListEditingDomain;
    }

    /**
     * This method would save the modified component file and delete the component list from view.
     */
    public void closeComponentList()
    {
        if (this.isComponentListLoaded && this.componentCollectionName != null)
        {
            // Export must come before delete, since export finds the list by name and fails
            // silently once it is gone.
            exportComponentFile(this.componentCollectionName, this.componentCollectionFileName);
            deleteComponentList(this.componentCollectionName);
            this.componentCollectionName = null;
        }
    }

    /**
     * This method adds the configured components of the PASscal project that are missing
     * from the loaded component list and exports the component collection file.
     * 
     * @param currentPAScalProject : Instance of {@link ProjectType} class.
     */
    public void updateComponentListWithProjectComponents(ProjectType currentPAScalProject)
    {
        if (this.isComponentListLoaded && this.componentCollectionName != null && currentPAScalProject != null)
        {
            ComponentList compList =
                    this.componentListService.getComponentLists().getRAListByName(this.componentCollectionName);
            if (compList != null)
            {
                List<ConfiguredComponentType> projectComponentList = getProjectComponents(currentPAScalProject);
                List<ConfiguredComponentType> componetsTobeAdded =
                        getProjectComponentToBeAddedToList(compList, projectComponentList);
                addProjectComponentsToList(componetsTobeAdded, compList);
            }
            // Exports even if the named list was not found, and export checks for that itself.
            exportComponentFile(this.componentCollectionName, this.componentCollectionFileName);
        }
    }

    /**
     * This method would add project component to the list of components in componentList.
     * {@link #updateComponentListWithProjectComponents(ProjectType)}
     * 
     * @param configurationComponentTypeList
     * @param componentList
     */
    private void addProjectComponentsToList(List<ConfiguredComponentType> configurationComponentTypeList,
            ComponentList componentList)
    {
        if (configurationComponentTypeList != null && !configurationComponentTypeList.isEmpty())
        {
            for (ConfiguredComponentType configuredType : configurationComponentTypeList)
            {
                Device libraryDevice = getLibraryDeviceFromProjectComponentType(configuredType);
                if (libraryDevice != null && getComponentListService() != null)
                {
                    getComponentListService().convertComponentToListEntry(libraryDevice, componentList);
                }
            }
        }
    }

    /**
     * This method would return instance of {@link Device} class which associated with the {@link ConfiguredComponentType}. 
     * 
     * @param configuredType
     * 
     * @return instance of {@link Device} class.
     */
    private Device getLibraryDeviceFromProjectComponentType(ConfiguredComponentType configuredType)
    {
        ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
        if (configuredType != null && libraryService != null)
        {           
            // Assumes getProjComponent() is non-null; a null value throws here rather than being
            // skipped.
            ProjComponentType projComponent = configuredType.getProjComponent();
            String libraryName = projComponent.getDeviceLibraryName();
            String version = projComponent.getDeviceLibraryVersion();
            String manufactureName = projComponent.getDeviceManufacturerName();
            String selectedDeviceId = projComponent.getSelectedDeviceId();
            try
            {
                Object libraryElement =
                        libraryService.getLibraryElement(manufactureName, libraryName, version, ElementType.DEVICE, selectedDeviceId);
                // instanceof also rejects null, so a missing library element gives null.
                if (libraryElement instanceof Device)
                {
                    return (Device) libraryElement;
                }
            }
            catch (LibraryException e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * This method returns a list of configured component types associated with PASscal project file.
     * 
     * @param pascalProject : Instance of {@link ProjectType} class.
     * 
     * @return list of {@link ConfiguredComponentType} instances
     */
    private List<ConfiguredComponentType> getProjectComponents(ProjectType pascalProject)
    {
        SRPType srp = null;
        List<SRPType> srps;
        List<ConfiguredComponentType> componentList;
        List<SRFType> srfs;
        ConfiguredComponentType conf = null;
        Iterator confs;

        componentList = new ArrayList<ConfiguredComponentType>();
        if (pascalProject != null)
        {
            srfs = pascalProject.getSRF();
            for (SRFType srf : srfs)
            {
                srps = srf.getSRP();
                Iterator itr = srps.iterator();
                if (itr != null)
                {
                    while (itr.hasNext())
                    {
                        srp = (SRPType) itr.next();
                        confs = srp.getConfiguredComponent().iterator();
                        while (confs.hasNext())
                        {

                            conf = (ConfiguredComponentType) confs.next();
                            componentList.add(conf);
                        }
                    }
                }
            }
        }
        return componentList;
    }

    /**
     * This method filter the list of PASscal project components provided as parameter based on component list entries present in the component collection.
     * 
     * @param componentList
     * @param projectComponentList
     * 
     * @return Filtered list of {@link ConfiguredComponentType} instances
     */
    private List<ConfiguredComponentType> getProjectComponentToBeAddedToList(ComponentList componentList, List<ConfiguredComponentType> projectComponentList)
    {
        List<ConfiguredComponentType> componetTobeAdded = new ArrayList<ConfiguredComponentType>();
        if (projectComponentList != null && !projectComponentList.isEmpty())
        {
            EList<ListEntry> componentListEntries = componentList.getListEntry();
            // Each project component is checked against the entries as they stood before any
            // additions and against the components already selected, so a device configured
            // twice in the project is added once.
            for (ConfiguredComponentType ctype : projectComponentList)
            {
                if (!isProjectComponentExistInComponentListEntries(ctype, componentListEntries)
                        && !isProjectComponentAlreadySelected(ctype, componetTobeAdded))
                {
                    componetTobeAdded.add(ctype);
                }
            }
        }
        return componetTobeAdded;
    }

    /**
     * This method returns true if a component with the same library and device is already selected.
     * 
     * @param ctype : Instance of {@link ConfiguredComponentType} class.
     * @param selected components already selected for addition
     * 
     * @return True if already selected else false.
     */
    private boolean isProjectComponentAlreadySelected(ConfiguredComponentType ctype, List<ConfiguredComponentType> selected)
    {
        ProjComponentType a = ctype.getProjComponent();
        for (ConfiguredComponentType other : selected)
        {
            ProjComponentType b = other.getProjComponent();
            if (isSameText(a.getDeviceManufacturerName(), b.getDeviceManufacturerName())
                    && isSameText(a.getDeviceLibraryName(), b.getDeviceLibraryName())
                    && isSameText(a.getDeviceLibraryVersion(), b.getDeviceLibraryVersion())
                    && isSameText(a.getSelectedDeviceId(), b.getSelectedDeviceId()))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isSameText(String first, String second)
    {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * This method will validate whether project component instance exists in the component collection.
     * 
     * @param ctype : Instance of {@link ConfiguredComponentType} class.
     * @param componentListEntries
     * 
     * @return True if exists else false.
     */
    private boolean isProjectComponentExistInComponentListEntries(ConfiguredComponentType ctype, EList<ListEntry> componentListEntries)
    {
        if (componentListEntries != null)
        {
            for (ListEntry le : componentListEntries)
            {
                EList<ComponentListEntry> listEntryComponents = le.getComponent();
                if (listEntryComponents != null && !listEntryComponents.isEmpty())
                {
                    for (ComponentListEntry compListEntry : listEntryComponents)
                    {
                        // The lookup is loop-invariant but is repeated for each entry.
                        ProjComponentType projComponent = ctype.getProjComponent();
                        if (this.isProjectComponentExistInComponentListEntry(projComponent, compListEntry))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method will test whether component is present in component list collection.
     * 
     * @param projComponent
     * @param compListEntry
     * 
     * @return True if exists else false.
     */
    private boolean isProjectComponentExistInComponentListEntry(ProjComponentType projComponent,
            ComponentListEntry compListEntry)
    {
        Library library = compListEntry.getLibrary();
        boolean isSameLibrary = isProjectComponentFromSameLibrary(projComponent, library);
        // A device id only counts when manufacturer, library name and version all match, so the
        // same id in another library version is treated as missing.
        if (isSameLibrary)
        {
            EList<com.dravera.ie.pascal.componentlist.Device> devices = compListEntry.getDevice();
            if (devices != null && !devices.isEmpty())
            {
                for (com.dravera.ie.pascal.componentlist.Device device : devices)
                {                   
                    // Case-insensitive match; throws if the device identifier is null.
                    if (device.getDeviceIdentifier().equalsIgnoreCase(projComponent.getSelectedDeviceId()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method will return true if the project component is from same library identified by library attributes.
     * 
     * @param projComponent
     * @param library
     * 
     * @return true if from same library else false.
     */
    private boolean isProjectComponentFromSameLibrary(ProjComponentType projComponent,
            Library library)
    {
        // All three comparisons ignore case, and a null project attribute throws a
        // NullPointerException.
        if (projComponent.getDeviceManufacturerName().equalsIgnoreCase(library.getManufacturer_name()) && projComponent.getDeviceLibraryName().equalsIgnoreCase(library.getLibrary_name())
                && projComponent.getDeviceLibraryVersion().equalsIgnoreCase(library.getLibrary_version()))
        {
            return true;
        }
        return false;
    }

    /**
     * This method overrides {@inheritDoc} method and will perform the desired actions based on the component list event type.
     * 
     * @param event instance of {@link ComponentListEvent} class.
     */
    @Override
    public void handleComponentListEvent(ComponentListEvent event)
    {
        if (event != null)
        {
            switch (event.getType())
            {
                case UPDATE: {
                    Object componentObject = event.getComponentObject();
                    if (componentObject != null && componentObject instanceof ComponentList)
                    {
                        ComponentList componentList = (ComponentList) componentObject;
                        // Only lists marked as risk assessment trigger an export, so edits to
                        // other lists in the view do not rewrite this file.
                        if (componentList.isRiskAssessmentComponentList())
                        {
                            // Always exports the managed collection by name, even if the updated
                            // list is a different risk-assessment list.
                            exportComponentFile(this.componentCollectionName, this.componentCollectionFileName);
                        }
                    }
                }

                    break;

                default:
                    break;
            }
        }
    }
}
