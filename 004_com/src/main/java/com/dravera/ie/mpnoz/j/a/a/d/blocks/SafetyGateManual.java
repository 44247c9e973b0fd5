/*
 * Specializes NcTNsLhsLink as a SAFETY_GATE block with switch type 1, MANUAL_NS reset and the
 * startup test on. The module ID, input sizes and name it reports come from that base class. The
 * constructors forward their arguments unchanged and take no simultaneity flag. cloneBlock
 * rebuilds a copy from module and row bytes so the overrides survive copying.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateManual extends NcTNsLhsLink {

    private static final long serialVersionUID = -5811335926410803116L;

    public SafetyGateManual(BlockWorkspace blockManager, byte physicalModule, int physicalInput, List<String> outputConnections,
            short tableIndex) {
        // Forwards all arguments to the base class, which does the table setup.
        super(blockManager, physicalModule, physicalInput, outputConnections, tableIndex);
    }

    public SafetyGateManual(byte physicalModule, int physicalInput, List<String> outputConnections,
            short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections, tableIndex);
    }

    public SafetyGateManual(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public byte getSwitchType() {
        // Overrides the base class's value; the SimultaneityBlock link variants return 2 here.
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Constructs the copy as this subclass so getSwitchType, getResetType and getBlockType
        // keep these overridden values.
        return createGenericFunctionBlock(new SafetyGateManual(blockManager, moduleData, rowData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
}
