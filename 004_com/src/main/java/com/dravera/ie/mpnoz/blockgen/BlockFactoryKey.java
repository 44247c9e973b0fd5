/*
 * Immutable value key for the output block registry, holding a base module type, block type,
 * coupling type and safety flag. equals and hashCode cover the same four fields, which lets a
 * freshly built key find its entry in the registry's map.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class BlockFactoryKey implements BlockValue {

	private final BaseModuleType targetBase;
	private final SafetyBlockType blockType;
	private final ConnectionKind couplingType;
	private final boolean isSafe;

	@Override
	public int hashCode() {
		return Objects.hashCode(targetBase, blockType, couplingType, isSafe);
	}
	
	@Override
	public boolean equals(final Object obj) {
	    if (this == obj)
	      return true;
	    if (obj == null)
	      return false;
	    // Comparing exact classes means an instance of a subclass never equals a BlockFactoryKey,
	    // even with identical fields.
	    if (getClass() != obj.getClass())
	      return false;
	    BlockFactoryKey other = (BlockFactoryKey) obj;
	    return Objects.equal(targetBase, other.targetBase) && Objects.equal(blockType, other.blockType) && Objects.equal(couplingType, other.couplingType)
	        && Objects.equal(isSafe, other.isSafe);		
	}

	private BlockFactoryKey() {
		this.targetBase = null;
		this.blockType = null;
		this.couplingType = null;
		this.isSafe = true;
	}
	
	public BlockFactoryKey(final BaseModuleType targetBase, final SafetyBlockType blockType, final ConnectionKind couplingType, final boolean isSafe) {
		this.targetBase = targetBase;
		this.blockType = blockType;
		this.couplingType = couplingType;
		this.isSafe = isSafe;
	}
	
}
