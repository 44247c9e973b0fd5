/*
 * Holds PitTouch options as an EnumSet and converts them to and from one config byte, where each
 * option sets bit 1 << index. The constructor maps three booleans onto the set, fromByteValue
 * decodes a byte, and the getters read the set back.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pittouch;

import com.google.common.primitives.UnsignedBytes;

import java.util.EnumSet;

public class PitTouchOptions {

    private EnumSet<PitTouchOption> options = EnumSet.noneOf(PitTouchOption.class);

    public static PitTouchOptions fromByteValue(byte value) {

        var options = new PitTouchOptions();
        if ( value == 0 ) {
            return options;
        }

        // Each defined option whose bit is set is added, bits above 2 such as 0x08 are dropped,
        // and no combination is refused.
        PitTouchOption.streamValues()
                .limit(8)
                .filter(pitTouchOption -> (value & (1 << pitTouchOption.index)) != 0)
                .forEach(pitTouchOption -> options.options.add(pitTouchOption));

        return options;
    }

    public PitTouchOptions(boolean ackEnabled, boolean lockEnabled, boolean serviceModeEnabled) {

        if (ackEnabled) {
            this.options.add(PitTouchOption.ACK_ENABLED);
        } else {
            this.options.remove(PitTouchOption.ACK_ENABLED);
        }
        if (lockEnabled) {
            this.options.add(PitTouchOption.LOCK_ENABLED);
        } else {
            this.options.remove(PitTouchOption.LOCK_ENABLED);
        }
        if (serviceModeEnabled) {
            this.options.add(PitTouchOption.SERVICEMODE_ENABLED);
        } else {
            this.options.remove(PitTouchOption.SERVICEMODE_ENABLED);
        }
    }

    private PitTouchOptions() {
    }

    public boolean isAckEnabled() {
        return this.options.contains(PitTouchOption.ACK_ENABLED);
    }

    public boolean isLockEnabled() {
        return this.options.contains(PitTouchOption.LOCK_ENABLED);
    }

    public boolean isServiceModeEnabled() {
        return this.options.contains(PitTouchOption.SERVICEMODE_ENABLED);
    }

    /**
     * Each option has its own bit, so the XOR works as an OR. Ack with service mode gives 1 ^ 4 =
     * 5, and an empty set gives 0.
     */
    public byte toByteValue() {
        return options.stream()
                .limit(8)
                .map(pitTouchOption -> 1 << pitTouchOption.index)
                .reduce((i, j) -> i ^ j)
                .map(UnsignedBytes::checkedCast)
                .orElse((byte) 0);
    }

}
