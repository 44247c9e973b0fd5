package com.dravera.ie.pascal.library.service.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class LibraryElementsUtil {
	/**
	 * Method to return the device present in the given library whose name is passed as the parameter
	 * @param lib - Device Library object
	 * @param deviceName - Name of the device whose object is to be retrieved.
	 * @return - Retrieved device object
	 */
	public static Device getDevice(final DeviceLibrary lib, final String deviceName) {
		// A null library gives null. A library with no manufacturer makes the next line throw.
		if(lib != null) {
			final DeviceSet deviceSet = lib.getManufacturer().getDevices();
			final Language language = lib.getManufacturer().getLanguage();
			if (deviceSet != null && language != null) {
				final Iterator<Device> iterator = deviceSet.getDevice().iterator();
				while (iterator.hasNext()) {
					final Device device = iterator.next();
					// Names are compared in the manufacturer's language and without regard to
					// case; the first match is returned.
					final String name = DeviceModelUtil.getDeviceName(language, device.getName());
					if (name != null && name.equalsIgnoreCase(deviceName)) 
						return device;
				} 
			}
		}
		return null;
	}
	
	public static Device getDeviceByIdentifier(final DeviceLibrary lib, final String id) {
		if(lib != null) {
			final DeviceSet deviceSet = lib.getManufacturer().getDevices();
			if (deviceSet != null) {
				final Iterator<Device> iterator = deviceSet.getDevice().iterator();
				while (iterator.hasNext()) {
					final Device device = iterator.next();
					final String deviceId = device.getIdentifier();
					// A device whose identifier is null throws NullPointerException here, before
					// any later device is checked.
					if (deviceId.equalsIgnoreCase(id)) 
						return device;
				} 
			}
		}
		return null;
	}
	
	/**
	 * Each null argument adds the text "null". For example, two nulls give "nullnull", while no
	 * nulls leave the string empty and nothing is thrown.
	 */
	public static void verifyAttributes( final String ... attributes) throws LibraryException {
		String allAtributes = "";
		for ( String attribute : attributes ) {
			if ( attribute == null) 
				allAtributes += attribute;
		}
		if ( !allAtributes.equalsIgnoreCase("")) 
			throw new LibraryException("These attribues "+ allAtributes +" have null values");
	}
	
	/**
	 * This method will return all the Device objects with name as elementName in the library passed as parameter.
	 * @param library - Library containing the device set
	 * @param elementName - Name of the devices that are to be retrieved.
	 * @return - List of the matching devices.
	 */
	public static Object getDeviceSet(final DeviceLibrary library, final String elementName) {
		// The returned list is never null. When nothing matches, or the inputs are null, it is
		// empty.
		final EList<Device> devices = new BasicEList<Device>();
		if(library != null && elementName != null) {
			final DeviceSet deviceSet = library.getManufacturer().getDevices();
			if(deviceSet != null && deviceSet.getDevice() != null) {
				final Language language = library.getManufacturer().getLanguage();
				for ( final Device device : deviceSet.getDevice() ) {
					final String deviceName = DeviceModelUtil.getDeviceName(language, device.getName());
					// Devices whose localized name is null are skipped, not matched.
					if (deviceName != null && deviceName.equalsIgnoreCase(elementName)) {
						devices.add(device);
					} 
				} 
				return devices;
			}	
		} 
		return devices;
	}
	
	/**
	 * This method will return all the device objects which has ordering number as partNumber in the library passed as parameter.
	 * @param dLibrary - Library containing the device set
	 * @param partNumber - Part number of the devices that are to be retrieved.
	 * @return - List of the matching devices.
	 */
	public static List<Device> getDevicesByPartNumber(final DeviceLibrary dLibrary, final String partNumber) {
		final EList<Device> parts = new BasicEList<Device>();
		if(dLibrary != null) {			
			final DeviceSet deviceSet = dLibrary.getManufacturer().getDevices();
			if(deviceSet != null) {
				for( final Device device : deviceSet.getDevice() ) {
					final String deviceId = device.getPartNumber(); 
					// A device whose part number is null throws NullPointerException. A null
					// partNumber matches nothing.
					if (deviceId.equalsIgnoreCase(partNumber)) {
						parts.add(device);
					} 
				}
				return parts;
			}
		} 
		return parts;
	}

}
