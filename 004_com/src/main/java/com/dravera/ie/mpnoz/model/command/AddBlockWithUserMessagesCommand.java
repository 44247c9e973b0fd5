package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.UserMessage;

import java.util.Map;

/**
 * Forwards the call to add a block to the current program in the
 * project hierarchy.
 */
public class AddBlockWithUserMessagesCommand extends BlockCommand {
    
    private final Map<Byte, UserMessage> _userMessagesMap;

    /**
     * Constructor. Stores the block to be added for later reference.
     */
    public AddBlockWithUserMessagesCommand(TableBlock2 block, Map<Byte, UserMessage> userMesagesMap) {
        setDataBlock(block);
        // The map is kept by reference, so changes made to it before execute() are what get added.
        _userMessagesMap = userMesagesMap;
    }

    /**
     * Method overriden.
     */
    @Override
    public void execute() {
        
        // The current program is resolved at execute time and receives the block with its
        // messages.
        getMiddleInterface().getProject().getCurrentProgram().getBlockInterface()
                                                             .addBlock(getDataBlock(), _userMessagesMap);
    }

}
