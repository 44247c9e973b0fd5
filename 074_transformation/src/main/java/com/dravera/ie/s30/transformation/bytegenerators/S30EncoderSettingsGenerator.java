/*
 * Encodes a single encoder settings object into the small byte arrays of the device stream, one
 * method per field, and checks read-back settings against expected ones. Multi-byte fields are
 * written into buffers from S30ByteStreamUtilities.allocateByteBufferLE, and each method returns
 * the backing array, so a result holds exactly that field's bytes. Decimal fields are scaled to
 * whole numbers before being narrowed. Frequencies are formatted by the injected byte stream
 * utilities, and booleans become single 0/1 bytes. The methods share only the injected beans and
 * constants, so callers may produce the fields in any order.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.EncoderType;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30EncoderSettingsGenerator
{
    /**
     * Spring builds the component through this private constructor by reflection, so other code
     * gets an instance by injection and not with new.
     */
    private S30EncoderSettingsGenerator()
    {
    };

    private static final Logger LOG = LoggerFactory.getLogger(S30EncoderSettingsGenerator.class);

    static final int ENCODER_SIZE_PLACEHOLDER = Short.BYTES;

    public static final int INT_BYTE_SIZE = Integer.BYTES;

    public static final int SHORT_SIZE = Short.BYTES;

    public static final int SHORT_SIZE_2 = Short.BYTES;

    public static final byte BYTE_FALSE = 0;

    public static final byte BYTE_TRUE = 1;

    /**
     * Upper bound for the S Track limits after scaling to tenths, so an input of 30.0 is the
     * largest value the assertions accept.
     */
    public static final int S_TRACK_MAX = 300;

    public static final int S_TRACK_MIN = 0;

    public static final byte BYTE_TRUE_2 = 1;

    public static final byte DIRECTION_NORMAL = 0;

    /**
     * Multiplier that turns an S Track limit into tenths, e.g. 12.5 becomes 125 before it is
     * written as a short.
     */
    public static final int TENTHS_SCALE = 10;

    /**
     * Multiplier that turns the AB to Z ratio into a fixed-point integer with four decimal places,
     * e.g. 1.5 becomes 15000.
     */
    public static final int RATIO_SCALE = 10_000;

    @Autowired
    S30ByteStreamUtilities s30ByteStreamUtilities;

    @Autowired
    S30UnitsConversionUtil unitsConversionUtil;

    // Encoder type
    public byte[] getEncoderTypeBytes(S30EncoderSettings encoderSettings)
    {
        // A null encoder type falls back to the Undefined code, so the result is always one byte
        // and the lookup by description runs only on a non-null value.
        Byte encoderTypeByte = EncoderType.Undefined.getCode();
        if (encoderSettings.getEncoderType() != null)
        {
            encoderTypeByte = EncoderType.fromDescription(encoderSettings.getEncoderType()).getCode();
        }
        return new byte[] {encoderTypeByte};
    }

    // S Track U Max, stored in tenths
    public byte[] getSTrackUMaxBytes(S30EncoderSettings encoderSettings)
    {
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(SHORT_SIZE);

        // The product must be a whole number of tenths in 0..300 before the short cast, e.g. 25.5
        // becomes 255. The assertions below check this only when the JVM runs with assertions
        // enabled; otherwise the value is truncated by the cast.
        double fldSTrackUMax = encoderSettings.getSTrackUMax() * TENTHS_SCALE;
        assert Math.floor(fldSTrackUMax) == fldSTrackUMax;
        assert fldSTrackUMax <= S_TRACK_MAX && fldSTrackUMax >= S_TRACK_MIN;
        buffer.putShort((short)fldSTrackUMax);
        return buffer.array();
    }

    // Encoder AB to Z Frequency ratio
    public byte[]  getEncoderABtoZRatioBytes(S30EncoderSettings encoderSettings)
    {
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(INT_BYTE_SIZE);
        // Rounds rather than truncates the scaled ratio, so 1.23456 gives 12346 and a product like
        // 14999.9999 still gives 15000.
        long ratio = Math.round(encoderSettings.getEncoderABtoZFrequencyRatio() * RATIO_SCALE);
        assert ratio <= 0xEE6B_2800L;
        // A rounded value above Integer.MAX_VALUE is shifted down by
        // S30ByteStreamUtilities.INTEGER_OVERFLOW before the int cast, so the cast never receives
        // a value outside the int range.
        if (ratio > Integer.MAX_VALUE)
        {
            ratio -= S30ByteStreamUtilities.INTEGER_OVERFLOW;
            assert ratio > Integer.MIN_VALUE;
        }
        buffer.putInt((int)ratio);
        return buffer.array();
    }

    // Encoder AB Max Frequency
    public byte[] getEncoderABMaxFrequencyBytes(S30EncoderSettings encoderSettings)
    {
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(SHORT_SIZE);
        // The fixed conversion value 1.0 and display unit "Hz - Imp" are the same pair that
        // matchesSettings uses, so the encoded frequency and the comparison use the same scale.
        buffer.putShort(s30ByteStreamUtilities.formatFrequencyAsShort(encoderSettings.getEncoderABMaxFrequency().doubleValue(),
                encoderSettings.getEncoderABMaxFrequencyUnits(), 1.0, "Hz - Imp"));
        return buffer.array();
    }

    // Encoder Z Max Frequency
    public byte[] getEncoderZMaxFrequencyBytes(S30EncoderSettings encoderSettings)
    {
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(SHORT_SIZE);
        buffer.putShort(s30ByteStreamUtilities.formatFrequencyAsShort(encoderSettings.getEncoderZMaxFrequency().doubleValue(),
                encoderSettings.getEncoderZMaxFrequencyUnits(), 1.0, "Hz - Imp"));
        return buffer.array();
    }

    // S Track Enabled
    public byte[] getSTrackEnabledBytes(S30EncoderSettings encoderSettings)
    {
        // Unboxing the Boolean throws NullPointerException when the flag is unset. No default is
        // applied.
        final int fldSTrackEnabled = encoderSettings.getSTrackEnabled().booleanValue() ? BYTE_TRUE : BYTE_FALSE;
        return new byte[] {(byte) fldSTrackEnabled};
    }

    // S Track U Min, stored in tenths
    public byte[] getSTrackUMinBytes(S30EncoderSettings encoderSettings)
    {
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(SHORT_SIZE);

        // Same scaling and range rules as the maximum: whole tenths within 0..300, e.g. 0.5
        // becomes 5.
        double fldSTrackUMax = encoderSettings.getSTrackUMin() * TENTHS_SCALE;
        assert (fldSTrackUMax % 1) == 0;
        assert fldSTrackUMax <= S_TRACK_MAX && fldSTrackUMax >= S_TRACK_MIN;
        buffer.putShort((short)fldSTrackUMax);
        return buffer.array();
    }

    // Encoder AB direction inverted
    public byte[] getEncoderABDirectionInvertedBytes(S30EncoderSettings encoderSettings)
    {
        // True is written as 1 and false as DIRECTION_NORMAL (0). A null flag throws on unboxing.
        return new byte[] {encoderSettings.getEncoderABDirectionInverted().booleanValue() ? BYTE_TRUE_2 : DIRECTION_NORMAL};
    }

    /**
     * Checks fields in a fixed order and returns false at the first mismatch after logging it, so
     * only one difference is reported per call. A null field on the actual side throws
     * NullPointerException instead of returning false.
     */
    public boolean matchesSettings(S30EncoderSettings actualSettings, S30EncoderSettings expectedSettings)
    {

        if (!actualSettings.getEncoderType().equals(expectedSettings.getEncoderType()))
        {
            LOG.error("encoderType mismatch. Had " + expectedSettings.getEncoderType() + ". got " + actualSettings.getEncoderType());
            return false;
        }
        // The expected frequency is converted with getSpeedInMilliHz while the actual one is only
        // truncated with intValue, so a match needs the actual settings to already hold the value
        // in that converted scale.
        final int expectedEncoderAbMaxFrequencyUnmass = unitsConversionUtil.getSpeedInMilliHz(
                expectedSettings.getEncoderABMaxFrequency(), expectedSettings.getEncoderABMaxFrequencyUnits(), 1.0, "Hz - Imp");

        final int actualEncoderAbMaxFrequencyUnmass = actualSettings.getEncoderABMaxFrequency().intValue();
        if (actualEncoderAbMaxFrequencyUnmass != expectedEncoderAbMaxFrequencyUnmass)
        {
            LOG.error("EncoderABMaxFrequency mismatch. Had " + expectedEncoderAbMaxFrequencyUnmass + ". got " + actualEncoderAbMaxFrequencyUnmass);
            return false;
        }

        if (!actualSettings.getEncoderABDirectionInverted().equals(expectedSettings.getEncoderABDirectionInverted()))
        {
            LOG.error("encoderABDirectionInverted mismatch. Had " + expectedSettings.getEncoderABDirectionInverted() + ". got " + actualSettings.getEncoderABDirectionInverted());
            return false;
        }

        final int expectedEncoderZMaxFrequencyUnmass = unitsConversionUtil.getSpeedInMilliHz(expectedSettings.getEncoderZMaxFrequency(),
                expectedSettings.getEncoderZMaxFrequencyUnits(), 1.0, "Hz - Imp");
        final int actualEncoderZMaxFrequencyUnmass = actualSettings.getEncoderZMaxFrequency().intValue();
        if (actualEncoderZMaxFrequencyUnmass != expectedEncoderZMaxFrequencyUnmass)
        {
            LOG.error("EncoderZMaxFrequency mismatch. Had " + expectedEncoderZMaxFrequencyUnmass + ". got " + actualEncoderZMaxFrequencyUnmass);
            return false;
        }

        // The ratio and the S Track limits are compared with equals on their boxed values, with no
        // scaling or rounding. This is stricter than the encoding, where values that differ below
        // the scaled precision produce the same bytes.
        if (!actualSettings.getEncoderABtoZFrequencyRatio().equals(expectedSettings.getEncoderABtoZFrequencyRatio()))
        {
            LOG.error("EncoderABtoZFrequencyRatio mismatch. Had " + expectedSettings.getEncoderABtoZFrequencyRatio() + ". got " + actualSettings.getEncoderABtoZFrequencyRatio());
            return false;
        }

        if (!actualSettings.getSTrackEnabled().equals(expectedSettings.getSTrackEnabled()))
        {
            LOG.error("STrackEnabled mismatch. Had " + expectedSettings.getSTrackEnabled() + ". got " + actualSettings.getSTrackEnabled());
            return false;
        }

        if (!actualSettings.getSTrackUMax().equals(expectedSettings.getSTrackUMax()))
        {
            LOG.error("STrackUMax mismatch. Had " + expectedSettings.getSTrackUMax() + ". got " + actualSettings.getSTrackUMax());
            return false;
        }

        if (!actualSettings.getSTrackUMin().equals(expectedSettings.getSTrackUMin()))
        {
            LOG.error("STrackUMin mismatch. Had " + expectedSettings.getSTrackUMin() + ". got " + actualSettings.getSTrackUMin());
            return false;
        }
        return true;

    }

}
