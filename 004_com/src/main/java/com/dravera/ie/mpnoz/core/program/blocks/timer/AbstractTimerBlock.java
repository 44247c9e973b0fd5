package com.dravera.ie.mpnoz.core.program.blocks.timer;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlockBuilder;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.GenericBlock3;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder6;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Table byte stream of a timer block: one input, one output and the time period, which takes the
 * physical inputs after the input. The subclass tells pulse, switch-on or switch-off delay and
 * retriggering apart.
 */
public abstract class AbstractTimerBlock extends BlockStream {

	/** <code>TIME_PERIOD_INDEX</code> the two time period bytes follow the module id, the input and the output */
	private static final int TIME_PERIOD_INDEX = 3;

	protected AbstractTimerBlock(BlockWorkspace blockManager, byte x, int y, int timePeriod) {
		super(blockManager, x, y);
		setTimePeriod(timePeriod);
	}

	protected AbstractTimerBlock(byte x, int y, int timePeriod) {
		super(x, y);
		setTimePeriod(timePeriod);
	}

	protected AbstractTimerBlock(BlockWorkspace blockManager, byte[] tableBytes, byte[] positionBytes) {
		super(blockManager, tableBytes, positionBytes);
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

	/**
	 * @param timePeriod the time period in milliseconds
	 * @return whether it is stored
	 */
	protected boolean setTimePeriod(int timePeriod) {
		byte[] bytes = new byte[2];
		ByteStreamUtils.writeShort(timePeriod, bytes);
		setTableByteStreamIndex(TIME_PERIOD_INDEX, bytes[0]);
		setTableByteStreamIndex(TIME_PERIOD_INDEX + 1, bytes[1]);
		return true;
	}

	public int getTimePeriod() {
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStream()[TIME_PERIOD_INDEX], getTableByteStream()[TIME_PERIOD_INDEX + 1]);
	}

	protected boolean isTimeElementPulseOn() {
		return false;
	}

	protected boolean isDelayTimeSwitchOn() {
		return false;
	}

	protected boolean isRetriggerable() {
		return false;
	}

	/**
	 * Builds the timer block of the program (the main program's when no block manager is given)
	 * from the given table block: a pulse timer or a delay timer with its delay and trigger, its
	 * time period and place, unique and diagnostic ID and flags.
	 */
	protected TableBlock2 createGenericTimerBlock(AbstractTimerBlock block, BlockWorkspace blockManager) {
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		block.setBlockManager(blockManager);
		final TableBlock2 timerBlock;
		if (block.isTimeElementPulseOn()) {
			GenericBlockBuilder6 builder = GenericBlock3.create(SafetyBlockType.TIMER_BLOCK_PULSE, block.getX(), block.getY(), block.getTimePeriod());
			builder.blockManager(blockManager);
			timerBlock = builder.build();
		} else {
			DelayTimerBlockBuilder builder = DelayTimerBlock.newBuilder(SafetyBlockType.TIMER_BLOCK_DELAY, block.getX(), block.getY(), block.getTimePeriod());
			if (block.isDelayTimeSwitchOn()) {
				builder.withDelayType(DelayType.SWITCH_ON).withTriggerType(TriggerType.NONE);
			} else {
				builder.withDelayType(DelayType.SWITCH_OFF).withTriggerType(block.isRetriggerable() ? TriggerType.RETRIGGERABLE : TriggerType.NON_RETRIGGERABLE);
			}
			builder.blockManager(blockManager);
			timerBlock = builder.build();
		}
		timerBlock.setUniqueId(block.getUniqueId());
		timerBlock.setDiagnosticModuleID(block.getDiagnosticModuleID());
		timerBlock.setIOFlagsToGenericBlock(block);
		return timerBlock;
	}
}
