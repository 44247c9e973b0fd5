/*
 * Immutable map key pairing a base module type with a safety block type; the block factories use
 * it to pick an implementing class.
 */
package com.dravera.ie.mpnoz.j.a.a.block;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class BlockKey implements BlockValue {
	@Override
	public int hashCode() {
		return Objects.hashCode(targetBase, blockType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because exact classes are compared, an instance of a subclass never equals a BlockKey,
		// even with the same pair.
		if (getClass() != obj.getClass())
			return false;
		BlockKey other = (BlockKey) obj;
		return Objects.equal(targetBase, other.targetBase) && Objects.equal(blockType, other.blockType);
	}

	private BlockKey() {
		targetBase = null;
		blockType = null;
	}

	final private BaseModuleType targetBase;
	final private SafetyBlockType blockType;

	public BlockKey(BaseModuleType targetBase, SafetyBlockType blockType) {
		super();
		this.targetBase = targetBase;
		this.blockType = blockType;
	}

}
