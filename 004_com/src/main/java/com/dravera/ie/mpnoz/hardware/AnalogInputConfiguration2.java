/*
 * Reads and writes the settings of a module with two analog inputs, stored in the byte array
 * returned by getConfigurationData(), with each setting at a fixed offset. Numeric values pass
 * through AnalogValueCodec as two-byte codes. They are encoded with the caller's unit but decoded
 * with the input's stored signal type, so a value reads back as written only when those two agree.
 * An input counts as used when its offset bytes differ from the unset pattern or the shared
 * plausibility flag is on, and these checks decide whether another analog block fits. Byte streams
 * split the data into a 9-byte header and the level-3 remainder.
 */
package com.dravera.ie.mpnoz.hardware;

import java.io.ByteArrayOutputStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

public class AnalogInputConfiguration2
extends LeftHandSideModuleConfiguration
implements AnalogInputConfig
{
    private static final long  serialVersionUID = -858094222713205108L;

    /**
     * This block type needs the whole module. hasRoomToAddAnalogBlock accepts it only when neither
     * input is used, while any other type needs just one free input.
     */
    public static final byte ANALOG_BLOCK_TYPE_TWO                = (byte) 2;

    /**
     * Both inputs share the plausibility flag (1 means on) at byte 8 and the two-byte tolerance
     * code at 9..10. Byte 8 is the last byte of the 9-byte header, so the tolerance travels in the
     * level-3 part of the stream.
     */
    public static final byte ANALOG_PLAUSIBILITY_OFFSET           = 8;          // BOTH
    public static final byte ANALOG_TOLERANCE_OFFSET              = 9;          // BOTH

    /**
     * Each input has two offset bytes: 4..5 for input zero and 6..7 for input one. Input zero
     * counts as unset when its bytes equal UNSET_BYTES, and input one when its bytes equal
     * UNSET_PAIR_BYTES.
     */
    public static final byte INPUT_ZERO_OFFSET_POSITION           = 4;          // ZERO
    public static final byte INPUT_ONE_OFFSET_POSITION            = 6;          // ONE

    /**
     * Input zero's block runs from 11 to 64: signal type at 11, eight two-byte set values at
     * 12..27, four two-byte range values at 28..35, eight two-byte reset values at 36..51, eight
     * limit-rule bytes at 52..59, four range-rule bytes at 60..63 and the reset-mode byte at 64.
     */
    public static final int ANALOG_INPUT_ZERO_SIGNAL_TYPE_OFFSET = 11;        // ZERO
    public static final byte INPUT_ZERO_SET_VALUES_OFFSET         = 12;          // ZERO

    private static final byte INPUT_ZERO_RESET_VALUES_OFFSET      = 36;          // ZERO
    private static final byte INPUT_ZERO_RANGE_VALUES_OFFSET      = 28;          // ZERO
    private static final byte INPUT_ZERO_RANGE_RULES_OFFSET       = 60;          // ZERO
    private static final byte INPUT_ZERO_LIMIT_RULES_OFFSET       = 52;          // ZERO

    /**
     * Input one's block has the same layout moved up by 54, from the signal type at 65 to the
     * reset mode at 118, so the accessors need an array of at least 119 bytes.
     */
    public static final int ANALOG_INPUT_ONE_SIGNAL_TYPE_OFFSET  = 65;          // ONE
    public static final byte INPUT_ONE_SET_VALUES_OFFSET          = 66;          // ONE

    private static final byte INPUT_ONE_RESET_VALUES_OFFSET       = 90;          // ONE
    private static final byte INPUT_ONE_RANGE_VALUES_OFFSET       = 82;          // ONE
    private static final byte INPUT_ONE_RANGE_RULES_OFFSET        = 114;         // ONE
    private static final byte INPUT_ONE_LIMIT_RULES_OFFSET        = 106;         // ONE

    /**
     * Codes 0, 1 and 2 map to AUTOMATIC_AS, MONITORED_MS and MANUAL_NS in both directions; any
     * other stored code reads as AUTOMATIC_AS.
     */
    private static final byte INPUT_ZERO_RESET_MODE_OFFSET        = 64;
    private static final byte INPUT_ONE_RESET_MODE_OFFSET         = 118;

    /**
     * Bytes 0..8 are what the stream without level-3 parameters returns; everything from byte 9 on
     * is the level-3 part.
     */
    private static final int  LEVEL3_HEADER_LENGTH                = 9;
    private static final int  BASIC_CONFIGURATION_LENGTH          = 8;
    private static final int  SHORT_VALUE_LENGTH                  = 4;

    /**
     * Passes all three arguments straight to the superclass; this class declares no instance
     * fields of its own.
     */
    public AnalogInputConfiguration2(HardwareConfigManager mgr, byte[] data, int length)
    {
        super(mgr, data, length);
    }

    /**
     * Builds a blank configuration by writing the header and then two input blocks of identical
     * shape, one after the other. Each write must match the size of the field at that position, or
     * every later field shifts away from its offset constant.
     */
    @Override
    public byte[] createDefaultConfigurationData()
    {
        ByteArrayOutputStream baos;
        byte[] configuration;

        baos = new ByteArrayOutputStream();

        // For the input blocks to start at 11, everything up to and including ZERO_TWO_BYTES must
        // come to 11 bytes. That places UNSET_BYTES on 4..5, UNSET_PAIR_BYTES on 6..7, the zero
        // byte on the plausibility flag at 8 and the two zero bytes on the tolerance at 9..10.
        baos.write(DEFAULT_INPUT_CONFIG_A, 0, DEFAULT_INPUT_CONFIG_A.length);
        baos.write((byte) 0xB8);
        baos.write((byte) 0);
        baos.write(UNSET_BYTES, 0, UNSET_BYTES.length);
        baos.write(UNSET_PAIR_BYTES, 0, UNSET_PAIR_BYTES.length);
        baos.write((byte) 0x00);
        baos.write(ZERO_TWO_BYTES, 0, ZERO_TWO_BYTES.length);

        // input zero
        baos.write((byte) 0x00);
        // After the signal-type byte at 11, these write the 16 set-value bytes 12..27, then the 8
        // range-value bytes 28..35 and the 16 reset-value bytes 36..51, following the order of the
        // offsets.
        baos.write(ZERO_SIXTEEN_BYTES, 0, ZERO_SIXTEEN_BYTES.length);
        baos.write(ZERO_EIGHT_BYTES, 0, ZERO_EIGHT_BYTES.length);
        baos.write(ZERO_SIXTEEN_BYTES_B, 0, ZERO_SIXTEEN_BYTES_B.length);
        // ZERO_TWELVE_BYTES must cover the limit and range rules together (52..63, 12 bytes) so
        // that the next byte lands at the reset-mode offset 64.
        baos.write(ZERO_TWELVE_BYTES, 0, ZERO_TWELVE_BYTES.length);
        // This is the reset-mode byte at 64; its code 0 reads back as AUTOMATIC_AS.
        baos.write((byte) 0x00);

        // input one
        baos.write((byte) 0x00);
        // Input one repeats the same sizes, so each of its fields lands 54 bytes higher, in the
        // range 65..118.
        baos.write(ZERO_SIXTEEN_BYTES, 0, ZERO_SIXTEEN_BYTES.length);
        baos.write(ZERO_EIGHT_BYTES, 0, ZERO_EIGHT_BYTES.length);
        baos.write(ZERO_SIXTEEN_BYTES_B, 0, ZERO_SIXTEEN_BYTES_B.length);
        baos.write(ZERO_TWELVE_BYTES, 0, ZERO_TWELVE_BYTES.length);
        baos.write((byte) 0x00);

        // With the 11-byte header the finished array is 119 bytes, which is exactly the size every
        // accessor can index.
        configuration = baos.toByteArray();

        return configuration;
    }

    /**
     * With includingLevel3 the result is a fresh copy of the first lengthOfConfigurationBytesUsed
     * bytes of moduleConfigurationData, so callers may change it without touching the stored data.
     * Without it, only the 9-byte header comes back. That helper calls this method with true, so
     * there is no recursion loop.
     */
    @Override
    public byte[] getConfigurationByteStream(boolean includingLevel3)
    {
        byte[] config;
        byte[] bytes;

        if (includingLevel3)
        {
            bytes = new byte[lengthOfConfigurationBytesUsed];
            for (int i = 0; i < bytes.length; ++i)
            {
                bytes[i] = moduleConfigurationData[i];
            }
            // A zero length returns the shared ByteStreamUtils.EMPTY_BYTES instead of the newly
            // made empty array.
            if (bytes.length == 0)
            {
                return ByteStreamUtils.EMPTY_BYTES;
            }
            else
            {
                config = bytes;
            }
            return config;
        }
        else
        {
            return getConfigurationByteStreamWithoutLevel3Parameters();
        }
    }

    /**
     * Stores the two-byte code for analogTolerance at 9..10, made with the given type.
     * getAnalogTolerance decodes with input zero's signal type, so the value reads back unchanged
     * only when type equals that signal type.
     */
    @Override
    public void setAnalogTolerance(double analogTolerance, byte type)
    {
        byte[]   encodedValue   = AnalogValueCodec.encodeAnalogValue(analogTolerance, type);
        byte[]   configuration  = getConfigurationData();

        // A null or empty code leaves the old tolerance in place. Only the first two code bytes
        // are written, so a one-byte code would throw ArrayIndexOutOfBoundsException.
        if ((encodedValue != null) && (encodedValue.length > 0))
        {
            configuration[ANALOG_TOLERANCE_OFFSET]     = encodedValue[0];
            configuration[ANALOG_TOLERANCE_OFFSET + 1] = encodedValue[1];
        }
    }

    /**
     * Writes 1 or 0 at byte 8, and hasAnalogPlausibility treats only 1 as on. While it is on,
     * isInputZeroUsed and isInputOneUsed both return true.
     */
    @Override
    public void setAnalogPlausibility(boolean plausibility)
    {
        byte[]   configuration;

        configuration = getConfigurationData();
        configuration[ANALOG_PLAUSIBILITY_OFFSET] = plausibility ? (byte) 1 : (byte) 0;
    }

    /**
     * Copies the first two entries of offset into 4..5; offset needs at least two entries, and any
     * extra entries are ignored. Passing UNSET_BYTES marks input zero as unused.
     */
    @Override
    public void setInputZeroOffset(byte[] offset)
    {
        byte[]  configuration;

        configuration = getConfigurationData();
        configuration[INPUT_ZERO_OFFSET_POSITION]     = offset[0];
        configuration[INPUT_ZERO_OFFSET_POSITION + 1] = offset[1];
    }

    /**
     * Works like setInputZeroOffset but on bytes 6..7; passing UNSET_PAIR_BYTES marks input one as
     * unused.
     */
    @Override
    public void setInputOneOffset(byte[] offset)
    {
        byte[]  configuration;

        configuration = getConfigurationData();
        configuration[INPUT_ONE_OFFSET_POSITION]     = offset[0];
        configuration[INPUT_ONE_OFFSET_POSITION + 1] = offset[1];
    }

    /**
     * Only byte 11 changes and the stored codes stay as they are. Afterwards input zero's set,
     * reset and range values, and the shared tolerance, all decode with the new type.
     */
    @Override
    public void setInputZeroSignalType(byte type)
    {
        byte[]   configuration;

        configuration = getConfigurationData();
        configuration[ANALOG_INPUT_ZERO_SIGNAL_TYPE_OFFSET] = type;
    }

    /**
     * Writes byte 65, which is used to decode input one's set, reset and range values but not the
     * tolerance.
     */
    @Override
    public void setInputOneSignalType(byte type)
    {
        byte[]   configuration;

        configuration = getConfigurationData();
        configuration[ANALOG_INPUT_ONE_SIGNAL_TYPE_OFFSET]  = type;
    }

    /**
     * Encodes each value with newUnit and writes slot i at 12 + 2i. A slot keeps its old bytes
     * when its value is skipped or fails to encode. A ninth value would land at 28, on the first
     * range value.
     */
    @Override
    public void setInputZeroSetValues(double[] values, byte newUnit)
    {
        byte[]   configuration;
        byte[]   encodedvalue;
        byte     offsetpos;
        int      i;

        configuration = getConfigurationData();

        offsetpos = INPUT_ZERO_SET_VALUES_OFFSET;

        // offsetpos is a byte, but for eight values the last slot starts at 12 + 14 = 26, well
        // below the 127 limit.
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            // values of 65535.0 leave the stored entry unchanged
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                // When the codec returns null or an empty array, this slot stays as it was.
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]         = encodedvalue[0];
                    configuration[(offsetpos + 1)]   = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Uses the same skip rules as the set values and writes slot i at 36 + 2i. A ninth entry would
     * reach the limit rules at 52.
     */
    @Override
    public void setInputZeroResetValues(double[] values, byte newUnit)
    {
        byte[]   configuration;
        byte[]   encodedvalue;
        byte     offsetpos;
        int      i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ZERO_RESET_VALUES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]       = encodedvalue[0];
                    configuration[(offsetpos + 1)] = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Writes slot i at 66 + 2i under the same skip rules; eight slots end at byte 81.
     */
    @Override
    public void setInputOneSetValues(double[] values, byte newUnit)
    {
        byte[]   configuration;
        byte[]   encodedvalue;
        byte     offsetpos;
        int      i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ONE_SET_VALUES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]       = encodedvalue[0];
                    configuration[(offsetpos + 1)] = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Writes slot i at 90 + 2i; eight slots fill 90..105, just below input one's limit rules at
     * 106.
     */
    @Override
    public void setInputOneResetValues(double[] values, byte newUnit)
    {
        byte[]   configuration;
        byte[]   encodedvalue;
        byte     offsetpos;
        int      i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ONE_RESET_VALUES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]       = encodedvalue[0];
                    configuration[(offsetpos + 1)] = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Only four range values fit: slot i at 28 + 2i covers 28..35, and a fifth value would
     * overwrite the first reset value at 36.
     */
    @Override
    public void setInputZeroRangeValues(double[] values, byte newUnit)
    {
        byte[]   configuration;
        byte[]   encodedvalue;
        byte     offsetpos;
        int      i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ZERO_RANGE_VALUES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]       = encodedvalue[0];
                    configuration[(offsetpos + 1)] = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Writes slot i at 82 + 2i, with four slots covering 82..89; a fifth value would reach the
     * reset values at 90.
     */
    @Override
    public void setInputOneRangeValues(double[] values, byte newUnit)
    {
        byte[]    configuration;
        byte[]    encodedvalue;
        byte      offsetpos;
        int       i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ONE_RANGE_VALUES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            if (values[i] != 65535.0)
            {
                encodedvalue = AnalogValueCodec.encodeAnalogValue(values[i], newUnit);
                if ((encodedvalue != null) && (encodedvalue.length > 0))
                {
                    configuration[offsetpos]       = encodedvalue[0];
                    configuration[(offsetpos + 1)] = encodedvalue[1];
                }
            }
        }
    }

    /**
     * Copies the rule bytes unchanged starting at 60. Four bytes fill 60..63, and a fifth would
     * overwrite the reset-mode byte at 64.
     */
    @Override
    public void setInputZeroRangeRules(byte[] values)
    {
        byte[]  configuration;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ZERO_RANGE_RULES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos++)
        {
            configuration[offsetpos] = values[i];
        }
    }

    /**
     * Copies bytes starting at 114; four bytes fill 114..117, just before the reset mode at 118.
     */
    @Override
    public void setInputOneRangeRules(byte[] values)
    {
        byte[]  configuration;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ONE_RANGE_RULES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos++)
        {
            configuration[offsetpos] = values[i];
        }
    }

    /**
     * Copies bytes starting at 52; eight bytes fill 52..59, and a ninth would reach the range
     * rules at 60.
     */
    @Override
    public void setInputZeroLimitRules(byte[] values)
    {
        byte[]  configuration;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ZERO_LIMIT_RULES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos++)
        {
            configuration[offsetpos] = values[i];
        }
    }

    /**
     * Copies bytes starting at 106; eight bytes fill 106..113.
     */
    @Override
    public void setInputOneLimitRules(byte[] values)
    {
        byte[]  configuration;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        offsetpos = INPUT_ONE_LIMIT_RULES_OFFSET;
        for (i = 0; i < values.length; i++, offsetpos++)
        {
            configuration[offsetpos] = values[i];
        }
    }

    /**
     * Decodes bytes 9..10 with input zero's signal type from byte 11, even though the tolerance is
     * shared by both inputs.
     */
    @Override
    public double getAnalogTolerance()
    {
        byte[]  encodedvalue;
        byte[]  configuration;

        configuration = getConfigurationData();
        encodedvalue  = new byte[] {configuration[ANALOG_TOLERANCE_OFFSET], configuration[ANALOG_TOLERANCE_OFFSET + 1]};
        return AnalogValueCodec.decodeAnalogValue(encodedvalue, configuration[ANALOG_INPUT_ZERO_SIGNAL_TYPE_OFFSET]);
    }

    @Override
    public boolean hasAnalogPlausibility()
    {
        byte[] configuration = getConfigurationData();
        return configuration[ANALOG_PLAUSIBILITY_OFFSET] == (byte) 1;
    }

    /**
     * Returns a new two-byte array, so changing it does not alter the configuration;
     * setInputZeroOffset is needed to write.
     */
    @Override
    public byte[] getInputZeroOffset()
    {
        byte[] configuration;
        byte[] offset;

        configuration = getConfigurationData();
        offset  = new byte[] {configuration[INPUT_ZERO_OFFSET_POSITION], configuration[INPUT_ZERO_OFFSET_POSITION + 1]};
        return offset;
    }

    @Override
    public byte[] getInputOneOffset()
    {
        byte[]  configuration;
        byte[]  offset;

        configuration = getConfigurationData();
        offset  = new byte[] {configuration[INPUT_ONE_OFFSET_POSITION], configuration[INPUT_ONE_OFFSET_POSITION + 1]};
        return offset;
    }

    @Override
    public byte getInputZeroSignalType()
    {
        byte[] configuration;

        configuration = getConfigurationData();
        return configuration[ANALOG_INPUT_ZERO_SIGNAL_TYPE_OFFSET];
    }

    @Override
    public byte getInputOneSignalType()
    {
        byte[] configuration = getConfigurationData();
        return configuration[ANALOG_INPUT_ONE_SIGNAL_TYPE_OFFSET];
    }

    /**
     * Always returns eight values from 12..27, whatever length was last written. Each is decoded
     * with input zero's current signal type, and zeroed slots decode from zero bytes.
     */
    @Override
    public double[] getInputZeroSetValues()
    {
        byte[]     encodedvalue;
        double[]  setvalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ZERO_SET_VALUES_OFFSET;
        setvalues     = new double[8];
        for (i = 0; i < setvalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            setvalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputZeroSignalType());
        }

        return setvalues;
    }

    /**
     * Returns eight values decoded from 36..51 with input zero's signal type.
     */
    @Override
    public double[] getInputZeroResetValues()
    {
        byte[]     encodedvalue;
        double[]  resetvalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ZERO_RESET_VALUES_OFFSET;
        resetvalues   = new double[8];
        for (i = 0; i < resetvalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue   = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            resetvalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputZeroSignalType());
        }

        return resetvalues;
    }

    /**
     * Returns eight values from 66..81, decoded with input one's signal type at 65.
     */
    @Override
    public double[] getInputOneSetValues()
    {
        byte[]     encodedvalue;
        double[]  setvalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ONE_SET_VALUES_OFFSET;
        setvalues     = new double[8];
        for (i = 0; i < setvalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            setvalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputOneSignalType());
        }

        return setvalues;
    }

    @Override
    public double[] getInputOneResetValues()
    {
        byte[]     encodedvalue;
        double[]  resetvalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ONE_RESET_VALUES_OFFSET;
        resetvalues   = new double[8];
        for (i = 0; i < resetvalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue   = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            resetvalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputOneSignalType());
        }

        return resetvalues;
    }

    /**
     * Always returns four values from 28..35, decoded with input zero's signal type.
     */
    @Override
    public double[] getInputZeroRangeValues()
    {
        byte[]     encodedvalue;
        double[]  rangevalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ZERO_RANGE_VALUES_OFFSET;
        rangevalues   = new double[4];
        for (i = 0; i < rangevalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue   = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            rangevalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputZeroSignalType());
        }

        return rangevalues;
    }

    @Override
    public double[] getInputOneRangeValues()
    {
        byte[]     encodedvalue;
        double[]  rangevalues;
        byte[]     configuration;
        byte       offsetpos;
        int        i;

        configuration = getConfigurationData();
        offsetpos     = INPUT_ONE_RANGE_VALUES_OFFSET;
        rangevalues   = new double[4];
        for (i = 0; i < rangevalues.length; i++, offsetpos = (byte)(offsetpos + 1 + 1))
        {
            encodedvalue   = new byte[] {configuration[offsetpos], configuration[(offsetpos + 1)]};
            rangevalues[i] = AnalogValueCodec.decodeAnalogValue(encodedvalue, this.getInputOneSignalType());
        }

        return rangevalues;
    }

    /**
     * Returns a copy of the four range-rule bytes at 60..63.
     */
    @Override
    public byte[] getInputZeroRangeRules()
    {
        byte[]  configuration;
        byte[]  rangerules;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        rangerules = new byte[4];
        offsetpos  = INPUT_ZERO_RANGE_RULES_OFFSET;
        for (i = 0; i < rangerules.length; i++, offsetpos++)
        {
            rangerules[i] = configuration[offsetpos];
        }

        return rangerules;
    }

    @Override
    public byte[] getInputOneRangeRules()
    {
        byte[]  configuration;
        byte[]  rangerules;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        rangerules = new byte[4];
        offsetpos  = INPUT_ONE_RANGE_RULES_OFFSET;
        for (i = 0; i < rangerules.length; i++, offsetpos++)
        {
            rangerules[i] = configuration[offsetpos];
        }

        return rangerules;
    }

    /**
     * Returns a copy of the eight limit-rule bytes at 52..59.
     */
    @Override
    public byte[] getInputZeroLimitRules()
    {
        byte[]  configuration;
        byte[]  limitrules;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        limitrules = new byte[8];
        offsetpos  = INPUT_ZERO_LIMIT_RULES_OFFSET;
        for (i = 0; i < limitrules.length; i++, offsetpos++)
        {
            limitrules[i] = configuration[offsetpos];
        }

        return limitrules;
    }

    @Override
    public byte[] getInputOneLimitRules()
    {
        byte[]  configuration;
        byte[]  limitrules;
        byte    offsetpos;
        int     i;

        configuration = getConfigurationData();
        limitrules = new byte[8];
        offsetpos  = INPUT_ONE_LIMIT_RULES_OFFSET;
        for (i = 0; i < limitrules.length; i++, offsetpos++)
        {
            limitrules[i] = configuration[offsetpos];
        }

        return limitrules;
    }

    /**
     * Returns true when input zero's offset is set and either input one's offset is set or
     * plausibility is on. Input one alone gives false, whatever the plausibility flag.
     */
    @Override
    public boolean areBothInputsUsed()
    {
        boolean zerousage      = false;
        boolean oneusage       = false;
        boolean analogusage    = false;
        boolean bisanaloginput = false;

        zerousage   = ByteStreamUtils.bytesEqualNullSafe(getInputZeroOffset(), AnalogInputConfig.UNSET_BYTES) == false;
        analogusage = hasAnalogPlausibility();
        oneusage    = ByteStreamUtils.bytesEqualNullSafe(getInputOneOffset(), AnalogInputConfig.UNSET_PAIR_BYTES) == false;

        // For example, with input zero's offset set, input one's unset and plausibility at 1, the
        // result is false || (true && true), which is true. With plausibility at 0 it is false.
        bisanaloginput = ((zerousage && oneusage)) || (zerousage && analogusage);

        return  bisanaloginput;
    }

    /**
     * Zeroes every field of input zero and sets its offset to UNSET_BYTES, but leaves plausibility
     * and tolerance alone. isInputZeroUsed therefore stays true while plausibility is on.
     */
    @Override
    public void resetInputZeroData()
    {
        // clear input 0, leave input 1 as is
        double[]  clearsetvalues   = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        // Sharing one array is harmless because the setters only read from it.
        double[]  clearresetvalues = clearsetvalues;
        byte[]    clearlimitrules  = new byte[] {0,0,0,0,0,0,0,0};
        double[]  clearrangevalues = new double[] {0.0, 0.0, 0.0, 0.0};
        byte[]    clearrangerules  = new byte[] {0,0,0,0};
        byte   clearunit  = (byte)0;

        setInputZeroOffset(UNSET_BYTES);
        setInputZeroSignalType(clearunit);
        setInputZeroSetValues(clearsetvalues, clearunit);
        setInputZeroResetValues(clearresetvalues, clearunit);
        setInputZeroLimitRules(clearlimitrules);
        setInputZeroRangeValues(clearrangevalues, clearunit);
        setInputZeroRangeRules(clearrangerules);
        // NONE has no code of its own and is written as 0 by the setter's default branch, so it
        // reads back as AUTOMATIC_AS.
        setInputZeroResetMode(MonitorMode.NONE);
    }

    /**
     * Mirrors resetInputZeroData on bytes 6..7 and 65..118, marking the offset with
     * UNSET_PAIR_BYTES.
     */
    @Override
    public void resetInputOneData()
    {
        // clear input 1, leave input 0 as is
        double[]  clearsetvalues   = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        double[]  clearresetvalues = clearsetvalues;
        byte[]    clearlimitrules  = new byte[] {0,0,0,0,0,0,0,0};
        double[]  clearrangevalues = new double[] {0.0, 0.0, 0.0, 0.0};
        byte[]    clearrangerules  = new byte[] {0,0,0,0};
        byte      clearunit  = (byte)0;

        setInputOneOffset(UNSET_PAIR_BYTES);
        setInputOneSignalType(clearunit);
        setInputOneSetValues(clearsetvalues, clearunit);
        setInputOneResetValues(clearresetvalues, clearunit);
        setInputOneLimitRules(clearlimitrules);
        setInputOneRangeValues(clearrangevalues, clearunit);
        setInputOneRangeRules(clearrangerules);
        setInputOneResetMode(MonitorMode.NONE);
    }

    /**
     * The four calls touch separate bytes (4..5 with 11..64, 6..7 with 65..118, 8, and 9..10), so
     * their order does not matter.
     */
    @Override
    public void resetInputZeroAndOneData()
    {
        this.resetInputZeroData();
        this.resetInputOneData();
        this.setAnalogPlausibility(false);
        this.setAnalogTolerance(0, (byte) 0);
    }

    /**
     * outputnumber counts from 1 and picks one two-byte set value and the matching two-byte reset
     * value. The output counts as configured when any of those four bytes is non-zero.
     * logicalinputnumber 1 selects input one, and any other number selects input zero.
     */
    @Override
    public boolean isOutputConfigured(byte outputnumber, byte logicalinputnumber)
    {
        boolean isconfigured = false;
        byte[]  configuration;
        int     valuesoffset;
        int     rulesoffset;

        configuration = getConfigurationData();
        // For example, output 3 of input one reads the set value at 66 + 4 = 70..71 and the reset
        // value at 90 + 4 = 94..95. Only outputs 1..8 stay inside those fields.
        valuesoffset = (logicalinputnumber == 1 ? INPUT_ONE_SET_VALUES_OFFSET + ((outputnumber - 1) * 2) : INPUT_ZERO_SET_VALUES_OFFSET + ((outputnumber - 1) * 2));
        rulesoffset  = (logicalinputnumber == 1 ? INPUT_ONE_RESET_VALUES_OFFSET + ((outputnumber - 1) * 2) : INPUT_ZERO_RESET_VALUES_OFFSET + ((outputnumber - 1) * 2));

        isconfigured = (ByteStreamUtils.bytesEqualNullSafe(new byte[] {configuration[valuesoffset],configuration[valuesoffset + 1],configuration[rulesoffset],configuration[rulesoffset + 1]}, new byte[] {0,0,0,0}) == false);

        return isconfigured;
    }

    /**
     * Input one counts as used when its offset differs from UNSET_PAIR_BYTES, or whenever the
     * shared plausibility flag is on.
     */
    @Override
    public boolean isInputOneUsed()
    {
        boolean isinputoneused = false;

        isinputoneused = !ByteStreamUtils.bytesEqualNullSafe(this.getInputOneOffset(), AnalogInputConfig.UNSET_PAIR_BYTES);
        isinputoneused |= this.hasAnalogPlausibility();

        return isinputoneused;
    }

    /**
     * Input zero counts as used when its offset differs from UNSET_BYTES, or whenever plausibility
     * is on.
     */
    @Override
    public boolean isInputZeroUsed()
    {
        boolean isinputzeroused = false;

        isinputzeroused = !ByteStreamUtils.bytesEqualNullSafe(this.getInputZeroOffset(), AnalogInputConfig.UNSET_BYTES);
        isinputzeroused |= this.hasAnalogPlausibility();

        return isinputzeroused;
    }

    /**
     * For example, with only input zero in use, block type 2 gets false, while type 1 gets true
     * because input one is still free.
     */
    @Override
    public boolean hasRoomToAddAnalogBlock(byte blocktype)
    {
        boolean isfreeslot = true;
        boolean doesCauseClash = false;
        boolean singleinputused = false;

        if (blocktype == ANALOG_BLOCK_TYPE_TWO)
        {
            doesCauseClash  = this.isInputOneUsed();
            singleinputused = this.isInputZeroUsed();
            if (doesCauseClash || singleinputused)
            {
                isfreeslot = false;
            }
        }
        else
        {
            doesCauseClash = this.isInputZeroUsed() && this.isInputOneUsed();
            if (doesCauseClash)
            {
                isfreeslot = false;
            }
        }

        return isfreeslot;
    }

    /**
     * True only when neither input is used, so always false while plausibility is on.
     */
    @Override
    public boolean areBothInputsFree()
    {
        boolean isinputoneused  = this.isInputOneUsed();
        boolean isinputzeroused = this.isInputZeroUsed();

        return !(isinputoneused || isinputzeroused);
    }

    /**
     * A stored code outside 0..2, such as 5, reads as AUTOMATIC_AS, the same as code 0.
     */
    @Override
    public MonitorMode getInputZeroResetMode()
    {
        MonitorMode     resetmode     = MonitorMode.AUTOMATIC_AS;
        byte[]       configuration = getConfigurationData();
        byte          modecode      = configuration[INPUT_ZERO_RESET_MODE_OFFSET];

        switch (modecode)
        {
            case 0:
                resetmode = MonitorMode.AUTOMATIC_AS;
                break;
            case 1:
                resetmode = MonitorMode.MONITORED_MS;
                break;
            case 2:
                resetmode = MonitorMode.MANUAL_NS;
                break;
            default:
                resetmode = MonitorMode.AUTOMATIC_AS;
        }

        return resetmode;
    }

    @Override
    public MonitorMode getInputOneResetMode()
    {
        MonitorMode     resetmode     = MonitorMode.AUTOMATIC_AS;
        byte[]       configuration = getConfigurationData();
        byte          modecode      = configuration[INPUT_ONE_RESET_MODE_OFFSET];

        switch (modecode)
        {
            case 0:
                resetmode = MonitorMode.AUTOMATIC_AS;
                break;
            case 1:
                resetmode = MonitorMode.MONITORED_MS;
                break;
            case 2:
                resetmode = MonitorMode.MANUAL_NS;
                break;
            default:
                resetmode = MonitorMode.AUTOMATIC_AS;
        }

        return resetmode;
    }

    /**
     * Writes 0, 1 or 2 at byte 64, and any other mode, such as NONE, is written as 0. A null mode
     * makes the switch throw NullPointerException.
     */
    @Override
    public void setInputZeroResetMode(MonitorMode resetmode)
    {
        byte[]   configuration;
        byte     modecode;

        modecode = (byte)0;
        configuration = getConfigurationData();
        switch (resetmode)
        {
            case AUTOMATIC_AS:
                modecode = (byte)0;
                break;
            case MONITORED_MS:
                modecode = (byte)1;
                break;
            case MANUAL_NS:
                modecode = (byte)2;
                break;
            default:
                modecode = (byte)0;
        }

        configuration[INPUT_ZERO_RESET_MODE_OFFSET] = modecode;
    }

    /**
     * Works the same way but writes byte 118 for input one.
     */
    @Override
    public void setInputOneResetMode(MonitorMode resetmode)
    {
        byte[]   configuration;
        byte     modecode;

        modecode = (byte)0;
        configuration = getConfigurationData();
        switch (resetmode)
        {
            case AUTOMATIC_AS:
                modecode = (byte)0;
                break;
            case MONITORED_MS:
                modecode = (byte)1;
                break;
            case MANUAL_NS:
                modecode = (byte)2;
                break;
            default:
                modecode = (byte)0;
        }

        configuration[INPUT_ONE_RESET_MODE_OFFSET] = modecode;
    }

    /**
     * Returns everything after the 9-byte header; for example, 119 bytes in use give 110. With
     * fewer than 9 bytes in use the array size is negative, and NegativeArraySizeException is
     * thrown.
     */
    @Override
    public byte[] getConfigurationByteStreamWithLevel3ParametersOnly()
    {
        byte[] bytestream;
        byte[] bytestream3;
        int     i;
        int     j;

        bytestream = getConfigurationByteStream(true);
        bytestream3 = new byte[(bytestream.length - LEVEL3_HEADER_LENGTH)];
        j = 0;
        for (i = LEVEL3_HEADER_LENGTH; i < bytestream.length; i++)
        {
            bytestream3[j++] = bytestream[i];
        }

        return bytestream3;
    }

    /**
     * Returns the first 9 bytes of a full copy. With fewer than 9 bytes in use, the loop reads
     * past the copy and throws ArrayIndexOutOfBoundsException.
     */
    private byte[] getConfigurationByteStreamWithoutLevel3Parameters()
    {
        byte[] bytestream8;
        byte[] bytestream;
        int     i;

        bytestream = getConfigurationByteStream(true);
        bytestream8 = new byte[LEVEL3_HEADER_LENGTH];
        for (i = 0; i < LEVEL3_HEADER_LENGTH; i++)
        {
            bytestream8[i] = bytestream[i];
        }

        return bytestream8;
    }
} /* end of class AnalogInputConfiguration2 */
