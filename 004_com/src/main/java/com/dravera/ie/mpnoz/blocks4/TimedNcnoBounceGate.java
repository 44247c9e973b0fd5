/*
 * The timed counterpart of NcnoBounceGate. It extends SimultaneityBlock directly, with five
 * physical inputs, one output, switch type 0x02, AUTOMATIC_AS reset, SAFETY_GATE as its type and
 * support for delay time changes. Its own module id and internal name set it apart, and it is the
 * only one of the two that turns the startup test on. The building constructors apply the
 * simultaneity flag after super returns, while the stream constructor applies none. cloneBlock
 * rebuilds through the stream constructor.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TimedNcnoBounceGate extends SimultaneityBlock {


    private static final long serialVersionUID = -3201273142985961189L;
    /**
     * Private and static, so every instance shares this id and only getPhysicalModuleID reads it.
     */
    private static short physicalModuleId = 12810;
    private static int physicalInputSize = 5;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-T-BOUNCE";

    public TimedNcnoBounceGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime,
                               List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        // The flag is applied only after super, because Java runs the superclass constructor
        // first.
        setSimultanety(simultaneous);
    }

    public TimedNcnoBounceGate(byte tableSize, int switchTime,
                               List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }


    /**
     * No simultaneity flag is applied here, so the rebuilt block keeps whatever state the
     * superclass constructor sets.
     */
    public TimedNcnoBounceGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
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
        return (byte) 0x02;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    /**
     * Returns true for every instance. NcnoBounceGate does not override this method.
     */
    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing this class rather than SimultaneityBlock keeps the startup test,
        // SAFETY_GATE and this block's hardware data on the copy.
        return createGenericFunctionBlock(new TimedNcnoBounceGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }
}
