/*
 * Turns an InterfaceStatusBlock into the StatusBlockInterface subtype that matches the project's
 * base module family. It reads the table version and the base type from the table manager and
 * builds the block with StatusBlockFactory. It then gives the block the source's block manager and
 * copies its I/O with setIOs. For mB1Plus sources on M_B1, it also carries over the diagnostic and
 * unique IDs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.copymodule.blocks.StatusBlockInterface;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class StatusBlockGenerator<T extends InterfaceStatusBlock, L extends StatusBlockInterface> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T sourceBlock) throws BlockCreationException {
		ProgramTableManager tableManager = sourceBlock.getBlockManager().getTableManager();
		// The version comes from the base module tied to this table's version and is passed
		// through to the block's constructor, where it is narrowed to a byte.
		int tableVersion = tableManager.getBaseModuleForThisTableVersion().getVersion();

		StatusBlockFactory factory = new StatusBlockFactory();

		// M1P is the default, and the mBX family switches to M_B1 or M_B0 depending on support for
		// mB1 or device programs.
		BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;
		if (tableManager.is_mBXBaseModuleFamily()) {
			if (tableManager.supportsmB1OrDevicePrograms()) {
				baseType = BaseModuleType.M_B1_BASE_TYPE;
			} else {
				baseType = BaseModuleType.M_B0_BASE_TYPE;
			}
		}

		StatusBlockInterface retBlock = factory.createBlockForBSGeneration(baseType, sourceBlock.getBlockType(), sourceBlock.getX(), sourceBlock.getY(), sourceBlock.getModuleNumber(),
				tableVersion);
		retBlock.setBlockManager(sourceBlock.getBlockManager());

		// retLB, the result of setIOs, is the object that gets the mB1Plus fields and is returned,
		// not the earlier retBlock reference.
		StatusBlockInterface retLB = (StatusBlockInterface) setIOs(sourceBlock, (L) retBlock);

		if (baseType == BaseModuleType.M_B1_BASE_TYPE && sourceBlock.isMB1PlusBlock()) {
			retLB.setmB1PlusDiagnosticID(sourceBlock.getDiagnosticModuleID());
			retLB.setUniqueId(sourceBlock.getUniqueId());
		}

		return (L) retLB;
	}

}
