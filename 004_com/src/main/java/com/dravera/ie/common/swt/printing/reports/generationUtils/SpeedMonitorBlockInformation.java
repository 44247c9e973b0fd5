/*
 * Reads the settings of one speed monitor block and the axis configuration of the hardware module
 * it sits on, and turns them into display strings, flags and value lists for a printed report. The
 * constructor resolves the module's AxisConfiguration once and fixes the axis index. Most getters
 * then use that index to pick the axis-one or axis-two field of the configuration. getFrequencies
 * is the shared source for the frequency, speed and hysteresis lists: speed lists pass each
 * frequency through the linear or spin axis formula, and hysteresis lists first shift each
 * frequency with the hysteresis calculator. When standstill-only monitoring is enabled, those
 * lists stop after the standstill entry.
 */
package com.dravera.ie.common.swt.printing.reports.generationUtils;

import com.google.common.collect.Lists;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.HysteresisCalculator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.LinearAxisFrequencyCalculationFormula;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.SpinAxisFrequencyCalculationFormula;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper class that provides access to the data from a speed monitor block.
 */
public class SpeedMonitorBlockInformation {

    /**
     * The wrapped block. Block-level settings such as axis type, gear, pulses, tolerance and
     * enabled outputs are read from it on each call rather than cached here.
     */
    private final SpeedMonitorBlock _motionControlBlock;

    private final IPilzResourceManager _resMgr;

    /**
     * Configuration data of the hardware module at the block's position, looked up once in the
     * constructor. It holds the per-axis sensor type, hysteresis, frequency, standstill and
     * switch-off fields read below.
     */
    AxisConfiguration _configData;

    /**
     * Axis index captured at construction, with 0 for axis one and 1 for axis two in the switches
     * below. Several methods switch on this copy, while getAxisDescription, getSwitchOffDelayTime
     * and isSenorTypeIncrementalAndProximity ask the block again. The two can therefore differ if
     * the block's axis is changed after this object is built.
     */
    byte _currentAxis;

    public SpeedMonitorBlockInformation(SpeedMonitorBlock motionControlBlock) {
        _motionControlBlock = motionControlBlock;
        _resMgr = MPNOZResourceManager.instance();
        _currentAxis = motionControlBlock.getAxis();

        // The module found at the block's hardware position must carry an AxisConfiguration; any
        // other config type fails here with a ClassCastException.
        _configData = (AxisConfiguration) MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getHardwareInterface().getHardwareModuleFromPosition(_motionControlBlock.getHWPositionWrappper())
                .getConfigData();
    }

    /**
     * 
     * @return the axis name of the speed block according to the enum of the axis.
     */
    public String getAxisDescription() {
        String retVal = "";
        // Axis values other than 0 and 1 fall through both cases and yield an empty string.
        switch (_motionControlBlock.getAxis()) {
        case 0:
            retVal = _resMgr.getResourceString("AXIS_ONE");
            break;
        case 1:
            retVal = _resMgr.getResourceString("AXIS_TWO");
            break;
        }
        return retVal;
    }

    /**
     * 
     * @return The sens type of the axis according to the enum of the sensor type.
     */
    public String getSensorTypeDescription() {
        String retVal = "";
        byte sensorType = 0;

        // sensorType stays 0 when the axis is neither 0 nor 1, so such an axis is reported with
        // the encoder description rather than an empty string.
        switch (_currentAxis) {
        case 0:
            sensorType = _configData.getAxisOneSensorType();
            break;
        case 1:
            sensorType = _configData.getAxisTwoSensorType();
            break;
        }
        // Codes 0, 1 and 2 map to encoder, proximity, and proximity plus incremental. Code 2 is
        // the same value isSenorTypeIncrementalAndProximity tests for, and any other code gives an
        // empty string.
        switch (sensorType) {
        case 0:
            retVal = _resMgr.getResourceString("ENCODER_SENSOR_DESC");
            break;
        case 1:
            retVal = _resMgr.getResourceString("PROXIMITY_SENSOR_DESC");
            break;
        case 2:
            retVal = _resMgr.getResourceString("PROXIMITY_AND_INCREMENTAL_SENSOR_DESC");
            break;
        }
        return retVal;
    }

