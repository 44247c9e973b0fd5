package com.dravera.ie.mpnoz.middleware.diagnostics;

import com.dravera.ie.mpnoz.io.jobs2.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper class for parsing and operating on a Diagnostic Status.
 *
 */
public class DiagnosticStatusHelper {

    /**
     * Number of bits which can be stored in a byte
     */
    public static int NUMBER_OF_BITS_IN_BYTE = 8;
    /**
     * Number which will be stored in byte if bit 7 is on
     */
    public static int BIT_7_ON = -128;

    /**
     * Returns the bytes of three status words in byte list.
     *
     * Each 16 bit status word is split into its higher and lower byte, in that
     * order.
     *
     * @param cc3StatusWord1 job holding the first status word
     * @param cc3StatusWord2 job holding the second status word
     * @param cc3StatusWord3 job holding the third status word
     * @return a list of bytes constructed from three status words
     */
    public static List<Byte> packStatusWords(final ReadDiagnosticStatusJob cc3StatusWord1,
            final ReadDiagnosticStatusJob cc3StatusWord2, final ReadDiagnosticStatusJob cc3StatusWord3) {

        // Result order is word1 high, word1 low, word2 high, word2 low, word3 high, word3 low
        // (indices 0 to 5).
        final List<Byte> packedWords = new ArrayList<>();
        final short cc3word1 = cc3StatusWord1.getStatusWord();
        final short cc3word2 = cc3StatusWord2.getStatusWord();
        final short cc3word3 = cc3StatusWord3.getStatusWord();

        // Mask applied before each half of a status word is narrowed to a byte
        int HIGHER_BYTE_MASK = -1;
        byte status;

        // The shift binds tighter than &, and the byte cast keeps the low 8 bits. For example,
        // 0x1234 gives 0x12 here and 0x34 below, even if the short is negative.
        status = (byte) (cc3word1 >> NUMBER_OF_BITS_IN_BYTE & HIGHER_BYTE_MASK);
        packedWords.add(status);

        status = (byte) (cc3word1 & HIGHER_BYTE_MASK);
        packedWords.add(status);

        status = (byte) (cc3word2 >> NUMBER_OF_BITS_IN_BYTE & HIGHER_BYTE_MASK);
        packedWords.add(status);

        status = (byte) (cc3word2 & HIGHER_BYTE_MASK);
        packedWords.add(status);

        status = (byte) (cc3word3 >> NUMBER_OF_BITS_IN_BYTE & HIGHER_BYTE_MASK);
        packedWords.add(status);

        status = (byte) (cc3word3 & HIGHER_BYTE_MASK);
        packedWords.add(status);

        return packedWords;
    }

    /**
     * Updates the burner block with the most recent information received from the
     * CC3 boards.
     *
     * @param packedCC3Words a Map from a moduleId to a list of packed status
     *                       bytes
     * @param burnerBlock    the burner block that needs to be updated
     */
    public static void applyDiagnosticStatus(final Map<Byte, List<Byte>> packedCC3Words, final BurnerBlock burnerBlock) {
        // The cast makes the boxed key a Byte. A key boxed as Integer would never match this map.
        final byte statusModuleID = (byte) burnerBlock.getDiagnosticModuleID();

        // A missing module ID gives null, and the block is then left unchanged.
        final List<Byte> cc3Words = packedCC3Words.get(statusModuleID);

        // The list must hold at least six bytes in packStatusWords order. Only indices 2 to 5
        // (words 2 and 3) are used.
        if (cc3Words != null && cc3Words.get(0) != null) {
            final byte activeEndStopModulesBit0 = cc3Words.get(2);
            final byte activeEndStopModulesBit1 = cc3Words.get(3);
            final byte terminalBoxBreak = cc3Words.get(4);
            final byte activeBmsModulesBit2 = cc3Words.get(5);

            /*
             * At most one bit may be set in each of these values.
             */
            assert ((activeEndStopModulesBit0 & (byte) (activeEndStopModulesBit0 - 1)) == 0);
            // x & (x - 1) is zero only when at most one bit is set. For -128 the cast turns -129
            // into 127, so -128 passes too. Asserts run only with -ea.
            assert ((activeEndStopModulesBit1 & (byte) (activeEndStopModulesBit1 - 1)) == 0);
            // The two end stop bytes must not both be active.
            assert ((activeEndStopModulesBit0 == 0) || (activeEndStopModulesBit1 == 0));
            // Bits 7 and 6 are read separately as lockout and shutdown flags, so only bits 0 to 5
            // feed the step number.
            final byte terminalBoxBreakCode = (byte) (terminalBoxBreak & 0x3F);
            assert ((terminalBoxBreakCode & (byte) (terminalBoxBreakCode - 1)) == 0);

            // Bit 7 of the raw byte means fault lockout, and bit 6 means safety shutdown.
            final boolean bmsInFaultLockout = ByteStreamUtils.isBitSet(terminalBoxBreak, (byte) 7);
            final boolean bmsInSafetyShutdown = ByteStreamUtils.isBitSet(terminalBoxBreak, (byte) 6);

            burnerBlock.setBmsInFaultLockout(statusModuleID, bmsInFaultLockout);
            burnerBlock.setBmsInSafetyShutdown(statusModuleID, bmsInSafetyShutdown);

            final byte stepNumber = computeStepNumber(activeEndStopModulesBit0, activeEndStopModulesBit1,
                    activeBmsModulesBit2, terminalBoxBreakCode);
            // Flags and step number are stored per status module ID on the same burner block.
            burnerBlock.setCurrentStepNumber(statusModuleID, stepNumber);
        }
    }

