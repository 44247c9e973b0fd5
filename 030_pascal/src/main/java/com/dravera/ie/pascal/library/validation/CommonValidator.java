package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;

import java.io.File;

/**
 * Base class containing common methods used across validators.
 *
 */
public class CommonValidator {

	/**
	 * Gets the {@link File} of the icon or the documentation relative to the resource folder.
	 *
	 * @param manufacturerName The manufacturer name.
	 * @param dbFileName The DB file name.
	 * @param version The version.
	 * @param iconFileName The icon file name.
	 * @param resourcePath The resource path.
	 * @return The library file location or null if the icon file name is empty or absolute.
	 */
	protected File getLibraryFileLocation(String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath) {

		// if icon is not empty and is a relative path
		if (!StringUtil.isStringNullOrEmpty(iconFileName) && FileUtils.isRelativePath(iconFileName)) {
			// get folder location for manufacturer
			String manufacturerFolderLocation = LibraryCommonUtil.getManufacturerFolderLocation(manufacturerName);

			// return icon location in the default resources folder
			return LibraryCommonUtil.getLibraryFileLocation(dbFileName, version, manufacturerFolderLocation, resourcePath);
		}
		// Returning null rather than a file lets callers treat an empty or absolute icon name as
		// having no location under the resource folder.
		return null;
	}
}
