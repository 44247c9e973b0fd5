/*
 * Converts a modern PSEN block into its legacy counterpart. It chooses a base type from the table
 * manager and builds the block through LegacyBlockFactory. It then disables IOs by mode and
 * actuator flags, attaches the block manager, and copies pin data through the inherited setIOs.
 */
package com.dravera.ie.mpnoz.j.a.a.block.legacy;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.PsenBlock;
import com.dravera.ie.mpnoz.blocks.PsenBlock2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class ModernBlockGenerator<T extends PsenBlock2, L extends PsenBlock>
		extends IoFlagPopulator<T, L>
		implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T modernBlock) throws BlockCreationException {
		final ProgramTableManager pm = modernBlock.getBlockManager().getTableManager();
		LegacyBlockFactory blockFactory = new LegacyBlockFactory();
		BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;
		// M1P is the default. An mBX family picks mB1 when mB1 or device programs are supported,
		// and mB0 otherwise.
		if (pm.is_mBXBaseModuleFamily()) {
			if(pm.supportsmB1OrDevicePrograms()) {
				baseType=BaseModuleType.M_B1_BASE_TYPE;
			}else {
				baseType= BaseModuleType.M_B0_BASE_TYPE;
			}
		}

		L newBlock = (L) blockFactory.createBlockForBSGeneration(baseType,
				modernBlock.getBlockType(),
				modernBlock.getX(),
				modernBlock.getY(),
				modernBlock.getMode(),
				modernBlock.getDetectionTimeOSSD1AndOSSD2(),
				modernBlock.getDetectionTimeOSSD1(),
				modernBlock.getDetectionTimeOSSD2());

		newBlock.disableIOs(modernBlock.getMode(),
				modernBlock.isActuatorOSSD1AndOSSD2Enabled(),
				modernBlock.isActuatorOSSD1Enabled(),
				modernBlock.isActuatorOSSD2Enabled());
		newBlock.setBlockManager(modernBlock.getBlockManager());
		newBlock = setIOs(modernBlock, newBlock);
		// The diagnostic ID and unique ID are copied only for mB1-plus blocks on an mB1 base, so
		// an mBX family without mB1 support never gets them.
		if (baseType==BaseModuleType.M_B1_BASE_TYPE && modernBlock.isMB1PlusBlock()) {
			newBlock.setmB1PlusDiagnosticID(modernBlock.getDiagnosticModuleID());
			newBlock.setUniqueId(modernBlock.getUniqueId());
		}
		return newBlock;
	}

	
}
