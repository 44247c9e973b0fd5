package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.io.File;

/**
 * class to validate all values of a pascal library device
 * 
 */
public class PAScalDeviceValidator extends DeviceValidator
{
	/**
	 * checks the length of the device description
	 *  
	 * @param deviceDescription
	 * @return result
	 */
	@Override
	public Result validateDeviceDescription (String deviceDescription)
	{
		// PAScal text fields allow 8192 characters, eight times the 1024 allowed by the VDMA
		// rules.
		Result result = TextValidator.validateTextLength (LibraryMessages.DeviceDialog_Device_Description, deviceDescription, 8192);
		if(!result.isValid ()) { return result; };
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * checks the length of the use case description
	 *  
	 * @param useCaseDescription
	 * @return result
	 */
	@Override
	public Result validateUseCaseDescription (String useCaseDescription)
	{
		Result result = TextValidator.validateTextLength (LibraryMessages.DeviceDialog_UseCase_Description, useCaseDescription, 8192);
		if(!result.isValid ()) { return result; };
		
		return new Result (true, ""); //$NON-NLS-1$
	}
	
	/**
	 * 
	 * validates all values of a device
	 * 
	 * @param device
	 *          the current device
	 * @param library
	 *          the current library
	 * @param resourcePath
	 * @return result of the validation
	 */
	@Override
	public Result validateDevice (Manufacturer library, Device device, String resourcePath)
	{
		// The type is fixed to PASCAL here, so the shared device checks always use the PAScal
		// rules for this validator.
		return validateDevice (ValidationType.PASCAL, library, device, resourcePath);
	}
	
	/**
	 * validate field TYEAR7
	 * 
	 * @param inputParams
	 * @param deviceTypeValue
	 * @return result
	 */
	@Override
	protected Result validateTYEAR7 (Object[] inputParams, String deviceTypeValue)
	{
		// Checked only by range, with no regex, so any number between 0.01 and 4.38E07 passes, in
		// either plain or decimal form.
		double min = 0.01;
		double max = 4.38E07;
		boolean isExponentialFormat = false;
		boolean useRegex = false;
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, useRegex);
	}
	
	/**
	 * validate field TCYCLES
	 * 
	 * @param inputParams
	 * @param deviceTypeValue
	 * @return result
	 */
	@Override
	protected Result validateTCYCLES (Object[] inputParams, String deviceTypeValue)
	{
		// Zero is allowed and exponent notation is accepted; the extra trailing flag passed on is
		// used only by this field.
		double min = 0.0;
		double max = 9.99E99;
		boolean isExponentialFormat = true;
		boolean useRegex = false;
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, useRegex, true);
	}
	
	/**
	 * validate field TRATE
	 * 
	 * @param inputParams
	 * @param deviceTypeValue
	 * @return result
	 */
	@Override
	protected Result validateTRATE (Object[] inputParams, String deviceTypeValue)
	{
		// Accepts positive rates across forty orders of magnitude, from 1e-20 to 1E20, without any
		// fixed syntax.
		double min = 1e-20;
		double max = 1E20;
		boolean isExponentialFormat = true;
		boolean useRegex = false;
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, useRegex);
	}
	
	/**
	 * validate field TYEAR2
	 * 
	 * @param inputParams
	 * @param deviceTypeValue
	 * @return result
	 */
	@Override
	protected Result validateTYEAR2(Object[] inputParams, String deviceTypeValue)
	{
		// The range from 0 to 100 includes both ends.
		double min = 0.0;
		double max = 100.0;
		boolean isExponentialFormat = false;
		boolean useRegex = false;
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, useRegex);
	}
	
	//#### VALIDATION OF ICONS ####
	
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
		File file = getLibraryFileLocation(manufacturerName, dbFileName, version, iconFileName, resourcePath);
		
		// The false flag is the one difference from the VDMA icon check, which uses the
		// two-argument call.
		return IconValidator.validateIcon (file, iconFileName, false);
	}
}
