/*
 * Carries the same six-input, one-output SimultaneityBlock layout as AbstractMsBounce, but with
 * its own module id and internal name and with MANUAL_NS as the reset type. Switch type 0x03 and
 * support for delay time changes are the same in both. Subclasses choose the block type and how
 * the block is cloned.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractNsBounce extends SimultaneityBlock {

    private static short physicalModuleId = 12815;

    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNC-NS-BOUNCE";

    public AbstractNsBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }

    public AbstractNsBounce(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }

    /**
     * Unlike the other two constructors, this one does not call setSimultanety, so simultaneity is
     * left to whatever the superclass constructor does with the two byte streams.
     */
    public AbstractNsBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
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
        // This is the only value that sets the NS family apart from the MS family, apart from the
        // module id and the name.
        return MonitorMode.MANUAL_NS;
    }


    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }


}
