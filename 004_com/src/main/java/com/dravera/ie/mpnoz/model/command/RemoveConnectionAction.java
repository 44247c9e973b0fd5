package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * @category Model Action
 */
public class RemoveConnectionAction extends BlockCommand {

    private final boolean _isOutput;
    /**
     * Index of the input or output; _isOutput chooses which side it counts on.
     */
    private final byte _ioIndex;

    /**
     * @param block corresponding Block
     * @param isOutput flag : Output == True ; Input == False
     * @param ioIndex Input/Output ID
     */
    public RemoveConnectionAction(TableBlock2 block, boolean isOutput, byte ioIndex)
    {
        setDataBlock(block);
        _isOutput = isOutput;
        _ioIndex = ioIndex;
    }

    @Override
    public void execute()
    {
        // Acts on the current program.
        getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().removeConnection(getDataBlock(), _isOutput, _ioIndex);
    }
}
