/*
 * Builds and serves the library tree model that the library view shows, using an injected library
 * service as its source of device libraries. Each domain DeviceLibrary becomes a
 * LibraryInformation node under a ManufacturerElement, with function, group, device-set and
 * part-number nodes below it; those nodes are held in a shared manufacturer list and a cached
 * content list. getLibraryContents reloads the service when the configured libraries path changes
 * and rebuilds the tree only while the refresh flag is set, after which user filter preferences
 * are applied to the nodes. Edit, create, delete and lookup requests from dialogs and tree
 * selections are turned into service calls addressed by manufacturer name, library name, version
 * and element name. setLibraryService must be called before any of this, since most methods use
 * the service without a null check.
 */
package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.AttributeType;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.library.service.LibraryUpdateElement;
import com.dravera.ie.pascal.library.service.RequestObject;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.IFunction;
import com.dravera.ie.pascal.library.ui.models.view.InputFunction;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.LogicFunction;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.OutputFunction;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.util.DomainModel2GUI;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.GUI2DomainModel;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryEventHandler;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;

/**
 * Single shared instance reached through getInstance; it listens for library events once a service
 * is set and forwards them to the UI event handler.
 */
@SuppressWarnings ( "all" )
public class LibraryViewManager implements ILibraryEventListener {

    // Lazily created shared instance; getInstance creates it on the first call and returns the
    // same object afterwards.
    private static LibraryViewManager libraryViewManager;

    // Receives every library event except LIBRARY_LOADED, as forwarded by handleLibraryEvent.
    private final LibraryEventHandler eventHandler;

    // Source of all domain libraries and of every create, update and delete operation; it stays
    // null until setLibraryService is called.
    private ILibraryService libraryService;

    // Top-level tree nodes, one per manufacturer name, matched case-insensitively; the list is
    // final and is cleared and refilled on each rebuild, so a reference taken from
    // getAllManufactures sees every later rebuild.
    private final List<ManufacturerElement> allManufactures;

    private List<IFunction> allFunctions;

    /**
     * List of all loaded libraries
     */
    private List<Object> libraryContentList;

    /**
     * keeps the current library path, to identify if library path has to be refreshed
     */
    private String libraryPath = null;

    // One-shot rebuild request; it starts true so the first getLibraryContents call builds the
    // tree, and it is reset to false before each rebuild.
    private boolean refreshLibraryContents = true;

    /**
     * required to indicate that upgrade process is not performed when path is not changed
     */
    private boolean isUpgradeCheckRequired = true;

    private final ApplicationLogger logger = ApplicationLogger.getLogger ( LibraryViewManager.class );

    // Only the singleton path creates instances; the library service is injected later through
    // setLibraryService.
    private LibraryViewManager ( ) {

        this.eventHandler = LibraryEventHandler.getEventHandler ( );
        this.allManufactures = new ArrayList<ManufacturerElement> ( );

    }

    // There is no locking, so the first call decides which instance every later caller gets.
    public static LibraryViewManager getInstance ( ) {

        if ( libraryViewManager == null ) {
            libraryViewManager = new LibraryViewManager ( );

        }

        return libraryViewManager;

    }

    public ILibraryService getLibraryService ( ) {

        return this.libraryService;

    }

    // Appends nodes to allManufactures without clearing it first, so a caller that rebuilds must
    // clear that list beforehand, as getLoadedLibraryContents does through clearAllLibs; with no
    // service set it does nothing.
    public void buidLibraryComponents ( ) throws LibraryException {

        if ( this.libraryService != null ) {
            List<Object> libraries = this.libraryService.getAllLibraries ( );
            for ( Object library : libraries ) {
                DeviceLibrary lib = (DeviceLibrary) library;
                // Each node copies the identity fields of its library (DB file name, manufacturer
                // name, version, editable flag, type) so that later service calls can address the
                // library from the node alone.
                LibraryInformation libInformation = new LibraryInformation ( lib.getManufacturer ( ).getDBFileName ( ), lib.getManufacturer ( ).getName ( ), lib.getManufacturer ( ).getVersion ( ), lib.isEditable ( ), lib.getLibraryType ( ) );
                setLibraryDescription ( libInformation, lib.getManufacturer ( ) );
                // Libraries whose manufacturer names differ only in case share one node; for
                // example "Maker" and "MAKER" give a single ManufacturerElement holding two
                // LibraryInformation entries.
                ManufacturerElement manufacturer = getExistingManufacturer ( lib.getManufacturer ( ).getName ( ) );
                if ( manufacturer != null ) {
                    manufacturer.addLibraryInformation ( libInformation );
                    libInformation.setParent ( manufacturer );
                }
                else {
                    manufacturer = new ManufacturerElement ( lib.getManufacturer ( ).getName ( ), libInformation );
                    manufacturer.setParent ( manufacturer );
                    addToManufactures ( manufacturer );
                }
                // Function nodes are built after the library node is attached, so their parent
                // chain is complete when groups are added beneath them.
                buildFunctions ( lib, libInformation );
            }
        }

    }

    // Linear scan with a case-insensitive name match; returns null when no node exists yet, which
    // tells the caller to create one.
    private ManufacturerElement getExistingManufacturer ( String manufacturerName ) {

        for ( ManufacturerElement manu : this.allManufactures ) {
            if ( manu.getName ( ).equalsIgnoreCase ( manufacturerName ) ) {
                return manu;
            }
        }
        return null;
    }

