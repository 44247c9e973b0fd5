/*
 * Builds StatusBlockLink instances: the constructor rejects any block type other than
 * STATUS_BLOCK_LINK with an IllegalArgumentException. The cable length defaults to 100 metres
 * unless withCableLength changes it. build() constructs the block and passes it to the block
 * class's shared static validator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class StatusBlockLinkBuilder extends StatusBlock implements BlockBuilder5<StatusBlockLink> {

	int cableLength = 100;

    public StatusBlockLinkBuilder(SafetyBlockType blockType, int blockXCoord, int blockYCoord, byte moduleNumber) {
        super(blockType, blockXCoord, blockYCoord, moduleNumber);

        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.STATUS_BLOCK_LINK).contains(blockType), blockType + " block type is not valid for StatusBlockLink");
    }

    public StatusBlockLinkBuilder withCableLength(int val) {
		this.cableLength = val;
    	return this;
	}

    @Override
    public StatusBlockLink build() {

        final StatusBlockLink statusBlockLink = new StatusBlockLink(this);

        StatusBlockLink.validator.validate(statusBlockLink);

        return statusBlockLink;
    }
}
