/*
 * Gives NcLhsLink the SAFETY_GATE block type and clones into its own class. All hardware
 * parameters and table handling are inherited unchanged. The constructors forward their arguments
 * without a simultaneity flag. Unlike its sibling classes, cloneBlock here is declared protected.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateProtected extends NcLhsLink {

    private static final long serialVersionUID = 8031746757072515905L;

    public SafetyGateProtected(BlockWorkspace blockManager, byte physicalModule, int physicalInput, List<String> outputConnections,
            short tableIndex) {
        // Passes through to the base constructor; no fields are added here.
        super(blockManager, physicalModule, physicalInput, outputConnections, tableIndex);
    }

    public SafetyGateProtected(byte physicalModule, int physicalInput,
            List<String> outputConnections, short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections, tableIndex);
    }

    public SafetyGateProtected(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // The copy is rebuilt from the byte arrays as a SafetyGateProtected so the SAFETY_GATE
        // type is preserved.
        return createGenericFunctionBlock(new SafetyGateProtected(blockManager, moduleData, rowData), blockManager);
    }
}