    private void addToManufactures ( ManufacturerElement manufacturer ) {

        this.allManufactures.add ( manufacturer );

    }

    // Libraries with no device set or an empty device list keep only their library node, with no
    // functions beneath it.
    private void buildFunctions ( DeviceLibrary lib, LibraryInformation libInformation ) {

        DeviceSet deviceSet = lib.getManufacturer ( ).getDevices ( );
        if ( deviceSet == null || deviceSet.getDevice ( ) == null || deviceSet.getDevice ( ).isEmpty ( ) ) {
            return;
        }
        EList<Device> deviceList = deviceSet.getDevice ( );
        for ( Device device : deviceList ) {

            List<FunctionElement> functions = getFunctions ( device, libInformation );

            // The group name is resolved in the library's own language, and that localized name is
            // what groups are matched by in buidGroups.
            String groupName = DeviceModelUtil.getGroup ( lib.getManufacturer ( ).getLanguage ( ), device.getGroup ( ) );

            buidGroups ( lib.getManufacturer ( ).getLanguage ( ), libInformation, functions, groupName, device );

        }

    }

    // A device is placed under each function node its use cases map to, and a new DeviceSetElement
    // is created each time, so a device with both an input and an output use case shows up in two
    // branches as separate node objects.
    private void buidGroups ( Language language, LibraryInformation libInformation, List<FunctionElement> functions, String groupName, Device device ) {

        for ( FunctionElement function : functions ) {
            // An existing group with the same localized name is reused, so devices of one group
            // under one function collect in a single Group node.
            Group group = function.getGroup ( groupName );
            if ( group != null ) {
                updateGroup ( language, group, device );
            }
            else {
                createNewGroup ( language, libInformation, groupName, function, device );
            }

        }

    }

    // New group node that inherits the library's identity fields and holds the device as its first
    // device set.
    private void createNewGroup ( Language language, LibraryInformation libInformation, String groupName, FunctionElement function, Device device ) {

        // Devices without a group get the Undefined message as their key, while the display name
        // still comes from the localized groupName.
        Group group = new Group ( ( device.getGroup ( ) != null ? device.getGroup ( ).getKey ( ) : LibraryMessages.LibraryTree_LibraryElement_Undefined ), groupName, libInformation.getManufacturerName ( ), libInformation.getLibraryVersion ( ), libInformation.getName ( ), libInformation.isEditable ( ) );
        DeviceSetElement deviceSet = createDeviceSet ( language, group, device );
        group.addDeviceSet ( deviceSet );
        group.setParent ( function );
        function.addToGroupList ( group );

    }

    private void updateGroup ( Language language, Group group, Device device ) {

        DeviceSetElement newDeviceSet = createDeviceSet ( language, group, device );
        group.addDeviceSet ( newDeviceSet );

    }

    // The device-set node takes its manufacturer, version, library name and editable flag from the
    // group rather than from the library node.
    private DeviceSetElement createDeviceSet ( Language language, Group group, Device device ) {

        DeviceSetElement deviceSet = new DeviceSetElement ( language, device, group.getManufacturerName ( ), group.getLibraryVersion ( ), group.getLibraryName ( ), group.isEditable ( ) );
        deviceSet.setParent ( group );
        return deviceSet;

    }

    // Returns the function nodes of the library matching the device's use cases, creating each
    // function node in the library at most once and reusing it later.
    private List<FunctionElement> getFunctions ( Device device, LibraryInformation libInformation ) {

        UseCases useCases = device.getUseCases ( );
        List<UseCase> usecases = useCases.getUseCase ( );
        List<FunctionElement> functionsList = new ArrayList<FunctionElement> ( );
        for ( UseCase usecase : usecases ) {
            Function function = usecase.getFunction ( );
            // The three checks are independent, so a single use case that is both input and output
            // contributes two entries to the result.
            if ( function.isInputFunction ( ) ) {
                // Function nodes are per library, not per device: the first device needing an
                // input node creates it and later devices reuse it; if two use cases of one device
                // are both input, the input node appears twice in the result and buidGroups adds
                // the device to that group twice.
                FunctionElement inputFunction = libInformation.getFunction ( FunctionType.INPUT );
                if ( inputFunction == null ) {
                    InputFunction inputFunc = new InputFunction ( );
                    libInformation.addFuntion ( inputFunc );
                    inputFunc.setParent ( libInformation );
                    functionsList.add ( inputFunc );
                }
                else {
                    inputFunction.setParent ( libInformation );
                    functionsList.add ( inputFunction );
                }

            }
            if ( function.isOutputFunction ( ) ) {
                FunctionElement outputFunction = libInformation.getFunction ( FunctionType.OUTPUT );
                if ( outputFunction == null ) {
                    OutputFunction outputFunct = new OutputFunction ( );
                    libInformation.addFuntion ( outputFunct );
                    outputFunct.setParent ( libInformation );
                    functionsList.add ( outputFunct );
                }
                else {
                    outputFunction.setParent ( libInformation );
                    functionsList.add ( outputFunction );
                }

            }
            if ( function.isLogicFunction ( ) ) {
                FunctionElement logicFunction = libInformation.getFunction ( FunctionType.LOGIC );
                if ( logicFunction == null ) {
                    LogicFunction logicFunc = new LogicFunction ( );
                    libInformation.addFuntion ( logicFunc );
                    logicFunc.setParent ( libInformation );
                    functionsList.add ( logicFunc );
                }
                else {
                    logicFunction.setParent ( libInformation );

                    functionsList.add ( logicFunction );
                }

            }
        }
        return functionsList;

    }

