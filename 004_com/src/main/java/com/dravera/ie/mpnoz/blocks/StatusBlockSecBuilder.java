/*
 * Builds StatusBlockSec instances: the constructor accepts only STATUS_BLOCK_SEC and throws
 * IllegalArgumentException for any other type. It takes the input and output counts from the block
 * type's defaults. The local address, remote address and timeout start at 0 unless their
 * with-methods set them. build() constructs the block, which copies these values directly, and
 * passes it to the shared static validator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class StatusBlockSecBuilder extends StatusBlock implements BlockBuilder5<StatusBlockSec> {

    byte localAddress;
    byte remoteAddress;
    short timeout;

    public StatusBlockSecBuilder(SafetyBlockType blockType, int blockXCoord, int blockYCoord, byte moduleNumber) {
        super(blockType, blockXCoord, blockYCoord, moduleNumber);

        Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.STATUS_BLOCK_SEC).contains(blockType), blockType + " block type is not valid for StatusBlockSEC");

        // Input and output counts come from the block type's defaults instead of any values passed
        // in.
        this._numInputs = blockType.getNumDefaultInputs();
        this._numOutputs = blockType.getNumDefaultOutputs();

    }

    public StatusBlockSecBuilder withLocalAddress(final byte localAddress) {
        this.localAddress = localAddress;
        return this;
    }


    public StatusBlockSecBuilder withRemoteAddress(final byte remoteAddress) {
        this.remoteAddress = remoteAddress;
        return this;
    }

    public StatusBlockSecBuilder withTimeout(final short timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public StatusBlockSec build() {

        final StatusBlockSec statusBlockSec = new StatusBlockSec(this);

        StatusBlockSec.validator.validate(statusBlockSec);

        return statusBlockSec;
    }
}
