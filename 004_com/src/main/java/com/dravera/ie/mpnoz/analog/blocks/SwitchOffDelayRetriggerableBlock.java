/*
 * Defines the mB1 retriggerable off-delay timer on the mB1 timer base. It reports the same
 * TIMER_BLOCK_DELAY type as the other two delay timers, so module id 160 and the overridden
 * isRetriggerable are what tell it apart. cloneBlock wraps the given streams in a new instance and
 * hands it to the inherited timer conversion.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Retriggerable off-delay timer block of the mB1 base modules.
 */
public class SwitchOffDelayRetriggerableBlock extends AbstractMb1TimerBlock {

	private static short moduleId = 160;

	private static String internalBlockName = "OFF DELAY RETRIGGERABLE TIMER";

	public SwitchOffDelayRetriggerableBlock(BlockWorkspace blockManager, byte x, int y, int timePeriod) {
		super(blockManager, x, y, timePeriod);
	}

	public SwitchOffDelayRetriggerableBlock(byte x, int y, int timePeriod) {
		super(x, y, timePeriod);
	}

	public SwitchOffDelayRetriggerableBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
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
		return createGenericTimerBlock(new SwitchOffDelayRetriggerableBlock(blockManager, tableBytes, positionBytes), blockManager);
	}

	@Override
	protected boolean isRetriggerable() {
		return true;
	}
}
