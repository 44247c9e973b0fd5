/*
 * Copy module input block with module ID 0x3C, three physical inputs and two outputs. It reports
 * the SEC input block type and carries the safety net marker. Its table byte stream is laid out by
 * index: the output pair sits at 1 and 2, the input pair starts at 1 plus the output size (3 and
 * 4), and the last byte holds the negation flag. The module-ID forms of setByteOutput and
 * getByteOutput ignore the ID and use the single output pair. Only the list constructors set
 * negation.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SecInputBlock extends CopyModuleBlock
                implements SafetyNetBlockMarker
{

    private static short moduleId = 0x3C;

    private static int inputSize = 3;

    private static int outputSize = 2;

    private static String blockName = "SEC Input";
    
    public SecInputBlock(BlockWorkspace s, byte x, int y, List<String> inputs, boolean negation)
    {
        super(s, x, y, inputs);
        // The flag goes into the last byte of the stream, so its position depends on the stream
        // length after super returns.
        this.setNegation(negation);
    }

    public SecInputBlock(byte x, int y, List<String> inputs, boolean negation)
    {
        super(x, y, inputs);
        this.setNegation(negation);
    }

    public SecInputBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        SecInputBlock temp = new SecInputBlock(s, BUBs, BLBs);
        return createGenericCopyModuleInputBlock(temp, s);
    }

    @Override
    public boolean withFilterTime()
    {
        return false;
    }

    public void setNegation(boolean negation)
    {
        // Stores 1 when negated and 0 otherwise; for example, with a stream of length 6 the flag
        // is at index 5.
        int index = this.getTableByteStreamLength() - 1;
        this.setTableByteStreamIndex(index, (byte) (negation == true ? 1 : 0));
    }

    @Override
    public boolean isNegated()
    {
        int index = this.getTableByteStreamLength() - 1;
        boolean isNegated = false;
        // Only an exact 0x01 counts as negated; any other byte at that index reads as not negated.
        if (this.getTableByteStreamIndex(index) == ((byte) 0x01)) {
            isNegated = true;
        }
        return isNegated;
    }

    @Override
    public void setByteInput(byte b1, byte b2)
    {
        // getPhysicalOutputSize serves as the offset, so changing outputSize moves where inputs
        // are written and read by all four input accessors.
        int index = 1 + this.getPhysicalOutputSize();
        this.setTableByteStreamIndex(index++, b1);
        this.setTableByteStreamIndex(index, b2);
    }

    @Override
    public void setIntInput(int i1, int i2)
    {
        int index = 1 + this.getPhysicalOutputSize();
        this.setTableIntStreamIndex(index++, i1);
        this.setTableIntStreamIndex(index, i2);
    }

    @Override
    public byte[] getByteInput()
    {
        int index = 1 + this.getPhysicalOutputSize();
        byte bytes[] = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(index++);
        bytes[1] = this.getTableByteStreamIndex(index);
        return bytes;
    }

    @Override
    public int[] getIntInput()
    {
        int index = 1 + this.getPhysicalOutputSize();

        int ints[] = new int[2];
        ints[0] = this.getTableIntStreamIndex(index++);
        ints[1] = this.getTableIntStreamIndex(index);
        return ints;
    }

    @Override
    public boolean setByteOutput(byte inputModuleID, byte b1, byte b2)
    {
        // The module ID is not used; the call always returns true and writes the same pair as the
        // two-argument form.
        setByteOutput(b1, b2);
        return true;
    }

    @Override
    public void setByteOutput(byte b1, byte b2)
    {
        int index = 1;
        this.setTableByteStreamIndex(index++, b1);
        this.setTableByteStreamIndex(index, b2);
    }

    @Override
    public void setIntOutput(int i1, int i2)
    {
        int index = 1;
        this.setTableIntStreamIndex(index++, i1);
        this.setTableIntStreamIndex(index, i2);
    }

    @Override
    public byte[] getByteOutput()
    {
        int index = 1;
        byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(index++);
        bytes[1] = this.getTableByteStreamIndex(index);
        return bytes;
    }

    @Override
    public byte[] getByteOutput(byte inputModuleId)
    {
        return getByteOutput();
    }

    @Override
    public int[] getIntOutput()
    {
        int index = 1;

        int ints[] = new int[2];
        ints[0] = this.getTableIntStreamIndex(index++);
        ints[1] = this.getTableIntStreamIndex(index);
        return ints;
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK;
    }
}
