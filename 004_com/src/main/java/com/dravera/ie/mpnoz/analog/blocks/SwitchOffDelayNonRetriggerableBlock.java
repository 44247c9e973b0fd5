/*
 * Defines the mB1 non-retriggerable off-delay timer on the mB1 timer base, which holds the time
 * period and the table layout. It supplies only module id 161, the shared delay block type and its
 * internal name. Unlike the retriggerable variant it does not override isRetriggerable, so the
 * base class's answer applies. cloneBlock wraps the given streams in a new instance and hands it
 * to the inherited timer conversion.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Non-retriggerable off-delay timer block of the mB1 base modules.
 */
public class SwitchOffDelayNonRetriggerableBlock extends AbstractMb1TimerBlock {

	private static short moduleId = 161;

	private static String internalBlockName = "OFF DELAY NON RETRIGGERABLE TIMER";

	public SwitchOffDelayNonRetriggerableBlock(BlockWorkspace blockManager, byte x, int y, int timePeriod) {
		super(blockManager, x, y, timePeriod);
	}

	public SwitchOffDelayNonRetriggerableBlock(byte x, int y, int timePeriod) {
		super(x, y, timePeriod);
	}

	public SwitchOffDelayNonRetriggerableBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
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
		return createGenericTimerBlock(new SwitchOffDelayNonRetriggerableBlock(blockManager, tableBytes, positionBytes), blockManager);
	}
}
