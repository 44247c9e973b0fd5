/*
 * Defines the parallel-pattern muting block: module ID 59, physical sizes 25 and 4, seven inputs,
 * two outputs, and two timers kept in the inherited table byte stream. Constructors that take
 * timer values write both after super has built the stream; the stream constructor leaves them as
 * the bytes hold them. cloneBlock passes a stream-built copy to createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public class ParallelMutingBlock extends MutingBlock {
    private static String blockName = "MUTING BLOCK PARALLEL";

    public ParallelMutingBlock(BlockWorkspace blockManager,
                               int tMutingTimerValue,
                               int tSimutaneityTimerValue,
                               byte tableTypeId,
                               int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    public ParallelMutingBlock(int tMutingTimerValue, int tSimutaneityTimerValue, byte tableTypeId, int uniqueId) {
        super(tableTypeId, uniqueId);
        this.setTMuteTimerValue(tMutingTimerValue);
        this.setTSyncTimerValue(tSimutaneityTimerValue);
    }

    /**
     * No timer is written here; the values come from tableByteStream at offsets 23 and 27.
     */
    public ParallelMutingBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    @Override
    public short getPhysicalModuleID() {
        return 59;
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
            new ParallelMutingBlock(blockManager, tableByteStream, toolBoxStream),
            blockManager);
    }

    @Override
    public MutingPattern getMutingBlockType() {
        return MutingPattern.PARALLEL;
    }

    /**
     * The mute timer uses the literal offset 27 and the sync timer uses 23, the same layout as
     * SequentialMutingBlock; the getters read back from the same offsets. Always returns true.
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
     * Writes the sync timer at offset 23, four bytes before the mute timer; change it together
     * with getTSyncTimerValue.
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
     * Seven logical inputs, two more than the cross and L-pattern blocks report.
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
        return SafetyBlockType.MUTING_BLOCK_PARALLEL;
    }
}