    /**
     * Computes the step number based on four status bytes received from a CC3
     * board. If all of the input variables are zero, returns zero. Otherwise,
     * checks activeEndStopModulesBit1, activeEndStopModulesBit0,
     * activeBmsModulesBit2 and terminalBoxBreakCode in that order and returns,
     * for the first one holding a set bit: stepNumber = position + 8*{number of
     * variables checked before it}
     *
     *
     * @param activeEndStopModulesBit0 end stop status byte 1 received from a CC3
     *                                 board
     * @param activeEndStopModulesBit1 end stop status byte 2 received from a CC3
     *                                 board
     * @param activeBmsModulesBit2     status byte received from a CC3 board
     * @param terminalBoxBreakCode     lower six bits of the terminal box break
     *                                 status byte
     * @return byte that represents the step number
     */
    private static byte computeStepNumber(final byte activeEndStopModulesBit0, final byte activeEndStopModulesBit1,
            final byte activeBmsModulesBit2, final byte terminalBoxBreakCode) {

        // A byte with bit 7 set is negative, so > 0 alone would miss it. A byte with bit 7 and
        // another bit set equals neither condition and is passed over.
        if ((activeEndStopModulesBit1 > 0) || (activeEndStopModulesBit1 == BIT_7_ON)) {
            assert ((activeEndStopModulesBit0 == 0) && (activeBmsModulesBit2 == 0)
                    && (terminalBoxBreakCode == 0));
            return bitPosition(activeEndStopModulesBit1);
        } else if ((activeEndStopModulesBit0 > 0) || (activeEndStopModulesBit0 == BIT_7_ON)) {
            assert ((activeEndStopModulesBit1 == 0) && (activeBmsModulesBit2 == 0)
                    && (terminalBoxBreakCode == 0));
            // End stop byte 0 maps to steps 8 to 15. For example, 0x04 gives 8 + 2 = 10.
            return (byte) (NUMBER_OF_BITS_IN_BYTE + bitPosition(activeEndStopModulesBit0));
        } else if ((activeBmsModulesBit2 > 0) || (activeBmsModulesBit2 == BIT_7_ON)) {
            assert ((activeEndStopModulesBit0 == 0) && (activeEndStopModulesBit1 == 0)
                    && (terminalBoxBreakCode == 0));
            // The BMS byte maps to steps 16 to 23. For example, -128 gives 16 + 7 = 23.
            return (byte) ((NUMBER_OF_BITS_IN_BYTE * 2) + bitPosition(activeBmsModulesBit2));
        } else if (terminalBoxBreakCode > 0) {
            assert ((activeEndStopModulesBit0 == 0) && (activeEndStopModulesBit1 == 0)
                    && (activeBmsModulesBit2 == 0));
            // For example, code 0x20 gives 24 + 5 = 29.
            return (byte) ((NUMBER_OF_BITS_IN_BYTE * 3) + bitPosition(terminalBoxBreakCode));
        } else {
            // No active bit in any byte gives step 0, the same value as bit 0 of end stop byte 1.
            return 0;
        }
    }

    /**
     * Identifies the position of the set bit of a byte, counted from the right
     * side starting at zero.
     *
     * @param bits a byte that is assumed to have a single set bit
     * @return the position (starting from zero) of the set bit, or 0 if no
     *         single bit is set
     */
    public static byte bitPosition(final byte bits) {
        // Bit 7 alone is -128 as a signed byte, so the loop below, which compares against positive
        // powers of two, cannot find it.
        if (bits == BIT_7_ON) {
            return 7;
        }
        // This covers bits 0 to 6 only. An exact power of two compares equal after widening to
        // double.
        for (int k = 0; k < NUMBER_OF_BITS_IN_BYTE - 1; ++k) {
            if (bits == Math.pow(2, k)) {
                return (byte) k;
            }
        }
        // Zero or a multi-bit value ends here, failing only under -ea and otherwise returning 0.
        assert (false);
        return 0;
    }
}
