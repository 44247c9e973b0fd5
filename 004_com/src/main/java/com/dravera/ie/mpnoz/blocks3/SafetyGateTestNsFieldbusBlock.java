/*
 * Safety-gate block on SimultaneityBlock with module ID 13608, 11 input bytes, 1 output byte and
 * the internal name "NCNCNC-T-NS-LHS-ExtFieldbus", all fixed per class. It has switch type 5 like
 * the other "NCNCNC" gates and MANUAL_NS reset like the other "-NS-" gates. Its startup test is
 * always reported as on. The simultaneity flag is the only per-instance setting, passed to the two
 * constructors that build a new block, while the config-and-io constructor restores a block and is
 * used for copies.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Has 11 different input bytes and one output byte.
 */
public class SafetyGateTestNsFieldbusBlock extends SimultaneityBlock {

    private static final long serialVersionUID = 6246028750447176502L;
    
    private static short physicalModuleId = 13608;
    private static int physicalInputSize = 11;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNCNC-T-NS-LHS-ExtFieldbus";

    /**
     * Sets the flag only after super completes, as Java requires.
     */
    public SafetyGateTestNsFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }
    
    public SafetyGateTestNsFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }

    /**
     * Does not set simultaneity, so the restored block keeps the base constructor's value.
     */
    public SafetyGateTestNsFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }
    
    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    /**
     * Returns 5, matching the other "NCNCNC" gate classes.
     */
    @Override
    public byte getSwitchType() {
        return 5;
    }

    /**
     * Manual reset, as in the other "-NS-" gates.
     */
    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MANUAL_NS;
    }

    /**
     * Always true: neither the constructors nor the config bytes can disable the startup test.
     */
    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    /**
     * Makes a new block from config and io, then returns createGenericFunctionBlock's result for
     * it and the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateTestNsFieldbusBlock newBlock = new SafetyGateTestNsFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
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
        return ConnectionKind.FIELDBUS;
    }


}
