/*
 * Timer-based IO block with the reverse of the input-first layout. Outputs start at table stream
 * slot 1, and inputs follow at slot 1 plus the output count, in both the byte and int streams.
 * Reads return the connection-flag high byte and the stored number, or NO_CONNECTION values for
 * out-of-range indexes. Writes store only the number, at fixed slots: outputs from 1 and inputs
 * from 2.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.program.blocks.timer.AbstractTimerBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

/**
 * This class implements the internal block representation of Output-First IO blocks
 */
public abstract class OutputFirstIOBlock extends AbstractTimerBlock {

    protected OutputFirstIOBlock(final BlockWorkspace blockManager, final byte physicalModuleIndex, final int x, final int y) {
        super(blockManager, physicalModuleIndex, x, y);
    }

    protected OutputFirstIOBlock(final byte physicalModuleIndex, final int x, final int y) {
        super(physicalModuleIndex, x, y);
    }

    protected OutputFirstIOBlock(final BlockWorkspace blockManager, final byte[] tablebytestream, final byte[] tableintstream) {
        super(blockManager, tablebytestream, tableintstream);
    }

    /**
     * Ignores inputIndex and always writes slot 2, which the getters read as the first input only
     * when the block has one output.
     */
    public void setByteInput(final byte inputIndex, final byte connectionId) {
        setTableByteStreamIndex(2, connectionId);
    }

    public void setIntInput(final int inputIndex, final int connectionId) {
        setTableIntStreamIndex(2, connectionId);
    }

    /**
     * Ignores outputIndex and always writes slot 1, the first output.
     */
    public void setByteOutput(final byte outputIndex, final byte connectionId) {
        setTableByteStreamIndex(1, connectionId);
    }

    public void setIntOutput(final int outputIndex, final int connectionId) {
        setTableIntStreamIndex(1, connectionId);
    }

    @Override
    public byte[] getByteOutput(final byte outputIndex) {
        final int numOutputs = getNumOutputs();
        final byte[] data = new byte[2]; // first hichbyte of connection status, second outputnumber
        if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
            // A stored 0 counts as unconnected for the flag. For example, output 0 reads slot 1.
            final byte connected = getTableByteStreamIndex(1 + outputIndex);
            data[0] = getHighByteForOutputFlagConnection(outputIndex, connected != 0x00);
            data[1] = connected;
            return data;
        }
        // A negative or too-large index gets the shared no-connection value instead of an error.
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntOutput(final byte outputIndex) {
        final int numOutputs = getNumOutputs();
        final int[] data = new int[2];
        if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
            final int connected = getTableIntStreamIndex(1 + outputIndex);
            data[0] = getHighByteForOutputFlagConnection(outputIndex, connected != 0x00);
            data[1] = connected;
            return data;
        }
        return NO_CONNECTION_INTS;
    }

    @Override
    public byte[] getByteInput(final byte inputIndex) {
        final int numInputs = getNumInputs();
        // Inputs follow the outputs. With one output, input 0 reads slot 2; with two outputs, it
        // reads slot 3.
        final int outputStartIndex = getNumOutputs();
        if ((inputIndex >= 0) && (inputIndex < numInputs)) {
            final byte connected = getTableByteStreamIndex(1 + outputStartIndex + inputIndex);
            return new byte[]{getHighByteForInputFlagConnection(inputIndex, connected != 0x00), connected};
        }
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntInput(final byte inputIndex) {
        final int numInputs = getNumInputs();
        final int outputStartIndex = getNumOutputs();
        if ((inputIndex >= 0) && (inputIndex < numInputs)) {
            final int connected = getTableIntStreamIndex(1 + outputStartIndex + inputIndex);
            return new int[]{getHighByteForInputFlagConnection(inputIndex, connected != 0x00), connected};
        }
        return NO_CONNECTION_INTS;
    }

    @Override
    public boolean setByteOutput(final byte outputIndex, final byte highByte, final byte outputNumber) {
        // highByte is ignored
        final int outputIndexOnUI = 1 + outputIndex;
        // highByte is not stored. The flag is rebuilt from the stored number each time the output
        // is read.
        setTableByteStreamIndex(outputIndexOnUI, outputNumber);
        return true;
    }

    @Override
    public boolean setIntOutput(final byte outputIndex, final int highByte, final int outputNumber) {
        setTableIntStreamIndex(1 + outputIndex, outputNumber);
        return true;
    }

    @Override
    public boolean setByteInput(final byte inputIndex, final byte highByte, final byte inputNumber) {
        // Input slots start at a fixed 2, whatever getNumOutputs returns. For example, input 1
        // goes to slot 3.
        final int inputIndexOnUI = 2 + inputIndex;
        setTableByteStreamIndex(inputIndexOnUI, inputNumber);
        return true;
    }

    public boolean setIntInput(final byte inputIndex, final int highByte, final int inputNumber) {
        // Same slot rule as setByteInput, applied to the int stream, and it takes a byte index.
        final int inputIndexOnUI = 2 + inputIndex;
        setTableIntStreamIndex(inputIndexOnUI, inputNumber);
        return true;
    }
}
