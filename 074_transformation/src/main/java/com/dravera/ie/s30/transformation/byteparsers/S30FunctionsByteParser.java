package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.units.S30DistanceType;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;
import com.dravera.ie.s30.server.common.validation.S30ValidationConstants;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.S30BytesConstants;
import com.dravera.ie.s30.transformation.bytestreamconstants.AutomaticAction;
import com.dravera.ie.s30.transformation.bytestreamconstants.MovementState;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * Transform the byte C&C section into UI-readable data structures for the function sets
 *
 */
@Component
public class S30FunctionsByteParser {
	private static final Logger logger = LoggerFactory.getLogger(S30FunctionsByteParser.class);

	@Autowired
	S30BytestreamProperties bytestreamProperties;

	@Autowired
	S30UnitsConversionUtil unitsConversionUtil;

	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	/**
	 * Transform the byte C&C section into java data structures for the function sets
	 *
	 * @param functionBytes byte section for functions and function sets
	 * @param unitsSettings units and device settings
	 * @return java data structure of function sets
	 */
	public Set<S30ParameterSet> parseFunctionSets(byte[] functionBytes, Map<Integer, S30UnitsDeviceSettings> unitsSettings) {

		String u8DisplayUnit = unitsSettings.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();
		double u16DisplayConvValue = unitsSettings.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue();
		// The conversion value is later used as a whole number, so any fraction would be lost.
		assert (Math.floor(u16DisplayConvValue) == u16DisplayConvValue); // Assert Conversion Value is a whole number.

		Set<S30ParameterSet> parameterSets = new HashSet<S30ParameterSet>();

		// Writing and parsing fields to byte arrays.
		ByteBuffer functionsBuffer = byteStreamUtilities.wrapByteBufferLE(functionBytes);

		// Parsing each function of each parameter set.
		int indexFunctionBytes = bytestreamProperties.getAddress("AuParaFunctions_F1");
		int s = 32; // Number of bytes from F1 to F2.
		int m = 2; // Number of bytes from P1 to P2.

		for (int i = 0; i < 16; i++) {

			S30ParameterSet parameterSet = new S30ParameterSet(i);

			Set<S30Function> functions = new HashSet<>();
			for (int j = 0; j < 9; j++) {
				S30Function function = new S30Function(i, j);
				// Functions are 32 bytes apart and parameter sets 2 bytes apart inside each
				// function, e.g. set 3 of function 2 is at base + 64 + 6.
				int indexParameterSet = indexFunctionBytes + s * j + m * i;
				Short functionValue = functionsBuffer.getShort(indexParameterSet);
				MovementState commandType = MovementState.fromCode(functionValue);

				// A code that is not a movement state is read as a speed given in encoded
				// frequency form.
				if (commandType == null) {
					// longValue drops any fractional millihertz before the unit conversion.
					double conversionMillihertz = byteStreamUtilities.getFrequencyFromShort(functionValue).longValue();

					// Not a movement and not a conversion => function not configured => ignore.
					if (conversionMillihertz == S30BytesConstants.NO_FUNCTION_CONFIGURED_VALUE) {
						// The unconfigured entry is left out of the set, so the function list can
						// be shorter than nine.
						continue;
					}
					S30SpeedType speed = unitsConversionUtil.getSpeedInUserDefinedUnit(conversionMillihertz,
							u16DisplayConvValue, u8DisplayUnit);
					function.setFunctionData(speed.getValue());
					function.setUnits(speed.getUnit());
					function.setfIndex(j);
					function.setpIndex(i);
					function.setType("Speed");
				} else {
					function.setType(commandType.getLabel());
				}
				functions.add(function);
			}

			// Parameter sets with no configured function are not returned at all, so the result
			// can hold fewer than 16 sets.
			if (!functions.isEmpty()) {
				parameterSet.setFunctionList(functions);
				parameterSets.add(parameterSet);
			}
		}

		return parameterSets;
	}

