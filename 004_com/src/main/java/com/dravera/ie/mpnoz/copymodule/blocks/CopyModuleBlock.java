/*
 * Abstract base for interface blocks on module ID 0x340F with 9 inputs and 1 output. It sets
 * switch type 3, MANUAL_NS reset, delay-time support and INTERFACE coupling, and leaves block type
 * and cloning to subclasses such as WaitOnLockDelayBlock. Two constructors build a new block and
 * then apply the given simultaneity flag; the third rebuilds a block from stored internal and
 * external byte data.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Base block with NC/NC contacts and manual reset.<br>
 * 
 * Physical Module ID : 0x340F <br>
 * Number of inputs : 9 <br>
 * Number of outputs : 1 <br>
 */
public abstract class CopyModuleBlock extends SimultaneityBlock {
    /**
     * These descriptors are static and not final, so every instance of this class and its
     * subclasses shares them, and each getter below returns them as they are.
     */
    private static short physicalModuleId = 0x340F;
    private static int physicalInputSize = 9;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNC-NS-LHS-Interface";

    public CopyModuleBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
        // Runs only after the superclass constructor has returned, so the flag is applied to a
        // block that already exists.
        this.setSimultanety(simultaneity);
    }

    public CopyModuleBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        this.setSimultanety(simultaneity);
    }

    public CopyModuleBlock(BlockWorkspace blockManager, byte[] internalBlockData,
            byte[] externalBlockData) {
        // Unlike the two constructors above, this one does not call setSimultanety, so no
        // simultaneity argument is applied here.
        super(blockManager, internalBlockData, externalBlockData);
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
        return 3;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.INTERFACE;
    }

}
