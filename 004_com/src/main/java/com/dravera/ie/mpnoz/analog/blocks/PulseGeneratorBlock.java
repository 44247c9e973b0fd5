/*
 * Defines the mB1 pulse timer on top of the mB1 timer base, which holds the time period and the
 * table handling. This class supplies only module id 164, the pulse block type, the internal name
 * and a true answer to isTimeElementPulseOn. cloneBlock builds a new instance from the given table
 * and position streams and hands it to the inherited timer conversion, returning whatever block
 * that conversion yields.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Pulse timer block of the mB1 base modules.
 */
public class PulseGeneratorBlock extends AbstractMb1TimerBlock {

	private static short moduleId = 164;

	private static String internalBlockName = "PULSE TIMER";

	public PulseGeneratorBlock(BlockWorkspace blockManager, byte x, int y, int timePeriod) {
		super(blockManager, x, y, timePeriod);
	}

	public PulseGeneratorBlock(byte x, int y, int timePeriod) {
		super(x, y, timePeriod);
	}

	public PulseGeneratorBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
		super(blockManager, tableBytes, positionBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIMER_BLOCK_PULSE;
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
		return createGenericTimerBlock(new PulseGeneratorBlock(blockManager, tableBytes, positionBytes), blockManager);
	}

	@Override
	protected boolean isTimeElementPulseOn() {
		return true;
	}
}
