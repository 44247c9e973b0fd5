/*
 * Handles a feedback-loop output block whose target is a loop number rather than a table IO. The
 * first two constructors parse the number from an IO string of the form prefix.number, encode it
 * as the byte pair (16, number - 128) and store it through the inherited setByteOutput. The
 * byte-array constructor reads that pair back to recover the number. The cached _LOOPOutputNumber
 * then drives getIntOutput and getOutput, which writes the number after
 * CopyModuleBlockModel.LOOP_DOT.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

public class FeedbackLoopOutputBlock extends CopyModuleOutputBlock implements BlockOption {
    public final static short physicalModuleId = 0x59;
    private static String internalBlockName = "Output Feedback Loop Block";
    /**
     * Stays -1 until a constructor sets it; convertLoopOutputToInt also gives -1 when the stored
     * first byte is not 16.
     */
    private int _LOOPOutputNumber = -1;
    /**
     * Shared by every instance; getOutput clears it before each use.
     */
    protected static final StringBuilder outputBuilder = new StringBuilder();

    public FeedbackLoopOutputBlock(byte toTableByte, int layer, String ioData) {
        super(toTableByte, layer);
        // Integer.parseInt throws if ioData has nothing after the first dot or that part is not an
        // integer.
        int output = getLOOPNumberFromIO(ioData);
        _LOOPOutputNumber = output;
        byte[] file = convertIntToLOOPOutput(output);
        setByteOutput(file[0], file[1]);
    }

    public FeedbackLoopOutputBlock(BlockWorkspace manager, byte toTableByte, int layer, String ioData) {
        super(manager, toTableByte, layer);
        int output = getLOOPNumberFromIO(ioData);
        _LOOPOutputNumber = output;
        byte[] file = convertIntToLOOPOutput(output);
        setByteOutput(file[0], file[1]);
    }

    public FeedbackLoopOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
        super(manager, file, additional);
        byte[] output = getByteOutput();
        // Recovers the loop number from the restored byte pair, so it must run after the parent
        // constructor has loaded the table bytes.
        int outputInt = convertLoopOutputToInt(output);
        _LOOPOutputNumber = outputInt;
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] file, byte[] additional) {
        // Uses the loop-specific parent helper rather than createGenericCopyModuleOutputBlock.
        return createGenericLOOPOutputBlock(new FeedbackLoopOutputBlock(blockManager, file, additional),
                blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK;
    }

    @Override
    public int[] getIntOutput() {
        // Returns a fixed -16 as the first element, paired with the cached loop number; the table
        // is not read.
        return new int[]{-16,
                getLOOPOutputNumber()};
    }

    private int getLOOPOutputNumber() {
        return _LOOPOutputNumber;
    }

    @Override
    public String getOutput() {
        return outputBuilder.delete(0, outputBuilder.length()).
                append(CopyModuleBlockModel.LOOP_DOT).
                append(getLOOPOutputNumber()).toString();
    }


    public int getLOOPNumberFromIO(String ioData) {
        // Example: "X.7" splits into ["X", "7"] and yields 7; anything after a second dot is
        // ignored.
        return Integer.parseInt(ioData.split("\\.")[1]);
    }

    public byte[] convertIntToLOOPOutput(int number) {
        byte[] output = new byte[2];
        // 16 marks the pair as a loop output, and convertLoopOutputToInt checks for it.
        output[0] = 16;
        // Example: 5 becomes 5 - 128 = -123; numbers 0 to 127 map onto -128 to -1.
        output[1] = (byte) ((byte) number - 128);
        return output;
    }

    public int convertLoopOutputToInt(byte[] output) {
        byte outputInt = -1;
        if (output[0] == 16) {
            // Example: -123 + 128 = 5, which reverses convertIntToLOOPOutput for stored values
            // -128 to -1.
            outputInt = (byte) (output[1] + 128);
        }
        return outputInt;
    }


}
