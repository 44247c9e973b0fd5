/*
 * Resolves the library element named by a component list entry to a device through the library
 * service, returning null when no service is available, when the element is not a Device, or when
 * the lookup fails and is logged.
 */
package com.dravera.ie.pascal.descriptions.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.descriptions.LibraryServiceConsumer;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Utility methods for looking up library devices referenced by component list
 * entries.
 *
 */

public class DescriptionsUtil {

	private static ApplicationLogger logger = ApplicationLogger.getLogger(DescriptionsUtil.class);


	/**
	 * The library is identified by the manufacturer, name and version of the entry's library, and
	 * the element by library_element, with the type fixed to DEVICE.
	 */
	public static Object getLibraryDevice(ComponentListEntry sourceEntry, String library_element) {

		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		// Without a service, null is returned before the entry is read.
		if (libraryService == null)
			return null;

		String library_name = sourceEntry.getLibrary().getLibrary_name();
		String library_version = sourceEntry.getLibrary().getLibrary_version();
		String manufacturer_name = sourceEntry.getLibrary().getManufacturer_name();
		Object libraryDevice = null;
		try {
			libraryDevice = libraryService.getLibraryElement(manufacturer_name, library_name, library_version,
					ElementType.DEVICE, library_element);
			// only elements that are devices are returned
			if (!(libraryDevice instanceof Device))
				return null;
		} catch (LibraryException e) {
			// The exception leaves libraryDevice unassigned, so null is returned after logging.
			logger.logError(
					"Exception while retrieiving the library element specified in the component list", e);
		}
		return libraryDevice;
		}
}
