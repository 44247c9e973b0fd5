package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;

/**
 * Forwards the call to add a block to the current program in the
 * project hierarchy.
 */
public class AddBlockWithConfigCommand extends BlockCommand {
    
    private final ModuleConfigurationStore _configData;

    /**
     * Constructor. Stores the block to be added for later reference.
     */
    public AddBlockWithConfigCommand(TableBlock2 block, ModuleConfigurationStore configData) {
        setDataBlock(block);
        // The configuration is stored as given and passed unchanged to addBlock.
        _configData = configData;
    }

    /**
     * Method overriden.
     */
    @Override
    public void execute() {
        // The current program is looked up when execute() runs, so a program switch before then
        // changes the target.
        getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().addBlock(getDataBlock(), _configData);
    }

}
