package com.dravera.ie.pascal.descriptions.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.descriptions.LibraryServiceConsumer;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;

public class DescriptionsUtil {

	private static ApplicationLogger logger = ApplicationLogger.getLogger(DescriptionsUtil.class);

	/**
	 * This method is used to get the device entry from the library of the
	 * specified component list entry based on the specified element name
	 * 
	 * @param componentListEntry - specifies the component list entry
	 * @param elementName        - specifies the name of the device to be fetched
	 *                           from library
	 * @return The library element if it is a device, otherwise null; null also
	 *         when the element could not be fetched
	 */
	public static Object getLibraryDevice(ComponentListEntry componentListEntry, String elementName) {
		// The library coordinates (manufacturer, name, version) all come from the entry's library,
		// so a null library on the entry throws here, outside the try block.
		ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
		if (libraryService == null) {
			return null;
		}
		String library_name = componentListEntry.getLibrary().getLibrary_name();
		String version = componentListEntry.getLibrary().getLibrary_version();
		String manufacturerName = componentListEntry.getLibrary().getManufacturer_name();

		try {
			Object libraryObject = libraryService.getLibraryElement(manufacturerName, library_name, version,
					ElementType.DEVICE, elementName);
			// instanceof is false for null, so a missing element and a non-Device element both
			// yield null; callers cannot tell these apart from a fetch failure.
			if (!(libraryObject instanceof Device)) {			 
  				return null;
			}
			return libraryObject;
		} catch (LibraryException e) {
			// Only LibraryException is caught and logged; any other runtime exception from the
			// service propagates to the caller.
			logger.logError("Exception while retrieiving the library element specified in the component list", e);
			return null;
		}
	}
}
