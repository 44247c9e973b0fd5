/*
 * Models an analog input function block on a program table, tied to one hardware module position
 * and to one or both analog inputs in that module's AnalogInputConfig. Besides its I/O and
 * position data, the block holds twelve user comment slots in _userText: four range monitoring
 * comments and eight limit output comments, each with a display value and a translation key.
 * Comment text passes through the LanguageDataManager when a project is built, opened, re-keyed,
 * switched to another language, copied, pasted or removed, and key usage counts are raised or
 * lowered to match. Copy and paste work as a pair: getCopyData writes module settings and comments
 * into an indexed list, and processCopyData reads that list back after choosing new free analog
 * inputs. Which input the block uses is not stored; it is worked out on demand from the input list
 * and the reset mode.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.standard.StandardBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.blocks.AnalogFunctionBlock;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.AnalogBlockPaste;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.RangeComments;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Analog function block with a fixed nine outputs. When the reset is manual, the reset input is
 * kept as the last entry of _inputList. The hardware module position decides which
 * AnalogInputConfig is read and written, so updateIOsAfterHWModuleMove and reduceIOsFromRemoval
 * must keep the position in step with module moves and removals.
 */
public class AnalogBlock extends FunctionBlockBase {
    private static final long serialVersionUID = 8504874900794678083L;

    private static final Logger logger = LoggerFactory.getLogger(AnalogBlock.class);

    /**
     * Values returned by getInputUsed and switched on in remove: input zero alone, input one
     * alone, or both inputs together. INPUT_ZERO and INPUT_ONE equal the IO number itself, because
     * getInputUsed casts the extracted IO number of the first input straight to this byte when
     * only one input is in use.
     */
    public static final byte INPUT_ZERO = 0;
    public static final byte INPUT_ONE = 1;
    public static final byte INPUT_ZERO_AND_ONE = 2;

    /**
     * This object is also the key for every getConfigDataManager lookup. The copy constructor
     * hands the same object to the copy, and reduceIOsFromRemoval changes it in place, whereas
     * setHWModulePositionWrapper replaces it.
     */
    private ModulePosition _hwModulePositionWrapper; // the position of the module in the HW config window
    /**
     * Scaling settings taken from the builder; the copy constructor gives the copy this same
     * object rather than a duplicate.
     */
    private ScalingConfig _scalingData;

    /**
     * Flag read and written only through isEnableFlagHigh and setEnableFlagHighValue. It starts
     * false, and the copy constructor does not carry it over, so a copy always starts with false.
     */
    private boolean enableFlagHigh = false;
    private static final int DEFAULT_INT_VALUE = 0;

    /**
     * Fixed output count returned by getNumOutputs. It is also the loop bound in
     * getGUIMissingConnectorAmount, so output connectors run from 0 to 8.
     */
    private static final int NUM_OUTPUTS = 9;

    /**
     * Reset mode fixed at construction or copied from the source block. processCopyData writes it
     * into the module config of whichever input is pasted.
     */
    private final MonitorMode _resetType;

    /**
     * These three are static, so every AnalogBlock reports the same values. getTimerValue chooses
     * between timerValue and mb1TimerValue, and getStatusValue returns statusValue.
     */
    private static int timerValue = 1;
    private static int statusValue = 1;
    private static int mb1TimerValue = 0;

    /**
     * Starts a builder with the block type, grid coordinates, module position and IO list; the
     * block itself is created through the package-private constructor that takes the finished
     * builder.
     */
    public static AnalogBlockBuilder2
        newBuilder(SafetyBlockType blockType, int x, int y, ModulePosition hwPos, List<String> ioList) {
        return new AnalogBlockBuilder2(blockType, x, y, hwPos, ioList);
    }

    /**
     * Copies the builder's settings field by field. The block keeps the builder's own input list
     * object, not a copy, so later changes through either reference are seen by both.
     */
    AnalogBlock(AnalogBlockBuilder2 builder) {
        this._blockType = builder._blockType;
        this._inputList = builder._inputs;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._hwModulePositionWrapper = builder._hwModulePositionWrapper;
        this._scalingData = builder._scalingData;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._resetType = builder._resetType;
        // The block manager is set before setDefaultIOData runs, and the paste rule is bound to
        // this instance as the final step.
        this.setBlockManager(builder._blockManager);
        setDefaultIOData();

        setPasteRule(new AnalogBlockPaste(this));
    }

    /**
     * The given workspace is ignored; through the copy constructor the clone keeps the source
     * block's manager, position and texts.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        return new AnalogBlock(this);
    }

    /**
     * Behaves the same as getCloneOfBlock; the workspace and both byte arrays are not used here.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] clearA, byte[] clearB) {
        return new AnalogBlock(this);
    }

    /**
     * Copy constructor. The input list and the negation arrays are duplicated, and the byte and
     * int output lists are rebuilt one element at a time through Range2::new. The module position,
     * scaling data and unique id are taken over as they are. Equipment id, location text,
     * diagnostic ids and coupling type go through the setters, and a new AnalogBlockPaste is bound
     * to the new instance, not to the source.
     */
    protected AnalogBlock(AnalogBlock b) {
        super();
        this._blockType = b._blockType;
        this._xPos = b._xPos;
        this._yPos = b._yPos;
        setEquipmentIdAndTranslationKey(b.getEquipmentId(), b.getEquipmentIdTranslationKey());
        setLocationDescription(b.getLocationDescription());
        setLocationDescTranslationKey(b.getLocationDescTranslationKey());
        this.setBlockManager(b.getBlockManager());

        this.setDiagnosticModuleID(b.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(b.getDiagnosticInstanceIds());

        // A new ArrayList holding the same strings, so changing the copy's inputs, for example
        // through setResetInput, leaves the source block's list as it was.
        this._inputList = new ArrayList<String>(b._inputList);
        this._numInputs = b._numInputs;
        this._numOutputs = b._numOutputs;
        this._hwModulePositionWrapper = b._hwModulePositionWrapper;
        this._scalingData = b._scalingData;
        this._resetType = b._resetType;

        // Each source Range2 is passed to a Range2 constructor, so the new lists hold new Range2
        // objects and not the source's elements.
        this._byteOutputList = b._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = b._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

        // The copy keeps the same unique id as the source block.
        this._uniqueId = b._uniqueId;

        // Arrays.copyOf gives the copy its own negation arrays of the same length, so flipping a
        // negation on one block does not affect the other.
        this.inputNegation = Arrays.copyOf(b.inputNegation, b.inputNegation.length);
        this.outputNegation = Arrays.copyOf(b.outputNegation, b.outputNegation.length);

        this.setCouplingType(b.getCouplingType());
        setPasteRule(new AnalogBlockPaste(this));
    }

    public ModulePosition getHWModulePositionWrapper() {
        return _hwModulePositionWrapper;
    }

    /**
     * Replaces the position object rather than changing it. Move handling and processCopyData use
     * this setter when the block lands on a different module.
     */
    public void setHWModulePositionWrapper(ModulePosition hwPos) {
        this._hwModulePositionWrapper = hwPos;
    }

    public ScalingConfig getScalingData() {
        return this._scalingData;
    }

    public void setScaledData(ScalingConfig scalingData) {
        this._scalingData = scalingData;
    }

    @Override
    public MonitorMode getResetType() {
        return _resetType;
    }

    /**
     * Builds a fixed prefix followed by the physical block name. Every consistency error message
     * in checkTranslationKeyConsistency includes this name.
     */
    @Override
    public String getInternalBlockName() {
        StringBuilder internalBlockName = new StringBuilder("GENERIC-Analog-mxp: ");
        internalBlockName.append(this.getPhysicalBlockName());
        return internalBlockName.toString();
    }

    /**
     * Always returns nine from NUM_OUTPUTS, whatever output count the builder or the copy
     * constructor put into _numOutputs.
     */
    @Override
    public int getNumOutputs() {
        return NUM_OUTPUTS;
    }

    /**
     * Both isModuleWithStatus and isDoubleBlock answer true for every analog block.
     */
    @Override
    public boolean isModuleWithStatus() {
        return true;
    }

    @Override
    public boolean isDoubleBlock() {
        return true;
    }

    /**
     * Returns the static statusValue, so every instance reports the same status value.
     */
    @Override
    public int getStatusValue() {
        return statusValue;
    }

    /**
     * Returns mb1TimerValue (0) when the table manager supports mB1 or device programs, and
     * timerValue (1) otherwise. Both values are static, so the result depends only on the table
     * manager. The block must have a block manager with a table manager when this is called.
     */
    @Override
    public int getTimerValue() {
        if (this.getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
            return mb1TimerValue;
        } else {
            return timerValue;
        }
    }

    /**
     * Removes the block through the superclass first. It then clears the module configuration for
     * the inputs this block used and lowers the usage count of each of the twelve comment
     * translation keys by one. The superclass result is returned, and the cleanup runs whatever
     * that result is.
     */
    @Override
    public boolean remove(boolean autoRemove) {
        boolean result = super.remove(autoRemove);

        // The module config is fetched from the block's current position. The switch below works
        // from the input list as it stands after super.remove.
        AnalogInputConfig ac = this.getConfigDataManager();

        // Only the data of the inputs in use is reset. For example, a single input with IO number
        // 1 gives INPUT_ONE and calls resetInputOneData. Any value outside the three constants
        // resets nothing.
        switch (this.getInputUsed()) {
            case AnalogBlock.INPUT_ZERO:
                ac.resetInputZeroData();
                break;
            case AnalogBlock.INPUT_ONE:
                ac.resetInputOneData();
                break;
            case AnalogBlock.INPUT_ZERO_AND_ONE:
                ac.resetInputZeroAndOneData();
                break;
            default:
                break;
        }

        // Each comment slot holds one use of its translation key, so the block gives back a use
        // for every range monitoring slot. The call is made for all slots without checking whether
        // a slot holds text.
        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        languageDataManager.reduceNoOfTimesStringIsUsed(getRangeMonitoringComments1TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getRangeMonitoringComments2TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getRangeMonitoringComments3TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getRangeMonitoringComments4TranslationKey());

        // The same one-use decrement for all eight limit output keys, in slot order.
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment1TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment2TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment3TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment4TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment5TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment6TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment7TranslationKey());
        languageDataManager.reduceNoOfTimesStringIsUsed(getLimitOutputComment8TranslationKey());

        return result;
    }

