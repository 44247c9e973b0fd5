/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with constant parameters: a module ID, nine
 * physical inputs, one output, an internal name, switch type 2, MANUAL_NS reset, the startup test
 * on, delay-time changes allowed and LINK coupling. It differs from the automatic link variant in
 * its input count, module ID and reset mode. The field-based constructors create a block and then
 * apply the simultaneity flag. cloneBlock reconstructs a copy from module and row bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class SafetyGateLinkManual extends SimultaneityBlock {

    private static final long serialVersionUID = -116144541364049476L;
    /**
     * Static, non-final values shared by all instances; each getter returns one of them unchanged.
     */
    private static short moduleId = 13068;
    private static int inputSize = 9;
    private static int outputSize = 1;
    private static String blockName = "NCNO-T-NS-LHS-Link";

    public SafetyGateLinkManual(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(blockManager, physicalModule, physicalInput, outputConnections,
                tableIndex);
        // Set after super because the superclass constructor takes no simultaneity argument;
        // omitting this call would leave the flag at whatever the superclass starts with.
        setSimultanety(simultanetyState);
    }

    public SafetyGateLinkManual(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(physicalModule, physicalInput, outputConnections, tableIndex);
        setSimultanety(simultanetyState);
    }

    /**
     * Byte-array path used when copying, with no separate simultaneity argument.
     */
    public SafetyGateLinkManual(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public short getPhysicalModuleID() {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return outputSize;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public byte getSwitchType() {
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        // Manual reset mode, where the automatic link variants return AUTOMATIC_AS.
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData,
            byte[] rowData) {
        // The copy is made with this class's own byte-array constructor, so it reports the same
        // nine inputs and reset mode, and is then passed with the workspace to
        // createGenericFunctionBlock.
        return createGenericFunctionBlock(new SafetyGateLinkManual(blockManager, moduleData,
                rowData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.LINK;
    }
}
