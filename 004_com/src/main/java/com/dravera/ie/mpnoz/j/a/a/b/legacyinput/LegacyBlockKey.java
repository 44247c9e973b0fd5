/*
 * Immutable three-part key for looking up speed monitor block classes, made of input device type,
 * hardware module ID and monitor mode. equals and hashCode both cover all three fields, so two
 * keys built from equal values find the same map entry.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyinput;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

public class LegacyBlockKey implements BlockValue {

    private final byte inputDeviceType;

    private final byte hwModuleId;

    private final MonitorMode resetType;

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps equal keys in the same
        // hash bucket.
        return Objects.hashCode(inputDeviceType, hwModuleId, resetType);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        // Because the class comparison is exact, a subclass instance never equals a
        // LegacyBlockKey, even when its three fields match.
        if(getClass() != obj.getClass()) {
            return false;
        }
        LegacyBlockKey other = (LegacyBlockKey) obj;
        // The bytes are boxed for Objects.equal and compared by value, and the enum constants
        // compare by identity.
        return Objects.equal(inputDeviceType, other.inputDeviceType) && Objects.equal(hwModuleId, other.hwModuleId) && Objects.equal(resetType, other.resetType);
    }

    @SuppressWarnings("unused")
    private LegacyBlockKey() {
        this.inputDeviceType = -1;
        this.hwModuleId = -1;
        this.resetType = MonitorMode.NONE;
    }

    public LegacyBlockKey(byte inputDeviceType, byte hwModuleId, MonitorMode resetType) {
        this.inputDeviceType = inputDeviceType;
        this.hwModuleId = hwModuleId;
        this.resetType = resetType;
    }

}
