/*
 * Validator for destination connection blocks that accepts every block unchanged.
 */
package com.dravera.ie.mpnoz.blocks;

final class ElementValidator implements BlockValidator<DestinationConnectionBlock> {

    @Override
    public void validate(DestinationConnectionBlock block) {
        // No validation checks
    }
}
