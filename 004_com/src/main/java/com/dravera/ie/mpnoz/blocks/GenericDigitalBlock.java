package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacy2.FlagBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DigitalCoderPaste;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import java.util.BitSet;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the GenericDigitalBlock.
 * <p>
 * BITSET-INPUTS AND ERROR OUTPUT:<br>
 * The bitSet {@code inputsEnabled} of type {@link java.util.BitSet} stores the
 * information, whether an input is enabled (set = true) or not (not set =
 * false). The {@code errorOutput} stores whether the error output shall be
 * active or not.
 * </p>
 *
 * @see com.dravera.ie.mpnoz.paste.checks.DigitalCoderPaste
 */
public class GenericDigitalBlock extends LogicBlockElement {

    private static final long serialVersionUID = -6039741792094002103L;
    private static final Logger LOG = LoggerFactory.getLogger(GenericDigitalBlock.class);

    /**
     * The maximum number of inputs this block can have.
     */
    public static final int MAX_NUMBER_OF_INPUTS = 8;
    /**
     * The maximum number of outputs this block can have.
     */
    private static final int MAX_NUMBER_OF_OUTPUTS = 4;

    /**
     * This bitSet stores the information, whether an input is enabled.
     */
    private BitSet _inputsEnabled = new BitSet(MAX_NUMBER_OF_INPUTS);
    /**
     * Whether the error output is active.
     */
    private Boolean _errorOutput = false;

    /**
     * This method returns a GenericDigitalBlock builder.
     *
     * @param blockType The block type.
     * @param xPos      The x position of the block.
     * @param yPos      The y position of the block.
     */
    public static GenericDigitalBlockBuilder newBuilder(SafetyBlockType blockType, int xPos, int yPos) {
        return new GenericDigitalBlockBuilder(blockType, xPos, yPos);
    }

    /**
     * Constructor, which is used by the builder for creating a GenericDigitalBlock.
     */
    GenericDigitalBlock(GenericDigitalBlockBuilder builder) {
        this._blockType = builder._blockType;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._xPos = builder._x;
        this._yPos = builder._y;
        // The builder's BitSet is shared, not copied. Later changes through either reference show
        // in both.
        this._inputsEnabled = builder._inputsEnabled;
        this._errorOutput = builder._errorOutput;
        this.setBlockManager(builder._blockManager);
        this.setDefaultIOData();
        this.setPasteRule();
    }