    /**
     * 
     * @return an array of the configured output port description.
     */
    public OutputConfiguration[] getConfiguredOutputsDescription() {
        // Always four entries in a fixed order: overspeed, standstill, right motion and left
        // motion. Disabled outputs are still included, only flagged false.
        OutputConfiguration[] outputConfiguration = new OutputConfiguration[4];
        outputConfiguration[0] = new OutputConfiguration(_resMgr.getResourceString("OVERSPEED_OP_LBL"),
                _motionControlBlock.isRotationExceedEnabled());
        outputConfiguration[1] = new OutputConfiguration(_resMgr.getResourceString("STANDSTILL_OP_LBL"),
                _motionControlBlock.isStandStillOutputEnabled());
        outputConfiguration[2] = new OutputConfiguration(_resMgr.getResourceString("RIGHT_OP_LBL"),
                _motionControlBlock.isRightMotionEnabled());
        outputConfiguration[3] = new OutputConfiguration(_resMgr.getResourceString("LEFT_OP_LBL"),
                _motionControlBlock.isLeftMotionEnabled());
        return outputConfiguration;
    }

    /**
     * 
     * @return the axis type of the speed monitor block according to the enum of the aixs type.
     */
    public String getAxisTypeDescription() {
        String retVal = "";

        // Codes 0, 1 and 2 are the linear, spin and freely defined axes, matching isLinearAxis,
        // isSpinAxis and isFreelyDefinedAxis below. Other codes give an empty string.
        switch (_motionControlBlock.getAxisType()) {
        case 0:
            retVal = _resMgr.getResourceString("LINEAR_AXIS_DESC");
            break;
        case 1:
            retVal = _resMgr.getResourceString("SPIN_AXIS_DESC");
            break;
        case 2:
            retVal = _resMgr.getResourceString("FREE_AXIS_DESC");
            break;
        }
        return retVal;
    }

    /**
     * 
     * @return the reset modus of the block according to the enum of the reset modus
     */
    public String getResetModeDescription() {
        String resetModeDescription = "";
        MonitorMode mode = _motionControlBlock.getResetType();
        // Each of the three MonitorMode constants shown gets its own resource text, and any other
        // constant leaves the empty string. A null mode throws NullPointerException at the switch.
        switch (mode) {
        case AUTOMATIC_AS:
            resetModeDescription = _resMgr.getResourceString("AS_Automatic");
            break;
        case MONITORED_MS:
            resetModeDescription = _resMgr.getResourceString("MS_Monitored");
            break;
        case MANUAL_NS:
            resetModeDescription = _resMgr.getResourceString("NS_Not_Monitored");
            break;
        }
        return resetModeDescription;
    }

    public boolean isLinearAxis() {
        return _motionControlBlock.getAxisType() == 0;
    }

    public boolean isSpinAxis() {
        return _motionControlBlock.getAxisType() == 1;
    }

    public boolean isFreelyDefinedAxis() {
        return _motionControlBlock.getAxisType() == 2;
    }

    /**
     * Delegates the per-axis choice to the configuration's own indexed lookup instead of the
     * axis-one/axis-two switch used elsewhere.
     */
    public boolean isInactivationEnabled() {
        return _configData.getInactivation(_currentAxis);
    }

    /**
     * Configuration data version 4 selects the larger 17-slot frequency array in getFrequencies.
     * Versions 3 and 1 are checked by isMs3pModule and isVersionOneSpeedModule.
     */
    public boolean isMs4pModule() {
        if (_configData.getConfigurationDataVersion() == 4)
            return true;
        else
            return false;
    }

    public boolean isMs3pModule() {
        if (_configData.getConfigurationDataVersion() == 3)
            return true;
        else
            return false;
    }

    /**
     * 
     * @return the user text of the motion control block according to the equipment id method.
     */
    public String getUserText() {
        return _motionControlBlock.getEquipmentId();
    }

    /**
     * 
     * @return The value for the gear ration of the speed monitor. This value has no fixed length.
     */
    public String getGearRatio() {
        // Double.toString gives no fixed number of digits. For example, 2.5 prints as "2.5", while
        // a very small ratio switches to exponent form such as "1.0E-4".
        return Double.toString(_motionControlBlock.getGear());
    }

