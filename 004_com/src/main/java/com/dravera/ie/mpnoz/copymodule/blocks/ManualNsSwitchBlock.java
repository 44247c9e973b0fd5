package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * The default Manual NS switch Block. <br>
 */
public class ManualNsSwitchBlock extends AbstractNcTManualNsInterface {

    /**
     * Keep this UID unchanged for serialization. This class fixes switch type, reset type and
     * startup test over AbstractNcTManualNsInterface.
     */
    private static final long serialVersionUID = 1216439546802809975L;

    /**
     * Standard Manual NS switch Constructor.
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belongs to.
     * @param blockNumber
     *            - Block number.
     * @param cableDiagramRow
     *            - cable diagram row which tells the position of this block in
     *            the program.
     * @param outputPinSet
     *            - connection output pin set.
     * @param moduleNumber
     *            - module Number.
     */
    public ManualNsSwitchBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet, short moduleNumber) {
        // No simultaneity argument; the values are forwarded to the superclass unchanged.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
    }

    /**
     * Standard Manual NS switch Constructor which will not belong to block
     * manager
     * 
     * @param blockNumber
     *            - number of this block
     * @param cableDiagramRow
     *            - cable diagram row.
     * @param outputPinSet
     *            - connected target input pins
     * @param moduleNumber
     *            - module Number.
     */
    public ManualNsSwitchBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
    }

    /**
     * Standard Manual NS switch Constructor.
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belongs to.
     * @param internalBlockData
     *            - internal data.
     * @param externalBlockData
     *            - external data.
     */
    public ManualNsSwitchBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        super(blockManager, internalBlockData, externalBlockData);
    }

    @Override
    public byte getSwitchType() {
        // Same literal as MonitoredMsSwitchBlock; among these getters, only reset type and base
        // class separate the two.
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        // Manual reset, where MonitoredMsSwitchBlock returns MONITORED_MS.
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean isStartupTestOn() {
        // Always true for this class, whatever the constructor arguments.
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Rebuilt with this class's own data constructor so the overrides above hold for the copy.
        return createGenericFunctionBlock(new ManualNsSwitchBlock(blockManager,
                internalBlockData, externalBlockData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
}
