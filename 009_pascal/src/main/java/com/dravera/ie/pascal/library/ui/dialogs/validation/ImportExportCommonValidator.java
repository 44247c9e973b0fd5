/*
 * Reports whether a version string differs, ignoring case, from the library manufacturer's
 * version. A null library or a null version yields false.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.pascal.library.DeviceLibrary;

public class ImportExportCommonValidator {

	public static boolean hasLibraryVersionChanged(DeviceLibrary deviceLib, String version){
		boolean isValid = false;
		if(deviceLib != null && version != null){
			if(!deviceLib.getManufacturer().getVersion().equalsIgnoreCase(version)){
				isValid = true;
			}
		}
		return isValid;
	}
}
