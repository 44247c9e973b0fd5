/*
 * Holds the fixed hardware description shared by a family of SimultaneityBlock subclasses. The
 * static fields give a module id, six physical inputs, one output and an internal name. The
 * overrides report those values along with switch type 0x03, MONITORED_MS reset and support for
 * delay time changes. Concrete subclasses add only a block type and cloning. Two constructors
 * build a new block and then apply the simultaneity flag, while the third rebuilds a block from
 * stored table and flag bytes.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractMsBounce extends SimultaneityBlock {


    /**
     * Private and static, so every instance reports the same value, and only the getter below
     * reads it.
     */
    private static short physicalModuleId = 12814;

    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNC-MS-BOUNCE";

    public AbstractMsBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        // Java runs the superclass constructor first, so the flag can only be applied to a block
        // that super has already built.
        setSimultanety(simultaneous);
    }

    public AbstractMsBounce(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }

    public AbstractMsBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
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
        return (byte) 0x03;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }


}