    /**
     * 
     * @return the lead screw pitch, formatted with the configured precision.
     */
    public String getLeadScrewPitch() {
        // The precision comes from the project's block interface through MiddlewareHolder, not
        // from the block itself.
        double leadScrewPitchValue = _motionControlBlock.getDistancePerRotation();
        short precision = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
                .getLeadScrewPitchPrecision();
        // A negative stored pitch is shifted up by 256, reading it as an unsigned byte: -56
        // becomes 200. The linear speed and hysteresis calculations apply the same shift, so the
        // printed pitch matches the pitch used in those formulas.
        if (leadScrewPitchValue < 0) {
            leadScrewPitchValue += 256;
        }
        return SpeedMonitorBlockInformation.getScrewPitchDecimalFormat(precision).format(leadScrewPitchValue);

    }

    /**
     * Gets the lead screw pitch decimal format for the SpeedMonitorBlockInformation.
     * 
     * @param precision
     *            The maximum number of fraction digits.
     */
    public static DecimalFormat getScrewPitchDecimalFormat(int precision) {
        // NumberFormat.getInstance uses the default locale, so the decimal separator follows that
        // locale; 12.5 may print as "12,5". The cast relies on the returned format being a
        // DecimalFormat.
        DecimalFormat screwPitchFormat = (DecimalFormat) NumberFormat.getInstance();
        // The pattern's four fraction digits are overridden by setMaximumFractionDigits on the
        // next line. With precision 2, 3.14159 formats as "3.14" and 3.1 as "3.1", since trailing
        // zeros are not forced.
        screwPitchFormat.applyPattern("##.####");
        screwPitchFormat.setMaximumFractionDigits(precision);
        // With grouping off, values of 1000 or more get no separator; 1234.5 stays "1234.5".
        screwPitchFormat.setGroupingUsed(false);
        return screwPitchFormat;
    }

    /**
     * 
     * @return the number of pulses per rotation.
     */
    public String getPulses() {
        return Integer.toString(_motionControlBlock.getPulsesPerRotation());
    }

    /**
     * 
     * @return the tolerance of the speed monitor block.
     */
    public String getTolerance() {
        return Byte.toString(_motionControlBlock.getTolerance());
    }

    /**
     * 
     * @return the hysteresis of the speed monitor block according to the axis enum
     */
    public String getHysteresis() {

        byte hysteresisValue = 0;

        // An axis other than 0 or 1 leaves the hysteresis at 0. The hysteresis methods below parse
        // this string back with Byte.parseByte, which round-trips because Byte.toString produces a
        // plain signed decimal.
        switch (_currentAxis) {
        case 0:
            hysteresisValue = _configData.getAxisOneHysteresisValue();
            break;
        case 1:
            hysteresisValue = _configData.getAxisTwoHysteresisValue();
            break;
        }

        return Byte.toString(hysteresisValue);
    }

    /**
     * 
     * @return a list of frequency values for the speed block.
     */
    public List<String> getFrequencyValues() {
        // Frequencies are printed with Double.toString, not the formatter used for speeds; 12.5
        // becomes "12.5". The standstill entry is always first.
        List<String> freqList = new ArrayList<String>();
        double[] frequencyValues = getFrequencies();

        freqList.add(Double.toString(frequencyValues[0]));
        // With standstill-only monitoring the list holds just that one entry.
        // calculateSpeedsForSpinAxis relies on this, because it reads its frequencies from this
        // list.
        if (isStandstillOnlyMonitoring()) {
            return freqList;
        }
        // The reference frequency in slot 1 is added without the sign check that is applied to
        // later slots.
        freqList.add(Double.toString(frequencyValues[1]));
        for (int i = 2; i < frequencyValues.length; i++) {
            // Later slots with a negative value, including -1, are left out. The list length
            // therefore varies with how many later frequencies are set, while the source array
            // always has 9 or 17 slots.
            if (frequencyValues[i] != -1 && frequencyValues[i] >= 0) {
                freqList.add(Double.toString(frequencyValues[i]));
            }
        }

        return freqList;
    }

    /**
     * Returns null for a freely defined axis or any other axis type, because neither branch runs;
     * callers must check for null.
     */
    public List<String> getSpeedValues() {
        List<String> speedList = null;

        if (isLinearAxis()) {
            speedList = calculateSpeedsForLinearAxis();
        } else if (isSpinAxis()) {
            speedList = calculateSpeedsForSpinAxis();
        }

        return speedList;
    }

