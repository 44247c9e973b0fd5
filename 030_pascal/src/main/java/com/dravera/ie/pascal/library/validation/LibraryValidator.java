package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * class to validate all values of a pascal library
 * 
 */
public abstract class LibraryValidator extends CommonValidator
{
	/** regex to allow all characters except the following: " [ ] : | = + * ? < > \ / and line breaks */
	private static final String LIBRARY_NAME_REGEX      = "(?i)^([^\"\\[:\\]|=+*?<>\\\\/\\r\\n]+)$"; // don't delete \\
	/** regex to exclude file extensions **/
	private static final String XML_REGEX               = ".*\\.[Xx][Mm][Ll]";                      // don't delete \\
	private static final String PCL_REGEX               = ".*\\.[Pp][Cc][Ll]";
	private static final String PCLX_REGEX              = ".*\\.[Pp][Cc][Ll][Xx]";
	private static final String SLB_REGEX               = ".*\\.[Ss][Ll][Bb]";
	/** array of regex for file extensions **/
	private static final String[] EXTENSION_REGEX = { XML_REGEX, PCL_REGEX, PCLX_REGEX, SLB_REGEX };
	
	/**
	 * validates all values of a library
	 * 
	 * @param aLibrary
	 * @param validationType
	 * @param resourcePath
	 *          the path to the resource folder
	 * @return result
	 */
	public static Result validateLibrary (Manufacturer aLibrary, ValidationType validationType, String resourcePath)
	{
		// The validator is chosen once per call, so the library fields and every device are
		// checked against the same rule set.
		LibraryValidator validator = getLibraryValidator (validationType);
		
		// Checks run in a fixed order and the first failure is returned, so only one error message
		// is reported at a time.
		Result ret = validator.validateManufacturerName (aLibrary.getName ());
		
		if (!ret.isValid ())
		{
			return ret;
		}
		
		ret = validator.validateDbFileName (aLibrary.getDBFileName ());
		
		if (!ret.isValid ())
		{
			return ret;
		}
		
		// The file name is passed along only so the version error message can name the library; it
		// is checked before this, so it is never null here.
		ret = validator.validateVersion (aLibrary.getDBFileName (), aLibrary.getVersion ());
		
		if (!ret.isValid ())
		{
			return ret;
		}
		
		ret = validator.validateLibraryDescription (ManufacturerModelUtil.getInformation (aLibrary.getLanguage (), aLibrary.getInformation ()));
		
		if (!ret.isValid ())
		{
			return ret;
		}
	
		DeviceSet deviceSet = aLibrary.getDevices ();
		
		DeviceValidator deviceValidator = DeviceValidator.getDeviceValidator (validationType);
		
		// Devices are checked in list order; the first invalid device stops the loop and later
		// devices are not checked.
		for (Device device : deviceSet.getDevice ())
		{
			ret = deviceValidator.validateDevice (aLibrary, device, resourcePath);
			
			if (!ret.isValid ())
			{
				return ret;
			}
		}
	
		// Reached only when every library field and every device has passed.
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * validates all values of the selected library instance
	 * 
	 * @param library
	 *          the selected library instance
	 * @param resourcePath
	 * @return result
	 */
	public static Result validateLibrary (Manufacturer library, String resourcePath)
	{
		// Uses the validation type stored on the library itself, so callers do not have to pick
		// the rule set.
		return LibraryValidator.validateLibrary (library, library.getValidationType (), resourcePath);
	}
	
	/**
	 * checks the manufacturer name
	 * 
	 * @param manufacturerName
	 * @return result
	 */
	public Result validateManufacturerName (String manufacturerName)
	{
		if (StringUtil.isStringNullOrEmpty (manufacturerName))
		{
			return new Result (false, LibraryMessages.LibraryDialog_Validation_Manufacturer_Name);
		}
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * checks the library database name to contain none of the following characters: " [ ] : | = + * ? < > \ / and no line breaks, and excludes
	 * file extensions
	 * 
	 * @param dbFileName
	 * @return result
	 */
	public Result validateDbFileName (String dbFileName)
	{
		if (StringUtil.isStringNullOrEmpty (dbFileName))
		{
			return new Result (false, LibraryMessages.LibraryDialog_Validation_Library_Name);
		}
		
		// The whole name must match, so a single forbidden character anywhere rejects it; for
		// example "lib:1" fails because of the colon.
		Pattern pattern = Pattern.compile (LIBRARY_NAME_REGEX);
		Matcher matcher = pattern.matcher (dbFileName);
		
		if (!matcher.matches ())
		{
			return new Result (false, LibraryMessages.LibraryDialog_Validation_Library_Name_Regex);
		}
		
		// A name that would read as a library file, such as "parts.XML" or "a.pclx", is rejected
		// whatever its case; "a.pclx" does not match the PCL pattern, which is why PCLX has a
		// pattern of its own.
		for (String extension_regex : EXTENSION_REGEX)
		{
			pattern = Pattern.compile (extension_regex);
			matcher = pattern.matcher (dbFileName);
			
			if (matcher.matches ())
			{
				// The message lists all four forbidden extensions, whichever one matched.
				return new Result (false, NLS.bind (
								LibraryMessages.LibraryDialog_Validation_Library_Name_tURLxml,
								FileExtension.XML.getFullExtension () + " " + FileExtension.PCLX.getFullExtension () + " " + FileExtension.PCL.getFullExtension () + " " + FileExtension.SLB.getFullExtension ()));
			}
		}
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * checks the version to fit the syntax: major.minor.patch
	 * 
	 * @param version
	 * @param dbFileName
	 * 
	 * @return result
	 */
	public Result validateVersion (String dbFileName, String version)
	{
		if (StringUtil.isStringNullOrEmpty (version))
		{
			// The empty check runs after a null-or-empty version check, so a null file name would
			// throw here; the library-level caller has already rejected that case.
			if (dbFileName.isEmpty ())
				return new Result (false, LibraryMessages.LibraryDialog_Validation_Library_Version2);
			else
				return new Result (false, NLS.bind (LibraryMessages.LibraryDialog_Validation_Library_Version, new Object[] { dbFileName }));
		}
		
		// Each part is at most nine digits, so every part fits in an int; for example "1.0.12"
		// passes, while "1.0" or "v1.0.0" fail.
		Pattern p = Pattern.compile ("\\d{1,9}\\.\\d{1,9}\\.\\d{1,9}"); //$NON-NLS-1$
		Matcher m = p.matcher (version);
		
		if (!m.matches ())
			return new Result (false, LibraryMessages.LibraryDialog_Validation_Library_Version_SyntaxIncorrect);
		else
			return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * checks the library information
	 * 
	 * @param text
	 *          the library information
	 * @return result
	 */
	public abstract Result validateLibraryDescription (String text);
	
	/**
	 * checks that the file name exists and that it points to an actual file; also checks the extensions
	 * 
	 * @param manufacturerName
	 * @param dbFileName
	 * @param version
	 * @param iconFileName
	 * @param resourcePath
	 * @return result
	 */
	public abstract Result validateIcon (String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath);
	
	/**
	 * checks that the URL is valid
	 * 
	 * @param url
	 *          the URL
	 * @return result
	 */
	public Result validateURL (String url)
	{
		return URLValidator.validateURL (url);
	}
	
	/**
	 * @param validationType
	 * @return Returns the right validator.
	 */
	public static LibraryValidator getLibraryValidator (final ValidationType validationType)
	{
		// Any type other than PASCAL, including an unknown one, falls back to the VDMA rules; a
		// null type throws.
		if (validationType.equals (ValidationType.PASCAL))
		{
			return new PAScalLibraryValidator ();
		}
		else
		{
			// ValidationType.VDMA or undefined
			return new VdmaLibraryValidator ();
		}
	}
}
