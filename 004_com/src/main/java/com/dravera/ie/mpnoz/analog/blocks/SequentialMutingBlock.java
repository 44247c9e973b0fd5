/*
 * Defines the sequential-pattern muting block: module ID 60, physical sizes 25 and 4, seven
 * inputs, two outputs, and two timers stored in the inherited table byte stream. Constructors that
 * take timer values write both after super has created the stream; the stream constructor leaves
 * the values already in the bytes. cloneBlock builds a copy from streams and converts it through
 * createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public  class SequentialMutingBlock extends MutingBlock {
    private static String blockName = "MUTING BLOCK SERIAL";

    public SequentialMutingBlock(BlockWorkspace blockManager,
                                 int tMutingTimerValue,
                                 int tSimutaneityTimerValue,
                                 byte tableTypeId,
                                 int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    public SequentialMutingBlock(int tMutingTimerValue, int tSimutaneityTimerValue, byte tableTypeId, int uniqueId) {
        super(tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    /**
     * No timer is written here; the getters read whatever tableByteStream holds at offsets 23 and
     * 27.
     */
    public SequentialMutingBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    @Override
    public short getPhysicalModuleID() {
        return 60;
    }

    @Override
    public int getPhysicalInputSize() {
        return 25;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 4;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        return createGenericMutingBlock(
            new SequentialMutingBlock(blockManager, tableByteStream, toolBoxStream),
            blockManager);
    }

    @Override
    public MutingPattern getMutingBlockType() {
        return MutingPattern.SEQUENTIAL;
    }

    /**
     * The mute timer uses the literal offset 27, the same as ParallelMutingBlock;
     * getTMuteTimerValue reads back from that offset. Always returns true.
     */
    @Override
    public boolean setTMuteTimerValue(int value) {
        this.setArrayIntoTableByteStream(27, ByteStreamUtils.intToBytesBigEndian(value));
        return true;
    }

    @Override
    public int getTMuteTimerValue() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), 27);
    }

    /**
     * Writes the sync timer at offset 23, directly before the mute timer slot.
     */
    @Override
    public boolean setTSyncTimerValue(int value) {
        this.setArrayIntoTableByteStream(23, ByteStreamUtils.intToBytesBigEndian(value));
        return true;
    }

    @Override
    public int getTSyncTimerValue() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), 23);
    }

    /**
     * Seven logical inputs, while the physical input size is 25.
     */
    @Override
    public int getNumInputs() {
        return 7;
    }

    @Override
    public int getNumOutputs() {
        return 2;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.MUTING_BLOCK_SEQUENTIAL;
    }
}
