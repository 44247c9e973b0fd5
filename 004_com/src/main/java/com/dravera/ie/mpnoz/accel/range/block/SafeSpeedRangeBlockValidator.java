/*
 * Accepts every SafeSpeedRangeMonitoringBlock unchanged, since validate has no checks and never
 * throws.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SafeSpeedRangeBlockValidator implements BlockValidator<SafeSpeedRangeMonitoringBlock> {
    SafeSpeedRangeBlockValidator() {
    }

    /**
     * Any block state passes, including a block without data.
     */
    @Override
    public void validate(final SafeSpeedRangeMonitoringBlock srcBlock) {
        // nothing to validate
    }
}
