/*
 * Holds PitFusion options as an EnumSet and converts them to and from one config byte, where each
 * option sets bit 1 << index. An instance is built either from ack, lock and service mode settings
 * or by decoding a byte, and the getters read the set back. The two service mode bits exclude each
 * other: the constructor sets at most one, and decoding rejects a byte that has both.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pitfusion;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.ServiceModeOption;

import java.util.EnumSet;

public class PitFusionOptions {

    private EnumSet<PitFusionOption> options = EnumSet.noneOf(PitFusionOption.class);

    public static PitFusionOptions fromByteValue(byte value) {

        // Bits 2 and 3 together are refused before anything else, so 0x0C throws
        // IllegalArgumentException.
        if (((1 << PitFusionOption.SERVICEMODE_FROM_MSO.index) & value) != 0
                && ((1 << PitFusionOption.SERVICE_MODE_ON_INPUT_PITFUSION.index) & value) != 0) {
            var message = String.format("Byte Value 0x%02X is not allowed as Service Mode cannot be both SERVICEMODE_FROM_MSO and SERVICE_MODE_ON_INPUT_PITFUSION", value);
            throw new IllegalArgumentException(message);
        }

        var options = new PitFusionOptions();
        if ( value == 0 ) {
            return options;
        }

        // Each defined option whose bit is set is added; bits above 3, such as 0x10, match no
        // option and are dropped.
        PitFusionOption.streamValues()
                .limit(8)
                .filter(pitFusionOption -> (value & (1 << pitFusionOption.index)) != 0)
                .forEach(pitFusionOption -> options.options.add(pitFusionOption));

        return options;
    }

    public PitFusionOptions(boolean ackEnabled, boolean lockEnabled, ServiceModeOption serviceModeOption) {

        if (ackEnabled) {
            this.options.add(PitFusionOption.ACK_ENABLED);
        } else {
            this.options.remove(PitFusionOption.ACK_ENABLED);
        }
        if (lockEnabled) {
            this.options.add(PitFusionOption.LOCK_ENABLED);
        } else {
            this.options.remove(PitFusionOption.LOCK_ENABLED);
        }
        // A ServiceModeOption other than the three checked here, including null, leaves both
        // service bits clear.
        if (serviceModeOption == ServiceModeOption.NoService) {
            this.options.remove(PitFusionOption.SERVICEMODE_FROM_MSO);
            this.options.remove(PitFusionOption.SERVICE_MODE_ON_INPUT_PITFUSION);
        } else if (serviceModeOption == ServiceModeOption.ServiceFromMSO) {
            this.options.add(PitFusionOption.SERVICEMODE_FROM_MSO);
            this.options.remove(PitFusionOption.SERVICE_MODE_ON_INPUT_PITFUSION);
        } else if (serviceModeOption == ServiceModeOption.ServiceModePitFusion) {
            this.options.add(PitFusionOption.SERVICE_MODE_ON_INPUT_PITFUSION);
            this.options.remove(PitFusionOption.SERVICEMODE_FROM_MSO);
        }
    }

    private PitFusionOptions() {
    }

    public boolean isAckEnabled() {
        return this.options.contains(PitFusionOption.ACK_ENABLED);
    }

    public boolean isLockEnabled() {
        return this.options.contains(PitFusionOption.LOCK_ENABLED);
    }

    /**
     * ServiceModePitFusion is checked first, though this class never sets both bits.
     */
    public ServiceModeOption getServiceMode() {
        if (this.options.contains(PitFusionOption.SERVICE_MODE_ON_INPUT_PITFUSION))
            return ServiceModeOption.ServiceModePitFusion;
        else if (options.contains(PitFusionOption.SERVICEMODE_FROM_MSO))
            return ServiceModeOption.ServiceFromMSO;
        else
            return ServiceModeOption.NoService;
    }

    /**
     * Each option has its own bit, so the XOR works as an OR. Ack with
     * SERVICE_MODE_ON_INPUT_PITFUSION gives 1 ^ 8 = 9, and an empty set gives 0.
     */
    public byte toByteValue() {
        return options.stream()
                .limit(8)
                .map(pitFusionOption -> 1 << pitFusionOption.index)
                .reduce((i, j) -> i ^ j)
                .map(UnsignedBytes::checkedCast)
                .orElse((byte) 0);
    }

}
