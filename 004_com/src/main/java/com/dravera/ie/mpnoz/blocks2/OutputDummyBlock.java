/*
 * Placeholder output block with module ID 0xFE, one physical input and two outputs. Its output is
 * a plain string taken from the first entry of the list passed to the constructor. Its output byte
 * pair is stored at stream index 1 plus addIfFourDigitModuleID. Cloning does not return another
 * OutputDummyBlock: it decodes the byte arrays, reads position, workspace and output text, and
 * builds a VirtualOutputBlock from them.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualOutputBlock;

import java.util.List;

public class OutputDummyBlock extends OutputBlockBase
{

    public static short moduleId = (short) 0xFE;

    private static int inputSize = 1;

    private static int outputSize = 2;

    private static String blockName = "OUTPUT DUMMY";

    /**
     * Stays empty when the constructor list is empty and when the block is built from byte arrays,
     * since neither path assigns it.
     */
    private String _output = "";

    public OutputDummyBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
        if (!inputs.isEmpty()) {
            _output = inputs.get(0);
        }
    }

    public OutputDummyBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
        if (!inputs.isEmpty()) {
            _output = inputs.get(0);
        }
    }

    public OutputDummyBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        OutputDummyBlock temp = new OutputDummyBlock(s, BUBs, BLBs);

        byte x = temp.getX();
        int y = temp.getY();

        String outputs = temp.getOutput();

        BlockWorkspace blockManager = temp.getBlockManager();
        // The new VirtualOutputBlock receives the decoded position, workspace and output text; the
        // decoded dummy itself is not returned.
        VirtualOutputBlock block =
                        new VirtualOutputBlock(blockManager, x, y, outputs);
        return block;
    }
    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT;
    }

    @Override
    public void setByteOutput(byte b1, byte b2)
    {
        // addIfFourDigitModuleID shifts the pair along the stream; for example, with an offset of
        // 1 the bytes go to indexes 2 and 3, and with 0 they go to 1 and 2.
        int index = 1 + addIfFourDigitModuleID;
        this.setTableByteStreamIndex(index++, b1);
        this.setTableByteStreamIndex(index, b2);
    }

    @Override
    public byte[] getByteOutput()
    {
        byte[] bytes = new byte[2];
        // Reads the same two slots that setByteOutput writes, so both methods must keep the same
        // offset.
        int index = 1 + addIfFourDigitModuleID;
        bytes[0] = this.getTableByteStreamIndex(index++);
        bytes[1] = this.getTableByteStreamIndex(index);
        return bytes;
    }

    @Override
    public String getOutput()
    {
        return _output;
    }
}
