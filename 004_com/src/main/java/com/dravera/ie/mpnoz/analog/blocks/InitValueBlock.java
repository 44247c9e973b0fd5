package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.blocks.GenericInitBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * A block holding an initial value and a duration.
 */
public class InitValueBlock extends BaseLogicBlock implements SafetyNetBlockMarker {

    private static final long serialVersionUID = 9061328206538504135L;

    private static int physicalInputSize = 8;
    private static int physicalOutputSize = 2;
    private static String blockName = "INIT VALUE BLOCK MB1";

    private static final int outputsStartIndexMb1 = 5;
    private static final int inputsStartIndexMb1 = outputsStartIndexMb1 + 2;

    private static final int initValueIndex = inputsStartIndexMb1 + 2;
    private static final int durationIndex = initValueIndex + 1;

    /**
     * Creates a new instance.
     *
     * @param blockManager     the {@link BlockManager} a block belongs to
     * @param x                the x-coordinate of the cell holding the block
     * @param y                the y-coordinate of the cell holding the block
     */
    public InitValueBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    /**
     * Creates a new instance.
     *
     * @param initialValue the initial value
     * @param duration     the duration
     * @param x            the x-coordinate of the cell holding the block
     * @param y            the y-coordinate of the cell holding the block
     */
    public InitValueBlock(int initialValue, int duration, byte x, int y) {
        super(x, y);
        setDuration(duration);
        setInitValue((byte) initialValue);
    }

    /**
     * Creates a new instance.
     *
     * @param blockManager     the {@link BlockManager} a block belongs to
     * @param data             the block's table data
     * @param guiData          the block's GUI data
     */
    public InitValueBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        super(blockManager, data, guiData);
    }

    @Override
    public short getPhysicalModuleID() {
        return 0x20;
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

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        InitValueBlock cloned = new InitValueBlock(blockManager, data, guiData);
        return createGenericInitValueElement(cloned,blockManager);
    }

    protected GenericInitBlock createGenericInitValueElement(final InitValueBlock cloned, final BlockWorkspace blockManager) {

        BlockWorkspace manager = blockManager;

        if(manager == null) {
            manager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        cloned.setBlockManager(manager);

        GenericInitBlockBuilder genericInitBlockBuilder = GenericInitBlock.createBlock(cloned.getBlockType(), cloned.getX(), cloned.getY(),cloned.getInitValue(),cloned.getDuration());
        genericInitBlockBuilder.blockManager(manager);
        GenericInitBlock block = genericInitBlockBuilder.build();
        block.setUniqueId(cloned.getUniqueId());
        block.setIOFlagsToGenericBlock(cloned);
        return block;
    }

    @Override
    public int getNumInputs() {
        return 1;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return inputsStartIndexMb1;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return outputsStartIndexMb1;
    }

    private byte getInitValue() {
        return getTableByteStreamIndex(initValueIndex);
    }

    public void setInitValue(byte initValue) {
        setTableByteStreamIndex(initValueIndex,initValue);
    }

    public void setDuration(int duration) {

        byte[] bytes = ByteStreamUtils.shortToBytes(duration);

        setDurationBytes(bytes[0], bytes[1]);
    }

    private int getDuration() {

        final byte[] bytes = getDurationBytes();
        return ByteStreamUtils.bytesToUnsignedShort(bytes[0], bytes[1]);
    }

    private byte[] getDurationBytes() {
        byte[] bytes = new byte[2];
        bytes[0] = getTableByteStreamIndex(durationIndex);
        bytes[1] = getTableByteStreamIndex(durationIndex + 1);

        return bytes;
    }

    private boolean setDurationBytes(byte lowByte, byte highByte) {

        setTableByteStreamIndex(durationIndex, lowByte);
        setTableByteStreamIndex(durationIndex + 1, highByte);

        return true;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.INIT_VALUE_BLOCK;
    }


}
