/*
 * Builds a DiagnosticBitBlock from any generic block using only its position and block manager,
 * then passes it through the inherited setIOs; the source's block type is never consulted, so each
 * call yields the same target class.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks2.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class SimpleBlockGenerator<T extends GenericBlock, L extends DiagnosticBitBlock> extends IoFlagPopulator<T,L> implements BlockGenerator<T,L> {


    @Override
    public L generateBlockForBS(T pvisBlock) throws BlockCreationException {
        byte logicX = (byte) pvisBlock.getX();
        int logicY = pvisBlock.getY();
        DiagnosticBitBlock diagnosticBitBlock = new DiagnosticBitBlock(logicX, logicY);
        diagnosticBitBlock.setBlockManager(pvisBlock.getBlockManager());
        return setIOs(pvisBlock, (L) diagnosticBitBlock);
    }

}
