package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.LimitBlockGenerator;
import com.dravera.ie.mpnoz.analog.blocks.AnalogLimitBlock2;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramBlockPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the Limit Block that can be used inside the MB1 Programming software.
 *
 * <p>
 * This Limit Block is used to define the limit values on the analog input signal
 * and consequently operates the state of the safe output</p>
 *
 */
public class AnalogLimitBlock extends AbstractAnalogBlock {


    /**
     * Generated serial version UID.
     */
    private static final long serialVersionUID = 2756593189193352933L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AnalogLimitBlock.class);

    /**
     * Output index for validation output.
     */
    public static final int OUTPUT_VALIDATION_INDEX = 1;

    /**
     * Limit Value L3 Id Map.
     */
    private Map<LimitValueKey, Integer> _limitValuesL3Map = new HashMap<>();

    /**
     * Analog Limit Block Validator.
     */
    static BlockValidator<AnalogLimitBlock> validator = new AnalogLimitBlockValidator();

    /**
     * Comparison
     */
    private ComparisonType _comparison;

    /**
     * limit Value.
     */
    private float _limit;

    /**
     * Upper value for off.
     */
    private float _upperOff;

    /**
     * Lower value for off.
     */
    private float _lowerOff;

    /**
     * Creates a builder for an Analog Limit Block.
     *
     * @param blockType  block type
     * @param inputs     number of inputs
     * @param outputs    number of outputs
     * @param comparison comparison
     * @param limit      limit value
     * @param upperOff   upper value for off
     * @param lowerOff   lower value for off
     * @return Analog Limit Block builder
     */
    public static PressValveBlock builder(SafetyBlockType blockType,
                                          int inputs, int outputs, ComparisonType comparison,
                                          float limit, float upperOff, float lowerOff) {
        // The builder constructor takes this builder type, so this is the way to create a block
        // with chosen values.
        return new PressValveBlock(blockType, inputs, outputs, comparison, limit, upperOff, lowerOff);
    }

    /**
     * Enable 2nd Output for validation.
     */
    private boolean _outputValidationEnabled = false;

    /**
     * Status value of the block.
     */
    private static int statusValue = 1;

    /**
     * Creates a new instance of Limit Block using the given input parameters.
     *
     * @param builder object which contains the limit values to construct the object
     */
    AnalogLimitBlock(PressValveBlock builder) {
        _xPos = builder._x;
        _yPos = builder._y;
        _blockType = builder._blockType;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _comparison = builder._comparison;
        _limit = builder._limit;
        _upperOff = builder._upperOff;
        _lowerOff = builder._lowerOff;
        _outputValidationEnabled = builder._outputValidationEnabled;
        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule(new DeviceProgramBlockPasteCheck(this));
    }

    /**
     * Copy constructor for analog limit block.
     *
     * @param in the input analog limit block
     */
    public AnalogLimitBlock(AnalogLimitBlock in) {
        super();
        _xPos = in._xPos;
        _yPos = in._yPos;
        _blockType = in._blockType;
        // Each IO list is rebuilt element by element, so the copy holds new lists rather than the
        // source's list objects.
        _byteInputList = in._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = in._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        _byteOutputList = in._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _intOutputList = in._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        // The copy keeps the source's unique id as well as its position.
        _uniqueId = in._uniqueId;
        _numInputs = in._numInputs;
        _numOutputs = in._numOutputs;
        _comparison = in._comparison;
        _limit = in._limit;
        _upperOff = in._upperOff;
        _lowerOff = in._lowerOff;
        _limitValuesL3Map = new HashMap<>(in._limitValuesL3Map);
        _outputValidationEnabled = in._outputValidationEnabled;

        setEquipmentIdAndTranslationKey(in.getEquipmentId(), in.getEquipmentIdTranslationKey());
        setLocationDescription(in.getLocationDescription());
        setLocationDescTranslationKey(in.getLocationDescTranslationKey());
        setBlockManager(in.getBlockManager());
        setDiagnosticModuleID(in.getDiagnosticModuleID());
        setDiagnosticInstanceIds(in.getDiagnosticInstanceIds());
        // A new paste rule is created for the copy, so it refers to this instance rather than the
        // source.
        setPasteRule(new DeviceProgramBlockPasteCheck(this));
    }

    /**
     * Clones the Limit Block with the data from this object.
     *
     * @param blockMgr The BlockManager should be same of that of the source block
     * @return TableBlock2
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockMgr) {
        // This gives the same result as cloneBlock, a full copy made by the copy constructor.
        return new AnalogLimitBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockMgr, byte[] copyIOFrom, byte[] xyOffset) {
        return new AnalogLimitBlock(this);
    }

    /**
     * @return Specific info for the block
     */
    @Override
    public String getSpecificInfo() {
        StringBuilder bodyTextBuilder = new StringBuilder();
        bodyTextBuilder.append(ByteStreamUtils.formatNumber(getLimit()));

        ActiveRange analogActiveRange = getAnalogActiveRangeFromConnectedBlock();

        if (analogActiveRange != null) {
            String unit = analogActiveRange.unit();

            int limitStrLength = bodyTextBuilder.toString().length() + " ".length() + unit.length();

            // The unit stays on one line up to 9 characters in total. "12.5" + " " + "mA" is 7 and
            // gives "12.5 mA", while "12000.5" + " " + "mbar" is 12 and puts the unit on a new
            // line.
            if (limitStrLength > 9) {
                bodyTextBuilder.append("\n");
            } else {
                bodyTextBuilder.append(" ");
            }
            bodyTextBuilder.append(unit);
        }
        return bodyTextBuilder.toString();
    }

    /**
     * This reads the range from whatever feeds input 0. It returns null when nothing is connected
     * there or the source gives no range. Unlike the indexed overload, it caches nothing.
     */
    public ActiveRange getAnalogActiveRangeFromConnectedBlock() {
        TableBlock2 block;
        BlockConnection blkCon = getPreviousBlockConnected((byte) 0);

        if (blkCon != null) {
            block = blkCon.getTargetBlock();

            if (block instanceof ActiveRangeProvider) {
                return ((ActiveRangeProvider) block).getActiveRange();
            }
        }
        return null;
    }

    /**
     * Interface Method to get the connection type of the input.
     *
     * @param inputNumber the input number of the block
     * @return ConnectionType of the input
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputNumber) {
        return ConnectionType2.NUMERIC;
    }

    /**
     * Method that returns the connection type of the output of the LIMIT Block.
     *
     * @param outputNumber the output number of the block
     * @return ConnectionType of the output
     */
    @Override
    public ConnectionType2 getConnectionTypeOnOutput(byte outputNumber) {
        return ConnectionType2.SAFE_ONLY;
    }

    /**
     * Method that returns the Connection object to use for the LIMIT Block.
     *
     * @param byteId    byteID of the block
     * @param isConnect is addConnection od removeConnection
     * @return the connection Object to use for the block
     */
    @Override
    public ConnectionInfo2 getNextConnectorToUseForThisBlock(int byteId, boolean isConnect) {
        // Only disconnecting draws a numeric connector with the next free id from the pool.
        // Connecting uses the superclass choice.
        if (isConnect) {
            return super.getNextConnectorToUseForThisBlock(byteId, isConnect);
        }

        return new ConnectionInfo2(ConnectionType2.NUMERIC,
                getBlockManager().getNumericConnectorIdPool().getNextFreeId());
    }

    /**
     * This method is called after a hardware module was moved.
     * Nothing is updated for this block.
     *
     * @param isBasicIO          It is either basic or Safety in.out of comMod.
     * @param moduleArrPos       Module position inside Jbe, Starting from 1
     * @param startIndex         inputStartIndex/outputStartIndex as applicable.
     * @param deltaIOCount       conInfoCount of the added or removed module.
     * @param currentCount       basicInputCount/basicOutputCount/safeInputCount/safeOutputCount
     *                           as applicable.
     * @param lastCount          basicInputCount/basicOutputCount/safeInputCount/safeOutputCount
     *                           as applicable.
     * @param targetModuleArrPos target position of the moved module
     * @param targetStartIndex   target start index of the moved module
     * @param moduleCat          module cat type: if it is digital or analog or com.
     * @return boolean value
     */
    @Override
    public boolean updateIOsAfterHWModuleMove(boolean isBasicIO, int moduleArrPos, int startIndex,
                                              int deltaIOCount, int currentCount, int lastCount,
                                              int targetModuleArrPos, int targetStartIndex,
                                              ModuleCategory moduleCat) {
        return true;
    }

    /**
     * Get the status value if the block is valid or not.
     * It always returns 1.
     *
     * @return 1
     */
    @Override
    public int getStatusValue() {
        return statusValue;
    }

    /**
     * Getter for comparison.
     *
     * @return the comparison
     */
    public ComparisonType getComparison() {
        return _comparison;
    }

    /**
     * Setter for Comparison.
     *
     * @param comparison the comparison to set
     */
    public void setComparison(ComparisonType comparison) {
        this._comparison = comparison;
    }

    /**
     * Getter for limit.
     *
     * @return the limit
     */
    public float getLimit() {
        return _limit;
    }

    /**
     * Setter for limit.
     *
     * @param limit the limit to set
     */
    public void setLimit(float limit) {
        this._limit = limit;
    }

    /**
     * Getter for upper value of off.
     *
     * @return the upperOff
     */
    public float getUpperOff() {
        return _upperOff;
    }

    /**
     * Setter for Upper Value of off.
     *
     * @param upperOff the upperOff to set
     */
    public void setUpperOff(float upperOff) {
        this._upperOff = upperOff;
    }

    /**
     * Getter for lower Value of off.
     *
     * @return the lowerOff
     */
    public float getLowerOff() {
        return _lowerOff;
    }

    /**
     * Setter for lower Value of off.
     *
     * @param lowerOff the lowerOff to set
     */
    public void setLowerOff(float lowerOff) {
        this._lowerOff = lowerOff;
    }

    /**
     * Return the flag to check if output validation is enabled or not.
     *
     * @return _outputValidationEnabled
     */
    public boolean isOutputValidationEnabled() {
        return _outputValidationEnabled;
    }


    /**
     * Overrides the default implementation of protected method to handle 2nd output.
     *
     * @param outputIndex index of output to be checked if it is used or not
     * @return whether an output is used or not
     */
    @Override
    public boolean isOutputUsed(byte outputIndex) {
        boolean isOutputUsed = super.isOutputUsed(outputIndex);

        // When validation is disabled, output 1 counts as used even without a connection. When it
        // is enabled, output 1 is used only if the superclass says so.
        if (!isOutputUsed && (outputIndex == OUTPUT_VALIDATION_INDEX)) {
            isOutputUsed = !isOutputValidationEnabled();
        }

        return isOutputUsed;
    }

    /**
     * Overrides the default implementation of protected method to handle 2nd output.
     *
     * @param outputIndex this is index of output, 0 => first output, 1 => second output
     * @return isUsed whether an output is used or not
     */
    @Override
    public boolean isGUIOutputUsed(byte outputIndex) {

        boolean isUsed = super.isGUIOutputUsed(outputIndex);

        // This applies the same rule for output 1 as isOutputUsed, for the GUI view.
        if (!isUsed && (outputIndex == OUTPUT_VALIDATION_INDEX)) {
            isUsed = !isOutputValidationEnabled();
        }

        return isUsed;
    }

    /**
     * When the sub class of logic block adds some extra out puts then this method has to be overridden.
     *
     * @param outputNumber  this is index of output,0=> first output,1=>second output
     * @return isEnabled whether an output is enabled or not
     */
    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        // Only index 1 depends on the validation flag. Output 0 and any other index are always
        // reported as available.
        boolean isOuputEnabled = true;

        if (outputNumber == OUTPUT_VALIDATION_INDEX) {
            isOuputEnabled = isOutputValidationEnabled();
        }
        return isOuputEnabled;
    }

    @Override
    public List<AProblem> buildProblemBlockData(String gateName) {
        List<AProblem> errors = super.buildProblemBlockData(gateName);
        ActiveRange activeRange = getAnalogActiveRangeFromConnectedBlock();

        /*
         * Check input
         */
        if ((null != activeRange) && isConnectedToANumericInput((byte) 0) && activeRange.hasActiveRange()) {
            int pageNumber = getPageNumber();
            int xPos = getX();
            int yPos = getBlockManager().getVirtualYPosition(getX(), getY());
            float lower = activeRange.minValue();
            float upper = activeRange.maxValue();

            /*
             * Limit ?
             */
            float limit = getLimit();

            // Both bounds are inclusive. With a range of 4 to 20, a limit of 20 passes and 20.1
            // adds one error.
            if ((limit < lower) || (limit > upper)) {
                Object[] formatterArgs = new Object[] {
                    getPhysicalBlockName() + " "
                        + MPNOZResourceManager.instance()
                            .getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_LIMIT_VALUE"),
                    ByteStreamUtils.formatNumber(lower),
                    ByteStreamUtils.formatNumber(upper)
                };
                String msg = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(formatterArgs).toString();
                errors.add(new Error(msg, pageNumber, xPos, yPos, gateName));
            }

            /*
             * lower off ?
             */
            if (getComparison() == ComparisonType.GT) {
                float value = getLowerOff();

                if ((value < lower) || (value > upper)) {
                    Object[] formatterArgs = new Object[] {
                        getPhysicalBlockName() + " "
                            + MPNOZResourceManager.instance()
                                .getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_LOWER_OFF_VALUE"),
                        ByteStreamUtils.formatNumber(lower),
                        ByteStreamUtils.formatNumber(upper)
                    };
                    String msg = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(formatterArgs).toString();
                    errors.add(new Error(msg, pageNumber, xPos, yPos, gateName));
                }
            }
            /*
             * upper off ?
             */
            if (getComparison() == ComparisonType.LT) {
                float value = getUpperOff();

                if ((value < lower) || (value > upper)) {
                    Object[] formatterArgs = new Object[] {
                        getPhysicalBlockName() + " "
                            + MPNOZResourceManager.instance()
                                .getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_UPPER_OFF_VALUE"),
                        ByteStreamUtils.formatNumber(lower),
                        ByteStreamUtils.formatNumber(upper)
                    };
                    String msg = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(formatterArgs).toString();
                    errors.add(new Error(msg, pageNumber, xPos, yPos, gateName));
                }
            }
        }

        return errors;
    }

    /**
     * Get the upper and lower Limit value of the Analog Block to check value within range.
     *
     * @return the active range
     */
    @Override
    public ActiveRange getActiveRange() {
        return getAnalogActiveRangeFromConnectedBlock();
    }

    /**
     * Provides a custom implementation to clean up L3 data.
     */
    protected void cleanUpL3Data() {
        // Every L3 id recorded in the map is released, while the map itself is left unchanged.
        Level3FixValueAccess l3Manager =
                getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        for (Integer l3Id : _limitValuesL3Map.values()) {
            l3Manager.unRegisterLevel3FixValue(l3Id);
        }
    }

    /**
     * Provides a custom implementation to clone L3 data.
     *
     * @param clone cloned block
     */
    @Override
    protected void cloneL3Keys(TableBlock2 clone) {
        // This replaces this block's entries with those of the given block. The given block must
        // be an AnalogLimitBlock, or the cast fails.
        _limitValuesL3Map.clear();

        for (Map.Entry<LimitValueKey, Integer> limitValue : ((AnalogLimitBlock) clone).getLimitValueL3Map().entrySet()) {
            _limitValuesL3Map.put(limitValue.getKey(), limitValue.getValue());
        }
    }

    /**
     * Saves correlation between L3 id and given limit value.
     *
     * @param limitValueKey - limit Value Key
     * @param l3Id - L3 Id
     */
    public void putL3Id(LimitValueKey limitValueKey, int l3Id) {
        _limitValuesL3Map.put(limitValueKey, l3Id);
    }

    /**
     * Returns L3 id for given limit value key.
     *
     * @param limitValueKey - key
     * @return L3 Id
     */
    public int getL3Id(LimitValueKey limitValueKey) {
        // A return of 0 means "no L3 id". It is returned both for a missing key and for an entry
        // that prepareToPaste reset.
        if (_limitValuesL3Map.containsKey(limitValueKey)) {
            return _limitValuesL3Map.get(limitValueKey);
        } else {
            return 0;
        }
    }

    /**
     * @return the limitValue L3 Map
     */
    public Map<LimitValueKey, Integer> getLimitValueL3Map() {
        return _limitValuesL3Map;
    }

    /**
     * Checks L3 references.
     *
     * @param pasteService          paste service
     * @param jbeMgr                jbe manager
     * @param linearblockToPasteCnt linearblockToPasteCnt
     * @return the paste result
     */
    @Override
    public IPasteResult prepareToPaste(BlockPasteService pasteService,
                                       HardwareConfigManager jbeMgr, int linearblockToPasteCnt) {
        Level3FixValueAccess l3Manager =
                getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        // An id already taken in the pool is reset to 0, so the pasted block does not reuse it.
        // Putting a value for an existing key does not structurally change the HashMap, so doing
        // it while iterating keySet is allowed.
        for (LimitValueKey limitValueKey : _limitValuesL3Map.keySet()) {
            int l3Id = _limitValuesL3Map.get(limitValueKey);
            if (l3Manager.getLevel3FixedValueIdPool().isIdUsed(l3Id)) {
                // update only if L3 is already used by other blocks
                _limitValuesL3Map.put(limitValueKey, 0);
            }
        }

        return super.prepareToPaste(pasteService, jbeMgr, linearblockToPasteCnt);
    }

    /**
     * Removes the block and frees its Level3 values.
     *
     * @return was removed
     */
    @Override
    public boolean remove(boolean isCalledWhileMovingBlock) {
        // L3 ids are released only after the superclass has actually removed the block. A failed
        // remove leaves them registered.
        boolean isRemoved = super.remove(isCalledWhileMovingBlock);
        if (isRemoved) {
            cleanUpL3Data(); //cleanup
        }
        return isRemoved;
    }
    
    @Override
    public AnalogLimitBlock2 getBlockForBSGenerator() {
        LimitBlockGenerator<AnalogLimitBlock, AnalogLimitBlock2> analoglb =
        		new LimitBlockGenerator<AnalogLimitBlock, AnalogLimitBlock2>();
        // Generation failure is only logged and null is returned, so callers must check for null.
        try {
            return analoglb.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
        }

        return null;
    }
}
