/*
 * Represents a fieldbus output block whose output is either a regular table IO or a fieldbus
 * output, kept as a module/id pair at stream positions 6 and 7, with inputs at 8 and 9. A module
 * byte of -16 selects the fieldbus path. On that path the id is stored minus 128 and resolved
 * through the hardware fieldbus configuration, while other modules resolve through the table
 * manager. Outputs are assigned either through setOutput, which converts names to bytes, or
 * through the list constructors, which read the trailing digits of the first IO string.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.block.CopyModuleOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;

import java.util.List;

public class FieldbusOutputBlock extends CopyModuleOutputBlock {
    private static short physicalModuleId = 66;
    private static String internalBlockName = "FIELDBUS OUTPUT mB1";

    public FieldbusOutputBlock(BlockWorkspace manager, byte toTableByte, int layer, List<String> ioData) {
        super(manager, toTableByte, layer, ioData);
        // An empty list leaves the output unassigned.
        if (ioData.size() > 0) {
            assignOutput(ioData.get(0));
        }
    }

    public FieldbusOutputBlock(byte toTableByte, int layer, List<String> ioData) {
        super(toTableByte, layer, ioData);
        if (ioData.size() > 0) {
            assignOutput(ioData.get(0));
        }
    }

    public FieldbusOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
        super(manager, file, additional);
    }

    //goes from the stored output bytes to a human readable output
    @Override
    public String getOutput() {
        String output = "";
        byte[] io = getByteOutput();
        // Zero in both bytes is the unassigned state and yields an empty string.
        if (io[0] == 0x00 && io[1] == 0x00) {
            return output;
        } else if (io[0] != -16) {
            output = getBlockManager().getTableManager().byteToIO(io[0], io[1]);
        } else {
            // When no fieldbus configuration exists, the result stays empty.
            FieldbusConfiguration fieldbusConf = blockManager.getTableManager().
                    getHardwareModuleManager().getFieldbusConfigDataMgr();
            if (fieldbusConf != null) {
                byte outputTemp = io[1];
                // Undoes the -128 storage shift for ids at or below zero, so stored -125 becomes
                // 3.
                if (outputTemp <= 0x00) {
                    outputTemp += 128;
                }
                output = fieldbusConf.getFieldbusOutput(outputTemp);
            }
        }
        return output;
    }

    @Override
    public String toString() {
        // get name of the object class
        String tmpstr = this.getClass().getName();
        StringBuilder s = new StringBuilder(tmpstr.substring(tmpstr.
                lastIndexOf('.') + 1)).append('(').append(getX()).append(", ").
                append(getY()).append("){io");

        // output stream (bytes)
        int bytelen = getTableByteStreamLength();
        // Starts at index 1, so byte 0 of the stream is left out of the dump.
        for (int i = 1; i < bytelen; i++) {
            s.append(getTableByteStreamIndex(i)).append(' ');
        }
        return s.toString();
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] file, byte[] additional) {
        return createGenericCopyModuleFieldbusOutputBlock(new FieldbusOutputBlock(blockManager, file, additional),
                blockManager);
    }

    // reads the trailing decimal digits of the io name as the output number
    private void assignOutput(String io) {
        // Example: OUT12 reads 2 and then 1, giving 2 + 1*10 = 12, which is passed on as 12 - 128
        // = -116; the sum is held in a byte, so values above 127 wrap.
        int len = io.length();
        if (len < 0) {
            len = 0;
        }
        int base10 = 0;
        byte io2Assign = 0;
        while (len > 0 && (ByteStreamUtils.isDigitChar(io.charAt(len - 1)))) {
            int ascii = io.charAt(len - 1) - '0';
            io2Assign += (byte) (ascii * Math.pow(10.0, base10++));
            len--;
        }
        // Passes 0, -16 and the shifted number to the inherited three-argument setter.
        setByteOutput((byte) 0, (byte) -16, (byte) (io2Assign - 128));
    }


    /**
     * Stores the two input values at positions 8 and 9, right after the output pair.
     */
    @Override
    public void setIntInput(int input1, int input2) {
        setTableIntStreamIndex(8, input1);
        setTableIntStreamIndex(9, input2);
    }

    @Override
    public byte[] getByteOutput() {
        byte[] output = new byte[2];
        output[0] = getTableByteStreamIndex(6);
        output[1] = getTableByteStreamIndex(7);
        return output;
    }

    /**
     * The module argument is ignored and the stored pair is returned.
     */
    @Override
    public int[] getIntOutput(byte module) {
        return getIntOutput();
    }

    @Override
    public int[] getIntOutput() {
        int[] intOutput = {getTableIntStreamIndex(6),
                getTableIntStreamIndex(7)};
        return intOutput;
    }

    @Override
    public int[] getIntInput() {
        int[] input = {getTableIntStreamIndex(8),
                getTableIntStreamIndex(9)};
        return input;
    }

    @Override
    public void setOutput(String newOutput) {
        // ioToByte gives the table form. When the FB_WITH_VIO_MODULES feature is absent and
        // isFieldbusOutputTemp flags the name, the module is replaced with -16, so getOutput
        // resolves the output through the fieldbus configuration.
        byte[] io = getBlockManager().getTableManager().ioToByte(newOutput); //returns the byte form of the output
        if (!getBlockManager().getTableManager().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES)) {
            FieldbusConfiguration fieldbusConfig = blockManager.getTableManager().
                    getHardwareModuleManager().getFieldbusConfigDataMgr();
            if (fieldbusConfig != null && fieldbusConfig.isFieldbusOutputTemp(newOutput)) {
                io[0] = -16;
            }
        }
        setByteOutput(io[0], io[1]);
    }

    @Override
    public void setByteOutput(byte module, byte id) {
        if (module == 0x00 && id == 0x00) {
            setTableByteStreamIndex(6, module);
            setTableByteStreamIndex(7, id);
            return;
        }
        // Shifts only non-negative ids by -128, so an id already in stored form is not shifted
        // twice; 3 is stored as -125.
        if (id >= 0) {
            id = (byte) (id - 128);
        }
        setTableByteStreamIndex(6, module);
        setTableByteStreamIndex(7, id);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.FIELDBUS;
    }

}
