/*
 * Safety-gate block on SimultaneityBlock with fixed hardware data: module ID 13594, 11 input
 * bytes, 1 output byte and its own internal name. Each getter returns a static field or a
 * constant, so these values never vary per instance. Only the simultaneity flag does, and the two
 * constructors that build a new block set it. Among the sibling gate classes, switch type 5 goes
 * with names starting "NCNCNC", and MONITORED_MS goes with names containing "-MS-", as here.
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
public class SafetyGateMsFieldbusBlock extends SimultaneityBlock {

    private static final long serialVersionUID = 8510721192123111763L;
    
    private static short physicalModuleId = 13594;
    private static int physicalInputSize = 11;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNCNC-MS-LHS-ExtFieldbus";

    /**
     * The flag is applied only after super returns, because Java requires the base constructor to
     * run first.
     */
    public SafetyGateMsFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }
    
    public SafetyGateMsFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }

    /**
     * Unlike the other two constructors, this one does not call setSimultanety, so the
     * simultaneity value is whatever the base constructor leaves.
     */
    public SafetyGateMsFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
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
     * A constant 5; the siblings named "NCNCNO" return 4 instead.
     */
    @Override
    public byte getSwitchType() {
        return 5;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    /**
     * Copies through the config-and-io constructor, then returns the result of
     * createGenericFunctionBlock for that new block and the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateMsFieldbusBlock newBlock = new SafetyGateMsFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
    /**
     * Always true, so every instance allows its delay times to change.
     */
    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.FIELDBUS;
    }

    
}
