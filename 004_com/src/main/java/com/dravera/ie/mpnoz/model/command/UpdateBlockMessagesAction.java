/*
 * Replaces the user messages of a block in the current program by passing a byte-keyed map to the
 * block interface's updateBlock overload.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;

import java.util.Map;

/**
 * @category Model Action
 */
public class UpdateBlockMessagesAction extends BlockCommand {

    /**
     * Keys are byte IDs mapped to their UserMessage; execute passes the map on as given.
     */
    private final Map<Byte, UserMessage> _userMessagesMap;

    /**
     * @param block Corresponding Block
     * @param userMessagesMap Map containing UserMessages
     */
    public UpdateBlockMessagesAction(TableBlock2 block, Map<Byte, UserMessage> userMessagesMap)
    {
        setDataBlock(block);
        this._userMessagesMap = userMessagesMap;
    }

    @Override
    public void execute()
    {
        final LogicProgramManager blockManager = getMiddleInterface().getProject().getCurrentProgram().getBlockInterface();
        blockManager.updateBlock(getDataBlock(), this._userMessagesMap);
    }

}
