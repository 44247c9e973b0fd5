package com.dravera.ie.mpnoz.logic.program.blocks.family.mb1;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * mB1 variant of the closed macro block: the same layout after the two byte module id and the
 * unique and diagnostic module ids, so every index is 4 higher.
 */
public class Mb1ClosedMacroBlock extends ClosedMacroBlock {

    public Mb1ClosedMacroBlock(final byte x, final int y, final boolean[] negationIn, final boolean[] negationOut, final byte[] id,
            final MacroDefinition macroMgr) {
        super(x, y, negationIn, negationOut, id, macroMgr);
    }

    protected Mb1ClosedMacroBlock(final BlockWorkspace blockManager, final byte[] contextIndex, final byte[] tableStreamIndex) {
        super(blockManager, contextIndex, tableStreamIndex);
    }

    /**
     * Header at 5 to 9, inputs from 10 to 33, outputs from 34: 5 + 5 + 12 * 2 - 2 = 32 input bytes
     * after the module id.
     */
    @Override
    protected void adjustIndices() {
        PHYSICAL_INPUT_SIZE = 32;
        MACRO_ID_START_INDEX = 5;
        NEGATED_INPUTS_START_INDEX = 7;
        NEGATED_OUTPUTS_INDEX = 9;
        FIRST_INPUT_INDEX = 10;
        FIRST_OUTPUT_INDEX = 34;
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] contextIndex, final byte[] tableStreamIndex) {
        Mb1ClosedMacroBlock cloned = new Mb1ClosedMacroBlock(blockManager, contextIndex, tableStreamIndex);
        if (blockManager != null) {
            blockManager.getTableManager().addClosedMacroBSBlocksToList(cloned);
        }
        cloned.setMacroDefinitionManager(getMacroDefinitionManager());
        return createGenericClosedMacroElement(cloned, blockManager);
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return FIRST_INPUT_INDEX;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return FIRST_OUTPUT_INDEX;
    }
}
