package com.dravera.ie.s30.server.common.validation;

import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Implementation of S30ProjectValidator
 */
@Component
@Primary
public class S30ProjectValidatorV3_0 extends S30ProjectValidator {
	/**
	 * slf4j logger
	 */
	private final static Logger _logger = LoggerFactory.getLogger(S30ProjectValidatorV3_0.class);

	/**
	 * Registers this validator under "3.0" in S30ValidatorFactory; returning the same string as
	 * another validator makes the factory keep whichever is put into the map last.
	 */
	@Override
	public String getHwVersionUsedFor() {
		return S30ValidationConstants.v3_0_VERSION_STRING;
	}

	private S30ProjectValidatorV3_0() {
	}

	/**
	 * Adds the synchronous start rules on top of the base output checks; the list from super is
	 * extended in place and returned.
	 */
	@Override
	protected List<Integer> validateOutput(S30Output currOutput) throws S30SafetyLoopException {
		List<Integer> errorCodesForOutput = super.validateOutput(currOutput);
		String functionAssignment = currOutput.getFunctionAssignment();

		// check for Synchronous start and set function assignment
		boolean isSyncStart = currOutput.getSynchronousStart() != null ? currOutput.getSynchronousStart().booleanValue() : false;
		// A null synchronous start flag counts as off, so none of the checks below run for it.
		if (isSyncStart) {// synch start on, validate function assignments
			boolean isFailureOutputSelected = "Error".equalsIgnoreCase(functionAssignment);
			if (isFailureOutputSelected) {
				// Synchronous start can not be combined with failure
				// assignment
				errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_FAILURE_ASSIGNMENT_WITH_SYNC_START.getCode());
			} else {
				// Only reached when the assignment is not "Error", so one output gets at most one
				// assignment conflict code.
				boolean isAnalogOutputSelected = "Analog 0-20mA".equalsIgnoreCase(functionAssignment)
						|| "Analog 4-20mA".equalsIgnoreCase(functionAssignment);
				if (isAnalogOutputSelected) {
					// Synchronous start can not be combined with analogue
					// assignment
					errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOGUE_ASSIGNMENT_WITH_SYNC_START.getCode());
				}
			}

