package com.dravera.ie.s30.server.common.validation;

import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumEncoderTypeDescription;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumGeneralDevSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsConversion;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30InputSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.units.S30DistanceType;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Base validator for S30 projects. Validates units, general device, encoder,
 * input, global function, function and output settings as well as the project
 * details.
 *
 */
@Component
public abstract class S30ProjectValidator implements IS30ProjectValidator
{
    @Autowired
    S30UnitsConversionUtil                      unitsConversionUtil;

    @Autowired
    S30ProjectCommonValidatorUtils              commonValidatorUtils;

    private final static Logger                 _logger = LoggerFactory.getLogger(S30ProjectValidator.class);

    /**
     * Units and general device settings are checked first. Any error there skips every other
     * settings check, because those checks convert values with the unit settings. Project details
     * are always checked. The result is a set, so the same code raised by several settings shows
     * up only once.
     */
    @Override
    public Set<Integer> validateS30Project(S30Project projectToValidate) throws S30SafetyLoopException
    {
        Set<Integer> errorList = new HashSet<>();
        Set<S30UnitsDeviceSettings> unitsDeviceSettingsSet = projectToValidate.getUnitsDeviceSettings();
        boolean isUnitEmpty = unitsDeviceSettingsSet == null || unitsDeviceSettingsSet.isEmpty();

        if (!isUnitEmpty)
        {
            // check units device settings for any errors
            List<Integer> currentGeneralDeviceSettingsErrors = validateUnitsDeviceSettingsForErrors(unitsDeviceSettingsSet);
            errorList.addAll(currentGeneralDeviceSettingsErrors);
        }

        // if there is a general device settings Set, validate it for errors
        Set<S30GeneralDeviceSettings> generalDeviceSettingsSet = projectToValidate.getGeneralDeviceSettings();
        if (generalDeviceSettingsSet != null)
        {
            // check if general device settings contains any errors
            List<Integer> currentGeneralDeviceSettingsErrors = validateGeneralDeviceSettings(generalDeviceSettingsSet);
            errorList.addAll(currentGeneralDeviceSettingsErrors);
        }
        // if there are no errors with units or general device settings then
        // validate all other settings
        if (errorList.isEmpty())
        {
            double userDefinedUnitsConversionValue;
            String userDefinedUnitType;
            if (!isUnitEmpty)
            {
                userDefinedUnitsConversionValue = S30ServerCommonUtilities
                        .getUserDefinedUnitsValue(projectToValidate.getUnitsDeviceSettings());
                userDefinedUnitType = S30ServerCommonUtilities.getUserDefinedUnitType(projectToValidate.getUnitsDeviceSettings());
            }
            else
            {
                // With no units settings, conversions use a factor of 1.0 and the "Hz - Imp" unit
                // type. This is the same basis the encoder maximum frequencies are converted with.
                userDefinedUnitsConversionValue = 1.0;
                userDefinedUnitType = "Hz - Imp";
            }

            S30EncoderSettings encoderSettings = projectToValidate.getEncoderSettings();
            if (encoderSettings != null)
            {
                ArrayList<Integer> currentEncodingSettingsErrorCodes = validateEncoderSettings(encoderSettings);
                errorList.addAll(currentEncodingSettingsErrorCodes);
            }
            S30InputSettings inputSettings = projectToValidate.getInputSettings();
            if (inputSettings != null)
            {
                List<Integer> currentInputSettingsErrorCodes = validateInputSettings(inputSettings,
                        projectToValidate.getParameterList());
                errorList.addAll(currentInputSettingsErrorCodes);
            }
            Set<S30GlobalFuncSettings> globalFuncSettingsSet = projectToValidate.getGlobalFuncSettings();

            // build up a map, so that it is easier to do inter-relational
            // validation between functions and the global function settings,
            // and do not require a specific order to the data in order for
            // validation to work
            Map<Integer, S30GlobalFuncSettings> gfsMap = null;
            if (globalFuncSettingsSet != null)
            {
                gfsMap = S30ServerCommonUtilities.buildGlobalSettingsMap(globalFuncSettingsSet);

                List<Integer> currentGlobalFunctionSettingsErrorCodes = validateGlobalFunctionSettings(globalFuncSettingsSet,
                        encoderSettings, userDefinedUnitsConversionValue, userDefinedUnitType);
                errorList.addAll(currentGlobalFunctionSettingsErrorCodes);
            }
            if (projectToValidate.getParameterList() != null)
            {
                // loop through each parameter set to check for any errors
                for (S30ParameterSet currParameterSet : projectToValidate.getParameterList())
                {
                    for (S30Function currFunction : currParameterSet.getFunctionList())
                    {
                        List<Integer> errorCodesForFunction = validateFunction(currFunction, gfsMap, encoderSettings,
                                userDefinedUnitsConversionValue, userDefinedUnitType);
                        errorList.addAll(errorCodesForFunction);
                    }
                }
            }
            // if the project has any outputs, then validate them
            if (projectToValidate.getOutputs() != null)
            {
                for (S30Output currOutput : projectToValidate.getOutputs())
                {
                    List<Integer> currentOutputSettingsErrorCodes = validateOutput(currOutput);
                    errorList.addAll(currentOutputSettingsErrorCodes);
                }
            }

        }
        // validate project details last
        List<Integer> currentGeneralDeviceSettingsErrors = validateProjectDetails(projectToValidate);
        errorList.addAll(currentGeneralDeviceSettingsErrors);
        if (!errorList.isEmpty())
        {
            _logger.error("There are validations errors for S30 Project :[" + projectToValidate.getProjectName() + "]:[" + errorList + "]");
        }
        return errorList;
    }

