/*
 * Converts an AbstractTimeBlock into a timer BlockStream. It picks a base module type from the
 * program table manager and passes the block's type, position, delay settings and time period to
 * TimerBlockFactory. It then attaches the block manager, copies IO flags through setIOs, and adds
 * mB1 plus identifiers when they apply.
 */
package com.dravera.ie.mpnoz.j.a.a.b.timer;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.TriggerType;

public class TimerBlockGenerator<T extends AbstractTimeBlock, L extends BlockStream> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@SuppressWarnings("unchecked")
	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {

		ProgramTableManager manager = block.getBlockManager().getTableManager();

		L mappedBlock = null;

		TimerBlockFactory factory = new TimerBlockFactory();

		// M1P is used unless the manager is in the mBX family; there mB1 is chosen if
		// supportsmB1OrDevicePrograms is true, and mB0 otherwise.
		BaseModuleType targetBase = BaseModuleType.M1P_BASE_TYPE;
		if (manager.is_mBXBaseModuleFamily()) {
                    if (manager.supportsmB1OrDevicePrograms()) {
                        targetBase = BaseModuleType.M_B1_BASE_TYPE;
                    } else {
                        targetBase = BaseModuleType.M_B0_BASE_TYPE;
                    }

		}

		// Pulse blocks carry no delay or trigger setting, so NONE and NONE are passed to match the
		// factory's pulse keys.
		if (block.getBlockType() == SafetyBlockType.TIMER_BLOCK_PULSE) {
			mappedBlock = (L) factory.createBlockForBSGeneration(targetBase,
					block.getBlockType(),
					block.getX(),
					block.getY(),
					DelayType.NONE,
					TriggerType.NONE,
					block.getTimePeriod());

		} else if (block.getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY) {
			// Delay blocks are cast to DelayTimerBlock to read their delay and trigger types. A
			// pair absent from the factory table, such as SWITCH_ON with RETRIGGERABLE, ends in
			// BlockCreationException.
			mappedBlock = (L) factory.createBlockForBSGeneration(targetBase,
					block.getBlockType(),
					block.getX(),
					block.getY(),
					((DelayTimerBlock) block).getDelayType(),
					((DelayTimerBlock) block).getTriggerType(),
					block.getTimePeriod());

		}
		
		mappedBlock.setBlockManager(block.getBlockManager());

		@SuppressWarnings("unchecked")
		BlockStream populated = this.setIOs(block, mappedBlock);

		// Diagnostic module ID and unique ID are copied only when the chosen base is mB1 and the
		// block reports itself as an mB1 plus block.
		if (targetBase == BaseModuleType.M_B1_BASE_TYPE && block.isMB1PlusBlock()) {
			populated.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
			populated.setUniqueId(block.getUniqueId());
		}

		return (L) populated;
	}

}
