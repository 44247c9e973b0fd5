/*
 * Defines a secondary copy-module output block with module id 77, two inputs and two outputs. The
 * input pair sits at table slots 1 and 2, and the output pair at 1+getPhysicalInputSize() and
 * 2+getPhysicalInputSize(), which is slots 3 and 4. Both pairs are kept in the byte and int
 * streams and never overlap. Values are stored and read back unchanged, unlike the plus and minus
 * 32 shift in the link output block.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SecCopyModuleOutputBlock extends OutputBlockBase {
    /**
     * Public and not final; getPhysicalModuleID returns whatever it holds at call time.
     */
    public static short moduleId = 77;
    private static int inputSize = 2;
    private static int outputSize = 2;
    private static String blockName = "SEC COPY MODULE BLOCK OUTPUT";

    public SecCopyModuleOutputBlock(BlockWorkspace workSpace, byte permit_id, int extension_ID, List<String> compatible_modules) {
        super(workSpace, permit_id, extension_ID, compatible_modules);

    }

    public SecCopyModuleOutputBlock(byte permit_id, int extension_ID, List<String> compatible_modules) {
        super(permit_id, extension_ID, compatible_modules);

    }

    public SecCopyModuleOutputBlock(BlockWorkspace workSpace, byte[] blockData, byte[] tableData) {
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
        return createGenericCopyModuleOutputBlock(new SecCopyModuleOutputBlock(workSpace, blockData, tableData), workSpace);
    }

    @Override
    public int[] getIntOutput() {
        int[] outputArray = new int[2];

        // Offsets use getPhysicalInputSize rather than getNumInputs, so with inputSize 2 these
        // read slots 3 and 4.
        outputArray[0] = getTableIntStreamIndex(1 + getPhysicalInputSize());
        outputArray[1] = getTableIntStreamIndex(2 + getPhysicalInputSize());

        return outputArray;
    }

    @Override
    public boolean isStandardBlock() {

        return false;
    }

    @Override
    public void setByteOutput(byte inputByte, byte inputByte2) {
        // Writes the pair as given, with no shift or special cases.
        setTableByteStreamIndex(1 + getPhysicalInputSize(), inputByte);
        setTableByteStreamIndex(2 + getPhysicalInputSize(), inputByte2);

    }

    @Override
    public byte[] getByteOutput() {

        byte[] outputArray = new byte[2];

        outputArray[0] = getTableByteStreamIndex(1 + getPhysicalInputSize());
        outputArray[1] = getTableByteStreamIndex(2 + getPhysicalInputSize());

        return outputArray;
    }

    // The first byte is ignored; the input is always stored at the fixed position
    @Override
    public boolean setByteInput(byte ignored, byte inputByte, byte inputByte2) {

        // The first argument is discarded, so the pair always lands at slots 1 and 2, and the
        // method always reports true.
        setByteInput(inputByte, inputByte2);
        return true;

    }

    @Override
    public void setByteInput(byte inputByte, byte inputByte2) {
        // Fixed slots 1 and 2 keep the inputs below the output entries at slots 3 and 4.
        setTableByteStreamIndex(1, inputByte);
        setTableByteStreamIndex(2, inputByte2);

    }

    @Override
    public void setIntInput(int inputByte, int inputByte2) {
        setTableIntStreamIndex(1, inputByte);
        setTableIntStreamIndex(2, inputByte2);
    }

    @Override
    public int[] getIntInput(byte ignored) {
        // The argument is discarded; the result is the same pair getIntInput() reads.
        return getIntInput();
    }

    @Override
    public byte[] getByteInput() {
        byte[] inputArray = new byte[2];

        inputArray[0] = getTableByteStreamIndex(1);
        inputArray[1] = getTableByteStreamIndex(2);

        return inputArray;
    }

    @Override
    public int[] getIntInput() {
        int[] inputArray = new int[2];

        inputArray[0] = getTableIntStreamIndex(1);
        inputArray[1] = getTableIntStreamIndex(2);

        return inputArray;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK;
    }
}
