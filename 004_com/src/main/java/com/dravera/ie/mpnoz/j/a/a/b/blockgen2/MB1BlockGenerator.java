/*
 * Turns a collective PVIS block into a concrete collective PVIS block for BS generation. The PVIS
 * configuration, switch-off delay count, memory-active flag and position are copied into one of
 * two classes. A DelayedMemoryBlock is built when the table manager supports mB1 or device
 * programs and the source is an mB1 plus block; a plain CollectivePvisBlock is built otherwise.
 * Both get the source's block workspace, and the inherited setIOs then fills their inputs and
 * outputs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.DelayedMemoryBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks2.CollectivePvisBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;

public class MB1BlockGenerator<T extends CollectivePVISBlock, L extends CollectivePvisBlock> extends IoFlagPopulator<T,L> implements BlockGenerator<T,L> {

    @Override
    public L generateBlockForBS(T pvisBlock) throws BlockCreationException {
        BlockWorkspace blockWS = pvisBlock.getBlockManager();
        // Only X is cast to byte, which matches both constructors' argument order of
        // configuration, delay, memory flag, x and y.
        byte logicX = (byte) pvisBlock.getX();
        int logicY = pvisBlock.getY();

        PvisConfiguration pvisContent = pvisBlock.getCollectivePVISContent();
        int switchOffDeLayCounts = pvisBlock.getSwitchOffDelayTime();
        boolean isMemoryActiveSelected = pvisBlock.isMemoryActiveSelected();

        CollectivePvisBlock retVal = null;
        if(blockWS.getTableManager().supportsmB1OrDevicePrograms() && pvisBlock.isMB1PlusBlock()) {
            // Only in this case :
            //             set the ID's for the diagnostic too
            DelayedMemoryBlock delayedMemoryBlock = new DelayedMemoryBlock(pvisContent, switchOffDeLayCounts, isMemoryActiveSelected, logicX, logicY);
            delayedMemoryBlock.setBlockManager(pvisBlock.getBlockManager());
            delayedMemoryBlock.setUniqueId(pvisBlock.getUniqueId());
            delayedMemoryBlock.setmB1PlusDiagnosticID(pvisBlock.getDiagnosticModuleID());
            retVal = delayedMemoryBlock;

        } else {
            CollectivePvisBlock collectivePvisBlock = new CollectivePvisBlock(pvisContent, switchOffDeLayCounts, isMemoryActiveSelected, logicX, logicY);
            collectivePvisBlock.setBlockManager(pvisBlock.getBlockManager());
            retVal = collectivePvisBlock;
        }

        // The unchecked cast lets either branch's object pass as L, and the value setIOs returns
        // is the result.
        return setIOs(pvisBlock, (L) retVal);
    }
}
