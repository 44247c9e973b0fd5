package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * This class is a model class for groups. 
 *  
 * @see LibraryElement
 */
public class Group extends LibraryElement implements IFilterable{

	private final String key;
	/**
	 * One image is shared by every group and created when the class loads, so it must not be
	 * disposed per instance.
	 */
	private final static Image groupImg = LibraryCorePlugin.getImageDescriptor("icons/app/group.gif").createImage();
	
	private final List<DeviceSetElement> deviceSet = new ArrayList<DeviceSetElement>();
	
	private final List<String> appliedFilters = new ArrayList<String>();
	
	/**
	 * Constructor for setting name and key
	 * 
	 * @param key
	 * @param name 
	 */
	public Group(final String key, final String name, final String manufactureName, final String libraryVersion, 
			final String libraryName, final boolean isEditable) {
		super(name, manufactureName, libraryVersion, libraryName, isEditable);
		this.key = key;
	}

	/**
	 * @return A list of device sets that belong to this group
	 */
	public List<DeviceSetElement> getDeviceSets() {
		return deviceSet;
	}
	
	/**
	 * Returns a boolean value indicating if a device set with the same name already exists
	 * 
	 * @return true if a device set with the same name already exists. Otherwise, false.
	 */
	public boolean isDeviceNameExist(final String deviceName) {
		final DeviceSetElement deviceSet = getDeviceSet(deviceName);
		if (deviceSet != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return The device set with the given name
	 */
	public DeviceSetElement getDeviceSet(final String deviceName) {
		if (deviceSet != null) {
			for (final DeviceSetElement device : deviceSet) {
				if (device.getName().equalsIgnoreCase(deviceName)) {
					return device;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Adds the given device set to this group.<br/><br/>
	 * If the device set to be added already exist in the group, the given
	 * device's part list is added to the existing device's part list instead. 
	 * 
	 * @param deviceset
	 */
	public void addDeviceSet(final DeviceSetElement deviceset) {
		// contains and indexOf use LibraryElement.equals, so a device set whose name matches
		// ignoring case is merged rather than added.
		if (deviceSet.contains(deviceset)) {
			final int index = deviceSet.indexOf(deviceset);
			final DeviceSetElement existingDeviceSet = deviceSet.get(index);
			// The incoming device set is dropped after its parts are copied; callers holding it
			// will not see it in the group.
			existingDeviceSet.addAllToPartList(deviceset.getPartNumbers());
		} else {
			deviceSet.add(deviceset);
		}
	}
	
	/**
	 * @return The group's key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * Add all device sets from the given list.<br/><br/>
	 * If the given device set already exist in the group, the parts
	 * from the given device set will be added to the existing device.<br/><br/>
	 * If not, the given device set will be added instead. 
	 * 
	 * @param deviceList
	 */
	public void addAllToDeviceSets(final List<DeviceSetElement> deviceList) {
		for (final DeviceSetElement device : deviceList) {
			// Unlike addDeviceSet, this looks up by name through getDeviceSet; both treat names as
			// equal ignoring case.
			final DeviceSetElement existingDeviceSet = getDeviceSet(device.getName());
			if (existingDeviceSet != null) {
				existingDeviceSet.addAllToPartList(device.getPartNumbers());
			} else {
				deviceSet.add(device);
			}
		}
	}
	
	/**
	 * Returns the child elements of this group.<br/>
	 * <br/>The child elements are device sets.<br/>
	 * <br/>If the applied filter is {@link LibraryElementType#DeviceSetElement}, the device set list is retrieved<br/>
	 * Same goes if the applied filter is {@link LibraryElementType#PartNumber}<br/>
	 * Otherwise, Nothing is returned
	 * 
	 * @return A list of child elements of this object
	 */
	@Override
	public List<Object> getChildren() {
		return retrieveChildElements();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.ui.models.view.LibraryElement#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		if (!getChildren().isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Retrieves the child elements of this group based on its filter
	 * 
	 * @return A list of child elements of this group
	 */
	private List<Object> retrieveChildElements() {
		final String filteredElement = getTopFilteredElement();
		final LibraryElementType elementType =  LibraryElementType.valueOf(filteredElement);
		
		final List<Object> childList = new ArrayList<Object>();
		switch (elementType) {
		// DeviceSetElement and PartNumber both show device sets at this level; the parts appear
		// one level further down.
		case DeviceSetElement:
			if (isShowArchive()) {
				childList.addAll(getDeviceSets());
			} else {
				childList.addAll(getNonArchivedDeviceSet());
			}
			break;
		case PartNumber:
			if (isShowArchive()) {
				childList.addAll(getDeviceSets());
			} else {
				childList.addAll(getNonArchivedDeviceSet());
			}
			break;
		default:
			break;
		}
		
		return childList;
	}
	
	public List<PartNumber> getAllPartNumbers() {
		final List<PartNumber> parts = new ArrayList<PartNumber>();
		if (deviceSet == null || deviceSet.isEmpty()) {
			return parts;
		}
		
		for (final DeviceSetElement deviceSet : deviceSet) {
			for (final PartNumber part : deviceSet.getPartNumbers()) {
				// Part numbers repeated across device sets are kept once, and the use cases of
				// later copies are merged into the first one.
				if (!parts.contains(part)) {
					parts.add(part);
				} else {
					final PartNumber existingPartNumber = LibraryElementUtil.getPartNumber(part, parts);
					if (existingPartNumber != null) {
						// This changes the PartNumber object that belongs to a device set, so
						// repeated calls keep adding the same use cases to it.
						existingPartNumber.addAllToUseCaseList(part.getUseCases());
					}
				}
			}
		}
		
		return parts;
	}
		
	private String getTopFilteredElement() {
		if (!appliedFilters.isEmpty()) {
			return appliedFilters.get(0);
		}
		
		// With no filter the group defaults to PartNumber, which still lists device sets as
		// children.
		return LibraryElementType.PartNumber.toString();
	}
	
	/**
	 * Retrieves only the device set elements that have non-archived devices
	 * 
	 * @return A list of device sets
	 */
	private List<DeviceSetElement> getNonArchivedDeviceSet() {
		final List<DeviceSetElement> list = new ArrayList<DeviceSetElement>();
		
		for (final DeviceSetElement ds : deviceSet) {
			if (ds.hasNonArchivedDevices()) {
				list.add(ds);
			}
		}
		
		return list;
	}
	
	/**
	 * Checks if the filters applied to this group contain {@link LibraryElementType#ShowArchive}
	 * @return true if it contains the ShowArchive filter.
	 */
	private boolean isShowArchive() {
		for (final String filter : getAppliedFilters()) {
			// ShowArchive only counts if it is also among the group's default filters, since
			// applyFilter discards anything else.
			if (filter.equalsIgnoreCase(LibraryElementType.ShowArchive.toString())) {
				return true;
			}
		}
		
		return false;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.IFilterable#applyFilter(java.lang.String[])
	 */
	@Override
	public void applyFilter(final String[] args) {
		appliedFilters.clear();
		
		for (final String filter : args) {
			for (final String defaulFilter : getDefaultFilters()) {
				if (filter.equalsIgnoreCase(defaulFilter)) {
					appliedFilters.add(defaulFilter);
				}
			}
		}
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.IFilterable#getAppliedFilters()
	 */
	public String[] getAppliedFilters() {
		final Object[] filters = appliedFilters.toArray();
		
		final String[] applied = new String[filters.length];
		System.arraycopy(filters, 0, applied, 0, filters.length);
		
		return applied;
	}
		
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.IFilterable#getDefaultFilters()
	 */
	public String[] getDefaultFilters() {
		return FilterUtil.getInstance().getDefaultFilters(LibraryElementType.Group.toString());
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.IFilterable#isFilterApplied()
	 */
	public boolean isFilterApplied() {
		return false;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.IFilterable#clearFilter()
	 */
	public void clearFilter() {
		appliedFilters.clear();
	}

	@Override
	public Image getImage(final Object element) {
		return groupImg;
	}
	
	@Override
	public LibraryElementType getElementType() {
		return LibraryElementType.Group;
	}
	

}
