package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.io.File;

/**
 * class to validate all values of a pascal library
 * 
 */
public class PAScalLibraryValidator extends LibraryValidator
{
	/**
	 * checks length of library information
	 * 
	 * @param text
	 *          the library description
	 * @return result
	 */
	@Override
	public Result validateLibraryDescription (String text)
	{
		// Library information may be up to 8192 characters here, against 1024 in the VDMA
		// validator.
		Result result = TextValidator.validateTextLength (LibraryMessages.LibraryDialog_Library_Information, text, 8192);
		if(!result.isValid ()) { return result; };
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * checks that the icon file name exists and that it points to an actual file, and that the extension is correct
	 * 
	 * @param manufacturerName
	 * @param dbFileName
	 * @param version
	 * @param iconFileName
	 * @param resourcePath
	 *          the path to the resource folder
	 * @return result
	 */
	@Override
	public Result validateIcon(String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath)
	{
		// Same icon rules as the PAScal device validator, so library and device icons are checked
		// alike.
		File file = getLibraryFileLocation(manufacturerName, dbFileName, version, iconFileName, resourcePath);
		
		return IconValidator.validateIcon (file, iconFileName, false);
	}
}
