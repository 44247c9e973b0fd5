/*
 * Describes the fixed hardware of a switch block coupled over the fieldbus: a module ID, the input
 * and output byte counts and an internal name. These sit in static fields, so every instance
 * reports the same values. The three constructors pass straight to AbstractSwitchBlock to build a
 * new block, with or without a workspace, or to restore one from config and io bytes. The class
 * stays abstract, and SafetyGateFieldbusBlock adds the block type and cloning.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Block coupled over a fieldbus.
 * Physically this block has 6 different input bytes and one output byte.
 */
public abstract class ExtFieldbusBlock extends AbstractSwitchBlock {

    /**
     * Static, so there is one value for the whole class, read only through getPhysicalModuleID.
     */
    private static short physicalModuleId = 13570;
    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NC-MS-LHS-ExtFieldbus";


    public ExtFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
    }
    
    public ExtFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, short subId) {
        super(id, inputId, connectionNotPossible, subId);
    }

    /**
     * Restores a block from stored bytes; the cloneBlock of SafetyGateFieldbusBlock builds its
     * copies through this constructor.
     */
    public ExtFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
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

    @Override
    public byte getSwitchType() {
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }
    
    /**
     * Fixed for the class, so no instance can report a different coupling.
     */
    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.FIELDBUS;
    }
    
}
