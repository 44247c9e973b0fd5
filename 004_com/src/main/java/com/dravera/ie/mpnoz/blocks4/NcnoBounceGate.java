/*
 * A SimultaneityBlock gate that extends SimultaneityBlock directly and holds its own hardware
 * data: a module id, five physical inputs, one output and an internal name. It reports switch type
 * 0x02, AUTOMATIC_AS reset, SAFETY_GATE as its type and support for delay time changes. The two
 * building constructors call super first and then setSimultanety, so the flag is applied to an
 * already constructed block. The stream constructor applies no flag. cloneBlock rebuilds a copy
 * through the stream constructor.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoBounceGate extends SimultaneityBlock {

    private static final long serialVersionUID = -5243874970647224182L;
    private static short physicalModuleId = 12807;
    /**
     * Five inputs, one fewer than the six-input bounce families in this package.
     */
    private static int physicalInputSize = 5;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-BOUNCE";

    public NcnoBounceGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime,
                          List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        // The flag can only be applied after super, because Java requires the superclass
        // constructor to run first.
        setSimultanety(simultaneous);
    }

    public NcnoBounceGate(byte tableSize, int switchTime,
                          List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        setSimultanety(simultaneous);
    }


    /**
     * Simultaneity is not set here, so a rebuilt block keeps whatever state the superclass
     * constructor leaves.
     */
    public NcnoBounceGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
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
        // TimedNcnoBounceGate returns the same 0x02, and the two classes differ in module id,
        // internal name and the startup test.
        return (byte) 0x02;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        return createGenericFunctionBlock(new NcnoBounceGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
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
