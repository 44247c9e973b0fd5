package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Base of the mB1 copy-module output blocks: six input bytes, then the output's two bytes at 6
 * and 7 of the table streams.
 */
public abstract class CopyModuleOutputBlock extends OutputBlockBase {

    /**
     * The link and interface outputs store their output ids above the copy module's inputs, as the
     * mB0 blocks read an output 40 as 8.
     */
    protected static final int FIRST_OUTPUT_ADDITION = 32;

    private static final int OUTPUT_INDEX = 6;

    protected CopyModuleOutputBlock(BlockWorkspace manager, byte x, int y, List<String> ioData) {
        super(manager, x, y, ioData);
    }

    protected CopyModuleOutputBlock(byte x, int y, List<String> ioData) {
        super(x, y, ioData);
    }

    protected CopyModuleOutputBlock(BlockWorkspace manager, byte x, int y) {
        super(manager, x, y);
    }

    protected CopyModuleOutputBlock(byte x, int y) {
        super(x, y);
    }

    protected CopyModuleOutputBlock(BlockWorkspace manager, byte[] tableStream, byte[] positionStream) {
        super(manager, tableStream, positionStream);
    }

    @Override
    public int getPhysicalInputSize() {
        return 6;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
    }

    @Override
    public byte[] getByteOutput() {
        return new byte[] {getTableByteStreamIndex(OUTPUT_INDEX), getTableByteStreamIndex(OUTPUT_INDEX + 1)};
    }

    @Override
    public void setByteOutput(byte module, byte id) {
        setTableByteStreamIndex(OUTPUT_INDEX, module);
        setTableByteStreamIndex(OUTPUT_INDEX + 1, id);
    }

    @Override
    public int[] getIntOutput() {
        return new int[] {getTableIntStreamIndex(OUTPUT_INDEX), getTableIntStreamIndex(OUTPUT_INDEX + 1)};
    }

    @Override
    public void setIntOutput(int module, int id) {
        setTableIntStreamIndex(OUTPUT_INDEX, module);
        setTableIntStreamIndex(OUTPUT_INDEX + 1, id);
    }
}