    // Also registers this manager with the service for library events; nothing here unsubscribes a
    // previously set service.
    public void setLibraryService ( ILibraryService libraryService ) {

        this.libraryService = libraryService;
        if ( this.libraryService != null ) {
            this.libraryService.subscribeToLibraryEvents ( this );
        }
    }

    // Returns the live list itself, which rebuilds clear and refill.
    public List<ManufacturerElement> getAllManufactures ( ) {

        return this.allManufactures;
    }

    // The service reload and the tree rebuild are separate: a changed path reloads the service,
    // but the cached tree is rebuilt only while the refresh flag is set, and otherwise the cached
    // list comes back unchanged.
    @SuppressWarnings ( "static-access" )
    public List<Object> getLibraryContents ( ) throws LibraryException {

        if ( this.libraryService != null ) {
            // isReloadAllLibraries also records the new path and sets the upgrade-check flag, so
            // it must run exactly once per call here.
            if ( isReloadAllLibraries ( ) ) {
                this.libraryService.loadLibraries ( PAScalCommonUtil.getLibrariesPath ( ) );
            }
        }
        if ( refreshLibContents ( ) ) {
            // The flag is cleared before the rebuild, so a failed rebuild is not retried on the
            // next call; getLoadedLibraryContents then leaves an empty list.
            setRefreshLibraryContents ( false );
            getLoadedLibraryContents ( );
        }
        return this.libraryContentList;
    }

    private boolean refreshLibContents ( ) {

        return this.refreshLibraryContents;
    }

    // Compares the configured path case-insensitively with the last path loaded; for example a
    // stored "C:\Libs" and a new "c:\libs" count as unchanged. A null configured path never
    // triggers a reload.
    private boolean isReloadAllLibraries ( ) {

        String path = PAScalCommonUtil.getLibrariesPath ( );
        // On a changed path the new path is remembered, so the next call with the same path
        // returns false.
        if ( path != null && !path.equalsIgnoreCase ( this.libraryPath ) ) {
            this.libraryPath = path;
            this.isUpgradeCheckRequired = true;
            return true;
        }
        // Any call that finds the path unchanged clears the upgrade-check flag, so
        // isUpgradeCheckRequired reports only the result of the most recent check.
        isUpgradeCheckRequired = false;
        return false;
    }

    public boolean isUpgradeCheckRequired ( ) {

        return isUpgradeCheckRequired;
    }

    // Always rebuilds from the service, whatever the refresh flag says, and replaces the cached
    // list with a new one.
    @SuppressWarnings ( "static-access" )
    public List<Object> getLoadedLibraryContents ( ) {

        // Clearing comes first because buidLibraryComponents only appends; without it every
        // rebuild would duplicate library entries under existing manufacturers.
        clearAllLibs ( );
        try {
            buidLibraryComponents ( );
            this.libraryContentList = new ArrayList<Object> ( );
            // The content list holds what LibraryList keeps from the freshly built manufacturers,
            // not allManufactures itself.
            this.libraryContentList.addAll ( LibraryList.getInstance ( ).getUniqueLibraries ( this.allManufactures ) );
            // The user's saved filter preferences are applied to every rebuilt node, so a rebuild
            // never shows nodes unfiltered.
            applyFilters ( FilterUtil.getInstance ( ).getUserPrefLibraryFilters ( ) );
        }
        catch ( LibraryException e ) {
            logger.logError ( "Exception while building the library contents ", e );
            // On failure both the manufacturers and the content list are emptied, so the view
            // shows nothing rather than a half-built tree.
            this.allManufactures.clear ( );
            this.libraryContentList = new ArrayList<Object> ( );
        }
        return this.libraryContentList;
    }

    // Uses the libraries currently displayed and passes the name of every element type as the
    // filter set; the elements collected skip function and group nodes, so only manufacturer,
    // library, device-set and part-number nodes receive it. Returns null when LibraryList has no
    // displayed libraries.
    public List<Object> getNonFilteredLibraryContents ( ) throws LibraryException {

        List<Object> libraryList = LibraryList.getInstance ( ).getDisplayedLibraries ( );
        if ( libraryList != null ) {
            List<Object> libraryElementList = getAllNonFilterableElements ( libraryList );
            String[] filters = { LibraryElementType.ManufacturerElement.toString ( ), LibraryElementType.LibraryInformation.toString ( ), LibraryElementType.FunctionElement.toString ( ), LibraryElementType.Group.toString ( ), LibraryElementType.DeviceSetElement.toString ( ), LibraryElementType.PartNumber.toString ( ), LibraryElementType.ShowArchive.toString ( ), LibraryElementType.UseCase.toString ( ) };
            applyFiltersToLibraryContents ( filters, libraryElementList );
            return libraryList;
        }
        return null;
    }

    // Same traversal as getNonFilteredLibraryContents but with caller-supplied filter names; the
    // filters change the node objects in place and the same displayed list is returned.
    public List<Object> getCustomFilteredLibraryContents ( String[] filters ) throws LibraryException {

        List<Object> libraryList = LibraryList.getInstance ( ).getDisplayedLibraries ( );
        if ( libraryList != null ) {
            List<Object> libraryElementList = getAllNonFilterableElements ( libraryList );
            applyFiltersToLibraryContents ( filters, libraryElementList );
            return libraryList;
        }
        return null;
    }

