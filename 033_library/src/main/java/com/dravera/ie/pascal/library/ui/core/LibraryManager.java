/*
 * Serves as one shared entry point through which UI code reaches a library service to read,
 * import, export, filter and validate device libraries. The service is injected through
 * setLibraryService and stays null until then, so every method that calls it needs that binding to
 * have happened first. Device queries fetch a device set from the service by manufacturer name,
 * library name and version. They then either deep-copy those devices into a new, detached library,
 * or filter them against a Criteria built from the enabled view filters and the device set's
 * parent group and function. Service failures in the query methods are logged and turned into
 * empty or null results, while import, export and getManufactureElementFromLibrary let
 * LibraryException reach the caller.
 */
package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.DeviceSetModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;
import com.dravera.ie.pascal.library.validation.LibraryValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * LibraryManager class is the central point of the library management system.
 * Any library related operation, this class should be referenced.
 * 
 */
public class LibraryManager implements ILibraryConstants
{
    
    /**
     * Singleton instance of LibraryManager
     */
    private static LibraryManager LibraryManager;
    
    private final ApplicationLogger logger = ApplicationLogger
            .getLogger(LibraryManager.class);
    
    /**
     * Set from outside through setLibraryService, normally by LibraryServiceConsumer; it is null
     * before binding and after unbinding, and any method here that calls the service then throws
     * NullPointerException.
     */
    private ILibraryService libraryService;
    
    private LibraryManager()
    {
    }
    
    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * every caller sees the one bound service.
     */
    public static LibraryManager getInstance()
    {
        if (null == LibraryManager)
        {
            LibraryManager = new LibraryManager();
        }
        return LibraryManager;
    }
    
    /**
     * get instance of the libraryService used to perform the library operations
     * 
     * @return libraryService instance
     */
    public ILibraryService getLibraryService()
    {
        return libraryService;
    }
    
    /**
     * setLibraryService used to set the LibraryService to display library
     * information
     */
    public void setLibraryService(final ILibraryService libraryService)
    {
        this.libraryService = libraryService;
    }
    
    /**
     * getManufactureElementFromLibrary used to get ManufacturerElement from the
     * given library
     * 
     */
    
    public ManufacturerElement getManufactureElementFromLibrary(
            final DeviceLibrary library) throws LibraryException
    {
        // A new LibraryUIObject is built on each call, so the element reflects the library as it
        // is now and nothing is cached between calls.
        final LibraryUIObject libraryUIObject = new LibraryUIObject(library);
        return libraryUIObject.getManufacturerElement();
    }
    
    /**
     * Collects deep copies, made with EcoreUtil.copy, of every device in the named device sets of
     * one library, so later edits to the returned devices leave the service's own objects
     * untouched. A null or empty deviceSets list gives an empty list. A set whose lookup throws is
     * logged and skipped while the other sets are still read, and a lookup result that is not a
     * List adds nothing.
     */
    private EList<Device> getDevicesFromDeviceSets(String manufacturerName,
            String libraryName, String libraryVersion,
            List<DeviceSetElement> deviceSets)
    {
        EList<Device> list = new BasicEList<Device>();
        
        if ((null == deviceSets) || deviceSets.isEmpty())
        {
            return list;
        }
        
        for (DeviceSetElement deviceSet : deviceSets)
        {
            try
            {
                Object devicesObj = libraryService.getLibraryElement(
                        manufacturerName, libraryName, libraryVersion,
                        ElementType.DEVICESET, deviceSet.getName());
                if (devicesObj instanceof List<?>)
                {
                    final EList<Device> dvs = (EList<Device>) devicesObj;
                    for (Device device : dvs)
                    {
                        list.add(EcoreUtil.copy(device));
                    }
                }
            }
            catch (LibraryException exception)
            {
                logger.logError("Exceptin while geting devices from deviceSet",
                        exception);
            }
        }
        
        return list;
        
    }
    
