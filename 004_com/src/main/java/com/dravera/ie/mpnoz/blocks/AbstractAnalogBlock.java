package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * Abstract class which serves as parent to all analog blocks.
 */
public abstract class AbstractAnalogBlock extends LogicBlockElement implements ActiveRangeProvider {


    /**
     * Generated serial id.
     */
    private static final long serialVersionUID = 3557327817878802218L;

    /**
     * Message when analog field is within range or not.
     */
    public static final String OUT_OF_RANGE_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_OUT_OF_RANGE");

    /**
     * Member to hold the active range at index 0.
     */
    private ActiveRange _analogRangeIndex0 = null;

    /**
     * Member to hold the active range at index 1.
     */
    private ActiveRange _analogRangeIndex1 = null;

    /**
     * Class constant for index 0.
     */
    private static final int INDEX_ZERO = 0;

    /**
     * Class constant for index 1.
     */
    private static final int INDEX_ONE = 1;

    @Override
    public String getInternalBlockName() {
        return "GENERIC " + getBlockType();
    }

    /**
     * Sets the current physical IO of the block in GUI to the given Logic Block.
     *
     * @param blockTemp Logic block which holds new IO data
     * @return if site is used
     */
    @Override
    public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 blockTemp) {
        /* Inputs */
        byte numInputs = (byte) getNumInputs();

        // Only inputs connected on blockTemp are copied, and the others keep their current bytes.
        // Each input and output is set from bytes 0 and 1 of the returned array. The method always
        // returns true.
        for (byte i = 0; i < (numInputs); i++) {
            if (blockTemp.isInputConnected(i)) {
                byte[] inputBytes = blockTemp.getByteInput(i);
                setByteInput(i, inputBytes[0], inputBytes[1]);
            }
        }
        /* Outputs */
        int numOutputs = getNumOutputs();

        for (byte i = 0; i < (numOutputs); i++) {
            if (blockTemp.isOutputConnected(i)) {
                byte[] outputBytes = blockTemp.getByteOutput(i);
                setByteOutput(i, outputBytes[0], outputBytes[1]);
            }
        }
        return true;
    }

    /**
     * Inputs of analog blocks are never negated.
     *
     * @param inputIndex index of the input of the block
     * @return false
     */
    @Override
    public boolean isInputNegated(byte inputIndex) {
        return false;
    }

    /**
     * Outputs of analog blocks are never negated.
     *
     * @param outputIndex index of the output of the block
     * @return false
     */
    @Override
    public boolean isOutputNegated(byte outputIndex) {
        return false;
    }

    @Override
    public boolean isModuleWithStatus() {
        return true;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    @Override
    public void reduceIOsFromRemoval(ModulePosition modPos) {
        // nothing to reduce
    }

    /**
     * validate connection.
     *
     * @param blockWithInput block
     * @param i              int
     * @param j              int
     */
    @Override
    public boolean validateConnection(TableBlock2 blockWithInput, byte i, byte j) {

        // Unit matching applies only when the target is a math or plausibility block and input j
        // is numeric. The range on the target's other input is compared: j = 0 checks input 1, and
        // any other j checks input 0.
        if ((blockWithInput instanceof AnalogMathBlock) || (blockWithInput instanceof AnalogPlausibilityBlock)) {
            if (blockWithInput.getConnectionTypeOnInput(j) == ConnectionType2.NUMERIC) {
                int indexToCheck = INDEX_ZERO;

                if (j == INDEX_ZERO) {
                    indexToCheck = INDEX_ONE;
                }

                ActiveRange connectedBlockActiveRange =
                        ((AbstractAnalogBlock) blockWithInput).getAnalogActiveRangeFromConnectedBlock(indexToCheck);

                // An empty unit on either side skips the check. If the other input carries "mA"
                // and this block "bar", the message is set and the connection is refused without
                // reaching the superclass check.
                if ((connectedBlockActiveRange != null) && !"".equals(connectedBlockActiveRange.unit())) {
                    ActiveRange activeRange = getActiveRange();

                    if ((activeRange != null) && !"".equals(activeRange.unit())) {
                        if (!connectedBlockActiveRange.unit().equals(activeRange.unit())) {
                            String errStr = MessageFormat.format(MPNOZResourceManager.instance().
                                            getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"),
                                    blockWithInput.getPhysicalBlockName());

                            getBlockManager().getTableManager().setMessage(errStr);
                            return false;
                        }
                    }
                }
            }
        }

        return super.validateConnection(blockWithInput, i, j);
    }

    @Override
    public boolean isNegated() {
        return false;
    }

    /**
     * Getter for Active Range from connected block at each Index.
     *
     * @param index - index of respective block input.
     * @return ActiveRange of block connected to this block respective input.
     */
    public ActiveRange getAnalogActiveRangeFromConnectedBlock(int index) {

        // The range is looked up from the current connection on every call and stored for the
        // index. The stored value is cleared first, so a disconnected input leaves it null.
        if (index == INDEX_ZERO) {
            _analogRangeIndex0 = null;
        } else if (index == INDEX_ONE) {
            _analogRangeIndex1 = null;
        }

        TableBlock2 block;
        BlockConnection blkCon = getPreviousBlockConnected((byte) index);

        if (blkCon != null) {
            block = blkCon.getTargetBlock();

            if (block instanceof ActiveRangeProvider) {

                ActiveRange analogRange =
                        ((ActiveRangeProvider) block).getActiveRange();
                if (index == INDEX_ZERO) {
                    _analogRangeIndex0 = analogRange;
                } else if (index == INDEX_ONE) {
                    _analogRangeIndex1 = analogRange;
                }
                return analogRange;
            }
        }
        return null;
    }

    @Override
    public boolean addConnection(TableBlock2 blockWithInput, byte indexOfOutputOnThisBlock, byte indexofInputOnOther) {
        if (blockWithInput.supportsNumericInputAtInput(indexofInputOnOther)) {
            byte addressForConnection = (byte) -54;

            // A free output gets a newly locked id. An output that already carries one passes on
            // its id in byte 1, so one output can feed several inputs with the same id.
            if (isOutputFree(indexOfOutputOnThisBlock)) {

                // get a free numeric id
                int nextFreeId = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
                // Ids must stay below getMaxNumNumericFlags. With a maximum of 64, ids 0 to 63 are
                // accepted, and 64 is refused before it is locked, so the pool is left as it was.
                if (nextFreeId > getBlockManager().getMaxNumNumericFlags() - 1) {
                    String errStr = MPNOZResourceManager.instance().getResourceString("GRP_MB1_NUMERIC_FLAGS_RUN_OUT_MSG");
                    getBlockManager().getTableManager().setMessage(errStr);
                    return false;
                }

                // lock the id
                getBlockManager().getNumericConnectorIdPool().lockId(nextFreeId);

                // set it on output of this block
                setByteOutput(indexOfOutputOnThisBlock,
                        addressForConnection, (byte) nextFreeId);

                // set it on input of next block
                blockWithInput.setByteInput(indexofInputOnOther,
                        addressForConnection, (byte) nextFreeId);
            } else {
                // fetch the numeric flag on this
                byte[] nextNumericId = getByteOutput(indexOfOutputOnThisBlock);
                // set it on input of next block
                blockWithInput.setByteInput(indexofInputOnOther,
                        addressForConnection, nextNumericId[1]);
            }
            return true;
        } else {
            // Targets without a numeric input at that index use the superclass connection
            // handling.
            return super.addConnection(blockWithInput,
                    indexOfOutputOnThisBlock, indexofInputOnOther);
        }
    }
}
