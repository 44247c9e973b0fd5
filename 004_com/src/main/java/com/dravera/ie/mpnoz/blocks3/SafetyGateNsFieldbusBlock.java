/*
 * Safety-gate block on SimultaneityBlock with module ID 13595, 11 input bytes, 1 output byte and
 * the internal name "NCNCNC-NS-LHS-ExtFieldbus", all fixed per class. Its switch type of 5 matches
 * the other "NCNCNC" gates, and its MANUAL_NS reset matches the other "-NS-" gates. The
 * simultaneity flag is the only per-instance choice, set by the two constructors that build a new
 * block. The config-and-io constructor restores a block and is used by cloneBlock.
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
public class SafetyGateNsFieldbusBlock extends SimultaneityBlock {

    private static final long serialVersionUID = 8259560051815242596L;
    
    private static short physicalModuleId = 13595;
    private static int physicalInputSize = 11;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNCNC-NS-LHS-ExtFieldbus";

    /**
     * setSimultanety can only follow the super call, so the flag is applied once the base block
     * exists.
     */
    public SafetyGateNsFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }
    
    public SafetyGateNsFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }

    /**
     * No setSimultanety call, so the restored block keeps whatever simultaneity value the base
     * constructor leaves.
     */
    public SafetyGateNsFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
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
     * A constant 5, shared with the other "NCNCNC" gate classes.
     */
    @Override
    public byte getSwitchType() {
        return 5;
    }

    /**
     * Manual reset, as for the other "-NS-" gates.
     */
    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MANUAL_NS;
    }

    /**
     * Builds the copy from config and io, then returns createGenericFunctionBlock's result for it
     * and the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateNsFieldbusBlock newBlock = new SafetyGateNsFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
    /**
     * Unconditional true, so delay times can be changed.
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
