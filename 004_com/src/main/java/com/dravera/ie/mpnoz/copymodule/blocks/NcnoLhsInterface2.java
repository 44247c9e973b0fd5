/*
 * Concrete safety-gate interface block for module ID 0x3407 with 7 inputs and 1 output. It uses
 * switch type 2, AUTOMATIC_AS reset, delay-time support and INTERFACE coupling. A block is either
 * created new from a block number, cable diagram row, target pin list and simultaneity flag,
 * optionally in a workspace, or rebuilt from stored internal and external byte data. cloneBlock
 * goes through the byte-data constructor, so a copy keeps this exact class.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Safety gate interface block with NC/NO contacts and automatic reset.<br>
 * 
 * Physical Module ID : 0x3407 <br>
 * Number of inputs : 7 <br>
 * Number of outputs : 1 <br>
 */
public class NcnoLhsInterface2 extends SimultaneityBlock {

    /**
     * Pins the serialization stream version; changing it makes previously serialized instances of
     * this class unreadable.
     */
    private static final long serialVersionUID = 5895691530265857380L;
    /**
     * Static, non-final values shared by all instances and returned unchanged by the getters
     * below. They differ from NcnoTLhsInterface only in the module ID and the name, and unlike
     * that class this one does not override isStartupTestOn.
     */
    private static short physicalModuleId = 0x3407;
    private static int physicalInputSize = 7;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-LHS-Interface";

    public NcnoLhsInterface2(
            BlockWorkspace blockManager,
            byte blockNumber, int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
        // Applied after super so the block exists before its simultaneity is set; the byte-data
        // constructor below does not set it.
        this.setSimultanety(simultaneity);
    }

    public NcnoLhsInterface2(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        this.setSimultanety(simultaneity);
    }

    public NcnoLhsInterface2(BlockWorkspace blockManager, byte[] internalData,
            byte[] externalData) {
        super(blockManager, internalData, externalData);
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
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Builds a fresh instance of this class from the raw byte arrays and hands it, with the
        // same workspace, to createGenericFunctionBlock, whose result is returned.
        return createGenericFunctionBlock(new NcnoLhsInterface2(blockManager,
                internalBlockData, externalBlockData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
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