    /**
     * Gets its frequencies by parsing the strings from getFrequencyValues, so standstill-only
     * truncation and the negative-value filter already apply. Slot 0 is taken as the standstill
     * frequency. Every slot is converted with the spin axis formula from gear, pulses per rotation
     * and tolerance, and formatted by the controller's four-decimal format.
     */
    private List<String> calculateSpeedsForSpinAxis() {
        List<String> speedList = new ArrayList<String>();
        List<String> freqList = getFrequencyValues();
        double[] frequencies = new double[freqList.size()];

        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = Double.parseDouble(freqList.get(i));
        }

        double gear = _motionControlBlock.getGear();
        int pulsesPerRotation = _motionControlBlock.getPulsesPerRotation();
        byte tolerance = _motionControlBlock.getTolerance();

        SpinAxisFrequencyCalculationFormula spinAxisFreqCalc = new SpinAxisFrequencyCalculationFormula();
        DecimalFormat formatter = SpeedMonitorBlockController.getFourDecimalFormat();
        double calculatedSpeed = 0;

        // Calculate the standstill values
        calculatedSpeed = spinAxisFreqCalc.doSpeedCalculation(gear, pulsesPerRotation, tolerance, frequencies[0]);

        speedList.add(formatter.format(calculatedSpeed));

        // This check repeats the filter for values that already passed getFrequencyValues. It can
        // still drop a negative reference frequency, which that method keeps.
        for (int i = 1; i < frequencies.length; i++) {

            if (frequencies[i] == -1 || frequencies[i] < 0) {
                continue;
            }
            calculatedSpeed = spinAxisFreqCalc.doSpeedCalculation(gear, pulsesPerRotation, tolerance, frequencies[i]);
            speedList.add(formatter.format(calculatedSpeed));
        }