    // Empties the shared manufacturer list and drops the cached content list.
    private void clearAllLibs ( ) {

        this.allManufactures.clear ( );
        if ( libraryContentList == null || libraryContentList.isEmpty ( ) ) {
            return;
        }
        // The old content list is emptied in place before it is dropped, so any list handed out
        // earlier by getLibraryContents becomes empty as well.
        libraryContentList.clear ( );
        libraryContentList = null;

    }

    public List<IFunction> getAllFunctions ( ) {

        return this.allFunctions;
    }

    // Every filterable node of the user-selected libraries gets the same filter names; nodes that
    // are not IFilterable are passed over.
    public void applyFilters ( String[] filters ) {

        List<Object> allLibraryElements = getAllFilterableElements ( );
        if ( allLibraryElements == null || allLibraryElements.isEmpty ( ) ) {
            return;
        }
        for ( Object libElement : allLibraryElements ) {
            if ( libElement instanceof IFilterable ) {
                IFilterable element = (IFilterable) libElement;
                element.applyFilter ( filters );
            }
        }
    }

    // Flattens the user-selected libraries depth first: manufacturer, then each library, function,
    // group and device set, each followed by the part numbers of that device set.
    private List<Object> getAllFilterableElements ( ) {

        List<Object> allLibElements = new ArrayList<Object> ( );
        // Every entry is cast to ManufacturerElement, so LibraryList must hold only manufacturer
        // nodes here.
        List<?> librarys = LibraryList.getInstance ( ).getUserSelectedLibraries ( );
        for ( Object mnf : librarys ) {
            ManufacturerElement manu = (ManufacturerElement) mnf;
            allLibElements.add ( manu );
            for ( LibraryInformation libinfo : manu.getLibraryInfoList ( ) ) {
                allLibElements.add ( libinfo );
                for ( FunctionElement func : libinfo.getFunctionList ( ) ) {
                    allLibElements.add ( func );
                    for ( Group grp : func.getGroupList ( ) ) {
                        allLibElements.add ( grp );
                        for ( DeviceSetElement deviceSet : grp.getDeviceSets ( ) ) {
                            allLibElements.add ( deviceSet );
                            allLibElements.addAll ( deviceSet.getPartNumbers ( ) );
                        }
                    }
                }
            }
        }
        return allLibElements;
    }

    // Like getAllFilterableElements but on a given list, and it leaves function and group nodes
    // out of the result while still walking through them to reach device sets and part numbers.
    private List<Object> getAllNonFilterableElements ( List<Object> libraryList ) {

        List<Object> allLibElements = new ArrayList<Object> ( );
        for ( Object mnf : libraryList ) {
            ManufacturerElement manu = (ManufacturerElement) mnf;
            allLibElements.add ( manu );
            for ( LibraryInformation libinfo : manu.getLibraryInfoList ( ) ) {
                allLibElements.add ( libinfo );
                for ( FunctionElement func : libinfo.getFunctionList ( ) ) {
                    for ( Group grp : func.getGroupList ( ) ) {
                        for ( DeviceSetElement deviceSet : grp.getDeviceSets ( ) ) {
                            allLibElements.add ( deviceSet );
                            allLibElements.addAll ( deviceSet.getPartNumbers ( ) );
                        }
                    }
                }
            }
        }
        return allLibElements;
    }

    // An empty or null list is a no-op; otherwise each IFilterable element applies the filter
    // names itself.
    public void applyFiltersToLibraryContents ( String[] filters, List<Object> libraryElements ) {

        if ( libraryElements == null || libraryElements.isEmpty ( ) ) {
            return;
        }
        for ( Object libElement : libraryElements ) {
            if ( libElement instanceof IFilterable ) {
                IFilterable element = (IFilterable) libElement;
                element.applyFilter ( filters );
            }
        }
    }

    // Replaces the whole manufacturer content of an existing library with the dialog model, then
    // stores the library constants.
    public void updateLibrary ( Manufacturer manufacturer ) throws LibraryException {

        // A throwaway LibraryInformation built from the dialog model serves only as the address of
        // the library in the service.
        LibraryElement libraryInformation = getLibraryInformation ( manufacturer );
        DeviceLibrary deviceLibrary = (DeviceLibrary) getLibraryElement ( libraryInformation, ElementType.LIBRARY );
        deviceLibrary.setManufacturer ( (com.dravera.ie.pascal.library.Manufacturer) GUI2DomainModel.getManufacturer ( manufacturer ) );
        updateLibraryElement ( libraryInformation, ElementType.LIBRARY, deviceLibrary );
        // Constants are written only after the service update returns, so a failed update leaves
        // them unchanged.
        LibraryCommonUtil.writeLibraryConstants ( manufacturer.getManufacturerName ( ), manufacturer.getDbFileName ( ), manufacturer.getVersion ( ), manufacturer.getConstraints ( ) );
    }

