/*
 * Turns a configuration byte array into two unit settings, the display unit label and a conversion
 * value, each read at an offset that S30BytestreamProperties resolves from a field name. For the
 * two frequency units the stored conversion ratio is compared with a fixed value, any difference
 * is logged, and the fixed value replaces the stored one.
 */
package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.MeasurementUnit;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30UnitSettingsByteParser {

    @Autowired S30BytestreamProperties bytestreamProperties;
    @Autowired S30ByteStreamUtilities byteStreamUtilities;

    private static final Logger log = LoggerFactory.getLogger(S30UnitSettingsByteParser.class);

    /**
     * Read the display unit and conversion value from the configuration bytes
     * @param data configuration bytes
     * @return Unit settings
     */
    public Set<S30UnitsDeviceSettings> parse(byte[] data){

        var result = new HashSet<S30UnitsDeviceSettings>();
        // Every read below uses an absolute offset, so the buffer position is never moved and the
        // reads could run in any order.
        ByteBuffer stream = byteStreamUtilities.wrapByteBufferLE(data);

        // The label returned here also drives the frequency checks below, by exact string
        // comparison.
        String unitdescription = MeasurementUnit.fromCode(
                stream.get(bytestreamProperties.getAddress("u8PARA_UNIT"))
        ).getLabel();

        result.add(
                new S30UnitsDeviceSettings(
                        "DisplayUnit",
                        unitdescription,
                        S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()
                )
        );
        
        // Read as a 32-bit int at its resolved offset and widened to double; for units other than
        // the two frequency labels this value is returned unchanged.
        double conversionValue = stream.getInt(bytestreamProperties.getAddress("u32PARA_CONVERSION"));
        // frequency units have a fixed conversion ratio: 1 for "Hz - Imp", 4 for "Hz - Edg"
        if (unitdescription.equals("Hz - Imp")) {
            // A mismatch is logged but not rejected: a stored 3 with "Hz - Imp" logs an error and
            // the setting still reports 1.
            if (conversionValue != 1) {
                log.error("Corruption detected in units, Conversion ratio " + conversionValue + " does not match the unit chosen, " + unitdescription);
            }
            conversionValue = 1;
        } else if (unitdescription.equals("Hz - Edg")) {
            if (conversionValue != 4) {
                log.error("Corruption detected in units, Conversion ratio " + conversionValue + " does not match the unit chosen, " + unitdescription);
            }           
            // Likewise, a stored 2 with "Hz - Edg" is logged and reported as 4.
            conversionValue = 4;
        }

        result.add(
                new S30UnitsDeviceSettings(
                        "ConversionValue",
                        conversionValue,
                        S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()
                )
        );
        
        return result;
    }

}
