/*
 * Concrete two-hand switch interface block for module ID 0x341C with 8 inputs and 1 output, switch
 * type 6, AUTOMATIC_AS reset and INTERFACE coupling. It derives from AbstractSwitchBlock rather
 * than SimultaneityBlock, so its constructors take no simultaneity flag or module number. A block
 * is built new from a block number, cable diagram row and target pin list, or rebuilt from stored
 * byte data.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class TwoHandSwitch2NcnoLhs extends AbstractSwitchBlock {

    private static final long serialVersionUID = 2024249849106312105L;
    /**
     * Static, non-final descriptors shared by all instances; each getter returns them as they are.
     */
    private static short physicalModuleId = 0x341C;
    private static int physicalInputSize = 8;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "2NCNO-LHS-Interface";

    public TwoHandSwitch2NcnoLhs(BlockWorkspace blockManager,
            byte blockNumber, int cableDiagramRow, List<String> outputPinSet) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet);
    }

    public TwoHandSwitch2NcnoLhs(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet) {
        super(blockNumber, cableDiagramRow, outputPinSet);
    }

    public TwoHandSwitch2NcnoLhs(BlockWorkspace blockManager,
            byte[] internalData, byte[] externalData) {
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
        return 6;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Constructs the copy through the byte-data constructor so it keeps this exact class, then
        // returns whatever createGenericFunctionBlock yields for it and the workspace.
        return createGenericFunctionBlock(new TwoHandSwitch2NcnoLhs(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TWO_HAND_SWITCH;
    }

    /**
     * Returns false unconditionally, so this block always reports the startup test as off.
     */
    @Override
    public boolean isStartupTestOn() {
        return false;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.INTERFACE;
    }
}
