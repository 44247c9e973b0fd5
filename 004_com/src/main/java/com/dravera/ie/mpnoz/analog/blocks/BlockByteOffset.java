/*
 * Maps named fields of a block's table byte stream to their starting byte offsets. LMutingBlock
 * reads and writes its timers and MB1 start indices through these entries.
 */
package com.dravera.ie.mpnoz.analog.blocks;

enum BlockByteOffset {
    ModuleId(0),
    UniqueId(2),
    DiagId(4),
    OutputEnable(5),
    OutputMuting(7),
    InputSensor1(9),
    InputSensor2(11),
    InputLightCurtain(13),
    ResetInput(15),
    OverrideInput(17),
    TMaxMuting(19), //4 bytes
    TSimulataneity(23),
    TSensorRelease(27);

    final int offset;

    BlockByteOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return String.format("%s(%d)", name(), offset);
    }
}
