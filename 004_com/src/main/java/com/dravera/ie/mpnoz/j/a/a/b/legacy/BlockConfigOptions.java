/*
 * Holds a set of input options and converts it to and from a byte bitmask in which each option's
 * index is its bit position. Blocks can be built from five booleans or decoded from a stored byte,
 * then queried per option or encoded back with toByteValue.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy;

import com.google.common.primitives.UnsignedBytes;

import java.util.EnumSet;

public class BlockConfigOptions {
	private EnumSet<InputOption> options = EnumSet.noneOf(InputOption.class);
	/**
	 * Each set bit whose position matches an option index adds that option. For example, 5 (binary
	 * 101) sets bits 0 and 2 and gives INPUT_UNLOCK and INPUT_TOGGLE. A zero byte returns an empty
	 * set early, and bits 5 to 7 match no option and are ignored.
	 */
	public static BlockConfigOptions fromByteValue(byte byteValue)	{
		BlockConfigOptions result = new BlockConfigOptions();
		if (byteValue == 0)	{
			return result;
		}
		InputOption.streamAll().limit(Byte.SIZE)
				.filter(option -> (byteValue & (1 << option.index)) != 0)
				.forEach(option -> result.options.add(option));
		return result;
	}
	/**
	 * Each boolean adds or removes exactly one option, so the resulting set holds exactly the
	 * options passed as true.
	 */
	public BlockConfigOptions(boolean lock, boolean unlock, boolean toggle, boolean psenClosed, boolean withUnlockCondition)	{
		if (lock)	{
			this.options.add(InputOption.INPUT_LOCK);
		} else	{
			this.options.remove(InputOption.INPUT_LOCK);
		}
		if (unlock)	{
			this.options.add(InputOption.INPUT_UNLOCK);
		} else	{
			this.options.remove(InputOption.INPUT_UNLOCK);
		}
		if (toggle)	{
			this.options.add(InputOption.INPUT_TOGGLE);
		} else	{
			this.options.remove(InputOption.INPUT_TOGGLE);
		}
		if (psenClosed)	{
			this.options.add(InputOption.INPUT_PSEN_CLOSED);
		} else	{
			this.options.remove(InputOption.INPUT_PSEN_CLOSED);
		}
		if (withUnlockCondition)	{
			this.options.add(InputOption.INPUT_WITH_UNLOCK_CONDITION);
		} else	{
			this.options.remove(InputOption.INPUT_WITH_UNLOCK_CONDITION);
		}
	}
	/**
	 * Used only by fromByteValue, which fills the empty set directly.
	 */
	private BlockConfigOptions()	{}
	
	public boolean isInputLockEnabled()	{
		return this.options.contains(InputOption.INPUT_LOCK);
	}
	public boolean isInputUnlockEnabled()	{
		return this.options.contains(InputOption.INPUT_UNLOCK);
	}
	public boolean isInputToggleEnabled()	{
		return this.options.contains(InputOption.INPUT_TOGGLE);
	}
	public boolean isInputPSENCloseEnabled()	{
		return this.options.contains(InputOption.INPUT_PSEN_CLOSED);
	}
	public boolean isInputWithUnlockConditionEnabled()	{
		return this.options.contains(InputOption.INPUT_WITH_UNLOCK_CONDITION);
	}
	/**
	 * The options in an EnumSet are distinct, so XOR of their bits equals OR. For example,
	 * INPUT_LOCK (2) and INPUT_TOGGLE (4) give 6. The highest index is 4, so the value stays at
	 * most 31 and fits the unsigned checkedCast, and an empty set yields 0.
	 */
	public byte toByteValue()	{
		return this.options.stream().limit(Byte.SIZE)
			.map(option -> 1 << option.index)
			.reduce((x, y) -> x ^ y)
			.map(UnsignedBytes::checkedCast)
			.orElse((byte) 0);
	}
}
