/*
 * Immutable value key made of a base module type, a safety block type, a connection kind and two
 * flags. Equality and hash both cover all five fields, so it works as a map or set key. Instances
 * are built through the public constructor and never change afterwards.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class BlockTargetKey implements BlockValue {

	private final BaseModuleType targetBase;
	private final SafetyBlockType blockType;
	private final ConnectionKind couplingType;
	private final boolean isNegated;
	private final boolean withFilter;

	@Override
	public int hashCode() {
		// Guava combines the five values, with the booleans boxed, so any two keys that equals
		// treats as equal produce the same hash.
		return Objects.hashCode(this.targetBase, this.blockType, this.couplingType, this.isNegated, this.withFilter);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a plain BlockTargetKey, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		BlockTargetKey other = (BlockTargetKey) obj;
		return Objects.equal(targetBase, other.targetBase) && Objects.equal(blockType, other.blockType)
                && Objects.equal(couplingType, other.couplingType) && Objects.equal(isNegated, other.isNegated)
                && Objects.equal(withFilter, other.withFilter);
	}

	@SuppressWarnings("unused")
	private BlockTargetKey() {
		targetBase = null;
		blockType = null;
		couplingType = null;
		isNegated =  false;
		withFilter = false;
	}

	public BlockTargetKey(BaseModuleType targetBase, SafetyBlockType blockType, ConnectionKind couplingType, boolean isNegated, boolean withFilter) {
		this.targetBase = targetBase;
		this.blockType = blockType;
		this.couplingType = couplingType;
		this.isNegated = isNegated;
		this.withFilter = withFilter;
	}

}