    /**
     *
     * This method validates the Encoder Settings for Max frequencies, the
     * Encoder Ratio AB to Z and the STrack values
     *
     * @param encoderSettings
     *            Encoder Settings upon which validation is performed
     */
    protected ArrayList<Integer> validateEncoderSettings(S30EncoderSettings encoderSettings) throws S30SafetyLoopException
    {
        ArrayList<Integer> errorCodesForDeviceSettings = new ArrayList<>();
        // convert max freq to milli hertz for validation of the value
        int fMaxAbValueInMillis = this.unitsConversionUtil.getSpeedInMilliHz(encoderSettings.getEncoderABMaxFrequency(),
                encoderSettings.getEncoderABMaxFrequencyUnits(), 1, "Hz - Imp");
        int fMaxZValueInMillis = this.unitsConversionUtil.getSpeedInMilliHz(encoderSettings.getEncoderZMaxFrequency(),
                encoderSettings.getEncoderZMaxFrequencyUnits(), 1, "Hz - Imp");

        // The limits are in milli-hertz, so the accepted range is 0.01 Hz to 1 MHz.
        this.commonValidatorUtils.checkRange(fMaxAbValueInMillis, errorCodesForDeviceSettings,
                10.0, 1E09,
                S30EnumErrorCodes.F_MAX_AB_OUT_OF_RANGE);
        this.commonValidatorUtils.checkRange(fMaxZValueInMillis, errorCodesForDeviceSettings,
                10.0, 1E09,
                S30EnumErrorCodes.F_MAX_Z_OUT_OF_RANGE);

        // if fMax ab range is ok
        if (!errorCodesForDeviceSettings.contains(S30EnumErrorCodes.F_MAX_AB_OUT_OF_RANGE.getCode()))
        {
            S30SpeedType validFMaxAb = this.commonValidatorUtils.getValidSpeedForHardware(
                    encoderSettings.getEncoderABMaxFrequency(), encoderSettings.getEncoderABMaxFrequencyUnits(),
                    1.0, "Hz - Imp");

            S30SpeedType validFMaxAbLR = this.unitsConversionUtil.getSpeedAtLowestResolution(validFMaxAb.getValue(), validFMaxAb.getUnit());
            S30SpeedType fMaxABLR = this.unitsConversionUtil.getSpeedAtLowestResolution(encoderSettings.getEncoderABMaxFrequency(),
                    encoderSettings.getEncoderABMaxFrequencyUnits());
            // Both values are reduced to their lowest resolution before comparing, so the same
            // speed written in different units compares equal. The value and the unit must both
            // match.
            if (validFMaxAbLR.getValue() != fMaxABLR.getValue() || !validFMaxAbLR.getUnit().equals(fMaxABLR.getUnit()))
            {
                errorCodesForDeviceSettings.add(S30EnumErrorCodes.F_MAX_AB_NEEDS_ROUNDING_FOR_DEVICE.getCode());
                _logger.error("f Max AB: valid value for the device is [" + validFMaxAb + "], actual value is:["
                        + encoderSettings.getEncoderABMaxFrequency() + " " + encoderSettings.getEncoderABMaxFrequencyUnits() + "]");
            }
        }
        if (!errorCodesForDeviceSettings.contains(S30EnumErrorCodes.F_MAX_Z_OUT_OF_RANGE.getCode()))
        {
            S30SpeedType validFMaxZ = this.commonValidatorUtils.getValidSpeedForHardware(
                    encoderSettings.getEncoderZMaxFrequency(), encoderSettings.getEncoderZMaxFrequencyUnits(),
                    1.0, "Hz - Imp");
            S30SpeedType validFMaxZLR = this.unitsConversionUtil.getSpeedAtLowestResolution(validFMaxZ.getValue(), validFMaxZ.getUnit());
            S30SpeedType fMaxZLR = this.unitsConversionUtil.getSpeedAtLowestResolution(encoderSettings.getEncoderZMaxFrequency(),
                    encoderSettings.getEncoderZMaxFrequencyUnits());
            if (validFMaxZLR.getValue() != fMaxZLR.getValue() || !validFMaxZLR.getUnit().equals(fMaxZLR.getUnit()))
            {

                errorCodesForDeviceSettings.add(S30EnumErrorCodes.F_MAX_Z_NEEDS_ROUNDING_FOR_DEVICE.getCode());
                _logger.error("f Max Z: valid value for the device is [" + validFMaxZ.getValue() + "], actual value is:["
                        + encoderSettings.getEncoderZMaxFrequency() + " " + encoderSettings.getEncoderZMaxFrequencyUnits() + "]");
            }
        }
        checkRatio(encoderSettings.getEncoderABtoZFrequencyRatio(), errorCodesForDeviceSettings);

        // validate the values set for STrack
        if (encoderSettings.getSTrackEnabled())
        {
            checkSTrackValues(encoderSettings.getSTrackUMin(), encoderSettings.getSTrackUMax(), errorCodesForDeviceSettings);
        }
        return errorCodesForDeviceSettings;
    }

    /**
     * This method checks the encoder Ratio AB to Z lies between the range 0.0001
     * to 400000 and has at most 4 decimal places.
     *
     * @param ratio
     *            encoder ratio
     * @param errorCodesForDeviceSettings
     *            error code List
     */
    private void checkRatio(double ratio, ArrayList<Integer> errorCodesForDeviceSettings)
    {
        // The range error and the decimal-place error are independent, so one ratio can produce
        // both codes.
        this.commonValidatorUtils.checkRange(ratio, errorCodesForDeviceSettings, 0.0001,
                400000.0, S30EnumErrorCodes.RATIO_OUT_OF_RANGE);
        // BigDecimal.valueOf takes the decimal text of the double, so the product avoids binary
        // rounding noise. For example, 1.2345 becomes 12345.0 and passes, while 1.23456 becomes
        // 12345.6 and is flagged as not whole.
        double factor = 10000.0; // FOR 4 DECIMAL PLACES

        BigDecimal wholeratio = BigDecimal.valueOf(ratio);
        BigDecimal wholefactor = BigDecimal.valueOf(factor);
        BigDecimal value = wholeratio.multiply(wholefactor);
        double value1 = value.doubleValue();

        this.commonValidatorUtils.checkWholeNumber(errorCodesForDeviceSettings, value1,
                S30EnumErrorCodes.RATIO_DOESNT_EQUATE_TO_WHOLE_NUMBER);

    }

    /**
     * This method checks the units device settings errors
     *
     * @param unitsDeviceSettingsSet
     *            the Set of units Device settings to be validated
     * @return a list of values where a validation error has been found
     */
    private List<Integer> validateUnitsDeviceSettingsForErrors(Set<S30UnitsDeviceSettings> unitsDeviceSettingsSet)
    {
        ArrayList<Integer> errorCodesForUnitsDeviceSettings = new ArrayList<>();

        S30EnumErrorCodes[] errorArray = { S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_INDEX_OR_TYPE_NULL,
                S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_INDEX_NOT_EXISTING, S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_TYPE_NOT_MATCHING };

        for (S30UnitsDeviceSettings ds : unitsDeviceSettingsSet)
        {
            boolean isOk = this.commonValidatorUtils.checkCommonDeviceSettings(errorArray, ds, errorCodesForUnitsDeviceSettings);
            if (isOk)
            {
                // The conversion-value setting is checked for range and significant figures. Every
                // other units setting must name a known unit pair.
                boolean isConversionValue = ds.getgIndex().intValue() == S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex();
                if (isConversionValue)
                {
                    checkUnitsConversion(ds, errorCodesForUnitsDeviceSettings);
                }
                else
                {
                    checkUnitDisplaysMatch(ds, errorCodesForUnitsDeviceSettings);
                }
            }
        }
        return errorCodesForUnitsDeviceSettings;
    }

