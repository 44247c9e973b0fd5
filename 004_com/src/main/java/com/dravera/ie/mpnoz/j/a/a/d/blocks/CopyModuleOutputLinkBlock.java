/*
 * Defines a copy-module output link block with module id 67, one input and three outputs. The two
 * output entries are kept in both the byte and int table streams at getNumInputs()+1 and +2. The
 * second entry is stored 32 lower than given and raised by 32 on read, except for the pairs (0xF0,
 * 0x08) and (0, 0), which are stored as given. The creating constructors also set the slot after
 * them.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleOutputLinkBlock extends OutputBlockBase {
    /**
     * Public and not final, unlike the other sizes here; getPhysicalModuleID returns its current
     * value.
     */
    public static short moduleId = 67;
    private static int inputSize = 1;
    private static int outputSize = 3;
    private static String blockName = "Copy Output Link Module Block";

    public CopyModuleOutputLinkBlock(BlockWorkspace workSpace, byte permit_id, int extension_ID, List<String> compatible_modules) {
        super(workSpace, permit_id, extension_ID, compatible_modules);

        // Fills the slot just after the two output entries with 0xFF in the byte stream and -1 in
        // the int stream, keeping both streams in step.
        this.setTableByteStreamIndex(this.getNumInputs() + 1 + 2, (byte) 0xFF);
        this.setTableIntStreamIndex(this.getNumInputs() + 1 + 2, -1);

    }

    public CopyModuleOutputLinkBlock(byte permit_id, int extension_ID, List<String> compatible_modules) {
        super(permit_id, extension_ID, compatible_modules);

        this.setTableByteStreamIndex(this.getNumInputs() + 1 + 2, (byte) 0xFF);
        this.setTableIntStreamIndex(this.getNumInputs() + 1 + 2, -1);

    }

    /**
     * Loads from stored bytes without writing the extra slot, so the stored value is kept.
     */
    public CopyModuleOutputLinkBlock(BlockWorkspace workSpace, byte[] blockData, byte[] tableData) {
        super(workSpace, blockData, tableData);
    }

    @Override
    public short getPhysicalModuleID() {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return outputSize;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workSpace, byte[] blockData, byte[] tableData) {
        return createGenericCopyModuleOutputBlock(new CopyModuleOutputLinkBlock(workSpace, blockData, tableData), workSpace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
    }

    @Override
    public void setByteOutput(byte outputByte, byte inputByte) {

        setTableByteStreamIndex(1 + getNumInputs(), outputByte);

        // Only these two exact pairs skip the shift. For example, (0x01, 0x28) stores 0x08 in the
        // second slot, while (0xF0, 0x08) stores 0x08 unchanged.
        if ((outputByte == (byte) 0xF0) && (inputByte == 0x08) || ((outputByte == 0x00) && (inputByte == 0x00))) {
            setTableByteStreamIndex(2 + getNumInputs(), inputByte);
        } else {
            setTableByteStreamIndex(2 + getNumInputs(), (byte) (inputByte - 32));
        }


    }

    @Override
    public void setIntOutput(int outputByte, int inputByte) {
        setTableIntStreamIndex(1 + getNumInputs(), outputByte);

        if ((outputByte == -16) && (inputByte == 8) || ((outputByte == 0) && (inputByte == 0))) {
            setTableIntStreamIndex(2 + getNumInputs(), inputByte);
        } else {
            // Same rule as the byte form, with -16 standing for 0xF0. For example, (5, 40) stores
            // 8.
            setTableIntStreamIndex(2 + getNumInputs(), inputByte - 32);
        }

    }

    @Override
    public byte[] getByteOutput() {

        byte[] array = new byte[2];

        array[0] = getTableByteStreamIndex(1 + getNumInputs());

        byte temp = getTableByteStreamIndex(2 + getNumInputs());

        // A (0, 0) pair returns at once; the second element is then the array's default 0.
        if ((array[0] == 0x00) && (temp == 0x00)) {
            return array;
        } else {

            if ((array[0] == (byte) 0xF0) && (temp == 0x08)) {

                array[1] = temp;

            } else {

                // Reverses the store step. A stored 0x08 with first entry 0x01 reads back as 0x28,
                // and the byte addition wraps past 127.
                array[1] = (byte) (temp + 32);

            }
        }

        return array;
    }

    @Override
    public int[] getIntOutput() {

        int[] array = new int[2];
        array[0] = getTableIntStreamIndex(1 + getNumInputs());
        int temp = getTableIntStreamIndex(2 + getNumInputs());

        if ((array[0] == 0x00) && (temp == 0x00)) {
            return array;

        } else {
            // 0xFFFFFFF0 is the int -16, matching the check in setIntOutput.
            if ((array[0] == 0xFFFFFFF0) && (temp == 0x08)) {
                array[1] = temp;
            } else {
                // The sum is cast to byte before widening back to int, so results outside
                // -128..127 wrap. For example, a stored 100 reads back as -124.
                array[1] = (byte) (temp + 32);
            }
        }
        return array;
    }

    @Override
    public boolean isStandardBlock() {
        return false;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.LINK;
    }
}
