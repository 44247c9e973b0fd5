/*
 * Encodes function tables and global function settings into device bytes and compares two
 * configurations for equality. The function table is a 9×16 grid, indexed by function and then
 * parameter set, and each cell becomes one short. An empty cell becomes the no-function marker, a
 * movement-state type becomes its state code, and any other type becomes a frequency formatted
 * with the unit device settings. Global settings are encoded per index by value kind: frequency as
 * a short, distance in edges as an int, hysteresis and automatic flag as one byte. The match
 * methods convert speeds and distances through the injected units conversion utility, so two
 * configurations with different units can still compare equal.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.S30BytesConstants;
import com.dravera.ie.s30.transformation.bytestreamconstants.MovementState;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* 
* Generates the byte representation of S30 function settings.
* 
*/

@Component
public class S30FunctionsBytesGenerator
{

    /**
     * Private so that instances come only from Spring, which invokes it reflectively.
     */
    private S30FunctionsBytesGenerator()
    {
    };

    private static final Logger LOG = LoggerFactory.getLogger(S30FunctionsBytesGenerator.class);

    @Autowired
    S30UnitsConversionUtil unitsConversionUtil;

    @Autowired
    S30ByteStreamUtilities byteStreamUtilities;

    /** Size of the transformed functions data: 9 functions, 16 parameter sets, 2 bytes each. */
    static final int FUNCTIONS_BUFFER_SIZE = 288;

    public static final int INT_SIZE = Integer.BYTES;

    static final int SHORT_SIZE = Short.BYTES;

    static final int INT_SIZE_2 = Integer.BYTES;

    /**
     * @param functions function table indexed by function and parameter set
     * @param gdsMap unit device settings
     * @return the encoded functions
     */
    public byte[] getFunctionsBytes(final S30Function[][] functions, Map<Integer, S30UnitsDeviceSettings> gdsMap)
    {
        // 9 functions × 16 parameter sets × 2 bytes fills the 288-byte buffer exactly. The array
        // must therefore have at least 9 rows of at least 16 cells.
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(FUNCTIONS_BUFFER_SIZE);

        // Both unit settings are read once and reused for every cell. A missing CONVERSION_VALUE
        // or DISPLAY_UNIT entry throws NullPointerException, and the conversion value is truncated
        // to an int, e.g. 2.7 becomes 2.
        int conversionValue = gdsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue()
                .intValue();
        String displayUnit = gdsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();

        // Function index is the outer loop, so all 16 parameter sets of function 0 come first,
        // then function 1, and so on. Cell (f, p) sits at byte offset (f × 16 + p) × 2.
        for (int fIndex = 0; fIndex < 9; fIndex++)
        {
            for (int pIndex = 0; pIndex < 16; pIndex++)
            {
                // getFunctionShorts returns exactly one short on every path, which keeps the
                // buffer size arithmetic exact.
                short[] functionShorts = getFunctionShorts(functions[fIndex][pIndex], conversionValue, displayUnit);
                for (short functionShort : functionShorts)
                {
                    buffer.putShort(functionShort);
                }
            }
        }
        return buffer.array();
    }

    /**
     *
     * @param index
     * @param gfsMap
     * @param gdsMap
     * @return
     */
    public byte[] getGlobalFrequencyBytes(int index, Map<Integer, S30GlobalFuncSettings> gfsMap, Map<Integer, S30UnitsDeviceSettings> gdsMap)
    {
        try
        {
            final S30UnitsDeviceSettings conversionValueSetting = gdsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex());
            final S30UnitsDeviceSettings displayUnitsSetting = gdsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex());
            // Both unit settings are looked up before the setting itself. A missing entry in
            // either map only surfaces as a NullPointerException when the formatted value is
            // computed.
            final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(SHORT_SIZE); // size for global frequency settings is 2 bytes

            final S30GlobalFuncSettings setting = gfsMap.get(index);
            final Double setValue = setting.getValue();
            final String setUnit = setting.getUnits();

