package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a model class for functions.
 *  
 * @see LibraryElement
 */
public class FunctionElement extends LibraryElement implements IFunction, IFilterable{

	/**
	 * Group names are compared case-insensitively here, so "Safety" and "safety" count as one
	 * group when merging.
	 */
	private final List<Group> groupList = new ArrayList<Group>();
	private final List<DeviceSetElement> deviceSetList = new ArrayList<DeviceSetElement>();
	
	private final String name;
	/**
	 * The first entry decides which level of the tree the children come from; an empty list falls
	 * back to groups.
	 */
	protected List<String> appliedFilters = new ArrayList<String>();

	/**
	 * Constructor for setting name
	 * 
	 * @param name 
	 */
	public FunctionElement(final String name, final String manufactureName, final String libraryVersion, 
			final String libraryName, final boolean isEditable) {
		super(name, manufactureName, libraryVersion, libraryName, isEditable);
		this.name = name;
	}

	/**
	 * @return A list of groups that belong to this function
	 */
	public List<Group> getGroupList() {
		return groupList;
	}
	
	public List<DeviceSetElement> getDeviceList() {
		return deviceSetList;
	}

	/**
	 * Add the given group to this function
	 * 
	 * @param group
	 */
	public void addToGroupList(final Group group) {
		groupList.add(group);
	}
	
	/**
	 * Add all given groups to the existing group list.<br/><br/>
	 * If a group already exists in the function list, its device sets are cross checked. If the group's device sets also exist in the function's group, 
	 * their part list are merged.<br/><br/>
	 * If a group from the given list doesn't exist in the function, the group is then added to the function's group list
	 * 
	 * @param groupList
	 */
	public void addAllToGroupList(final List<Group> groupList) {
		for (final Group grp : groupList) {
			// Matching is by name ignoring case, so an incoming group that differs only in case
			// merges into the existing one rather than being added.
			final Group existingGroup = getGroup(grp.getName());
			if (existingGroup != null) {
				existingGroup.addAllToDeviceSets(grp.getDeviceSets());
			} else {
				this.groupList.add(grp);
			}
		}
	}
	
	/**
	 * @return The function's type
	 */
	public FunctionType getType() {
		// The type comes from the element name, so renaming through setName does not change it;
		// subclasses may override this.
		return FunctionType.get(name);
	}
	
	/**
	 * Returns a boolean value indicating if a group with the same name already exists
	 * 
	 * @return true if a group with the same name already exists. Otherwise, false.
	 */
	public boolean isGroupExist(final String groupName) {
		if (groupList != null) {
			for (final Group group : groupList) {
				if (group.getName().equalsIgnoreCase(groupName)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * @return The group with the given name
	 */
	public Group getGroup(final String groupName) {
		if (groupList != null) {
			for (final Group group : groupList) {
				if (group.getName().equalsIgnoreCase(groupName)) {
					return group;
				}
			}
		}

		return null;
	}
	
	/**
	 * A part that sits in several groups appears once per group here, because nothing removes
	 * duplicates across groups.
	 */
	public List<PartNumber> getAllParts() {
		final List<PartNumber> partList = new ArrayList<PartNumber>();
		
		for (final Group group : groupList) {
			partList.addAll(group.getAllPartNumbers());
		}
		
		return partList;
	}
	
	/**
	 * This local list shadows the field of the same name; the field is never filled by this
	 * method.
	 */
	public List<DeviceSetElement> getAllDeviceSet() {
		final List<DeviceSetElement> deviceSetList = new ArrayList<DeviceSetElement>();
		
		for (final Group group : groupList) {
			final List<DeviceSetElement> allDeviceSets = group.getDeviceSets();
			
			for (final DeviceSetElement deviceSet : allDeviceSets) {
				// contains relies on LibraryElement.equals, which ignores case, so device sets
				// with the same name from different groups are folded into the first one found.
				if (!deviceSetList.contains(deviceSet)) {
					deviceSetList.add(deviceSet);
				} else {
					final DeviceSetElement existingDeviceSet = LibraryElementUtil.getDeviceSet(deviceSet, deviceSetList);
					if (existingDeviceSet != null) {
						// This merges parts into the instance that is already in the result, which
						// is also the group's own object, so the group's part list grows on each
						// call.
						existingDeviceSet.addAllToPartList(deviceSet.getPartNumbers());
					}
				}
			}
		}
		
		return deviceSetList;
	}
	
	@Override
	public List<Object> getChildren() {
		return retrieveChildElements();
	}
	
	/**
	 * Retrieves the child elements of this function based on its filter
	 * 
	 * @return A list of child elements of this function
	 */
	private List<Object> retrieveChildElements() {
		final String filteredElement = getTopFilteredElement();
		// applyFilter stores each filter in the default filter's spelling, which valueOf matches.
		final LibraryElementType elementType =  LibraryElementType.valueOf(filteredElement);
		
		final List<Object> childList = new ArrayList<Object>();
		switch (elementType) {
		case Group:
			childList.addAll(groupList);
			break;
		case DeviceSetElement:
			childList.addAll(getAllDeviceSet());
			break;
		case PartNumber:
			childList.addAll(getAllParts());
			break;
		default:
			break;
		}
		
		return childList;
	}
	
	private String getTopFilteredElement() {
		if (!appliedFilters.isEmpty()) {
			return appliedFilters.get(0);
		}
		
		return LibraryElementType.Group.toString();
	}

	@Override
	public boolean hasChildren() {
		// This builds the whole child list just to test for emptiness, so it costs as much as
		// getChildren.
		if (!getChildren().isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void applyFilter(final String[] args) {
		appliedFilters.clear();
		
		// Only arguments that match a default filter are kept, in the order given, and each takes
		// the default filter's spelling; a null array throws NullPointerException.
		for (final String filter : args) {
			for (final String defaulFilter : getDefaultFilters()) {
				if (filter.equalsIgnoreCase(defaulFilter)) {
					appliedFilters.add(defaulFilter);
				}
			}
		}
	}
	
	public String[] getAppliedFilters() {
		final Object[] filters = appliedFilters.toArray();
		
		final String[] applied = new String[filters.length];
		System.arraycopy(filters, 0, applied, 0, filters.length);
		
		return applied;
	}
		
	public String[] getDefaultFilters() {
		return FilterUtil.getInstance().getDefaultFilters(LibraryElementType.FunctionElement.toString());
	}
	
	public boolean isFilterApplied() {
		return false;
	}
	
	public void clearFilter() {
		appliedFilters.clear();
	}

	@Override
	public LibraryElementType getElementType() {
		return LibraryElementType.FunctionElement;
	}

}
