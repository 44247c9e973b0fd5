/*
 * Immutable value holding a block type with its switch type, reset type, startup-test flag and
 * sync-timer flag. Equality covers all five fields.
 */
package com.dravera.ie.mpnoz.j.a.a.block;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class BlockSettings implements BlockValue {
	final private SafetyBlockType blockType;
	final private byte switchtype;
	final private byte resettype;
	final private boolean startupTest;
	final private boolean syncTimer;

	/**
	 * Sets every field to null, zero or false. Two such instances are equal, since Objects.equal
	 * treats two nulls as equal.
	 */
	private BlockSettings() {
		blockType = null;
		switchtype = 0;
		resettype = 0;
		startupTest = false;
		syncTimer = false;
	}

	public BlockSettings(SafetyBlockType blockType, byte switchtype, byte resettype, boolean startupTest,
			boolean syncTimer) {
		super();
		this.blockType = blockType;
		this.switchtype = switchtype;
		this.resettype = resettype;
		this.startupTest = startupTest;
		this.syncTimer = syncTimer;
	}

	@Override
	public int hashCode() {
		// The byte and boolean fields are boxed for Guava's Objects.hashCode, which hashes the
		// values in this order, so equal settings always give equal hashes.
		return Objects.hashCode(blockType, resettype, startupTest, switchtype, syncTimer);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BlockSettings other = (BlockSettings) obj;
		return Objects.equal(blockType, other.blockType) && Objects.equal(resettype, other.resettype)
				&& Objects.equal(startupTest, other.startupTest) && Objects.equal(switchtype, other.switchtype)
				&& Objects.equal(syncTimer, other.syncTimer);
	}

}
