/*
 * Serves as the lookup key for cascading block classes. Equality and hash code both use the target
 * base module type, the block type and the safe flag. Two selectors built from the same three
 * values therefore find the same map entry.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.cascading;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

public class BlockSelector implements BlockValue {

    @Override
    public int hashCode() {
        // Guava's Objects.hashCode boxes isSafe and combines the same three fields that equals
        // compares, keeping equal selectors in the same hash bucket.
        return Objects.hashCode(this.targetBase, this.blockType, this.isSafe);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Comparing exact classes means an instance of a subclass never equals a BlockSelector.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        final BlockSelector other = (BlockSelector) obj;
        return Objects.equal(this.targetBase, other.targetBase) && Objects.equal(this.blockType, other.blockType)
            && Objects.equal(this.isSafe, other.isSafe);
    }

    private final BaseModuleType targetBase;
    private final SafetyBlockType blockType;

    /**
     * Whether this is a safe block rather than a standard block.
     */
    private final boolean isSafe;

    private BlockSelector() {
        super();

        targetBase = null;
        blockType = null;
        isSafe = true;
    }

    public BlockSelector(BaseModuleType targetBase, SafetyBlockType blockType, boolean isSafe) {
        super();
        this.targetBase = targetBase;
        this.blockType = blockType;
        this.isSafe = isSafe;
    }
}