    // Moves a library to new identity fields by creating a new library, copying resources, then
    // deleting the old one.
    public void updateLibrary ( Manufacturer originalManufacturer, Manufacturer manufacturer ) throws LibraryException, IOException {

        LibraryElement libraryInformation = getLibraryInformation ( originalManufacturer );
        DeviceLibrary originalDeviceLibrary = (DeviceLibrary) getLibraryElement ( libraryInformation, ElementType.LIBRARY );
        com.dravera.ie.pascal.library.Manufacturer newManufacturer = (com.dravera.ie.pascal.library.Manufacturer) GUI2DomainModel.getManufacturer ( manufacturer );
        // If creation fails the method stops here and the original library is left untouched.
        this.libraryService.createLibrary ( newManufacturer );
        // Resource folders are copied while the original still exists; deleting before this step
        // would leave nothing to copy from.
        LibraryCopyCutPasteManager.getInstance ( ).copyResourceFolders ( originalDeviceLibrary.getManufacturer ( ), newManufacturer );
        // The original is removed last, using the address built from originalManufacturer, not
        // from the new model.
        this.libraryService.deleteLibraryElement ( libraryInformation.getManufacturerName ( ), libraryInformation.getLibraryName ( ), libraryInformation.getLibraryVersion ( ), ElementType.LIBRARY, libraryInformation.getName ( ) );
    }

    // Adds the dialog's devices to the stored library, then writes the whole library back and
    // stores its constants.
    public void addDevicesToLibrary ( Manufacturer manufacturer ) throws LibraryException {

        LibraryElement libraryInformation = getLibraryInformation ( manufacturer );
        DeviceLibrary libraryElement = (DeviceLibrary) getLibraryElement ( libraryInformation, ElementType.LIBRARY );
        List<com.dravera.ie.pascal.library.ui.models.dialogs.Device> newDevices = new LinkedList<com.dravera.ie.pascal.library.ui.models.dialogs.Device> ( );
        for ( com.dravera.ie.pascal.library.ui.models.dialogs.Device newDevice : manufacturer.getDeviceSet ( ).getDevices ( ) ) {
            // Only devices marked editable in the dialog model are added; the other devices of the
            // dialog are skipped.
            if ( newDevice.isEditable ( ) )
                newDevices.add ( newDevice );
        }
        GUI2DomainModel.addDevices ( libraryElement.getManufacturer ( ), newDevices );

        updateLibraryElement ( libraryInformation, ElementType.LIBRARY, libraryElement );
        LibraryCommonUtil.writeLibraryConstants ( manufacturer.getManufacturerName ( ), manufacturer.getDbFileName ( ), manufacturer.getVersion ( ), manufacturer.getConstraints ( ) );
    }

    public void createLibrary ( Manufacturer manufacturer ) throws LibraryException {

        this.libraryService.createLibrary ( GUI2DomainModel.getManufacturer ( manufacturer ) );
        LibraryCommonUtil.writeLibraryConstants ( manufacturer.getManufacturerName ( ), manufacturer.getDbFileName ( ), manufacturer.getVersion ( ), manufacturer.getConstraints ( ) );
    }

    public boolean isLibraryExist ( String manufacturerName, String libraryName, String libraryVersion ) throws LibraryException {

        return this.libraryService.isLibraryExist ( manufacturerName, libraryName, libraryVersion );
    }

    // Returns distinct manufacturer names; the set is case-sensitive, whereas manufacturer nodes
    // are merged case-insensitively.
    public Set<String> getManufactures ( ) {

        Set<String> manufacters = new HashSet<String> ( );
        if ( getAllManufactures ( ) == null ) {
            return manufacters;
        }
        for ( ManufacturerElement manufacturerElement : getAllManufactures ( ) ) {
            manufacters.add ( manufacturerElement.getManufacturerName ( ) );
        }
        return manufacters;
    }

    // Resolves each library node in the current contents to its domain DeviceLibrary; on a service
    // error the libraries found so far are returned.
    public List<DeviceLibrary> getDisplayedLibraries ( ) {

        List<DeviceLibrary> displayedLibraries = new ArrayList<DeviceLibrary> ( );

        try {
            // getLibraryContents may reload the service and rebuild the tree as a side effect.
            List<Object> libraryContents = getLibraryContents ( );
            if ( libraryContents != null ) {
                for ( Object manuObject : libraryContents ) {
                    ManufacturerElement manufacturer = (ManufacturerElement) manuObject;
                    List<LibraryInformation> libraries = manufacturer.getLibraryInfoList ( );

                    for ( LibraryInformation libInfo : libraries ) {
                        DeviceLibrary libraryElement = (DeviceLibrary) this.libraryService.getLibraryElement ( libInfo.getManufacturerName ( ), libInfo.getName ( ), libInfo.getLibraryVersion ( ), ElementType.LIBRARY, libInfo.getName ( ) );
                        displayedLibraries.add ( libraryElement );
                    }
                }
                return displayedLibraries;
            }
        }
        catch ( LibraryException exception ) {
            // Errors are logged, not thrown, so callers always get a list, possibly empty.
            logger.logError ( "Exception while retreiving the displayed libraries ", exception );
        }
        return displayedLibraries;
    }

    public Set<String> getEditableLibraries ( String manufacturerName ) {

        return getLibraries ( manufacturerName, true );
    }

    public Set<String> getAllLibraries ( String manufacturerName ) {

        return getLibraries ( manufacturerName, false );

    }

