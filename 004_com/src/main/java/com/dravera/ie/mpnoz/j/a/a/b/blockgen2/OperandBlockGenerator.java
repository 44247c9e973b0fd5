/*
 * Turns a diagnostic point source block into a DiagnosticPointBlock2 from its operand ID and
 * position, attaches the source's block manager, and passes it through the inherited setIOs. There
 * is no branch on program support, so every source yields the same target class.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class OperandBlockGenerator<T extends DiagnosticPointBlockImpl, L extends DiagnosticPointBlock2> extends IoFlagPopulator<T,L> implements BlockGenerator<T,L> {

    @Override
    public L generateBlockForBS(T geenericOperandDiagnosticsBlock) throws BlockCreationException {

        byte logicX = (byte) geenericOperandDiagnosticsBlock.getX();
        int logicY = geenericOperandDiagnosticsBlock.getY();

        int operandID = geenericOperandDiagnosticsBlock.getOperandId();
        DiagnosticPointBlock2 operandDiagnostics = new DiagnosticPointBlock2(operandID,logicX,logicY);
        operandDiagnostics.setBlockManager(geenericOperandDiagnosticsBlock.getBlockManager());
        return setIOs(geenericOperandDiagnosticsBlock,(L) operandDiagnostics);
    }

}
