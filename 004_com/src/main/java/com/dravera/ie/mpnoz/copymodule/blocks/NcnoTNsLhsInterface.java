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
 * Safety gate interface block with NC/NO contacts, startup test and manual
 * reset.<br>
 * 
 * Physical Module ID : 0x340C <br>
 * Number of inputs : 9 <br>
 * Number of outputs : 1 <br>
 */
public class NcnoTNsLhsInterface extends SimultaneityBlock {
    /**
     * Keep this value unchanged: Java serialization rejects previously serialized instances whose
     * stored UID differs.
     */
    private static final long serialVersionUID = -7981973687474266903L;
    /**
     * Class-wide statics shared by every instance; the getters below return them unchanged. 0x340C
     * is 13324, which fits a signed short without a cast.
     */
    private static short physicalModuleId = 0x340C;
    /**
     * Nine inputs here against seven in NcnoTLhsInterface; apart from module ID, name and reset
     * type, the two classes return the same values.
     */
    private static int physicalInputSize = 9;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-T-NS-LHS-Interface";

    /**
     * Create a new {@link NcnoTNsLhsInterface} which belongs to the given block
     * manager
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belong to
     * @param blockNumber
     *            - number of this block
     * @param cableDiagramRow
     *            - cable diagram row.
     * @param outputPinSet
     *            - connected target input pins
     * @param simultaneity
     *            - simultaneity setting of this block
     * @param moduleNumber
     *            - module Number.
     */
    public NcnoTNsLhsInterface(BlockWorkspace blockManager, byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        // Java requires super first, so the simultaneity argument is applied only after the base
        // block is built.
        this.setSimultanety(simultaneity);
    }

    /**
     * Create a new {@link NcnoTNsLhsInterface} which will not belong to block
     * manager
     * 
     * @param blockNumber
     *            - number of this block
     * @param cableDiagramRow
     *            - cable diagram row.
     * @param outputPinSet
     *            - connected target input pins
     * @param simultaneity
     *            - simultaneity setting of this block
     * @param moduleNumber
     *            - module Number.
     */
    public NcnoTNsLhsInterface(byte blockNumber, int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        this.setSimultanety(simultaneity);
    }

    /**
     * Create a new {@link NcnoTNsLhsInterface} which belongs to the given block
     * manager
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belong to
     * @param internalData
     *            - internal Data read from the project file
     * @param externalData
     *            - External Data read from the project file
     */
    public NcnoTNsLhsInterface(BlockWorkspace blockManager, byte[] internalData, byte[] externalData) {
        // No setSimultanety call here, so simultaneity stays as the superclass constructor leaves
        // it when built from project file data.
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
        // Literal fixed for the class; every instance returns it whatever the constructor
        // arguments were.
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        // Manual reset is the behavioural difference from NcnoTLhsInterface, which returns
        // AUTOMATIC_AS.
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] internalBlockData, byte[] externalBlockData) {
        // The copy is rebuilt from the byte arrays with this class's own constructor, so it keeps
        // these fixed overrides. createGenericFunctionBlock receives the new block and the target
        // manager.
        return createGenericFunctionBlock(new NcnoTNsLhsInterface(blockManager, internalBlockData,
                externalBlockData), blockManager);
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
