package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class SwitchBlockValidator implements BlockValidator<SwitchBlock> {
    @Override
    public void validate(final SwitchBlock switchBlock) {
        // Number of inputs should match number of inputs expected from switch type.
        int expectedNumInputs = SwitchBlock.isRolloverGroupOne(switchBlock.getSwitchType());
        // The switch type's count is increased by one for a non-automatic reset and by one for
        // deactivation; 2, monitored reset and deactivation give 4.
        if (switchBlock.getResetType() != MonitorMode.AUTOMATIC_AS) {
            expectedNumInputs++;
        }
        if (switchBlock.isDeactivationOn()) {
            expectedNumInputs++;
        }

        // Validate the inputs if they have been set - this can be empty.
        if (!switchBlock.getInputs().isEmpty()) {
            // This compares with the list size; an empty input list skips the
            // check.
            Preconditions.checkArgument(expectedNumInputs == switchBlock.getInputs().size(), "The list of inputs supplied ("
                    + switchBlock.getInputs() + ") does not match the expected size (" + expectedNumInputs + ")");
        }
    }
}
