package com.dravera.ie.s30.server.common.validation;

import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.project.model.functions.IS30DeviceSettingsEnum;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.settings.S30AbstractDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumGeneralDevSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.units.S30DistanceType;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A utility class for use across various validators
 */
@Component
public class S30ProjectCommonValidatorUtils {

	@Autowired
	S30UnitsConversionUtil unitsConversionUtil;

	private static final Logger logger = LoggerFactory
			.getLogger(S30ProjectCommonValidatorUtils.class);

	private S30ProjectCommonValidatorUtils() {
	}

	/**
	 * Both bounds are inclusive, so min and max themselves pass; NaN fails both comparisons and is
	 * never reported.
	 */
	public void checkRange(double value, List<Integer> errorCodeList,
			double min, double max, S30EnumErrorCodes errorCodeEnum) {
		if (value < min || value > max) {
			errorCodeList.add(errorCodeEnum.getCode());
			logger.error("Range error: " + errorCodeEnum.getDescription()
					+ " . Range is  [" + min + "] - [" + max +"],  actual value is ["+value+"]");
		}

	}

	public void checkSignificantFigures(double valueToCheck,
			List<Integer> errorCodeList, S30EnumErrorCodes erroCodeEnum) {

		// BigDecimal.valueOf uses the shortest decimal string of the double, so 1.23 stays 1.23
		// and is not widened to its binary expansion before rounding.
		BigDecimal fMaxAbBigDec = BigDecimal.valueOf(valueToCheck);

		// Passes only when rounding to the three-digit precision of MATH_CONTEXT_PREC_3 leaves the
		// value unchanged; 12.3 passes while 12.34 rounds to 12.3 and adds the error code.
		if (fMaxAbBigDec
				.round(S30UnitsConversionUtil.MATH_CONTEXT_PREC_3)
				.doubleValue() != valueToCheck) {
			errorCodeList.add(erroCodeEnum.getCode());
		}
	}

	public void checkWholeNumber(List<Integer> errorCodeList,
			double milliHzValue, S30EnumErrorCodes errorCodeEnum) {

		// A remainder of zero means no fractional part; 2500.0 passes and 2500.5 adds the error
		// code.
		if ((milliHzValue % 1) != 0) {
			errorCodeList.add(errorCodeEnum.getCode());
		}

	}
	
	/**
	 * Scales the ratio by 10000 and returns the product whether or not it is whole; a fraction is
	 * only logged, no error code is added.
	 */
	public double checkRatioWholeNumber( double value) {
			double factor =10000.000;
			BigDecimal wholeratio =BigDecimal.valueOf(value);
			BigDecimal wholefactor=BigDecimal.valueOf(factor);
			// Multiplying in BigDecimal avoids binary drift, so 0.1234 gives exactly 1234.0, not a
			// value a little off it.
			BigDecimal value1=wholeratio.multiply(wholefactor);
			double value2=value1.doubleValue();
			if ((value2 % 1) != 0) {
				logger.error("Ratio doesnt equate to a whole number");
			}
			return value2;
			
	}

	public void checkNumberIncrement(List<Integer> errorCodeList,
			double milliHzValue, S30EnumErrorCodes errorCodeEnum,
			int incrementStep) {

		// incrementStep must not be zero: with an int divisor of 0 the double remainder is NaN,
		// which is never equal to 0, so the error code is always added.
		if ((milliHzValue % incrementStep) != 0) {
			errorCodeList.add(errorCodeEnum.getCode());
		}

	}

	public void checkDecimalPlaces(double decimalValueToCheck,
			ArrayList<Integer> errorCodeList,
			S30EnumErrorCodes decimalPlaceErrorCodeEnum) {

		// Finite values are written in plain notation, so exponent forms such as 1.0E7 do not
		// leave mantissa digits after the point; NaN and infinities keep their Double.toString form.
		String strOfSTrackUMin = (Double.isNaN(decimalValueToCheck) || Double.isInfinite(decimalValueToCheck))
				? decimalValueToCheck + ""
				: BigDecimal.valueOf(decimalValueToCheck).toPlainString();

		String[] splitString = strOfSTrackUMin.split("\\.");

		// We have a decimal places

		if ((splitString.length == 2) && (splitString[1].length() > 1)) {
			// The decimal places are more than 1
			errorCodeList.add(decimalPlaceErrorCodeEnum.getCode());
		}

	}

