/*
 * Turns a PVISMutingElement into a PvisMutingBlock. It picks a base module type from the program
 * table manager and asks MutingBlockFactory for a block of that type at the element's position. It
 * then attaches the element's block manager, copies IO flags through setIOs, and adds mB1 plus
 * identifiers when they apply.
 */
package com.dravera.ie.mpnoz.j.a.a.b.muting;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks2.PvisMutingBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
public class MutingBlockGenerator<T extends PVISMutingElement, L extends PvisMutingBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@SuppressWarnings("unchecked")
	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {

                ProgramTableManager manager = block.getBlockManager().getTableManager();


                MutingBlockFactory factory = new MutingBlockFactory();

                // M1P is the default. For the mBX family the choice is mB1 when
                // supportsmB1OrDevicePrograms is true, and mB0 otherwise.
                BaseModuleType targetBase = BaseModuleType.M1P_BASE_TYPE;
                if (manager.is_mBXBaseModuleFamily()) {
                    if(manager.supportsmB1OrDevicePrograms()){
                        targetBase = BaseModuleType.M_B1_BASE_TYPE;
                    }else{
                        targetBase = BaseModuleType.M_B0_BASE_TYPE;
                    }

                }

                // L erases to PvisMutingBlock, so this cast checks only that bound at runtime. A
                // narrower L is checked only where the caller uses the result.
                L mappedBlock = (L) factory.createBlockForBSGeneration(targetBase,
                                block.getBlockType(),
                                block.getX(),
                                block.getY(),
                                block.getElementIds());

                mappedBlock.setBlockManager(block.getBlockManager());

                @SuppressWarnings("unchecked")
                PvisMutingBlock populated = this.setIOs(block, mappedBlock);

                // The diagnostic module ID and unique ID are copied only when the chosen base is
                // mB1 and the element reports itself as an mB1 plus block.
                if (targetBase == BaseModuleType.M_B1_BASE_TYPE && block.isMB1PlusBlock()) {
                    populated.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
                    populated.setUniqueId(block.getUniqueId());
                }

		return (L) populated;
	}

}
