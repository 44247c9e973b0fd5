package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate block.<br>
 */
public class SafetyGateStandard extends AbstractNcManualNsInterface {

    /**
     * Keep this UID unchanged for serialization. Only block type and cloning are defined here;
     * module data, switch type and reset type come from AbstractNcManualNsInterface.
     */
    private static final long serialVersionUID = -1389004090537314284L;

    /**
     * Create a new {@link SafetyGateStandard} which belongs to the given block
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
     * @param moduleNumber
     *            - module Number.
     */
    public SafetyGateStandard(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet, short moduleNumber) {
        // No simultaneity argument, unlike the NC/NO interface blocks; the arguments are forwarded
        // unchanged.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
    }

    /**
     * Create a new {@link SafetyGateStandard} which will not belong to block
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
    public SafetyGateStandard(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
    }

    /**
     * Create a new {@link SafetyGateStandard} which belongs to the given block
     * manager
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belong to
     * @param internalData
     *            - internal Data read from the project file
     * @param externalData
     *            - External Data read from the project file
     */
    public SafetyGateStandard(BlockWorkspace blockManager, byte[] internalData,
            byte[] externalData) {
        // This is the constructor cloneBlock uses, so changes here also affect copying.
        super(blockManager, internalData, externalData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Fixed for every instance, like the other safety gate classes.
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {

        // Creating the copy with SafetyGateStandard's own constructor keeps the block type; the
        // result is what createGenericFunctionBlock returns.
        return createGenericFunctionBlock(new SafetyGateStandard(blockManager,
                internalBlockData, externalBlockData), blockManager);
    }
}