    /**
     * Builds a detached library holding only the devices of the given device sets. The
     * manufacturer is recreated from the current one, and the devices are copied out of the
     * service. Each copy's language-dependent data is passed through copyDevice with the new and
     * old manufacturers' languages, and all copies go into a single device set on the new
     * manufacturer. With an empty deviceSets list, the new manufacturer gets a device set with no
     * devices.
     */
    public DeviceLibrary getNewLibraryFromDeviceSetUsingCurrentLibInfomation(
            DeviceLibrary library, List<DeviceSetElement> deviceSets)
    {
        
        DeviceLibrary newLibrary = LibraryFactory.eINSTANCE
                .createDeviceLibrary();
        
        Manufacturer oldManufacturer = library.getManufacturer();
        Manufacturer newManufacturer = (Manufacturer) ManufacturerModelUtil
                .createManufacturer(oldManufacturer);
        
        // The manufacturer's DB file name is used as the library name in the service lookup,
        // alongside the manufacturer name and version.
        EList<Device> devices = getDevicesFromDeviceSets(
                oldManufacturer.getName(),
                oldManufacturer.getDBFileName(),
                oldManufacturer.getVersion(),
                deviceSets);
        
        for (Device device : devices)
        {
            // The devices are copies, so these in-place rewrites change only the new library and
            // not the library the service holds.
            copyDevice(newManufacturer.getLanguage(),
                    oldManufacturer.getLanguage(),
                    device);
        }
        
        // All copied devices, from however many source sets, end up in the one device set created
        // here.
        ManufacturerModelUtil.setDevices(newManufacturer,
                DeviceSetModelUtil.createDeviceSet(devices));
        
        newLibrary.setManufacturer(newManufacturer);
        
        return newLibrary;
    }
    
    /**
     * Rewrites one device in place through the model utilities. The part number is set again to
     * its current value and the identifier is reset by DeviceModelUtil. Names, groups,
     * descriptions, documentation file names, use-case descriptions and constraints are then
     * copied, each call receiving the new manufacturer's language first and the old one's second.
     */
    private void copyDevice(Language language,
            Language languageToGetProperty,
            Device device)
    {
        DeviceModelUtil.setPartNumber(device, device.getPartNumber());
        DeviceModelUtil.setIdentifierAsPilzStandard(device);
        DeviceModelUtil.copyNames(device, language,
                languageToGetProperty,
                device.getName());
        DeviceModelUtil.copyGroups(device, language,
                languageToGetProperty,
                device.getGroup());
        DeviceModelUtil.copyDescriptions(device, language,
                languageToGetProperty,
                device.getDescription());
        DeviceModelUtil.copyDocFileNames(device, language,
                languageToGetProperty,
                device.getDocFileName());
        
        for (UseCase useCase : device.getUseCases().getUseCase())
        {
            UseCaseModelUtil.copyDescriptions(device, useCase,
                    language, languageToGetProperty, useCase.getInfo());
            
            Constraints constraints = useCase.getConstraints();
            // Hierarchy levels 1 through 5 are each looked up on the use case's constraints; a
            // level for which getHierarchy returns null is skipped.
            for (int level = 1; level <= 5; level++)
            {
                LanguageConstraint languageConstraint = constraints
                        .getHierarchy(level);
                if (null != languageConstraint)
                {
                    ConstraintsModelUtil.copyConstraints(language,
                            languageToGetProperty,
                            languageConstraint);
                }
            }
        }
        
    }
    
    /**
     * Import the library (or multiple of same manufacturer) in to current
     * workspace
     * 
     * @param monitor
     * @param importObj
     * @param fileTypeName
     * @return
     * @throws LibraryException
     */
    public IResponse importLibrary(final IProgressMonitor monitor,
            final ImportObject importObj, final String fileTypeName)
            throws LibraryException
    {
        // The type name is mapped to a LibraryFileType and the call is passed straight to the
        // service; its response and any LibraryException go back to the caller unchanged.
        LibraryFileType fileType = LibraryFileType.getByName(fileTypeName);
        return libraryService.importLibrary(monitor, importObj, fileType);
        
    }
    
