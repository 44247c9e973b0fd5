/*
 * Describes an input copy block with a time filter. It extends NegatableIoBlock, reports a fixed
 * module ID, input and output sizes and internal name, and keeps its bounce duration inside the
 * block's table byte stream. Each of the three constructors lets the parent build or parse the
 * block, then stamps a filter flag into the position bytes, so the flag is present however the
 * block was created.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class CopyTimeFilterInputBlock extends NegatableIoBlock implements SafetyNetBlockMarker {

    public final static short physicalModuleId = 0x3f;
    protected static final int inputSize = 8;
    private static String blockName = "INPUT COPY-TIME-FILTER_MB1Plus";
    private static int bounceDurationIndex = 0x6;
    /**
     * The output offset reuses the input size, so getOffsetToOutput reports 8, right after the 8
     * input bytes, while getOffsetToInput reports 10.
     */
    private static final int tableOffset = inputSize;
    private static final int offsetToInputIndex = 10;
    private static final byte filterFlagValue = (byte) 0xf0;


    public CopyTimeFilterInputBlock(BlockWorkspace parentWorkspace, byte blockID, int parentBlockIndex,
                                    List<String> inputNames, short bounceTime, boolean isNegated) {
        super(parentWorkspace, blockID, parentBlockIndex, inputNames, bounceTime, isNegated);
        setFilterFlag();
    }

    public CopyTimeFilterInputBlock(byte blockID, int parentBlockIndex, List<String> inputName, boolean isNegated,
                                    short bounceTime) {
        super(blockID, parentBlockIndex, inputName, isNegated, bounceTime);
        setFilterFlag();
    }

    public CopyTimeFilterInputBlock(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] namesIndex) {
        super(parentWorkspace, blockBytes, namesIndex);
        setFilterFlag();
    }

    @Override
    public void setBounceDuration(short time) {
        // Borrows a two-byte scratch buffer from the shared pool, writes the short into it and
        // copies both bytes into table positions 6 and 7; clearing _isInUse afterwards hands the
        // buffer back so the pool can reuse it.
        ByteArray2Wrapper timeBytes = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(time, timeBytes._bytes);
        setTableByteStreamIndex(bounceDurationIndex, timeBytes._bytes[0]);
        setTableByteStreamIndex(bounceDurationIndex + 1, timeBytes._bytes[1]);
        timeBytes._isInUse = false;
    }

    @Override
    public short getBounceDuration() {
        // Reads table bytes 6 and 7 back as an unsigned 16-bit value and narrows it to short, so a
        // stored value above 32767 comes back negative, e.g. 40000 returns -25536.
        return (short) ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(bounceDurationIndex),
                getTableByteStreamIndex(bounceDurationIndex + 1));
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID, byte[] namesIndex) {
        // Parses a new instance from the given arrays and returns whatever
        // createGenericCopyModuleInputBlock builds from it and the workspace.
        return createGenericCopyModuleInputBlock(new CopyTimeFilterInputBlock(parentWorkspace, blockID, namesIndex),
                parentWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
    }

    private void setFilterFlag() {
        // Writes 0xf0 into byte 5 of positionByteStream; because every constructor calls this
        // after super, it replaces any value at that position that was read from blockBytes.
        positionByteStream[5] = filterFlagValue;
    }

    @Override
    int getOffsetToInput() {
        return offsetToInputIndex;
    }

    @Override
    int getOffsetToOutput() {
        return tableOffset;
    }

}
