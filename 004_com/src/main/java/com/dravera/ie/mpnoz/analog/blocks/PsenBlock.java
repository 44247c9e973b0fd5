/*
 * Describes a PSEN block for this module family by overriding where the base class stores its mode
 * and three detection times. The actuator count is kept in table byte 23, and the detection times
 * are kept as four-byte big-endian ints at offsets 24, 28 and 32. Channel reads and writes are
 * passed to the base class Mb1 helpers. The input and output start indices and sizes are reported
 * through fixed overrides, and the module ID is 67. Cloning builds a fresh instance from the given
 * streams and passes it through the base class factory createGenericPSENElementBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PsenMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PsenBlock extends com.dravera.ie.mpnoz.blocks.PsenBlock {

    /**
     * Offsets into the table stream; the detection-time slots are four bytes apart, so each int
     * fills 24–27, 28–31 or 32–35 without overlap.
     */
    private static final byte CONFIG_OFFSET = 23;
    private static final byte OSSD12_DETECTION_OFFSET = 24;
    private static final byte OSSD1_DETECTION_OFFSET = 28;
    private static final byte OSSD2_DETECTION_OFFSET = 32;

    // physical config
    private static final int PHYSICAL_INPUT_SIZE = 28;
    private static final int PHYSICAL_OUTPUT_SIZE = 6;
    private static final int OUTPUTS_START = 5;
    private static final int INPUTS_START = 11;
    private static final int PHYSICAL_OUTPUT_COUNT = 6;
    private static final int OUTPUT_COUNT = 3;

    // config settings
    private static final byte ONE_ACTUATOR = 0x01;
    private static final byte TWO_ACTUATORS = 0x02;
    private static final byte THREE_ACTUATORS = 0x03;

    public PsenBlock(BlockWorkspace blockManager, PsenMode mode, int detectionTimeOSSD1AndOSSD2,
            int detectionTimeOSSD1, int detectionTimeOSSD2, byte blockId, int bufferStartAddress) {
        super(blockManager, mode, detectionTimeOSSD1AndOSSD2, detectionTimeOSSD1,
                detectionTimeOSSD2, blockId, bufferStartAddress);
    }

    public PsenBlock(PsenMode mode, int detectionTimeOSSD1AndOSSD2, int detectionTimeOSSD1,
            int detectionTimeOSSD2, byte blockId, int bufferStartAddress) {
        super(mode, detectionTimeOSSD1AndOSSD2, detectionTimeOSSD1, detectionTimeOSSD2, blockId,
                bufferStartAddress);
    }

    public PsenBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
        super(blockManager, tableStream, positionStream);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] tableStream, byte[] positionStream) {
        // The new instance reads its state from the given streams, and
        // createGenericPSENElementBlock from the base class finishes it against bm.
        return createGenericPSENElementBlock(new PsenBlock(bm, tableStream, positionStream), bm);
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public int getNumOutputs() {
        return OUTPUT_COUNT;
    }

    @Override
    public int getNumInputs() {
        return PHYSICAL_OUTPUT_COUNT;
    }

    @Override
    public short getPhysicalModuleID() {
        return 67;
    }

    @Override
    protected void setPSENMode(PsenMode mode) {
        // The switch has no default, so any other mode leaves byte 23 unchanged; a null mode
        // throws NullPointerException when the switch runs.
        switch (mode) {
            case OneActuator:
                this.setTableByteStreamIndex(CONFIG_OFFSET, ONE_ACTUATOR);
                break;
            case TwoActuators:
                this.setTableByteStreamIndex(CONFIG_OFFSET, TWO_ACTUATORS);
                break;
            case ThreeActuators:
                this.setTableByteStreamIndex(CONFIG_OFFSET, THREE_ACTUATORS);
                break;
        }
    }

    @Override
    protected void setDetectionTimeOSSD1AndOSSD2(int detectionTimeOSSD1AndOSSD2) {
        setDetectionTime(detectionTimeOSSD1AndOSSD2, OSSD12_DETECTION_OFFSET);
    }

    @Override
    protected void setDetectionTimeOSSD1(int detectionTimeOSSD1) {
        setDetectionTime(detectionTimeOSSD1, OSSD1_DETECTION_OFFSET);
    }

    @Override
    protected void setDetectionTimeOSSD2(int detectionTimeOSSD2) {
        setDetectionTime(detectionTimeOSSD2, OSSD2_DETECTION_OFFSET);
    }

    @Override
    public PsenMode getMode() {
        byte b = this.getTableByteStreamIndex(CONFIG_OFFSET);
        // The value 0x03 is mapped straight to ThreeActuators; every other byte, including 0x01
        // and 0x02, is resolved by PsenMode.fromId.
        if (b == THREE_ACTUATORS)
            return PsenMode.ThreeActuators;
        return PsenMode.fromId(b);
    }

    @Override
    public int getDetectionTimeOSSD1AndOSSD2() {
        return getDetectionTime(OSSD12_DETECTION_OFFSET);
    }

    @Override
    public int getDetectionTimeOSSD1() {
        return getDetectionTime(OSSD1_DETECTION_OFFSET);
    }

    @Override
    public int getDetectionTimeOSSD2() {
        return getDetectionTime(OSSD2_DETECTION_OFFSET);
    }

    @Override
    public byte[] getByteInput(byte channelId) {
        // Each channel accessor delegates to its Mb1 counterpart in the base class, and the
        // setters always report success.
        return getByteInputMb1(channelId);
    }

    @Override
    public int[] getIntInput(byte channelId) {
        return getIntInputMb1(channelId);
    }

    @Override
    public byte[] getByteOutput(byte channelId) {
        return getByteOutputMb1(channelId);
    }

    @Override
    public int[] getIntOutput(byte channelId) {
        return getIntOutputMb1(channelId);
    }

    @Override
    public boolean setByteInput(byte channelId, byte i1, byte i2) {
        setByteInputMb1(channelId, i1, i2);
        return true;
    }

    @Override
    public boolean setIntInput(int channelId, int i1, int i2) {
        setIntInputMb1(channelId, i1, i2);
        return true;
    }

    @Override
    public boolean setByteOutput(byte channelId, byte i1, byte i2) {
        setByteOutputMb1(channelId, i1, i2);
        return true;
    }

    @Override
    public boolean setIntOutput(byte channelId, int i1, int i2) {
        setIntOutputMb1(channelId, i1, i2);
        return true;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    private void setDetectionTime(int detectionTime, byte offset) {
        // The int is split most significant byte first; for example 500 (0x000001F4) becomes 00,
        // 00, 01, F4 at offset, offset + 1, offset + 2 and offset + 3.
        byte[] b = new byte[4];
        b = ByteStreamUtils.intToBytesBigEndian(detectionTime);
        setTableByteStreamIndex(offset, b[0]);
        setTableByteStreamIndex(offset + 1, b[1]);
        setTableByteStreamIndex(offset + 2, b[2]);
        setTableByteStreamIndex(offset + 3, b[3]);
    }

    private int getDetectionTime(byte offset) {
        // Reads the four-byte int back from the current table stream at the same offset that
        // setDetectionTime wrote.
        return ByteStreamUtils.readIntAt(this.getTableByteStream(), offset);
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return INPUTS_START;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return OUTPUTS_START;
    }

}
