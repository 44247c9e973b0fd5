package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.io.File;

/**
 * class to validate all values of a vdma library device
 * 
 */
public class VdmaDeviceValidator extends DeviceValidator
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
		// VDMA limits device text to 1024 characters.
		Result result = TextValidator.validateTextLength (LibraryMessages.DeviceDialog_Device_Description, deviceDescription, 1024);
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
		Result result = TextValidator.validateTextLength (LibraryMessages.DeviceDialog_UseCase_Description, useCaseDescription, 1024);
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
		return validateDevice (ValidationType.VDMA, library, device, resourcePath);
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
		double min = 1.0;
		double max = 9.9999999E06;
		boolean isExponentialFormat = false;
		
		// Allows up to seven integer digits and one optional decimal digit with a comma or a dot;
		// for example "1234567,5" passes, while "12.34" fails the pattern.
		String TYEAR7_REGEX = "\\d{1,7}([,.]\\d{1})?"; //$NON-NLS-1$
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, true, TYEAR7_REGEX);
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
		double min = 0.01;
		double max = 9.99E99;
		boolean isExponentialFormat = true;

		
		// Two forms are allowed: mantissa exponent form such as "2,5e+07", or a plain integer of
		// up to 100 digits such as "5000000". The value must still lie between 0.01 and 9.99E99.
		String TCYCLES_REGEX1 = "\\d([,.]\\d{1,2})?[eE]\\+?\\d{1,2}"; //$NON-NLS-1$
		String TCYCLES_REGEX2 = "\\d{1,100}"; //$NON-NLS-1$
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, true, true, TCYCLES_REGEX1, TCYCLES_REGEX2);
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
		// Only a negative exponent is allowed, so "1.5e-4" passes and "0.0001" does not, and the
		// value has to fall between 1e-15 and 0.000999.
		double min = 1e-15;
		double max = 0.000999;
		boolean isExponentialFormat = true;
		
		String regex = "\\d([,.]\\d{1,2})?[eE]-\\d{1,2}"; //$NON-NLS-1$
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, true, regex);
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
		double min = 1.0;
		double max = 99.9;
		boolean isExponentialFormat = false;
		
		// Up to two integer digits and one decimal digit are allowed; for example "99,9" passes,
		// which is also the maximum value.
		String regex = "\\d{1,2}([,.]\\d{1})?"; //$NON-NLS-1$
		
		return validateDeviceTypeField (inputParams, deviceTypeValue, min, max, isExponentialFormat, true, regex);
	}
	
	/**
	 * Uses the two-argument icon check, unlike the PAScal validator, which passes false.
	 */
	@Override
	public Result validateIcon(String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath)
	{
		File file = getLibraryFileLocation(manufacturerName, dbFileName, version, iconFileName, resourcePath);
		
		return IconValidator.validateIcon (file, iconFileName);
	}
}
