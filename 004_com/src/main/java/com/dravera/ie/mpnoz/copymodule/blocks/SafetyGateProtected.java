package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate block. <br>
 */
public class SafetyGateProtected extends AbstractNcInterface {

    /**
     * Keep this UID unchanged for serialization. Everything except block type and cloning is
     * inherited from AbstractNcInterface.
     */
    private static final long serialVersionUID = 218175180291645380L;

    /**
     * Standard Plain Safety Gate Constructor.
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
    public SafetyGateProtected(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet, short moduleNumber) {
        // No simultaneity argument; values go to the superclass unchanged.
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
    public SafetyGateProtected(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, moduleNumber);
    }

    /**
     * Standard Plain Safety Gate.
     * 
     * @param blockManager
     *            - {@link BlockManager} object to which this block belongs to.
     * @param internalBlockData
     *            - internal data.
     * @param externalBlockData
     *            - external data.
     */
    public SafetyGateProtected(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Data constructor used by cloneBlock below.
        super(blockManager, internalBlockData, externalBlockData);
    }

    @Override
    public SafetyBlockType getBlockType() {

        // Fixed for every instance.
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * Declared protected, while sibling classes widen cloneBlock to public. Subclasses may widen
     * this access but may not narrow it.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {

        // The copy is built as SafetyGateProtected so it keeps this block type.
        return createGenericFunctionBlock(new SafetyGateProtected(blockManager,
                internalBlockData, externalBlockData), blockManager);

    }
}