	/**
	 * Method will return the potentially modified speed if it can be set at
	 * hardware. Incase the speed couldnt be set, the a safety loop exception is
	 * thrown. The main logic behind this is that speed set at hardware goes
	 * through a unit conversion before it its set at hardware. So this method
	 * will 1.convert speed into milli Hz 2.convert speed into user defined
	 * unit 3.Do a lowest resolution for both user defined speed and user
	 * entered speed and compare them. 3_a.If the lowest resolutions for above
	 * speed values in 1 and 2 is equal and type matches, the converted speed
	 * is returned. 4.If not, the converted value is converted back to milli Hz
	 * and then to user defined speed 5.this new value is checked again for
	 * lowest round off and if the lowest resolution matches that of the
	 * converted value, the converted value is returned. 6.If after above steps
	 * they are not same, an exception is thrown
	 * 
	 * @param valueEnteredByUser
	 * @param unit
	 * @param conversionValue
	 * @param conversionUnit
	 * @return
	 * @throws S30SafetyLoopException
	 */
	public S30SpeedType getValidSpeedForHardware(double valueEnteredByUser,
			String unit, double conversionValue, String conversionUnit)
			throws S30SafetyLoopException {

		try {

			S30SpeedType speedLR = unitsConversionUtil
					.getSpeedAtLowestResolution(valueEnteredByUser, unit);

			int numberInMilli = unitsConversionUtil.getSpeedInMilliHz(
					valueEnteredByUser, unit, conversionValue, conversionUnit);

			S30SpeedType numberConvertedBack = unitsConversionUtil
					.getSpeedInUserDefinedUnit(numberInMilli, conversionValue,
							conversionUnit);

			S30SpeedType numberConvertedBackLR = unitsConversionUtil
					.getSpeedAtLowestResolution(
							numberConvertedBack.getValue(),
							numberConvertedBack.getUnit());

			// The user value and the value read back from hardware units are compared at their
			// lowest resolution, so unit changes such as Hz versus kHz do not make them differ.
			if (numberConvertedBackLR.getValue() == speedLR.getValue()
					&& numberConvertedBackLR.getUnit().equals(
							speedLR.getUnit())) {
				return numberConvertedBack;
			} else {
				// Second pass: the value already read back is converted again, and it is accepted
				// if the round trip is stable from there.
				numberInMilli = unitsConversionUtil.getSpeedInMilliHz(
						numberConvertedBack.getValue(),
						numberConvertedBack.getUnit(), conversionValue,
						conversionUnit);
				S30SpeedType numberConvertedBack2 = unitsConversionUtil
						.getSpeedInUserDefinedUnit(numberInMilli,
								conversionValue, conversionUnit);

				S30SpeedType numberConvertedBackLR2 = unitsConversionUtil
						.getSpeedAtLowestResolution(
								numberConvertedBack2.getValue(),
								numberConvertedBack2.getUnit());

				if (!(numberConvertedBackLR2.getValue() == numberConvertedBackLR
						.getValue() && numberConvertedBackLR2.getUnit().equals(
						numberConvertedBackLR.getUnit()))) {
					String s = "Problem here:" + valueEnteredByUser + " " + unit
							+ " was rounded to " + numberConvertedBack.getValue()
							+ " " + numberConvertedBack.getUnit();
					logger.error(s);
					throw new S30SafetyLoopException(
							S30EnumErrorCodes.UNIT_TRANSFORMATION_ERROR);
				}

				// The value returned is the first read-back, not the user value and not the second
				// read-back.
				return numberConvertedBack;
			}

		} catch (Exception e) {
			String s = "Generic error in getValidSpeedForHardware "
					+ e.getMessage();
			logger.error(s);
			throw new S30SafetyLoopException(
					S30EnumErrorCodes.UNIT_TRANSFORMATION_ERROR);
		}

	}

