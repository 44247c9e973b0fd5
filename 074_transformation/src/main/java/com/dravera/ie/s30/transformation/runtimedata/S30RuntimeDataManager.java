/*
 * Turns a runtime-data byte stream into an S30RuntimeData. Field offsets come from
 * S30BytestreamProperties, and reads go through a buffer from S30ByteStreamUtilities. The 240-byte
 * error stack is handed to S30ErrorStackParser only when the hardware major version is at least 3;
 * otherwise the entries stay null.
 */
package com.dravera.ie.s30.transformation.runtimedata;

import com.dravera.ie.s30.server.common.project.model.runtimeData.S30ErrorStackEntry;
import com.dravera.ie.s30.server.common.project.model.runtimeData.S30RuntimeData;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.exception.TransformationException;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Runtimedata manager
 */

@Component
public class S30RuntimeDataManager {

    @Autowired
    private S30ErrorStackParser errorStackParser;

    @Autowired
    S30BytestreamProperties bytestreamProperties;

    @Autowired
    S30ByteStreamUtilities byteStreamUtilities;

    private static final Logger logger = LoggerFactory.getLogger(S30RuntimeDataManager.class);

    /**
     * @param byteStream the bytestream for runtime data
     * @return the parsed runtime data byte stream
     * @throws TransformationException when there was a problem reading the information from the bytes array
     */
    public S30RuntimeData parseRuntimeData(byte[] byteStream) throws TransformationException {
        S30RuntimeData s30RuntimeData = new S30RuntimeData();

        ByteBuffer buffer = byteStreamUtilities.wrapByteBufferLE(byteStream);

        int baseModuleSoftwareVersionAddress = bytestreamProperties.getAddress("u32INFO_GG_SW_VERSION");
        int baseModuleSoftwareVersion = buffer.getInt(baseModuleSoftwareVersionAddress);
        // The hardware version shares the software-version word: the bytes at offsets +3 and +2 of
        // that address become major and minor, so bytes 3 and 1 give "3.1".
        byte hardwareVersionHIGH = buffer.get(baseModuleSoftwareVersionAddress + 3);
        byte hardwareVersionLOW = buffer.get(baseModuleSoftwareVersionAddress + 2);
        // Only one byte is read at this address, and the parser starts one slot below it, so 0
        // makes it begin at entry 19 and walk downwards.
        byte u16INFO_FEHLER_INDEX = buffer.get(bytestreamProperties.getAddress("u16INFO_FEHLER_INDEX"));

        String hardwareVersion = hardwareVersionHIGH + "." + hardwareVersionLOW;
        logger.debug("READING CHIPCARD FROM HW version : v" + hardwareVersion);
        s30RuntimeData.setHwVersion(hardwareVersion);
        s30RuntimeData.setBaseModuleSoftwareVersion(byteStreamUtilities.convertToUnsigned(baseModuleSoftwareVersion));

        Map<Integer, S30ErrorStackEntry> errorStackEntries = null;
        // The byte is signed, so raw values 128 to 255 read as negative and also skip the error
        // stack; in that case, as below 3, the result carries null entries.
        if (hardwareVersionHIGH >= 3) {
            int errorStackAddress = bytestreamProperties.getAddress("u16INFO_FEHLERSTACK");
            // 240 bytes is 20 entries of 12 bytes each; copyOfRange zero-pads past the end of the
            // stream but throws if the start offset lies beyond it.
            byte[] errorStackBytes = Arrays.copyOfRange(byteStream, errorStackAddress, errorStackAddress + 240);
            errorStackEntries = errorStackParser.parseErrorStack(errorStackBytes, u16INFO_FEHLER_INDEX);
        }
        s30RuntimeData.setErrorStackEntries(errorStackEntries);

        return s30RuntimeData;
    }
}
