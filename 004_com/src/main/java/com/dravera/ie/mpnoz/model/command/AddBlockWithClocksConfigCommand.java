package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Forwards the call to add a block to the current program in the
 * project hierarchy.
 */
public class AddBlockWithClocksConfigCommand extends BlockCommand {
    
    private final List<OutputConfig> _clocksToAdd;
    
    private final ModuleConfigurationStore _configData;

    /**
     * Constructor. Stores the block to be added for later reference.
     */
    public AddBlockWithClocksConfigCommand(TableBlock2 block, List<OutputConfig> clocksToAdd, ModuleConfigurationStore configData) {
        setDataBlock(block);
        _clocksToAdd = clocksToAdd;
        // Both values are stored as given, null included.
        _configData = configData;
    }

    /**
    * Method overriden.
    */
   @Override
   public void execute() {
       // The clocks, block and configuration go to the current program in a single addBlock call,
       // resolved at execute time.
       getMiddleInterface().getProject().getCurrentProgram().getBlockInterface()
                           .addBlock(_clocksToAdd, getDataBlock(), _configData);
   }

}
