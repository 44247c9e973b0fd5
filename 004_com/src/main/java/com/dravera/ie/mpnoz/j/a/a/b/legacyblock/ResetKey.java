/*
 * Package-private value key pairing a reset mode with a startup-test flag. LegacyBlockFactory's
 * resetTypeCodes map uses it to choose the trailing constructor byte. Equality and hashing cover
 * both fields.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

class ResetKey {
    private final MonitorMode resetType;
    private final boolean startupTest;

    public ResetKey(MonitorMode resetType, boolean startupTest) {
        this.resetType = resetType;
        this.startupTest = startupTest;
    }
    
    private ResetKey() {
        this.resetType = null;
        this.startupTest = false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(resetType, startupTest);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so only ResetKey instances match; when both keys have a null
        // resetType, they are equal if their startup flags match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ResetKey other = (ResetKey) obj;
        return Objects.equal(this.resetType, other.resetType)
                && Objects.equal(this.startupTest, other.startupTest);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("resetType", resetType)
                .add("startupTest", startupTest)
                .toString();
    }
    
}
