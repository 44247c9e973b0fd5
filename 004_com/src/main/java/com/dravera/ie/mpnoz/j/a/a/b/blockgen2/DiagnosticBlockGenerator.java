/*
 * Converts a generic diagnostic word block into a concrete diagnostic word block for BS
 * generation. It reads the position, diagnostic ID and bit address from the source. It builds the
 * analog subclass when the table manager supports mB1 or device programs and the source is an mB1
 * plus block, and the standard class otherwise. Either way the new block gets the source's block
 * workspace and then passes through the inherited setIOs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks2.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class DiagnosticBlockGenerator<T extends GenericDiagnosticWordBlock, L extends DiagnosticWordBlock > extends IoFlagPopulator<T,L>  implements BlockGenerator<T,L>   {


    @Override
    public L generateBlockForBS(T genericWordBlock) throws BlockCreationException {

        BlockWorkspace blockWS = genericWordBlock.getBlockManager();
        // X is narrowed to a byte, so values outside -128..127 wrap (130 becomes -126), while Y
        // stays an int.
        byte logicX = (byte) genericWordBlock.getX();
        int logicY = genericWordBlock.getY();

        byte diagnosticID = (byte) genericWordBlock.getDiagnosticID();
        byte bitaddress = genericWordBlock.getBitAddress();


        DiagnosticWordBlock retVal = null;
        if(blockWS.getTableManager().supportsmB1OrDevicePrograms() && genericWordBlock.isMB1PlusBlock()) {
            // This analog DiagnosticWordBlock is a different class with the same simple name; it
            // is assigned to retVal, so it must extend the imported one. Only this branch copies
            // the unique ID, and no diagnostic module ID is set.
            com.dravera.ie.mpnoz.analog.blocks.DiagnosticWordBlock diagnosticWordBlock = new com.dravera.ie.mpnoz.analog.blocks.DiagnosticWordBlock(diagnosticID, bitaddress, logicX, logicY);
            diagnosticWordBlock.setBlockManager(genericWordBlock.getBlockManager());
            diagnosticWordBlock.setUniqueId(genericWordBlock.getUniqueId());
            retVal = diagnosticWordBlock;
        } else {
            DiagnosticWordBlock standardDiagnosticBlock = new DiagnosticWordBlock(diagnosticID, bitaddress, logicX, logicY);
            standardDiagnosticBlock.setBlockManager(genericWordBlock.getBlockManager());
            retVal = standardDiagnosticBlock;
        }

        // Callers receive what setIOs returns, not retVal itself.
        return setIOs(genericWordBlock, (L) retVal);
    }

}