	/**
	 * Transform the byte C&C section into java data structures for the global functions
	 *
	 * @param globalFunctionBytes byte section for global functions
	 * @param unitsSettings units and device settings
	 * @return java data structure of function sets
	 */
	public Set<S30GlobalFuncSettings> parseGlobalFunctions(byte[] globalFunctionBytes, Map<Integer, S30UnitsDeviceSettings> unitsSettings, String parsedVersion) {

		Set<S30GlobalFuncSettings> deviceSettingsSet = new HashSet<S30GlobalFuncSettings>();

		// Writing and parsing fields to byte arrays.
		ByteBuffer globalFunctionsBuffer = byteStreamUtilities.wrapByteBufferLE(globalFunctionBytes);

		deviceSettingsSet.add(parseStandstillSetting(globalFunctionsBuffer, unitsSettings));

		deviceSettingsSet.addAll(parsePositionWindows(globalFunctionsBuffer, unitsSettings));

		deviceSettingsSet.addAll(parseDirectionDistances(globalFunctionsBuffer, unitsSettings));

		deviceSettingsSet.addAll(parseAutostartSettings(globalFunctionsBuffer, parsedVersion));

		deviceSettingsSet.addAll(parseHysteresisSettings(globalFunctionsBuffer));

		return deviceSettingsSet;
	}

	private Set<S30GlobalFuncSettings> parseHysteresisSettings(ByteBuffer globalFunctionsBuffer) {

		HashSet<S30GlobalFuncSettings> hysteresisSettings = new HashSet<>();

		// Start address; switchCounter steps through the hysteresis bytes.
		int addressIndex = bytestreamProperties.getAddress("u8PARA_HYST_F1");

		int switchCounter = 0;

		// Adds a percentage setting for each hysteresis.
		for (int i = S30EnumGlobalFuncTypes.HYSTERESIS1.getIndex(); i <= S30EnumGlobalFuncTypes.HYSTERESIS9.getIndex(); i++) {
			// The enum indexes from HYSTERESIS1 to HYSTERESIS9 must be consecutive, or the loop
			// skips or reads extra bytes.
			addPercentSetting(globalFunctionsBuffer, hysteresisSettings, addressIndex, switchCounter, i);
			switchCounter += 1;
		}
		return hysteresisSettings;
	}

	private Set<S30GlobalFuncSettings> parseAutostartSettings(ByteBuffer globalFunctionsBuffer, String vString) {

		HashSet<S30GlobalFuncSettings> autostartSettings = new HashSet<>();

		int positionAddressIndex = bytestreamProperties.getAddress("u8PARA_POS_STARTART");
		addAutomaticSetting(autostartSettings, S30EnumGlobalFuncTypes.POS_AUTOSTART, globalFunctionsBuffer,
				positionAddressIndex, vString);

		int dirAddressIndex = bytestreamProperties.getAddress("u8PARA_DIR_AUTORESET");
		addAutomaticSetting(autostartSettings, S30EnumGlobalFuncTypes.DIR_AUTORESET, globalFunctionsBuffer,
				dirAddressIndex, vString);

		return autostartSettings;
	}

	private Set<S30GlobalFuncSettings> parseDirectionDistances(ByteBuffer globalFunctionsBuffer,
			Map<Integer, S30UnitsDeviceSettings> unitsSettings) {

		HashSet<S30GlobalFuncSettings> directionDistanceSettings = new HashSet<>();

		// Stepping variables.
		int addressIndex = bytestreamProperties.getAddress("u32PARA_FALSCHLAUF_LINKS");
		int switchCounter = 0;
		int four = 4; // Number of bytes from P_1 to P_2.

		// Adds a distance setting for each direction.
		for (int i = S30EnumGlobalFuncTypes.DIR_LEFT.getIndex(); i <= S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex(); i++) {
			addDistanceSetting(globalFunctionsBuffer, directionDistanceSettings, addressIndex, switchCounter, i, unitsSettings);
			switchCounter += four; // stepping offset: 0, 4, 8, 12...
		}
		return directionDistanceSettings;
	}

	/**
	 * Extracting and parsing the STAND STILL value as a frequency in mHz.
	 *
	 * @param globalFunctionsBuffer buffer with global function settings
	 * @param unitsSettings units and device settings
	 * @return the standstill setting
	 */
	private S30GlobalFuncSettings parseStandstillSetting(ByteBuffer globalFunctionsBuffer, Map<Integer, S30UnitsDeviceSettings> unitsSettings) {

		String u8DisplayUnit = unitsSettings.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();
		double u16DisplayConvValue =
				unitsSettings.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue();
		assert (Math.floor(u16DisplayConvValue) == u16DisplayConvValue); // Assert Conversion Value is a whole number.

		Short conversionInverse = globalFunctionsBuffer.getShort(bytestreamProperties.getAddress("u16PARA_STILLSTAND"));
		double conversionMillihertz = byteStreamUtilities.getFrequencyFromShort(conversionInverse).longValue();

		S30SpeedType speed = unitsConversionUtil.getSpeedInUserDefinedUnit(conversionMillihertz, u16DisplayConvValue,
				u8DisplayUnit);

		return new S30GlobalFuncSettings(S30EnumGlobalFuncTypes.STANDSTILL.getType(),
				speed.getValue(), speed.getUnit(), S30EnumGlobalFuncTypes.STANDSTILL.getIndex());
	}