    // Returns the DB file names of the manufacturer's libraries, optionally only editable ones; a
    // null name or a service error gives an empty or partial set.
    public Set<String> getLibraries ( String manufacturerName, boolean checkEditable ) {

        Set<String> libs = new HashSet<String> ( );
        if ( manufacturerName == null ) {
            return libs;
        }
        try {
            List<Object> libraries = this.libraryService.getLibrariesByManufacturer ( manufacturerName );
            for ( Object obj : libraries ) {
                DeviceLibrary deviceLibrary = (DeviceLibrary) obj;

                // With checkEditable set, read-only libraries are skipped before the name check.
                if ( checkEditable && !deviceLibrary.isEditable ( ) ) {
                    continue;
                }
                // The service result is matched again by name, case-insensitively.
                if ( manufacturerName.equalsIgnoreCase ( deviceLibrary.getManufacturer ( ).getName ( ) ) ) {
                    libs.add ( deviceLibrary.getManufacturer ( ).getDBFileName ( ) );
                }
            }
        }
        catch ( LibraryException e ) {
            e.printStackTrace ( );
        }
        return libs;
    }

    // A null manufacturer name means all libraries; on a service error an empty list is returned.
    public List<Object> getLibrariesByManufacturer ( String manufacturerName ) {

        List<Object> libs = new ArrayList<Object> ( );

        try {
            if ( manufacturerName != null ) {
                return this.libraryService.getLibrariesByManufacturer ( manufacturerName );
            }
            else {
                return this.libraryService.getAllLibraries ( );
            }
        }
        catch ( LibraryException e ) {
            e.printStackTrace ( );
        }
        return libs;

    }

    // Collects every version of one library across all loaded libraries, matching manufacturer
    // name and DB file name case-insensitively; a null argument gives an empty set.
    public Set<String> getLibraryVersions ( String manufacturerName, String libraryName ) {

        Set<String> versions = new HashSet<String> ( );
        if ( manufacturerName == null || libraryName == null ) {
            return versions;
        }
        try {
            for ( Object obj : this.libraryService.getAllLibraries ( ) ) {
                DeviceLibrary deviceLibrary = (DeviceLibrary) obj;
                if ( manufacturerName.equalsIgnoreCase ( deviceLibrary.getManufacturer ( ).getName ( ) ) && libraryName.equalsIgnoreCase ( deviceLibrary.getManufacturer ( ).getDBFileName ( ) ) ) {
                    versions.add ( deviceLibrary.getManufacturer ( ).getVersion ( ) );
                }
            }
        }
        catch ( LibraryException e ) {
            e.printStackTrace ( );
        }
        return versions;
    }

    // Converts the stored library to a dialog model; a read-only library forces devices read-only
    // too. For example, library read-only and device editable requested gives both false, while
    // library editable keeps the requested device flag.
    public Manufacturer getLibraryElement ( LibraryInformation libInfo, boolean isDeviceEditable ) throws LibraryException {

        DeviceLibrary from = (DeviceLibrary) getLibraryElement ( libInfo, ElementType.LIBRARY );
        boolean isLibraryEditable = from.isEditable ( );
        if ( !isLibraryEditable ) {
            isDeviceEditable = isLibraryEditable;
        }
        return DomainModel2GUI.getManufacturerUIModel ( from.getManufacturer ( ), isLibraryEditable, isDeviceEditable );
    }

    // Builds a dialog model for the named device set; for an editable library the library's other
    // devices are appended after it.
    public Manufacturer getDeviceSetElement ( LibraryInformation libInfo, String elName ) throws LibraryException {

        EList<Device> fromDevices = (EList<Device>) getLibraryElement ( libInfo, ElementType.DEVICESET, elName );
        DeviceLibrary deviceLibrary = (DeviceLibrary) getLibraryElement ( libInfo, ElementType.LIBRARY, libInfo.getName ( ) );

        com.dravera.ie.pascal.library.Manufacturer manufacturer = deviceLibrary.getManufacturer ( );
        Language language = manufacturer.getLanguage ( );
        Manufacturer toManufacturer = DomainModel2GUI.getManufacturerUIModel ( deviceLibrary );
        com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet deviceSetUIModel = DomainModel2GUI.getDeviceSetUIModel ( language, elName, toManufacturer, fromDevices, deviceLibrary.isEditable ( ) );
        // Other devices are added only for editable libraries, and they are converted with the
        // editable argument set to false.
        if ( deviceLibrary.isEditable ( ) ) {
            EList<Device> otherDevicesFromLibrary = LibraryElementUtil.getOtherDevicesFromLibrary ( deviceLibrary, elName );
            if ( !otherDevicesFromLibrary.isEmpty ( ) ) {
                // The extra devices use the same set name and manufacturer model, so they land in
                // the one device set list, after the named set's devices.
                com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet otherDeviceSet = DomainModel2GUI.getDeviceSetUIModel ( language, elName, toManufacturer, otherDevicesFromLibrary, false );
                deviceSetUIModel.getDevices ( ).addAll ( otherDeviceSet.getDevices ( ) );
            }
        }
        toManufacturer.setDeviceSet ( deviceSetUIModel );

        return toManufacturer;
    }

    public Manufacturer getDeviceSetElement ( LibraryInformation libInfo, DeviceSetElement deviceSetElement ) throws LibraryException {

        return getDeviceSetElement ( libInfo, deviceSetElement.getName ( ) );
    }

    @Override
    public void handleLibraryEvent ( LibraryEvent event ) {

        // LIBRARY_LOADED events are not forwarded to the event handler; every other event type is.
        if ( !event.getType ( ).equals ( LibraryEventType.LIBRARY_LOADED ) ) {
            this.eventHandler.processEvents ( event );
        }

    }

    // Setting true makes the next getLibraryContents call rebuild the tree from the service.
    public void setRefreshLibraryContents ( boolean refresh ) {

        this.refreshLibraryContents = refresh;

    }

