/*
 * Converts a source cascading I/O block into a cascading block from the factory, copying only flag
 * inputs. Smart-module output blocks also receive the auto reset flag and the diagnostic identity.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.cascading;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingBlockBase;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputForSmartModuleBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
public class CascadingBlockGenerator<T extends CascadingIOBlock, L extends CascadingBlockBase> extends IoFlagPopulator<T, L>
    implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T fromBlock) throws BlockCreationException {
        ProgramTableManager tableMgr = fromBlock.getBlockManager().getTableManager();


        BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;
        // Table managers that support mB1 or device programs switch the key to mB1. Under mB1,
        // only the smart-module output block with a false flag is registered.
        if (tableMgr.supportsmB1OrDevicePrograms()) {
            // Use mB1 block (same as mB1+) (depends on what is supported)
            baseType = BaseModuleType.M_B1_BASE_TYPE;
        }

        final CascadingBlockFactory factory = new  CascadingBlockFactory();
        CascadingBlockBase cb = factory.createBlockForBSGeneration(baseType, fromBlock.getBlockType(), fromBlock.getX(),
            fromBlock.getY(), !fromBlock.isStandardBlock());
        cb.setBlockManager(fromBlock.getBlockManager());

        L b = (L) cb;
        b = setIOs(fromBlock, b);
        // Smart module blocks need additional data copied
        if (b instanceof CascadingOutputForSmartModuleBlock) {
            // set auto reset flag
            ((CascadingOutputForSmartModuleBlock)b).setAutoReset(((CrossRefBlock) fromBlock).isAutoReset());
            b.setmB1PlusDiagnosticID(fromBlock.getDiagnosticModuleID());
            b.setUniqueId(fromBlock.getUniqueId());
        }

        return b;
    }

    @Override
    public L setIOs(T fromBlock, L block) {
        populateFlagInputs(fromBlock, block);
        return block;
    }
}
