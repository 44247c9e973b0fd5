package com.dravera.ie.pascal.library.validation;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeValues;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for device validation derived by classes supporting VDMA and PAScal.
 *
 */
public abstract class DeviceValidator extends CommonValidator {

	/**
	 * Distinguishes whether the PAScal or VDMA validation is desired and calls individual field validations accordingly.
	 *
	 * @param validationType The required validation type: PAScal or VDMA
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	public static Result validateDevice(final ValidationType validationType, final Manufacturer manufacturer, final Device device, final String resourcePath) {

		// Only PASCAL gets the PAScal validator; every other validation type, including any added
		// later, falls back to the VDMA rules.
		DeviceValidator deviceValidator = getDeviceValidator(validationType);
		// Device fields are checked before any use case, so a device with a bad name or icon
		// reports that error and no use case is examined.
		Result validationResult = validateDeviceFields(deviceValidator, manufacturer, device, resourcePath);
		if (!validationResult.isValid()) {
			return validationResult;
		}
		validationResult = validateDeviceUseCases(deviceValidator, manufacturer, device);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// Both stages passed; the empty message marks success, as everywhere in this class.
		return new Result(true, "");
	}

	/**
	 * Distinguishes whether the PAScal or VDMA validation is desired and calls individual field validations accordingly.
	 *
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	public Result validateDevice(final Manufacturer manufacturer, final Device device, final String resourcePath) {
		// The manufacturer's validation type picks a fresh validator, so this instance's own
		// subclass is not what decides the rules applied.
		return validateDevice(manufacturer.getValidationType(), manufacturer, device, resourcePath);
	}

	/**
	 * Performs validation of the device name, part number, icon, document and description.
	 *
	 * @param deviceValidator The device validator.
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	private static Result validateDeviceFields(final DeviceValidator deviceValidator, final Manufacturer manufacturer, final Device device, final String resourcePath) {
		Result validationResult = null;

		Language language = manufacturer.getLanguage();
		// Name, doc file and description are looked up in the manufacturer's language, so a device
		// filled in only in another language fails as if empty.
		String deviceName = DeviceModelUtil.getDeviceName(language, device.getName());
		validationResult = deviceValidator.validateDeviceName(deviceName);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		validationResult = deviceValidator.validatePartNumber(device.getPartNumber());
		if (!validationResult.isValid()) {
			return validationResult;
		}

		// The icon path is resolved against the manufacturer's name, DB file and version, so all
		// three must already be set when validating.
		validationResult = deviceValidator.validateIcon(manufacturer.getName(), manufacturer.getDBFileName(), manufacturer.getVersion(), device.getIconFileName(), resourcePath );
		if (!validationResult.isValid()) {
			return validationResult;
		}

		String docFileName = DeviceModelUtil.getDocFileName(language, device.getDocFileName());
		validationResult = deviceValidator.validateURL(manufacturer.getName(), manufacturer.getDBFileName(), manufacturer.getVersion(), docFileName, resourcePath);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		String description = DeviceModelUtil.getDescription(language, device.getDescription());
		validationResult = deviceValidator.validateDeviceDescription(description);
		if (!validationResult.isValid()) {
			return validationResult;
		}

		return new Result(true, "");
	}

	/**
	 * Performs validation of individual use cases {@link UseCase}
	 *
	 * @param deviceValidator The device validator.
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @return The validation result.
	 */
	private static Result validateDeviceUseCases(final DeviceValidator deviceValidator, final Manufacturer manufacturer, final Device device) {
		Result validationResult = null;

		// The checks stop at the first failure, so only one error message is ever reported even if
		// several use cases are wrong.
		Iterator<UseCase> iterator = device.getUseCases().getUseCase().iterator();
		while (iterator.hasNext()) {
			UseCase useCase = iterator.next();
			validationResult = deviceValidator.validateFunction(manufacturer, device, useCase);
			if (!validationResult.isValid()) {
				return validationResult;
			}

			// The use case info is read in the manufacturer's language, as for the device fields.
			String useCaseDescription = UseCaseModelUtil.getLanguageInfo(manufacturer.getLanguage(), useCase.getInfo());
			validationResult = deviceValidator.validateUseCaseDescription(useCaseDescription);
			if (!validationResult.isValid()) {
				return validationResult;
			}

			// Device type rules run last for each use case, after its function and description
			// have passed.
			validationResult = validateDeviceTypeBusinessRulesAndMandatoryFields(deviceValidator, manufacturer, device, useCase);
			if (!validationResult.isValid()) {
				return validationResult;
			}
			/*Principle: if one of the use cases is invalid(per any parameter) we stop here and return invalid*/
		}

		return new Result(true, "");
	}

