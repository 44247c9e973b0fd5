/*
 * Immutable lookup key that combines a base module type, a reset monitor mode and a counter mode;
 * BlockFactory2's table uses it to pick a block class. equals and hashCode both use exactly these
 * three fields, so fresh instances built from the same values find the same map entry.
 */
package com.dravera.counter.block.factory;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.CounterMode;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class BlockKey implements BlockValue {
	private final BaseModuleType targetBase;
	private final CounterMode countMode;
	private final MonitorMode resetType;

	@Override
	public int hashCode() {
		return Objects.hashCode(targetBase, resetType, countMode);
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		// Because the runtime classes are compared, a subclass instance is never equal to a plain
		// BlockKey.
		if(getClass() != obj.getClass()) {
			return false;
		}
		BlockKey other = (BlockKey) obj;
		return Objects.equal(targetBase, other.targetBase) &&
				Objects.equal(resetType, other.resetType) &&
				Objects.equal(countMode, other.countMode);

	}

	@SuppressWarnings("unused")
	private BlockKey() {
		this.targetBase = null;
		this.resetType = null;
		this.countMode = null;
	}

	public BlockKey(BaseModuleType targetBase, MonitorMode resetType, CounterMode countMode) {
		this.targetBase = targetBase;
		this.resetType = resetType;
		this.countMode = countMode;
	}
}
