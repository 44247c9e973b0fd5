/*
 * Defines a SAFETY_GATE block on top of SimultaneityBlock whose hardware parameters are all
 * constants: a module ID, seven physical inputs, one output, an internal name, switch type 2,
 * AUTOMATIC_AS reset, the startup test on, delay-time changes allowed and LINK coupling. The two
 * field-based constructors build a new block and then apply the simultaneity flag. The byte-array
 * constructor rebuilds a block from module and row data. cloneBlock uses that constructor so a
 * copy keeps these overrides.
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

public class SafetyGateLinkAuto extends SimultaneityBlock {

    private static final long serialVersionUID = -2684411940872368087L;
    /**
     * These four fields are static and not final, so changing one changes what every instance of
     * this class reports through the getters below.
     */
    private static short moduleId = 13066;
    private static int inputSize = 7;
    private static int outputSize = 1;
    private static String blockName = "NCNO-T-LHS-Link";

    public SafetyGateLinkAuto(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(blockManager, physicalModule, physicalInput,
                outputConnections,
                tableIndex);
        // The superclass constructor has no simultaneity parameter, so the flag is set only after
        // super returns; the byte-array constructor does not call it.
        setSimultanety(simultanetyState);
    }

    public SafetyGateLinkAuto(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections,
                tableIndex);
        setSimultanety(simultanetyState);
    }

    /**
     * Used by cloneBlock; all block state comes from the two arrays as interpreted by
     * SimultaneityBlock.
     */
    public SafetyGateLinkAuto(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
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
        // Differs from the switch type 1 returned by the gate variants built on the NcT…LhsLink
        // bases.
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData,
            byte[] rowData) {
        // Building the copy through the byte-array constructor keeps the result an instance of
        // this subclass, so its constant getters still apply after createGenericFunctionBlock
        // registers it with the workspace.
        return createGenericFunctionBlock(new SafetyGateLinkAuto(blockManager, moduleData,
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
