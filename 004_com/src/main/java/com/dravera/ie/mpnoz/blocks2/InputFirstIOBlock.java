/*
 * Timer-based IO block whose table streams put inputs first. Inputs start at slot 1, and outputs
 * follow at slot 1 plus the input count, in both the byte and int streams; slot 0 is never written
 * here. Getters return a pair of a connection-flag high byte and the stored connection number, and
 * the list getters collect one pair per input or output. Setters store only the connection number.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.program.blocks.timer.AbstractTimerBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the internal block representation of Input-First IO blocks
 */
public abstract class InputFirstIOBlock extends AbstractTimerBlock implements SafetyNetBlockMarker {

    protected InputFirstIOBlock(final BlockWorkspace blockManager, final byte physicalModuleIndex, final int x,
                                final int y) {
        super(blockManager, physicalModuleIndex, x, y);
    }

    protected InputFirstIOBlock(final byte physicalModuleIndex, final int x, final int y) {
        super(physicalModuleIndex, x, y);
    }

    protected InputFirstIOBlock(final BlockWorkspace blockManager, final byte[] tablebytestream,
                                final byte[] tableintstream) {
        super(blockManager, tablebytestream, tableintstream);
    }

    @Override
    public List<byte[]> getByteInputs() {
        // One pair per input, in index order, with the count taken from getNumInputs.
        final List<byte[]> theList = new ArrayList<>();
        final int numInputs = getNumInputs();
        for (byte i = 0; i < numInputs; i++) {
            theList.add(getByteInput(i));
        }
        return theList;
    }

    /**
     * Ignores inputIndex and always writes slot 1, the first input.
     */
    public void setByteInput(final byte inputIndex, final byte connectionId) {
        setTableByteStreamIndex(1, connectionId);
    }

    public void setIntInput(final int inputIndex, final int connectionId) {
        setTableIntStreamIndex(1, connectionId);
    }

    /**
     * Ignores inputIndex and always writes slot 2, which the getters read as the first output only
     * when the block has one input.
     */
    public void setByteOutput(final byte inputIndex, final byte connectionId) {
        setTableByteStreamIndex(2, connectionId);
    }

    public void setIntOutput(final int inputIndex, final int connectionId) {
        setTableIntStreamIndex(2, connectionId);
    }

    @Override
    public List<byte[]> getByteOutputs() {
        final List<byte[]> theList = new ArrayList<>();
        final int numOutputs = getNumOutputs();
        for (byte i = 0; i < numOutputs; i++) {
            theList.add(getByteOutput(i));
        }
        return theList;
    }

    @Override
    public byte[] getByteInput(final byte inputIndex) {
        final int numInputs = getNumInputs();
        if ((inputIndex >= 0) && (inputIndex < numInputs)) {
            // A stored 0 counts as unconnected when the high-byte flag is computed. For example,
            // input 0 reads slot 1.
            final byte connected = getTableByteStreamIndex(1 + inputIndex);
            return new byte[]{getHighByteForInputFlagConnection(inputIndex, connected != 0x00), connected};
        }

        // A negative or too-large index gets the shared no-connection value instead of an error.
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntInput(final byte inputIndex) {
        final int numInputs = getNumInputs();
        if ((inputIndex >= 0) && (inputIndex < numInputs)) {
            final int connected = getTableIntStreamIndex(1 + inputIndex);
            return new int[]{getHighByteForInputFlagConnection(inputIndex, connected != 0x00), connected};
        }

        return NO_CONNECTION_INTS;
    }

    @Override
    public byte[] getByteOutput(final byte outputIndex) {
        final int numInputs = getNumInputs();
        final int numOutputs = getNumOutputs();
        final byte[] data = new byte[2]; // first hichbyte of connection status, second outputnumber
        if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
            // Outputs sit after the inputs. With one input, output 0 reads slot 2 and output 1
            // reads slot 3.
            final byte connected = getTableByteStreamIndex(1 + numInputs + outputIndex);
            data[0] = getHighByteForOutputFlagConnection(outputIndex, connected != 0x00);
            data[1] = connected;
            return data;
        }

        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntOutput(final byte outputIndex) {
        final int numInputs = getNumInputs();
        final int numOutputs = getNumOutputs();
        final int[] data = new int[2];
        if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
            final int connected = getTableIntStreamIndex(1 + numInputs + outputIndex);
            data[0] = getHighByteForOutputFlagConnection(outputIndex, connected != 0x00);
            data[1] = connected;
            return data;
        }

        return NO_CONNECTION_INTS;
    }

    @Override
    public boolean setByteInput(final byte inputIndex, final byte highByte, final byte inputNumber) {
        // highByte is ignored
        final int inputIndexOnUI = 1 + inputIndex;
        // highByte is not stored. The flag is recomputed from the stored number each time the
        // input is read.
        setTableByteStreamIndex(inputIndexOnUI, inputNumber);
        return true;
    }

    @Override
    public boolean setIntInput(final int inputIndex, final int highByte, final int inputNumber) {
        setTableIntStreamIndex(1 + inputIndex, inputNumber);
        return true;
    }

    @Override
    public boolean setByteOutput(final byte outputIndex, final byte highByte, final byte outputNumber) {
        // highByte is ignored
        final int outputIndexOnUI = 2 + outputIndex;
        // Output slots here start at a fixed 2, whatever getNumInputs returns. For example, output
        // 1 is written to slot 3.
        setTableByteStreamIndex(outputIndexOnUI, outputNumber);
        return true;
    }

    @Override
    public boolean setIntOutput(final byte outputIndex, final int highByte, final int outputNumber) {
        setTableIntStreamIndex(2 + outputIndex, outputNumber);
        return true;
    }
}
