/*
 * Describes a user program connector input that extends AbstractCopyInputBlock. It supplies an
 * internal name, block category and icon byte, and builds copies through the copy-module
 * user-program factory; all construction is forwarded to the parent.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class UserProgramConnectorInputBlock2 extends AbstractCopyInputBlock {

    private static String blockName = "INPUT COPY-PROGRAM-CONNECTOR-ST_MB1Plus";

    public UserProgramConnectorInputBlock2(BlockWorkspace parentWorkspace, byte blockID, int index,
                                           List<String> inputNames) {
        super(parentWorkspace, blockID, index, inputNames);
    }

    public UserProgramConnectorInputBlock2(byte blockID, int begin, List<String> names) {
        super(blockID, begin, names);
    }

    public UserProgramConnectorInputBlock2(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] blockID) {
        // The two arrays are forwarded in the order received, the second one being named blockID
        // here.
        super(parentWorkspace, blockBytes, blockID);
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID, byte[] namesIndex) {
        // Parses a new instance from the byte arrays and passes it to
        // createGenericCopyModuleUserProgramInputBlock, not the generic function or input factory
        // used by the other blocks.
        return createGenericCopyModuleUserProgramInputBlock(
                new UserProgramConnectorInputBlock2(parentWorkspace, blockID, namesIndex), parentWorkspace);
    }


    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK;
    }

    @Override
    protected byte getIconByteForPosition() {
        // Supplies 0xE0 as the icon byte whenever the parent asks for the icon at the block's
        // position.
        return (byte) 0xE0;
    }
}
