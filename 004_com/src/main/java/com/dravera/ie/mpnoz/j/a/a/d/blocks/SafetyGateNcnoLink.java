/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with constant parameters: a module ID, seven
 * physical inputs, one output, an internal name, switch type 2, AUTOMATIC_AS reset, delay-time
 * changes allowed and LINK coupling. It does not override isStartupTestOn, so that value comes
 * from SimultaneityBlock. The two field-based constructors apply the simultaneity flag after
 * super. The byte-array constructor serves cloneBlock.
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

public class SafetyGateNcnoLink extends SimultaneityBlock {

    private static final long serialVersionUID = 2266228844607281113L;
    /**
     * Static and non-final; the four getters return these values directly, so changing one affects
     * every instance.
     */
    private static short moduleId = 13063;
    private static int inputSize = 7;
    private static int outputSize = 1;
    private static String blockName = "NCNO-LHS-Link";

    public SafetyGateNcnoLink(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(blockManager, physicalModule, physicalInput,
                outputConnections,
                tableIndex);
        // Applied after super because SimultaneityBlock's constructor takes no simultaneity flag.
        setSimultanety(simultanetyState);
    }

    public SafetyGateNcnoLink(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections,
                tableIndex);
        setSimultanety(simultanetyState);
    }

    public SafetyGateNcnoLink(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Rebuild path for copies; the simultaneity setting is whatever SimultaneityBlock derives
        // from these arrays.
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
        // Automatic reset, which is also what the LHS-Link auto variant returns.
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData,
            byte[] rowData) {
        // Reconstructs the block from bytes as this subclass, then lets createGenericFunctionBlock
        // finish it with the same workspace.
        return createGenericFunctionBlock(new SafetyGateNcnoLink(blockManager, moduleData,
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
