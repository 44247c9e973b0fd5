/*
 * Groups LibraryInformation entries under one manufacturer node of the library tree and supplies
 * that node's children according to the first applied filter. The constructor and
 * addLibraryInformation make this element the parent of each library they store. getChildren reads
 * the first entry of appliedFilters, or LibraryInformation when there is none, and returns either
 * the libraries themselves or one flattened list of functions, groups, device sets or parts
 * gathered across them. Elements that are equal across libraries appear once, with their contents
 * merged into the first one found.
 */
package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

public class ManufacturerElement extends LibraryElement implements IFilterable {

    /**
     * Can become null through setLibraryInfoList; addLibraryInformation recreates it in that case,
     * but the child getters iterate it directly.
     */
    private List<LibraryInformation> libraryInfoList;

    // Private icon attributes
    private static final Image manufacturerImg = LibraryCorePlugin.getImageDescriptor("icons/app/01-manufacturer.png").createImage();
    
    /**
     * Only the first entry decides the children; the later entries are kept but not read here.
     */
    List<String> appliedFilters = new ArrayList<String>();

    /**
     * Constructor
     * 
     * @param name
     * @param libInfo
     */
    public ManufacturerElement(String name, LibraryInformation libInfo) {
        // The manufacturer, version and name are read from libInfo, so libInfo must not be null;
        // on a LibraryInformation, getLibraryName returns its name.
        super(name, libInfo.getManufacturerName(), libInfo.getLibraryVersion(), libInfo.getLibraryName(), libInfo.isEditable());
        libraryInfoList = new ArrayList<LibraryInformation>();
        libInfo.setParent(this);
        libraryInfoList.add(libInfo);
    }

    /**
     * Get the list of {@link LibraryInformation}
     * 
     * @return {@link LibraryInformation} List
     */
    public List<LibraryInformation> getLibraryInfoList() {
        return libraryInfoList;
    }

    /**
     * Child elements
     */
    @Override
    public List<Object> getChildren() {
        return retrieveChildElements();
    }

    /**
     * Retrieve child data based on filtered elements
     * 
     * @return {@link LibraryElement}
     */
    private List<Object> retrieveChildElements() {
        String filteredElement = getTopFilteredElement();
        // valueOf throws IllegalArgumentException if the string is not exactly a
        // LibraryElementType constant name, so entries must keep that spelling.
        LibraryElementType elementType = LibraryElementType.valueOf(filteredElement);
        List<Object> childList = new ArrayList<Object>();
        switch (elementType) {
            case DeviceSetElement:
                childList.addAll(getAllDeviceSets());
                break;
            case Group:
                childList.addAll(getAllGroups());
                break;
            case LibraryInformation:
                childList.addAll(libraryInfoList);
                break;
            case FunctionElement:
                childList.addAll(getAllFunctions());
                break;
            case PartNumber:
                childList.addAll(getAllPartNumbers());
                break;
            default:
                break;
        }
        return childList;
    }

    /**
     * Retrieve all {@link FunctionElement}
     * 
     * @return Function List {@link FunctionElement}
     */
    private List<FunctionElement> getAllFunctions() {
        List<FunctionElement> functionList = new ArrayList<FunctionElement>();
        for (LibraryInformation libInformation : libraryInfoList) {
            List<FunctionElement> funcList = libInformation.getFunctionList();
            for (FunctionElement function : funcList) {
                // contains and indexOf compare with equals, so an equal function from a later
                // library is not added; its groups are passed to the first one through
                // addAllToGroupList. Because that first object is the one held by its library, the
                // merge goes through that library's own element.
                if (functionList.contains(function)) {
                    int index = functionList.indexOf(function);
                    FunctionElement existingfunction = functionList.get(index);
                    existingfunction.addAllToGroupList(function.getGroupList());

                } else {
                    functionList.add(function);
                }
            }
        }
        return functionList;
    }

