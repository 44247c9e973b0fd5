/*
 * Represents the ST copy program connector output block: a ConnectorOutputBlock with module id
 * 0x42 that is marked standard and accepts only standard signals on every input. Its clone path
 * mirrors the FS connector, rebuilding the block from raw bytes and passing it through the
 * inherited user program output factory.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

public class CopyProgramConnectorStOutputBlock extends ConnectorOutputBlock {
    public static final short physicalModuleId = 0x42;
    private static String internalBlockName = "Output COPY PROGRAM CONNECTOR ST_MB1Plus";


    public CopyProgramConnectorStOutputBlock(BlockWorkspace manager, byte toTableByte, int layer, List<String> ioData) {
        super(manager, toTableByte, layer, ioData);
    }

    public CopyProgramConnectorStOutputBlock(byte toTableByte, int layer, List<String> ioData) {
        super(toTableByte, layer, ioData);
    }

    public CopyProgramConnectorStOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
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
        return createGenericCopyModuleUserProgramOutputBlock(new CopyProgramConnectorStOutputBlock(blockManager,
                        file, additional),
                blockManager);
    }

    /**
     * The connection index is ignored and every input is restricted to standard signals, whereas
     * the FS connector keeps the inherited rule.
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte connection) {
        return ConnectionType2.STANDARD_ONLY;
    }

    /**
     * Negative counterpart of the safety net block's icon byte 32.
     */
    @Override
    protected byte getIconByteForPosition() {
        return -32;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

}
