package com.dravera.ie.mpnoz.blocks;

/**
 * Accepts every InputLabelBlock without checks or changes.
 */
final class LabelValidator implements BlockValidator<InputLabelBlock> {

    @Override
    public void validate(InputLabelBlock block) {
        // No rules for labels
    }
}