    /**
     * Export the library file.
     * 
     * @param monitor
     * @param exportObj
     * @param fileTypeName
     * @return
     */
    public IResponse exportLibrary(final IProgressMonitor monitor,
            final ExportObject exportObj, final String fileTypeName)
            throws LibraryException
    {
        // Same pass-through as importLibrary: the name is mapped to a LibraryFileType and the
        // service's response or exception is returned as is.
        LibraryFileType fileType = LibraryFileType.getByName(fileTypeName);
        return (libraryService.exportLibrary(monitor, exportObj, fileType));
    }
    
    /**
     * returns the editable libraries of the corresponding manufacturer
     * 
     * @param manufacturerName
     * @return
     */
    public List<Object> getEditableLibrariesByManufacturer(
            String manufacturerName)
    {
        // Never returns null: a null manufacturer name, a null or empty service result, or a
        // LibraryException all give an empty list. Every returned element is cast to
        // DeviceLibrary, and only those whose isEditable is true are kept, in the service's order.
        List<Object> libs = new ArrayList<Object>();
        try
        {
            if (null != manufacturerName)
            {
                List<Object> libraries = libraryService
                        .getLibrariesByManufacturer(manufacturerName);
                if (null != libraries && !libraries.isEmpty())
                {
                    for (Object library : libraries)
                    {
                        DeviceLibrary deviceLib = (DeviceLibrary) library;
                        if (deviceLib.isEditable())
                        {
                            libs.add(deviceLib);
                        }
                    }
                }
            }
            
        }
        catch (LibraryException exception)
        {
            logger.logError(
                    "Exception while getEditableLibrariesByManufacturer",
                    exception);
        }
        
        return libs;
        
    }
    
    /**
     * returns all the libraries which are loaded from same manufacturer
     * 
     * @param manufacturerName
     * @return
     */
    public List<Object> getAllLibrariesFromManufacturer(String manufacturerName)
    {
        // Unlike the editable variant, this returns null when the name is null or the service
        // throws; otherwise it returns the service's list itself, with no filtering.
        try
        {
            if (null == manufacturerName)
            {
                return null;
            }
            
            return libraryService
                    .getLibrariesByManufacturer(manufacturerName);
        }
        catch (LibraryException exception)
        {
            logger.logError("Exception while getAllLibrariesFromManufacturer",
                    exception);
        }
        return null;
    }
    
    /**
     * Returns the matching Devices for the DeviceSetElement
     * 
     * @param deviceSetElement
     *            DeviceSetElement
     * @return matched list of Devices
     */
    public EList<Device> getDevicesBasedOnHierarchyTypes(
            DeviceSetElement deviceSetElement)
    {
        // Builds the filter from the tree position of the device set: its parent is taken to be a
        // Group, and that group's parent a FunctionElement. The group name and the function type
        // are added only for the filters FilterUtil reports as enabled; if the criteria map is
        // then empty, every device in the set matches.
        Criteria criteria = new Criteria();
        
        Group group = (Group) deviceSetElement.getParent();
        
        if (FilterUtil.getInstance().isEnabled(
                LibraryElementType.Group.toString()))
        {
            criteria.addElementTypeCriteria(ElementType.GROUP, group.getName());
        }
        if (FilterUtil.getInstance().isEnabled(
                LibraryElementType.FunctionElement.toString()))
        {
            FunctionElement function = (FunctionElement) group.getParent();
            criteria.addElementTypeCriteria(ElementType.FUNCTION,
                    function.getType());
        }
        
        return getLibraryElementsBasedOnCriteria(deviceSetElement, criteria);
    }
    
