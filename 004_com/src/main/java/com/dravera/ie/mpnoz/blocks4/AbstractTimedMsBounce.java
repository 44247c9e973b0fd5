/*
 * Describes the timed variant of the MS bounce family: six inputs, one output, switch type 0x03
 * and MONITORED_MS reset, under its own module id and internal name. It also turns the startup
 * test on. The two building constructors apply the simultaneity flag after super returns. The
 * stream constructor leaves simultaneity to the superclass, and subclasses add only the block type
 * and cloning.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractTimedMsBounce extends SimultaneityBlock {


    private static short physicalModuleId = 12817;

    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNC-T-MS-BOUNCE";

    public AbstractTimedMsBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }

    public AbstractTimedMsBounce(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }

    public AbstractTimedMsBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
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

    /**
     * Returns true for every instance. AbstractMsBounce does not override this method, and apart
     * from it the two classes differ only in module id and internal name.
     */
    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }


}