    /**
     * Range monitoring comment getters: each reads the current display value of one slot from
     * _userText by its ModuleProperty.
     */
    public String getRangeMonitoringComments1() {
        return this._userText.getValue(ModuleProperty.analogRangeMonitoringComment1);
    }

    public String getRangeMonitoringComments2() {
        return this._userText.getValue(ModuleProperty.analogRangeMonitoringComment2);
    }

    public String getRangeMonitoringComments3() {
        return this._userText.getValue(ModuleProperty.analogRangeMonitoringComment3);
    }

    public String getRangeMonitoringComments4() {
        return this._userText.getValue(ModuleProperty.analogRangeMonitoringComment4);
    }

    /**
     * Limit output comment getters, one for each of the eight limit output slots, read the same
     * way from _userText.
     */
    public String getLimitOutput1Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment1);
    }

    public String getLimitOutput2Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment2);
    }

    public String getLimitOutput3Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment3);
    }

    public String getLimitOutput4Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment4);
    }

    public String getLimitOutput5Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment5);
    }

    public String getLimitOutput6Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment6);
    }

    public String getLimitOutput7Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment7);
    }

    public String getLimitOutput8Comments() {
        return this._userText.getValue(ModuleProperty.analogLimitOutputComment8);
    }

    /**
     * Limit output comment setters: each stores the text for its slot in _userText and always
     * returns true. The slot's translation key is not changed, so callers that replace both text
     * and key must also call the matching key setter.
     */
    public boolean setLimitOutput1Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment1, value);
        return true;
    }

    public boolean setLimitOutput2Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment2, value);
        return true;
    }

    public boolean setLimitOutput3Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment3, value);
        return true;
    }

    public boolean setLimitOutput4Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment4, value);
        return true;
    }

    public boolean setLimitOutput5Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment5, value);
        return true;
    }

    public boolean setLimitOutput6Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment6, value);
        return true;
    }

    public boolean setLimitOutput7Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment7, value);
        return true;
    }

    public boolean setLimitOutput8Comments(String value) {
        _userText.setValue(ModuleProperty.analogLimitOutputComment8, value);
        return true;
    }

    /**
     * Range monitoring comment setters follow the same pattern as the limit output setters: the
     * value is stored, true is always returned and the translation key is left as it is.
     */
    public boolean setRangeMonitoringComments1(String value) {
        _userText.setValue(ModuleProperty.analogRangeMonitoringComment1, value);
        return true;
    }

    public boolean setRangeMonitoringComments2(String value) {
        _userText.setValue(ModuleProperty.analogRangeMonitoringComment2, value);
        return true;
    }

    public boolean setRangeMonitoringComments3(String value) {
        _userText.setValue(ModuleProperty.analogRangeMonitoringComment3, value);
        return true;
    }

    public boolean setRangeMonitoringComments4(String value) {
        _userText.setValue(ModuleProperty.analogRangeMonitoringComment4, value);
        return true;
    }

    /**
     * Each restore call passes one slot to _userText.restoreValue. restoreLongCellUserText calls
     * all twelve of them.
     */
    public void restoreRangeMonitoringComments1() {
        this._userText.restoreValue(ModuleProperty.analogRangeMonitoringComment1);
    }

    public void restoreRangeMonitoringComments2() {
        this._userText.restoreValue(ModuleProperty.analogRangeMonitoringComment2);
    }

    public void restoreRangeMonitoringComments3() {
        this._userText.restoreValue(ModuleProperty.analogRangeMonitoringComment3);
    }

    public void restoreRangeMonitoringComments4() {
        this._userText.restoreValue(ModuleProperty.analogRangeMonitoringComment4);
    }

    /**
     * Limit output restore methods, one for each of slots 1 to 8, each delegating to
     * _userText.restoreValue.
     */
    public void restoreLimitOutputComments1() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment1);
    }

    public void restoreLimitOutputComments2() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment2);
    }

    public void restoreLimitOutputComments3() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment3);
    }

    public void restoreLimitOutputComments4() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment4);
    }

    public void restoreLimitOutputComments5() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment5);
    }

    public void restoreLimitOutputComments6() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment6);
    }

    public void restoreLimitOutputComments7() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment7);
    }

    public void restoreLimitOutputComments8() {
        this._userText.restoreValue(ModuleProperty.analogLimitOutputComment8);
    }

    /**
     * Translation key accessors for the range monitoring slots. A key links a slot to its entry in
     * the LanguageDataManager table. The text setters never touch keys, so updateProjectText and
     * processCopyData set text and key together.
     */
    public void setRangeMonitoringComments1TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogRangeMonitoringComment1, value);
    }

    public String getRangeMonitoringComments1TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogRangeMonitoringComment1);
    }

    public void setRangeMonitoringComments2TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogRangeMonitoringComment2, value);
    }

    public String getRangeMonitoringComments2TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogRangeMonitoringComment2);
    }

    public void setRangeMonitoringComments3TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogRangeMonitoringComment3, value);
    }

    public String getRangeMonitoringComments3TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogRangeMonitoringComment3);
    }

    public void setRangeMonitoringComments4TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogRangeMonitoringComment4, value);
    }

    public String getRangeMonitoringComments4TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogRangeMonitoringComment4);
    }

    /**
     * Translation key accessors for the eight limit output slots. They follow the same pattern,
     * and remove, updateProjectText and the multilanguage methods use them.
     */
    public void setLimitOutputComment1TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment1, value);
    }

    public String getLimitOutputComment1TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment1);
    }

    public void setLimitOutputComment2TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment2, value);
    }

    public String getLimitOutputComment2TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment2);
    }

    public void setLimitOutputComment3TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment3, value);
    }

    public String getLimitOutputComment3TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment3);
    }

    public void setLimitOutputComment4TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment4, value);
    }

    public String getLimitOutputComment4TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment4);
    }

    public void setLimitOutputComment5TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment5, value);
    }

    public String getLimitOutputComment5TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment5);
    }

    public void setLimitOutputComment6TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment6, value);
    }

    public String getLimitOutputComment6TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment6);
    }

    public void setLimitOutputComment7TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment7, value);
    }

    public String getLimitOutputComment7TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment7);
    }

    public void setLimitOutputComment8TranslationKey(String value) {
        _userText.setTranslationKey(ModuleProperty.analogLimitOutputComment8, value);
    }

    public String getLimitOutputComment8TranslationKey() {
        return _userText.getTranslationKey(ModuleProperty.analogLimitOutputComment8);
    }

    /**
     * Checks the twelve comment slots against the translation table, but only after the superclass
     * check has passed. Slots are checked in order, range comments 1 to 4 and then limit comments
     * 1 to 8. For each one, the text stored for the slot's key is looked up with blockLabelText,
     * both strings go through stripWhitespace, and they are compared ignoring case. The first
     * mismatch prints and logs an error and returns false. For example, "TANK" against "tank"
     * passes because case is ignored.
     */
    @Override
    public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String blockLabelText) {
        boolean retVal = super.checkTranslationKeyConsistency(languageDataManager, blockLabelText);
        // A false result from the superclass is returned unchanged, and no comment slot is
        // checked.
        if (retVal == true) {
            // Range Monitoring Comment 1
            String label = getRangeMonitoringComments1();
            String labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getRangeMonitoringComments1TranslationKey(),
                blockLabelText);
            // The table text and the slot text are normalised the same way before comparing, so
            // only differences that survive stripWhitespace count as mismatches.
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            // equalsIgnoreCase is called on the table text, so the lookup must return a string for
            // this comparison to run.
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the Range Comment1 string (" + labelTKey + ")" + " and (" + label + ")"
                        + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                // The message goes both to standard output and to the logger under a named marker,
                // and it includes this block's toString.
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                // When assertions are enabled this throws an AssertionError before the return is
                // reached; when they are disabled the method returns false.
                assert (false);
                return false;
            }
            // Range Monitoring Comment 2
            label = getRangeMonitoringComments2();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getRangeMonitoringComments2TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the Range Comment2 string (" + labelTKey + ")" + " and (" + label + ")"
                        + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Range Monitoring Comment 3
            label = getRangeMonitoringComments3();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getRangeMonitoringComments3TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the Range Comment3 string (" + labelTKey + ")" + " and (" + label + ")"
                        + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Range Monitoring Comment 4
            label = getRangeMonitoringComments4();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getRangeMonitoringComments4TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the Range Comment4 string (" + labelTKey + ")" + " and (" + label + ")"
                        + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 1
            label = getLimitOutput1Comments();
            // The limit output slots repeat the same lookup, normalise and compare steps, and
            // their messages name the limit output comment number.
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment1TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment1 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 2
            label = getLimitOutput2Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment2TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment2 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 3
            label = getLimitOutput3Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment3TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment3 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 4
            label = getLimitOutput4Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment4TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment4 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 5
            label = getLimitOutput5Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment5TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment5 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 6
            label = getLimitOutput6Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment6TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment6 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 7
            label = getLimitOutput7Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment7TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment7 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
            // Limit Output Comment 8
            label = getLimitOutput8Comments();
            labelTKey = languageDataManager.getTextStringForUniqueIdAndLanguage(
                getLimitOutputComment8TranslationKey(),
                blockLabelText);
            labelTKey = ByteStreamUtils.stripWhitespace(labelTKey);
            label = ByteStreamUtils.stripWhitespace(label);
            if (!labelTKey.equalsIgnoreCase(label)) {
                String errorMessage =
                    "Returning false"
                        + "#Analog from blockManager.checkLabelAndTranslationKeyConsistency(),"
                        + " the limit output comment8 string (" + labelTKey + ")" + " and (" + label
                        + ")" + " are not equal in Analog Block " + getInternalBlockName() + ".."
                        + this.toString();
                System.out.println(errorMessage);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
                assert (false);
                return false;
            }
        }

        // True is reached only when every one of the twelve slots matched; otherwise this is the
        // superclass's false.
        return retVal;
    }

    /**
     * Called when a project text stored under translation key key is changed to text under newKey.
     * For every slot whose current key equals key, a text of at most 32 characters replaces the
     * slot's value and key and raises the use count of newKey. A longer text leaves the slot
     * unchanged and raises the use count of key instead. Slots are tested independently, so
     * several slots sharing key are all updated. The superclass handles its own texts first.
     */
    @Override
    public void updateProjectText(String key, String newKey, ProgramTableManager tableManager, String text,
        LanguageDataManager languageData) {
        super.updateProjectText(key, newKey, tableManager, text, languageData);
        // 32 is the same per-key limit that restoreMultilanguageDataAfterParsing registers with
        // setTranslationKeyMaxLimit. For example, a 40 character text fails 32 >= 40, so the slot
        // keeps key and key's count goes up by one.
        if (getRangeMonitoringComments1TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setRangeMonitoringComments1TranslationKey(newKey);
                this.setRangeMonitoringComments1(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                // The rejected text is not stored in the slot, but the old key still has its count
                // raised, just as an accepted text raises the count of newKey.
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getRangeMonitoringComments2TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setRangeMonitoringComments2TranslationKey(newKey);
                this.setRangeMonitoringComments2(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getRangeMonitoringComments3TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setRangeMonitoringComments3TranslationKey(newKey);
                this.setRangeMonitoringComments3(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getRangeMonitoringComments4TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setRangeMonitoringComments4TranslationKey(newKey);
                this.setRangeMonitoringComments4(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment1TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment1TranslationKey(newKey);
                this.setLimitOutput1Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment2TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment2TranslationKey(newKey);
                this.setLimitOutput2Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment3TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment3TranslationKey(newKey);
                this.setLimitOutput3Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment4TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment4TranslationKey(newKey);
                this.setLimitOutput4Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment5TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment5TranslationKey(newKey);
                this.setLimitOutput5Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment6TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment6TranslationKey(newKey);
                this.setLimitOutput6Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment7TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment7TranslationKey(newKey);
                this.setLimitOutput7Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
        if (getLimitOutputComment8TranslationKey().equals(key)) {
            if (32 >= text.length()) {
                this.setLimitOutputComment8TranslationKey(newKey);
                this.setLimitOutput8Comments(text);
                languageData.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                languageData.incrementNoOfTimesStringIsUsed(key, false);
            }
        }
    }

    /**
     * Registers each non-empty comment in the translation table under blockLabel and stores the
     * returned key in its slot. Empty comments are skipped and keep whatever key they already had.
     * The superclass registers its own texts first.
     */
    @Override
    public void setupMultilanguageData(String blockLabel) {
        super.setupMultilanguageData(blockLabel);

        String text = this.getRangeMonitoringComments1();
        // Only slots with text get a table entry and a new key; processCopyData, by contrast,
        // registers every slot, empty or not.
        if (!text.isEmpty()) {
            this.setRangeMonitoringComments1TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getRangeMonitoringComments2();
        if (!text.isEmpty()) {
            this.setRangeMonitoringComments2TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getRangeMonitoringComments3();
        if (!text.isEmpty()) {
            this.setRangeMonitoringComments3TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getRangeMonitoringComments4();
        if (!text.isEmpty()) {
            this.setRangeMonitoringComments4TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput1Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment1TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput2Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment2TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput3Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment3TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput4Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment4TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput5Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment5TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput6Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment6TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput7Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment7TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
        text = this.getLimitOutput8Comments();
        if (!text.isEmpty()) {
            this.setLimitOutputComment8TranslationKey(LanguageDataManager.getInstance()
                .updateTranslationTable(blockLabel, text, "-1", "C"));
        }
    }

    /**
     * Rebuilds comment keys, and optionally texts, from a parsed project entry; entryObj must be
     * an AnalogBlockEntry or the cast fails. The index of each AnalogComment picks the slot: 1 to
     * 4 among the range comments and 1 to 8 among the limit comments, and any other index is
     * ignored. Every key read is given a maximum of 32 characters in the language data. When
     * loadText is true, the slot text is looked up for projectLanguage.
     */
    @Override
    public void restoreMultilanguageDataAfterParsing(final Object entryObj, boolean loadText,
        LanguageDataManager languageData, String projectLanguage) {
        AnalogBlockEntry blockEntry = (AnalogBlockEntry)entryObj;

        // Equipment id and location description keys are restored first through the shared helper,
        // with the same loadText and language settings.
        restoreMultiLanguageEquipIdAndLocDesc(blockEntry.getEquipmentIdKey(), blockEntry.getLocationDescKey(), loadText,
            languageData, projectLanguage);

        RangeComments rc = blockEntry.getRangeComments();
        for (AnalogComment comment : rc.getAnalogComment()) {
            String key = comment.getKey();
            int value = comment.getIndex();

            // The index chooses the slot; the key is kept even when loadText is false, so keys and
            // text can be restored in separate passes.
            switch (value) {
                case 1:
                    this.setRangeMonitoringComments1TranslationKey(key);
                    // This limit feeds the key's maximum used by
                    // updateTextDataWithNewActiveLanguage when it calls manipulateStringIfNeeded.
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setRangeMonitoringComments1(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 2:
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    this.setRangeMonitoringComments2TranslationKey(key);

                    if (loadText) {
                        this.setRangeMonitoringComments2(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 3:
                    this.setRangeMonitoringComments3TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setRangeMonitoringComments3(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 4:
                    this.setRangeMonitoringComments4TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setRangeMonitoringComments4(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }

                    break;
                default:
                    break;
            }
        }

        // Limit comments are handled the same way, with eight slots and the same 32 character key
        // limit.
        LimitComments lc = blockEntry.getLimitComments();
        for (AnalogComment comment : lc.getAnalogComment()) {
            String key = comment.getKey();
            int value = comment.getIndex();

            switch (value) {
                case 1:
                    this.setLimitOutputComment1TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput1Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 2:
                    this.setLimitOutputComment2TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput2Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 3:
                    this.setLimitOutputComment3TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput3Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 4:
                    this.setLimitOutputComment4TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput4Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 5:
                    this.setLimitOutputComment5TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput5Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 6:
                    this.setLimitOutputComment6TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput6Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 7:
                    this.setLimitOutputComment7TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput7Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                case 8:
                    this.setLimitOutputComment8TranslationKey(key);
                    languageData.setTranslationKeyMaxLimit(key, 32);
                    if (loadText) {
                        this.setLimitOutput8Comments(
                            languageData.getTextStringForUniqueIdAndLanguage(key, projectLanguage));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-labels all twelve slots for newLanguage. For each slot, the text for its key in that
     * language is fetched and passed with the key's maximum length to manipulateStringIfNeeded,
     * and the result becomes the slot's display value. Keys are never changed here. The superclass
     * updates its own texts first.
     */
    @Override
    public void updateTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String newLanguage,
        ProjectLanguages projectLanguageManager) {
        super.updateTextDataWithNewActiveLanguage(languageDataManager, newLanguage, projectLanguageManager);

        // The key's maximum comes from the language data, where parsing stores 32 for every analog
        // comment key.
        String translationKey = this.getRangeMonitoringComments1TranslationKey();
        String translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        int translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        String labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setRangeMonitoringComments1(labelString);

        translationKey = this.getRangeMonitoringComments2TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setRangeMonitoringComments2(labelString);

        translationKey = this.getRangeMonitoringComments3TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setRangeMonitoringComments3(labelString);

        translationKey = this.getRangeMonitoringComments4TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setRangeMonitoringComments4(labelString);

        // Limit output slots 1 to 8 follow in the same way, each re-read from its own key with
        // that key's own maximum.
        translationKey = this.getLimitOutputComment1TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput1Comments(labelString);

        translationKey = this.getLimitOutputComment2TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput2Comments(labelString);

        translationKey = this.getLimitOutputComment3TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput3Comments(labelString);

        translationKey = this.getLimitOutputComment4TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput4Comments(labelString);

        translationKey = this.getLimitOutputComment5TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput5Comments(labelString);

        translationKey = this.getLimitOutputComment6TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput6Comments(labelString);

        translationKey = this.getLimitOutputComment7TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput7Comments(labelString);

        translationKey = this.getLimitOutputComment8TranslationKey();
        translatedString = languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey, newLanguage);
        translationKeyMaxLimit = languageDataManager.getTranslationKeyMaxLimit(translationKey);
        labelString = projectLanguageManager.manipulateStringIfNeeded(translatedString, translationKeyMaxLimit,
            newLanguage, translationKey, languageDataManager, "C");
        this.setLimitOutput8Comments(labelString);
    }

    /**
     * Reconciles the keys read from a project file with the keys the block already holds. A null
     * range or limit comment list is skipped. For each comment, if the file key differs from the
     * slot's current key and the file key already exists in the translation table, the table is
     * updated with the slot's current text and a 32 character limit, and the slot then adopts the
     * file key. A matching key, or one missing from the table, leaves the slot as it is.
     */
    @Override
    public void updateMultilanguageDataOnProjectOpen(Object entryObj, LanguageDataManager languageDataManager,
        String blockLabelText) {
        AnalogBlockEntry blockEntry = (AnalogBlockEntry)entryObj;

        // Equipment id and location description keys are reconciled first, using the same block
        // label text.
        updateMultilanguageEquipIdAndLocDescOnProjectOpen(blockEntry.getEquipmentIdKey(), blockEntry.getLocationDescKey(), languageDataManager,blockLabelText);

        RangeComments rc = blockEntry.getRangeComments();
        // Unlike restoreMultilanguageDataAfterParsing, a missing range comment list is tolerated
        // here.
        if (rc != null) {
            for (AnalogComment comment : rc.getAnalogComment()) {
                String key = comment.getKey();
                int value = comment.getIndex();

                switch (value) {
                    case 1:
                        String commentText = this.getRangeMonitoringComments1();
                        String translationTableKey = this.getRangeMonitoringComments1TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                // The table is updated before the slot's key is switched, because
                                // the call needs the slot's current key as translationTableKey.
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setRangeMonitoringComments1TranslationKey(key);
                            }
                        }
                        break;
                    case 2:
                        commentText = this.getRangeMonitoringComments2();
                        translationTableKey = this.getRangeMonitoringComments2TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setRangeMonitoringComments2TranslationKey(key);
                            }
                        }
                        break;
                    case 3:
                        commentText = this.getRangeMonitoringComments3();
                        translationTableKey = this.getRangeMonitoringComments3TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setRangeMonitoringComments3TranslationKey(key);
                            }
                        }
                        break;
                    case 4:
                        translationTableKey = this.getRangeMonitoringComments4TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    this.getRangeMonitoringComments4(), blockLabelText,
                                    32);
                                this.setRangeMonitoringComments4TranslationKey(key);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Limit comments go through the same compare, update and adopt steps for slots 1 to 8,
        // again only when the list is present.
        LimitComments lc = blockEntry.getLimitComments();
        if (lc != null) {

            for (AnalogComment comment : lc.getAnalogComment()) {
                String key = comment.getKey();
                int value = comment.getIndex();
                String commentText;
                String translationTableKey;

                switch (value) {
                    case 1:
                        commentText = this.getLimitOutput1Comments();
                        translationTableKey = this.getLimitOutputComment1TranslationKey();

                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment1TranslationKey(key);
                            }
                        }
                        break;

                    case 2:
                        commentText = this.getLimitOutput2Comments();
                        translationTableKey = this.getLimitOutputComment2TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment2TranslationKey(key);
                            }
                        }
                        break;
                    case 3:
                        commentText = this.getLimitOutput3Comments();
                        translationTableKey = this.getLimitOutputComment3TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment3TranslationKey(key);
                            }
                        }
                        break;
                    case 4:
                        commentText = this.getLimitOutput4Comments();
                        translationTableKey = this.getLimitOutputComment4TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment4TranslationKey(key);
                            }
                        }
                        break;
                    case 5:
                        commentText = this.getLimitOutput5Comments();
                        translationTableKey = this.getLimitOutputComment5TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment5TranslationKey(key);
                            }
                        }
                        break;
                    case 6:
                        commentText = this.getLimitOutput6Comments();
                        translationTableKey = this.getLimitOutputComment6TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment6TranslationKey(key);
                            }
                        }
                        break;
                    case 7:
                        commentText = this.getLimitOutput7Comments();
                        translationTableKey = this.getLimitOutputComment7TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment7TranslationKey(key);
                            }
                        }
                        break;
                    case 8:
                        commentText = this.getLimitOutput8Comments();
                        translationTableKey = this.getLimitOutputComment8TranslationKey();
                        if (!key.equals(translationTableKey)) {
                            // now we have to perform a check on whether the translation table already holds this
                            // key to make sure we don't clash on keys
                            if (languageDataManager.doesTranslationKeyExistInTranslationTable(key)) {
                                languageDataManager.updateTranslationTableOnReadingXMLFile(key, translationTableKey,
                                    commentText, blockLabelText, 32);
                                this.setLimitOutputComment8TranslationKey(key);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Refuses the paste when the hardware configuration has no analog input free for this block's
     * input type. In that case the result is a failure with no positional error, and a resource
     * message is added to the paste service. Otherwise the superclass paste preparation decides
     * the result.
     */
    @Override
    public IPasteResult prepareToPaste(BlockPasteService pasteServiceFalseNeededHere,
        HardwareConfigManager hardwareConfigManagerFalseNeededHere, int coordinatesDeltaFalseNeededHere) {
        // The input type comes from the current input list, so a dual-input block asks for both
        // inputs to be free.
        if (!hardwareConfigManagerFalseNeededHere.isAnalogInputAvailable(this.getInputUsed())) {
            IPasteResult pasteResult = new PasteResult();
            pasteResult.setResult(false);
            pasteResult.setPositionalError(false);
            // The message is added to the paste service, not to the result object, so callers read
            // it from the service.
            pasteServiceFalseNeededHere
                .addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_ANALOG_INPUTS_AVAILABLE"));
            return pasteResult;
        } else {
            // All three arguments are passed through unchanged to the superclass.
            return super.prepareToPaste(pasteServiceFalseNeededHere, hardwareConfigManagerFalseNeededHere,
                coordinatesDeltaFalseNeededHere);
        }
    }

    /**
     * Clears the superclass long text, then the display values of all eight limit output and four
     * range monitoring comments. It returns true whatever the superclass returned, and translation
     * keys are left as they are.
     */
    @Override
    public boolean clearLongUserText() {
        super.clearLongUserText();
        this.clearLimitOutputsCommentsText();
        this.clearRangeMonitoringCommentsText();
        return true;
    }

    /**
     * Adds the lengths of both comment byte streams to the superclass length. Each stream is built
     * in full just so its length can be taken, so the result follows any change to how
     * getLimitOutputCommentsByteStream or getRangeMonitoringCommentsByteStream lay out their
     * bytes.
     */
    @Override
    public int getLocationDescBSLength(ByteStreamCodec bsCodec) {
        int retVal = super.getLocationDescBSLength(bsCodec);
        // Each of the two stream lengths includes its own x and y prefix and one delimiter per
        // comment.
        retVal += this.getLimitOutputCommentsByteStream(bsCodec).length;
        retVal += this.getRangeMonitoringCommentsByteStream(bsCodec).length;
        return retVal;
    }

    /**
     * Restores the superclass cell text, then the eight limit output comments, then the four range
     * monitoring comments.
     */
    @Override
    public void restoreLongCellUserText() {
        super.restoreLongCellUserText();
        this.restoreLimitOutputComments1();
        this.restoreLimitOutputComments2();
        this.restoreLimitOutputComments3();
        this.restoreLimitOutputComments4();
        this.restoreLimitOutputComments5();
        this.restoreLimitOutputComments6();
        this.restoreLimitOutputComments7();
        this.restoreLimitOutputComments8();

        this.restoreRangeMonitoringComments1();
        this.restoreRangeMonitoringComments2();
        this.restoreRangeMonitoringComments3();
        this.restoreRangeMonitoringComments4();
    }

    /**
     * Keeps the module position in step when a left-hand module moves from position from to
     * position to; a move to any other category returns true with no change. Only the destination
     * category is tested, not the block's own category. The other bounds and the mB1 position are
     * not used, and the result is always true.
     */
    @Override
    public boolean updateIOsAfterHWModuleMove(boolean shift, int from, int to, int leftStart, int rightStart,
        int leftEnd, int rightEnd, int blackMB1Position, ModuleCategory moveToCategory) {
        // The result never changes; it stays true on every path.
        boolean retVal = true;

        // only moves on the left-hand side affect the position of this block
        if (moveToCategory != ModuleCategory.LEFT_HAND_SIDE) {
            return retVal;
        }

        // Updates the position info of this analog block
        byte blockPosition = this.getHWModulePositionWrapper().getPosition();

        if (blockPosition == from) {
            // The block's own module moved, so the block follows it to the target position.
            // Example: from 5 to 2 turns position 5 into 2.
            this.setHWModulePositionWrapper(new ModulePosition((byte)(to), ModuleCategory.LEFT_HAND_SIDE));
        } else if (shift && (blockPosition > from) && (blockPosition <= to)) {
            // With shift set, blocks after from and up to to move down one. Example: from 2 to 5,
            // a block at 4 becomes 3.
            this.setHWModulePositionWrapper(new ModulePosition((byte)(blockPosition - 1),
                ModuleCategory.LEFT_HAND_SIDE));
        } else if ((blockPosition < from) && (blockPosition >= to)) {
            // Blocks from to up to just before from move up one, whether or not shift is set.
            // Example: from 5 to 2, a block at 3 becomes 4. When from is below to, this range is
            // empty.
            this.setHWModulePositionWrapper(new ModulePosition((byte)(blockPosition + 1),
                ModuleCategory.LEFT_HAND_SIDE));
        }

        return retVal;
    }

    /**
     * Migration to another module type is never offered for this block, whatever the old type.
     */
    @Override
    public boolean canMigrate(BaseModuleType oldModuleType) {
        return false;
    }

    /**
     * Returns a list of IO to be used for cross referencing of this block.
     *
     * @return list of IO used for cross referencing, list may be empty
     */
    @Override
    public List<String> getIOsForCrossReferencing() {
        // Returns the block's own list object, so callers see the reset input too when one is set,
        // and any change they make alters the block.
        return _inputList;
    }

    /**
     * Clears the display value of each limit output slot through _userText.clearValue and leaves
     * the keys untouched; always returns true.
     */
    public boolean clearLimitOutputsCommentsText() {
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment1);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment2);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment3);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment4);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment5);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment6);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment7);
        this._userText.clearValue(ModuleProperty.analogLimitOutputComment8);
        return true;
    }

    /**
     * Counts output connectors 0 to 8 that are free on the GUI, configured for the input in use
     * and not connected. Example: if only outputs 0 and 3 are configured and output 3 is
     * connected, only output 0 is counted, provided it is GUI-free.
     */
    @Override
    public int getGUIMissingConnectorAmount() {
        int i = 0;
        int outputAmount = getNumOutputs();

        for (byte b = 0; b < outputAmount; b++) {
            // A connector that is not GUI-free is never counted, so its configuration is not
            // looked up.
            if (isGUIOutputFree(b)) {
                // Only check for output tails if the output is available.
                if (isOutputAvailable(b) && !isOutputConnected(b)) {
                    // No connection found, just count.
                    i++;
                }
            }
        }

        return i;
    }

    /**
     * Overwrites the last entry of _inputList, which is where a manual reset input is kept.
     */
    private void setResetInput(String resetInput) {
        int inputSize = _inputList.size();
        // The list must not be empty, since an index of -1 makes set throw
        // IndexOutOfBoundsException.
        _inputList.set((byte)(inputSize - 1), resetInput);
    }

    /**
     * Replaces the reset input of this block with a temporary IO where needed.
     *
     * @param ioList list of IO's that may be used to replace IO's on this block
     * @param keepIO flag representing whether the IO is to be retained in this operation
     * @return true if the reset input was replaced because it is not in the list, otherwise false
     */
    @Override
    public boolean assignTempIOs(List<String> ioList, boolean keepIO) {
        // The result is true only when the list check below replaces a reset input that ioList
        // does not offer.
        boolean flag = false;

        // Unless the IO is to be kept, replace the reset input when the reset is manual.
        if (!keepIO && isResetOn()) {
            // With keepIO false and a manual reset, the reset is replaced first, so the
            // containment check below then looks for TEMP_STRING in ioList.
            setResetInput(TEMP_STRING);
        }

        // An automatic reset has no reset input, so false is returned without consulting ioList.
        if (isAutomaticReset()) {
            return flag;
        }

        // A manual reset input that ioList does not contain is replaced and reported with true.
        if (!ioList.contains(getResetInput())) {
            setResetInput(TEMP_STRING);
            flag = true;
        }

        return flag;
    }

    /**
     * When a module in the same category at a lower position than this block's module is removed,
     * this block's position drops by one. Example: removing the module at 2 moves a block at 4 to
     * 3, while removing at 4 or above, or in another category, changes nothing.
     */
    @Override
    public void reduceIOsFromRemoval(ModulePosition pos) {
        ModulePosition modulePositionWrapper = getHWModulePositionWrapper();
        byte position = modulePositionWrapper.getPosition();
        ModuleCategory removedPosCategory = pos.getPositionCategory();
        if ((removedPosCategory == modulePositionWrapper.getPositionCategory())
            && (position > pos.getPosition())) {
            // a module before this one was removed, so this block's module moves down by one position
            modulePositionWrapper.setPosition((byte)(position - 1));
            // The ModulePosition was changed in place, so every block holding this same object,
            // such as one made by the copy constructor, sees the new position as well.
            _hwModulePositionWrapper = modulePositionWrapper;
        }
        return;
    }

    /**
     * Serialises the limit output comments. The stream starts with x as a single byte, then y
     * through shortToBytes, then each of the eight comments encoded by bsCodec, each one followed
     * by the codec's delimiter, including the last. Comment order is fixed from 1 to 8, so a
     * reader must split on the delimiter in the same order.
     */
    public byte[] getLimitOutputCommentsByteStream(ByteStreamCodec bsCodec) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // The delimiter is fetched once and written after every comment; its bytes come from the
        // codec.
        byte[] delimiter = bsCodec.getDelimiter();

        // x position
        bs.write(this.getX());
        // y position
        byte[] bytes = ByteStreamUtils.shortToBytes(this.getY());
        // Before this, ByteArrayOutputStream.write(int) wrote only the low eight bits of x, so an
        // x of 300 is stored as 44; y is written with the bytes from shortToBytes.
        bs.write(bytes, 0, bytes.length);
        // limit output comment 1
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput1Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 2
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput2Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 3
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput3Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 4
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput4Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 5
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput5Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 6
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput6Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 7
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput7Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // limit output comment 8
        bytes = bsCodec.convertStringToBytes(this.getLimitOutput8Comments());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);

        // The whole stream is built in memory; getLocationDescBSLength calls this too, only to
        // measure it.
        return bs.toByteArray();
    }

    /**
     * Uses the same layout as getLimitOutputCommentsByteStream for the four range monitoring
     * comments: an x byte, the y bytes, then each comment followed by a delimiter.
     */
    public byte[] getRangeMonitoringCommentsByteStream(ByteStreamCodec bsCodec) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        byte[] delimiter = bsCodec.getDelimiter();

        // x position
        bs.write(this.getX());
        // y position
        byte[] bytes = ByteStreamUtils.shortToBytes(this.getY());
        bs.write(bytes, 0, bytes.length);
        // range monitoring comment 1
        bytes = bsCodec.convertStringToBytes(this.getRangeMonitoringComments1());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // range monitoring comment 2
        bytes = bsCodec.convertStringToBytes(this.getRangeMonitoringComments2());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // range monitoring comment 3
        bytes = bsCodec.convertStringToBytes(this.getRangeMonitoringComments3());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);
        // range monitoring comment 4
        bytes = bsCodec.convertStringToBytes(this.getRangeMonitoringComments4());
        bs.write(bytes, 0, bytes.length);
        bs.write(delimiter, 0, delimiter.length);

        // The length of this result is also part of getLocationDescBSLength.
        return bs.toByteArray();
    }

    /**
     * Clears the display value of each range monitoring slot and leaves the keys as they are;
     * always returns true.
     */
    public boolean clearRangeMonitoringCommentsText() {
        this._userText.clearValue(ModuleProperty.analogRangeMonitoringComment1);
        this._userText.clearValue(ModuleProperty.analogRangeMonitoringComment2);
        this._userText.clearValue(ModuleProperty.analogRangeMonitoringComment3);
        this._userText.clearValue(ModuleProperty.analogRangeMonitoringComment4);
        return true;
    }

    /**
     * Reports -1 as the switch type for every analog block.
     */
    @Override
    public byte getSwitchType() {
        return -1;
    }

    /**
     * Appends one list of twenty entries to the superclass copy data. Entry 0 is the tolerance and
     * entry 1 the signal type. Entries 2 to 7 hold the set, range and reset values, the limit and
     * range rules and the reset mode of the chosen input. Entries 8 to 11 are the range comments
     * and 12 to 19 the limit comments. processCopyData reads this list from position 1 of the copy
     * data by these same indices, so both methods must change together.
     */
    @Override
    public List<Object> getCopyData(TableBlock2 origBlock) {
        // The superclass data comes first in the returned list, which places this block's list
        // after it.
        List<Object> dataList = super.getCopyData(origBlock);

        byte inputUsed = this.getInputUsed();

        // for paste of dual input blocks, we always use input zero if it exists
        boolean pasteWithInputZero = ((inputUsed == AnalogBlock.INPUT_ZERO_AND_ONE)
            || (inputUsed == AnalogBlock.INPUT_ZERO));

        // Only a block using INPUT_ONE alone copies input one's settings; every other case copies
        // input zero's.
        AnalogInputConfig cd = this.getConfigDataManager();
        // The capacity of 12 is only a starting size. add at an index works while that index
        // equals the current size, so entries must be added in exactly this order from 0 to 19.
        List<Object> mio = new ArrayList<Object>(12);

        // The tolerance is boxed as a Double and the signal type as a Byte, matching the casts
        // processCopyData applies.
        mio.add(0, Double.valueOf(cd.getAnalogTolerance()));
        mio.add(1, Byte.valueOf(pasteWithInputZero ? cd.getInputZeroSignalType() : cd.getInputOneSignalType()));
        mio.add(2, pasteWithInputZero ? cd.getInputZeroSetValues() : cd.getInputOneSetValues());
        mio.add(3, pasteWithInputZero ? cd.getInputZeroRangeValues() : cd.getInputOneRangeValues());
        mio.add(4, pasteWithInputZero ? cd.getInputZeroResetValues() : cd.getInputOneResetValues());
        mio.add(5, pasteWithInputZero ? cd.getInputZeroLimitRules() : cd.getInputOneLimitRules());
        mio.add(6, pasteWithInputZero ? cd.getInputZeroRangeRules() : cd.getInputOneRangeRules());
        mio.add(7, pasteWithInputZero ? cd.getInputZeroResetMode() : cd.getInputOneResetMode());
        mio.add(8, this.getRangeMonitoringComments1());
        mio.add(9, this.getRangeMonitoringComments2());
        mio.add(10, this.getRangeMonitoringComments3());
        mio.add(11, this.getRangeMonitoringComments4());
        mio.add(12, this.getLimitOutput1Comments());
        mio.add(13, this.getLimitOutput2Comments());
        mio.add(14, this.getLimitOutput3Comments());
        mio.add(15, this.getLimitOutput4Comments());
        mio.add(16, this.getLimitOutput5Comments());
        mio.add(17, this.getLimitOutput6Comments());
        mio.add(18, this.getLimitOutput7Comments());
        mio.add(19, this.getLimitOutput8Comments());

        // The whole block-specific list becomes a single element of the returned data.
        dataList.add(mio);

        return dataList;
    }

    /**
     * Overridden method to handle copy/paste of data.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean processCopyData(List copyData, boolean sameDrawer) {
        // Pastes copied data onto this block. It takes the next free analog inputs for the block's
        // input type, moves the block to the module that owns the first of them, writes the copied
        // settings into that module's AnalogInputConfig and registers all twelve comments in the
        // translation table for the active project language. If no inputs are free, it prints a
        // message and returns false without changing anything. sameDrawer is not used.
        String projectLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        HardwareConfigManager hcm = getBlockManager().getTableManager().getHardwareModuleManager();
        List<String> ioList = hcm.getNextAvailableAnalogInputs(this.getInputUsed());

        // The new input list decides the target module, so nothing is changed until at least one
        // input is free.
        if (!ioList.isEmpty()) {
            // The module owning the first new IO supplies both the new position and the config
            // that receives the copied settings.
            HardwareModuleInfo hardwareModuleInfo = hcm.getModuleFromIOString(ioList.get(0));

            // Store off a temporary reset input to restore later.
            String tempReset = "";

            // The reset input is read before setInputs replaces the list, because it is the list's
            // last entry.
            if (this.isResetOn()) {
                tempReset = this.getResetInput();
            }

            // The list from the hardware manager holds only analog inputs, so a manual reset has
            // to be put back afterwards.
            this.setInputs(ioList);

            // The reset is appended as the last entry again, where setResetInput and getInputUsed
            // expect it.
            if (this.isResetOn()) {
                this._inputList.add(tempReset);
            }

            // Worked out after the new inputs are in place, so it reflects the pasted inputs, not
            // the ones that were copied.
            byte inputUsed = this.getInputUsed();

            // The position is updated before any config is written, so later getConfigDataManager
            // calls reach the new module.
            this.setHWModulePositionWrapper(hardwareModuleInfo.getModulePositionWrapper());

            // A temporary block has PVIS turned off and gets a single diagnostic instance id of 0.
            if (isTempBlock()) {
                this.activatePVIS(false);
                byte[] newids = { 0 };
                this.setDiagnosticInstanceIds(newids);
            }

            // Position 1 of the copy data is the list that getCopyData added after the superclass
            // data.
            List<Object> dataList = (ArrayList<Object>)copyData.get(1);
            AnalogInputConfig cd = (AnalogInputConfig)hardwareModuleInfo.getConfigData();
            boolean pasteWithInputZero = ((inputUsed == AnalogBlock.INPUT_ZERO_AND_ONE)
                || (inputUsed == AnalogBlock.INPUT_ZERO));
            // The copied signal type is set for the chosen input and also passed with each value
            // setter.
            byte inputOutputParam = (Byte)dataList.get(1);
            cd.setAnalogTolerance((Double)dataList.get(0), inputOutputParam);

            // Both INPUT_ZERO and INPUT_ZERO_AND_ONE write input zero's settings, and only the
            // dual case also turns plausibility on. The offset array is fixed for each input and
            // is not taken from the copy.
            if (pasteWithInputZero) {
                cd.setInputZeroSignalType(inputOutputParam);
                cd.setInputZeroSetValues((double[])(dataList.get(2)), inputOutputParam);
                cd.setInputZeroRangeValues((double[])(dataList.get(3)), inputOutputParam);
                cd.setInputZeroResetValues((double[])(dataList.get(4)), inputOutputParam);
                cd.setInputZeroLimitRules((byte[])(dataList.get(5)));
                cd.setInputZeroRangeRules((byte[])(dataList.get(6)));
                cd.setInputZeroOffset(new byte[] { 0, 11 });
                if (inputUsed == AnalogBlock.INPUT_ZERO_AND_ONE) {
                    cd.setAnalogPlausibility(true);
                }

                // The reset mode written to the config is this block's getResetType.
                cd.setInputZeroResetMode(this.getResetType());
            } else // INPUT_ONE
            {
                // INPUT_ONE alone writes the same set of values to input one's fields, with its
                // own fixed offset.
                cd.setInputOneSignalType(inputOutputParam);
                cd.setInputOneSetValues((double[])(dataList.get(2)), inputOutputParam);
                cd.setInputOneRangeValues((double[])(dataList.get(3)), inputOutputParam);
                cd.setInputOneResetValues((double[])(dataList.get(4)), inputOutputParam);
                cd.setInputOneLimitRules((byte[])(dataList.get(5)));
                cd.setInputOneRangeRules((byte[])(dataList.get(6)));
                cd.setInputOneOffset(new byte[] { 0, 65 });
                cd.setInputOneResetMode(this.getResetType());
            }

            // Each comment is set and then registered through updateTranslationTable with the
            // active project language, and the returned key is stored in its slot. Unlike
            // setupMultilanguageData, empty comments are registered too.
            String rangeMonitoringComment = (String)dataList.get(8);
            this.setRangeMonitoringComments1(rangeMonitoringComment);
            this.setRangeMonitoringComments1TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(9);
            this.setRangeMonitoringComments2(rangeMonitoringComment);
            this.setRangeMonitoringComments2TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(10);
            this.setRangeMonitoringComments3(rangeMonitoringComment);
            this.setRangeMonitoringComments3TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(11);
            this.setRangeMonitoringComments4(rangeMonitoringComment);
            this.setRangeMonitoringComments4TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));

            // Limit output comments come from indices 12 to 19 and go to limit slots 1 to 8 in
            // order.
            rangeMonitoringComment = (String)dataList.get(12);
            this.setLimitOutput1Comments(rangeMonitoringComment);
            this.setLimitOutputComment1TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(13);
            this.setLimitOutput2Comments(rangeMonitoringComment);
            this.setLimitOutputComment2TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(14);
            this.setLimitOutput3Comments(rangeMonitoringComment);
            this.setLimitOutputComment3TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(15);
            this.setLimitOutput4Comments(rangeMonitoringComment);
            this.setLimitOutputComment4TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(16);
            this.setLimitOutput5Comments(rangeMonitoringComment);
            this.setLimitOutputComment5TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(17);
            this.setLimitOutput6Comments(rangeMonitoringComment);
            this.setLimitOutputComment6TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(18);
            this.setLimitOutput7Comments(rangeMonitoringComment);
            this.setLimitOutputComment7TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));
            rangeMonitoringComment = (String)dataList.get(19);
            this.setLimitOutput8Comments(rangeMonitoringComment);
            this.setLimitOutputComment8TranslationKey(languageDataManager.updateTranslationTable(projectLanguage,
                rangeMonitoringComment, "-1", "C"));

            // True means inputs, position, module settings and all twelve comments have been
            // replaced.
            return true;
        }
        // Reached only when the hardware manager offered no free analog input for this block's
        // input type.
        System.out.println("AnalogBlock.processCopyData() paste error, ");
        return false;
    }

    /**
     * Every analog block reports false here.
     */
    @Override
    public boolean isMB1PlusBlock() {
        return false;
    }

    /**
     * Returns null when the block manager is null. Otherwise it returns the config of the module at this block's
     * position, cast to AnalogInputConfig.
     */
    private AnalogInputConfig getConfigDataManager() {
        // The config is looked up again on every call through the table manager's hardware module
        // manager, so it always follows the current position.
        if (blockManager == null)
            return null;
        return (AnalogInputConfig)blockManager.getTableManager().getHardwareModuleManager()
            .getHardwareModuleFromPosition(this.getHWModulePositionWrapper()).getConfigData();
    }

    /**
     * The reset is manual exactly when it is not automatic. A manual reset means the last input
     * entry is the reset input.
     */
    private boolean isResetOn() {
        return !isAutomaticReset();
    }

    /**
     * Works out the input type from the input list. An empty list gives INPUT_ZERO. Otherwise the
     * IO number of the first entry is used, unless the list is long enough to hold both analog
     * inputs, which gives INPUT_ZERO_AND_ONE. With a manual reset that length is three, two inputs
     * plus the reset; otherwise it is two.
     */
    public byte getInputUsed() {
        // preset to INPUT_ZERO
        byte inputType = INPUT_ZERO;

        // Example: with a manual reset and two entries, the size is not three, so the result is
        // the first entry's IO number, such as 1 for INPUT_ONE.
        if (_inputList.size() > 0) {
            // The IO number is cast to byte, so it equals INPUT_ZERO or INPUT_ONE only when that
            // number is 0 or 1.
            inputType = (byte)MPNOZUtil.extractIONumberFromString(_inputList.get(0)); // get input I
            if (isResetOn()) // do we use a reset input
            {
                // The reset entry is not an analog input, so it is left out when counting inputs.
                if (_inputList.size() == 3) {
                    inputType = INPUT_ZERO_AND_ONE;
                }
            } else {
                if (_inputList.size() == 2) {
                    inputType = INPUT_ZERO_AND_ONE;
                }
            }
        }
        return inputType;
    }

    public boolean isEnableFlagHigh() {
        return enableFlagHigh;
    }

    public void setEnableFlagHighValue(boolean enableFlagHigh) {
        this.enableFlagHigh = enableFlagHigh;
    }

    /**
     * @see com.dravera.ie.mpnoz.blocks.FunctionBlockBase#isOutputAvailable(byte)
     */
    @Override
    public boolean isOutputAvailable(byte connector) {
        // An output counts as available exactly when it is configured.
        return isOutputConfigured(connector);
    }

    /**
     * Connector 0 is always configured. Any other connector is checked in the module config
     * together with the input in use, which requires a block manager to reach that config.
     */
    public boolean isOutputConfigured(byte connector) {
        boolean retVal = false;
        if (connector == 0) {
            return true;
        }
        AnalogInputConfig configManager = getConfigDataManager();
        retVal = configManager.isOutputConfigured(connector, this.getInputUsed());
        return retVal;
    }

    @Override
    public boolean isResetTestpulseOn() {
        boolean retVal = false;

        // a reset input with a test pulse clock assigned means the reset test pulse is on
        if (isResetOn()) {
            // True only for a manual reset whose reset input has a test pulse clock;
            // getClockForInput returns -1 when there is none.
            retVal = (this.getBlockManager().getTableManager().getClockForInput(getResetInput(), true) != -1);
        }

        return retVal;
    }

    /**
     * For the purpose of using analog block with byte stream generation.
     *
     * @return the block for the byte stream generator, or null if it could not be created
     */
    @Override
    public AnalogFunctionBlock getBlockForBSGenerator() {
        AnalogFunctionBlock analogFunctionBlock = null;
        // A new generator is created on every call.
        StandardBlockGenerator blockGenerator = new StandardBlockGenerator();
        try {
            // A BlockCreationException is logged and null is returned, so callers must handle a
            // null block.
            analogFunctionBlock = blockGenerator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            logger.error("Unable to create block for bytestream", e);
        }
        return analogFunctionBlock;
    }

    /**
     * Static, package-private field holding a NoOpValidator typed for AnalogBlock and shared by
     * every instance.
     */
    static BlockValidator<AnalogBlock> blockFactory = new NoOpValidator();

} // end class AnalogBlock
