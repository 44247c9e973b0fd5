package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Monitored MS Switch Block<br>
 */
public class MonitoredMsSwitchBlock extends AbstractNcMonitoredMsInterface {

    /**
     * Keep this UID unchanged for serialization. Switch type, reset type and startup test are
     * fixed here; the rest comes from AbstractNcMonitoredMsInterface.
     */
    private static final long serialVersionUID = 9047343435582619300L;

    /**
     * Standard Safety Gate Constructor.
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
    public MonitoredMsSwitchBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet, short moduleNumber) {
        // Takes no simultaneity argument; all values are forwarded to the superclass unchanged.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
    }

    /**
     * Standard Safety Gate Constructor which will not belong to block manager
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
    public MonitoredMsSwitchBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
    }

    /**
     * Standard Safety Gate Constructor.
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belongs to.
     * @param internalBlockData
     *            - internal data.
     * @param externalBlockData
     *            - external data.
     */
    public MonitoredMsSwitchBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        super(blockManager, internalBlockData, externalBlockData);
    }

    @Override
    public byte getSwitchType() {
        // Same literal as ManualNsSwitchBlock, which differs from this class in reset type and
        // base class only among these getters.
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        // Monitored reset; ManualNsSwitchBlock returns MANUAL_NS with the same switch type.
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean isStartupTestOn() {
        // Always true, whatever the constructor arguments.
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // The copy uses this class's data constructor, so these fixed overrides carry over.
        return createGenericFunctionBlock(new MonitoredMsSwitchBlock(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

}
