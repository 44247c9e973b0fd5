/*
 * Immutable value key combining a base module type, reset mode, startup-test flag and connection
 * kind. LegacyBlockFactory uses it to look up which block class to instantiate. Equality and
 * hashing cover all four fields, so a key built at lookup time matches a map entry built with the
 * same four values.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

/**
 * This holds all the fields needed to generate an appropriate Legacy block.
 */
public class BlockSpecKey implements BlockValue {

    public BlockSpecKey(BaseModuleType targetBase, MonitorMode resetType, boolean startupTest, ConnectionKind couplingType) {
        this.targetBase = targetBase;
        this.resetType = resetType;
        this.startupTest = startupTest;
        this.couplingType = couplingType;
    }

    private final BaseModuleType targetBase;
    private final MonitorMode resetType;
    private final boolean startupTest;
    private final ConnectionKind couplingType;

    @Override
    public int hashCode() {
        // Must stay consistent with equals: hash the same four fields, or lookups in the factory's
        // map will miss.
        return Objects.hashCode(targetBase, resetType, startupTest, couplingType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact runtime classes means a subclass instance never equals a BlockSpecKey,
        // even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BlockSpecKey other = (BlockSpecKey) obj;
        // startupTest is autoboxed for Objects.equal, and null references compare equal to each
        // other, so two keys whose fields are all null still match.
        return  Objects.equal(this.targetBase, other.targetBase)
                && Objects.equal(this.resetType, other.resetType)
                && Objects.equal(this.startupTest, other.startupTest)
                && Objects.equal(this.couplingType, other.couplingType);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("targetBase", targetBase)
                .add("resetType", resetType)
                .add("startupTest", startupTest)
                .add("couplingType", couplingType)
                .toString();
    }
    
    private BlockSpecKey() {
        targetBase = null;
        resetType = null;
        startupTest = false;
        couplingType = null;
    }

}
