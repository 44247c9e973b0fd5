/*
 * Handles a copy-module output block that keeps its output target in table stream positions 6 and
 * 7, as a module byte and an id byte. The setters add FIRST_OUTPUT_ADDITION to the id before
 * storing it, and the getters subtract it again. Id 8 and the unassigned pair 0/0 pass through
 * unchanged in both directions. getOutput turns the decoded pair into an IO name through the table
 * manager, and the input connection type depends on whether that name counts as an interface
 * module output.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

public class CopyModuleInterfaceOutputBlock extends CopyModuleOutputBlock {
    public static final short physicalModuleId = 0x42;
    private static String internalBlockName = "CopyOutputBlock ST PDP MB1";

    public CopyModuleInterfaceOutputBlock(BlockWorkspace manager, byte file, int layer, List<String> additional) {
        super(manager, file, layer, additional);
    }

    public CopyModuleInterfaceOutputBlock(byte file, int layer, List<String> additional) {
        super(file, layer, additional);
    }

    public CopyModuleInterfaceOutputBlock(BlockWorkspace manager, byte[] file, byte[] additional) {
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
        // Builds a new instance from the serialized file and additional bytes, then hands it with
        // the workspace to the parent's createGenericCopyModuleOutputBlock to finish it.
        return createGenericCopyModuleOutputBlock(new CopyModuleInterfaceOutputBlock(blockManager, file, additional),
                blockManager);
    }

    /**
     * Checks the name returned by getOutput, so an unassigned output is checked as the empty
     * string.
     */
    private boolean isInterfaceModuleOutput() {
        String io = getOutput();
        return getBlockManager().getTableManager().isInterfaceModuleOutput(io);
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte connection) {
        // Inputs accept safe or standard connections only while the assigned output is an
        // interface module output; otherwise only safe connections are allowed, so changing the
        // output can change which input connections are valid.
        if (isInterfaceModuleOutput()) {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

    @Override
    public final SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
    }

    @Override
    public byte[] getByteOutput() {
        byte[] bytes = new byte[2];
        // Position 6 holds the module byte and position 7 the id byte with the offset added, the
        // same layout setByteOutput writes.
        bytes[0] = getTableByteStreamIndex(6);
        bytes[1] = getTableByteStreamIndex(7);
        // remove the output offset; the unassigned pair 0/0 is returned as-is
        if (bytes[1] != 8 && !(bytes[0] == 0 && bytes[1] == 0)) {
            // Example: a stored id of 3 + FIRST_OUTPUT_ADDITION decodes back to 3, while a stored
            // 8 comes back as 8.
            bytes[1] = (byte) (bytes[1] - FIRST_OUTPUT_ADDITION);
        }
        return bytes;
    }

    @Override
    public String getOutput() {
        byte[] bytes = getByteOutput();
        // byteToIO gets the already decoded pair; a null or empty result becomes "" so callers can
        // test for an unassigned output with isEmpty.
        String tempoutput = getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);
        if (tempoutput == null || tempoutput.isEmpty()) {
            return "";
        } else {
            // remove the output offset
            if (bytes[1] != 8) {
                bytes[1] = (byte) (bytes[1] - FIRST_OUTPUT_ADDITION);
            }
            return tempoutput;
        }
    }

    @Override
    public void setByteOutput(byte module, byte id) {
        // The unassigned pair is written without an offset, so the getters can still recognise it
        // as 0/0.
        if (module == 0x00 && id == 0x00) {
            setTableByteStreamIndex(6, module);
            setTableByteStreamIndex(7, id);
            return;
        }
        // add the output offset
        if (id != 8) {
            // The sum is cast back to byte, so a result above 127 wraps to a negative value.
            id = (byte) (id + FIRST_OUTPUT_ADDITION);
        }
        setTableByteStreamIndex(6, module);
        setTableByteStreamIndex(7, id);
    }

    @Override
    public int[] getIntOutput() {
        int[] bytes = new int[2];
        // Uses the same positions and offset rule as getByteOutput, read through the int
        // accessors.
        bytes[0] = getTableIntStreamIndex(6);
        bytes[1] = getTableIntStreamIndex(7);
        if (bytes[0] == 0 && bytes[1] == 0) {
            return bytes;
        }
        // remove the output offset
        if (bytes[1] != 8) {
            bytes[1] = bytes[1] - FIRST_OUTPUT_ADDITION;
        }
        return bytes;
    }

    @Override
    public void setIntOutput(int module, int id) {
        // Mirrors setByteOutput for int values: 0/0 and id 8 are stored unchanged, and every other
        // id is shifted by FIRST_OUTPUT_ADDITION.
        if (module == 0 && id == 0) {
            setTableIntStreamIndex(6, module);
            setTableIntStreamIndex(7, id);
            return;
        }
        // add the output offset
        if (id != 8) {
            id = id + FIRST_OUTPUT_ADDITION;
        }
        setTableIntStreamIndex(6, module);
        setTableIntStreamIndex(7, id);
    }

    @Override
    public ConnectionKind getCouplingType() {
        // Marks this block as the interface coupling; the link variant returns LINK here.
        return ConnectionKind.INTERFACE;
    }

}
