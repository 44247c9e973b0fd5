package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.io.File;

/**
 * class to validate all values of a vdma library
 * 
 */
public class VdmaLibraryValidator extends LibraryValidator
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
		// VDMA library information is limited to 1024 characters.
		Result result = TextValidator.validateTextLength (LibraryMessages.LibraryDialog_Library_Information, text, 1024);
		if(!result.isValid ()) { return result; };
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * Uses the same two-argument icon check as the VDMA device validator.
	 */
	@Override
	public Result validateIcon(String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath)
	{
		File file = getLibraryFileLocation(manufacturerName, dbFileName, version, iconFileName, resourcePath);
		
		return IconValidator.validateIcon (file, iconFileName);
	}
}
