/*
 * Gives the byte offsets of fields in a muting block's table stream. Each trailing comment gives a
 * field's width, so each offset is the previous one plus that width; for example, TMaxMuting at 15
 * plus 4 gives TSimulataneity at 19.
 */
package com.dravera.ie.mpnoz.block;

enum FieldOffset
{

    ModuleId(0), // 1
    OutputEnable(1), // 2
    OutputMuting(3), // 2
    InputSensor1(5), // 2
    InputSensor2(7), // 2
    InputLightCurtain(9), // 2
    ResetInput(11), // 2
    OverrideInput(13), // 2
    TMaxMuting(15), // 4
    TSimulataneity(19), // 4
    TSensorRelease(23);

    final int offset;

    FieldOffset(int offset)
    {
        this.offset = offset;
    }

    public int getOffset()
    {
        return offset;
    }

    @Override
    public String toString()
    {
        return String.format("%s(%d)", name(), offset);
    }
}
