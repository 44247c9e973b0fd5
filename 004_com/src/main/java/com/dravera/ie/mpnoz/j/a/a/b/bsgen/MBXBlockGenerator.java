/*
 * Turns a user message block into a display message block for BS generation. It chooses a base
 * module type from the project's table manager and has LegacyBlockFactory build the block. It then
 * gives the new block the source's workspace, inputs and outputs, and in one case the source's
 * identifiers.
 */
package com.dravera.ie.mpnoz.j.a.a.b.bsgen;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.blocks2.DisplayMessageBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class MBXBlockGenerator<T extends UserMessageBlock, L extends DisplayMessageBlock> extends IoFlagPopulator<T, L>
		implements BlockGenerator<T, L> {

	@SuppressWarnings("unchecked")
	@Override
	public L generateBlockForBS(T origBlock) throws BlockCreationException {
		ProgramTableManager tableManager = origBlock.getBlockManager().getTableManager();
		LegacyBlockFactory factory = new LegacyBlockFactory();
		BaseModuleType baseModuleType = BaseModuleType.M1P_BASE_TYPE;
		// Outside the mBX family the M1P default stays. Inside it, mB1 support chooses M_B1 over
		// M_B0.
		if (tableManager.is_mBXBaseModuleFamily()) {
			if (tableManager.supportsmB1OrDevicePrograms()) {
				baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
			} else {
				baseModuleType = BaseModuleType.M_B0_BASE_TYPE;
			}
		}

		// This cast is unchecked, since the factory only promises a DisplayMessageBlock.
		L generatedBlock = (L) factory.createBlockForBSGeneration(baseModuleType, origBlock.getBlockType(),
				origBlock.getX(), origBlock.getY(), origBlock.getMessageId(), origBlock.isNegated());
		generatedBlock.setBlockManager(origBlock.getBlockManager());
		generatedBlock = setIOs(origBlock, generatedBlock);
		// The diagnostic and unique IDs are copied only when M_B1 was chosen and the source also
		// reports being an MB1 plus block.
		if (baseModuleType==BaseModuleType.M_B1_BASE_TYPE && origBlock.isMB1PlusBlock()) {
			generatedBlock.setmB1PlusDiagnosticID(origBlock.getDiagnosticModuleID());
			generatedBlock.setUniqueId(origBlock.getUniqueId());
		}
		
		return generatedBlock;
	}

}
