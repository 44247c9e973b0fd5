/*
 * Rejects a delay timer block whose delay is SWITCH_ON while its trigger type is anything but
 * NONE.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class DelayBlockValidator implements BlockValidator<DelayTimerBlock> {

    @Override
    public void validate(DelayTimerBlock block) {
        // Passes for any non-SWITCH_ON delay; e.g. SWITCH_ON with RETRIGGERABLE throws
        // IllegalArgumentException carrying this message.
        Preconditions.checkArgument(block._delayType != DelayType.SWITCH_ON
                || block._triggerType == TriggerType.NONE,
                "DELAYTYPE:" + block._delayType + ", TRIGGERTYPE:" + block._triggerType + " is not valid for BLOCKTYPE:" + block.getBlockType());

    }
}
