/*
 * Specializes NcTMsLhsLink as a SAFETY_GATE block with switch type 1, MONITORED_MS reset and the
 * startup test on. The module parameters and table layout come from that base. Constructors pass
 * their arguments through without a simultaneity flag. cloneBlock rebuilds a copy of this class
 * from module and row bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateMonitored extends NcTMsLhsLink {

    private static final long serialVersionUID = -5266043436733265804L;

    public SafetyGateMonitored(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections, short tableIndex) {
        // No local state is added; every argument goes straight to the base constructor.
        super(blockManager, physicalModule, physicalInput, outputConnections, tableIndex);
    }

    public SafetyGateMonitored(byte physicalModule, int physicalInput,
            List<String> outputConnections, short tableIndex) {
        super(physicalModule, physicalInput, outputConnections, tableIndex);
    }

    public SafetyGateMonitored(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public byte getSwitchType() {
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        // The only gate variant shown here that returns MONITORED_MS; the others use MANUAL_NS or
        // AUTOMATIC_AS, or keep the base value.
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Constructed as SafetyGateMonitored so the reset and switch overrides remain on the copy.
        return createGenericFunctionBlock(new SafetyGateMonitored(blockManager, moduleData, rowData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
}
