/*
 * Immutable lookup key of base module type, block type, delay type and trigger type, used by
 * TimerBlockFactory's class map. Both equals and hashCode cover all four fields, so equal keys
 * hash alike.
 */
package com.dravera.ie.mpnoz.j.a.a.b.timer;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

public class TimerBlockKey implements BlockValue{

	private final BaseModuleType targetBase;
	private final SafetyBlockType blockType;
	private final DelayType delayType;
	private final TriggerType triggerType;

	@Override
	public int hashCode() {
                return Objects.hashCode(targetBase, blockType, delayType,triggerType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because of the getClass comparison, an instance of a subclass never equals a plain
		// TimerBlockKey.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TimerBlockKey other = (TimerBlockKey) obj;
		// Guava's Objects.equal treats two nulls as equal, so keys with null fields still compare
		// without throwing.
		return Objects.equal(this.targetBase, other.targetBase)
                        && Objects.equal(this.blockType, other.blockType) 
                        && Objects.equal(this.delayType, other.delayType) 
                        && Objects.equal(this.triggerType, other.triggerType);
	}

	/**
	 * Being private, this constructor leaves the four-argument one as the only way to create keys
	 * from outside.
	 */
	private TimerBlockKey() {
		this.targetBase = null;
		this.blockType = null;
		this.delayType = null;
		this.triggerType = null;
	}

	public TimerBlockKey(BaseModuleType targetBase, SafetyBlockType blockType, DelayType delayType, TriggerType triggerType) {
		this.targetBase = targetBase;
		this.blockType = blockType;
		this.delayType = delayType;
		this.triggerType = triggerType;
	}


}
