/*
 * Rebuilds a generic PSEN mlock block as a legacy block for BS generation. It chooses the M_B1 or
 * M_B0 base type and has LegacyBlockFactory instantiate the class. It then copies the gate count,
 * sensor impulse time, packed option byte and block manager, and fills the inputs through setIOs.
 * The populateFlagInputs override copies six input slots and fills unavailable slots with a fixed
 * code pair.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.blocks.AbstractPSENMLockBlock;
import com.dravera.ie.mpnoz.blocks.GenericPsenMLockBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class LegacyBlockGenerator<T extends GenericPsenMLockBlock, L extends AbstractPSENMLockBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager manager = block.getBlockManager().getTableManager();
		LegacyBlockFactory f = new LegacyBlockFactory();
		// M_B1 is the default; only in the mBX base module family does missing mB1 or device
		// program support switch the type to M_B0.
		BaseModuleType baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
		if(manager.is_mBXBaseModuleFamily())	{
			if (manager.supportsmB1OrDevicePrograms())
				baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
			else
				baseModuleType = BaseModuleType.M_B0_BASE_TYPE;
			
		}
		AbstractPSENMLockBlock targetBlock = f.createBlockForBSGeneration(baseModuleType, block.getBlockType(), block.getX(), block.getY());
			
		targetBlock.setGateCount(block.getGateCount());
		targetBlock.setSensorImpulseTime(block.getSensorImpulseTime());
		
		// The five option flags are packed into one byte by BlockConfigOptions, with each flag at
		// its InputOption bit index.
		targetBlock.setConfigOptions(new BlockConfigOptions(
				block.isLockEnabled(),
				block.isUnlockEnabled(),
				block.isToggleEnabled(),
				block.isInputPSENCloseEnabled(),
				block.isUnlockWithConditionEnabled()).toByteValue());
		
		targetBlock.setBlockManager(block.getBlockManager());
		
		L finishedBlock = setIOs(block, (L) targetBlock);
		
		// diagnostic module ID and unique ID are only copied for mB1+ blocks on an mB1 base
		if(baseModuleType.equals(BaseModuleType.M_B1_BASE_TYPE) && block.isMB1PlusBlock())	{
			finishedBlock.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
			finishedBlock.setUniqueId(block.getUniqueId());
		}
		
		return finishedBlock;
	}

	@Override
	protected void populateFlagInputs(T sourceBlock, L targetBlock) {
		for (byte b = 0; b < 6; b++) {
			if(sourceBlock.isInputAvailable(b))	{
				byte[] byteInput = sourceBlock.getByteInput(b);
				targetBlock.setByteInput(b, byteInput[0], byteInput[1]);
	
				int[] intInput = sourceBlock.getIntInput(b);
				targetBlock.setIntInput(b, intInput[0], intInput[1]);
			} else if(targetBlock.isMB1PlusBlock())	{
				targetBlock.setByteInputMb1(b, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
			} else	{
				targetBlock.setByteInput(b, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
			}
		}
		
	}

}
