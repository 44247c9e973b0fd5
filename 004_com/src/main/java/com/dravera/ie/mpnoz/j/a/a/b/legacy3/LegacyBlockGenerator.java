/*
 * Turns an editor-side muting block into a muting block for BS generation. It picks the base
 * module type from the program table manager, builds the block through LegacyBlockFactory, copies
 * the muting-active setting and block manager, and fills in the I/O through setIOs. For mB1 plus
 * blocks on an M_B1 base it also carries over the diagnostic ID and unique id.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy3;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks2.MutingBlockBase;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class LegacyBlockGenerator<T extends MutingBlock, L extends MutingBlockBase> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
    public LegacyBlockGenerator() {
    }

    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        ProgramTableManager ptm = block.getBlockManager().getTableManager();
        LegacyBlockFactory factory = new LegacyBlockFactory();
        // M1P is the fallback outside the mBX family. Inside that family, support for mB1 or
        // device programs alone decides between M_B1 and M_B0, without regard to whether the block
        // itself is an mB1 plus block.
        BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;
        if (ptm.is_mBXBaseModuleFamily()) {
            if (ptm.supportsmB1OrDevicePrograms()) {
                baseType = BaseModuleType.M_B1_BASE_TYPE;
            } else {
                baseType = BaseModuleType.M_B0_BASE_TYPE;
            }
        }

        MutingBlockBase newBlock = factory.createBlockForBSGeneration(baseType, block.getBlockType(), block.getTMuteTimerValue(), block.getTSyncTimerValue(), block.getSensorReleaseTime(), block.getX(), block.getY());
        // Muting-active is only ever switched off here, never switched on, so a source with it
        // enabled leaves the new block as its constructor made it.
        if (!block.isMutingActiveEnabled()) {
            newBlock.disableMutingActive();
        }

        newBlock.setBlockManager(block.getBlockManager());
        MutingBlockBase retval = this.setIOs(block, (L) newBlock);
        // Both the diagnostic ID and the unique id are copied only for this combination. In every
        // other case they keep whatever the constructor and setIOs left.
        if (baseType == BaseModuleType.M_B1_BASE_TYPE && block.isMB1PlusBlock()) {
            retval.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
            retval.setUniqueId(block.getUniqueId());
        }

        return (L) retval;
    }
}