	/**
	 * Method will return the potentially modified distance if it can be set at
	 * hardware. Incase the distance couldnt be set, the a safety loop exception
	 * is thrown. The main logic behind this is that distance set at hardware
	 * goes through a unit conversion before it its set at hardware. So this
	 * method will 1.convert distance into edges 2.convert distance into
	 * user defined unit 3.Do a lowest resolution for both user defined distance
	 * and user entered distance and compare them. 3_a.If the lowest resolutions
	 * for above distance values in 1 and 2 is equal and type matches, the
	 * converted distance is returned. 4.If not, the converted value is
	 * converted back to edges and then to user defined distance 5.this new
	 * value is checked again for lowest round off and if the lowest resolution
	 * matches that of the converted value, the converted value is returned.
	 * 6.If after above steps they are not same, an exception is thrown
	 * 
	 * @param valueEnteredByUser
	 * @param unit
	 * @param conversionValue
	 * @param conversionUnit
	 * @return
	 * @throws S30SafetyLoopException
	 */
	public S30DistanceType getValidDistanceForHardware(
			Double valueEnteredByUser, String unit, int conversionValue,
			String conversionUnit) throws S30SafetyLoopException {
		try {

			S30DistanceType userEnteredDistanceLR = unitsConversionUtil
					.getDistanceAtLowestResolution(valueEnteredByUser, unit);

			long distanceInEdges = unitsConversionUtil.getDistanceInEdges(
					valueEnteredByUser, unit, conversionValue, conversionUnit);

			S30DistanceType numberConvertedBack = unitsConversionUtil
					.getDistanceInUserDefinedUnits(distanceInEdges,
							conversionValue, conversionUnit);

			S30DistanceType numberConvertedBackLR = unitsConversionUtil
					.getDistanceAtLowestResolution(
							numberConvertedBack.getValue(),
							numberConvertedBack.getUnit());

			// Double values are compared with ==, so a match needs getDistanceAtLowestResolution
			// to return the same rounded double for both inputs.
			if (numberConvertedBackLR.getValue() == userEnteredDistanceLR
					.getValue()
					&& numberConvertedBackLR.getUnit().equals(
							userEnteredDistanceLR.getUnit())) {
				return numberConvertedBack;

			} else {
				// Try recalculation once
				distanceInEdges = unitsConversionUtil
						.getDistanceInEdges(numberConvertedBack.getValue(),
								numberConvertedBack.getUnit(), conversionValue,
								conversionUnit);

				// distanceInEdges is passed as is, the same way as in the first conversion.
				S30DistanceType numberConvertedBack2 = unitsConversionUtil
						.getDistanceInUserDefinedUnits(distanceInEdges, conversionValue,
								conversionUnit);

				S30DistanceType numberConvertedBackLR2 = unitsConversionUtil
						.getDistanceAtLowestResolution(
								numberConvertedBack2.getValue(),
								numberConvertedBack2.getUnit());

				// The unit check compares the unrounded read-backs, not the lowest-resolution
				// forms as the value check does.
				if (numberConvertedBackLR2.getValue() == numberConvertedBackLR
						.getValue()
						&& numberConvertedBack2.getUnit().equals(
								numberConvertedBack.getUnit())) {
					return numberConvertedBack;

				} else {

					String error = "Problem here = " + valueEnteredByUser
							+ unit + " was rounded to "
							+ numberConvertedBack.getValue()
							+ numberConvertedBack.getUnit();
					logger.error(error);
					throw new S30SafetyLoopException(
							S30EnumErrorCodes.UNIT_TRANSFORMATION_ERROR);

				}

			}

		} catch (Exception e) {
			String s = "Generic error in getValidDistanceForHardware "
					+ e.getMessage();
			logger.error(s);
			throw new S30SafetyLoopException(
					S30EnumErrorCodes.UNIT_TRANSFORMATION_ERROR);
		}

	}

