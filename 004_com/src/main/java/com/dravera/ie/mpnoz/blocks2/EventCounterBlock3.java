package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.CounterBuilder;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Base for event counter blocks. The counter value is held as two bytes at table byte positions 3
 * and 4.
 */
public abstract class EventCounterBlock3 extends BaseLogicBlock {

    /**
     * Sentinel returned by getStartCount. When it is seen, createGenericEventCounterBlock leaves
     * the builder's start value unset.
     */
    public static final int NO_START_VALUE = -1;

    /**
     * First of the two counter bytes. The second byte sits at this index plus one.
     */
    private static final byte COUNTER_VALUE_BYTE_INDEX = 3;

    /**
     * 
     * Creates a new event counter block with the given counter value
     * 
     * @param blockManager
     *            The block manager
     * @param x
     *            The X position of the block
     * @param y
     *            The Y position of the block
     * @param counterValue
     *            The counter value
     */
    protected EventCounterBlock3(BlockWorkspace blockManager, byte x, int y, int counterValue) {
        super(blockManager, x, y);
        setCounterValue(counterValue);
    }

    protected EventCounterBlock3(byte x, int y, int counterValue) {
        super(x, y);
        setCounterValue(counterValue);
    }

    /**
     * Unlike the other constructors, this one does not call setCounterValue.
     */
    protected EventCounterBlock3(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }

    /**
     * sets the value of the counter
     * 
     * @param counterValue
     *            The counter value, stored in two bytes
     * @return always true
     */
    protected boolean setCounterValue(int counterValue) {
        // Borrows a two-byte buffer from the pool. Its bytes must be copied out before _isInUse is
        // cleared below.
        ByteArray2Wrapper byteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();
        // Only two bytes are kept, and getCounterValue reads them back unsigned, so only values
        // from 0 to 65535 round-trip unchanged.
        ByteStreamUtils.writeShort(counterValue, byteArray2Wrapper._bytes);

        setCounterValueBytes(byteArray2Wrapper._bytes[0], byteArray2Wrapper._bytes[1]);
        // Returns the buffer to the pool. This must happen only after both bytes have been copied
        // into the table.
        byteArray2Wrapper._isInUse = false;

        return true;
    }

    /**
     * sets the two bytes of the counter value
     */
    protected void setCounterValueBytes(byte val1, byte val2) {
        setTableByteStreamIndex(COUNTER_VALUE_BYTE_INDEX, val1);
        setTableByteStreamIndex(COUNTER_VALUE_BYTE_INDEX + 1, val2);
    }

    /**
     * gets the int value of the current counter value
     * 
     * @return The counter value decoded from its two bytes
     */
    public int getCounterValue() {
        // Decodes the two bytes as unsigned, so the result is always between 0 and 65535 and never
        // negative.
        return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(COUNTER_VALUE_BYTE_INDEX), getTableByteStreamIndex(COUNTER_VALUE_BYTE_INDEX + 1));
    }

    /**
     * gets the int value of the start counter value
     * 
     * @return The int value of the start counter if used otherwise returns -1
     */
    public int getStartCount() {
        // The base class never supplies a start value. Subclasses that have one override this
        // method.
        return NO_START_VALUE;
    }

    /**
     * gets the number of inputs
     * 
     * @return the inherited number of inputs reduced by two
     */
    @Override
    public int getNumInputs() {
        // Reports two fewer inputs than the superclass counts. For example, an inherited count of
        // 4 gives 2.
        return super.getNumInputs() - 2;
    }

    /**
     * Returns reset type of the eventcounter
     * 
     * @return {@link MonitorMode}
     */
    public abstract MonitorMode getResetType();

    /**
     * gets the field friendly safetyblock type
     * 
     * @return the field safetyblock type
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.EVENT_COUNTER;
    }

    /**
     * Converts an event counter into a CounterBlock. A null blockManager falls back to the main
     * program's block manager.
     */
    protected CounterBlock createGenericEventCounterBlock(EventCounterBlock3 eventCounterBlock, BlockWorkspace blockManager) {

        BlockWorkspace usedBlockManager = blockManager;
        if (usedBlockManager == null) {
            usedBlockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        eventCounterBlock.setBlockManager(usedBlockManager);
        CounterBuilder counterBuilder = CounterBlock.createBuilder(eventCounterBlock.getBlockType(), eventCounterBlock.getX(), eventCounterBlock.getY(),
                eventCounterBlock.getResetType(), eventCounterBlock.getCounterValue());
        counterBuilder.blockManager(usedBlockManager);

        // A start value is passed to the builder only when a subclass overrides getStartCount.
        if (eventCounterBlock.getStartCount() != NO_START_VALUE) {
            counterBuilder.withstartValue(eventCounterBlock.getStartCount());
        }

        CounterBlock newBlock = counterBuilder.build();
        // The builder does not receive these, so the unique ID, diagnostic module ID and IO flags
        // are copied onto the built block.
        newBlock.setUniqueId(eventCounterBlock.getUniqueId());
        newBlock.setDiagnosticModuleID(eventCounterBlock.getDiagnosticModuleID());
        newBlock.setIOFlagsToGenericBlock(eventCounterBlock);

        return newBlock;
    }
}
