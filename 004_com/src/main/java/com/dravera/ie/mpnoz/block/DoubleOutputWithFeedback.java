/*
 * Describes a bipolar double-output block that also reports feedback. Next to DoubleOutput it
 * differs in three ways: four physical inputs instead of two, its own module ID and internal name,
 * and withFeedback returning true. Constructors pass through to BipolarBlock. cloneBlock rebuilds
 * an instance from the supplied table and index bytes and hands it to createGenericOutputBlock
 * with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class DoubleOutputWithFeedback extends BipolarBlock
{

    private static final long serialVersionUID = -8349230375004870059L;

    /**
     * Twice the physical inputs of DoubleOutput, while the output size of four stays the same.
     */
    private static int PHYSICAL_INPUT_SIZE = 4;
    private static int PHYSICAL_OUTPUT_SIZE = 4;
    private static short PHYSICAL_MODULE_ID = (short)0x6660;
    private static String INTERNAL_BLOCK_NAME = "BPDOUTFB_mB0";

    public DoubleOutputWithFeedback(byte moduleId, int inputSize, List<String> inputModules)
    {
        super(moduleId, inputSize, inputModules);

    }

    public DoubleOutputWithFeedback(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(blockWorkspace, tableByteStream, indexByteStream);

    }

    public DoubleOutputWithFeedback(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {

        return createGenericOutputBlock(new DoubleOutputWithFeedback(projectConfig, tableByteStream, indexByteStream), projectConfig);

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
        // True here and in OutputWithFeedback, so code checking withFeedback sees this block as
        // feedback-capable.
        return true;
    }

    @Override
    public boolean isDoubleOut()
    {
        // Also true, so this class answers both withFeedback and isDoubleOut positively, the only
        // class in this package to do so.
        return true;
    }

}