    /**
     *
     * @param unitsDeviceSettings
     *            settings can be SI units/Imperial units/Default
     * @param errorCodeList
     *            errorCode list
     */
    private void checkUnitDisplaysMatch(S30UnitsDeviceSettings unitsDeviceSettings, ArrayList<Integer> errorCodeList)
    {
        // check that the contents of the device settings actually consist of a
        // valid pair
        String unitsPair = unitsDeviceSettings.getStringValue();
        S30EnumUnitsConversion conversionUnitsByPair = S30EnumUnitsConversion.getConversionUnitsByPair(unitsPair);
        if (conversionUnitsByPair == null)
        {
            errorCodeList.add(S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_DISPLAY_NOT_MATCHING.getCode());
        }
    }

    /**
     *
     * @param unitsDeviceSettings
     *            settings which defines conversion value as mentioned in UI
     * @param errorCodesForUnitsConversionSettings
     *            error code list
     */
    private void checkUnitsConversion(S30UnitsDeviceSettings unitsDeviceSettings, ArrayList<Integer> errorCodesForUnitsConversionSettings)
    {

        Double conversionValue = unitsDeviceSettings.getValue();
        // The conversion value must be between 1 and 10,000,000 impulses.
        this.commonValidatorUtils.checkRange(conversionValue, errorCodesForUnitsConversionSettings,
                1.0,
                1E07,
                S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_IMPULSES_OUT_OF_RANGE);
        this.commonValidatorUtils.checkSignificantFigures(conversionValue, errorCodesForUnitsConversionSettings,
                S30EnumErrorCodes.UNITS_DEVICE_SETTINGS_IMPULSES_NOT_THREE_SIGNIFICANT_FIGURES);

    }

    /**
     *
     * @param inputSettings
     *            the input settings to be verified
     * @return the error codes list in case of any errors
     */
    private List<Integer> validateInputSettings(S30InputSettings inputSettings, Set<S30ParameterSet> parameterList)
    {
        List<Integer> errorCodeList = new ArrayList<>();
        double delayTime = inputSettings.getDelayTime();
        int mode = inputSettings.getMode();
        // The mode is the largest number of parameter sets allowed. For example, mode 4 with 5
        // parameter sets adds the overflow error.
        if (parameterList != null && parameterList.size() > mode)
        {
            int modeSize = parameterList.size();
            errorCodeList.add(S30EnumErrorCodes.INPUT_SETTINGS_PARAMETERS_OVERFLOW.getCode());
            _logger.error("Input Settings: there are too many parameters for the input select mode. Number of parameters [" + modeSize
                    + "], maximum number of rows allowed by select input mode:[" + mode + "]");
        }
        this.commonValidatorUtils.checkRange(delayTime, errorCodeList, 0.0,
                30000.0,
                S30EnumErrorCodes.INPUT_SETTINGS_DELAY_TIME_OUT_OF_RANGE);
        this.commonValidatorUtils.checkSignificantFigures(delayTime, errorCodeList,
                S30EnumErrorCodes.INPUT_SETTINGS_DELAY_TIME_NOT_THREE_SIGNIFICANT_FIGURES);
        // The delay time must be a whole number from 0 to 30000 and also pass the
        // significant-figure check.
        this.commonValidatorUtils.checkWholeNumber(errorCodeList, delayTime, S30EnumErrorCodes.INPUT_SETTINGS_DELAY_TIME_NOT_A_WHOLE_NUMBER);
        return errorCodeList;
    }

    /**
     * This method checks the global function settings and returns a list of
     * error codes
     *
     * @param globalFuncSettings
     *            the Set of global function settings to validate
     * @return a list of error codes for the validation issues found
     * @throws S30SafetyLoopException
     */
    protected List<Integer> validateGlobalFunctionSettings(Set<S30GlobalFuncSettings> globalFuncSettings,
            S30EncoderSettings encoderSettings, double userDefUnitsConversionValue, String userDefUnitType)
                    throws S30SafetyLoopException
    {
        ArrayList<Integer> errorCodesForGeneralDeviceSettings = new ArrayList<>();

        S30EnumErrorCodes[] errorArray = { S30EnumErrorCodes.GFS_INDEX_OR_TYPE_NULL, S30EnumErrorCodes.GFS_INDEX_NOT_EXISTING,
                S30EnumErrorCodes.GFS_TYPE_NOT_MATCHING };

        for (S30GlobalFuncSettings ds : globalFuncSettings)
        {
            boolean isOk = this.commonValidatorUtils.checkCommonDeviceSettings(errorArray, ds, errorCodesForGeneralDeviceSettings);
            if (isOk)
            {
                int gIndex = ds.getgIndex().intValue();
                S30EnumGlobalFuncTypes globalFunctionEnum = (S30EnumGlobalFuncTypes) S30EnumGlobalFuncTypes
                        .getDeviceSettingsEnumByIndex(gIndex);
                // Standstill is checked twice: once for range and resolution, and once against the
                // Z maximum frequency times the AB-to-Z ratio.
                if (gIndex == S30EnumGlobalFuncTypes.STANDSTILL.getIndex())
                {
                    // check standstill value has enough resolution
                    checkGFSStandstill(ds, errorCodesForGeneralDeviceSettings, encoderSettings, userDefUnitsConversionValue,
                            userDefUnitType);
                    // check standstill value is less than ratio of Fmax Z and Fmax AB
                    checkStanstillagainstRatioFmaxz_FmaxAB(ds, errorCodesForGeneralDeviceSettings, encoderSettings, userDefUnitsConversionValue,
                            userDefUnitType);
                }
                else if (gIndex >= S30EnumGlobalFuncTypes.POSITION_1.getIndex()
                        && gIndex <= S30EnumGlobalFuncTypes.DIR_AUTORESET.getIndex())
                {
                    // Only the four initiator encoder types count as proximity switch encoders.
                    // For them, position and direction values are held to fixed defaults.
                    boolean proximitySwitchEncoder = false;

                    if (encoderSettings != null && (encoderSettings.getEncoderType().equals(S30EnumEncoderTypeDescription.Initiator_Npn_Npn.getName())
                            || encoderSettings.getEncoderType().equals(S30EnumEncoderTypeDescription.Initiator_Npn_Pnp.getName())
                            || encoderSettings.getEncoderType().equals(S30EnumEncoderTypeDescription.Initiator_Pnp_Npn.getName())
                            || encoderSettings.getEncoderType().equals(S30EnumEncoderTypeDescription.Initiator_Pnp_Pnp.getName())))
                    {
                        proximitySwitchEncoder = true;
                    }
                    validatePositionAndDirectionValuesForEncoder(proximitySwitchEncoder, ds, errorCodesForGeneralDeviceSettings,
                            userDefUnitsConversionValue, userDefUnitType);
                    // The conversion value is cut to an int, so any fractional part is dropped
                    // before the impulse checks.
                    int ratioInt = new Double(userDefUnitsConversionValue).intValue();
                    checkGFSAllImpulses(globalFunctionEnum, ds, errorCodesForGeneralDeviceSettings, ratioInt, userDefUnitType,
                            proximitySwitchEncoder);
                }
                else
                {
                    // hysteresis value out of range
                    this.commonValidatorUtils.checkRange(ds.getValue(), errorCodesForGeneralDeviceSettings,
                            0.0, 50.0,
                            this.commonValidatorUtils.getErrorCodeHysteresis(globalFunctionEnum));
                }
            }
        }
        return errorCodesForGeneralDeviceSettings;
    }

