/*
 * Describes a bipolar output block that reports feedback. It returns four physical inputs, two
 * physical outputs, a module ID and an internal name from static fields. Constructors pass through
 * to BipolarBlock. cloneBlock builds an instance from the given table and index bytes and passes
 * it to createGenericOutputBlock with the same workspace. Unlike DoubleOutputWithFeedback it does
 * not override isDoubleOut.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class OutputWithFeedback extends BipolarBlock
{

    private static final long serialVersionUID = -9208675859410302699L;

    private static String INTERNAL_BLOCK_NAME = "BPOUTFB_MB0";
    private static int PHYSICAL_INPUT_SIZE = 4;
    /**
     * Half the physical outputs of the two double-output classes, which return four.
     */
    private static int PHYSICAL_OUTPUT_SIZE = 2;
    private static short PHYSICAL_MODULE_ID = (short)0x665e;

    public OutputWithFeedback(byte moduleId, int inputSize, List<String> inputModules)
    {
        super(moduleId, inputSize, inputModules);
    }

    public OutputWithFeedback(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(blockWorkspace, tableByteStream, indexByteStream);

    }

    public OutputWithFeedback(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {

        return createGenericOutputBlock(new OutputWithFeedback(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

    @Override
    public int getPhysicalInputSize()
    {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID()
    {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public String getInternalBlockName()
    {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public boolean withFeedback()
    {
        // True, so code that checks withFeedback treats this block as feedback-capable.
        return true;
    }

}