        return speedList;
    }

    /**
     * Unlike the spin variant, this reads the raw frequency array and applies the standstill-only
     * cut and the negative-value filter itself. It also feeds distance per rotation into the
     * linear formula. Entries come in the order standstill, reference, then each non-negative
     * later frequency.
     */
    private List<String> calculateSpeedsForLinearAxis() {
        List<String> speedList = new ArrayList<String>();
        double[] frequencies = getFrequencies();

        double gear = _motionControlBlock.getGear();
        double distancePerRotation = _motionControlBlock.getDistancePerRotation();
        // Same unsigned-byte shift as getLeadScrewPitch: a stored -56 is used as 200 in the
        // formula.
        if (distancePerRotation < 0) {
            distancePerRotation += 256;
        }
        int pulsesPerRotation = _motionControlBlock.getPulsesPerRotation();
        byte tolerance = _motionControlBlock.getTolerance();

        DecimalFormat formatter = SpeedMonitorBlockController.getFourDecimalFormat();

        // Set up the frequency formula
        LinearAxisFrequencyCalculationFormula linearAxisFreqCalc = new LinearAxisFrequencyCalculationFormula();

        double calculatedSpeed = 0;

        // Calculate the standstill sequence
        calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation, tolerance,
                frequencies[0]);
        speedList.add(formatter.format(calculatedSpeed));

        // This check must follow the standstill entry, so that a standstill-only block still gets
        // exactly one speed.
        if (isStandstillOnlyMonitoring()) {
            return speedList;
        }
        // Calculate the refrence speed
        calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation, tolerance,
                frequencies[1]);
        speedList.add(formatter.format(calculatedSpeed));
        // Calculate the remaining speeds
        for (int i = 2; i < frequencies.length; i++) {

            if (frequencies[i] == -1 || frequencies[i] < 0) {
                continue;
            }

            calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation,
                    tolerance, frequencies[i]);
            speedList.add(formatter.format(calculatedSpeed));
        }

        return speedList;
    }

    /**
     * Each frequency is first shifted by the configured hysteresis through HysteresisCalculator,
     * and the result is then converted to a linear axis speed. The entries line up one for one
     * with calculateSpeedsForLinearAxis: standstill, reference, then each non-negative later
     * frequency.
     */
    public List<String> calculateLinearAxisHysterisValues() {
        List<String> hysteresisList = new ArrayList<String>();
        double[] frequencies = getFrequencies();
        DecimalFormat formatter = SpeedMonitorBlockController.getFourDecimalFormat();
        LinearAxisFrequencyCalculationFormula linearAxisFreqCalc = new LinearAxisFrequencyCalculationFormula();

        // Get the parameters for the calculation
        double gear = _motionControlBlock.getGear();
        double distancePerRotation = _motionControlBlock.getDistancePerRotation();
        if (distancePerRotation < 0) {
            distancePerRotation += 256;
        }
        int pulsesPerRotation = _motionControlBlock.getPulsesPerRotation();
        byte tolerance = _motionControlBlock.getTolerance();

        HysteresisCalculator hysterisCalculator = new HysteresisCalculator();
        // The hysteresis is fetched as text and parsed with Byte.parseByte at each use; an axis
        // other than 0 or 1 yields "0".
        String hysteresis = getHysteresis();
        double calculatedHysteresisValue = 0;
        double calculatedSpeed = 0;

        // Standstill values
        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[0],
                Byte.parseByte(hysteresis));
        // Calculate the speed
        calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation, tolerance,
                calculatedHysteresisValue);
        hysteresisList.add(formatter.format(calculatedSpeed));
        // Standstill-only blocks stop after the standstill entry, matching the speed and frequency
        // lists.
        if (isStandstillOnlyMonitoring()) {
            return hysteresisList;
        }
        // Reference values
        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[1],
                Byte.parseByte(hysteresis));
        // Calculate the speed
        calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation, tolerance,
                calculatedHysteresisValue);
        hysteresisList.add(formatter.format(calculatedSpeed));
        // Remaining values.
        for (int i = 2; i < frequencies.length; i++) {

            if (frequencies[i] == -1 || frequencies[i] < 0) {
                continue;
            }

            // Calculate the hysteresis
            calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[i],
                    Byte.parseByte(hysteresis));
            // Calculate the speed
            calculatedSpeed = linearAxisFreqCalc.doSpeedCalculation(gear, distancePerRotation, pulsesPerRotation,
                    tolerance, calculatedHysteresisValue);
            hysteresisList.add(formatter.format(calculatedSpeed));
        }

        return hysteresisList;
    }

    /**
     * Spin axis counterpart of the linear hysteresis method, with the same hysteresis shift and
     * entry order. Speeds come from the spin formula, which takes no distance per rotation, so no
     * pitch value is read here.
     */
    public List<String> calculateSpinAxisHysteresisValues() {
        List<String> hysteresisList = new ArrayList<String>();
        double[] frequencies = getFrequencies();
        DecimalFormat formatter = SpeedMonitorBlockController.getFourDecimalFormat();
        SpinAxisFrequencyCalculationFormula spinAxisFreqCalc = new SpinAxisFrequencyCalculationFormula();

        // Get the parameters for the calculation
        double gear = _motionControlBlock.getGear();
        int pulsesPerRotation = _motionControlBlock.getPulsesPerRotation();
        byte tolerance = _motionControlBlock.getTolerance();

        HysteresisCalculator hysterisCalculator = new HysteresisCalculator();
        String hysteresis = getHysteresis();
        double calculatedHysteresisValue = 0;
        double calculatedSpeed = 0;

        // Standstill values
        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[0],
                Byte.parseByte(hysteresis));
        // Calculate the speed
        calculatedSpeed = spinAxisFreqCalc.doSpeedCalculation(gear, pulsesPerRotation, tolerance,
                calculatedHysteresisValue);
        hysteresisList.add(formatter.format(calculatedSpeed));
        if (isStandstillOnlyMonitoring()) {
            return hysteresisList;
        }
        // Reference values
        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[1],
                Byte.parseByte(hysteresis));
        // Calculate the speed
        calculatedSpeed = spinAxisFreqCalc.doSpeedCalculation(gear, pulsesPerRotation, tolerance,
                calculatedHysteresisValue);
        hysteresisList.add(formatter.format(calculatedSpeed));
        // Remaining values.
        for (int i = 2; i < frequencies.length; i++) {

            if (frequencies[i] == -1 || frequencies[i] < 0) {
                continue;
            }

            // Calculate the hysteresis
            calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[i],
                    Byte.parseByte(hysteresis));
            // Calculate the speed
            calculatedSpeed = spinAxisFreqCalc.doSpeedCalculation(gear, pulsesPerRotation, tolerance,
                    calculatedHysteresisValue);
            hysteresisList.add(formatter.format(calculatedSpeed));
        }

        return hysteresisList;
    }

    /**
     * For a freely defined axis no speed formula is applied. The hysteresis-shifted frequencies
     * themselves are listed, printed with Double.toString instead of the four-decimal formatter.
     */
    public List<String> calculateFreeAxisHysteresisValues() {
        List<String> hysteresisList = new ArrayList<String>();
        double[] frequencies = getFrequencies();
        HysteresisCalculator hysterisCalculator = new HysteresisCalculator();
        String hysteresis = getHysteresis();
        double calculatedHysteresisValue;

        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[0],
                Byte.parseByte(hysteresis));
        hysteresisList.add(Double.toString(calculatedHysteresisValue));
        if (isStandstillOnlyMonitoring()) {
            return hysteresisList;
        }
        calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[1],
                Byte.parseByte(hysteresis));
        hysteresisList.add(Double.toString(calculatedHysteresisValue));

        for (int i = 2; i < frequencies.length; i++) {

            if (frequencies[i] == -1 || frequencies[i] < 0) {
                continue;
            }

            // Calculate the hysteresis
            calculatedHysteresisValue = hysterisCalculator.calculateHysteresisValue(frequencies[i],
                    Byte.parseByte(hysteresis));
            hysteresisList.add(Double.toString(calculatedHysteresisValue));
        }

        return hysteresisList;
    }

    /**
     * 
     * @return a list of hysteresis values depending on the configured frequency values and the axis type.
     */
    public List<String> calculateHysteresisValues() {
        // Dispatches by axis type. Any type other than linear (0) or spin (1) goes to the
        // free-axis variant, so, unlike getSpeedValues, this returns a list for every axis type.
        if (isLinearAxis()) {
            // Calc linear axis stuff
            return calculateLinearAxisHysterisValues();
        } else if (isSpinAxis()) {
            return calculateSpinAxisHysteresisValues();
        } else {
            return calculateFreeAxisHysteresisValues();
        }
    }

    /**
     * Slot 0 holds the standstill frequency, and slots 1 onward copy the axis's input frequency
     * array shifted by one. The input array must have at least 16 entries for version 4
     * configurations and 8 otherwise, or the copy throws ArrayIndexOutOfBoundsException. For an
     * axis other than 0 or 1 that array stays null, and the loop throws NullPointerException.
     */
    private double[] getFrequencies() {
        double standStillFrequency = 0;
        int[] refAndOverFrequencys = null;
        double[] retVal;
        if (isMs4pModule()) {
            retVal = new double[17];
        } else {
            retVal = new double[9];
        }

        switch (_currentAxis) {
        case 0:
            standStillFrequency = _configData.getAxisOneStandstillFrequency();
            refAndOverFrequencys = _configData.getAxisOneInputFrequencies();
            break;
        case 1:
            standStillFrequency = _configData.getAxisTwoStandstillFrequency();
            refAndOverFrequencys = _configData.getAxisTwoInputFrequencies();
            break;
        }

        // Stored values are in tenths: a stored 125 becomes 12.5, and a stored standstill of 5
        // becomes 0.5. Dividing by a double keeps the fraction that integer division would drop.
        double frequencyFactor = 10;

        retVal[0] = standStillFrequency / frequencyFactor;
        for (int i = 1; i < retVal.length; i++) {
            retVal[i] = refAndOverFrequencys[i - 1] / frequencyFactor;
        }

        return retVal;
    }

    public double getProximityStandstill() {
        double retVal = 0;
        switch (_currentAxis) {
        case 0:
            retVal = _configData.getAxisOneProximityStandstill();
            break;
        case 1:
            retVal = _configData.getAxisTwoProximityStandstill();
            break;
        }

        // Same tenths scaling as the frequencies: a stored 35 gives 3.5, and an axis other than 0
        // or 1 gives 0.0.
        return (retVal) / 10.0;
    }

    /**
     * Returned as stored, without the divide-by-10 scaling used for frequencies. It switches on
     * the block's current axis rather than the captured _currentAxis, and gives 0 for any other
     * axis.
     */
    public int getSwitchOffDelayTime() {
        int switchOffTime = 0;
        switch (_motionControlBlock.getAxis()) {
        case 0:
            switchOffTime = _configData.getAxisOneSwitchOffTime();
            break;
        case 1:
            switchOffTime = _configData.getAxisTwoSwitchOffTime();
            break;
        }
        return switchOffTime;
    }

    /**
     * Sensor type code 2 is the proximity plus incremental combination, the same code
     * getSensorTypeDescription maps to that text. The result is false for axes other than 0 or 1.
     */
    public boolean isSenorTypeIncrementalAndProximity() {
        boolean isProximityAndIncremental = false;
        switch (_motionControlBlock.getAxis()) {
        case 0:
            isProximityAndIncremental = (_configData.getAxisOneSensorType() == 2);
            break;
        case 1:
            isProximityAndIncremental = (_configData.getAxisTwoSensorType() == 2);
            break;
        }

        return isProximityAndIncremental;
    }

    public boolean isVersionOneSpeedModule() {
        return (_configData.getConfigurationDataVersion() == 1);
    }

    /**
     * Looks the module up again at each call, through MiddlewareHolder rather than the frame used
     * in the constructor, and passes it to PNOZGUIUtil for the display string.
     */
    public String getHardwareModule() {
        return PNOZGUIUtil.formatRHSSpeedMonitorInfoForPos(MiddlewareHolder.getMiddleware().getProject()
                .getHardwareInterface().getHardwareModuleFromPosition(_motionControlBlock.getHWPositionWrappper()));
    }

    /**
     * Fills at most two slots, in the order getVirtualInputs returns the inputs. Fewer matching
     * inputs leave trailing nulls, and more than two throw ArrayIndexOutOfBoundsException.
     */
    public String[] getInputsForInitiatorSensor() {
        String[] retVal = new String[2];
        List<MotionControlDummyBlock> virtualInputs = getVirtualInputs();
        for (int i = 0; i < virtualInputs.size(); i++) {
            retVal[i] = virtualInputs.get(i).getInput();
        }
        return retVal;
    }

    public String getInputForEncoder() {
        List<MotionControlDummyBlock> virtualInputs = getVirtualInputs();
        String retVal = null;

        // Takes only the first matching virtual input. With no match, the get throws
        // IndexOutOfBoundsException rather than returning null.
        retVal = virtualInputs.get(0).getInput();

        return retVal;
    }

    /**
     * Scans every motion control copy block in the main program and keeps those whose rotation
     * input, looked up by the block's x and y, has this speed monitor block as its parent,
     * compared with equals. A new list is built on each call, in the order of the program's copy
     * block list.
     */
    public List<MotionControlDummyBlock> getVirtualInputs() {

        final List<MotionControlDummyBlock> motionBlocks = Lists.newArrayList();
        List<MotionControlDummyBlock> copyMotionBlocks;
        final ProjectInterface projectInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject();
        final HardwareConfiguration hardwareInterface = projectInterface.getHardwareInterface();

        copyMotionBlocks = projectInterface.getMainProgram().getBlockInterface().getMotionControlCopyModuleBlocks();
        MotionControlDummyBlock blockTemp = null;
        for (Iterator<MotionControlDummyBlock> iterator = copyMotionBlocks.iterator(); iterator.hasNext();) {
            blockTemp = iterator.next();
            // getParentForRotationInput must return a non-null parent for every copy block;
            // otherwise equals is called on null and throws NullPointerException.
            if (hardwareInterface.getParentForRotationInput(blockTemp.getX(), blockTemp.getY())
                    .equals(_motionControlBlock)) {
                motionBlocks.add(blockTemp);
            }
        }
        return motionBlocks;
    }

    /**
     * Immutable pair of an output label and its enabled flag, as built by
     * getConfiguredOutputsDescription. As a non-static inner class, each instance also holds a
     * reference to its enclosing SpeedMonitorBlockInformation.
     */
    public class OutputConfiguration {
        private final boolean _isActivated;

        private final String _outputName;

        /**
         * Constructor for the OutputConfiguration class.
         * 
         * @param outputName
         *            The name of the output.
         * @param isActivated
         *            True, if the output is activated.
         */
        OutputConfiguration(String outputName, boolean isActivated) {
            _isActivated = isActivated;
            _outputName = outputName;
        }

        /**
         * Get a value indicating whether the config output is activated
         * 
         * @return True if the output is activated.
         */
        public boolean isActivated() {
            return _isActivated;
        }

        /**
         * Get the output name.
         * 
         * @return The output name.
         */
        public String getOutputName() {
            return _outputName;
        }

    }

    public boolean isShaftBreakSuported() {
        return _motionControlBlock.isShaftBreakMonitoringEnabled();
    }

    public String getFreeAxisUserText() {
        return _motionControlBlock.getFreeAxisUserText();
    }

    /**
     * Gates the frequency, speed and hysteresis lists: when true, each of those lists holds only
     * the standstill entry.
     */
    private boolean isStandstillOnlyMonitoring() {
        return _motionControlBlock.isStandStillOnlyEnabled();
    }
}
