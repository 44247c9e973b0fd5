/*
 * Validation hook for analog limit blocks whose validate method performs no checks and always
 * returns normally.
 */
package com.dravera.ie.mpnoz.blocks;

final class AnalogLimitBlockValidator implements BlockValidator<AnalogLimitBlock> {

    @Override
    public void validate(AnalogLimitBlock block) {
        // nothing to validate
    }
}
