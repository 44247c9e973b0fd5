/*
 * Wraps one block in a command that, when executed, passes it to addBlock on the project's macro
 * editor interface; the block is stored at construction and read back through the inherited
 * getDataBlock.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.command.BlockCommand;
public class AddBlockCommand extends BlockCommand {

    /**
     * Creates a add block command.
     * 
     * @param block
     *            The block to add.
     */
    public AddBlockCommand(TableBlock2 block) {
        setDataBlock(block);
    }

    @Override
    public void execute() {
        MacroEditorInterface macroMgrInterface = getMiddleInterface().getProject().getMacroMgrInterface();
        macroMgrInterface.addBlock(getDataBlock());
    }
}
