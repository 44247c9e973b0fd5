/*
 * Rejects a speed monitor block that enables shaft-break monitoring without input device type 2,
 * throwing IllegalArgumentException through Preconditions.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.google.common.base.Preconditions;

public final class ShaftBreakValidator implements BlockValidator<SpeedMonitorBlock> {
    @Override
    public void validate(SpeedMonitorBlock block) {
        // 2 is the position of INCREMENTAL_ENCODER_WITH_PROXIMITY_SWITCH in InputDeviceType.
        if (block.getInputDeviceType() != 2) { //incremental encoder with proximity switch
            Preconditions.checkArgument(!block.isShaftBreakMonitoringEnabled(), "Shaft Break Monitoring should be false if Incremental and Proximity is NOT selected");
        }
    }
}
