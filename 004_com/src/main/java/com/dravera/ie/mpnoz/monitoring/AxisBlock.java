/*
 * Keeps a logic block's axis type and its connection table in the table streams it inherits. The
 * axis type sits at byte index 5. Output connections start at index 6 as (block id, channel)
 * pairs, and input pairs follow after getPhysicalOutputSize() further ints. Getters check the
 * channel against getNumOutputs or getNumInputs and return the NO_CONNECTION arrays when it is out
 * of range; setters write without that check. Every constructor builds a Level3ValueAccessor over
 * this block.
 */
package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AxisBlock extends BaseLogicBlock {
    /** System logger. */
    private static final Logger LOG = LoggerFactory.getLogger(AxisBlock.class);
    /**
     * Built in each constructor with this block as its argument, so it is never null once
     * construction has finished.
     */
    protected Level3ValueAccessor l3Solver;
    protected static final byte BYTE_INDEX_ZERO = 0;
    protected static final byte BYTE_INDEX_TWO = 2;
    protected static final byte BYTE_INDEX_FOUR = 4;
    protected static final byte AXIS_TYPE_INDEX = 5;
    protected static final int INT_COUNT_TWO = 2;
    public static final int UNIQUE_ID_SIZE = 2;
    public static final int DIAG_ID_SIZE = 1;
    protected static final int INT_COUNT_ONE = 1;
    protected static final int INT_PAIR_COUNT = 2;
    protected static final int INT_PAIR_WIDTH = 2;
    protected static final int INT_PAIR_LENGTH = 2;
    protected Level3FixValueAccess _l3Manager;

    /**
     * Basic constructor.
     */
    protected AxisBlock(final byte blockType, final int blockId,
            final byte axisType) {
        super(blockType, blockId);
        setAxisType(axisType);
        l3Solver = new Level3ValueAccessor(this);
    }

    /**
     * Can be invoked by subclasses, if used on workspace.
     *
     * @param workspace the new workspace
     * @param blockType the type of the block
     * @param blockId   the block id
     * @param axisType  the axis type
     */
    protected AxisBlock(final BlockWorkspace workspace, final byte blockType,
            final int blockId, final byte axisType) {
        super(workspace, blockType, blockId);
        setAxisType(axisType);
        l3Solver = new Level3ValueAccessor(this);
    }

    /**
     * Constructor should only be used by sub classes.
     *
     * @param workspace  the new workspace
     * @param buffer     the workspace buffer.
     * @param parameters the parameters array.
     */
    protected AxisBlock(final BlockWorkspace workspace, final byte[] buffer,
            final byte[] parameters) {
        // Does not call setAxisType, so getAxisType returns whatever byte index 5 holds once the
        // parent constructor has run.
        super(workspace, buffer, parameters);
        l3Solver = new Level3ValueAccessor(this);
    }

    /**
     * Stores the axis type in the table byte stream.
     *
     * @param axisType the axis type
     */
    public void setAxisType(final byte axisType) {
        // Byte index 5 lies just below the connection pairs at index 6 onward, so the two never
        // overlap in the byte stream.
        setTableByteStreamIndex(AXIS_TYPE_INDEX, axisType);
    }

    /**
     * Reads the axis type from the table byte stream.
     *
     * @return the axisType
     */
    public byte getAxisType() {
        return getTableByteStreamIndex(AXIS_TYPE_INDEX);
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    @Override
    public int[] getIntOutput(final byte channel) {
        int[] result;
        // Pair for channel c sits at ints 6 + 2c and 7 + 2c; for example, channel 1 reads ints 8
        // and 9.
        final int offset = 6;
        if ((channel >= 0) && (channel < getNumOutputs())) {
            result = new int[2];
            result[0] = getTableIntStreamIndex(offset + (channel * 2));
            result[1] = getTableIntStreamIndex((offset + (channel * 2)) + 1);
        } else {
            result = NO_CONNECTION_INTS;
        }
        return result;
    }

    @Override
    public boolean setIntOutput(final byte channel,
            final int targetBlockId, final int targetChannel) {
        // No range check is done here, so the caller must pass a channel below getNumOutputs or it
        // writes over other table entries.
        final int offset = 6;
        setTableIntStreamIndex(offset + (channel * 2), targetBlockId);
        setTableIntStreamIndex((offset + (channel * 2)) + 1, targetChannel);
        return true;
    }

    @Override
    public int[] getIntInput(final byte channel) {
        int[] result;
        final int numInputs = getNumInputs();
        if ((channel >= 0) && (channel < numInputs)) {
            // Inputs follow the output region; if getPhysicalOutputSize() were 4, input channel 0
            // would read ints 10 and 11.
            final int offset = 6 + getPhysicalOutputSize();
            result = new int[2];
            result[0] = getTableIntStreamIndex(offset + (channel * 2));
            result[1] = getTableIntStreamIndex((offset + (channel * 2)) + 1);
        } else {
            result = NO_CONNECTION_INTS;
        }
        return result;
    }

    @Override
    public boolean setIntInput(final int channel, final int blockId,
            final int blockChannel) {
        // The channel must be in range, because unlike getIntInput nothing here checks it.
        final int offset = 6 + getPhysicalOutputSize();
        setTableIntStreamIndex(offset + (channel * 2), blockId);
        setTableIntStreamIndex((offset + (channel * 2)) + 1, blockChannel);
        return true;
    }

    @Override
    public boolean setByteOutput(final byte channel, final byte type,
            final byte trioId) {
        final int offset = 6;
        // Stores the type at byte 6 + 2c and the trio id at the byte after it, the same layout
        // getByteOutput reads back.
        setTableByteStreamIndex(offset + (channel * 2), type);
        setTableByteStreamIndex((offset + (channel * 2)) + 1, trioId);
        return true;
    }

    @Override
    public byte[] getByteOutput(final byte phyChannel) {
        byte[] result;
        final int offset = 6;
        // Channel 0 returns bytes 6 and 7; a negative channel or one at or above getNumOutputs
        // returns NO_CONNECTION_BYTES.
        if ((phyChannel >= 0) && (phyChannel < getNumOutputs())) {
            result = new byte[2];
            result[0] = getTableByteStreamIndex(offset + (phyChannel * 2));
            result[1] = getTableByteStreamIndex((offset + (phyChannel * 2)) + 1);
        } else {
            result = NO_CONNECTION_BYTES;
        }
        return result;
    }
}
