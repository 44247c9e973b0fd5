/*
 * Abstract base for status blocks tied to the safety-net device. Each subclass names one table
 * byte slot, via getSafetyNetModuleNumberOffset, that holds the module number. The setter stores
 * the number one-based with -1 kept as is, and getSafetyNetHardwarePosition turns it back to
 * zero-based. createGenericSafetyNetStatusBlock turns a block rebuilt by a subclass's cloneBlock
 * into a StatusBlockSafetyNet, using that zero-based position. Every subclass shown reports the
 * STATUS_BLOCK_SAFETYNET type through this class.
 */
package com.dravera.ie.mpnoz.safetynet;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNetBuilder;
import com.dravera.ie.mpnoz.j.a.a.blocks.BaseReserveBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class SafetyNetBlock extends BaseReserveBlock
{
    public SafetyNetBlock(byte x, int y)
    {
        super(x, y);
    }

    public SafetyNetBlock(BlockWorkspace blockManager, byte x, int y)
    {
        super(blockManager, x, y);
    }

    public SafetyNetBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public String getAssociatedHWModuleEquipmentId()
    {
        // Walks the middleware project to the main program's hardware module manager and asks it
        // for the safety-net device.
        HardwareModule2 smb = MiddlewareHolder.getMiddleware()
                                     .getProject()
                                     .getMainProgram()
                                     .getTableManager()
                                     .getHardwareModuleManager()
                                     .getSafetyNetDevice();
        // With no safety-net device configured, the method returns null rather than an id.
        return smb != null ? smb.getEquipmentId() : null;
    }

    /**
     * Subclasses return their table slot for the module number, such as 5 for the MB1 block and 2
     * for the plain status block.
     */
    protected abstract byte getSafetyNetModuleNumberOffset();

    protected StatusBlockSafetyNet createGenericSafetyNetStatusBlock(SafetyNetBlock block, BlockWorkspace blockManager)
    {
        // A null workspace falls back to the main program's block manager, so callers may pass
        // null.
        if (blockManager == null)
            blockManager = MiddlewareHolder.getMiddleware()
                                   .getProject()
                                   .getMainProgram()
                                   .getTableManager()
                                   .getBlockManager();
        // The block is bound to the workspace before its fields are read for the builder.
        block.setBlockManager(blockManager);
        // The builder gets the zero-based hardware position, not the stored one-based value.
        StatusBlockSafetyNetBuilder statusBlockHierarchicalBuilder = StatusBlockSafetyNet.newBuilder(block.getBlockType(), block.getX(),
                        block.getY(), block.getSafetyNetHardwarePosition());
        statusBlockHierarchicalBuilder.blockManager(blockManager);
        StatusBlockSafetyNet builder = statusBlockHierarchicalBuilder.build();
        // Unique id, diagnostic module id and IO flags are copied from the source block after
        // building, so the status block mirrors it.
        builder.setUniqueId(block.getUniqueId());
        builder.setDiagnosticModuleID(block.getDiagnosticModuleID());
        builder.setIOFlagsToGenericBlock(block);
        return builder;
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.STATUS_BLOCK_SAFETYNET;
    }

    // Stored one-based; -1 marks an unassigned module
    protected void setSafetyNetModuleNumber(byte moduleNumber)
    {
        // For example, position 2 is stored as 3 and -1 stays -1. A position of 127 wraps to -128
        // in the byte cast.
        byte moduleValue = -1;
        if (moduleNumber != -1)
            moduleValue = (byte) (moduleNumber + 1);
        setTableByteStreamIndex(getSafetyNetModuleNumberOffset(), moduleValue);
    }

    public byte getModuleNumber()
    {
        // Returns the raw stored value, which is one-based or -1, unlike
        // getSafetyNetHardwarePosition.
        return getTableByteStreamIndex(getSafetyNetModuleNumberOffset());
    }

    protected byte getSafetyNetHardwarePosition()
    {
        byte moduleValue = -1;
        // Inverse of setSafetyNetModuleNumber: a stored 3 gives 2, and -1 stays -1.
        byte moduleIndexValue = getTableByteStreamIndex(getSafetyNetModuleNumberOffset());
        if (moduleIndexValue != -1)
            moduleValue = (byte) (moduleIndexValue - 1);
        return moduleValue;
    }
}
