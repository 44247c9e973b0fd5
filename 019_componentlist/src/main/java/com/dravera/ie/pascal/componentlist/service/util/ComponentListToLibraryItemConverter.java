/*
 * Converts a selected component list item into library-shaped data for dragging. The item's
 * devices are resolved through ComponentListServiceUtil, copied, and placed in a new DeviceSet.
 * That set is passed to a new manufacturer object, which carries the entry's library name,
 * version, manufacturer name and a copy of the library's language. A group entry yields a List of
 * such sets, and a single entry, component or device yields one DeviceSet. Other objects, or items
 * with nothing that resolves, yield null.
 */
package com.dravera.ie.pascal.componentlist.service.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ComponentListToLibraryItemConverter {

	public static ApplicationLogger logger = ApplicationLogger
			.getLogger(ComponentListToLibraryItemConverter.class);

	/**
	 * Creates an EmObject similar to Library Items
	 * 
	 * @param firstElement
	 *            of type com.dravera.ie.pascal.componentlist.ComponentListEntry or
	 *            its children
	 * @return
	 */
	public static Object getLibraryDeviceSetFromComponentItem(
			Object firstElement) {

		if (firstElement instanceof ListEntry) {
			ListEntry listEntry = (ListEntry) firstElement;
			// A group with components returns List<DeviceSet>, and a non-group entry uses only its
			// first component. An empty group falls into the else branch, finds no components and
			// ends in null.
			if (listEntry.isGroup() && !listEntry.getComponent().isEmpty()) {
				return getGroupListEntryDataToDrag(listEntry);
			} else {
				EList<ComponentListEntry> components = listEntry.getComponent();
				if (null != components && !components.isEmpty()) {
					ComponentListEntry component = null;
					component = components.get(0);
					return getComponentListEntryDataToDrag(component);

				}
			}

		} else if (firstElement instanceof ComponentListEntry) {
			ComponentListEntry component = (ComponentListEntry) firstElement;
			return getComponentListEntryDataToDrag(component);

		}  else if(firstElement instanceof Device){
			Device device = (Device) firstElement;
			// The device is first wrapped in a detached copy of its entry that holds only this
			// device, so no other device of that entry is resolved.
			return getDeviceDataToDrag(device);
		}

		return null;
	}

	/**
	 * If the listEntry is a group(folder) then this returns list of device set
	 * for all components inside the list's subtree
	 * 
	 * @param listEntry
	 * @return
	 */
	private static Object getGroupListEntryDataToDrag(ListEntry listEntry) {

		if (listEntry == null || listEntry.getComponent().isEmpty()) {
			return null;
		}
		List<DeviceSet> listOfDeviceset = new ArrayList<DeviceSet>();
		DeviceSet deviceSetDataToDragOver = null;
		// Components whose devices don't resolve are left out, so the list can be shorter than the
		// group, or even empty, but it is never null.
		for (ComponentListEntry component : listEntry.getComponent()) {

			deviceSetDataToDragOver = getDeviceSetDataToDragOver(component);
			if (null != deviceSetDataToDragOver) {
				listOfDeviceset.add(deviceSetDataToDragOver);
			}

		}

		return listOfDeviceset;
	}

	private static DeviceSet getDeviceSetDataToDragOver(
			ComponentListEntry component) {
		DeviceSet dragedDeviceSet = null;
		try {
			List<com.dravera.ie.pascal.library.Device> devices = ComponentListServiceUtil
					.getListUtil().getDevicesFromComponentListEntry(component);
			if (null != devices && !devices.isEmpty()) {
				Library library = component.getLibrary();
				// Getting the deviceSet and manufacturer
				com.dravera.ie.pascal.library.Device firstDeviceFromLib = devices
						.get(0);
				// Each resolved Device must sit in a DeviceSet inside a Manufacturer, or these
				// casts fail. Such a failure, like any other exception here, is only logged, and
				// null is returned.
				DeviceSet deviceSetFromLib = (DeviceSet) firstDeviceFromLib
						.eContainer();
				Manufacturer manufacturerFromLib = (Manufacturer) deviceSetFromLib
						.eContainer();
				Language language = manufacturerFromLib.getLanguage();

				EList<com.dravera.ie.pascal.library.Device> devicesFromLibToCopy = new BasicEList<com.dravera.ie.pascal.library.Device>();

				// The library devices are copied so that adding them to the new set doesn't move
				// them out of the library model's own DeviceSet.
				for (com.dravera.ie.pascal.library.Device deviceFromLib : devices) {
					devicesFromLibToCopy
							.add(EcoreUtil
									.copy(deviceFromLib));
				}

				if (!devicesFromLibToCopy.isEmpty()) {
					dragedDeviceSet = LibraryFactory.eINSTANCE
							.createDeviceSet();
					dragedDeviceSet.getDevice().addAll(devicesFromLibToCopy);

					EObject manufacturer = ManufacturerModelUtil
							.createManufacturer();
					ManufacturerModelUtil.setDbFileName(manufacturer,
							library.getLibrary_name());
					ManufacturerModelUtil.setVersion(manufacturer,
							library.getLibrary_version());
					ManufacturerModelUtil.setManufacturerName(manufacturer,
							library.getManufacturer_name());
					ManufacturerModelUtil.setLanguage(manufacturer,
							EcoreUtil.copy(language));
					ManufacturerModelUtil.setDevices(manufacturer,
							dragedDeviceSet);
				}

			}
		} catch (Exception e) {
			logger.logError("Exceptin while dragging compnent from component list",	e);
		}

		return dragedDeviceSet;
	}

	private static Object getComponentListEntryDataToDrag(
			ComponentListEntry component) {

		if (null != component) {
			// This path gives a single DeviceSet or null and never wraps it in a list.
			DeviceSet dragedDeviceSet = getDeviceSetDataToDragOver(component);
			if (null != dragedDeviceSet) {
				return dragedDeviceSet;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param device
	 *            of type com.dravera.ie.pascal.componentlist.Device
	 * @return an object of type DeviceSet wrapped in ManufacturerModelUtil
	 */
	private static Object getDeviceDataToDrag(Device device) {
		ComponentListServiceUtil listUtil = ComponentListServiceUtil
				.getListUtil();
		ComponentListEntry componentEntry = listUtil
				.getComponentListEntryFromComponentDevice(device);
		return getComponentListEntryDataToDrag(componentEntry);
	}
}