            // Unlike encoder frequencies, global frequencies use the project's own conversion
            // value and display unit rather than the fixed 1.0 and "Hz - Imp".
            buffer.putShort(byteStreamUtilities.formatFrequencyAsShort(setValue.doubleValue(), setUnit, conversionValueSetting.getValue().doubleValue(), displayUnitsSetting.getStringValue()));
            return buffer.array();
        }
        catch (Exception e)
        {
            // Any failure is logged with the index and map contents and then rethrown unchanged,
            // so callers still see the original exception.
            LOG.error("getGlobalFunctionSettingsWholeNumbersBytes: Error getting byte for index [" + index + "] gfsMap [" + gfsMap + "]");
            throw e;
        }
    }

    /**
     * @param function
     * @return
     */
    public short[] getFunctionShorts(final S30Function function, double conversionValue, String displayUnit)
    {
        // The default covers a null cell: it becomes NO_FUNCTION_CONFIGURED_VALUE and needs no
        // unit settings.
        short[] functionArrays = new short[] {(short)S30BytesConstants.NO_FUNCTION_CONFIGURED_VALUE};
        if (function != null)
        {
            // A type that MovementState.fromLabel recognises is encoded as a state code. Only a
            // type it maps to null is treated as a speed and formatted as a frequency.
            MovementState movementState = MovementState.fromLabel(function.getType());
            if (movementState == null)
            {

                functionArrays = new short[] {byteStreamUtilities.formatFrequencyAsShort(function.getFunctionData(), function.getUnits(),
                        conversionValue, displayUnit)};
            }
            else
            {
                functionArrays = new short[] {movementState.getCode()};

            }
        }
        return functionArrays;
    }

    /**
     * Compares two sets of function parameters, converting speeds with the respective unit settings.
     */
    public boolean functionsMatch(Set<S30ParameterSet> expectedparams, Map<Integer, S30UnitsDeviceSettings> expectedGdsmap, Set<S30ParameterSet> actualparams, Map<Integer, S30UnitsDeviceSettings> actualGdsMap)
    {
        // Each side's unit settings are kept separate so that speeds are converted with their own
        // side's settings before comparison. Missing entries throw NullPointerException.
        int expectedConversionValue = expectedGdsmap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue().intValue();
        String expectedDisplayUnit = expectedGdsmap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();

        int actualConversionValue = actualGdsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue().intValue();
        String actualDisplayUnit = actualGdsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();

        // Flattens the parameter sets into the same 9×16 grid used for encoding. A function with a
        // null fIndex is skipped, and two functions at the same indices leave whichever the set
        // iterates last.
        S30Function[][] expectedFunctions = new S30Function[9][16];
        for (S30ParameterSet parameterSet : expectedparams)
        {
            for (S30Function function : parameterSet.getFunctionList())
            {
                if (function.getfIndex() != null)
                {
                    // An fIndex outside 0..8 or a pIndex outside 0..15 throws
                    // ArrayIndexOutOfBoundsException, and a null pIndex with a non-null fIndex
                    // throws on unboxing.
                    expectedFunctions[function.getfIndex()][function.getpIndex()] = function; // 9 functions, 16 parameter sets
                }
            }
        }

        S30Function[][] actualFunctions = new S30Function[9][16];
        for (S30ParameterSet parameterSet : actualparams)
        {
            for (S30Function function : parameterSet.getFunctionList())
            {
                if (function.getfIndex() != null)
                {
                    actualFunctions[function.getfIndex()][function.getpIndex()] = function;
                }
            }
        }

        // Returns false at the first differing cell after logging it. Cells empty on both sides
        // count as equal.
        for (int fIndex = 0; fIndex < 9; fIndex++)
        {
            for (int pIndex = 0; pIndex < 16; pIndex++)
            {
                S30Function expected = expectedFunctions[fIndex][pIndex];
                S30Function actual = actualFunctions[fIndex][pIndex];

                // When only one side has a function at a cell, the configurations differ. When
                // both sides are empty, the cell is skipped.
                if (expected == null || actual == null)
                {
                    if (expected != null || actual != null)
                    {
                        LOG.error("something null" + (actual != null ? actual.getType() : null) + ". got "
                                + (expected != null ? expected.getType() : null));
                        return false;
                    }
                }
                else
                {
                    if (!expected.getType().equals(actual.getType()))
                    {
                        LOG.error("functiontype mismatch. Had " + actual.getType() + ". got " + expected.getType());
                        return false;
                    }

                    // These nine types carry no speed, so matching types is enough. Every other
                    // type must also agree on its speed after conversion to milli-Hz.
                    if (!(expected.getType().equals("Standstill") || expected.getType().equals("Pos1")
                            || expected.getType().equals("Pos2") || expected.getType().equals("Pos3")
                            || expected.getType().equals("Pos4") || expected.getType().equals("DirLeft")
                            || expected.getType().equals("DirRight") || expected.getType().equals("FixedOff")
                            || expected.getType().equals("FixedOn")))
                    {
                        // Converting both sides to milli-Hz first lets, for example, equal speeds
                        // entered in different units compare equal when their converted values
                        // match.
                        if (unitsConversionUtil.getSpeedInMilliHz(actual.getFunctionData().doubleValue(), actual.getUnits(),
                                actualConversionValue, actualDisplayUnit) != unitsConversionUtil.getSpeedInMilliHz(
                                        expected.getFunctionData().doubleValue(), expected.getUnits(), expectedConversionValue, expectedDisplayUnit))
                        {
                            LOG.error("function speed  mismatch. we had  " + actual.getFunctionData() + ". got "
                                    + expected.getFunctionData());

                            return false;
                        }
                    }


                }
            }
        }

        return true;
    }

    public boolean globalSettingsMatch(Set<S30GlobalFuncSettings> expectedGlobalSettings, Map<Integer, S30UnitsDeviceSettings> expectedGdsmap, Set<S30GlobalFuncSettings> actualGlobalSettings, Map<Integer, S30UnitsDeviceSettings> actualGdsMap)
    {
        // Both sets are indexed by setting index so that entries can be paired. Differing sizes
        // end the comparison before any value is read.
        Map<Integer, S30GlobalFuncSettings> expectedMapBuild = S30ServerCommonUtilities.buildGlobalSettingsMap(actualGlobalSettings);
        Map<Integer, S30GlobalFuncSettings> actualMapBuild = S30ServerCommonUtilities.buildGlobalSettingsMap(expectedGlobalSettings);

        int expectedConversionValue = expectedGdsmap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue().intValue();
        String expectedDisplayUnit = expectedGdsmap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();

        int actualConversionValue = actualGdsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue().intValue();
        String actualDisplayUnit = actualGdsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();

        if (actualMapBuild.size() != expectedMapBuild.size())
        {
            LOG.error("Global Function Settings size  mismatch. Expected size:[" + expectedMapBuild.size() + "], actual size [" + actualMapBuild.size() + "]");
            return false;
        }

        // Walks every index from 0 up to and including HYSTERESIS9. A map without an index in that
        // range gives a null setting, which throws in the conversion branches.
        for (int index = 0; index <= S30EnumGlobalFuncTypes.HYSTERESIS9.getIndex(); index++)
        {
            final S30GlobalFuncSettings expectedSetting = expectedMapBuild.get(Integer.valueOf(index));
            final S30GlobalFuncSettings actualSetting = actualMapBuild.get(Integer.valueOf(index));

            // Standstill is compared as a speed in milli-Hz, the position and direction indices as
            // distances in edges, and everything else through shadowCompare.
            if (index == S30EnumGlobalFuncTypes.STANDSTILL.getIndex())
            {
                if (unitsConversionUtil.getSpeedInMilliHz(expectedSetting.getValue().doubleValue(), expectedSetting.getUnits(),
                        actualConversionValue, actualDisplayUnit) != unitsConversionUtil.getSpeedInMilliHz(
                                actualSetting.getValue().doubleValue(), actualSetting.getUnits(), expectedConversionValue, expectedDisplayUnit))
                {
                    LOG.error("function speed  mismatch. we had  " + expectedSetting.getValue() + ". got "
                            + actualSetting.getValue());
                    return false;
                }
            }
            else if (index == S30EnumGlobalFuncTypes.POSITION_1.getIndex() || index == S30EnumGlobalFuncTypes.POSITION_2.getIndex() || index == S30EnumGlobalFuncTypes.POSITION_3.getIndex() || index == S30EnumGlobalFuncTypes.POSITION_4.getIndex() || index == S30EnumGlobalFuncTypes.DIR_LEFT.getIndex() || index == S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex())
            {
                if (unitsConversionUtil.getDistanceInEdges(expectedSetting.getValue().doubleValue(), expectedSetting.getUnits(),
                        actualConversionValue, actualDisplayUnit) != unitsConversionUtil.getDistanceInEdges(
                                actualSetting.getValue().doubleValue(), actualSetting.getUnits(), expectedConversionValue, expectedDisplayUnit))
                {
                    LOG.error("function speed  mismatch. we had  " + expectedSetting.getValue() + ". got "
                            + actualSetting.getValue());
                    return false;
                }
            }
            else
            {
                if (!S30ByteStreamUtilities.shadowCompare(expectedSetting, actualSetting))
                {
                    LOG.error("Global function setting mismatch for global function setting expected [" + expectedSetting + "] but was [" + actualSetting + "]");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     *
     * @param index
     * @param gfsMap
     * @param gdsMap
     * @return
     */
    public byte[] getGlobalDistanceBytes(int index, Map<Integer, S30GlobalFuncSettings> gfsMap, Map<Integer, S30UnitsDeviceSettings> gdsMap)
    {
        try
        {
            final S30GlobalFuncSettings setting = gfsMap.get(index);
            final double setValue = setting.getValue();
            final String setUnit = setting.getUnits();

            final int conversionValue = gdsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()).getValue()
                    .intValue();
            final String displayUnit = gdsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()).getStringValue();
            // toIntExact throws ArithmeticException when the converted edge count does not fit an
            // int. The catch below logs and rethrows it like any other failure.
            final int globalFunctionValue = Math
                    .toIntExact((unitsConversionUtil.getDistanceInEdges(setValue, setUnit, conversionValue, displayUnit)));
            assert Math.floor(globalFunctionValue) == globalFunctionValue;

            // Distances take four bytes, unlike the two-byte frequencies, so the caller must
            // reserve an int-sized slot for these indices.
            final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(INT_SIZE_2);
            buffer.putInt(globalFunctionValue);
            return buffer.array();
        }
        catch (Exception e)
        {
            // The message names a different method than this one, so logs from the frequency and
            // distance encoders look the same apart from the index.
            LOG.error("getGlobalFunctionSettingsWholeNumbersBytes: Error getting byte for index [" + index + "] gfsMap [" + gfsMap + "]");
            throw e;
        }
    }

    /**
     *
     * @param index
     * @param gfsMap
     * @return
     */
    public byte[] getGlobalHysteresisBytes(int index, Map<Integer, S30GlobalFuncSettings> gfsMap)
    {
        try
        {
            // The value is truncated to an int and then cast to a byte, which keeps only the low 8
            // bits, e.g. 300 is written as 44.
            final int globalFunctionSettingInt = gfsMap.get(Integer.valueOf(index)).getValue().intValue();
            return new byte[] {(byte) globalFunctionSettingInt};
        }
        catch (Exception e)
        {
            LOG.error("getGlobalFunctionHysteresisBytes: Error getting byte for index [" + index + "] gfsMap [" + gfsMap + "]");
            throw e;
        }
    }

    /**
     * @param index
     * @param gfsMap
     * @return
     */
    public byte[] getGlobalAutomaticFlagBytes(int index, Map<Integer, S30GlobalFuncSettings> gfsMap)
    {
        try
        {
            // True becomes 1 and false 0. A missing index or null flag throws
            // NullPointerException, which is logged and rethrown.
            final byte globalFunctionSettingInt = gfsMap.get(Integer.valueOf(index)).getBoolValue().booleanValue() ? (byte)1 : (byte)0;
            return new byte[] {globalFunctionSettingInt};
        }
        catch (Exception e)
        {
            LOG.error("getGlobalFunctionAutomaticFlagBytes: Error getting byte for index [" + index + "] gfsMap [" + gfsMap + "]");
            throw e;
        }

    }
}
