/*
 * Pushes the changed data block to the current program's block interface through updateBlock, with
 * no other arguments and no result handling.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * @category Model Action
 */
public class UpdateBlockAction extends BlockCommand {

    public UpdateBlockAction(TableBlock2 block)
    {
        setDataBlock(block);
    }

    @Override
    public void execute()
    {
        getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().updateBlock(getDataBlock());
    }

}