    // Delegates to the service; this needs a service to be set.
    public boolean isUpgradeOfLibrariesRequired ( ) {

        return this.libraryService.isUpgradeOfLibrariesRequired ( );
    }

    public void upgradeLibraries ( IProgressMonitor monitor, String path ) throws LibraryException {

        this.libraryService.upgradeLibraries ( monitor, path, LibraryFileType.PAScalLibFile );
    }

    // Loads from the given path directly, without updating the path tracked by
    // isReloadAllLibraries.
    public boolean loadLibraries ( String path ) throws LibraryException {

        return this.libraryService.loadLibraries ( path );
    }

    // Builds a detached address node from the dialog model's DB file name, manufacturer name,
    // version and editable flag; it is not linked into the tree.
    public LibraryElement getLibraryInformation ( Manufacturer manufacturer ) {

        LibraryInformation libInformation = new LibraryInformation ( manufacturer.getDbFileName ( ), manufacturer.getManufacturerName ( ), manufacturer.getVersion ( ), manufacturer.isEditable ( ) );
        libInformation.setDescription ( manufacturer.getInformation ( ).getText ( ) );
        return libInformation;
    }

    // Single-element delete; service errors are printed and swallowed, so callers cannot tell that
    // it failed.
    public void deleteLibraryElement ( LibraryElement libraryElement, ElementType elementType ) {

        try {
            this.libraryService.deleteLibraryElement ( libraryElement.getManufacturerName ( ), libraryElement.getLibraryName ( ), libraryElement.getLibraryVersion ( ), elementType, libraryElement.getName ( ) );
        }
        catch ( LibraryException e ) {

            e.printStackTrace ( );
        }
    }

    // Deletes all given elements in one service request; a service error is rethrown unchecked as
    // IllegalStateException, unlike the single-element overload.
    public void deleteLibraryElement ( List<LibraryElement> libraryElements, ElementType elementType ) {

        List<RequestObject> requests = new ArrayList<RequestObject> ( );
        for ( LibraryElement libraryElement : libraryElements ) {
            RequestObject request = new RequestObject ( libraryElement.getManufacturerName ( ), libraryElement.getLibraryName ( ), libraryElement.getLibraryVersion ( ), elementType, libraryElement.getName ( ) );
            requests.add ( request );
        }
        try {
            this.libraryService.deleteLibraryElement ( requests );
        }
        catch ( LibraryException e ) {

            throw new IllegalStateException ( e );
        }
    }

    // Manufacturer nodes give null without calling the service, because they carry no single
    // library address.
    public Object getLibraryElement ( LibraryElement libraryElement, ElementType elementType, String elementName ) throws LibraryException {

        if ( libraryElement instanceof ManufacturerElement ) {
            return null;
        }
        return this.libraryService.getLibraryElement ( libraryElement.getManufacturerName ( ), libraryElement.getLibraryName ( ), libraryElement.getLibraryVersion ( ), elementType, elementName );
    }

    // Uses the node's own name as the element name, which for a library node selects the library
    // itself.
    protected Object getLibraryElement ( LibraryElement libraryElement, ElementType elementType ) throws LibraryException {

        return getLibraryElement ( libraryElement, elementType, libraryElement.getName ( ) );
    }

    protected void updateLibraryElement ( LibraryElement libraryElement, ElementType elementType, EObject object ) throws LibraryException {

        this.libraryService.updateLibraryElement ( libraryElement.getManufacturerName ( ), libraryElement.getLibraryName ( ), libraryElement.getLibraryVersion ( ), elementType, object );
    }

    // Looks up the stored device by part id and sends the attribute map with it to the service; a
    // service error is rethrown as IllegalStateException.
    public void updateLibraryElementAttributes ( LibraryElement libraryElement, LibraryElementType elementType, Map<AttributeType, Object> atributeMap ) {

        switch ( elementType ) {
            case PartNumber:
                PartNumber part = (PartNumber) libraryElement;
                try {
                    Object libObject = getLibraryElement ( libraryElement, ElementType.DEVICE, part.getId ( ) );
                    LibraryUpdateElement updateElement = new LibraryUpdateElement ( libObject, atributeMap );
                    this.libraryService.updateLibraryElement ( libraryElement.getManufacturerName ( ), libraryElement.getLibraryName ( ), libraryElement.getLibraryVersion ( ), ElementType.DEVICE, updateElement );
                }
                catch ( LibraryException e ) {
                    throw new IllegalStateException ( e );
                }
                break;

            // Element types other than PartNumber are ignored without error.
            default:
                break;
        }
    }

    // The file type string is mapped to a LibraryFileType by name before import.
    public void importLibrary ( String fileType, String _libraryPathText ) throws LibraryException {

        this.libraryService.importFile ( _libraryPathText, LibraryFileType.getByName ( fileType ) );

    }

    private void setLibraryDescription ( LibraryInformation libInformation, com.dravera.ie.pascal.library.Manufacturer manufacturer ) {

        String librayDescription = ManufacturerModelUtil.getInformation ( manufacturer.getLanguage ( ), manufacturer.getInformation ( ) );
        libInformation.setDescription ( librayDescription );
    }

