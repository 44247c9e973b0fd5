/*
 * Represents a copy module output block coupled over a safety net, sharing module id 0x41 and the
 * COPY_MODULE_OUTPUT_BLOCK type with the link variant. Unlike the interface and link variants, it
 * overrides only the int form of the output. It stores module and id at positions 6 and 7 with no
 * offset, so values read back exactly as written. The byte-level accessors are inherited
 * unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockConstants;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleSafetyNetOutputBlock extends CopyModuleOutputBlock implements BlockConstants {
    public static final short physicalModuleId = 0x41;
    private static String internalBlockName = "Copy Module Block SNet MB1";

    public CopyModuleSafetyNetOutputBlock(BlockWorkspace manager, byte file, int layer, List<String> additional) {
        super(manager, file, layer, additional);
    }

    public CopyModuleSafetyNetOutputBlock(byte file, int layer, List<String> additional) {
        super(file, layer, additional);
    }

    public CopyModuleSafetyNetOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
        super(manager, file, additional);

    }


    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return 6;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }


    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] file, byte[] additional) {
        return createGenericCopyModuleOutputBlock(new CopyModuleSafetyNetOutputBlock(blockManager, file, additional),
                blockManager);
    }

    @Override
    public final SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
    }

    @Override
    public int[] getIntOutput() {
        int[] bytes = new int[2];
        bytes[0] = getTableIntStreamIndex(6);
        bytes[1] = getTableIntStreamIndex(7);
        return bytes;
    }

    @Override
    public void setIntOutput(int file, int additional) {
        // Writes file as the module and additional as the id directly, including a zero pair.
        setTableIntStreamIndex(6, file);
        setTableIntStreamIndex(7, additional);
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.SAFETYNET;
    }

    /**
     * Icon byte used for this block's position; the ST connector block returns -32 from the same
     * hook.
     */
    @Override
    protected byte getIconByteForPosition() {
        return 32;
    }
}
