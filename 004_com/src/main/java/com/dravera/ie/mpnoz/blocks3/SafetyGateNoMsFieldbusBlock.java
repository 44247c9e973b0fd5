/*
 * Safety-gate block on SimultaneityBlock with module ID 13588, 11 input bytes, 1 output byte and
 * the internal name "NCNCNO-MS-LHS-ExtFieldbus", all taken from static fields or constants. It
 * differs from SafetyGateMsFieldbusBlock only in its module ID, its name and its switch type of 4
 * instead of 5. Reset mode, fieldbus coupling and delay-time support are the same. The
 * simultaneity flag is the one per-instance setting, and the two constructors that build a new
 * block set it.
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
public class SafetyGateNoMsFieldbusBlock extends SimultaneityBlock {

    private static final long serialVersionUID = 8125057311378888496L;
    
    private static short physicalModuleId = 13588;
    private static int physicalInputSize = 11;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNCNO-MS-LHS-ExtFieldbus";

    /**
     * Calls setSimultanety after the mandatory super call, so the caller's flag replaces whatever
     * the base constructor set.
     */
    public SafetyGateNoMsFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }
    
    public SafetyGateNoMsFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }

    /**
     * Does not touch simultaneity, so the value comes only from base construction.
     */
    public SafetyGateNoMsFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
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
     * Returns 4, matching the other "NCNCNO" gate classes.
     */
    @Override
    public byte getSwitchType() {
        return 4;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }


    /**
     * Builds the copy from config and io, not from the simultaneity argument, and returns what
     * createGenericFunctionBlock produces for it with the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateNoMsFieldbusBlock newBlock = new SafetyGateNoMsFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
    /**
     * Unconditional, so delay-time changes are allowed for each instance.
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
