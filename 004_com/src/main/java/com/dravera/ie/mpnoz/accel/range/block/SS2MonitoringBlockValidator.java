/*
 * Validator for SS2 monitoring blocks; its validate method leaves the given block unchanged and
 * throws nothing.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SS2MonitoringBlockValidator implements BlockValidator<SS2MonitoringBlock> {

    @Override
    public void validate(SS2MonitoringBlock cfg) {
    }
    
}
