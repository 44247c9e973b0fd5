/*
 * Models an L-pattern muting block whose three timer settings, the muting time, the simultaneity
 * time and the sensor release time, are stored as ints inside the table byte stream inherited from
 * MutingBlock. The two value constructors let the superclass set up the block and then write each
 * timer through its setter. The stream constructor writes no timers, so they are whatever the
 * given stream holds at the timer offsets. Each timer getter reads an int back from the same fixed
 * BlockByteOffset position its setter writes to.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public class LMutingBlock extends MutingBlock {
    private static String blockName = "MUTING BLOCK LMUTING";
    public static final short physicalModuleId = 123;
    private static final int physicalInputSize = 25;
    private static int physicalOutputSize = 4;

    /**
     * The timer setters write into the table byte stream, so they are called only after the
     * superclass constructor has run.
     */
    public LMutingBlock(BlockWorkspace blockManager,
                        int tMutingTimerValue,
                        int tSimutaneityTimerValue,
                        int sensorReleaseTime,
                        byte tableTypeId,
                        int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
        this.setSensorReleaseTime(sensorReleaseTime);
    }

    /**
     * Same as the workspace constructor, but no BlockWorkspace is passed on to the superclass.
     */
    public LMutingBlock(int tMutingTimerValue, int tSimutaneityTimerValue, int sensorReleaseTime, byte tableTypeId, int uniqueId) {
        super(tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
        this.setSensorReleaseTime(sensorReleaseTime);
    }

    /**
     * No setter runs here, so the timers keep the bytes already present in tableByteStream at the
     * timer offsets.
     */
    public LMutingBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    /**
     * Builds the copy only from the given streams, not from this instance's fields, and then
     * converts it with the inherited createGenericMutingBlock.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        return createGenericMutingBlock(new LMutingBlock(blockManager, tableByteStream, toolBoxStream), blockManager);
    }

    @Override
    public MutingPattern getMutingBlockType() {
        return MutingPattern.LMUTING;
    }

    @Override
    public boolean setTMuteTimerValue(int value) {
        // Encodes the value most significant byte first and overwrites the bytes at the TMaxMuting
        // offset; the method returns true whatever the value.
        byte[] leBytes = ByteStreamUtils.intToBytesBigEndian(value);
        this.setArrayIntoTableByteStream(BlockByteOffset.TMaxMuting.getOffset(), leBytes);
        return true;
    }

    @Override
    public int getTMuteTimerValue() {
        // Reads from the same offset the setter writes to, so the two must keep using the same
        // BlockByteOffset entry.
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), BlockByteOffset.TMaxMuting.getOffset());
    }

    @Override
    public boolean setTSyncTimerValue(int value) {
        byte[] leBytes = ByteStreamUtils.intToBytesBigEndian(value);
        // Stored at the TSimulataneity offset, separate from the muting timer, so the two timers
        // never share bytes as long as the offsets differ.
        this.setArrayIntoTableByteStream(BlockByteOffset.TSimulataneity.getOffset(), leBytes);
        return true;
    }

    @Override
    public int getTSyncTimerValue() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), BlockByteOffset.TSimulataneity.getOffset());
    }

    @Override
    public boolean setSensorReleaseTime(int value) {
        // Same encoding as the other timers, written at the TSensorRelease offset.
        this.setArrayIntoTableByteStream(BlockByteOffset.TSensorRelease.getOffset(), ByteStreamUtils.intToBytesBigEndian(value));
        return true;
    }

    @Override
    public int getSensorReleaseTime() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(),BlockByteOffset.TSensorRelease.getOffset());
    }

    @Override
    public int getNumInputs() {
        // The logical count of 5 inputs is separate from physicalInputSize (25); the two values
        // are reported by different methods.
        return 5;
    }

    @Override
    public int getNumOutputs() {
        return 2;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.MUTING_BLOCK_LMUTING;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        // The MB1 inputs start at the InputSensor1 offset, and the outputs start at OutputEnable.
        return BlockByteOffset.InputSensor1.getOffset();
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return BlockByteOffset.OutputEnable.getOffset();
    }

}
