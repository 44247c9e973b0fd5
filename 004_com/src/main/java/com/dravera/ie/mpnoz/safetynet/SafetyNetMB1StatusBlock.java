/*
 * Status block for an MB1-class safety-net module, reporting isMB1PlusBlock true. Its table layout
 * puts the module number at slot 5 and outputs from slot 6. It reports 4 physical inputs, 2
 * outputs and physical module id 91, with a resource-based name. Output getters bounds-check
 * against getNumOutputs and return the NO_CONNECTION arrays when out of range. The setters write
 * at the computed slots directly. Cloning goes through the private byte-array constructor and then
 * the parent's createGenericSafetyNetStatusBlock.
 */
package com.dravera.ie.mpnoz.safetynet;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class SafetyNetMB1StatusBlock extends SafetyNetBlock
{
    /**
     * Table byte slot holding the one-based module number; getSafetyNetModuleNumberOffset returns
     * it to the parent.
     */
    private final int SAFETYNET_MODULE_NUMBER_OFFSET = 5;
    private static int outputStartIndex;
    private static int inputCount;
    private static int outputCount;
    /**
     * Read once from the resource manager when the class loads, so all instances share one
     * localized name.
     */
    private static final String internalBlockName;
    private static final short MODULE_ID = 91;
    static
    {
        outputStartIndex = 6;
        inputCount = 4;
        outputCount = 2;
        internalBlockName = MPNOZResourceManager.instance()
                                    .getResourceString("GRP_SAFETYNET_SAFETYNET_MODULE_STATUS_BLOCK_NAME");
    }

    public SafetyNetMB1StatusBlock(byte x, int y, byte SNModuleHardwarePosition, int linkIndex)
    {
        super(x, y);
        // This constructor takes no workspace argument, so it looks up the main program's block
        // manager and assigns it to the inherited blockManager field.
        this.blockManager = MiddlewareHolder.getMiddleware()
                                    .getProject()
                                    .getMainProgram()
                                    .getTableManager()
                                    .getBlockManager();
        // Stores the zero-based position one-based, so position 0 lands in slot 5 as 1.
        setSafetyNetModuleNumber(SNModuleHardwarePosition);
    }

    public SafetyNetMB1StatusBlock(BlockWorkspace blockManager, byte x, int y, byte SNModuleHardwarePosition)
    {
        super(blockManager, x, y);
        setSafetyNetModuleNumber(SNModuleHardwarePosition);
    }

    /**
     * Private so that only cloneBlock builds from byte arrays. The module-number round trip leaves
     * the stored value unchanged: a stored 3 reads as 2 and is written back as 3.
     */
    private SafetyNetMB1StatusBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
        setSafetyNetModuleNumber(getSafetyNetHardwarePosition());
    }

    public SafetyNetMB1StatusBlock(byte x, int y, byte sNModuleHardwarePosition)
    {
        super(x, y);
        setSafetyNetModuleNumber(sNModuleHardwarePosition);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // The rebuilt copy and workspace go to the parent's helper, which returns a
        // StatusBlockSafetyNet rather than this class.
        return createGenericSafetyNetStatusBlock(new SafetyNetMB1StatusBlock(blockManager, sData, hData), blockManager);
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputCount;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputCount;
    }

    @Override
    public short getPhysicalModuleID()
    {
        return MODULE_ID;
    }

    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    @Override
    public boolean isMB1PlusBlock()
    {
        return true;
    }

    @Override
    public byte[] getByteOutput(byte output)
    {
        byte[] bytes = new byte[2];
        // The limit comes from the inherited getNumOutputs, not from outputCount.
        int outputSize = getNumOutputs();
        // An output outside 0 to getNumOutputs()-1, including any negative byte, returns
        // NO_CONNECTION_BYTES without touching the table.
        if (output >= 0 && output < outputSize)
        {
            // Each output reads two consecutive slots starting at 6 + output. Output 0 reads slots
            // 6 and 7, and output 1 reads slots 7 and 8.
            bytes[0] = getTableByteStreamIndex(outputStartIndex + output);
            bytes[1] = getTableByteStreamIndex(outputStartIndex + output + 1);
            return bytes;
        }
        else
            return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntOutput(byte output)
    {
        int[] values = new int[2];
        int outputSize = getNumOutputs();
        // Same bounds rule and slot arithmetic as getByteOutput, but on the int stream; a miss
        // returns NO_CONNECTION_INTS.
        if (output >= 0 && output < outputSize)
        {
            values[0] = getTableIntStreamIndex(outputStartIndex + output);
            values[1] = getTableIntStreamIndex(outputStartIndex + output + 1);
            return values;
        }
        else
            return NO_CONNECTION_INTS;
    }

    @Override
    public boolean setByteOutput(byte output, byte b1, byte b2)
    {
        // Writes b1 to slot 6 + output and b2 to the next slot, with no range test, then returns
        // true. Output 0 writes slots 6 and 7.
        setTableByteStreamIndex(outputStartIndex + output, b1);
        setTableByteStreamIndex(outputStartIndex + output + 1, b2);
        return true;
    }

    @Override
    public boolean setIntOutput(byte output, int i1, int i2)
    {
        // Int-stream counterpart of setByteOutput: output 1 writes slots 7 and 8.
        setTableIntStreamIndex(outputStartIndex + output, i1);
        setTableIntStreamIndex(outputStartIndex + output + 1, i2);
        return true;
    }

    @Override
    protected byte getSafetyNetModuleNumberOffset()
    {
        return SAFETYNET_MODULE_NUMBER_OFFSET;
    }
}
