/*
 * Converts a CounterBlock into an EventCounterBlock3 for BS generation. The base module type
 * passed to BlockFactory2 is chosen from the table manager's family and the block's mB1-plus flag,
 * and reset type, count mode, position, counter value and start count are copied in every case.
 * Each new block then gets the source's block manager before the inherited setIOs fills in its
 * IOs, and the object setIOs returns becomes the result.
 */
package com.dravera.counter.block.factory;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks2.EventCounterBlock3;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

public class EventCounterBlockGenerator<T extends CounterBlock, L extends EventCounterBlock3> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        ProgramTableManager tableManager = block.getBlockManager().getTableManager();
        BlockFactory2 factory2 = new BlockFactory2();
        EventCounterBlock3 returnBlock;
        // There are three outcomes: an mBX family with mB1 support and an mB1-plus block gives
        // M_B1, any other mBX case gives M_B0, and a non-mBX family gives M1P.
        if (tableManager.is_mBXBaseModuleFamily()) {
            EventCounterBlock3 tmp_returnBlock = null;
            // Both conditions must hold, so an mB1-plus block in a table without mB1 support still
            // falls back to M_B0.
            if(tableManager.supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) {
                // mB1 blocks also carry over the diagnostic module ID and the unique ID
                tmp_returnBlock = factory2.createBlockForBSGeneration(BaseModuleType.M_B1_BASE_TYPE, block.getResetType(),
                        block.getCountMode(), block.getX(), block.getY(), block.getCounterValue(), block.getStartCount());
                tmp_returnBlock.setBlockManager(block.getBlockManager());
                // The object setIOs returns is the one kept, so the diagnostic and unique IDs
                // below are set on that object.
                tmp_returnBlock = (EventCounterBlock3) setIOs(block, (L) tmp_returnBlock);
                tmp_returnBlock.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
                tmp_returnBlock.setUniqueId(block.getUniqueId());
            }
            else {
                tmp_returnBlock = factory2.createBlockForBSGeneration(BaseModuleType.M_B0_BASE_TYPE,
                        block.getResetType(),
                        block.getCountMode(), block.getX(), block.getY(), block.getCounterValue(), block.getStartCount());
                tmp_returnBlock.setBlockManager(block.getBlockManager());
                tmp_returnBlock = (EventCounterBlock3) setIOs(block, (L) tmp_returnBlock);
            }
            returnBlock =  tmp_returnBlock;
        }
        else {
            returnBlock = factory2.createBlockForBSGeneration(BaseModuleType.M1P_BASE_TYPE, block.getResetType(),
                    block.getCountMode(), block.getX(), block.getY(), block.getCounterValue(), block.getStartCount());
            returnBlock.setBlockManager(block.getBlockManager());
            returnBlock = (EventCounterBlock3) setIOs(block, (L) returnBlock);
        }
        return (L) returnBlock;
    }
}
