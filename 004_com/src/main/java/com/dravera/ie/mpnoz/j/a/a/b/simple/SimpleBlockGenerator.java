/*
 * Copies a generic block into an OpcMappingBlock for BS generation: position through
 * SimpleBlockFactory, then block manager, OPC value, I/O and unique id, in that order.
 */
package com.dravera.ie.mpnoz.j.a.a.b.simple;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.analog.blocks.OpcMappingBlock;

public class SimpleBlockGenerator<T extends GenericBlock2, L extends OpcMappingBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
    public SimpleBlockGenerator() {
    }

    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        SimpleBlockFactory factory = new SimpleBlockFactory();
        OpcMappingBlock newBlock = factory.createBlockForBSGeneration(block.getBlockType(), block.getX(), block.getY());
        newBlock.setBlockManager(block.getBlockManager());
        newBlock.setOPCValue(block.getOPCValue());
        OpcMappingBlock retval = this.setIOs(block, (L) newBlock);
        // The unique id is copied every time, with no base-type or mB1 plus condition, and after
        // setIOs has run.
        retval.setUniqueId(block.getUniqueId());
        return (L) retval;
    }
}