    // Turns a tree selection into library nodes, dropping duplicates that come from the same
    // device appearing under several functions.
    @SuppressWarnings ( "unchecked" )
    public List<LibraryElement> getSelectionFromTreeSelection ( TreeSelection selection ) {

        List<LibraryElement> libraryElements = new ArrayList<LibraryElement> ( );
        // When the element count equals the path count each path ends in its own element, so the
        // elements can be taken as they are; otherwise paths are walked one by one with duplicates
        // filtered.
        if ( selection.size ( ) == selection.getPaths ( ).length ) {
            for ( Iterator it = selection.iterator ( ); it.hasNext ( ); ) {
                libraryElements.add ( (LibraryElement) it.next ( ) );
            }
        }
        else {
            // The order of the paths decides which copy of a duplicate is kept: the first path
            // reaching it wins.
            for ( TreePath path : selection.getPaths ( ) ) {
                LibraryElement lastLibraryElementSegment = (LibraryElement) path.getLastSegment ( );
                if ( isLastSegmentPartOfSelection ( libraryElements, lastLibraryElementSegment ) ) {
                    libraryElements.add ( lastLibraryElementSegment );
                }
            }
        }
        return libraryElements;

    }

    /**
     * Returns false if the given segment duplicates an element already collected from another tree path.
     */
    private boolean isLastSegmentPartOfSelection ( List<LibraryElement> treePathLibraryElements, LibraryElement lastLibraryElementSegment ) {

        // Returns false on the first collected element that makes the new segment a duplicate;
        // only device-set and part-number pairs are compared, so any other node type is always
        // added.
        for ( LibraryElement treePathLibraryElement : treePathLibraryElements ) {
            if ( treePathLibraryElement.getElementType ( ).equals ( LibraryElementType.DeviceSetElement ) && lastLibraryElementSegment instanceof DeviceSetElement ) {
                DeviceSetElement treePathDeviceSetElement = (DeviceSetElement) treePathLibraryElement;
                DeviceSetElement lastDeviceSetElement = (DeviceSetElement) lastLibraryElementSegment;
                if ( treePathDeviceSetElement.equals ( lastDeviceSetElement ) ) {
                    Group treePathGroup = (Group) treePathDeviceSetElement.getParent ( );
                    Group lastDeviceGroup = (Group) lastDeviceSetElement.getParent ( );
                    FunctionElement treePathFunction = (FunctionElement) treePathGroup.getParent ( );
                    FunctionElement lastDeviceFunction = (FunctionElement) lastDeviceGroup.getParent ( );
                    // Equal device sets count as duplicates when they sit in groups of the same
                    // name and under the same function type.
                    if ( treePathGroup.getName ( ).equals ( lastDeviceGroup.getName ( ) ) ) {
                        if ( treePathFunction.getType ( ).equals ( lastDeviceFunction.getType ( ) ) ) {
                            return false;
                        }
                        else if ( !FilterUtil.getInstance ( ).isEnabled ( LibraryElementType.PartNumber.toString ( ) ) ) {
                            return false;
                        }
                        else {
                            List<PartNumber> treePathPartNumbers = treePathDeviceSetElement.getPartNumbers ( );
                            List<PartNumber> lastDeviceSetPartNumbers = lastDeviceSetElement.getPartNumbers ( );
                            // With part numbers shown, the copies are duplicates only if the lists
                            // are the same size and each collected part number has an equal in the
                            // new list; for example [P1, P2] against [P2, P1] is a duplicate, [P1]
                            // against [P1, P2] is not.
                            if ( treePathPartNumbers.size ( ) == lastDeviceSetPartNumbers.size ( ) ) {
                                boolean isPartNumbersSame = true;
                                for ( PartNumber treePathPartNumber : treePathPartNumbers ) {
                                    boolean foundMatch = false;
                                    for ( PartNumber lastDeviceSetPartNumber : lastDeviceSetPartNumbers ) {
                                        if ( treePathPartNumber.equals ( lastDeviceSetPartNumber ) ) {
                                            foundMatch = true;
                                        }
                                    }
                                    if ( !foundMatch ) {
                                        isPartNumbersSame = false;
                                        break;
                                    }
                                }
                                if ( isPartNumbersSame ) {
                                    return false;
                                }
                            }
                        }
                    }

                }
            }
            else if ( treePathLibraryElement.getElementType ( ).equals ( LibraryElementType.PartNumber ) && lastLibraryElementSegment instanceof PartNumber ) {
                // Part numbers are duplicates when they are equal, whatever device set or path
                // they came from.
                PartNumber treePathPartNumber = (PartNumber) treePathLibraryElement;
                PartNumber lastPartNumber = (PartNumber) lastLibraryElementSegment;
                if ( treePathPartNumber.equals ( lastPartNumber ) ) {
                    return false;
                }
            }
        }
        return true;
    }

    // Finds the tree's LibraryInformation for a dialog model, or null if none matches.
    @SuppressWarnings ( "rawtypes" )
    public LibraryElement getLibraryElement ( Manufacturer manufacturer ) {

        // getLoadedLibraryContents rebuilds the whole tree and reapplies filters on every call, so
        // this lookup is costly and replaces the cached content list.
        for ( Object o : getLoadedLibraryContents ( ) ) {
            if ( o instanceof ManufacturerElement ) {
                ManufacturerElement manufacturerElement = (ManufacturerElement) o;
                for ( Object lo : manufacturerElement.getLibraryInfoList ( ) ) {
                    LibraryInformation li = (LibraryInformation) lo;
                    // The first library node that LibraryElementUtil counts as the same library is
                    // returned; later matches are ignored.
                    if ( LibraryElementUtil.isSameLibrary ( li, manufacturer ) ) {
                        return li;
                    }
                }
            }
        }
        return null;

    }

}
