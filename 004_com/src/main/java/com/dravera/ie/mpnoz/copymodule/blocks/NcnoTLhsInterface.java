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
 * Safety gate interface block with NC/NO contacts, startup test and automatic
 * reset.<br>
 * 
 * Physical Module ID : 0x340A <br>
 * Number of inputs : 7 <br>
 * Number of outputs : 1 <br>
 */
public class NcnoTLhsInterface extends SimultaneityBlock {
    /**
     * Keep this value unchanged: Java serialization rejects previously serialized instances whose
     * stored UID differs.
     */
    private static final long serialVersionUID = 2270741310477163903L;
    /**
     * Class-wide statics returned unchanged by the getters. 0x340A is 13322, which fits a signed
     * short.
     */
    private static short physicalModuleId = 0x340A;
    /**
     * Seven inputs against nine in the manual-reset NcnoTNsLhsInterface; the other getters match
     * apart from ID, name and reset.
     */
    private static int physicalInputSize = 7;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-T-LHS-Interface";

    /**
     * Create a new {@link NcnoTLhsInterface} which belongs to the given block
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
    public NcnoTLhsInterface(BlockWorkspace blockManager, byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        // Applied after super, because Java requires the superclass constructor to run first.
        this.setSimultanety(simultaneity);
    }

    /**
     * Create a new {@link NcnoTLhsInterface} which will not belong to block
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
    public NcnoTLhsInterface(byte blockNumber, int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
        this.setSimultanety(simultaneity);
    }

    /**
     * Create a new {@link NcnoTLhsInterface} which belongs to the given block
     * manager
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belong to
     * @param internalData
     *            - internal Data read from the project file
     * @param externalData
     *            - External Data read from the project file
     */
    public NcnoTLhsInterface(BlockWorkspace blockManager, byte[] internalData, byte[] externalData) {
        // Only this constructor skips setSimultanety; simultaneity is whatever the superclass
        // constructor leaves after reading the project data.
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
        // Same literal as the other NC/NO interface blocks; it does not depend on any constructor
        // argument.
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        // Automatic reset; NcnoTNsLhsInterface returns MANUAL_NS instead.
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public boolean isStartupTestOn() {
        // Startup test is always on for this class, unlike NcnoLhsInterface2, which does not
        // override this getter.
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] internalBlockData, byte[] externalBlockData) {
        // Builds the copy with this class's data constructor, so overrides carry over; the copy is
        // handed to createGenericFunctionBlock with the target manager.
        return createGenericFunctionBlock(new NcnoTLhsInterface(blockManager, internalBlockData,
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