	/**
	 * Maps each of the nine hysteresis function types to its own out-of-range code; any other type
	 * throws, so callers must pass only HYSTERESIS1 to HYSTERESIS9.
	 */
	public S30EnumErrorCodes getErrorCodeHysteresis(
			S30EnumGlobalFuncTypes globalType) {
		S30EnumErrorCodes errorCode = null;
		switch (globalType) {
		case HYSTERESIS1:
			errorCode = S30EnumErrorCodes.GFS_HYS1_OUT_OF_RANGE;
			break;
		case HYSTERESIS2:
			errorCode = S30EnumErrorCodes.GFS_HYS2_OUT_OF_RANGE;
			break;
		case HYSTERESIS3:
			errorCode = S30EnumErrorCodes.GFS_HYS3_OUT_OF_RANGE;
			break;
		case HYSTERESIS4:
			errorCode = S30EnumErrorCodes.GFS_HYS4_OUT_OF_RANGE;
			break;
		case HYSTERESIS5:
			errorCode = S30EnumErrorCodes.GFS_HYS5_OUT_OF_RANGE;
			break;
		case HYSTERESIS6:
			errorCode = S30EnumErrorCodes.GFS_HYS6_OUT_OF_RANGE;
			break;
		case HYSTERESIS7:
			errorCode = S30EnumErrorCodes.GFS_HYS7_OUT_OF_RANGE;
			break;
		case HYSTERESIS8:
			errorCode = S30EnumErrorCodes.GFS_HYS8_OUT_OF_RANGE;
			break;
		case HYSTERESIS9:
			errorCode = S30EnumErrorCodes.GFS_HYS9_OUT_OF_RANGE;
			break;
		default:
			throw new RuntimeException("Wrong Enum for Hysterisis");
		}
		return errorCode;

	}

	/**
	 * <p>
	 * Helper method to validate common Device settings.
	 * <p>
	 * This method checks if the given device settings has the index and type
	 * fields set and its value matches from the enum for the type.</br>
	 * 
	 * If the checks pass no error code is added and true is returned, else
	 * the matching error code from the <i>general</i> error code array is
	 * added to the error code list.
	 * 
	 * @param deviceSettingsGeneralErrorCodes
	 *            error codes for missing fields, unknown index and type mismatch
	 * @param ds
	 *            S30AbstractDeviceSettings instance
	 * @param errorCodeForDeviceSettings
	 *            a list to accomodate general common validation error codes
	 */
	public boolean checkCommonDeviceSettings(
			S30EnumErrorCodes[] deviceSettingsGeneralErrorCodes,
			S30AbstractDeviceSettings ds,
			ArrayList<Integer> errorCodeForDeviceSettings) {
		// The settings pass only when index and type are set, the index is known for the settings
		// kind, and the type matches ignoring case.
		boolean isGeneralCheckOk = false;
		// do general checks first as both settings types will have this
		// information

		Integer gIndex = ds.getgIndex();
		String type = ds.getType();
		if (gIndex == null || type == null) {
			// deviceSettingsGeneralErrorCodes must hold at least three entries: [0] missing field,
			// [1] unknown index, [2] type mismatch.
			errorCodeForDeviceSettings
					.add(deviceSettingsGeneralErrorCodes[0].getCode());

		} else {
			// begin with null
			IS30DeviceSettingsEnum deviceSettingsEnum = null;

			if (ds instanceof S30GlobalFuncSettings) {

				deviceSettingsEnum = S30EnumGlobalFuncTypes
						.getDeviceSettingsEnumByIndex(gIndex);

			} else if (ds instanceof S30GeneralDeviceSettings) {

				deviceSettingsEnum = S30EnumGeneralDevSettings
						.getDeviceSettingsEnumByIndex(gIndex);

			} else {

				// Every settings object that is not a global function or general device setting is
				// looked up as a units setting.
				deviceSettingsEnum = S30EnumUnitsDeviceSettings
						.getDeviceSettingsEnumByIndex(gIndex);

			}

			if (deviceSettingsEnum == null) {

				errorCodeForDeviceSettings
						.add(deviceSettingsGeneralErrorCodes[1].getCode());

			} else if (!type.equalsIgnoreCase(deviceSettingsEnum.getType())) {

				errorCodeForDeviceSettings
						.add(deviceSettingsGeneralErrorCodes[2].getCode());

			} else {

				logger.debug("No General errors for device settings");
				isGeneralCheckOk = true;
			}
		}
		return isGeneralCheckOk;

	}
}
