/*
 * Models the output end of a feedback loop: a block with module ID 0x6D, two input bytes and no
 * physical outputs, identified by a loop output number given at construction. Its input pair is
 * stored at indexes 1 and 2 of the table byte and int streams. Its outputs are not read from the
 * stream. The text output is LOOP_DOT followed by the loop number, the int output is the pair
 * 0xFFFFFFF0 and that number, and the byte output is a fixed pair.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedbackLoopOutputBlock extends OutputBlockBase
                implements BlockOption
{

    private static final Logger logger = LoggerFactory.getLogger(FeedbackLoopOutputBlock.class);

    public static short moduleId = 0x6D;

    private static int inputSize = 2;

    private static int outputSize = 0;

    private static String blockName = "Output Feedback Loop Block";

    /**
     * Keeps its -1 default when the block is rebuilt from byte arrays, because that constructor
     * does not set it.
     */
    private int _LOOPOutputNumber = -1;

    // Utilities
    protected static final StringBuilder outputBuilder = new StringBuilder();

    public FeedbackLoopOutputBlock(BlockWorkspace s, byte x, int y, int feedbackLoopOutputNumber)
    {
        super(s, x, y);
        _LOOPOutputNumber = feedbackLoopOutputNumber;
    }

    public FeedbackLoopOutputBlock(byte x, int y, int feedbackLoopOutputNumber)
    {
        super(x, y);
        _LOOPOutputNumber = feedbackLoopOutputNumber;
    }

    public FeedbackLoopOutputBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
    }

    @Override
    public short getPhysicalModuleID()
    {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputSize;
    }

    @Override
    public String getInternalBlockName()
    {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        FeedbackLoopOutputBlock temp = new FeedbackLoopOutputBlock(s, BUBs, BLBs);
        return createGenericLOOPOutputBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK;
    }

    @Override
    public void setByteInput(byte b1, byte b2)
    {
        // Index 0 of the stream is left untouched; the two input bytes go to indexes 1 and 2, the
        // same slots getByteInput and getIntInput read.
        int index = 1;
        this.setTableByteStreamIndex(index++, b1);
        this.setTableByteStreamIndex(index, b2);
    }

    @Override
    public byte[] getByteInput()
    {
        byte[] bytes = new byte[2];
        int index = 1;
        bytes[0] = this.getTableByteStreamIndex(index++);
        bytes[1] = this.getTableByteStreamIndex(index);
        return bytes;
    }

    @Override
    public String getOutput()
    {
        // The static builder is shared by all instances and emptied first, so the result holds
        // only the current text; for example, loop number 3 gives LOOP_DOT followed by 3.
        return outputBuilder.delete(0, outputBuilder.length())
                        .append(CopyModuleBlockModel.LOOP_DOT)
                        .append(getLOOPOutputNumber()).toString();
    }

    @Override
    public byte[] getByteOutput()
    {
        // Nothing is read from the stream here, which fits an output size of 0; every call returns
        // a new array holding 0x00 and 0xFF.
        byte[] bytes = new byte[2];
        bytes[0] = 0x0;
        bytes[1] = (byte) 0xFF;
        return bytes;
    }

    @Override
    public int[] getIntInput()
    {
        int[] bytes = new int[2];
        int index = 1;
        bytes[0] = this.getTableIntStreamIndex(index++);
        bytes[1] = this.getTableIntStreamIndex(index);
        return bytes;
    }

    @Override
    public boolean supportsDoubleByteAddressing()
    {
        return true;
    }

    @Override
    public int[] getIntOutput()
    {

        int[] bytes = new int[2];
        // The first int is the constant 0xFFFFFFF0 (-16 as a signed int), and the second is the
        // loop number, so loop 2 yields {0xFFFFFFF0, 2}.
        bytes[0] = 0xFFFFFFF0;
        bytes[1] = this.getLOOPOutputNumber();
        return bytes;

    }

    public int getLOOPOutputNumber()
    {
        return _LOOPOutputNumber;
    }
}
