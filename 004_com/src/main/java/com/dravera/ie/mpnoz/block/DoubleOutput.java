/*
 * Describes a bipolar output block with fixed hardware facts: two physical inputs, four physical
 * outputs, a module ID and an internal name, each returned by a getter from a static field. All
 * three constructors hand their arguments straight to BipolarBlock. cloneBlock builds a fresh
 * instance from the given table and index bytes and passes it to createGenericOutputBlock with the
 * same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class DoubleOutput  extends BipolarBlock
{

    private static final long serialVersionUID = 6091093411967459067L;

    private static int PHYSICAL_INPUT_SIZE = 2;
    private static int PHYSICAL_OUTPUT_SIZE = 4;
    private static short PHYSICAL_MODULE_ID = (short)0x665f;
    private static String INTERNAL_BLOCK_NAME = "BPDOUT_mB0";

    public DoubleOutput(byte moduleId, int inputSize, List<String> inputModules)
    {
        super(moduleId, inputSize, inputModules);

    }

    public DoubleOutput(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(blockWorkspace, tableByteStream, indexByteStream);

    }

    public DoubleOutput(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {

        // The copy takes its contents from the byte streams passed in, not from this instance, so
        // cloning with another block's streams yields that block's settings.
        return createGenericOutputBlock(new DoubleOutput(projectConfig, tableByteStream, indexByteStream), projectConfig);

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
    public boolean isDoubleOut()
    {
        // Returns true so callers that branch on isDoubleOut treat this block as a double output;
        // OutputWithFeedback has no such override.
        return true;
    }

}
