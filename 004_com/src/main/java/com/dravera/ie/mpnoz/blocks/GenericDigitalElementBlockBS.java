/*
 * Holds the generic digital block in bytestream form, with all its values at fixed
 * ElementTableOffset indices in a byte stream and a parallel int stream. These values are the
 * module ID, the error-output config, the input-enable mask, and the pairs of three outputs, an
 * error output and eight inputs. Connector n's pair sits at OUTPUT_0 or INPUT_0 plus 2n and the
 * next index; setters write there unchecked, while getters bound n. cloneBlock rebuilds a
 * bytestream block from the streams, then converts it through createGenericDigitalElementBlock
 * into a GenericDigitalBlock.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class GenericDigitalElementBlockBS extends AbstractDigitalCoderBlock {

    public final static short MODULE_ID = 0xe6;
    private static final int INPUT_SIZE = 18;

    public GenericDigitalElementBlockBS(BlockWorkspace workspace, byte type, int configuredInputs) {
        super(workspace, type, configuredInputs);
        // An empty mask is stored as a 0 byte, so every input starts disabled; the constructor
        // without a workspace leaves that byte untouched.
        setInputsEnabledConfig(new BitSet(8));
    }

    public GenericDigitalElementBlockBS(byte type, int configuredInputs) {
        super(type, configuredInputs);
    }

    public GenericDigitalElementBlockBS(BlockWorkspace workspace, byte[] tableByteStream, byte[] tableIntStream) {
        super(workspace, tableByteStream, tableIntStream);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream, byte[] tableIntStream) {
        // The block returned is the GenericDigitalBlock built from the new bytestream block, not
        // the bytestream block itself.
        return createGenericDigitalElementBlock(new GenericDigitalElementBlockBS(workspace, tableByteStream, tableIntStream), workspace);
    }

    /**
     * @param genericBlockBS {@code GenericDigitalElementBlockBS} to create a new {@code GenericDigitalBlock} with.
     * @param workspace      target blockManager (workspace).
     * @return a genericDigitalBlock from a genericDigitalElementBlockBS.
     */
    protected GenericDigitalBlock createGenericDigitalElementBlock(GenericDigitalElementBlockBS genericBlockBS, BlockWorkspace workspace) {
        BlockWorkspace targetWorkspace = workspace;
        if (targetWorkspace == null) {
            // No workspace given: take the one of the main program from the middleware.
            targetWorkspace = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        // The bytestream block and the builder get the same target workspace, so the converted
        // block belongs where its source was attached.
        genericBlockBS.setBlockManager(targetWorkspace);
        GenericDigitalBlock resultBlock;
        GenericDigitalBlockBuilder builder = GenericDigitalBlock.newBuilder(genericBlockBS.getBlockType(), genericBlockBS.getX(), genericBlockBS.getY());

        builder.blockManager(targetWorkspace);
        builder.withInputsEnabled(genericBlockBS.getInputsEnabledConfig());
        // Only a stored value of exactly 1 turns the error output on; 0, or 2, say, leave it off.
        builder.withErrorOutput(genericBlockBS.getErrorOutputConfig() == 1);

        // build() runs the GenericDigitalBlock constructor, which calls setDefaultIOData(). The IO
        // flags from the bytestream block are applied only after that, so the defaults do not
        // replace them.
        resultBlock = builder.build();

        //set IO-Flags
        resultBlock.setIOFlagsToGenericBlock(genericBlockBS);
        return resultBlock;
    }

    @Override
    public int getPhysicalInputSize() {
        return INPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID() {
        return MODULE_ID;
    }

    @Override
    public boolean is_mB0Block() {
        return true;
    }

    @Override
    public void setErrorOutputConfig(byte errorConfig) {
        setTableByteStreamIndex(ElementTableOffset.CONFIG_ERROR_OUTPUT.getOffset(), errorConfig);
    }

    public int getErrorOutputConfig() {
        // The byte is read as unsigned, so a stored 0xFF gives 255 rather than -1.
        return UnsignedBytes.toInt(getTableByteStreamIndex(ElementTableOffset.CONFIG_ERROR_OUTPUT.getOffset()));
    }

    @Override
    public void setInputsEnabledConfig(BitSet inputsEnabledConfig) {
        // An empty mask has no long to read, so 0 is written directly. Otherwise checkedCast
        // throws IllegalArgumentException when an input index of 8 or more is set. Example: inputs
        // 0, 1 and 4 give 1 + 2 + 16 = 19.
        if (inputsEnabledConfig.cardinality() > 0) {
            long[] bt = inputsEnabledConfig.toLongArray();
            setTableByteStreamIndex(ElementTableOffset.CONFIG_INPUT_ENABLE.getOffset(), UnsignedBytes.checkedCast(bt[0]));
        } else {
            setTableByteStreamIndex(ElementTableOffset.CONFIG_INPUT_ENABLE.getOffset(), (byte) 0);
        }
    }

    public BitSet getInputsEnabledConfig() {
        // The wrap limits the buffer to the single config byte, so a stored 19 comes back as bits
        // {0, 1, 4}, matching setInputsEnabledConfig.
        ByteBuffer bb = ByteBuffer.wrap(getTableByteStream(), ElementTableOffset.CONFIG_INPUT_ENABLE.getOffset(), 1);
        return BitSet.valueOf(bb);
    }

    @Override
    public boolean setByteInput(byte connectorNumber, byte data1, byte data2) {
        // Enforced only with JVM assertions on: the pair 0xD0 followed by 0 may not be written as
        // an input.
        assert !(data2 == 0 && data1 == (byte) 0xD0);
        // Input 3 writes indices 11 + 6 = 17 and 18, the INPUT_3 slot; no range check is done.
        setTableByteStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (connectorNumber * 2), data1);
        setTableByteStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (connectorNumber * 2) + 1, data2);
        return true;
    }

    @Override
    public boolean setIntInput(int input, int value1, int value2) {
        setTableIntStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (input * 2), value1);
        setTableIntStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (input * 2) + 1, value2);
        return true;
    }

    @Override
    public boolean setByteOutput(byte connectorNumber, byte data1, byte data2) {
        // Output 3 lands at 3 + 6 = 9, the OUTPUT_ERROR slot, so the error output is addressed as
        // the fourth output connector.
        setTableByteStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2), data1);
        setTableByteStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2) + 1, data2);
        return true;
    }

    @Override
    public boolean setIntOutput(byte output, int value1, int value2) {
        setTableIntStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (output * 2), value1);
        setTableIntStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (output * 2) + 1, value2);
        return true;
    }

    @Override
    public byte[] getByteOutput(byte connectorNumber) {
        byte[] term = new byte[2];
        int numoutputs = getNumOutputs();
        // A connector outside 0 to getNumOutputs() - 1 returns the array NO_CONNECTION_BYTES itself. Callers must
        // not write into that result.
        if (connectorNumber >= 0 && connectorNumber < numoutputs) {
            term[0] = getTableByteStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2));
            term[1] = getTableByteStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (connectorNumber * 2) + 1);
        } else {
            term = NO_CONNECTION_BYTES;
        }
        return term;
    }

    @Override
    public int[] getIntOutput(byte output) {
        int[] term = new int[2];
        int numOutputs = getNumOutputs();
        if (output >= 0 && output < numOutputs) {
            term[0] = getTableIntStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (output * 2));
            term[1] = getTableIntStreamIndex(ElementTableOffset.OUTPUT_0.getOffset() + (output * 2) + 1);
        } else {
            // An out-of-range output gets a new array holding -16 and -1, not a shared constant as
            // the input getters return.
            term[0] = -16;
            term[1] = -1;
        }
        return term;

    }

    @Override
    public byte[] getByteInput(byte connectorNumber) {
        byte[] term = new byte[2];
        int numInputs = getNumInputs();
        // Inputs at or beyond getNumInputs() read as no connection even if the stream has data at
        // their indices.
        if (connectorNumber >= 0 && connectorNumber < numInputs) {
            term[0] = getTableByteStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (connectorNumber * 2));
            term[1] = getTableByteStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (connectorNumber * 2) + 1);
        } else {
            // Out of range returns NO_CONNECTION_BYTES itself, not a new array.
            term = NO_CONNECTION_BYTES;
        }
        return term;
    }

    @Override
    public int[] getIntInput(byte intInput) {
        int numInputs = getNumInputs();
        int[] term = new int[2];
        if (intInput >= 0 && intInput < numInputs) {
            term[0] = getTableIntStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (intInput * 2));
            term[1] = getTableIntStreamIndex(ElementTableOffset.INPUT_0.getOffset() + (intInput * 2) + 1);
        } else {
            // Out of range returns NO_CONNECTION_INTS itself, not a new array.
            term = NO_CONNECTION_INTS;
        }
        return term;
    }

    /**
     * The input number is ignored, so even an out-of-range input reports SAFE_ONLY.
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte input) {
        //GenericDigitalBlock always uses safe inputs.
        return ConnectionType2.SAFE_ONLY;
    }
}