    /**
     * Returns the matched Devices from the Library Element based on the
     * Criteria.
     * 
     * @param libraryElement
     * @param criteria
     * @return
     */
    public EList<Device> getLibraryElementsBasedOnCriteria(
            final LibraryElement libraryElement,
            final Criteria criteria)
    {
        
        if (null == libraryElement || null == criteria)
        {
            logger.logError("Library element or Critera cannot be null", null);
            return null;
        }
        // Starts as an empty list, so element types other than DeviceSetElement return an empty
        // list rather than null; only null arguments give null.
        Object devices = new BasicEList<Device>();
        LibraryElementType elementType = libraryElement.getElementType();
        switch (elementType)
        {
            case DeviceSetElement:
                devices = getMatchedDevicesFromDeviceSetElement(libraryElement,
                        criteria);
                break;
            
            default:
                break;
        }
        return (EList<Device>) devices;
    }
    
    /**
     * Unlike getDevicesFromDeviceSets, matching devices are added as the service's own objects,
     * not copies. A LibraryException from the lookup is logged and an empty list is returned, and
     * a result that is not an EList also gives an empty list.
     */
    private EList<Device> getMatchedDevicesFromDeviceSetElement(
            LibraryElement libraryElement, Criteria criteria)
    {
        EList<Device> list = new BasicEList<Device>();
        
        try
        {
            Object devicesObj = libraryService.getLibraryElement(
                    libraryElement.getManufacturerName(),
                    libraryElement.getLibraryName(),
                    libraryElement.getLibraryVersion(),
                    ElementType.DEVICESET, libraryElement.getName());
            if (devicesObj instanceof EList<?>)
            {
                final EList<Device> devices = (EList<Device>) devicesObj;
                
                for (Device device : devices)
                {
                    if (isDeviceMatchesTheCriteria(device, criteria))
                    {
                        list.add(device);
                    }
                }
            }
        }
        catch (LibraryException exception)
        {
            logger.logError("Exceptin while geting devices from deviceSet",
                    exception);
        }
        
        return list;
    }
    
