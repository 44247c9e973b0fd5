package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.ICutable;
import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.view.properties.LibraryInformationPropertySource;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.LibraryUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Models {@link LibraryInformation} info
 * 
 */
public class LibraryInformation extends LibraryElement implements IFilterable, ICutable {
    
    private boolean isCutMode;
    
    /**
     * Fixed at construction; getImage compares it with equals, so a null type makes getImage
     * throw.
     */
    private final LibraryType libraryType;
    
    // Private icon attributes
    private static final Image libraryPAScalCutImg = LibraryCorePlugin.getImageDescriptor("icons/app/libraryPascalCut.png")
            .createImage();
    /**
     * Images are created once per class and shared by every instance; nothing here disposes them,
     * so they live as long as the class is loaded.
     */
    private static final Image libraryPAScalImg = LibraryCorePlugin.getImageDescriptor("icons/app/libraryPascal.png")
            .createImage();
    private static final Image libraryPAScalReadOnlyImg = LibraryCorePlugin.getImageDescriptor("icons/app/libraryPascalReadOnly.png")
            .createImage();
    private static final Image libraryVDMAImg = LibraryCorePlugin.getImageDescriptor("icons/app/libraryVdma.png")
            .createImage();
    
    /** {@link FunctionType.LOGIC}, {@link FunctionType.OUTPUT} and {@link FunctionType.INPUT} attribute */
    private List<FunctionElement> functionList = new ArrayList<>();
    /** List of filters applied */
    private final List<String> appliedFilters = new ArrayList<>();
    
    /** {@link LibraryInformation} Description */
    private String libraryDescription; 
    
    /**
     * Constructor with {@link LibraryInformation} info
     * 
     * @param name
     *            {@link LibraryInformation} name
     * @param manufactureName
     *            Manufacturer name
     * @param libraryVersion
     *            {@link LibraryInformation} version
     * @param isEditable
     *            boolean if editable
     * @param libraryType
     *            Set {@link LibraryInformation} type as its persistent state
     */
    public LibraryInformation(String name, String manufactureName, String libraryVersion, boolean isEditable, LibraryType libraryType) {
        // The library name passed to the base class is always null here; getLibraryName returns
        // getName instead.
        super(name, manufactureName, libraryVersion, null, isEditable);
        this.libraryType = libraryType; 
    }
    
    /**
     * Constructor with {@link LibraryInformation} info with default {@link LibraryType}
     * 
     * @param name
     *            {@link LibraryInformation} name
     * @param manufactureName
     *            Manufacturer name
     * @param libraryVersion
     *            {@link LibraryInformation} version
     * @param isEditable
     *            boolean if editable
     */
    public LibraryInformation(String name, String manufactureName, String libraryVersion, boolean isEditable) {
        // Without an explicit type a library is treated as PASCAL, which picks the PASCAL icons in
        // getImage.
        this(name, manufactureName, libraryVersion, isEditable, LibraryType.PASCAL);
    }

