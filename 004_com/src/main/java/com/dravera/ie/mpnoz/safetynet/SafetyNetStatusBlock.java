/*
 * Status block for a safety-net module with a single logical output. getNumOutputs returns 1, and
 * every output getter and setter ignores its output argument, always using table slots 3 and 4.
 * The module number sits at slot 2, stored one-based through the parent. It reports 1 physical
 * input, 2 physical outputs and physical module id 13882, with a resource-based name. Cloning runs
 * through the byte-array constructor and the parent's createGenericSafetyNetStatusBlock.
 */
package com.dravera.ie.mpnoz.safetynet;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class SafetyNetStatusBlock extends SafetyNetBlock
{
    /**
     * All five static values are set in the static block below, when the class first loads.
     */
    private static final short MODULE_ID;
    /**
     * Table byte slot for the one-based module number, returned by getSafetyNetModuleNumberOffset.
     */
    private final int SAFETYNET_MODULE_NUMBER_OFFSET = 2;
    private static int outputStartIndex;
    private static int inputCount;
    private static int outputCount;
    private static final String internalBlockName;
    static
    {
        outputStartIndex = 3;
        inputCount = 1;
        outputCount = 2;
        MODULE_ID = 13882;
        // Loaded once for the class from the resource key that SafetyNetMB1StatusBlock also uses,
        // so both show the same name.
        internalBlockName = MPNOZResourceManager.instance()
                                    .getResourceString("GRP_SAFETYNET_SAFETYNET_MODULE_STATUS_BLOCK_NAME");
    }

    public SafetyNetStatusBlock(byte x, int y, byte safetynetModuleHardwarePosition, int linkIndex)
    {
        super(x, y);
        // Zero-based position in, stored one-based at slot 2: position 1 becomes 2.
        setSafetyNetModuleNumber(safetynetModuleHardwarePosition);
    }

    @Override
    public int getNumOutputs()
    {
        // One logical output, while getPhysicalOutputSize reports outputCount, which is 2.
        return 1;
    }

    @Override
    public byte[] getByteOutput(byte output)
    {
        byte[] bytes = new byte[2];
        // The output argument is not used; slots 3 and 4 are read for any value.
        bytes[0] = getTableByteStreamIndex(outputStartIndex);
        bytes[1] = getTableByteStreamIndex(outputStartIndex + 1);
        return bytes;
    }

    @Override
    public int[] getIntOutput(byte output)
    {
        int[] values = new int[2];
        // Int-stream reads of slots 3 and 4, whatever output is passed.
        values[0] = getTableIntStreamIndex(outputStartIndex);
        values[1] = getTableIntStreamIndex(outputStartIndex + 1);
        return values;
    }

    @Override
    public boolean setByteOutput(byte output, byte b1, byte b2)
    {
        // Writes b1 to slot 3 and b2 to slot 4 for any output value, then returns true.
        setTableByteStreamIndex(outputStartIndex, b1);
        setTableByteStreamIndex(outputStartIndex + 1, b2);
        return true;
    }

    @Override
    public boolean setIntOutput(byte output, int i1, int i2)
    {
        // Int-stream writes to slots 3 and 4, again regardless of output.
        setTableIntStreamIndex(outputStartIndex, i1);
        setTableIntStreamIndex(outputStartIndex + 1, i2);
        return true;
    }

    public SafetyNetStatusBlock(byte x, int y, byte safetynetModuleHardwarePosition)
    {
        super(x, y);
        setSafetyNetModuleNumber(safetynetModuleHardwarePosition);
    }

    public SafetyNetStatusBlock(BlockWorkspace blockManager, byte x, int y, byte safetynetModuleHardwarePosition)
    {
        super(blockManager, x, y);
        setSafetyNetModuleNumber(safetynetModuleHardwarePosition);
    }

    /**
     * Used by cloneBlock. The module number read from the arrays survives the round trip: a stored
     * 2 becomes position 1 and is written back as 2.
     */
    public SafetyNetStatusBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
        setSafetyNetModuleNumber(getSafetyNetHardwarePosition());
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // Returns the StatusBlockSafetyNet built by the parent from the rebuilt copy and the
        // workspace.
        return createGenericSafetyNetStatusBlock(new SafetyNetStatusBlock(blockManager, sData, hData), blockManager);
    }

    @Override
    public short getPhysicalModuleID()
    {
        return MODULE_ID;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputCount;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputCount;
    }

    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    @Override
    protected byte getSafetyNetModuleNumberOffset()
    {
        return SAFETYNET_MODULE_NUMBER_OFFSET;
    }
}
