/*
 * Safety-gate block on SimultaneityBlock with module ID 13591, 11 input bytes, 1 output byte and
 * the internal name "NCNCNO-T-MS-LHS-ExtFieldbus", all fixed per class. It pairs switch type 4
 * with MONITORED_MS reset like SafetyGateNoMsFieldbusBlock, but it always reports the startup test
 * as on. The two constructors that build a new block set the simultaneity flag after the base
 * constructor. The config-and-io constructor restores a block and backs cloneBlock.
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
public class SafetyGateTestNoMsFieldbusBlock extends SimultaneityBlock {

    private static final long serialVersionUID = -4374405942476305318L;

    private static short physicalModuleId = 13591;
    private static int physicalInputSize = 11;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNCNO-T-MS-LHS-ExtFieldbus";

    /**
     * setSimultanety runs after super, which Java requires to come first, so the caller's flag is
     * what the block keeps.
     */
    public SafetyGateTestNoMsFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }
    
    public SafetyGateTestNoMsFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, boolean simultaneity, short subId) {
        super(id, inputId, connectionNotPossible, subId);
        setSimultanety(simultaneity);
    }

    /**
     * No simultaneity argument here, so the value comes from base construction alone.
     */
    public SafetyGateTestNoMsFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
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
     * Always true, so no instance and no restored configuration can turn the startup test off.
     */
    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    /**
     * Builds the copy from config and io and returns what createGenericFunctionBlock yields for it
     * with the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateTestNoMsFieldbusBlock newBlock = new SafetyGateTestNoMsFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * Returns true for every instance, so delay times can be adjusted.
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
