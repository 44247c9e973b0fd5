/*
 * Adds version 2.2 restrictions on top of the base validator's checks for outputs, functions and
 * global function settings. Each override first calls the superclass method to get its list of
 * integer error codes, appends codes for features this version rejects, and returns that same
 * list. An empty returned list means neither the base checks nor these extra checks found a
 * problem.
 */
package com.dravera.ie.s30.server.common.validation;

import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link S30ProjectValidator} for v2.2 of GU additional
 * validations.
 *
 */
@Component
public class S30ProjectValidatorV2_2 extends S30ProjectValidator {
	@Autowired
	S30UnitsConversionUtil unitsConversionUtil;
	@Autowired
	S30ProjectCommonValidatorUtils commonValidatorUtils;
	private static final Logger _logger = LoggerFactory
			.getLogger(S30ProjectValidatorV2_2.class);

	@Override
	public String getHwVersionUsedFor() {
		// Returns the v2.2 version constant that ties these checks to that hardware version.
		return S30ValidationConstants.v2_2_VERSION_STRING;
	}

	/**
	 * Function assignments this version accepts. List.contains matches exactly and is
	 * case-sensitive, so "f1" or "F1-F2" is rejected, and a null assignment is rejected because
	 * the list holds no null.
	 */
	private static List<String> validFunctionAssignments = Arrays
			.asList(new String[] { "Off", "F1", "F2", "F3", "F4", "F5", "F6",
					"F7", "F8", "F9", "F2-F3", "F4-F5", "F6-F7", "F8-F9",
					"Error" });



	@Override
	protected List<Integer> validateOutput(S30Output currOutput)
			throws S30SafetyLoopException {
		// The superclass list is extended in place rather than replaced, so base errors and v2.2
		// errors are reported together.
		List<Integer> errorCodesForOutput = super.validateOutput(currOutput);

		String delayTimeEffect = currOutput.getDelayTimeEffect();
		String functionAssignment = currOutput.getFunctionAssignment();
		// A null synchronous-start flag counts as false, which avoids a NullPointerException when
		// the Boolean is unboxed.
		boolean isSyncStart = currOutput.getSynchronousStart() != null ? currOutput
				.getSynchronousStart() : false;
		// We do not support sync start =true
		if (isSyncStart) {
			errorCodesForOutput
					.add(S30EnumErrorCodes.OUTPUT_SETTINGS_SYNC_START_NOT_SUPPORTED
							.getCode());
		}

		// *******************
		// Validate function assignment
		// ******************

		if (!validFunctionAssignments.contains(functionAssignment)) {
			errorCodesForOutput
					.add(S30EnumErrorCodes.OUTPUT_SETTINGS_FUNCTION_ASSIGNMENT_NOT_SUPPORTED
							.getCode());
		}

		// ********************
		// Validate Delay Time Effect
		// ********************
		if (delayTimeEffect != null
				&& (delayTimeEffect.equals("Switch-off delay not retriggerable"))) {
			// A null delay time effect passes. Only this exact, case-sensitive string is rejected.
			errorCodesForOutput
					.add(S30EnumErrorCodes.OUTPUT_SETTINGS_DELAY_TIME_EFFECT_NOT_SUPPORTED
							.getCode());
		}

		// ****
		// If there is any analogue values set, then it is not supported
		// ****
		if (currOutput.getAnalogFrequency0_20() != null
				|| currOutput.getAnalogFrequency4_20() != null
				|| currOutput.getAnalogFrequency0_20Units() != null
				|| currOutput.getAnalogFrequency4_20Units() != null) {
			// Any one of the four analogue fields being non-null adds a single code. Setting all
			// four still adds that code only once.
			errorCodesForOutput
					.add(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOGUE_VALUES_NOT_SUPPORTED
							.getCode());
		}

		return errorCodesForOutput;
	}

	@Override
	protected List<Integer> validateFunction(S30Function functionToCheck,
			Map<Integer, S30GlobalFuncSettings> gfsMap,
			S30EncoderSettings encoderSettings,
			double userDefUnitsConversionValue, String userDefUnitType)
			throws S30SafetyLoopException {
		List<Integer> errorsToReturn = super.validateFunction(functionToCheck,
				gfsMap, encoderSettings, userDefUnitsConversionValue,
				userDefUnitType);
		Integer fixedValueBlocksInOlderVersionErrorCode = S30EnumErrorCodes.FUNCTIONS_FIXED_VALUE_FUNCTIONS_NOT_SUPPORTED.getCode();

		// The type is matched exactly, so "FixedOn" and "FixedOff" each add the same one code,
		// while other spellings pass.
		if (functionToCheck.getType().equals("FixedOn")
				|| functionToCheck.getType().equals("FixedOff")) {
			// In previous versions, if "The function to check" is of type
			// "FixedOn" or "FixedOff"
			// the validation fails
			errorsToReturn
					.add(fixedValueBlocksInOlderVersionErrorCode);

		}

		return errorsToReturn;
	}

	@Override
	protected List<Integer> validateGlobalFunctionSettings(
			Set<S30GlobalFuncSettings> globalFuncSettings,
			S30EncoderSettings encoderSettings,
			double userDefUnitsConversionValue, String userDefUnitType)
			throws S30SafetyLoopException {
		List<Integer> errorsToReturn = super.validateGlobalFunctionSettings(
				globalFuncSettings, encoderSettings,
				userDefUnitsConversionValue, userDefUnitType);

		// In v2.2 default dir auto reset and default pos auto start cannot be false
		for (Iterator<S30GlobalFuncSettings> iterator = globalFuncSettings
				.iterator(); iterator.hasNext();) {
			S30GlobalFuncSettings ds = iterator.next();
			// Each setting is compared against two indices, and a setting that matches neither
			// adds nothing. If the set holds several settings with the same index and a false
			// value, each of them adds its own copy of the code.
			int gIndex = ds.getgIndex();
			
			// The settings at the directional auto-reset index and the positional auto-start index
			// must hold true. A false value adds the matching code.
			if (gIndex == S30EnumGlobalFuncTypes.DIR_AUTORESET
					.getIndex() && !ds.getBoolValue()) {
				
				errorsToReturn
						.add(S30EnumErrorCodes.GFS_DEFAULT_DIR_AUTO_RESET_NOT_SET_TO_TRUE
								.getCode());
			}
			
			if (gIndex == S30EnumGlobalFuncTypes.POS_AUTOSTART.getIndex()
					&& !ds.getBoolValue()) {
				errorsToReturn
						.add(S30EnumErrorCodes.GFS_DEFAULT_POS_AUTO_START_NOT_SET_TO_TRUE
								.getCode());

			}

		}

		// The list holds the base codes first and then any codes appended in this loop.
		return errorsToReturn;
	}

}
