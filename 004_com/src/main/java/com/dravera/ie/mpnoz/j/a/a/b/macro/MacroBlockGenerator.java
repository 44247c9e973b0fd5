/*
 * Turns a macro block into a closed macro block that carries the same position, input and output
 * negation arrays, macro ID and macro definition. An mB1 subclass is built only when the table
 * manager reports the mB1 base family and supports closed macro blocks. The new block shares the
 * source's block manager before setIOs copies its I/O flags. The diagnostic module ID and unique
 * id are carried over only when both the source and the result are MB1-plus blocks.
 */
package com.dravera.ie.mpnoz.j.a.a.b.macro;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.logic.program.blocks.family.mb1.Mb1ClosedMacroBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class MacroBlockGenerator<T extends MacroBlock, L extends ClosedMacroBlock> extends IoFlagPopulator<T, L>
        implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        byte xPosition = (byte) block.getX();
        int yPosition = block.getY();
        boolean[] inputNegation = block.getInputNegation();
        boolean[] outputNegation = block.getOutputNegation();
        byte[] macroID = block.getMacroID();
        MacroDefinition macroDefinitionManager = block.getMacroDefinitionManager();

        ProgramTableManager tableManager = block.getBlockManager().getTableManager();
        ClosedMacroBlock newBlock;
        // Both conditions must hold; an mB1 family without the closed-macro feature still gets the
        // base ClosedMacroBlock.
        if (tableManager.is_mB1BaseModuleFamily()
                && tableManager.isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
            newBlock = new Mb1ClosedMacroBlock(xPosition, yPosition, inputNegation,
                    outputNegation, macroID, macroDefinitionManager);
        } else {
            newBlock = new ClosedMacroBlock(xPosition, yPosition, inputNegation, outputNegation, macroID,
                    macroDefinitionManager);
        }
        newBlock.setBlockManager(block.getBlockManager());
        L macroGeneratedBlock = setIOs(block, (L) newBlock);


        // If either side is not MB1-plus, the result keeps whatever diagnostic ID and unique id
        // its constructor gave it.
        if (macroGeneratedBlock.isMB1PlusBlock() && block.isMB1PlusBlock()) {
            macroGeneratedBlock.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
            macroGeneratedBlock.setUniqueId(block.getUniqueId());
        }

        return macroGeneratedBlock;
    }

}
