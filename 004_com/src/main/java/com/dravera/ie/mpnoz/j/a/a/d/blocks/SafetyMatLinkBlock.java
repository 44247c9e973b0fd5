/*
 * Adapts SafetyMatBlock to a linked variant with its own module ID, four physical inputs, three
 * outputs and internal name, a reset, no startup test and LINK coupling. Inputs are stored in the
 * table stream after an offset of 1 plus addIfFourDigitModuleID plus the output count plus 2.
 * Input 2 takes a logic entry followed by a value entry; the other inputs store only a value. The
 * byte and int setters and getters share this layout. The getters return the NO_CONNECTION arrays
 * for indices outside the input range.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock;

import java.util.List;

public class SafetyMatLinkBlock extends SafetyMatBlock {

    /**
     * Static, non-final constants returned by the four getters; getNumInputs derives its count
     * from inputSize.
     */
    private static short moduleId = 13092;
    private static int inputSize = 4;
    private static int outputSize = 3;
    private static String blockName = "SafetyMatBlockS LHS Link";

    public SafetyMatLinkBlock(BlockWorkspace blockManager, byte outputModule, byte matTestInput, byte matTestOutput,
            int physicalInput, List<String> outputConnections) {
        super(blockManager, outputModule, matTestInput, matTestOutput,
                physicalInput, outputConnections);
    }

    public SafetyMatLinkBlock(byte outputModule, byte matTestInput, byte matTestOutput,
            int physicalInput, List<String> outputConnections) {
        super(outputModule, matTestInput, matTestOutput,
                physicalInput, outputConnections);
    }

    public SafetyMatLinkBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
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
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] moduleData, byte[] rowData) {
        return createGenericSafetyMatBlock(new SafetyMatLinkBlock(blockManager,
                moduleData, rowData),
                blockManager);
    }

    @Override
    public boolean hasReset() {
        return true;
    }

    @Override
    public boolean hasStartupTest() {
        return false;
    }

    @Override
    public int getNumInputs() {
        // One physical input is not exposed as a connectable input: 4 physical inputs give 3, so
        // the getters accept indices 0, 1 and 2.
        return getPhysicalInputSize() - 1;
    }

    @Override
    public boolean setByteInput(byte index, byte logic,
            byte value) {
        int numOutputBytes = getNumOutputs();
        // Worked example: with addIfFourDigitModuleID 0 and getNumOutputs() 3, outputOffset is
        // 1+0+3+2 = 6. Index 0 writes at 6 and index 1 at 7. Index 2 writes its logic at 8 and its
        // value at 9.
        int outputOffset = 1 + this.addIfFourDigitModuleID + numOutputBytes + 2;
        // input 2 occupies two table entries: logic and value
        if (index == 2) {
            setTableByteStreamIndex(outputOffset + index,
                    logic);
            setTableByteStreamIndex(outputOffset + index + 1,
                    value);
        } else {
            // Single-entry inputs have no logic slot, so the logic argument is ignored here.
            setTableByteStreamIndex(outputOffset + index,
                    value);
        }
        return true;
    }

    @Override
    public byte[] getByteInput(byte index) {
        int numInputs = getNumInputs();
        int numOutputs = getNumOutputs();
        byte[] data = new byte[2];

        int outputOffset = 1 + this.addIfFourDigitModuleID + numOutputs + 2;
        // Bounded by getNumInputs, so index 3 or any negative index returns NO_CONNECTION_BYTES.
        if (index >= 0
                && index < numInputs) {
            if (index == 2) {
                data[0] = getTableByteStreamIndex(outputOffset + index);
                data[1] = getTableByteStreamIndex(outputOffset + index + 1);
            } else {
                // Inputs without a stored logic entry report a fixed marker. (byte) 240 has the
                // same bit pattern as the -16 returned by getIntInput, so both getters agree.
                data[0] = (byte) 240;
                data[1] = getTableByteStreamIndex(outputOffset + index);
            }
            return data;
        }
        return NO_CONNECTION_BYTES;
    }

    @Override
    public boolean setIntInput(byte index, int logic,
            int value) {
        int numOutputBytes = getNumOutputs();
        int outputOffset = 1 + this.addIfFourDigitModuleID + numOutputBytes + 2;
        // Uses the same offsets and the same two-entry rule for index 2 as setByteInput, but
        // writes through the int stream.
        if (index == 2) {
            setTableIntStreamIndex(outputOffset + index,
                    logic);
            setTableIntStreamIndex(outputOffset + index + 1,
                    value);
        } else {
            setTableIntStreamIndex(outputOffset + index,
                    value);
        }
        return true;
    }

    @Override
    public int[] getIntInput(byte index) {
        int numInputs = getNumInputs();
        int numOutputs = getNumOutputs();
        int[] data = new int[2];
        int outputOffset = 1 + this.addIfFourDigitModuleID + numOutputs + 2;
        // Same range rule as getByteInput; out-of-range indices yield NO_CONNECTION_INTS.
        if (index >= 0 && index < numInputs) {
            if (index == 2) {
                data[0] = getTableIntStreamIndex(outputOffset + index);
                data[1] = getTableIntStreamIndex(outputOffset + index + 1);
            } else {
                // Int form of the (byte) 240 marker used by getByteInput.
                data[0] = -16;
                data[1] = getTableIntStreamIndex(outputOffset + index);
            }
            return data;
        }
        return NO_CONNECTION_INTS;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.LINK;
    }
}
