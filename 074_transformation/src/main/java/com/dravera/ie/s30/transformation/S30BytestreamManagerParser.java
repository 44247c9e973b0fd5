/*
 * Rebuilds an S30Project from a device byte image and compares two byte images.
 * populateProjectFromBytes has the project data parser create the base project. It parses units
 * first, because the function and global-function parsers both need the units map, and it
 * determines the hardware version before the global functions are parsed, since that parser takes
 * the version. The remaining sections are parsed on their own from the same array and set on the
 * project. performSafetyCheck compares two raw images byte by byte.
 */
package com.dravera.ie.s30.transformation;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30InputSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30ValidationConstants;
import com.dravera.ie.s30.transformation.byteparsers.S30EncoderSettingsParser;
import com.dravera.ie.s30.transformation.byteparsers.S30FunctionsByteParser;
import com.dravera.ie.s30.transformation.byteparsers.S30GeneralSettingsByteParser;
import com.dravera.ie.s30.transformation.byteparsers.S30OutputsByteParser;
import com.dravera.ie.s30.transformation.byteparsers.S30ProjectDataByteParser;
import com.dravera.ie.s30.transformation.byteparsers.S30UnitSettingsByteParser;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30BytestreamManagerParser {

    @Autowired
    S30OutputsByteParser outputsParser;
    @Autowired
    S30FunctionsByteParser functionsParser;
    @Autowired
    S30ProjectDataByteParser projectDataParser;
    @Autowired
    S30EncoderSettingsParser encoderSettingsParser;

    @Autowired
    S30GeneralSettingsByteParser generalSettingsByteParser;
    @Autowired
    S30UnitSettingsByteParser unitSettingsByteParser;
    @Autowired
    S30BytestreamProperties bytestreamProperties;
    @Autowired
    S30ByteStreamUtilities byteStreamUtilities;

    private static final Logger _logger = LoggerFactory.getLogger(S30BytestreamManagerParser.class);

    /**
     *
     * @param bytestream
     * @return the project built from the bytestream
     */
    public S30Project populateProjectFromBytes(byte[] bytestream) {
        
        // The project data parser supplies the object that every other parsed section is set on.
        S30Project returnValue = projectDataParser.parseProject(bytestream);
        // Units come first: the map built from them is passed to both function parsers below.
        Set<S30UnitsDeviceSettings> _units = this.unitSettingsByteParser.parse(bytestream);
        Map<Integer, S30UnitsDeviceSettings> unitsMap = S30ServerCommonUtilities.buildUnitsSettingsMap(_units);
        returnValue.setUnitsDeviceSettings(_units);

        // Must run before parseGlobalFunctions, which receives this version string.
        String hardwareVersion = determineHardwareVersionFromBytes(bytestream);
        _logger.info("hwVersion determined to be: " + hardwareVersion);
        returnValue.setHardwareVersion(hardwareVersion);

        Set<S30Output> outputs = outputsParser.parseOutputs(bytestream);
        Set<S30ParameterSet> pSets = functionsParser.parseFunctionSets(bytestream, unitsMap);
        Set<S30GlobalFuncSettings> gFuncs = functionsParser.parseGlobalFunctions(bytestream, unitsMap, hardwareVersion);
        S30EncoderSettings encoderSettings = encoderSettingsParser.parseSettings(bytestream);
        Set<S30GeneralDeviceSettings> generalSettings = generalSettingsByteParser.parseGeneralSettings(bytestream);
        S30InputSettings inputSettings = this.generalSettingsByteParser.parseInputSettings(bytestream);

        returnValue.setOutputs(outputs);
        returnValue.setParameterList(pSets);
        returnValue.setGlobalFuncSettings(gFuncs);
        returnValue.setEncoderSettings(encoderSettings);
        returnValue.setGeneralDeviceSettings(generalSettings);
        returnValue.setUnitsDeviceSettings(_units);
        returnValue.setInputSettings(inputSettings);

        return returnValue;
    }

    /**
     * Compares the first 839 bytes and returns false at the first difference, logging its address.
     * Both arrays need at least 839 bytes, or an ArrayIndexOutOfBoundsException is thrown.
     * Integer.toHexString sign-extends negative bytes, so 0xF0 is logged as fffffff0.
     */
    protected boolean performSafetyCheck(byte[] bytes1, byte[] bytes2) {
        boolean returnValue = true;
        int length = 839;
        for (int i = 0; i < length; i++) {
            if (bytes1[i] != bytes2[i]) {
                _logger.error("safety check failed in RT to EM transform. byte address: 0x"
                        + Integer.toHexString(i)
                        + ". was 0x"
                        + Integer.toHexString(bytes2[i])
                        + ", got 0x"
                        + Integer.toHexString(bytes1[i])
                );
                returnValue = false;
                break;
            }
        }
        return returnValue;
    }

    // A zero 20 mA analog value marks v2.2 hardware
    String determineHardwareVersionFromBytes(byte[] _project) {
        ByteBuffer bb = byteStreamUtilities.wrapByteBufferLE(_project);
        // Any nonzero value read below keeps this default; only a zero short switches the result
        // to v2.2.
        String hwVersion = S30ValidationConstants.v3_0_VERSION_STRING;
        // getShort with an absolute index reads the two bytes at the property's address regardless
        // of the buffer's position.
        if (bb.getShort(bytestreamProperties.getAddress("u16PARA_HL4_ANALOG_20MA_F")) == (short) 0) {
            hwVersion = S30ValidationConstants.v2_2_VERSION_STRING;
        }
        return hwVersion;
    }
}