    /**
     * Simple copy constructor.
     */
    public GenericDigitalBlock(final GenericDigitalBlock other) {
        this._blockType = other._blockType;
        this._xPos = other._xPos;
        this._yPos = other._yPos;
        // Range lists are copied element by element. The enable BitSet below is copied as well,
        // so setting a bit on one block does not change the other.
        this._byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        // The copy keeps the same unique id as the original.
        this._uniqueId = other._uniqueId;
        this._numInputs = other._numInputs;
        this._numOutputs = other._numOutputs;
        this._inputsEnabled = (BitSet) other._inputsEnabled.clone();
        this._errorOutput = other._errorOutput;
        this.setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
        this.setLocationDescription(other.getLocationDescription());
        this.setLocationDescTranslationKey(other.getLocationDescTranslationKey());
        this.setBlockManager(other.getBlockManager());
        this.setDiagnosticModuleID(other.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
        this.setPasteRule();
    }


    /**
     * Returns the bitSet for the inputs.
     *
     * @return the bitSet with the inputs.
     */
    public BitSet getInputsEnabledBitSet() {
        return this._inputsEnabled;
    }

    /**
     * Sets a new bitSet for the inputs.
     *
     * @param bitSet the bitSet with inputs.
     */
    public void setInputsEnabledBitSet(final BitSet bitSet) {
        this._inputsEnabled = bitSet;
    }

    /**
     * Returns the boolean for the erroroutput.
     *
     * @return true if error output shall be active, false if error output shall not be active.
     */
    public boolean getErrorOutput() {
        return this._errorOutput;
    }

    /**
     * Sets whether the erroroutput is used or not.
     *
     * @param errorOutput true if the errror output shall be active, false if not.
     */
    public void setErrorOutput(boolean errorOutput) {
        this._errorOutput = errorOutput;
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
        // The workspace argument is not used. The copy keeps the original's block manager.
        return new GenericDigitalBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream, byte[] tableIntStream) {
        // The workspace and both stream arguments are not used. This is a plain copy of this
        // block.
        return new GenericDigitalBlock(this);
    }

    @Override
    public boolean isDoubleBlock() {
        return true;
    }

    /**
     * This method sets the right paste rules (instance of class
     * {@code DigitalCoderPaste}) for this block.
     */
    private void setPasteRule() {
        this.setPasteRule(new DigitalCoderPaste(this));
    }

    @Override
    public String getInternalBlockName() {
        return "GENERIC " + this._blockType;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isOutputUsed(byte outputConnectorNo) {
        boolean checkIfNotUsed;

        byte[] byteOut = getByteOutput(outputConnectorNo);
        // An output whose byte pair is (0,0) or (0,1) counts as unused. Connectors out of range
        // are judged by getByteOutput's fallback array.
        checkIfNotUsed = byteOut[0] == 0 && byteOut[1] == 0;
        checkIfNotUsed |= byteOut[0] == 0 && byteOut[1] == 1;

        return !checkIfNotUsed;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isGUIOutputUsed(byte outputConnectorNo) {
        boolean checkIfNotUsed;

        int[] intOut = getIntOutput(outputConnectorNo);
        // Same rule as isOutputUsed, applied to the int pair.
        checkIfNotUsed = intOut[0] == 0 && intOut[1] == 0;
        checkIfNotUsed |= intOut[0] == 0 && intOut[1] == 1;

        return !checkIfNotUsed;
    }

    @Override
    protected boolean reduceOutputs(TableBlock2 tableBlock) {
        int lastUsedDigitalOutput = 0;
        int numOutputs = tableBlock.getNumOutputs();

        for (byte i = 0; i < numOutputs; i++) {
            byte[] output;
            int[] intOut;
            int flag1;
            int value1;
            int value2;

            // If both blocks agree on whether output i is available, the values come from
            // tableBlock. Otherwise this block keeps its own.
            if (tableBlock.isOutputAvailable(i) == isOutputAvailable(i)) {
                output = tableBlock.getByteOutput(i);
                flag1 = output[0];

                intOut = tableBlock.getIntOutput(i);
                value1 = intOut[0];
            } else {
                output = getByteOutput(i);
                flag1 = output[0];

                intOut = getIntOutput(i);
                value1 = intOut[0];
            }
            // The second byte always comes from whichever output array was chosen above.
            value2 = output[1];
            setByteOutput(i, (byte) flag1, (byte) value2);
            int flag2;

            // A second int below 256 is combined with the first value through
            // convertTwoIntFlagToInt. Values of 256 and above are kept as they are.
            flag2 = intOut[1] < 256 ? convertTwoIntFlagToInt(value1, intOut[1]) : intOut[1];

            setIntOutput(i, value1, flag2);

            // The connection found on tableBlock for output i is renumbered to i.
            final VirtualConnection destinationConnector = tableBlock.findOutputLCBByConnectorNumber(i);
            if (destinationConnector != null) {
                destinationConnector.setConnectorNumber(i);
            }
        }
        return true;
    }

    @Override
    public boolean isModuleWithStatus() {
        // Requires a block manager with a table manager, or this throws.
        return this.getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }

    @Override
    public String getSpecificInfo() {
        return "";
    }

    @Override
    public boolean isNegated() {
        return false;
    }

    @Override
    public boolean isInputNegated(byte i) {
        return false;
    }

    @Override
    public boolean isOutputNegated(byte i) {
        return false;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability() {
        return true;
    }

    @Override
    public Map<BlockProperty, Object> getBlockDataForProjectExport() {
        return super.getBlockDataForProjectExport();
    }

    @Override
    public MacroVersion getMacroVersionSupported() {
        return MacroVersion.NOT_SUPPORTED_IN_MACRO;
    }

    @Override
    public boolean limitsAllowPaste() {
        return true;
    }

    @Override
    public boolean isOutputAvailable(byte outputConnectorNo) {
        // Output 3 depends only on the error output flag. Any enabled input 4–7 makes outputs 0–2
        // available. Inputs 2–3 enable outputs 0 and 1, and inputs 0–1 enable only output 0. For
        // example, enabling only input 2 gives outputs 0 and 1.
        if ((-1 < outputConnectorNo) && (outputConnectorNo < MAX_NUMBER_OF_OUTPUTS)) {
            if (outputConnectorNo == 3) {
                return this._errorOutput;
            }

            if (this._inputsEnabled.get(4) || this._inputsEnabled.get(5) || this._inputsEnabled.get(6)
                    || this._inputsEnabled.get(7)) {
                return true;

            }

            if ((outputConnectorNo == 1) && (this._inputsEnabled.get(2) || this._inputsEnabled.get(3))) {
                return true;
            }

            if ((outputConnectorNo == 0) && (this._inputsEnabled.get(0) || this._inputsEnabled.get(1)
                    || this._inputsEnabled.get(2) || this._inputsEnabled.get(3))) {
                return true;
            }
        }
        return false;
    }

    // An input counts as unused when its first value is 0 and its second is 0 or 255.
    @Override
    public boolean isGUIInputUsed(byte inputConnectorNo) {
        int[] intIn = getIntInput(inputConnectorNo);
        boolean unUsed = intIn[0] == 0 && (intIn[1] == 255 || intIn[1] == 0);
        return !unUsed;
    }

    // An input counts as unused when its first byte is 0 and its second is 0 or 0xFF.
    @Override
    public boolean isInputUsed(byte inputConnectorNo) {
        byte[] byteIn = getByteInput(inputConnectorNo);
        boolean unUsed = byteIn[0] == 0 && (byteIn[1] == (byte) 0xFF || byteIn[1] == 0);
        return !unUsed;
    }

    @Override
    public boolean isInputAvailable(byte inputConnectorNo) {
        if (super.isInputAvailable(inputConnectorNo)) {
            // An input is available only if the base check passes and its enable bit is set.
            if (this._inputsEnabled.get(inputConnectorNo)) {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public AbstractDigitalCoderBlock getBlockForBSGenerator() {
        FlagBlockGenerator blockGenerator = new FlagBlockGenerator<>();
        try {
            // Returns null when generation fails, so callers must handle null.
            return blockGenerator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            LOG.error("Unable to create " + getClass() + " block for bytestream", e);
            return null;
        }
    }
}
