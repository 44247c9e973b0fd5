/*
 * Models a muting block of the LMUTING pattern whose settings live in a table byte stream laid out
 * by FieldOffset. The three timers are written as converted ints at fixed offsets and read back
 * with ByteStreamUtils. Inputs are two-byte slots starting at InputSensor1, so input index i sits
 * at offset 5 + 2i. Byte and int accessors go through the parent's byte and int table streams.
 * Muting-active state is read and cleared through the output slot at mutingOutputIndex.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.blocks2.MutingBlockBase;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public class MutingBlockLMuting extends MutingBlockBase
{

    private static short PHYSICAL_MODULE_ID = 232;

    private static int PHYSICAL_INPUT_SIZE = 22;
    private static int PHYSICAL_OUTPUT_SIZE = 4;

    private static String INTERNAL_BLOCK_NAME = "MUTING BLOCK LMUTING MB0";

    /**
     * Writes the three timers into the table stream through the setters below, which run only
     * after the parent constructor has returned.
     */
    public MutingBlockLMuting(BlockWorkspace blockWorkspace, int tMuteTimer, int tSyncTimer, int sensorRelease, byte moduleIdentifier, int inputPort)
    {
        super(blockWorkspace, moduleIdentifier, inputPort);

        this.setTMuteTimerValue(tMuteTimer);
        this.setTSyncTimerValue(tSyncTimer);
        this.setSensorReleaseTime(sensorRelease);
    }

    public MutingBlockLMuting(int tMuteTimer, int tSyncTimer, int sensorRelease, byte moduleIdentifier, int inputPort)
    {
        super(moduleIdentifier, inputPort);

        this.setTMuteTimerValue(tMuteTimer);
        this.setTSyncTimerValue(tSyncTimer);
        this.setSensorReleaseTime(sensorRelease);

    }

    /**
     * Takes every field, the timers included, from the given streams; no setter runs on this path.
     */
    public MutingBlockLMuting(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(blockWorkspace, tableByteStream, indexByteStream);

    }

    @Override
    public short getPhysicalModuleID()
    {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public String getInternalBlockName()
    {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {

        return createGenericMutingBlock(new MutingBlockLMuting(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

    @Override
    public MutingPattern getMutingBlockType()
    {
        return MutingPattern.LMUTING;
    }

    @Override
    public boolean setTMuteTimerValue(int tMuteTimer)
    {

        // The converted bytes are copied in at TMaxMuting, offset 15; with four bytes they fill
        // positions 15 through 18, just before TSimulataneity.
        byte[] byteArray = ByteStreamUtils.intToBytesBigEndian(tMuteTimer);

        this.setArrayIntoTableByteStream(FieldOffset.TMaxMuting.getOffset(), byteArray);

        // Always returns true, whatever value was written.
        return true;
    }

    @Override
    public int getTMuteTimerValue()
    {
        byte[] tableByteStream = this.getTableByteStream();
        // Reads back from offset 15 of the current table stream, mirroring setTMuteTimerValue.
        return ByteStreamUtils.readIntAt(tableByteStream, FieldOffset.TMaxMuting.getOffset());

    }

    @Override
    public boolean setTSyncTimerValue(int tSyncTimer)
    {

        byte[] byteArray = ByteStreamUtils.intToBytesBigEndian(tSyncTimer);

        // Stored at TSimulataneity, offset 19; four bytes reach 22, one short of TSensorRelease.
        this.setArrayIntoTableByteStream(FieldOffset.TSimulataneity.getOffset(), byteArray);

        return true;
    }

    @Override
    public int getTSyncTimerValue()
    {
        byte[] tableByteStream = this.getTableByteStream();
        // Reads the int at offset 19, the position setTSyncTimerValue writes.
        return ByteStreamUtils.readIntAt(tableByteStream, FieldOffset.TSimulataneity.getOffset());

    }

    @Override
    public boolean setSensorReleaseTime(int tSensorReleaseTime)
    {

        byte[] byteArray = ByteStreamUtils.intToBytesBigEndian(tSensorReleaseTime);

        // Stored at TSensorRelease, offset 23, the last field FieldOffset defines.
        this.setArrayIntoTableByteStream(FieldOffset.TSensorRelease.getOffset(), byteArray);

        return true;
    }

    @Override
    public int getSensorReleaseTime()
    {
        final byte[] tableByteStream = this.getTableByteStream();
        // Reads from offset 23, the same position setSensorReleaseTime writes.
        return ByteStreamUtils.readIntAt(tableByteStream, FieldOffset.TSensorRelease.getOffset());

    }

    @Override
    public int getNumInputs()
    {

        // Logical input count, separate from the physical size of 22. getByteInput and getIntInput
        // use it as the upper bound, so indices 0 to 4 map to InputSensor1 through OverrideInput.
        return 5;
    }

    @Override
    public int getNumOutputs()
    {

        // Two outputs, matching the two-byte OutputEnable and OutputMuting slots at offsets 1 and
        // 3.
        return 2;
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.MUTING_BLOCK_LMUTING;
    }

    @Override
    public boolean is_mB0Block()
    {

        return true;
    }

    @Override
    public boolean supportsDoubleByteAddressing()
    {

        return true;
    }

    public int getFirstInputIndex()
    {

        // Offset 5. Input index i is read at 5 + 2i; for example, index 2 gives 9, the
        // InputLightCurtain slot.
        return FieldOffset.InputSensor1.getOffset();
    }

    public int getFirstOutputIndex()
    {

        // Offset 1, the OutputEnable slot; OutputMuting follows two bytes later at 3.
        return FieldOffset.OutputEnable.getOffset();
    }

    @Override
    public void disableMutingActive()
    {
        // Writes both bytes of CODE_ARRAY_01 into the muting output slot, the exact pair that
        // isMutingActiveEnabled treats as disabled.
        setByteOutput(mutingOutputIndex, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
    }

    @Override
    public boolean isMutingActiveEnabled()
    {
        byte[] currentOutput = getByteOutput(mutingOutputIndex);
        // Only an exact match with CODE_ARRAY_01 counts as disabled; any other output content
        // returns true.
        if (ByteStreamUtils.bytesEqualNullSafe(currentOutput, BlockCodes.CODE_ARRAY_01)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public byte[] getByteInput(byte index)
    {
        int numInputs = getNumInputs();
        byte[] result = new byte[2];
        // The byte index widens to int before the multiply, so index 4 gives 5 + 8 = 13, the
        // OverrideInput slot.
        int baseIndex = getFirstInputIndex() + index * 2;

        if (index >= 0 && index < numInputs) {
            result[0] = getTableByteStreamIndex(baseIndex);
            result[1] = getTableByteStreamIndex(baseIndex + 1);
            return result;
        }
        // Negative indices, or indices at or above getNumInputs, read nothing and return
        // NO_CONNECTION_BYTES.
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntInput(byte index)
    {
        int numInputs = getNumInputs();
        int[] result = new int[2];
        int baseIndex = getFirstInputIndex() + index * 2;

        if (index >= 0 && index < numInputs) {
            result[0] = getTableIntStreamIndex(baseIndex);
            result[1] = getTableIntStreamIndex(baseIndex + 1);
            return result;
        }
        // Same bound as getByteInput; an out-of-range index returns NO_CONNECTION_INTS.
        return NO_CONNECTION_INTS;
    }

    @Override
    public boolean setByteInput(byte index, byte b0, byte b1)
    {
        // The offset is used as computed, so callers must pass an index below getNumInputs to stay
        // inside the input slots.
        int baseIndex = getFirstInputIndex() + index * 2;
        setTableByteStreamIndex(baseIndex, b0);
        setTableByteStreamIndex(baseIndex + 1, b1);
        return true;
    }

    @Override
    public boolean setIntInput(int index, int hi, int lo)
    {
        int baseIndex = getFirstInputIndex() + index * 2;
        // Writes hi then lo at the two positions getIntInput reads, so setIntInput(1, a, b)
        // followed by getIntInput(1) yields {a, b}.
        setTableIntStreamIndex(baseIndex, hi);
        setTableIntStreamIndex(baseIndex + 1, lo);
        return true;

    }

}