    /**
     * Checks weather the criterias are matching for the Device or not.
     * 
     * @param device
     * @param criteria
     * @return
     */
    private boolean isDeviceMatchesTheCriteria(final Device device,
            final Criteria criteria)
    {
        Map<CriteriaType, Map<Enum, Object>> criterias = criteria.getCriterias();
        if (criterias.isEmpty())
        {
            return true;
        }
        // The two flags give AND semantics: any failed check sets deviceDidNotMatch and forces
        // false, while true needs at least one passed check and none failed. Example: a group
        // filter equal to the device's group plus a function filter of INPUT, on a device whose
        // use cases are only output functions, sets both flags, so the result is false.
        boolean isDeviceMatches = false;
        boolean deviceDidNotMatch = false;
        
        Set<CriteriaType> keySet = criterias.keySet();
        Iterator<CriteriaType> iterator = keySet.iterator();
        while (iterator.hasNext())
        {
            CriteriaType cType = iterator.next();
            switch (cType)
            {
                case ElementType:
                {
                    Map<Enum, Object> elementTypeMap = criterias.get(cType);
                    Set<Enum> elementTypes = elementTypeMap.keySet();
                    Iterator<Enum> elementIterator = elementTypes.iterator();
                    while (elementIterator.hasNext())
                    {
                        Enum elementType = elementIterator.next();
                        ElementType libElementType = (ElementType) elementType;
                        switch (libElementType)
                        {
                            
                            case GROUP:
                            {
                                // The device's group is resolved in the library's language and
                                // compared case-insensitively with the filter value, so "Sensors"
                                // matches "sensors".
                                String elementValue = (String) elementTypeMap
                                        .get(elementType);
                                Language libraryLanguage = LibraryUtil
                                        .getLibraryLanguage(device);
                                if (DeviceModelUtil.getGroup(libraryLanguage,
                                        device.getGroup()).equalsIgnoreCase(
                                        elementValue))
                                {
                                    isDeviceMatches = true;
                                }
                                else
                                {
                                    deviceDidNotMatch = true;
                                }
                                break;
                            }
                            case FUNCTION:
                            {
                                // Moves to the next element-type entry once the group check has
                                // failed. This only saves work, since deviceDidNotMatch already
                                // forces false, and whether it happens depends on the order in
                                // which the map yields its keys.
                                if (deviceDidNotMatch)
                                {
                                    continue;
                                }
                                FunctionType functionType = (FunctionType) elementTypeMap
                                        .get(elementType);
                                boolean isFunctionTypeMatches = isDeviceMatchesTheFunctionType(
                                        device,
                                        functionType);
                                if (isFunctionTypeMatches)
                                {
                                    isDeviceMatches = true;
                                }
                                else
                                {
                                    deviceDidNotMatch = true;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                // The ElementType case has no break and falls into this one, which does nothing; a
                // case inserted between them would also run for ElementType.
                default:
                    break;
            }
        }
        
        if (deviceDidNotMatch)
        {
            return false;
        }
        
        return isDeviceMatches;
    }
    
    /**
     * True if at least one use case has a function of the requested kind: input for INPUT, output
     * for OUTPUT, logic for LOGIC. A device with no use cases, or a FunctionType other than these
     * three, gives false. The loop keeps going after a hit, but the flag is never reset.
     */
    private boolean isDeviceMatchesTheFunctionType(Device device,
            FunctionType functionType)
    {
        UseCases useCases = device.getUseCases();
        boolean isAnyUseCaseMatches = false;
        for (UseCase useCase : useCases.getUseCase())
        {
            if ((useCase.getFunction().isInputFunction())
                    && functionType.equals(FunctionType.INPUT))
            {
                isAnyUseCaseMatches = true;
            }
            else if ((useCase.getFunction().isOutputFunction())
                    && functionType.equals(FunctionType.OUTPUT))
            {
                isAnyUseCaseMatches = true;
            }
            else if ((useCase.getFunction().isLogicFunction())
                    && functionType.equals(FunctionType.LOGIC))
            {
                isAnyUseCaseMatches = true;
            }
        }
        return isAnyUseCaseMatches;
    }
    
    /**
     * Expands each selected device set into one LibraryElement per device that passes the current
     * hierarchy filters. Each element is keyed by the device identifier and carries the set's
     * manufacturer name, library version, library name and editable flag. Every input element must
     * be a DeviceSetElement or the cast throws ClassCastException, and a set with no matching
     * devices adds nothing.
     */
    public List<LibraryElement> getDevicesToDelete(
            List<LibraryElement> libraryElements)
    {
        List<LibraryElement> libraryElementsToDelete = new ArrayList<LibraryElement>();
        for (LibraryElement libraryElement : libraryElements)
        {
            DeviceSetElement deviceSetElement = (DeviceSetElement) libraryElement;
            EList<Device> devicesBasedOnHierarchyTypes = getDevicesBasedOnHierarchyTypes(deviceSetElement);
            
            for (Device device : devicesBasedOnHierarchyTypes)
            {
                libraryElementsToDelete.add(new LibraryElement(
                        device.getIdentifier(),
                        deviceSetElement.getManufacturerName(),
                        deviceSetElement
                                .getLibraryVersion(), deviceSetElement
                                .getLibraryName(), deviceSetElement.isEditable()));
            }
        }
        return libraryElementsToDelete;
    }
    
    /**
     * checks for the valid library type
     * 
     * @param library
     * @param validationType
     * @return
     */
    public boolean isValidLibraryType(final DeviceLibrary library,
            final ValidationType validationType)
    {
        // A null library, or a validator that returns no result, counts as invalid. Otherwise the
        // validator's verdict for the manufacturer, checked against its library folder path and
        // the given validation type, is returned.
        if (library == null)
        {
            return false;
        }
        Manufacturer manufacturer = library.getManufacturer();
        DataValidator.Result validateLibrary = LibraryValidator.validateLibrary(manufacturer,
                validationType,
                LibraryUtil.getLibraryFolderPath(manufacturer));
        if (null != validateLibrary)
        {
            return validateLibrary.isValid();
        }
        
        return false;
        
    }
    
}
