/*
 * Models an OPC mapping block with one logical input and no outputs. Its only setting is an OPC
 * value held as a single byte at offset 7 of the table byte stream. cloneBlock builds a fresh
 * instance from the given streams and passes it to createGenericOPCElement. That method resolves a
 * block manager and copies the block type, X, Y, OPC value, unique id and IO flags into a
 * GenericBlock2. It also locks the OPC value in the manager's OPC value pool.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder3;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public class OpcMappingBlock extends BaseLogicBlock {
    private static final long serialVersionUID = 3484725498103644089L;

    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 0;
    private static String blockName = "OPC MAPPING BLOCK MB1";
    /**
     * Byte index of the OPC value inside the table byte stream.
     */
    private static final int  opcOffset = 7;
    private static final int inputsMb1Start = 5;


    public OpcMappingBlock(BlockWorkspace blockManager, byte tableTypeId, int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
    }

    public OpcMappingBlock(byte tableTypeId, int uniqueId) {
        super(tableTypeId, uniqueId);
    }

    public OpcMappingBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    @Override
    public short getPhysicalModuleID() {
        return 113;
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
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        return createGenericOPCElement(new OpcMappingBlock(blockManager, tableByteStream, toolBoxStream), blockManager);
    }

    public int getOPCValue() {
        // Masking with 0xFF reads the byte as unsigned, so a stored 0xC8 gives 200 rather than
        // -56, and results range from 0 to 255.
        return this.getTableByteStreamIndex(opcOffset) & 0xFF;
    }

    public void setOPCValue(int opcValue) {
        // The cast keeps only the low 8 bits, so passing 300 stores 44.
        this.setTableByteStreamIndex(opcOffset, (byte) opcValue);
    }

    protected GenericBlock2 createGenericOPCElement(OpcMappingBlock source, BlockWorkspace blockManager) {
        GenericBlock2 result = null;
        // When no manager is given, the block manager of the main program's table manager, taken
        // from the global middleware project, is used instead.
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        // The source is bound to the resolved manager before any of its fields are read into the
        // builder.
        source.setBlockManager(blockManager);
        SafetyBlockType blockType = source.getBlockType();
        byte tableIndex = source.getX();
        int  instanceId = source.getY();
        int opcValue = source.getOPCValue();
        int id = source.getUniqueId();
        GenericBlockBuilder3 builder = GenericBlock2.builder(blockType, opcValue, tableIndex, instanceId);
        builder.blockManager(blockManager);
        result = builder.build();
        // The OPC value is passed to the builder and also set directly on the built block.
        result.setOPCValue(opcValue);
        // The lock is applied to the resolved manager's pool, which is the fallback manager when
        // null was passed in.
        blockManager.getOPCValuePool().lockId(opcValue);
        result.setUniqueId(id);
        // IO flags are copied last, after the unique id has been set on the result.
        result.setIOFlagsToGenericBlock(source);
        return result;
    }

    @Override
    public int getNumInputs() {
        return 1;
    }

    @Override
    public int getNumOutputs() {
        return 0;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }
    @Override
    public int getStartIndexOfInputsMb1() {
        // MB1 inputs begin at byte 5, two bytes before the OPC value at offset 7.
        return inputsMb1Start;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.OPC_MAPPING_BLOCK;
    }
}
