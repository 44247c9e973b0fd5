/*
 * Defines the mB1 on-delay timer on the mB1 timer base, which stores the time period and lays out
 * the table. It reports the same TIMER_BLOCK_DELAY type as both off-delay timers, so module id 162
 * and isDelayTimeSwitchOn returning true are what mark it as the on-delay variant. cloneBlock
 * wraps the given streams in a new instance and hands it to the inherited timer conversion.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * On-delay timer block of the mB1 base modules.
 */
public class SwitchOnDelayTimerBlock extends AbstractMb1TimerBlock {

	private static short moduleId = 162;

	private static String internalBlockName = "ON DELAY TIMER";

	public SwitchOnDelayTimerBlock(BlockWorkspace blockManager, byte x, int y, int timePeriod) {
		super(blockManager, x, y, timePeriod);
	}

	public SwitchOnDelayTimerBlock(byte x, int y, int timePeriod) {
		super(x, y, timePeriod);
	}

	public SwitchOnDelayTimerBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
		super(blockManager, tableBytes, positionBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIMER_BLOCK_DELAY;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
		return createGenericTimerBlock(new SwitchOnDelayTimerBlock(blockManager, tableBytes, positionBytes), blockManager);
	}

	@Override
	protected boolean isDelayTimeSwitchOn() {
		return true;
	}
}
