/*
 * Copy-module block that reports a fixed module ID, internal name, block type and physical sizes
 * of 2 and 2. It stores its connections as pairs of table entries: outputs from slot 2 and inputs
 * from slot 4, with port p taking the two slots at offset 2p. The two-argument setters and the
 * parameterless getters act on port 0, so they reach the same slots as the indexed forms called
 * with 0. cloneBlock builds a copy from two tables and passes it through
 * createGenericCopyModuleUserProgramInputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyModuleUserProgramInputBlock extends CopyModuleBlock {
    private static final Logger LOGGER = LoggerFactory.getLogger(CopyModuleUserProgramInputBlock.class);
    /**
     * Public, static and not final, so assigning it changes the ID that getPhysicalModuleID
     * reports for every instance.
     */
    public static short moduleId = 0x363B;
    private static String blockName = "INPUT COPY MODULE DEVICE PROGRAM CONNECTOR MB0";
    protected static int inputSize = 2;
    protected static int outputSize = 2;
    /**
     * First table slot of input port 0; input port i uses slots 4+2i and 5+2i.
     */
    private static int inputIndexOffset = 4;
    /**
     * First table slot of the output; output port p uses slots 2+2p and 3+2p.
     */
    private static int outputIndexOffset = 2;
    public CopyModuleUserProgramInputBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes) {
        super(blockManager, type, collectorID, blockTypes);
    }

    public CopyModuleUserProgramInputBlock(byte type, int collectorID, List<String> blockTypes) {
        super(type, collectorID, blockTypes);
    }

    public CopyModuleUserProgramInputBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager,table2, table3);
    }

    @Override
    public short getPhysicalModuleID() {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return outputSize;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] table1, byte[] table2) {
        return createGenericCopyModuleUserProgramInputBlock(new CopyModuleUserProgramInputBlock(blockWorkspace,table1, table2), blockWorkspace);
    }

    @Override
    public boolean setByteInput(byte index, byte value1, byte value2) {
        // No range check: index 1 writes slots 6 and 7 whatever the physical input size.
        setTableByteStreamIndex(inputIndexOffset + 2 * index, value1);
        setTableByteStreamIndex(inputIndexOffset + 2 * index + 1, value2);
        return true;
    }

    @Override
    public boolean setIntInput(int index, int value1, int value2) {
        setTableIntStreamIndex(inputIndexOffset + 2 * index, value1);
        setTableIntStreamIndex(inputIndexOffset + 2 * index + 1, value2);
        return true;
    }

    @Override
    public byte[] getByteOutput() {
        byte[] bytes = new byte[2];
        // Reads only port 0, the same slots that getIntOutput((byte) 0) reads in the int table.
        bytes[0] = getTableByteStreamIndex(outputIndexOffset);
        bytes[1] = getTableByteStreamIndex(outputIndexOffset+1);
        return bytes;
    }

    @Override
    public int[] getIntOutput(byte outputPort) {
        int[] ints = new int[2];
        // outputPort is not range-checked; the slot is 2 + 2·outputPort.
        ints[0] = getTableIntStreamIndex(outputIndexOffset + 2 * outputPort);
        ints[1] = getTableIntStreamIndex(outputIndexOffset + 2 * outputPort+1);
        return ints;
    }

    @Override
    public byte[] getByteInput() {
        byte[] bytes = new byte[2];
        bytes[0] = getTableByteStreamIndex(inputIndexOffset);
        bytes[1] = getTableByteStreamIndex(inputIndexOffset+1);
        return bytes;
    }

    @Override
    public int[] getIntInput(byte inputPort) {
        int[] ints = new int[2];
        // inputPort is not range-checked; port 1 reads slots 6 and 7.
        ints[0] = getTableIntStreamIndex(inputIndexOffset + 2 * inputPort);
        ints[1] = getTableIntStreamIndex(inputIndexOffset + 2 * inputPort+1);
        return ints;
    }

    @Override
    public void setByteInput(byte value1, byte value2) {
        // Delegates to the indexed form with port 0, so the pair lands in slots 4 and 5.
        setByteInput((byte) 0, value1, value2);
    }

    @Override
    public void setIntInput(int value1, int value2) {
        // Same as the byte form: the pair goes to port 0, slots 4 and 5 of the int table.
        setIntInput(0, value1, value2);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK;
    }
}