	/**
	 * Performs validation of device type and other related fields for a use case {@link UseCase}
	 * This method contains business rules related to device type and how different applicable fields are
	 * validated based on device type. This method also calls sub methods to validate individual field values
	 * belonging to device type.
	 * The method validation flow is as below:
	 * - Validate device type: is not null
	 * - Validate PFHD if device type is PL or SIL
	 * - Validate device type value and repair distribution factor (rdf) if device type is MTTF or BIC
	 * - Validate mission time
	 *
	 * @param deviceValidator The device validator.
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param useCase The given {@link UseCase}
	 * @return The validation result.
	 */
	private static Result validateDeviceTypeBusinessRulesAndMandatoryFields(final DeviceValidator deviceValidator, final Manufacturer manufacturer,  final Device device, final UseCase useCase) {
		Result validationResult = null;

		final DeviceType deviceType = useCase.getParameter().getDeviceType();
		final String useCaseKey = useCase.getId(manufacturer.getLanguage());

		// A missing device type is reported with the device and use case identifiers, and none of
		// the value checks below are reached.
		if (deviceType.getDeviceType() == null) {
			Object[] bindings = { device.getIdentifier(), useCaseKey };
			return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceTypeMustBeSelected, bindings));
		}
		else {
			// A type can be PL/SIL and also MTTF or BIC; the checks are independent ifs, so all
			// that apply run in this order.
			if (deviceType.isPLSIL()) {
				//PL or SIL
				validationResult = deviceValidator.validatePfhd(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getPFHDStr()));
				if (!validationResult.isValid()) {
					return validationResult;
				}
			}

			//validate only one of the device type values
			if (deviceType.isMTTF() || deviceType.isBIC()) {
				// validateDeviceTypeValue returns null when no value is set, which is reported as a
				// missing device type value.
				validationResult = validateDeviceTypeValue(deviceValidator, manufacturer, device, useCase, deviceType);
				if (validationResult == null) {
					Object[] bindings = { device.getIdentifier(), useCaseKey, deviceType.isMTTF() ? DeviceTypeValues.MTTF.getLiteral() : DeviceTypeValues.B10.getLiteral() };
					return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceType, bindings));
				}
				if (!validationResult.isValid()) {
					return validationResult;
				}
				//rdf is only validated for MTTF or BIC and may be absent
				validationResult = deviceValidator.validateRdf(deviceType.getRDF());
				if (!validationResult.isValid()) {
					return validationResult;
				}
			}
			// Mission time is checked for every device type, after the type-specific checks.
			validationResult = deviceValidator.validateMissionTime(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getTMT1Str()));
			if (!validationResult.isValid()) {
				return validationResult;
			}
		}
		return new Result(true, "");
	}

	/**
	 * Performs validation of device type chosen value only for field TMTTF and BIC
	 *
	 * @param deviceValidator The device validator.
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param useCase The given {@link UseCase}
	 * @param deviceType The device type object under validation.
	 * @return The validation result or null if not TMTTF and BIC or no value is set.
	 */
	private static Result validateDeviceTypeValue(final DeviceValidator deviceValidator, final Manufacturer manufacturer,  final Device device, final UseCase useCase, final DeviceType deviceType) {

		// The first non-null value wins in the order lambdaD, MTTF, MTTFd, MTBF, so any later
		// values set alongside it are never validated.
		final String useCaseKey = useCase.getId(manufacturer.getLanguage());
		if (deviceType.isMTTF()) {
			if (deviceType.getLambdaDStr() != null) {
				return deviceValidator.validateLamdbaD(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getLambdaDStr()));
			} else if (deviceType.getMTTFStr() != null) {
				return deviceValidator.validateMttf(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getMTTFStr()));
			}  else if (deviceType.getMTTFDStr() != null) {
				return deviceValidator.validateMttfd(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getMTTFDStr()));
			}  else if (deviceType.getMTBFStr() != null) {
				return deviceValidator.validateMtbf(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getMTBFStr()));
			}
		}

		else if (deviceType.isBIC()) {
			// B10 takes precedence over B10D when both are set.
			if (deviceType.getB10Str() != null) {
				return deviceValidator.validateB10(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getB10Str()));
			} else if (deviceType.getB10DStr() != null) {
				return deviceValidator.validateB10D(device.getIdentifier(), useCaseKey, InternationalFormat.getUserFloatingPointStringFromVdma(deviceType.getB10DStr()));
			}
		}
		// Callers must handle null here; it means the type is neither MTTF nor BIC, or none of its
		// values is set.
		return null;
	}

	/**
	 * Performs validation of function.
	 *
	 * @param manufacturer The {@link Manufacturer}
	 * @param device The {@link Device}
	 * @param useCase The given {@link UseCase}
	 * @return The validation result.
	 */
	private Result validateFunction( final Manufacturer manufacturer, final Device device, final UseCase useCase) {
		//one of the function kinds needs to be true
		Function function = useCase.getFunction();
		// At least one of input, logic or output must be set; any combination of them is accepted.
		if(!function.isInputFunction() && !function.isLogicFunction() && !function.isOutputFunction()){
			return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UseCase_AtLeastOneFunction, new Object[]{useCase.getId(manufacturer.getLanguage()), device.getIdentifier()}));
		}
		return new Result(true, "");
	}

	/**
	 * Performs validation of the part number.
	 *
	 * @param partNumber The part number.
	 * @return The validation result.
	 */
	public Result validatePartNumber(String partNumber) {
		Result result;
		if (StringUtil.isStringNullOrEmpty(partNumber)) {
			result = new Result(false, LibraryMessages.DeviceDialog_Validation_Device_PartNumber);
		} else {
			result = new Result(true, "");
		}
		return result;
	}

	/**
	 * Performs validation of the device name.
	 *
	 * @param deviceName The device name.
	 * @return The validation result.
	 */
	public Result validateDeviceName(String deviceName) {
		Result result;
		if (StringUtil.isStringNullOrEmpty(deviceName)) {
			result = new Result(false, LibraryMessages.DeviceDialog_Validation_DeviceSet_Name);
		} else {
			result = new Result(true, "");
		}
		return result;
	}

	/**
	 * Performs validation of the device description.
	 *
	 * @param  deviceDescription The device description.
	 * @return The validation result.
	 */
	public abstract Result validateDeviceDescription(String deviceDescription);

	/**
	 * Performs validation of the use case description.
	 *
	 * @param  useCaseDescription The use case description.
	 * @return The validation result.
	 */
	public abstract Result validateUseCaseDescription(String useCaseDescription);

	/**
	 * Performs validation of the device icon.
	 *
	 * @param manufacturerName The manufacturer name.
	 * @param dbFileName The DB file name.
	 * @param version The version.
	 * @param iconFileName The icon file name.
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	public abstract Result validateIcon(String manufacturerName, String dbFileName, String version, String iconFileName, String resourcePath);

	/**
	 * Performs validation of the device URL.
	 *
	 * @param manufacturerName The manufacturer name.
	 * @param dbFileName The DB file name.
	 * @param version The DB file version.
	 * @param url The URL.
	 * @param resourcePath The resource path.
	 * @return The validation result.
	 */
	public Result validateURL(String manufacturerName, String dbFileName, String version, String url, String resourcePath) {
		return URLValidator.validateURLAndExtension(manufacturerName, dbFileName, version, url, FileExtension.PDF.getExtension(), resourcePath);
	}

	/**
	 * Performs validation of RDFs with integer input.
	 *
	 * @param rdf The given repair distribution factor in value (integers).
	 * @param minRange The lower bound (integers) for RDF
	 * @param maxRange The higher bound (integers) for RDF
	 * @return true if the value is invalid for TRDF.
	 */
	private boolean validateRdf(int rdf, int minRange, int maxRange) {
		boolean isError = false;
		// Both bounds are inclusive, so with 1 and 100 both 1 and 100 pass while 0 and 101 fail.
		if (rdf < minRange || rdf > maxRange)
			isError = true;

		return isError;
	}

	/**
	 * Performs validation of RDFs with integer input.
	 *
	 * @param rdf The given repair distribution factor in integers.
	 * @return The validation result.
	 */
	private Result validateRdf(int rdf) {
		int minRange = 1;
		int maxRange = 100;

		if (validateRdf(rdf, minRange, maxRange)) {
			// The message puts the RDF label and percentage unit before the range text, for
			// example "... 1 ... 100".
			String errorString = NLS.bind(CommonMessages.DataValidator_MUST_BE_IN_RANGE, new Object[] {minRange,maxRange});
			String fullMessage = LibraryMessages.DeviceDialog_DeviceType_RDF +
					" " + LibraryMessages.DeviceDialog_DeviceType_UnitPercentage + errorString;
			return new Result(false, fullMessage);
		}
		else{
			return new Result(true, "");
		}
	}

	/**
	 * Performs validation of RDFs with String input.
	 *
	 * @param rdf The given repair distribution factor (string).
	 * @return The validation result.
	 */
	public Result validateRdf(String rdf) {
		// Null means no RDF is given and is accepted; the empty string is not null, fails to parse
		// and is reported as out of range.
		if (rdf != null) {
			int minRange = 1;
			int maxRange = 100;
			try {
				// Integer.parseInt rejects decimals, signs other than a leading one, and blanks,
				// so " 5" fails.
				return validateRdf(Integer.parseInt(rdf));
			}
			catch (NumberFormatException nfe) {
				// A parse failure reports the same range message as an out-of-range number, so the
				// user cannot tell the two apart.
				String errorString = NLS.bind(CommonMessages.DataValidator_MUST_BE_IN_RANGE, new Object[] {minRange,maxRange});
				String fullMessage = LibraryMessages.DeviceDialog_DeviceType_RDF +
						" " + LibraryMessages.DeviceDialog_DeviceType_UnitPercentage + errorString;
				return new Result(false, fullMessage);
			}
		}
		return new Result(true, "");
	}

	/**
	 * Perform validation of PFHD (Probability of Dangerous Failures per Hour)
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of PFHD to be validated
	 * @return The validation result
	 */
	public Result validatePfhd(String key, String useCaseKey, String value) {
		String typeString = LibraryMessages.DeviceDialog_DeviceType_PFHD +
				" " + LibraryMessages.DeviceDialog_DeviceType_UnitPerHour;
		Object[] bindings = { key, useCaseKey,  typeString};
		return validateTRATE(bindings, value);
	}

	/**
	 * Perform validation of Mission time
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of mission time to be validated
	 * @return The validation result
	 */
	public Result validateMissionTime(String key, String useCaseKey, String value) {
		String typeString = LibraryMessages.DeviceDialog_DeviceType_MissionTime +
				" " + LibraryMessages.DeviceDialog_DeviceType_UnitYears;
		Object[] bindings = { key, useCaseKey,  typeString};
		return validateTYEAR2(bindings, value);
	}

	/**
	 * Perform validation of LambdaD (Rate of dangerous failure)
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of LambdaD to be validated
	 * @return The validation result
	 */
	public Result validateLamdbaD(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.LAMBAD.getLiteral()};
		return validateTRATE(bindings, value);
	}

	/**
	 * Perform validation of MTTF (Mean time to failure)
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of MTTF to be validated
	 * @return The validation result
	 */
	public Result validateMttf(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.MTTF.getLiteral()};
		return validateTYEAR7(bindings, value);
	}

	/**
	 * Perform validation of MTTFD (Mean time to dangerous failure)
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of MTTFD to be validated
	 * @return The validation result
	 */
	public Result validateMttfd(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.MTTFD.getLiteral()};
		return validateTYEAR7(bindings, value);
	}

	/**
	 * Perform validation of MTBF (Mean time between failure)
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of MTBF to be validated
	 * @return The validation result
	 */
	public Result validateMtbf(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.MTBF.getLiteral()};
		return validateTYEAR7(bindings, value);
	}

	/**
	 * Perform validation of B10
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of B10 to be validated
	 * @return The validation result
	 */
	public Result validateB10(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.B10.getLiteral()};
		return validateTCYCLES(bindings, value);
	}

	/**
	 * Perform validation of B10D
	 *
	 * @param key The device identifier.
	 * @param useCaseKey The use case identifier.
	 * @param value The string value of B10D to be validated
	 * @return The validation result
	 */
	public Result validateB10D(String key, String useCaseKey, String value) {
		Object[] bindings = { key, useCaseKey,  DeviceTypeValues.B10D.getLiteral()};
		return validateTCYCLES(bindings, value);
	}

	/**
	 * Perform validation for TYEAR-2
	 *
	 * @param bindings The message bindings.
	 * @param value The value string to be checked
	 * @return The validation result
	 */
	protected abstract Result validateTYEAR2(Object[] bindings, String value);

	/**
	 * Perform validation for TRATE the perhour parameters
	 *
	 * @param bindings The message bindings.
	 * @param value The value string to be checked
	 * @return The validation result
	 */
	protected abstract Result validateTRATE(Object[] bindings, String value);

	/**
	 * Perform validation for TCYCLES: b10 and b10d values
	 *
	 * @param bindings The message bindings.
	 * @param value The value string to be checked
	 * @return The validation result
	 */
	protected abstract Result validateTCYCLES(Object[] bindings, String value);

	/**
	 * Perform validation for TYEAR-7
	 *
	 * @param bindings The message bindings.
	 * @param value The value string to be checked
	 * @return The validation result
	 */
	protected abstract Result validateTYEAR7(Object[] bindings, String value);

	/**
	 * Performs device type field validation for values which are not TCYCLES values
	 *
	 * @param bindings The binding object
	 * @param value The displayed value
	 * @param minRange The lower bound
	 * @param maxRange The upper bound
	 * @param containZeroFlag Whether the value is given in exponential format
	 * @param usePatternFlag The boolean deciding to use pattern first or not
	 * @param patterns The array of patterns to be checked
	 * @return The validation result
	 */
	protected Result validateDeviceTypeField(Object[] bindings, String value, double minRange , double maxRange,
			boolean containZeroFlag, boolean usePatternFlag, String... patterns) {
		return validateDeviceTypeField(bindings, value, minRange, maxRange, containZeroFlag, usePatternFlag, false, patterns);
	}

	/**
	 * Performs device type field validation
	 *
	 * @param bindings The binding object
	 * @param value The displayed value
	 * @param minRange The lower bound
	 * @param maxRange The upper bound
	 * @param patterns The array of patterns to be checked
	 * @param containZeroFlag Whether the value is given in exponential format
	 * @param usePatternFlag The boolean deciding to use pattern first or not
	 * @param removeLeadingZero Whether the value is a TCYCLES value
	 * @return The validation result
	 */
	protected Result validateDeviceTypeField(Object[] bindings, String value, double minRange , double maxRange,
			boolean containZeroFlag, boolean usePatternFlag , boolean removeLeadingZero, String... patterns) {

		// A null value is reported as a missing device type value, before any pattern or range
		// check.
		if(value == null){
			return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceType, bindings));
		}
		// The value must fully match at least one pattern; when the flag is set, an empty pattern
		// list rejects every value.
		if(usePatternFlag){
			boolean patternFound = false;
			for (String pattern : patterns) {
				// Each pattern is compiled again on every call and is used with matches(), so it
				// must describe the whole string.
				final Pattern patternPattern = Pattern.compile(pattern);
				final Matcher patternMatcher = patternPattern.matcher(value);
				if(patternMatcher.matches()){
					patternFound = true;
					break;
				}
			}
			if(!patternFound){
				return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_MustBeValidFormat, bindings));
			}
		}

		// The prefix message is bound with the device, use case and type label, and the range
		// error from DataValidator is appended to it.
		String typeErrMsg = NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceType_1, bindings);
		return validateDeviceTypeValue(typeErrMsg, value, minRange, maxRange, containZeroFlag, removeLeadingZero);
	}

	/**
	 * Performs validation of decimal input fields of device type
	 *
	 * @param typeErrMsg The error message prefix
	 * @param valueToValidate The value to be validated
	 * @param minRange The lower bound
	 * @param maxRange The upper bound
	 * @param containZeroFlag Whether the value is given in exponential format
	 * @param removeLeadingZero Whether the value is a TCYCLES value
	 * @return The validation result
	 */
	private Result validateDeviceTypeValue(String typeErrMsg, String valueToValidate, double minRange , double maxRange, boolean containZeroFlag, boolean removeLeadingZero){
		// Range and zero handling are left to DataValidator; a TCYCLES value loses its leading zeros
		// first, and this method adds the error prefix.
		Result result = DataValidator.validRangeSpanZeroButNonZero(removeLeadingZero ? valueToValidate.trim().replaceFirst("^0+(?=\\d)", "") : valueToValidate, minRange, maxRange, containZeroFlag);
		if (!result.isValid()) {
			return new Result(false, typeErrMsg + result.getMessage());
		}
		return new Result(true, "");
	}

	/**
	 * Gets instance of {@link DeviceValidator} according to the given {@link ValidationType}.
	 *
	 * @param validationType The required validation type: PAScal or VDMA
	 * @return The {@link DeviceValidator}.
	 */
	public static DeviceValidator getDeviceValidator(ValidationType validationType) {
		// equals is called on validationType, so a null type throws instead of falling back to
		// VDMA.
		if (validationType.equals(ValidationType.PASCAL)) {
			return new PAScalDeviceValidator();
		}

		return new VdmaDeviceValidator();
	}
}
