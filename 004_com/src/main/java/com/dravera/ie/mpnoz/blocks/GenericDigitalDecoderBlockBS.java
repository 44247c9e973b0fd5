/*
 * Holds a decoder block in its bytestream form, where every setting sits at a fixed
 * DecoderTableOffset index in a byte stream and a parallel int stream. Connector n's two-value
 * pair sits at OUTPUT_0 or INPUT_0 plus 2n and the next index. The setters write there directly,
 * while the getters first bound n by getNumOutputs() or getNumInputs(). The output-enable mask is
 * packed into one config byte, and the input-set flag is stored as 0 or 1.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.analog.blocks.DigitalDecoderBlock2;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class GenericDigitalDecoderBlockBS extends DigitalDecoderBlock2 {

    public static final short PHYSICAL_MODULE_ID = 231;
    private static final int PHYSICAL_INPUT_SIZE = 10;
    private static final int PHYSICAL_OUTPUT_SIZE = 16;

    public GenericDigitalDecoderBlockBS(BlockWorkspace workspace, byte blockType, int xPos) {
        super(workspace, blockType, xPos);

    }

    public GenericDigitalDecoderBlockBS(byte blockType, int xPos) {

        super(blockType, xPos);
    }

    public GenericDigitalDecoderBlockBS(BlockWorkspace workspace, byte[] tableByteStream, byte[] tableIntStream) {
        super(workspace, tableByteStream, tableIntStream);

    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream, byte[] tableIntStream) {
        // Builds a fresh block over the given streams and passes it, with the workspace, to the
        // inherited createGenericDigitalDecoderBlock; that call's result is what callers receive.
        return createGenericDigitalDecoderBlock(new GenericDigitalDecoderBlockBS(workspace, tableByteStream, tableIntStream), workspace);
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public void setOutputsEnabledConfig(BitSet bitSet) {
        // An empty BitSet gives an empty toLongArray(), so reading bt[0] would throw, and this
        // branch writes 0 instead. Otherwise the low 64 bits go through checkedCast, which throws
        // IllegalArgumentException if any bit at index 8 or higher is set. Example: outputs 0 and
        // 2 give 1 + 4 = 5.
        if (bitSet.cardinality() > 0) {
            long[] bt = bitSet.toLongArray();
            setTableByteStreamIndex(DecoderTableOffset.CONFIG_OUTPUT_ENABLE.getOffset(), UnsignedBytes.checkedCast(bt[0]));
        } else {
            setTableByteStreamIndex(DecoderTableOffset.CONFIG_OUTPUT_ENABLE.getOffset(), (byte) 0);
        }
    }

    @Override
    public void setInputSetConfig(boolean sdiEnabled) {
        setTableByteStreamIndex(DecoderTableOffset.CONFIG_INPUT_SET.getOffset(), sdiEnabled ? (byte) 1 : (byte) 0);
    }

    @Override
    protected BitSet getOutputsEnabledConfig() {
        // Wrapping with an offset and length 1 sets the position to the config index and the limit
        // one past it, so BitSet.valueOf reads exactly that byte. A stored 5 comes back as bits
        // {0, 2}, the inverse of setOutputsEnabledConfig.
        ByteBuffer bb = ByteBuffer.wrap(getTableByteStream(), DecoderTableOffset.CONFIG_OUTPUT_ENABLE.getOffset(), 1);
        return BitSet.valueOf(bb);
    }

    @Override
    protected boolean getInputSetConfig() {
        // Only the exact value 1, which setInputSetConfig writes for true, counts as enabled; any
        // other stored byte reads as false.
        return UnsignedBytes.toInt(getTableByteStreamIndex(DecoderTableOffset.CONFIG_INPUT_SET.getOffset())) == 1;

    }

    @Override
    public boolean is_mB0Block() {
        return true;
    }

    @Override
    public boolean setByteInput(byte connectorNumber, byte data1, byte data2) {
        // Checked only when the JVM runs with assertions enabled: the pair 0xD0 followed by 0 must
        // not be written as an input.
        assert !(data2 == 0 && data1 == (byte) 0xD0);
        // No range check is made here; connector 1 writes indices 19 + 2 = 21 and 22, the INPUT_1
        // slot.
        setTableByteStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (connectorNumber * 2), data1);
        setTableByteStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (connectorNumber * 2) + 1, data2);
        return true;
    }

    @Override
    public boolean setIntInput(int input, int value1, int value2) {
        setTableIntStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (input * 2), value1);
        setTableIntStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (input * 2) + 1, value2);
        return true;
    }

    @Override
    public boolean setByteOutput(byte connectorNumber, byte data1, byte data2) {
        setTableByteStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2), data1);
        setTableByteStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2) + 1, data2);
        return true;
    }

    @Override
    public boolean setIntOutput(byte output, int value1, int value2) {
        setTableIntStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (output * 2), value1);
        setTableIntStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (output * 2) + 1, value2);
        return true;
    }

    @Override
    public byte[] getByteOutput(byte connectorNumber) {
        byte[] term = new byte[2];
        int numoutputs = getNumOutputs();
        if (connectorNumber >= 0 && connectorNumber < numoutputs) {
            // Output 2 reads indices 3 + 4 = 7 and 8, the OUTPUT_2 slot.
            term[0] = getTableByteStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2));
            term[1] = getTableByteStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2) + 1);
        } else {
            // Out of range returns NO_CONNECTION_BYTES itself, not a new array.
            term = NO_CONNECTION_BYTES;
        }
        return term;
    }

    @Override
    public int[] getIntOutput(byte output) {
        int[] term = new int[2];
        int numOutputs = getNumOutputs();
        if (output >= 0 && output < numOutputs) {
            term[0] = getTableIntStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (output * 2));
            term[1] = getTableIntStreamIndex(DecoderTableOffset.OUTPUT_0.getOffset() + (output * 2) + 1);
        } else {
            // Unlike the other getters, an out-of-range output yields a new array holding -16 and
            // -1 rather than a shared constant.
            term[0] = -16;
            term[1] = -1;
        }
        return term;

    }

    @Override
    public byte[] getByteInput(byte connectorNumber) {
        byte[] term = new byte[2];
        int numInputs = getNumInputs();
        if (connectorNumber >= 0 && connectorNumber < numInputs) {
            term[0] = getTableByteStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (connectorNumber * 2));
            term[1] = getTableByteStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (connectorNumber * 2) + 1);
        } else {
            // Connectors at or past getNumInputs() land here, so they read as no connection even
            // if the stream holds data at their indices.
            term = NO_CONNECTION_BYTES;
        }
        return term;
    }

    @Override
    public int[] getIntInput(byte intInput) {
        int[] term = new int[2];
        int numInputs = getNumInputs();
        if (intInput >= 0 && intInput < numInputs) {
            term[0] = getTableIntStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (intInput * 2));
            term[1] = getTableIntStreamIndex(DecoderTableOffset.INPUT_0.getOffset() + (intInput * 2) + 1);
        } else {
            // Out of range returns NO_CONNECTION_INTS itself, not a new array.
            term = NO_CONNECTION_INTS;
        }
        return term;
    }
}
