/*
 * Encodes unit settings into a one-byte measurement-unit code and a four-byte value, and compares
 * two unit-settings maps entry by entry. Both the buffer allocation and the comparison call static
 * methods on S30ByteStreamUtilities, so the class needs no injected collaborators.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.MeasurementUnit;

import java.nio.ByteBuffer;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class S30UnitSettingsGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(S30UnitSettingsGenerator.class);
    /**
     * Four bytes, matching the int that valueBytes writes with putInt.
     */
    private byte VALUE_BYTE_LENGTH = 0x4;
    private long MIN_VALUE = 1;
    private long MAX_VALUE = 100000000;

    public S30UnitSettingsGenerator() {

    }

    public byte[] unitBytes(final S30UnitsDeviceSettings settings) {
        // Defaults to HZ_IMP's code when no string is set; otherwise MeasurementUnit.fromLabel
        // resolves the string.
        Byte code = MeasurementUnit.HZ_IMP.getCode();
        if (settings.getStringValue() != null) {
            code = MeasurementUnit.fromLabel(settings.getStringValue()).getCode();
        }
        return new byte[]{code};
    }

    public byte[] valueBytes(final S30UnitsDeviceSettings settings) {
        // intValue narrows the value to int before putInt fills all four bytes.
        final ByteBuffer buffer = S30ByteStreamUtilities.allocateByteBufferLE(VALUE_BYTE_LENGTH);
        buffer.putInt(settings.getValue().intValue());
        return buffer.array();
    }

    /**
     * Takes maps already keyed by index; after the size check, it compares keys 0 to size-1 with
     * shadowCompare and stops at the first mismatch, so keys outside that range are never
     * examined.
     */
    public boolean unitSettingsMatch(final Map<Integer, S30UnitsDeviceSettings> actualSettings,
                                     final Map<Integer, S30UnitsDeviceSettings> originalProjectSettings) {


        if (actualSettings.size() != originalProjectSettings.size()) {
            LOGGER.error("Global Device Settings size  mismatch. Expected size:[" + originalProjectSettings.size()
                    + "], actual size [" + actualSettings.size() + "]");
            return false;
        }

        for (int i = 0; i < actualSettings.size(); i++) {

            final S30UnitsDeviceSettings origSettings = originalProjectSettings.get(i);
            final S30UnitsDeviceSettings actSettings = actualSettings.get(i);

            if (!S30ByteStreamUtilities.shadowCompare(origSettings, actSettings)) {
                LOGGER.error("Mismatch for global function setting expected [" + origSettings + "] but was [" + actSettings
                        + "]");
                return false;
            }
        }

        return true;
    }

}