    /**
     * Retrieve all {@link Group}
     * 
     * @return {@link Group} List
     */
    private List<Group> getAllGroups() {
        List<Group> groupList = new ArrayList<Group>();
        for (LibraryInformation libInformation : libraryInfoList) {
            for (Group group : libInformation.getAllGroups()) {
                // Groups are first merged within each library by getAllGroups and are then merged
                // again here across libraries.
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
     * Retrieve all {@link DeviceSetElement}
     * 
     * @return {@link DeviceSetElement} List
     */
    private List<DeviceSetElement> getAllDeviceSets() {
        List<DeviceSetElement> devicesetList = new ArrayList<DeviceSetElement>();
        for (LibraryInformation libInformation : libraryInfoList) {
            for (Object deviceSet : libInformation.getAllDeviceSet()) {
                DeviceSetElement device = (DeviceSetElement)deviceSet;
                // Same merge rule as for functions: an equal device set from a later library gives
                // its part numbers to the first one kept.
                if (devicesetList.contains(device)) {
                    int index = devicesetList.indexOf(device);
                    DeviceSetElement existingDeviceSet = devicesetList.get(index);
                    existingDeviceSet.addAllToPartList(device.getPartNumbers());
                } else {
                    devicesetList.add(device);
                }
            }
        }
        return devicesetList;
    }

    /**
     * Retrieve all {@link PartNumber} elements
     * 
     * @return {@link PartNumber} List
     */
    private List<PartNumber> getAllPartNumbers() {
        List<PartNumber> partList = new ArrayList<PartNumber>();
        for (LibraryInformation libInformation : libraryInfoList) {
            for (PartNumber part : libInformation.getAllParts()) {
                // Parts have no contents to merge, so a part equal to one already listed is
                // skipped and the first one found is kept.
                if (partList.contains(part)) {
                    // duplicate part
                } else {
                    partList.add(part);
                }
            }
        }
        return partList;
    }

    /*
     * FILTER UTILITY
     */
    /**
     * Retrieve the filtered element on the hierarchy
     * 
     * @return {@link LibraryElementType}
     */
    private String getTopFilteredElement() {
        if (!appliedFilters.isEmpty()) {
            return appliedFilters.get(0);
        }
        // With no filter, the children are the library entries themselves.
        return LibraryElementType.LibraryInformation.toString();
    }

    @Override
    public boolean hasChildren() {
        if (!getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void applyFilter(String[] args) {
        // The previous filters are dropped even when none of the new arguments match, so an
        // unmatched call falls back to the LibraryInformation view.
        appliedFilters.clear();
        for (String filter : args) {
            for (String defaulFilter : getDefaultFilters()) {
                // Matching ignores case, but the default's own spelling is stored. For example, an
                // argument "group" is stored as the matching default, which is what valueOf later
                // receives.
                if (filter.equalsIgnoreCase(defaulFilter)) {
                    appliedFilters.add(defaulFilter);
                }
            }
        }
    }

    public String[] getAppliedFilters() {
        // Copies into a new String array, so changing the returned array does not touch
        // appliedFilters.
        Object[] filters = appliedFilters.toArray();
        String[] defaultFilters = new String[filters.length];
        System.arraycopy(filters, 0, defaultFilters, 0, filters.length);
        return defaultFilters;
    }

    public String[] getDefaultFilters() {
        // The defaults come from FilterUtil, keyed by this element's type name.
        return FilterUtil.getInstance().getDefaultFilters(LibraryElementType.ManufacturerElement.toString());
    }

    public boolean isFilterApplied() {
        return false;
    }

    public void clearFilter() {
        appliedFilters.clear();
    }

    /**
     * Add new {@link LibraryInformation}
     * 
     * @param libinfo
     */
    public void addLibraryInformation(LibraryInformation libinfo) {
        // Creates the list when it was set to null, and sets this element as the added library's
        // parent.
        if(libraryInfoList == null) {
            libraryInfoList = new ArrayList<LibraryInformation>();
        }
        libinfo.setParent(this);
        libraryInfoList.add(libinfo);
    }

    /*
     * OVERRIDDEN ONES
     */
    @Override
    @Deprecated
    public String getLibraryVersion() {
        // Returns null regardless of the version given to the super constructor; versions are held
        // per library and collected by getLibNameAndVersion.
        return null;
    }
    
    @Override
    @Deprecated
    public String getLibraryName() {
        return null;
    }

    /**
     * Generates a list of versions for each {ManufacturerElement#libraryInfoList}
     * 
     * @return Map containing name and versions of libraries
     */
    Map<String, List<String>> getLibNameAndVersion() {
        Map<String, List<String>> nameAndVersionMap = null;
        // Returns null rather than an empty map when there are no libraries, so callers must check
        // for null.
        if (getLibraryInfoList() == null || getLibraryInfoList().isEmpty()) {
            // no library info
        } else {
            nameAndVersionMap = new HashMap<String, List<String>>();
            for (Object library : getLibraryInfoList()) {
                LibraryInformation libInfo = (LibraryInformation)library;
                // Versions are appended in list order without removing repeats. For example,
                // libraries A 1.0, A 2.0 and B 1.0 give A mapped to [1.0, 2.0] and B mapped to
                // [1.0].
                if (nameAndVersionMap.get(libInfo.getName()) != null) {
                    nameAndVersionMap.get(libInfo.getName()).add(libInfo.getLibraryVersion());
                } else {
                    List<String> versions = new ArrayList<String>();
                    versions.add(libInfo.getLibraryVersion());
                    nameAndVersionMap.put(libInfo.getName(), versions);
                }
            }
        }
        return nameAndVersionMap;
    }

    @Override
    public Image getImage(Object paramObject) {
        return manufacturerImg;
    }

    /**
     * Setter  libraryInfoList
     * @param infoList
     */
    public void setLibraryInfoList(List<LibraryInformation> infoList) {
        this.libraryInfoList = infoList;
    }

    /**
     * Equality requires a {@link ManufacturerElement} and is otherwise decided by the base class
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The instanceof check limits equality to ManufacturerElement objects; the fields compared
        // are decided by LibraryElement.equals.
        if (!(obj instanceof ManufacturerElement)) {
            return false;
        }
        return super.equals(obj);
    }
    
    @Override
    public LibraryElementType getElementType() {
        return LibraryElementType.ManufacturerElement;
    }
}