    /*
     * GETTERS and SETTERS
     */
    public List<FunctionElement> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<FunctionElement> functionList) {
        // Stores the caller's list itself, so later changes the caller makes to it show up in this
        // library's children and lookups.
        this.functionList = functionList;
    }

    public void addFuntion(FunctionElement function) {
        functionList.add(function);
    }
    
    /**
     * Set if in Cut Mode
     * 
     * @param isCutMode
     */
    public void setCutMode(boolean isCutMode) {
        this.isCutMode = isCutMode;
    }

    /*
     * OTHER METHODS
     */

    /**
     * Retrieve the {@link FunctionElement} of a specific function type
     * 
     * @param function
     *            Get specific function i.e.{@link FunctionType.LOGIC}, {@link FunctionType.OUTPUT} and
     *            {@link FunctionType.INPUT}
     * @return first matching {@link FunctionElement}, or null if none
     */
    public FunctionElement getFunction(FunctionType function) {
        FunctionElement funcElement;
        // A null function type throws from the switch. Only the first element of the matching
        // class is returned, so a second InputFunction in the list is never found this way.
        switch (function) {
            case INPUT:
                for (Object functionElement : functionList) {
                    if (functionElement instanceof InputFunction) {
                        funcElement = (FunctionElement)functionElement;
                        return funcElement;
                    }
                }
                break;
            case OUTPUT:
                for (Object functionElement : functionList) {
                    if (functionElement instanceof OutputFunction) {
                        funcElement = (FunctionElement)functionElement;
                        return funcElement;
                    }
                }
                break;
            case LOGIC:
                for (Object functionElement : functionList) {
                    if (functionElement instanceof LogicFunction) {
                        funcElement = (FunctionElement)functionElement;
                        return funcElement;
                    }
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * Retrieve {@link Group}s based on specified {@link FunctionType}
     * 
     * @param function
     *            Specified any of {@link FunctionType.LOGIC}, {@link FunctionType.OUTPUT} and
     *            {@link FunctionType.INPUT}
     * @return {@link Group}s based on specified {@link FunctionType}
     */
    public List<Group> getGroups(FunctionType function) {
        // getFunction returns null when no function of that type exists, so this throws instead of
        // returning an empty list; getParts behaves the same.
        FunctionElement funcElement = getFunction(function);
        return funcElement.getGroupList();
    }

    /**
     * Retrieves all the {@link Group}s
     * 
     * @return {@link Group} List
     */
    public List<Group> getAllGroups() {
        // Groups that compare equal across functions are merged into the first instance by adding
        // the later group's device sets to it. This changes the stored first group, not a copy, so
        // repeated calls can add the same device sets again.
        List<Group> groupList = new ArrayList<Group>();
        for (FunctionElement functionElement : functionList) {
            for (Group group : functionElement.getGroupList()) {
                if (groupList.contains(group)) {
                    int index = groupList.indexOf(group);
                    Group existingGroup = groupList.get(index);
                    existingGroup.addAllToDeviceSets(group.getDeviceSets());
                } else {
                    groupList.add(group);
                }
            }
        }
        return groupList;
    }

    /**
     * Retrieves all the {@link PartNumber} based on {@link FunctionType}
     * 
     * @param function
     *            Specified any of {@link FunctionType.LOGIC}, {@link FunctionType.OUTPUT} and
     *            {@link FunctionType.INPUT}
     * @return {@link PartNumber} List
     */
    public List<PartNumber> getParts(FunctionType function) {
        FunctionElement funcElement = getFunction(function);
        return funcElement.getAllParts();
    }

    /**
     * Retrieves all the {@link PartNumber}
     * 
     * @return {@link PartNumber} List
     */
    public List<PartNumber> getAllParts() {
        List<PartNumber> allParts = new ArrayList<PartNumber>();
        for (FunctionElement funcElement : functionList) {
            for (PartNumber part : funcElement.getAllParts()) {
                // Parts are not merged; later equal parts are dropped and the first one seen is
                // kept.
                if (allParts.contains(part)) {
                    // duplicate part
                } else {
                    allParts.add(part);
                }
            }
        }
        return allParts;
    }

    /**
     * Child elements
     */
    @Override
    public List<Object> getChildren() {
        return retrieveChildElements();
    }

    /**
     * Retrieve the child elements based on the top filtered element
     * 
     * @return list of child elements
     */
    private List<Object> retrieveChildElements() {
        // The first applied filter is stored in the default filter's spelling, which valueOf matches.
        String filteredElement = getTopFilteredElement();
        LibraryElementType elementType = LibraryElementType.valueOf(filteredElement);
        List<Object> childList = new ArrayList<Object>();
        switch (elementType) {
            case DeviceSetElement:
                childList.addAll(getAllDeviceSet());
                break;
            case Group:
                childList.addAll(getAllGroups());
                break;
            case FunctionElement:
                childList.addAll(functionList);
                break;
            case PartNumber:
                childList.addAll(getAllParts());
                break;
            default:
                break;
        }
        return childList;
    }

    /**
     * Retrieve all the {@link DeviceSetElement}
     * 
     * @return List of {@link DeviceSetElement}
     */
    public List<DeviceSetElement> getAllDeviceSet() {
        // Same merge rule as getAllGroups: the first equal device set collects the part numbers of
        // later ones in place.
        List<DeviceSetElement> allDeviceSets = new ArrayList<DeviceSetElement>();
        for (FunctionElement funcElement : functionList) {
            for (DeviceSetElement deviceSet : funcElement.getAllDeviceSet()) {
                if (allDeviceSets.contains(deviceSet)) {
                    int index = allDeviceSets.indexOf(deviceSet);
                    DeviceSetElement existingDeviceSet = allDeviceSets.get(index);
                    existingDeviceSet.addAllToPartList(deviceSet.getPartNumbers());
                } else {
                    allDeviceSets.add(deviceSet);
                }
            }
        }
        return allDeviceSets;
    }

    /*
     * FILTER UTILITY
     */

    /**
     * Get the first sequence of filter
     * 
     * @return Top Filtered {@link LibraryElementType}
     */
    private String getTopFilteredElement() {
        // Only the first applied filter decides the children; with no filter, functions are shown
        // directly.
        if (!appliedFilters.isEmpty()) {
            return appliedFilters.get(0);
        }
        return LibraryElementType.FunctionElement.toString();
    }

    @Override
    public boolean hasChildren() {
        // Builds the whole child list, including the merging side effects, just to test whether it
        // is empty.
        if (!getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void applyFilter(String[] args) {
        // Filters not found among the defaults, ignoring case, are dropped; each match is stored in
        // the default filter's case and in the caller's order because the first one goes to valueOf.
        // A filter matching two defaults is added twice.
        appliedFilters.clear();
        for (String filter : args) {
            for (String defaulFilter : getDefaultFilters()) {
                if (filter.equalsIgnoreCase(defaulFilter)) {
                    appliedFilters.add(defaulFilter);
                }
            }
        }
    }

    public String[] getAppliedFilters() {
        // Copies into a new array so callers cannot modify the internal filter list.
        Object[] filters = appliedFilters.toArray();
        String[] defaultFilters = new String[filters.length];
        System.arraycopy(filters, 0, defaultFilters, 0, filters.length);
        return defaultFilters;
    }

    public String[] getDefaultFilters() {
        return FilterUtil.getInstance().getDefaultFilters(LibraryElementType.LibraryInformation.toString());
    }

    public boolean isFilterApplied() {
        return false;
    }

    public void clearFilter() {
        appliedFilters.clear();
    }

    /*
     * OVERRIDDEN
     */
    @Override
    public Image getImage(Object paramObject) {
        // VDMA libraries always use one icon; cut mode and the read-only state only affect the
        // PASCAL icons.
        if (libraryType.equals(LibraryType.VDMA)) {
            return libraryVDMAImg;
        } else {
            if (isCutMode) {
                return libraryPAScalCutImg;
            }
            return isEditable() ? libraryPAScalImg : libraryPAScalReadOnlyImg;
        }
    }
    
    @Override
    @Deprecated
    public String getLibraryName() {
        return getName();
    }

    /**
     * Equality is achieved if name, manufacturer name and library version are equal
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof LibraryInformation)) {
            return false;
        }
        LibraryInformation other = (LibraryInformation)obj;
        
        // The description, type and functions play no part in equality. This has to stay
        // consistent with hashCode, which uses the same three fields.
        if (StringUtil.equals(getName(), other.getName()) && StringUtil.equals(getManufacturerName(), other.getManufacturerName())
                && StringUtil.equals(getLibraryVersion(), other.getLibraryVersion())) {
            return true;
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + StringUtil.getHashCodes(new String[] {getName(), getManufacturerName(), getLibraryVersion()});
        return result;
    }
    
    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
        if (adapter == IPropertySource.class) {
            return new LibraryInformationPropertySource(this);
        }
        return null;
    }

    @Override
    public int compareTo(LibraryElement libinformation) {
        // Orders by library version only, so two libraries can compare as 0 while being unequal
        // under equals.
        return LibraryUtil.compareLibraryVersion(getLibraryVersion(), libinformation.getLibraryVersion());
    }

    @Override
    public LibraryElementType getElementType() {
        return LibraryElementType.LibraryInformation;
    }

    @Override
    public String getDescription() {
        // Never returns null; an unset description reads as an empty string, and setDescription
        // likewise stores an empty string for null.
        if (libraryDescription != null) {
            return libraryDescription;
        } else {
            return "";
        }
    }

    @Override
    public void setDescription(String description) {
        if (description != null) {
            libraryDescription = description;
        } else {
            libraryDescription = "";
        }
        
    }

    public LibraryType getLibraryType() {
        return libraryType;
    }



}
