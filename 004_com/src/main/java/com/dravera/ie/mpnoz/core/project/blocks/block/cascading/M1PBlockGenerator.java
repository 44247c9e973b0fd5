/*
 * Converts a source cascading input block into an M1P cascading block from the factory. It always
 * uses the M1P base type with a true flag and copies only the flag outputs.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.cascading;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingBlockBase;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
public class M1PBlockGenerator<T extends CascadingInputBlock, L extends CascadingBlockBase> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {    

    @Override
    public L generateBlockForBS(T fromBlock) throws BlockCreationException {
        
        CascadingBlockFactory factory = new  CascadingBlockFactory();
        
        BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;
        
        // With the true flag, only the M1P entries registered with true can match, such as
        // cascading input or press pulse detection. Any other block type gets null and fails
        // inside the factory.
        L b = (L) factory.createBlockForBSGeneration(baseType, fromBlock.getBlockType(), fromBlock.getX(),
            fromBlock.getY(),
             true);
        b.setBlockManager(fromBlock.getBlockManager());
        return setIOs(fromBlock, b);
    }

    @Override
    public L setIOs(T fromBlock, L block) {
        // Populate flag outputs only.
        populateFlagOutputs(fromBlock, block);
        return block;
    }
}
