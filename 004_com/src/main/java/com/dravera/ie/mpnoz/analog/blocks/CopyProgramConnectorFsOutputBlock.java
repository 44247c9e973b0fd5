/*
 * Represents the FS copy program connector output block, a ConnectorOutputBlock that supplies only
 * its physical module id 0x41 and its internal name and otherwise relies on inherited connector
 * behaviour. Cloning builds a fresh instance from the raw stream bytes and passes it, with the
 * target workspace, through the inherited user program output factory.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class CopyProgramConnectorFsOutputBlock extends ConnectorOutputBlock {
    public static final short physicalModuleId = 0x41;
    private static String internalBlockName = "Output COPY PROGRAM CONNECTOR FS MB1Plus";


    public CopyProgramConnectorFsOutputBlock(BlockWorkspace manager, byte toTableByte, int layer, List<String> ioData) {
        super(manager, toTableByte, layer, ioData);
    }

    public CopyProgramConnectorFsOutputBlock(byte toTableByte, int layer, List<String> ioData) {
        super(toTableByte, layer, ioData);
    }

    public CopyProgramConnectorFsOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
        super(manager, file, additional);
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
        // Uses the user program variant of the generic factory, unlike the copy module output
        // blocks, which use createGenericCopyModuleOutputBlock.
        return createGenericCopyModuleUserProgramOutputBlock(new CopyProgramConnectorFsOutputBlock(blockManager,
                        file, additional),
                blockManager);
    }

}