    /**
     * This method verifies the position and direction values for different encoder types.
     * if the encoder is of the type switch then the value and units are compared
     * to the default value. if they do not match the corresponding error code is added to
     * the errors list.
     *
     * @param proximitySwitchEncoder
     *            true if the encoder type being verified is a switch.
     * @param posnOrDirectionSetting
     *            the S30GlobalFuncSettings object containing position and direction settings
     * @param errorCodesForGFSSettings
     *            the list to which error codes are added
     */
    protected void validatePositionAndDirectionValuesForEncoder(boolean proximitySwitchEncoder,
            S30GlobalFuncSettings posnOrDirectionSetting, ArrayList<Integer> errorCodesForGFSSettings, double userDefConversionValue,
            String userDefUnitType)
    {
        if (proximitySwitchEncoder)
        {
            // The defaults are 4 impulses for positions and 0 for directions, both converted to
            // the user's units. The stored value and unit must equal that result exactly.
            S30DistanceType defaultPositionValueInUserDefUnits = this.unitsConversionUtil
                    .getDistanceInUserDefinedUnits(4L,
                            (int) userDefConversionValue, userDefUnitType);
            S30DistanceType defaultDirectionValueInUserDefUnits = this.unitsConversionUtil
                    .getDistanceInUserDefinedUnits(0L,
                            (int) userDefConversionValue, userDefUnitType);
            // The setting type strings select which error codes apply. Any other type is not
            // checked here.
            switch (posnOrDirectionSetting.getType())
            {
                case "Pos1":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultPositionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_POS1_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultPositionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_POSN1_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                case "Pos2":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultPositionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_POS2_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultPositionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_POSN2_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                case "Pos3":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultPositionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_POS3_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultPositionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_POSN3_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                case "Pos4":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultPositionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_POS4_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultPositionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_POSN4_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                case "DirLeft":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultDirectionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DIRLEFT_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultDirectionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_DIRLEFT_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                case "DirRight":
                    if (posnOrDirectionSetting.getValue().doubleValue() != defaultDirectionValueInUserDefUnits.getValue())
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DIRRIGHT_NOT_SET_TO_DEFAULT.getCode());
                    }
                    if (posnOrDirectionSetting.getUnits() == null || !defaultDirectionValueInUserDefUnits.getUnit().equals(posnOrDirectionSetting.getUnits()))
                    {
                        errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_DEFAULT_DIRRIGHT_UNITS_NOT_SET_TO_DEFAULT.getCode());
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * This method checks the general device settings and returns a list of
     * error codes
     *
     * @param generalDeviceSettingsSet
     *            the Set of general device settings to verify
     * @return a list of error codes for the validation issues found
     */
    protected List<Integer> validateGeneralDeviceSettings(Set<S30GeneralDeviceSettings> generalDeviceSettingsSet)
    {
        ArrayList<Integer> errorCodesForGeneralDeviceSettings = new ArrayList<>();

        S30EnumErrorCodes[] errorEnumArray = { S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_INDEX_OR_TYPE_NULL,
                S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_INDEX_NOT_EXISTING,
                S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_TYPE_NOT_MATCHING };

        // Password settings are gathered first and checked together after the loop, because
        // matching needs all of them at once.
        Map<Integer, S30GeneralDeviceSettings> passwordsMap = new HashMap<>();

        for (S30GeneralDeviceSettings ds : generalDeviceSettingsSet)
        {
            boolean isOk = this.commonValidatorUtils.checkCommonDeviceSettings(errorEnumArray, ds, errorCodesForGeneralDeviceSettings);
            if (isOk)
            {
                // check index of general device settings against specific
                // rules/exceptions
                Integer index = ds.getgIndex();
                if (index.intValue() == S30EnumGeneralDevSettings.DELAY_STARTUP.getIndex())
                {
                    // delay startup
                    checkGeneralDeviceSettingsDelayTime(ds, errorCodesForGeneralDeviceSettings);
                }
                else if (index.intValue() >= S30EnumGeneralDevSettings.USES_DEFAULT_PASSWORD.getIndex()
                        && index.intValue() <= S30EnumGeneralDevSettings.CUSTOMER_PASSWORD_CONFIRM.getIndex())
                {
                    // put passwords into map for later checking
                    passwordsMap.put(index, ds);
                }
            }
        }

        // Password rules run only if at least one password setting passed the common checks.
        if (!passwordsMap.isEmpty())
        {
            // check passwords
            checkGeneralDeviceSettingsPasswords(passwordsMap, errorCodesForGeneralDeviceSettings);
        }
        return errorCodesForGeneralDeviceSettings;
    }

    /**
     * This method validates speed functions and returns a list of error
     * codes if there are any issues.
     *
     * @param functionToCheck
     *            the function to validate
     * @param gfsMap
     *            a map of global function settings
     * @return a list of error codes where validation issues have occurred
     * @throws S30SafetyLoopException
     */
    protected List<Integer> validateFunction(S30Function functionToCheck, Map<Integer, S30GlobalFuncSettings> gfsMap,
            S30EncoderSettings encoderSettings, double userDefUnitsConversionValue, String userDefUnitType)
                    throws S30SafetyLoopException
    {
        ArrayList<Integer> errorCodesFoundInFunction = new ArrayList<>();
        // Only functions of type "Speed" have checks; all other types, and a null type, produce no
        // errors.
        if (functionToCheck.getType() != null)
        {
            if (functionToCheck.getType().equals("Speed"))
            {
                checkFunctionSpeed(functionToCheck, errorCodesFoundInFunction, encoderSettings, userDefUnitsConversionValue, userDefUnitType);
            }
        }
        return errorCodesFoundInFunction;
    }

    /**
     * Validation for the project details: name, hardware version, order
     * number and the tool version the project was created with
     *
     * @param theProject
     *            the project instance to validate
     * @return list of error codes
     */
    private List<Integer> validateProjectDetails(S30Project theProject)
    {
        ArrayList<Integer> errorCodesForProjectDetails = new ArrayList<>();

        // The project name must be 1 to 8 characters long.
        if (theProject.getProjectName().equals("") || theProject.getProjectName().length() > 8)
        {
            errorCodesForProjectDetails.add(S30EnumErrorCodes.PROJECT_NAME_INVALID_LENGTH.getCode());
            _logger.error("Project Name invalid length");
        }

        if (!theProject.getProjectName()
                .matches("^[a-zA-Z0-9,.;:+-/!?% \u0102\u014e\u00dc\u00ca\u00e4\u00f6\u00fc\u00df\u00e0\u00ea\u00e7\u00e9\u00ea\u00e8]+$"))
        {
            errorCodesForProjectDetails.add(S30EnumErrorCodes.PROJECT_NAME_INVALID_CHARS.getCode());
            _logger.error("Project name contains invalid character - " + theProject.getProjectName());
        }
        // An empty hardware version string is treated the same as a missing one.
        if (theProject.getHardwareVersion() == null || theProject.getHardwareVersion().equals(""))
        {
            errorCodesForProjectDetails.add(S30EnumErrorCodes.PROJECT_HARDWARE_VERSION_NOT_SET.getCode());
            _logger.error("Hardware version has not been set");
        }
        if (theProject.getOrderNumber() == null)
        {
            errorCodesForProjectDetails.add(S30EnumErrorCodes.PROJECT_ORDER_NUMBER_NOT_SET.getCode());
            _logger.error("Order number of the hardware has not been set");
        }
        if (theProject.getCreatedWith() == null || theProject.getCreatedWith().equals(""))
        {
            errorCodesForProjectDetails.add(S30EnumErrorCodes.PROJECT_CREATED_WITH_NOT_SET.getCode());
            _logger.error("The version of the tool which the project was created with has not been set");
        }
        return errorCodesForProjectDetails;
    }

    /**
     *
     * @param globalType
     *            Global function settings
     * @param gfs
     *            settings per global function
     * @param errorCodesForGFSSettings
     *            error Code list
     * @param userDefUnitsConversionValue
     *            user defined units value
     * @param userDefUnitType
     *            user defined units type
     * @param proximitySwitchEncoder
     *            flag indicating whether proximity switch encoder type is
     *            selected
     * @throws S30SafetyLoopException
     */
    private void checkGFSAllImpulses(S30EnumGlobalFuncTypes globalType, S30GlobalFuncSettings gfs,
            ArrayList<Integer> errorCodesForGFSSettings, int userDefUnitsConversionValue, String userDefUnitType,
            boolean proximitySwitchEncoder) throws S30SafetyLoopException
    {
        switch (globalType)
        {
            case POSITION_1:
                // The error list is shared by all global function settings in this run. If the
                // units-not-default code for this position is already present, the range and
                // resolution check is skipped.
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_POSN1_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_POS1_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_POS1_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }
                break;
            case POSITION_2:
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_POSN2_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_POS2_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_POS2_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }
                break;
            case POSITION_3:
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_POSN3_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_POS3_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_POS3_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }
                break;
            case POSITION_4:
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_POSN4_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_POS4_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_POS4_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }

                break;
            case DIR_LEFT:
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_DIRLEFT_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_DIRLEFT_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_DIRLEFT_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }
                break;
            case DIR_RIGHT:
                if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_DEFAULT_DIRRIGHT_UNITS_NOT_SET_TO_DEFAULT.getCode()))
                {
                    checkGFSImpulse(gfs, errorCodesForGFSSettings, S30EnumErrorCodes.GFS_DIRRIGHT_OUT_OF_RANGE,
                            S30EnumErrorCodes.GFS_DIRRIGHT_NOT_A_VALID_NUMBER, userDefUnitsConversionValue, userDefUnitType);
                }
                break;
            case POS_AUTOSTART:

                break;
            case DIR_AUTORESET:

                break;
            default:
                throw new IllegalArgumentException("INDEX CANNOT BE NULL");
        }
    }

    /**
     *
     * @param gfsImpulse
     *            Global function settings impulse
     * @param errorCodesForGFSSettings
     *            error Code list
     * @param errorCodeOutOfRange
     *            error Code Out of Range
     * @param errorCodeNotAValidNumber
     *            error Code not a Valid Number
     * @param userDefUnitsConversionValue
     *            user defined units value
     * @param userDefUnitType
     *            user defined units type
     * @throws S30SafetyLoopException
     */
    private void checkGFSImpulse(S30GlobalFuncSettings gfsImpulse, ArrayList<Integer> errorCodesForGFSSettings,
            S30EnumErrorCodes errorCodeOutOfRange, S30EnumErrorCodes errorCodeNotAValidNumber, int userDefUnitsConversionValue,
            String userDefUnitType) throws S30SafetyLoopException
    {
        // check whether it is direction left or direction right because the min value for hardware
        // for that is different to other global function settings
        boolean isDirection = gfsImpulse.getgIndex().intValue() == S30EnumGlobalFuncTypes.DIR_LEFT.getIndex()
                || gfsImpulse.getgIndex().intValue() == S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex();
        // Direction settings may go down to 0 impulses, while positions need at least 4. The
        // maximum for both is 99900000 impulses.
        int minValue = isDirection ? 0
                : 4;
        // calculate min/max in user defined units
        S30DistanceType minDistanceInUsersUnits = this.unitsConversionUtil.getDistanceInUserDefinedUnits(minValue,
                userDefUnitsConversionValue, userDefUnitType);
        S30DistanceType maxDistanceInUsersUnits = this.unitsConversionUtil.getDistanceInUserDefinedUnits(
                99900000L, userDefUnitsConversionValue, userDefUnitType);

        // Limits and the user value are all compared at their lowest resolution, so the range
        // check does not depend on the unit the user chose.
        S30DistanceType minDistanceInUsersUnitsLR = this.unitsConversionUtil.getDistanceAtLowestResolution(
                minDistanceInUsersUnits.getValue(), minDistanceInUsersUnits.getUnit());
        S30DistanceType maxDistanceInUsersUnitsLR = this.unitsConversionUtil.getDistanceAtLowestResolution(
                maxDistanceInUsersUnits.getValue(), maxDistanceInUsersUnits.getUnit());
        S30DistanceType userValueLR = this.unitsConversionUtil.getDistanceAtLowestResolution(gfsImpulse.getValue(),
                gfsImpulse.getUnits());
        this.commonValidatorUtils.checkRange(userValueLR.getValue(), errorCodesForGFSSettings, minDistanceInUsersUnitsLR.getValue(),
                maxDistanceInUsersUnitsLR.getValue(), errorCodeOutOfRange);

        S30DistanceType hwDistance = this.commonValidatorUtils.getValidDistanceForHardware(gfsImpulse.getValue(), gfsImpulse.getUnits(),
                userDefUnitsConversionValue, userDefUnitType);
        S30DistanceType hwDistanceLR = this.unitsConversionUtil.getDistanceAtLowestResolution(hwDistance.getValue(),
                hwDistance.getUnit());

        // The value is flagged when the hardware-representable distance differs from the user
        // value in value or unit.
        if (hwDistanceLR.getValue() != userValueLR.getValue() || !hwDistanceLR.getUnit().equals(userValueLR.getUnit()))
        {
            errorCodesForGFSSettings.add(errorCodeNotAValidNumber.getCode());
            _logger.error(gfsImpulse.getType() + ":valid value for the device is [" + hwDistance.getValue() + "], actual value is :["
                    + gfsImpulse.getValue() + "]");
        }
    }

    /**
     *
     * @param gfs
     *            Global function settings
     * @param errorCodesForGFSSettings
     *            error Code list
     * @param encoderSettings
     *            settings used for the encoder
     * @param userDefUnitsConversionValue
     *            user defined units values
     * @param userDefUnitType
     *            user defined units type
     * @throws S30SafetyLoopException
     */
    private void checkGFSStandstill(S30GlobalFuncSettings gfs, ArrayList<Integer> errorCodesForGFSSettings,
            S30EncoderSettings encoderSettings, double userDefUnitsConversionValue, String userDefUnitType)
                    throws S30SafetyLoopException
    {
        // value of standstill
        double standstill = gfs.getValue();
        // conversion to milihertz
        int milliHzStandstill = this.unitsConversionUtil.getSpeedInMilliHz(standstill, gfs.getUnits(), userDefUnitsConversionValue, userDefUnitType);

        // used for min and max user defined unit values
        S30SpeedType speedMinValueInUsersUnits = this.unitsConversionUtil.getMinimumSpeedInUserDefinedUnits(userDefUnitsConversionValue,
                userDefUnitType);
        S30SpeedType speedMaxValueInUsersUnits = this.unitsConversionUtil.getMaximumSpeedInUserDefinedUnits(userDefUnitsConversionValue,
                userDefUnitType);

        // get the max and min value and the tested value at its lowest resolution for validation
        S30SpeedType standstillValueAtLowestResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(gfs.getValue(), gfs.getUnits());
        S30SpeedType minimumSpeedAtLowestUnitResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(speedMinValueInUsersUnits.getValue(),
                speedMinValueInUsersUnits.getUnit());
        S30SpeedType maximumSpeedAtLowestUnitResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(speedMaxValueInUsersUnits.getValue(),
                speedMaxValueInUsersUnits.getUnit());

        this.commonValidatorUtils.checkRange(standstillValueAtLowestResolution.getValue(), errorCodesForGFSSettings,
                minimumSpeedAtLowestUnitResolution.getValue(), maximumSpeedAtLowestUnitResolution.getValue(),
                S30EnumErrorCodes.GFS_STANDSTILL_OUT_OF_RANGE);
        // if there are no standstill range errors
        if (!errorCodesForGFSSettings.contains(S30EnumErrorCodes.GFS_STANDSTILL_OUT_OF_RANGE.getCode()))
        {
            S30SpeedType validSpeedForHardware = this.commonValidatorUtils.getValidSpeedForHardware(standstill, gfs.getUnits(),
                    userDefUnitsConversionValue, userDefUnitType);
            S30SpeedType validHardwareSpeedAtLowestResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(validSpeedForHardware.getValue(),
                    validSpeedForHardware.getUnit());
            if (validHardwareSpeedAtLowestResolution.getValue() != standstillValueAtLowestResolution.getValue())
            {
                errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_STANDSTILL_NEEDS_ROUNDING_FOR_DEVICE.getCode());
                _logger.error("Standstill: valid value for the device is [" + validHardwareSpeedAtLowestResolution + "], actual value is :["
                        + standstillValueAtLowestResolution + "]");
            }
        }
        if (encoderSettings != null)
        {
            int milliHzFMAXAB = this.unitsConversionUtil.getSpeedInMilliHz(encoderSettings.getEncoderABMaxFrequency(),
                    encoderSettings.getEncoderABMaxFrequencyUnits(), 1.0,
                    "Hz - Imp");
            // Standstill may not exceed the AB maximum frequency. Both values are compared in
            // milli-hertz.
            if (milliHzStandstill > milliHzFMAXAB)
            {
                errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_STANDSTILL_GT_ABMAXFREQUENCY.getCode());
            }
        }
    }

    /**
     *
     * @param generalDeviceSettings
     *            the general device settings to be verified
     * @param errorCodeForGDS
     *            error code list
     */
    private void checkGeneralDeviceSettingsDelayTime(S30GeneralDeviceSettings generalDeviceSettings, ArrayList<Integer> errorCodeForGDS)
    {

        Double delayTime = generalDeviceSettings.getValue();
        // The startup delay must lie between 0 and 600.
        this.commonValidatorUtils.checkRange(delayTime, errorCodeForGDS, 0.0,
                600.0, S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_STARTUP_DELAY_OUT_OF_RANGE);
        this.commonValidatorUtils.checkSignificantFigures(delayTime, errorCodeForGDS,
                S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_STARTUP_DELAY_NOT_THREE_SIGNIFICANT_FIGURES);
    }

    /**
     * This method checks the general device settings passwords and adds any
     * errors found to the given error list
     *
     * @param gdsPasswordMap
     *            the map of passwords to be verified
     * @param passwordErrorCodeList
     *            the list to which error codes are added
     */
    private void checkGeneralDeviceSettingsPasswords(Map<Integer, S30GeneralDeviceSettings> gdsPasswordMap,
            ArrayList<Integer> passwordErrorCodeList)
    {
        // retrieve individual passwordDSs from the map
        S30GeneralDeviceSettings usesDefaultPasswordDS = gdsPasswordMap
                .get(S30EnumGeneralDevSettings.USES_DEFAULT_PASSWORD.getIndex());
        S30GeneralDeviceSettings masterPasswordDS = gdsPasswordMap.get(S30EnumGeneralDevSettings.MASTER_PASSWORD.getIndex());
        S30GeneralDeviceSettings masterPasswordConfirmDS = gdsPasswordMap.get(S30EnumGeneralDevSettings.MASTER_PASSWORD_CONFIRM.getIndex());
        S30GeneralDeviceSettings customerPasswordDS = gdsPasswordMap.get(S30EnumGeneralDevSettings.CUSTOMER_PASSWORD.getIndex());
        S30GeneralDeviceSettings customerPasswordConfirmDS = gdsPasswordMap.get(S30EnumGeneralDevSettings.CUSTOMER_PASSWORD_CONFIRM.getIndex());

        boolean isOkMaster = true;
        boolean isOkCustomer = true;
        boolean isOkMasterConfirm = true;
        boolean isOkCustomerConfirm = true;

        // A missing setting, a null string or a length other than 4 each give the length error for
        // that field.
        if (!isValidPassword(masterPasswordDS))
        {
            // one of the password DS IS null or its string value is null or
            // it does not have a length of 4
            passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORD_MASTER_LENGTH.getCode());
            isOkMaster = false;
        }
        if (!isValidPassword(masterPasswordConfirmDS))
        {
            passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORD_MASTER_CONFIRM_LENGTH.getCode());
            isOkMasterConfirm = false;
        }
        if (!isValidPassword(customerPasswordDS))
        {
            passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORD_CUSTOMER_LENGTH.getCode());
            isOkCustomer = false;
        }
        if (!isValidPassword(customerPasswordConfirmDS))
        {
            passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORD_CUSTOMER_CONFIRM_LENGTH.getCode());
            isOkCustomerConfirm = false;
        }
        // The match checks run only when all four passwords have length 4. This guarantees none of
        // them is null when dereferenced below.
        if (isOkCustomer && isOkMaster && isOkCustomerConfirm && isOkMasterConfirm)
        {
            // the length of the password has been validated

            // check master password and master password confirm have the same
            // string value
            if (!masterPasswordDS.getStringValue().equals(masterPasswordConfirmDS.getStringValue()))
            {
                passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORDS_MASTER_NOMATCH.getCode());
            }
            if (!customerPasswordDS.getStringValue().equals(customerPasswordConfirmDS.getStringValue()))
            {
                passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORDS_CUSTOMER_NOMATCH.getCode());
            }
            // check master password does not equal customer password
            if (customerPasswordDS.getStringValue().equals(masterPasswordDS.getStringValue())
                    && !customerPasswordDS.getStringValue().equals("0000"))
            {
                passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORDS_MATCH.getCode());
            }
            // uses default password is true, so both passwords must be the default
            if (usesDefaultPasswordDS != null && usesDefaultPasswordDS.getBoolValue()
                    && (!masterPasswordDS.getStringValue().equals("0000")
                            || !customerPasswordDS.getStringValue().equals("0000")))
            {

                passwordErrorCodeList.add(S30EnumErrorCodes.GENERAL_DEVICE_SETTINGS_PASSWORDS_DEFAULT.getCode());
            }
        }
    }

    /**
     *
     * @param password
     *            checks value or string value of the general device settings
     *            password value
     * @return boolean indicating password validity
     */
    private boolean isValidPassword(S30GeneralDeviceSettings password)
    {
        // A valid password is exactly 4 characters; content is not checked here.
        return password != null && password.getStringValue() != null && 4 == password
                .getStringValue().length();
    }

    /**
     *
     * This method validates the values for umin, umax
     *
     *
     * @param sTrackUMin
     *            the value used for the minimum voltage
     * @param sTrackUMax
     *            the value used for the maximum voltage
     * @param errorCodesForDeviceSettings
     *            the set of error codes to which to add any error codes
     *            encountered
     */
    private void checkSTrackValues(double sTrackUMin, double sTrackUMax, ArrayList<Integer> errorCodesForDeviceSettings)
    {
        // The ordering check and the two range checks are independent, so one STrack pair can
        // produce several errors.
        if (sTrackUMax < sTrackUMin)
        {
            errorCodesForDeviceSettings.add(S30EnumErrorCodes.STRACK_UMAX_LESS_THAN_UMIN.getCode());
        }

        this.commonValidatorUtils.checkRange(sTrackUMin, errorCodesForDeviceSettings, 0.0,
                30.0, S30EnumErrorCodes.STRACK_UMIN_OUT_OF_RANGE);
        this.commonValidatorUtils.checkRange(sTrackUMax, errorCodesForDeviceSettings, 0.0,
                30.0, S30EnumErrorCodes.STRACK_UMAX_OUT_OF_RANGE);
        this.commonValidatorUtils.checkDecimalPlaces(sTrackUMin, errorCodesForDeviceSettings,
                S30EnumErrorCodes.STRACK_UMIN_MORE_THAN_ONE_DECIMAL_PLACE);
        this.commonValidatorUtils.checkDecimalPlaces(sTrackUMax, errorCodesForDeviceSettings,
                S30EnumErrorCodes.STRACK_UMAX_MORE_THAN_ONE_DECIMAL_PLACE);
    }

    /**
    *
    * This method validates the values for standstill per ratio Fmax Z and Fmax AB
    *
    * @param gfs
    *            the S30GlobalFuncSettings object holding standstill settings for the encoder
    * @param errorCodesForGFSSettings
    *            the set of error codes to which to add any error codes
    *            encountered
    * @param encoderSettings
    *            the S30EncoderSettings object holding values used by the encoder
    * @param userDefUnitsConversionValue
    *            the user defined conversion units for the encoder
    * @param userDefUnitType
    *            the user defined unit type for the encoder
    */
    private void checkStanstillagainstRatioFmaxz_FmaxAB(S30GlobalFuncSettings gfs, ArrayList<Integer> errorCodesForGFSSettings,
            S30EncoderSettings encoderSettings, double userDefUnitsConversionValue, String userDefUnitType)
    {
        if (encoderSettings == null)
        {
            return;
        }

        // Encoders without a Z index skip this comparison.
        if (S30EnumEncoderTypeDescription.isZIndexEncoder(encoderSettings.getEncoderType()))
        {
            int milliHzFMAXZ = this.unitsConversionUtil.getSpeedInMilliHz(encoderSettings.getEncoderZMaxFrequency(),
                    encoderSettings.getEncoderZMaxFrequencyUnits(), 1.0,
                    "Hz - Imp");
            Double ratioFmaxAB_Z = encoderSettings.getEncoderABtoZFrequencyRatio();
            double standstill = gfs.getValue();
            int milliHzStandstill = this.unitsConversionUtil.getSpeedInMilliHz(standstill, gfs.getUnits(), userDefUnitsConversionValue,
                    userDefUnitType);

            // The Z maximum frequency in milli-hertz is scaled by the AB-to-Z ratio. For example,
            // 1000 mHz with a ratio of 4 allows a standstill of up to 4000 mHz. This check applies
            // only to encoders with a Z index.
            if (milliHzStandstill > milliHzFMAXZ * ratioFmaxAB_Z)
            {
                errorCodesForGFSSettings.add(S30EnumErrorCodes.GFS_STANDSTILL_GT_FMAXZ_INTOF_RATIO_OF_FMAXAB_FMAXZ.getCode());
            }
        }

    }

    /**
     *
     * @param speedFunction
     *            Function settings for speed
     * @param errorCodesFoundInFunctionList
     *            error Code list
     * @param encoderSettings
     *            settings used for the encoder
     * @param userDefUnitsConversionValue
     *            user defined units values
     * @param userDefUnitType
     *            user defined units type
     * @throws S30SafetyLoopException
     */
    private void checkFunctionSpeed(S30Function speedFunction, ArrayList<Integer> errorCodesFoundInFunctionList,
            S30EncoderSettings encoderSettings, double userDefUnitsConversionValue, String userDefUnitType)
                    throws S30SafetyLoopException
    {
        double speedValue = speedFunction.getFunctionData();
        int milliHzSpeed = this.unitsConversionUtil.getSpeedInMilliHz(speedValue, speedFunction.getUnits(), userDefUnitsConversionValue,
                userDefUnitType);

        // get the speed at lowest resolution for validation

        S30SpeedType speedValueAtLowestResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(speedValue, speedFunction.getUnits());

        S30SpeedType speedMinValueInUsersUnits = this.unitsConversionUtil.getMinimumSpeedInUserDefinedUnits(userDefUnitsConversionValue,
                userDefUnitType);
        S30SpeedType speedMaxValueInUsersUnits = this.unitsConversionUtil.getMaximumSpeedInUserDefinedUnits(userDefUnitsConversionValue,
                userDefUnitType);

        S30SpeedType minimumSpeedAtLowestUnitResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(speedMinValueInUsersUnits.getValue(),
                speedMinValueInUsersUnits.getUnit());
        S30SpeedType maximumSpeedAtLowestUnitResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(speedMaxValueInUsersUnits.getValue(),
                speedMaxValueInUsersUnits.getUnit());

        this.commonValidatorUtils.checkRange(speedValueAtLowestResolution.getValue(), errorCodesFoundInFunctionList,
                minimumSpeedAtLowestUnitResolution.getValue(), maximumSpeedAtLowestUnitResolution.getValue(),
                S30EnumErrorCodes.FUNC_SPEED_OUT_OF_RANGE);

        // if there are no speed range errors
        if (!errorCodesFoundInFunctionList.contains(S30EnumErrorCodes.FUNC_SPEED_OUT_OF_RANGE.getCode()))
        {
            S30SpeedType validSpeedForHardware = this.commonValidatorUtils.getValidSpeedForHardware(speedValue, speedFunction.getUnits(),
                    userDefUnitsConversionValue, userDefUnitType);
            S30SpeedType validHardwareSpeedAtLowestResolution = this.unitsConversionUtil.getSpeedAtLowestResolution(validSpeedForHardware.getValue(),
                    validSpeedForHardware.getUnit());
            if (validHardwareSpeedAtLowestResolution.getValue() != speedValueAtLowestResolution.getValue())
            {
                errorCodesFoundInFunctionList.add(S30EnumErrorCodes.FUNC_SPEED_NOT_A_VALID_NUMBER.getCode());

                _logger.error("Speed: valid value for the device is [" + validHardwareSpeedAtLowestResolution + "], actual value is :["
                        + speedValueAtLowestResolution + "]");
            }
        }
        if (encoderSettings != null)
        {
            int milliHzFMAXAB = this.unitsConversionUtil.getSpeedInMilliHz(encoderSettings.getEncoderABMaxFrequency(),
                    encoderSettings.getEncoderABMaxFrequencyUnits(), 1.0,
                    "Hz - Imp");
            // A speed function may not exceed the encoder AB maximum frequency. Both values are
            // compared in milli-hertz.
            if (milliHzSpeed > milliHzFMAXAB)
            {
                errorCodesFoundInFunctionList.add(S30EnumErrorCodes.FUNC_SPEED_GT_ABMAXFREQUENCY.getCode());
            }
        }
    }

    /***
     *
     * @param currOutput
     *            S30Output object holding the output settings to validate
     * @return a list of error codes where validation issues have occurred
     */
    protected List<Integer> validateOutput(S30Output currOutput) throws S30SafetyLoopException
    {
        ArrayList<Integer> errorCodesForOutput = new ArrayList<>();
        int delayTime = currOutput.getDelayTime();
        currOutput.getResetType();
        currOutput.getDelayTimeEffect();
        currOutput.getFunctionAssignment();

        // A switching direction may only be set on semiconductor outputs.
        if (!currOutput.getType().equals(S30ValidationConstants.SEMICONDUCTOR_TYPE_NAME) && currOutput.getSwitchingDirectionNormallyOff() != null)
        {
            errorCodesForOutput.add(S30EnumErrorCodes.OUTPUT_SETTINGS_INVALID_SWITCHING_DIRECTION.getCode());

        }

        // The output delay must be a multiple of 10 and lie between 0 and 30000.
        this.commonValidatorUtils.checkNumberIncrement(errorCodesForOutput, delayTime, S30EnumErrorCodes.OUTPUT_SETTINGS_DELAY_TIME_INCREMENT_BY10,
                10);

        this.commonValidatorUtils.checkRange(delayTime, errorCodesForOutput, 0.0,
                30000.0, S30EnumErrorCodes.OUTPUT_SETTINGS_DELAY_TIME_OUT_OF_RANGE);
        return errorCodesForOutput;
    }

}