	/**
	 * Extracting and parsing the POSITION WINDOWS
	 *
	 * @param globalFunctionsBuffer buffer with global function settings
	 * @param unitsSettings units and device settings
	 * @return the position window settings
	 */
	private Set<S30GlobalFuncSettings> parsePositionWindows(ByteBuffer globalFunctionsBuffer,
			Map<Integer, S30UnitsDeviceSettings> unitsSettings) {
		HashSet<S30GlobalFuncSettings> positionWindowList = new HashSet<>();

		// Stepping variables.
		int addressIndex = bytestreamProperties.getAddress("u32PARA_POS1_WIN");
		int switchCounter = 0;
		int four = 4; // Number of bytes from P_1 to P_2.

		// Adds a distance setting for each position window.
		for (int i = S30EnumGlobalFuncTypes.POSITION_1.getIndex(); i <= S30EnumGlobalFuncTypes.POSITION_4.getIndex(); i++) {
			addDistanceSetting(globalFunctionsBuffer, positionWindowList, addressIndex, switchCounter, i, unitsSettings);
			switchCounter += four; // stepping offset: 0, 4, 8, 12...
		}
		return positionWindowList;
	}

	private void addAutomaticSetting(Set<S30GlobalFuncSettings> autoStartDeviceSettings,
									 S30EnumGlobalFuncTypes globalFuncType,
									 ByteBuffer buffer,
									 int positionIndex,
									 String vString) {
		boolean position;

		// For this version string the stored byte is not read and the setting is always automatic.
		if (vString.equals(S30ValidationConstants.v2_2_VERSION_STRING)) {
			position = AutomaticAction.AUTOMATIC_ACTION.isAutomatic();
		} else {
			position = AutomaticAction.fromCode(buffer.get(positionIndex)).isAutomatic();
		}

		autoStartDeviceSettings
				.add(new S30GlobalFuncSettings(globalFuncType.getType(), position, globalFuncType.getIndex()));
	}

	/**
	 * Adds a percentage setting read from the given buffer to the given set of settings.
	 */
	private void addPercentSetting(ByteBuffer buffer, Set<S30GlobalFuncSettings> settingsSet, int startIndex,
			int idx, int settingIdx) {

		S30EnumGlobalFuncTypes devSettingEnum = (S30EnumGlobalFuncTypes) S30EnumGlobalFuncTypes.getDeviceSettingsEnumByIndex(settingIdx);

		// get returns a signed byte, so percentages above 127 would come out negative.
		double value = buffer.get(startIndex + idx);

		settingsSet.add(
				new S30GlobalFuncSettings(devSettingEnum.getType(), Double.valueOf(value), "Perc", settingIdx));
	}

	private void addDistanceSetting(ByteBuffer buffer, Set<S30GlobalFuncSettings> settingsSet,
			int startIndex, int idx, int globalFuncTypeIndex, Map<Integer, S30UnitsDeviceSettings> unitsSettings) {

		S30EnumGlobalFuncTypes devSettingEnum = (S30EnumGlobalFuncTypes) S30EnumGlobalFuncTypes.getDeviceSettingsEnumByIndex(globalFuncTypeIndex);

		String u8DisplayUnit = unitsSettings.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();
		double u16DisplayConvValue = unitsSettings.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue();
		assert (Math.floor(u16DisplayConvValue) == u16DisplayConvValue); // Assert Conversion Value is a whole number.

		// The distance is read as a signed 32-bit int and then passed on as a long, so the sign is
		// kept.
		double valueDouble = buffer.getInt(startIndex + idx);
		// Cast down to int because the distance conversion takes a whole-number conversion value.
		int displayConversionValue = (int) u16DisplayConvValue;

		S30DistanceType distance = unitsConversionUtil.getDistanceInUserDefinedUnits((long) valueDouble,
				displayConversionValue, u8DisplayUnit);
		settingsSet.add(
				new S30GlobalFuncSettings(devSettingEnum.getType(), distance.getValue(), distance.getUnit(),
						globalFuncTypeIndex));
	}

}