			// A delay time of 0 never conflicts, whatever the delay effect is.
			boolean isDelayTimeGreaterThanZero = currOutput.getDelayTime() > 0;
			if (isDelayTimeGreaterThanZero) {
				// Both retriggerable effects raise two codes together, one for the effect and one
				// for the delay time, so each setting can be flagged.
				boolean isDelayEffectOnOrBoth = "Switch-on delay retriggerable".equalsIgnoreCase(currOutput.getDelayTimeEffect())
						|| "Switch-on switch-off delay retriggerable".equalsIgnoreCase(currOutput.getDelayTimeEffect());
				if (isDelayEffectOnOrBoth) {
					// Delay Time Effect with Retrigger On = On or On&Off can
					// not be combined with Syncronous start
					errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_DELAY_EFFECT_ON_WITH_SYNCSTART_AND_DELATYTIME.getCode());
					// Delay Time greater than 0 can not be combined with
					// Synchronous start if Delay
					// Effect is On or On&Off
					errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_DELAY_TIME_GT0_WITH_SYNCSTART_AND_DELAYEFFECT_ON.getCode());
				}
			}

			// If the function assignment is Analog 0-20mA
			boolean isAnalog0To20Selected = "Analog 0-20mA".equalsIgnoreCase(functionAssignment);
			// The analog frequency is checked only when synchronous start is on, and only for the
			// selected range.
			if (isAnalog0To20Selected) {
				// If analog frequency is out of min/max range
				Double analogFreqInMillis = (double) unitsConversionUtil.getSpeedInMilliHz(currOutput.getAnalogFrequency0_20(),
						currOutput.getAnalogFrequency0_20Units(), 1.0, "Hz - Imp");
				// Limits are 10 mHz to 1 000 000 000 mHz, so 5 Hz converts to 5000 mHz and passes,
				// while 0.005 Hz is 5 mHz and fails.
				commonValidatorUtils.checkRange(analogFreqInMillis, errorCodesForOutput, (double) S30ValidationConstants.MIN_VALUE_FREQ_MILLIHZ,
						(double) S30ValidationConstants.MAX_VALUE_FREQ_MILLIHZ,
						S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOG_FREQ_OUT_OF_RANGE);

				// if freq 0_20 is valid then perform additional checks
				// (also the rounding to valid values check)
				if (!errorCodesForOutput.contains(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOG_FREQ_OUT_OF_RANGE.getCode())) {
					// get the valid value for this and compare to the actual
					// one
					S30SpeedType validAnalog = commonValidatorUtils.getValidSpeedForHardware(currOutput.getAnalogFrequency0_20(),
							currOutput.getAnalogFrequency0_20Units(), 1.0, "Hz - Imp");
					// Both values go to their lowest resolution before comparing, so the same
					// speed written in different units is not reported as needing rounding.
					S30SpeedType validAnalogLR = unitsConversionUtil.getSpeedAtLowestResolution(validAnalog.getValue(), validAnalog.getUnit());
					S30SpeedType analogLR = unitsConversionUtil.getSpeedAtLowestResolution(currOutput.getAnalogFrequency0_20(),
							currOutput.getAnalogFrequency0_20Units());
					//is it different than the actual value?
					if (validAnalogLR.getValue() != analogLR.getValue() || !validAnalogLR.getUnit().equals(analogLR.getUnit())) {
						// The out of range check above has already passed, so this code means the
						// value is inside the limits but not one the hardware can take.
						errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALAOG_FREQ_VALUES_NEED_ROUNDING.getCode());
						_logger.error("Analog Freq 0_20: valid value for the device is [" + validAnalog + "], actual value is:[" + currOutput.getAnalogFrequency0_20() + " " + currOutput.getAnalogFrequency0_20Units() + "]");
					}
				}

			}

			// Same checks as for 0-20mA, using the 4-20mA frequency fields.
			boolean isAnalog4To20Selected = "Analog 4-20mA".equalsIgnoreCase(functionAssignment);
			if (isAnalog4To20Selected) {
				// If analog frequency is out of min/max range
				Double analogFreqInMillis = (double) unitsConversionUtil.getSpeedInMilliHz(currOutput.getAnalogFrequency4_20(),
						currOutput.getAnalogFrequency4_20Units(),
						1.0, "Hz - Imp");
				// If an out of range code is already in the list, the rounding check below is
				// skipped for this output too.
				commonValidatorUtils.checkRange(analogFreqInMillis, errorCodesForOutput, (double) S30ValidationConstants.MIN_VALUE_FREQ_MILLIHZ,
						(double) S30ValidationConstants.MAX_VALUE_FREQ_MILLIHZ,
						S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOG_FREQ_OUT_OF_RANGE);
				
				// if freq 4_20 is valid then perform additional checks
				// (also the rounding to valid values check)
				if (!errorCodesForOutput.contains(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALOG_FREQ_OUT_OF_RANGE.getCode())) {
					// get the valid value for this and compare to the actual
					// one
					S30SpeedType validAnalog = commonValidatorUtils.getValidSpeedForHardware(currOutput.getAnalogFrequency4_20(),
							currOutput.getAnalogFrequency4_20Units(),
							1.0, "Hz - Imp");
					// A rounding error is raised when either the value or the unit differs after
					// conversion.
					S30SpeedType validAnalogLR = unitsConversionUtil.getSpeedAtLowestResolution(validAnalog.getValue(), validAnalog.getUnit());
					S30SpeedType analogLR = unitsConversionUtil.getSpeedAtLowestResolution(currOutput.getAnalogFrequency4_20(), currOutput.getAnalogFrequency4_20Units());
					// is it different than the actual value?
					if (validAnalogLR.getValue() != analogLR.getValue() || !validAnalogLR.getUnit().equals(analogLR.getUnit())) {
						errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_ANALAOG_FREQ_VALUES_NEED_ROUNDING.getCode());
						_logger.error("Analog Freq 4_20: valid value for the device is [" + validAnalog + "], actual value is:[" + currOutput.getAnalogFrequency4_20() + " " + currOutput.getAnalogFrequency4_20Units() + "]");

					}
				}

			}
		}

		return errorCodesForOutput;
	}

	/**
	 * Adds no rules of its own; the base class result is returned unchanged.
	 */
	@Override
	protected List<Integer> validateGlobalFunctionSettings(Set<S30GlobalFuncSettings> globalFuncSettings, S30EncoderSettings encoderSettings,
			double userDefUnitsConversionValue, String userDefUnitType) throws S30SafetyLoopException {
		return super.validateGlobalFunctionSettings(globalFuncSettings, encoderSettings, userDefUnitsConversionValue, userDefUnitType);
	}

	/**
	 * Runs the base checks first, then the proximity switch encoder rules, adding codes to the
	 * list passed in.
	 */
	@Override
	protected void validatePositionAndDirectionValuesForEncoder(boolean proximitySwitchEncoder, S30GlobalFuncSettings posnOrDirectionSetting,
			ArrayList<Integer> errorCodesForGFSSettings, double userDefConversionValue, String userDefUnitType) {
		super.validatePositionAndDirectionValuesForEncoder(proximitySwitchEncoder, posnOrDirectionSetting, errorCodesForGFSSettings, userDefConversionValue,
				userDefUnitType);
		// With a proximity switch encoder, AutoReset and AutoStart must stay false; true adds an
		// error code.
		if (proximitySwitchEncoder) {// auto reset and auto start must keep their default values
			switch (posnOrDirectionSetting.getType()) {
			
			case "AutoReset":
				if (posnOrDirectionSetting.getBoolValue()) {
					errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_AUTO_RESET_NOT_SET_TO_DEFAULT.getCode());
				}
				break;
				
			case "AutoStart":
				if (posnOrDirectionSetting.getBoolValue()) {
					errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_AUTO_START_NOT_SET_TO_DEFAULT.getCode());
				}
				break;
				
			// Other setting types have no extra rule here.
			default:
				break;
			}
		}
	}
}
