/*
 * Defines the cross-pattern muting block. It reports fixed module, size and count values and
 * stores its two timers through ByteStreamUtils inside the inherited table byte stream.
 * Constructors that take timer values write them after the superclass has built the stream; the
 * stream constructor keeps whatever the bytes already hold. cloneBlock builds an instance from
 * streams and hands it to the inherited createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public  class CrossMutingBlock extends MutingBlock {
    private static String blockName = "MUTING BLOCK CROSS";


    public CrossMutingBlock(
        BlockWorkspace blockManager,
        int tMutingTimerValue,
        int tSimutaneityTimerValue,
        byte tableTypeId,
        int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    public CrossMutingBlock(int tMutingTimerValue, int tSimutaneityTimerValue, byte tableTypeId, int uniqueId) {
        super(tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    /**
     * No timer is written here; the getters read whatever the supplied tableByteStream holds at
     * offsets 19 and 23.
     */
    public CrossMutingBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    @Override
    public short getPhysicalModuleID() {
        return 58;
    }

    @Override
    public int getPhysicalInputSize() {
        return 21;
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
            new CrossMutingBlock(blockManager, tableByteStream, toolBoxStream),
            blockManager);
    }

    @Override
    public MutingPattern getMutingBlockType() {
        return MutingPattern.CROSS;
    }

    /**
     * The mute timer uses the literal offset 23, not a BlockByteOffset entry, so reordering the
     * enum does not move it; getTMuteTimerValue reads back from the same offset. Always returns
     * true.
     */
    @Override
    public boolean setTMuteTimerValue(int value) {
        this.setArrayIntoTableByteStream(23, ByteStreamUtils.intToBytesBigEndian(value));
        return true;
    }

    @Override
    public int getTMuteTimerValue() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), 23);
    }

    /**
     * The sync timer uses offset 19, four bytes before the mute timer; keep this literal in step
     * with the one in getTSyncTimerValue.
     */
    @Override
    public boolean setTSyncTimerValue(int value) {
        this.setArrayIntoTableByteStream(19, ByteStreamUtils.intToBytesBigEndian(value));
        return true;
    }

    @Override
    public int getTSyncTimerValue() {
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), 19);
    }

    /**
     * Five logical inputs, counted separately from the 21 returned as the physical input size.
     */
    @Override
    public int getNumInputs() {
        return 5;
    }

    @Override
    public int getNumOutputs() {
        return 2;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.MUTING_BLOCK_CROSS;
    }
}
