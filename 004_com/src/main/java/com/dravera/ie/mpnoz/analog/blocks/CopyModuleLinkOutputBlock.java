/*
 * Handles the link-coupled copy-module output block, which stores its output target as a module
 * value in table stream position 6 and an id in position 7. Writing adds FIRST_OUTPUT_ADDITION to
 * the id and reading subtracts it, with id 8 and the unassigned pair 0/0 left unchanged in both
 * directions. getOutput maps the decoded pair to an IO name through the table manager and returns
 * "" when there is none. Unlike the interface variant, it does not override the input connection
 * type or the standard-block flag.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleLinkOutputBlock extends CopyModuleOutputBlock {
    public static final short physicalModuleId = 0x41;
    private static String internalBlockName = "Copy Module Block Link MB1";

    public CopyModuleLinkOutputBlock(BlockWorkspace manager, byte toTableByte, int layer, List<String> ioData) {
        super(manager, toTableByte, layer, ioData);
    }

    public CopyModuleLinkOutputBlock(byte toTableByte, int layer, List<String> ioData) {
        super(toTableByte, layer, ioData);
    }

    public CopyModuleLinkOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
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
        // Creates an instance from the serialized bytes and lets the parent helper finish it for
        // the given workspace.
        return createGenericCopyModuleOutputBlock(new CopyModuleLinkOutputBlock(blockManager, file, additional),
                blockManager);
    }


    @Override
    public final SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
    }

    @Override
    public byte[] getByteOutput() {
        byte[] bytes = new byte[2];
        bytes[0] = getTableByteStreamIndex(6);
        bytes[1] = getTableByteStreamIndex(7);
        // The unassigned pair is returned before any offset is removed, so it stays 0/0 and does
        // not turn into a shifted id.
        if (bytes[0] == 0x00 && bytes[1] == 0x00) {
            return bytes;
        }
        // remove the output offset
        if (bytes[1] != 8) {
            // Example: a stored id of 5 + FIRST_OUTPUT_ADDITION yields 5, while a stored 8 yields
            // 8.
            bytes[1] = (byte) (bytes[1] - FIRST_OUTPUT_ADDITION);
        }
        return bytes;
    }

    @Override
    public String getOutput() {
        byte[] bytes = getByteOutput();
        // The lookup uses the decoded pair; a null or empty name is returned as "".
        String tempoutput = getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);
        if (tempoutput != null && !tempoutput.isEmpty()) {
            // remove the output offset
            if (bytes[1] != 8) {
                bytes[1] = (byte) (bytes[1] - FIRST_OUTPUT_ADDITION);
            }
            return tempoutput;
        } else {
            return "";
        }
    }

    @Override
    public void setByteOutput(byte module, byte id) {
        // 0/0 is stored raw, so getByteOutput and getIntOutput can detect it before removing the
        // offset.
        if (module == 0x00 && id == 0x00) {
            setTableByteStreamIndex(6, module);
            setTableByteStreamIndex(7, id);
            return;
        }
        // add the output offset
        if (id != 8) {
            // Byte arithmetic: the sum is cast back to byte and wraps above 127.
            id = (byte) (id + FIRST_OUTPUT_ADDITION);
        }
        setTableByteStreamIndex(6, module);
        setTableByteStreamIndex(7, id);
    }

    @Override
    public int[] getIntOutput() {
        int[] bytes = new int[2];
        bytes[0] = getTableIntStreamIndex(6);
        bytes[1] = getTableIntStreamIndex(7);
        if (bytes[0] == 0 && bytes[1] == 0) {
            return bytes;
        }
        if (bytes[1] != 8) {
            bytes[1] = bytes[1] - FIRST_OUTPUT_ADDITION;
        }
        return bytes;
    }

    @Override
    public void setIntOutput(int file, int additional) {
        if (file == 0 && additional == 0) {
            setTableIntStreamIndex(6, file);
            setTableIntStreamIndex(7, additional);
            return;
        }
        // add the output offset
        if (additional != 8) {
            additional = additional + FIRST_OUTPUT_ADDITION;
        }
        setTableIntStreamIndex(6, file);
        setTableIntStreamIndex(7, additional);
    }

    @Override
    public ConnectionKind getCouplingType() {
        // Marks this block as the link coupling, in contrast to INTERFACE in the interface
        // variant.
        return ConnectionKind.LINK;
    }

}
