package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate block. <br>
 */
public class SafetyGateBasic extends AbstractNcTInterface {

    /**
     * Keep this UID unchanged for serialization. Everything except block type and cloning is
     * inherited from AbstractNcTInterface.
     */
    private static final long serialVersionUID = 2838441876521624391L;

    /**
     * Standard Plain Safety Gate which belongs to the given block manager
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
    public SafetyGateBasic(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet, short moduleNumber) {

        // No simultaneity argument; the constructor only forwards to the superclass.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                moduleNumber);
    }

    /**
     * Standard Plain Safety Gate which will not belong to block manager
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
    public SafetyGateBasic(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
    }

    /**
     * Standard Plain Safety Gate which belongs to the given block manager
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belon to
     * 
     * @param internalData
     *            - internal Data read from the project file
     * @param externalData
     *            - External Data read from the project file
     */
    public SafetyGateBasic(BlockWorkspace blockManager, byte[] internalData,
            byte[] externalData) {
        // Data constructor; cloneBlock relies on it, so it must accept the same arrays the copy
        // source provides.
        super(blockManager, internalData, externalData);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {

        // Creating the copy as SafetyGateBasic keeps the SAFETY_GATE block type;
        // createGenericFunctionBlock receives it with the target manager.
        return createGenericFunctionBlock(new SafetyGateBasic(blockManager,
                internalBlockData, externalBlockData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {

        // Fixed for every instance.
        return SafetyBlockType.SAFETY_GATE;
    }

}
