package com.dravera.ie.s30.transformation.runtimedata;

import com.dravera.ie.s30.server.common.project.model.runtimeData.S30ErrorStackEntry;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.exception.TransformationException;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ErrorStackParser {

    @Autowired
    S30ByteStreamUtilities byteStreamUtilities;

    private static final int ERROR_ID_OFFSET = 0;
    private static final int OPERATING_TIME_OFFSET = 2;
    private static final int SECONDS_OFFSET = 6;
    private static final int FLAGS_OFFSET = 7;
    private static final int PARAMETERS_OFFSET = 8;

    private static final byte BASE_CHANNEL_A_BIT = 7;
    private static final byte BASE_CHANNEL_B_BIT = 6;
    private static final byte INPUT_CHANNEL_A_BIT = 3;
    private static final byte INPUT_CHANNEL_B_BIT = 2;
    private static final String BASE_MODULE_NAME = "Base Module";
    private static final String INPUT_MODULE_NAME = "Input Module";
    private static final String CHANNEL_A_NAME = "A";
    private static final String CHANNEL_B_NAME = "B";
    private static final String CHANNEL_BOTH_NAME = "Both";
    private static final String CHANNEL_NONE_NAME = "None";
    private static final Logger logger = LoggerFactory.getLogger(S30ErrorStackParser.class);

    /**
     * Generic method to parse the errorStack.
     *
     * @param errorStackBytes the byte stream part from which equals the errorStack
     * @param u16INFO_FEHLER_INDEX the part of the byte stream which indicates the actual error
     * @return a map of errorStack entries
     * @throws TransformationException when there was a problem reading the information from the bytes array
     *
     */
    public Map<Integer, S30ErrorStackEntry> parseErrorStack(byte[] errorStackBytes, byte u16INFO_FEHLER_INDEX) throws TransformationException {
        logger.debug("bytes = " + byteStreamUtilities.printByteStream("errorStack", errorStackBytes, errorStackBytes.length));

        // The error stack takes up 12 bytes per stack entry and there are 20 stack entries
        // total = 12 bytes * 20 entries = 240 bytes
        if (errorStackBytes.length % 12 != 0) {
            throw new TransformationException(S30EnumErrorCodes.ERROR_STACK_INCOMPLETE_BYTES_ERROR);
        }

        // Any failure inside the loop is converted to this exception and thrown after the catch
        // block.
        TransformationException transformationException = null;
        try{
            Map<Integer, S30ErrorStackEntry> errorStacks = new HashMap<>();
            ByteBuffer bb = byteStreamUtilities.wrapByteBufferLE(errorStackBytes);

            int offsetIndex = 0;

            // Start one below the stored error index and walk backwards
            // through the 20 entries, wrapping around from 0 to 19
            int currErrorIndex = u16INFO_FEHLER_INDEX - 1;
            for (int totalOffset = 0; totalOffset < 20; totalOffset++) {
                // The byte index may be negative, for instance above 127, so adding 20 once before
                // the modulo keeps the value from staying negative.
                if (currErrorIndex < 0) {
                    currErrorIndex += 20;
                }
                // keep the index within 0..19
                currErrorIndex = currErrorIndex % 20;
                final S30ErrorStackEntry errorStackEntry = new S30ErrorStackEntry();

                // Each entry is 12 bytes, so entry 19 begins at offset 228 and ends at byte 239.
                offsetIndex = currErrorIndex * 12;

                errorStackEntry.setErrorId(byteStreamUtilities.convertToUnsigned(bb.getShort(offsetIndex + ERROR_ID_OFFSET)));

                // The 32-bit field counts operating minutes; 125 gives 2 hours and 5 minutes,
                // shown as "02:05:ss".
                long minutes = bb.getInt(offsetIndex + OPERATING_TIME_OFFSET) % 60;
                long hours = (long) Math.floor(bb.getInt(offsetIndex + OPERATING_TIME_OFFSET) / 60);

                // Seconds outside 0..59 are logged and shown as "-" instead of a number.
                byte timeInSecs = bb.get(offsetIndex + SECONDS_OFFSET);
                String timeSecsString = "-";

	            if (timeInSecs < 0 || timeInSecs > 59) {
                    logger.error("timeInSecs read from bytes = " + timeInSecs);
                } else {
                    timeSecsString = String.format("%02d", timeInSecs);
                }

                errorStackEntry.setOperatingHours(
                        String.format("%02d", hours)
                                + ":" + String.format("%02d", minutes)
                                + ":" + timeSecsString
                );

                // Get errorLocation and errorChannnel from the flags
                byte flags = bb.get(offsetIndex + FLAGS_OFFSET);

                boolean baseModuleChannelA = S30ByteStreamUtilities.getBitInByte(flags, BASE_CHANNEL_A_BIT);
                boolean baseModuleChannelB = S30ByteStreamUtilities.getBitInByte(flags, BASE_CHANNEL_B_BIT);
                boolean inputModuleChannelA = S30ByteStreamUtilities.getBitInByte(flags, INPUT_CHANNEL_A_BIT);
                boolean inputModuleChannelB = S30ByteStreamUtilities.getBitInByte(flags, INPUT_CHANNEL_B_BIT);

                // "Both" is set only when both channels of the same module are flagged; A of one
                // module and B of the other falls through to "A".
                if ((baseModuleChannelA && baseModuleChannelB) ||
                        inputModuleChannelA && inputModuleChannelB) {
                    errorStackEntry.setErrorChannel(CHANNEL_BOTH_NAME);
                } else if (baseModuleChannelA | inputModuleChannelA) {
                    errorStackEntry.setErrorChannel(CHANNEL_A_NAME);
                } else if (baseModuleChannelB | inputModuleChannelB) {
                    errorStackEntry.setErrorChannel(CHANNEL_B_NAME);
                } else {
                    errorStackEntry.setErrorChannel(CHANNEL_NONE_NAME);
                }

                // The location is the input module whenever any of its channel bits is set, even
                // if base module bits are set too.
                if (inputModuleChannelA || inputModuleChannelB) {
                    errorStackEntry.setErrorLocation(INPUT_MODULE_NAME);
                } else {
                    errorStackEntry.setErrorLocation(BASE_MODULE_NAME);
                }

                // Get the actual parameters which appear in the error description
                byte[] errorParameters = new byte[4];

                errorParameters[0] = bb.get(offsetIndex + PARAMETERS_OFFSET);
                errorParameters[1] = bb.get(offsetIndex + PARAMETERS_OFFSET + 1);
                errorParameters[2] = bb.get(offsetIndex + PARAMETERS_OFFSET + 2);
                errorParameters[3] = bb.get(offsetIndex + PARAMETERS_OFFSET + 3);
                errorStackEntry.setErrorParameters(errorParameters);

                errorStacks.put(totalOffset, errorStackEntry);
                currErrorIndex--;
            }

            return errorStacks;
        } catch (Exception e) {
            /**
             * Some error indicating that there was a problem
             * reading the runtime data from the bytes array occurred. Memory address
             * out of bound and len.
             */
            logger.error(e.getMessage(), e);
            transformationException = new TransformationException(
                    S30EnumErrorCodes.RUNTIME_DATA_PARSING_ERROR, e);

        }
        throw transformationException;
    }
}
