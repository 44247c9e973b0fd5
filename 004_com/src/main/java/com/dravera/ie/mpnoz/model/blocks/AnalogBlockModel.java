/*
 * Backs the editor of an analog function block. It copies a saved AnalogBlock and the
 * AnalogInputConfig of its hardware module into editable fields, lets the AnalogBlockDialog read
 * and change them, and turns them back into a new block in processBlock. Values arrive as
 * hundredths and are held divided by 100, then multiplied back and rounded when saved. The model
 * also builds the lists a reset input can be picked from, and the test pulse data for that reset
 * input, which the add and update commands carry along with the module configuration. Call order
 * matters: getHardwareModules fills the map that setHardwarePosition and
 * getSelectedHardwarePosition search, and createResetDeviceProgramConnctorInputList fills the
 * reset list read by getResetInputIndex, getConfiguredAnalogInputs and createTestPulseData.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock.AnalogDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock.RawCalculationFormula;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.inputblock.FunctionBlockModel;
import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseData;
import com.dravera.ie.mpnoz.model.command.AddBlockWithClocksConfigCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockWithClocksCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.RawValueScaleBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.ScalingConfig;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds per-block editor state on top of FunctionBlockModel. The rule arrays use code 0 for no
 * rule, 1 for "<" and 2 for ">", which is how getRule maps them to text.
 */
public class AnalogBlockModel extends FunctionBlockModel {

    private static final Logger logger = LoggerFactory.getLogger(AnalogBlockModel.class);
    
    /**
     * Fetched once in the constructor. createTestPulseData indexes into it with the combo
     * selection, and validateTestPulsesAvailable reports an error when it is empty.
     */
    private final List<OutputOption> _availableTestPulseList;

    public AnalogBlockModel(final PageDataModelInterface pageDataModelInterface) {
        super(pageDataModelInterface);
        _availableTestPulseList = getTestPulseController().getAvailableCentralisedTestPulseList();
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIAnalogBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new AnalogBlockDialog(getApplicationShell(), this);
    }

    /**
     * Rebuilds _resetInputList on every call and returns that same list object, so
     * getResetInputList, getResetInputIndex, getConfiguredAnalogInputs and createTestPulseData all
     * see this result; until the first call the field is null.
     */
    @Override
    public List<String> createResetDeviceProgramConnctorInputList() {
        _resetInputList = getHWInterface().getAllAvailableInputs(false);
        // Reset input should not be shared with mode switches.
        _resetInputList.removeAll(getBlockInterface().getStandardInputsUsedByModeSwitches());

        // Remove decentralised (interface) inputs.
        removeDecentralisedInputs(getHWInterface(), _resetInputList);

        // An existing block with a manual reset keeps its saved reset input selectable even when
        // the filters above dropped it or it is no longer reported as available, so the dialog can
        // still show the current choice.
        if (isExistingBlock() && !isAutomaticReset()) {
            String resetInput = getResetInput();
            if (!_resetInputList.contains(resetInput)) {
                MPNOZUtil.addIOToHardwareIOList(resetInput, _resetInputList);
            }
        }
        return _resetInputList;
    }

    /**
     * Collects the interface IOs first and removes them in one removeAll, so the index loop never
     * walks a list that shrinks under it.
     */
    private void removeDecentralisedInputs(HardwareConfiguration hardwareConfig, List<String> resetInputList) {
        List<String> locaIDPSlaves = new ArrayList<String>();
        int ioCount = resetInputList.size();
        for (int i = 0; i < ioCount; i++) {
            String ioName = resetInputList.get(i);
            if (IOConfigurationUtils.isInterfaceIO(ioName)) {
                locaIDPSlaves.add(ioName);
            }
        }
        resetInputList.removeAll(locaIDPSlaves);
    }

    @Override
    public String getMainImage() {
        return "images/newPalette_AnalogueModule_32.png"; //$NON-NLS-1$
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    /**
     * Supplies the unit labels in getOutputUnit.
     */
    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    /**
     * Replaced by each createValueFormat call; getValueFormat returns null until the first of
     * them.
     */
    private DecimalFormat _valueFormat;
    private ModulePosition _hardwarePositionWrapper;
    /**
     * Signal type of the selected input: 1 means current, and every other value is treated as not
     * current by isCurrentInputType and getOutputUnit.
     */
    private byte _signalType;
    private byte _inputType;
    /**
     * Module-level tolerance read from the config, which getPercentageTolerance turns into a
     * percent of a divisor chosen by signal type.
     */
    private double _tolerance;
    // Formatting
    private double _minRaw;
    /**
     * These scaling bounds, like _minRaw above, are in units (stored hundredths divided by 100);
     * processBlock turns them back with Math.rint(value * 100).
     */
    private double _maxRaw;
    private double _minPhysical;
    private double _maxPhysical;
    private String _physicalUnit;
    // Range monitoring
    private byte[] _rangeRules = new byte[4];
    /**
     * Range entries share their index with _rangeRules and _rangeComment, and values are in units.
     * processBlock reads indexes 0 to 3 of _rangeComment and 0 to 7 of _limitComment, so arrays
     * passed to the setters need at least that many entries.
     */
    private double[] _rangeValues = new double[4];
    private String[] _rangeComment = new String[4];
    private boolean _scaleType;
    // Limit values
    private byte[] _limitRulesSet = new byte[8];
    /**
     * Eight limit outputs. _limitRulesReset is not read from the module but derived from the set
     * rules by setResetComboRules.
     */
    private double[] _limitValuesSet = new double[8];
    private byte[] _limitRulesReset = new byte[8];
    private double[] _limitValuesReset = new double[8];
    private String[] _limitComment = new String[8];
    // Level3 block availability
    private InputModuleProperties _level3Availability;
    // Text translations
    protected String _rangeMonitoringComments1TranslationKey = "-1";
    /**
     * Every translation key starts as "-1" and keeps that value unless initController copies the
     * keys from an existing block with an analog module config; processBlock writes them back as
     * they are.
     */
    protected String _rangeMonitoringComments2TranslationKey = "-1";
    protected String _rangeMonitoringComments3TranslationKey = "-1";
    protected String _rangeMonitoringComments4TranslationKey = "-1";
    protected String _limitOutputComment1TranslationKey = "-1";
    protected String _limitOutputComment2TranslationKey = "-1";
    protected String _limitOutputComment3TranslationKey = "-1";
    protected String _limitOutputComment4TranslationKey = "-1";
    protected String _limitOutputComment5TranslationKey = "-1";
    protected String _limitOutputComment6TranslationKey = "-1";
    protected String _limitOutputComment7TranslationKey = "-1";
    protected String _limitOutputComment8TranslationKey = "-1";
    // Analog module configuration data
    private AnalogInputConfig _configData;
    // Analog modules in hardware configuration
    private HashMap<Byte, String> _modules;
    // Old Input
    private byte _oldInputType;
    /**
     * _resetIndex points into _resetInputList, and getConfiguredAnalogInputs ignores it when it is
     * past the end of that list. _oldInputType above keeps the input used at load time, so it can
     * be compared with a changed _inputType.
     */
    private int _resetIndex;
    private String _resetInput;
    /**
     * Kept apart from _tolerance; only its own getter and setter touch it here.
     */
    private double _toleranceText;

    /**
     * Both lists are rebuilt by their builder methods rather than updated in place.
     */
    private List<String> _resetInputList;
    private List<String> _bodyInputList;

    public ModulePosition getHardwarePositionWrapper() {
        return _hardwarePositionWrapper;
    }

    public void setHardwarePositionWrapper(ModulePosition hardwarePositionWrapper) {
        _hardwarePositionWrapper = hardwarePositionWrapper;
    }

    /**
     * Reverse lookup in _modules, which getHardwareModules must have filled. The first key whose
     * equipment id equals moduleName becomes a left-hand-side position. With no match the old
     * position stays, and with _modules still null the call throws a NullPointerException.
     */
    public void setHardwarePosition(String moduleName) {
        Object[] moduleArray = _modules.keySet().toArray();
        for (Object element : moduleArray) {
            Object key = element;
            if (_modules.get(key).equals(moduleName)) {
                _hardwarePositionWrapper = new ModulePosition((Byte) key, ModuleCategory.LEFT_HAND_SIDE);
                return;
            }
        }
    }

    /**
     * Copies an existing block and its module config into the fields; a new block returns at once
     * and keeps the defaults. Steps run in this order because the module lookup needs
     * _hardwarePositionWrapper, and the choice between input-one and input-zero arrays needs
     * _inputType.
     */
    private void initController(TableBlock2 tableBlock) {

        if (!isExistingBlock()) {
            return;
        }

        AnalogBlock block = (AnalogBlock) tableBlock;

        // Read the input used
        _inputType = block.getInputUsed();
        
        // Stored separately so a later change of the input type can be told apart from the loaded
        // one.
        _oldInputType = block.getInputUsed();

        // Read the formatting parameters
        ScalingConfig scalingData = block.getScalingData();
        if (scalingData != null) {
            _scaleType = scalingData.withScaling();
            // Scaling is stored as hundredths: a stored 1250 becomes 12.5 here.
            _minRaw = scalingData.getMinRawValue() / 100d;
            _maxRaw = scalingData.getMaxRawValue() / 100d;
            _minPhysical = scalingData.getMinPhysicalValue() / 100d;
            _maxPhysical = scalingData.getMaxPhysicalValue() / 100d;
            _physicalUnit = scalingData.getScaledUnitString();
        }

        // Read the HardwarePosition
        _hardwarePositionWrapper = block.getHWModulePositionWrapper();

        // Read the Reset Input
        _resetInput = block.getResetInput();

        // Read parameter from the Block
        setResetType(block.getResetType());

        // Read parameter from the Module
        if (_hardwarePositionWrapper.getPosition() < 0) {
            // A negative position has no module to read, so tolerance, ranges, limits and
            // translation keys keep their defaults.
            return;
        }
        ModuleConfigurationStore configData = getHWInterface().getHardwareModuleFromPosition(_hardwarePositionWrapper)
                .getConfigData();
        // Any other kind of config leaves the range and limit fields untouched.
        if (configData instanceof AnalogInputConfig) {
            _configData = (AnalogInputConfig) configData;

            // Read the tolerance
            _tolerance = _configData.getAnalogTolerance();

            // Find out whether input i1 is selected
            boolean i1Selected = (_inputType == 1);

            // Read the config data
            double[] arrFormattedRangeValues = null;
            // Input type 1 reads the input-one data; 0, 2 (both inputs) or any other value reads
            // the input-zero data.
            byte[] arrFormattedRangeRules = null;

            // Set the appropriate info according to the selected input
            if (i1Selected) {
                _signalType = _configData.getInputOneSignalType();

                arrFormattedRangeValues = _configData.getInputOneRangeValues();
                arrFormattedRangeRules = _configData.getInputOneRangeRules();

            } else {
                _signalType = _configData.getInputZeroSignalType();

                arrFormattedRangeValues = _configData.getInputZeroRangeValues();
                arrFormattedRangeRules = _configData.getInputZeroRangeRules();

            }

            String[] arrRangeComments = new String[4];
            arrRangeComments[0] = block.getRangeMonitoringComments1();
            arrRangeComments[1] = block.getRangeMonitoringComments2();
            arrRangeComments[2] = block.getRangeMonitoringComments3();
            arrRangeComments[3] = block.getRangeMonitoringComments4();
            // Read the ranges
            // formattedRangeValue is (i*100). rangeValue is used internally and
            // is for i=1.
            for (int range = 0; range < arrFormattedRangeValues.length; range++) {
                // The loop runs over the config array's length while the fields hold four entries,
                // so the config must not hold more than four. A stored 250 gives 2.5 in
                // _rangeValues.
                _rangeRules[range] = arrFormattedRangeRules[range];
                _rangeValues[range] = arrFormattedRangeValues[range] / 100d;
                _rangeComment[range] = arrRangeComments[range];
            }

            // Set dummy values
            byte[] arrFormattedSetResetLimitRules = new byte[8];
            // These starting arrays are replaced by the config arrays below; only arrLimitComments
            // keeps what is filled in here.
            double[] arrFormattedResetLimitValues = new double[8];
            double[] arrFormattedSetResetLimitValues = new double[8];
            String[] arrLimitComments = new String[8];
            arrLimitComments[0] = block.getLimitOutput1Comments();
            arrLimitComments[1] = block.getLimitOutput2Comments();
            arrLimitComments[2] = block.getLimitOutput3Comments();
            arrLimitComments[3] = block.getLimitOutput4Comments();
            arrLimitComments[4] = block.getLimitOutput5Comments();
            arrLimitComments[5] = block.getLimitOutput6Comments();
            arrLimitComments[6] = block.getLimitOutput7Comments();
            arrLimitComments[7] = block.getLimitOutput8Comments();

            // Set the appropriate info according to the selected input
            if (i1Selected) {
                arrFormattedSetResetLimitValues = _configData.getInputOneSetValues();
                arrFormattedSetResetLimitRules = _configData.getInputOneLimitRules();
                arrFormattedResetLimitValues = _configData.getInputOneResetValues();
            } else {

                arrFormattedSetResetLimitValues = _configData.getInputZeroSetValues();
                arrFormattedSetResetLimitRules = _configData.getInputZeroLimitRules();
                arrFormattedResetLimitValues = _configData.getInputZeroResetValues();
            }

            // Read the limit values
            // formattedLimitValue is (i*100). limitValue is used internally and
            // is for i=1.
            for (int limit = 0; limit < arrFormattedSetResetLimitValues.length; limit++) {
                // Same division by 100 as the ranges, with at most eight limits fitting the
                // fields; the reset rules are not copied but derived after the loop from the set
                // rules.
                _limitRulesSet[limit] = arrFormattedSetResetLimitRules[limit];
                _limitValuesSet[limit] = arrFormattedSetResetLimitValues[limit] / 100d;
                _limitValuesReset[limit] = arrFormattedResetLimitValues[limit] / 100d;
                _limitComment[limit] = arrLimitComments[limit];
            }
            
            //Set the translation keys
            _rangeMonitoringComments1TranslationKey = block.getRangeMonitoringComments1TranslationKey();
            _rangeMonitoringComments2TranslationKey = block.getRangeMonitoringComments2TranslationKey();
            _rangeMonitoringComments3TranslationKey = block.getRangeMonitoringComments3TranslationKey();
            _rangeMonitoringComments4TranslationKey = block.getRangeMonitoringComments4TranslationKey();
            
            _limitOutputComment1TranslationKey = block.getLimitOutputComment1TranslationKey();
            _limitOutputComment2TranslationKey = block.getLimitOutputComment2TranslationKey();
            _limitOutputComment3TranslationKey = block.getLimitOutputComment3TranslationKey();
            _limitOutputComment4TranslationKey = block.getLimitOutputComment4TranslationKey();
            _limitOutputComment5TranslationKey = block.getLimitOutputComment5TranslationKey();
            _limitOutputComment6TranslationKey = block.getLimitOutputComment6TranslationKey();
            _limitOutputComment7TranslationKey = block.getLimitOutputComment7TranslationKey();
            _limitOutputComment8TranslationKey = block.getLimitOutputComment8TranslationKey();

            // Derive the reset rules from the set rules
            setResetComboRules(_limitRulesSet);
        }
    }

    /**
     * Derives the reset rules from the given set rules: unused rules (0 or -1)
     * give no reset rule, rule 2 gives reset rule 1 and any other rule gives
     * reset rule 2.
     *
     * @param limitRulesSet the set rules of the eight limit outputs
     */
    public void setResetComboRules(byte[] limitRulesSet) {
        byte orgRule;
        // Reads exactly eight entries, so the argument needs at least eight. Example: set rules
        // {2, 1, 0, -1, ...} give reset rules {1, 2, 0, 0, ...}.
        for (int i = 0; i < 8; i++) {
            orgRule = limitRulesSet[i];
            if (orgRule == 0 || orgRule == -1) {
                _limitRulesReset[i] = 0;
            } else if (orgRule == 2) {
                _limitRulesReset[i] = 1;
            } else {
                _limitRulesReset[i] = 2;
            }
        }
    }

    public byte getInputType() {
        return _inputType;
    }

    public void setInputType(byte inputType) {
        _inputType = inputType;
    }

    /**
     * Only signal type 1 counts as current; 0 and every other code count as not current.
     */
    public boolean isCurrentInputType() {
        if (_signalType == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the codes 1 and 0 that isCurrentInputType reads back.
     */
    public void setIsInputSignalTypeCurrent(boolean isCurrent) {
        if (isCurrent) {
            _signalType = 1;
        } else {
            _signalType = 0;
        }
    }

    public double getTolerance() {
        return _tolerance;
    }

    public void setTolerance(double tolerance) {
        _tolerance = tolerance;
    }

    /**
     * Returns the reset values of the range monitoring for the tooltip: the
     * highest value of the "<" rules and the lowest value of the ">" rules.
     *
     * @return the tooltip entries, or null if no range rule is used
     */
    public ArrayList<String> getResetTooltipValues() {
        // Rule 1 values go into the smaller list and rule 2 values into the greater list; entries
        // with rule 0 are skipped.
        ArrayList<String> retVal = new ArrayList<String>();
        ArrayList<Double> doubleValuesSmaller = new ArrayList<Double>();
        ArrayList<Double> doubleValuesGreater = new ArrayList<Double>();

        // Refreshes _valueFormat, which the formatting below reads through getValueFormat.
        createValueFormat();
        // The rule and the value of the range monitoring. Always indicate the
        // value * 100.
        for (int i = 0; i < _rangeRules.length; i++) {
            if (_rangeRules[i] == 1) {
                doubleValuesSmaller.add(_rangeValues[i]);
            }
            if (_rangeRules[i] == 2) {
                doubleValuesGreater.add(_rangeValues[i]);
            }
        }
        // After sorting, the last smaller value is the highest and the first greater value is the
        // lowest. Example: rules {1, 1, 2, 0} with values {0.5, 0.8, 2.0, 0} give " > 80.00" and "
        // < 200.00" in a locale with a dot, because values are shown times 100 with two decimals.
        Collections.sort(doubleValuesSmaller);
        Collections.sort(doubleValuesGreater);

        // Fetch values for tooltip
        if (doubleValuesSmaller.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            sb.append(" >");

            Double temp = doubleValuesSmaller.get(doubleValuesSmaller.size() - 1);
            double maxValue = temp.doubleValue();
            sb.append(" " + getValueFormat().format(maxValue * 100));
            retVal.add(sb.toString());
        }
        if (doubleValuesGreater.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            sb.append(" <");

            Double temp = doubleValuesGreater.get(0);
            double minValue = temp.doubleValue();
            sb.append(" " + getValueFormat().format(minValue * 100));
            retVal.add(sb.toString());
        }
        // No range rule in use: return null.
        if (doubleValuesSmaller.size() < 1 && doubleValuesGreater.size() < 1) {
            retVal = null;
        }

        return retVal;
    }

    /**
     * Returns the tolerance as a formatted percentage, depending on the
     * input signal type.
     *
     * @return the formatted percentage
     */
    public String getPercentageTolerance() {

        // The divisor depends on the signal type. The percent is rounded to two decimals and then
        // formatted with one. Example: a voltage tolerance of 2.046 gives 100 * 2.046 / 10.23 =
        // 20.0, shown as "20.0" or "20,0" depending on the configurator locale.
        double scale;
        if (isCurrentInputType()) {
            scale = 25.59;
        } else {
            scale = 10.23;
        }

        double tPercentage = 100.0d * (getTolerance() / scale);
        // A NaN tolerance is shown as 0.0 instead of as a NaN text.
        if (Double.isNaN(tPercentage)) {
            tPercentage = 0.0;
        }

        Math.rint(tPercentage);
        // Keeps two decimals, so 20.004 becomes 20.0 before the one-decimal formatting.
        tPercentage = Math.rint(tPercentage * 100d) / 100d;
        return formatPercentageValues(tPercentage);
    }

    /**
     * Uses the configurator locale rather than the default locale and prints exactly one decimal,
     * so a whole number such as 20 still shows as "20.0".
     */
    private String formatPercentageValues(Double value) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(ToolLanguageManager.getInstance()
                .getConfiguratorLocale());
        decimalFormat.applyPattern("##.#"); //$NON-NLS-1$

        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMinimumFractionDigits(1);

        return decimalFormat.format(value);
    }

    /**
     * Same reverse lookup as setHardwarePosition, but it returns the position key, or -1 when no
     * module in _modules has that equipment id.
     */
    public byte getSelectedHardwarePosition(String moduleName) {
        Object[] moduleArray = _modules.keySet().toArray();
        for (Object element : moduleArray) {
            Object key = element;
            if (_modules.get(key).equals(moduleName)) {
                return ((Byte) key).byteValue();
            }
        }
        return -1;
    }

    /**
     * The argument must be an AnalogInputConfig; any other type fails the cast with a
     * ClassCastException.
     */
    public void setConfigData(ModuleConfigurationStore configData) {
        _configData = (AnalogInputConfig) configData;
        _configData.getInputZeroSignalType();
    }

    // -----------------------------------------------------------------------
    // Real Model overrides

    /**
     * Specifies whether this block is a double block.
     */
    @Override
    public boolean isDoubleBlock() {
        return true;
    }

    @Override
    public boolean isDoubleBlockForPrint() {
        return true;
    }

    /**
     * Specifies whether this block can be accessed in level 3
     */
    @Override
    public boolean levelThreeAccess() {
        return true;
    }

    /**
     * Loads the fields through initController before the superclass reads the block. Then, only in
     * projects with a level 3 password, it builds the level 3 availability once, and stops early
     * if both the config and the availability already exist. That build needs an analog module at
     * the stored position, because the config is taken from it.
     */
    @Override
    protected void setDataFromBlock(TableBlock2 tableBlock) {
        initController(tableBlock);
        super.setDataFromBlock(tableBlock);
        // Only needed with a level 3 password
        if (!getLnkMiddle().getProject().isLevel3Password()) {
            return;
        }
        // Create the data model
        if (_configData != null && _level3Availability != null) {
            return;
        }

        _level3Availability = new InputModuleProperties();
        _configData = (AnalogInputConfig) getAssociatedAnalogModule().getConfigData();
        AnalogInputConfig configData = _configData;
        // Set the level 3 availability for the fields
        byte[] rangeRules = null;
        byte[] limitRulesSet = null;
        double[] rangeValues = null;
        double[] limitValuesSet = null;
        double[] limitValuesReset = null;
        String minRawString = null;
        String maxRawString = null;
        String minPhysicalString = null;
        String maxPhysicalString = null;
        // Fill the values with data
        AnalogBlock block = (AnalogBlock) tableBlock;
        ScalingConfig scalingData = block.getScalingData();
        // The strings hold the stored hundredths, not the divided values, and are only tested for
        // being empty.
        minRawString = String.valueOf(scalingData.getMinRawValue());
        maxRawString = String.valueOf(scalingData.getMaxRawValue());
        minPhysicalString = String.valueOf(scalingData.getMinPhysicalValue());
        maxPhysicalString = String.valueOf(scalingData.getMaxPhysicalValue());

        byte inputUsed = block.getInputUsed();
        boolean hasTolerance = (inputUsed == 2);// 2 means both inputs
        // are used.
        // Set the rules according to the selected input
        if (inputUsed == 1) { // Set the rules according to Input One
            // Input 1 selects the input-one arrays; 0 or 2 select input zero, as in
            // initController.
            rangeRules = configData.getInputOneRangeRules();
            limitRulesSet = configData.getInputOneLimitRules();
            rangeValues = configData.getInputOneRangeValues();
            limitValuesSet = configData.getInputOneSetValues();
            limitValuesReset = configData.getInputOneResetValues();
        } else { // Set the rules according to Input Zero
            rangeRules = configData.getInputZeroRangeRules();
            limitRulesSet = configData.getInputZeroLimitRules();
            rangeValues = configData.getInputZeroRangeValues();
            limitValuesSet = configData.getInputZeroSetValues();
            limitValuesReset = configData.getInputZeroResetValues();
        }

        // Create the data model
        if (getLnkMiddle().getProject().isLevel3Password()) {
            _level3Availability = new InputModuleProperties();

            createBlockAvailbilityProperties(hasTolerance, minRawString, maxRawString, minPhysicalString,
                    maxPhysicalString, rangeRules, limitRulesSet, rangeValues, limitValuesSet, limitValuesReset);
        }
    }

    /**
     * Looks up the module at _hardwarePositionWrapper through the page's GUI table and returns it
     * only when it is an AnalogInputModule. Otherwise it returns null, which getAnalogInputs and
     * getBlockBMK check.
     */
    public AnalogInputModule getAssociatedAnalogModule() {
        HardwareModule2 hwModule = ((PageDataModel) getModelManager()).getGuiTable(true)
                .getHardwareModuleFromPosition(_hardwarePositionWrapper);
        if (hwModule != null && hwModule instanceof AnalogInputModule) {
            return (AnalogInputModule) hwModule;
        }
        return null;
    }

    /**
     * Gets the level 3 availability data, creating it if it does not exist yet.
     */
    public InputModuleProperties getLevel3Availability() {

        // Without a level 3 password nothing is built, and the field may still be null when
        // returned. Otherwise the availability is built once from getBlock(), reusing _configData
        // when initController has already loaded it.
        if (_level3Availability == null && getLnkMiddle().getProject().isLevel3Password()) {

            _level3Availability = new InputModuleProperties();

            if (_configData == null) {
                _configData = (AnalogInputConfig) getAssociatedAnalogModule().getConfigData();
            }
            AnalogInputConfig configData = _configData;
            // Set the level 3 availability for the fields
            byte[] rangeRules = null;
            byte[] limitRulesSet = null;
            double[] rangeValues = null;
            double[] limitValuesSet = null;
            double[] limitValuesReset = null;
            String minRawString = null;
            String maxRawString = null;
            String minPhysicalString = null;
            String maxPhysicalString = null;
            // Fill the values with data
            AnalogBlock block = (AnalogBlock) getBlock();
            ScalingConfig scalingData = block.getScalingData();
            // Raw hundredths as text, as in setDataFromBlock.
            minRawString = String.valueOf(scalingData.getMinRawValue());
            maxRawString = String.valueOf(scalingData.getMaxRawValue());
            minPhysicalString = String.valueOf(scalingData.getMinPhysicalValue());
            maxPhysicalString = String.valueOf(scalingData.getMaxPhysicalValue());
            byte inputUsed = block.getInputUsed();
            boolean hasTolerance = (inputUsed == 2);// 2 means both inputs
            // are used.
            // Set the rules according to the selected input
            if (inputUsed == 1) { // Set the rules according to Input One
                rangeRules = configData.getInputOneRangeRules();
                limitRulesSet = configData.getInputOneLimitRules();
                rangeValues = configData.getInputOneRangeValues();
                limitValuesSet = configData.getInputOneSetValues();
                limitValuesReset = configData.getInputOneResetValues();
            } else { // Set the rules according to Input Zero
                rangeRules = configData.getInputZeroRangeRules();
                limitRulesSet = configData.getInputZeroLimitRules();
                rangeValues = configData.getInputZeroRangeValues();
                limitValuesSet = configData.getInputZeroSetValues();
                limitValuesReset = configData.getInputZeroResetValues();
            }

            createBlockAvailbilityProperties(hasTolerance, minRawString, maxRawString, minPhysicalString,
                    maxPhysicalString, rangeRules, limitRulesSet, rangeValues, limitValuesSet, limitValuesReset);
        }

        return _level3Availability;
    }

    /**
     * Builds a fresh AnalogBlock from the edited fields and saves it. Apart from the x and y
     * position, nothing is carried over from the old block, so every comment and translation key
     * below must be set here or it is lost.
     */
    @Override
    public void processBlock() {
        // Process the range values
        RawValueScaleBuilder scalingBuilder = ScalingConfig.newBuilder(isScaledType());
        if (isScaledType()) {
            // Converts back to hundredths with round-half-even: 12.5 gives 1250, and 0.125 gives
            // 12.5, which Math.rint turns into 12. An unscaled builder gets no bounds and no unit.
            int minRawValue = (int) Math.rint(_minRaw * 100d);
            int maxRawValue = (int) Math.rint(_maxRaw * 100d);
            int minPhysicalValue = (int) Math.rint(_minPhysical * 100d);
            int maxPhysicalValue = (int) Math.rint(_maxPhysical * 100d);
            scalingBuilder.withMinRawValue(minRawValue).withMaxRawValue(maxRawValue)
                    .withMinPhysicalValue(minPhysicalValue).withMaxPhysicalValue(maxPhysicalValue)
                    .withScaledUnitString(_physicalUnit);

        }
        ScalingConfig scalingData = scalingBuilder.build();

        // Get the inputs
        List<String> inputList = getConfiguredAnalogInputs();

        // Get the Hardware position wrapper
        ModulePosition positionWrapper = getHardwarePositionWrapper();

        // The input list holds the analog inputs first and, for a manual reset, the reset input
        // last; getResetInputIndex relies on that order when it takes the last input.
        AnalogBlock block = AnalogBlock.newBuilder(SafetyBlockType.ANALOG_FUNCTION_BLOCK, getBlock().getX(),
                getBlock().getY(), positionWrapper, inputList).resetType(getResetType())
                        .withScalingData(scalingData).build();

        // Range monitoring comments
        block.setRangeMonitoringComments1(_rangeComment[0]);
        block.setRangeMonitoringComments1TranslationKey(_rangeMonitoringComments1TranslationKey);
        
        block.setRangeMonitoringComments2(_rangeComment[1]);
        block.setRangeMonitoringComments2TranslationKey(_rangeMonitoringComments2TranslationKey);
        
        block.setRangeMonitoringComments3(_rangeComment[2]);
        block.setRangeMonitoringComments3TranslationKey(_rangeMonitoringComments3TranslationKey);
        
        block.setRangeMonitoringComments4(_rangeComment[3]);
        block.setRangeMonitoringComments4TranslationKey(_rangeMonitoringComments4TranslationKey);
        
        // Limit output comments
        block.setLimitOutput1Comments(_limitComment[0]);
        block.setLimitOutputComment1TranslationKey(_limitOutputComment1TranslationKey);
        
        block.setLimitOutput2Comments(_limitComment[1]);
        block.setLimitOutputComment2TranslationKey(_limitOutputComment2TranslationKey);
        
        block.setLimitOutput3Comments(_limitComment[2]);
        block.setLimitOutputComment3TranslationKey(_limitOutputComment3TranslationKey);
        
        block.setLimitOutput4Comments(_limitComment[3]);
        block.setLimitOutputComment4TranslationKey(_limitOutputComment4TranslationKey);

        block.setLimitOutput5Comments(_limitComment[4]);
        block.setLimitOutputComment5TranslationKey(_limitOutputComment5TranslationKey);
        
        block.setLimitOutput6Comments(_limitComment[5]);
        block.setLimitOutputComment6TranslationKey(_limitOutputComment6TranslationKey);
        
        block.setLimitOutput7Comments(_limitComment[6]);
        block.setLimitOutputComment7TranslationKey(_limitOutputComment7TranslationKey);
        
        block.setLimitOutput8Comments(_limitComment[7]);
        block.setLimitOutputComment8TranslationKey(_limitOutputComment8TranslationKey);

        saveBlock(block);
    }

    /**
     * Names each input as the module's equipment id plus ".i0" or ".i1". Example: id "AI1" with
     * input type 2 gives ["AI1.i0", "AI1.i1"]; a type outside 0 to 2 adds no analog input.
     */
    private List<String> getConfiguredAnalogInputs() {
        // Now get the inputs
        List<String> inputList = new ArrayList<String>();
        byte inputUsed = getInputType();
        String moduleBMK = getBlockBMK(getHardwarePositionWrapper());
        if (inputUsed == 0) {
            inputList.add(moduleBMK.concat(".i0"));
        } else if (inputUsed == 1) {
            inputList.add(moduleBMK.concat(".i1"));
        } else if (inputUsed == 2) { // Both are used: i0 and i1
            inputList.add(moduleBMK.concat(".i0"));
            inputList.add(moduleBMK.concat(".i1"));
        }
        
        // For a manual reset, the reset input picked by _resetIndex goes last, and an index at or
        // past the end of the list adds nothing. _resetInputList must be built first, or size()
        // throws a NullPointerException.
        if (!isAutomaticReset()) {
            List<String> resetInputList = getResetInputList();
            if (resetInputList.size() > _resetIndex) {
                inputList.add(resetInputList.get(_resetIndex));
            }
        }
        
        return inputList;

    }

    public ModuleConfigurationStore getConfigData() {
        return _configData;
    }

    /**
     * Creates the add command including the test pulses and the module configuration.
     */
    @Override
    public Command createAddBlockCommand(TableBlock2 block) {

        // The test pulse list is the one updateTestPulses stored after its last successful update.
        return new AddBlockWithClocksConfigCommand(block, getTestPulsesToAdd(), _configData);
    }

    /**
     * Creates the update command including the test pulses and the module configuration.
     */
    @Override
    public Command createUpdateBlockCommand(TableBlock2 block) {
        return new UpdateBlockWithClocksCommand(block, getTestPulsesToAdd(), _configData);
    }

    /**
     * Marks each level 3 property available when its source entry is set: a rule counts when it is
     * non-zero, a value when it differs from 0.0, and a scaling string when it is not empty. It
     * needs _level3Availability to exist, four range entries and eight limit entries; tolerance is
     * available only when both inputs are used.
     */
    public void createBlockAvailbilityProperties(boolean hasTolerance, 
                                                 String minRawString,
                                                 String maxRawString, 
                                                 String minPhysicalString, 
                                                 String maxPhysicalString, 
                                                 byte[] rangeRules, 
                                                 byte[] limitRulesSet,
                                                 double[] rangeValues, 
                                                 double[] limitValuesSet, 
                                                 double[] limitValuesReset) {
        _level3Availability.getProperty("Input1 Rule").setAvailable(rangeRules[0] != 0);
        _level3Availability.getProperty("Input2 Rule").setAvailable(rangeRules[1] != 0);
        _level3Availability.getProperty("Input3 Rule").setAvailable(rangeRules[2] != 0);
        _level3Availability.getProperty("Input4 Rule").setAvailable(rangeRules[3] != 0);
        // Range monitoring values
        // Default value of unset range and limit values
        double defaultValue = 0.0;
        // A value of exactly 0.0 counts as unset here.
        _level3Availability.getProperty("Input1 Value").setAvailable(rangeValues[0] != defaultValue);
        _level3Availability.getProperty("Input2 Value").setAvailable(rangeValues[1] != defaultValue);
        _level3Availability.getProperty("Input3 Value").setAvailable(rangeValues[2] != defaultValue);
        _level3Availability.getProperty("Input4 Value").setAvailable(rangeValues[3] != defaultValue);
        // Limits Rules
        _level3Availability.getProperty("Output1").setAvailable(limitRulesSet[0] != 0);
        _level3Availability.getProperty("Output2").setAvailable(limitRulesSet[1] != 0);
        _level3Availability.getProperty("Output3").setAvailable(limitRulesSet[2] != 0);
        _level3Availability.getProperty("Output4").setAvailable(limitRulesSet[3] != 0);
        _level3Availability.getProperty("Output5").setAvailable(limitRulesSet[4] != 0);
        _level3Availability.getProperty("Output6").setAvailable(limitRulesSet[5] != 0);
        _level3Availability.getProperty("Output7").setAvailable(limitRulesSet[6] != 0);
        _level3Availability.getProperty("Output8").setAvailable(limitRulesSet[7] != 0);

        // Set Values
        _level3Availability.getProperty("Output1").setAvailable(limitValuesSet[0] != defaultValue);
        _level3Availability.getProperty("Output2").setAvailable(limitValuesSet[1] != defaultValue);
        _level3Availability.getProperty("Output3").setAvailable(limitValuesSet[2] != defaultValue);
        _level3Availability.getProperty("Output4").setAvailable(limitValuesSet[3] != defaultValue);
        _level3Availability.getProperty("Output5").setAvailable(limitValuesSet[4] != defaultValue);
        _level3Availability.getProperty("Output6").setAvailable(limitValuesSet[5] != defaultValue);
        _level3Availability.getProperty("Output7").setAvailable(limitValuesSet[6] != defaultValue);
        _level3Availability.getProperty("Output8").setAvailable(limitValuesSet[7] != defaultValue);

        // Reset Values
        _level3Availability.getProperty("Output1").setAvailable(limitValuesReset[0] != defaultValue);
        _level3Availability.getProperty("Output2").setAvailable(limitValuesReset[1] != defaultValue);
        _level3Availability.getProperty("Output3").setAvailable(limitValuesReset[2] != defaultValue);
        _level3Availability.getProperty("Output4").setAvailable(limitValuesReset[3] != defaultValue);
        _level3Availability.getProperty("Output5").setAvailable(limitValuesReset[4] != defaultValue);
        _level3Availability.getProperty("Output6").setAvailable(limitValuesReset[5] != defaultValue);
        _level3Availability.getProperty("Output7").setAvailable(limitValuesReset[6] != defaultValue);
        _level3Availability.getProperty("Output8").setAvailable(limitValuesReset[7] != defaultValue);
        // Formatting
        _level3Availability.getProperty("Min raw").setAvailable(!minRawString.equals("") && !minRawString.equals(null));
        _level3Availability.getProperty("Max raw").setAvailable(
                !maxRawString.equals("") && !maxRawString.equals(null));
        _level3Availability.getProperty("Min physical").setAvailable(
                !minPhysicalString.equals("") && !minPhysicalString.equals(null));
        _level3Availability.getProperty("Max physical").setAvailable(
                !maxPhysicalString.equals("") && !maxPhysicalString.equals(null));
        // Tolerance
        _level3Availability.getProperty("Tolerance").setAvailable(hasTolerance);
    }

    /**
     * Starts from an empty list so that callers get an empty list, not null, when no analog module
     * sits at the stored position.
     */
    public List<String> getAnalogInputs() {
        List<String> availableAnalogInputs = Lists.newArrayList();
        AnalogInputModule analogInputModule = getAssociatedAnalogModule();
        if (analogInputModule != null) {
            availableAnalogInputs = analogInputModule.getAnalogInputs();
        }
        return availableAnalogInputs;
    }

    /**
     * The identifier comes from the module at the stored _hardwarePositionWrapper. Without an
     * analog module there, the empty string is returned and input names become just ".i0" or
     * ".i1".
     */
    public String getBlockBMK(ModulePosition hardwarePostionWrapper) {
        String bmk = "";
        if (getAssociatedAnalogModule() != null) {
            bmk = getAssociatedAnalogModule().getEquipmentId();
        }
        return bmk;
    }

    /**
     * Fills _modules, the map from relative position to equipment id that the position lookups
     * search. An existing block gets only its own module. A new block gets each module of hardware
     * type -72 whose two inputs are not both taken; the result is null (leaving _modules
     * unchanged) when there is no such module, and an empty map when all of them are taken.
     */
    public HashMap<Byte, String> getHardwareModules() {
        HashMap<Byte, String> modules = new HashMap<Byte, String>();
        if (isExistingBlock()) {
            ModulePosition modulePosition = getHardwarePositionWrapper();
            modules.put(Byte.valueOf(modulePosition.getPosition()), getBlockBMK(modulePosition));
            _modules = modules;
            return modules;
        } else {
            List<HardwareModule2> hwModuleList = getLnkMiddle().getProject().getHardwareInterface()
                    .getHWModuleListForHardwareType((byte) -72);
            if (hwModuleList.isEmpty()) {
                // No analog input modules found.
                return null;
            }
            for (HardwareModule2 hwModule : hwModuleList) {
                // Each module of that type must carry an AnalogInputConfig; any other config type
                // fails the cast.
                AnalogInputConfig config = (AnalogInputConfig) hwModule.getConfigData();
                if (!config.areBothInputsUsed()) {
                    modules.put(Byte.valueOf(hwModule.getRelativePosition()), hwModule.getEquipmentId());
                }

            }
            _modules = modules;

            return modules;
        }
    }

    public byte getInputSignalType() {
        return _signalType;
    }

    public void setInputSignalType(byte inputSignalType) {
        _signalType = inputSignalType;
    }

    public byte getInputIndex() {
        return getInputType();
    }

    /**
     * Index 0 is the empty entry, 1 is "<" and 2 is ">", so a combo index equals the rule code
     * that getRule reads.
     */
    public List<String> getRulesTypes() {
        List<String> rules = new ArrayList<String>();
        rules.add("");
        rules.add("<");
        rules.add(">");
        return rules;
    }

    /**
     * The array getters and setters hand out and take the arrays themselves, so a caller that
     * edits a returned array changes the model directly.
     */
    public byte[] getRangeRules() {
        return _rangeRules;
    }

    public void setRangeRules(byte[] rangeRules) {
        this._rangeRules = rangeRules;
    }

    public String[] getRangeComment() {
        return _rangeComment;
    }

    public void setRangeComment(String[] rangeComment) {
        this._rangeComment = rangeComment;
    }

    public double[] getRangeValues() {
        return _rangeValues;
    }

    public void setRangeValues(double[] rangeValues) {
        this._rangeValues = rangeValues;
    }

    public String[] getLimitComment() {
        return _limitComment;
    }

    public void setLimitComment(String[] limitComment) {
        this._limitComment = limitComment;
    }

    public byte[] getLimitRulesReset() {
        return _limitRulesReset;
    }

    public void setLimitRulesReset(byte[] limitRulesReset) {
        this._limitRulesReset = limitRulesReset;
    }

    public byte[] getLimitRulesSet() {
        return _limitRulesSet;
    }

    public void setLimitRulesSet(byte[] limitRulesSet) {
        this._limitRulesSet = limitRulesSet;
    }

    public double[] getLimitValuesReset() {
        return _limitValuesReset;
    }

    public void setLimitValuesReset(double[] limitValuesReset) {
        this._limitValuesReset = limitValuesReset;
    }

    public double[] getLimitValuesSet() {
        return _limitValuesSet;
    }

    public void setLimitValuesSet(double[] limitValuesSet) {
        this._limitValuesSet = limitValuesSet;
    }

    /**
     * Returns "" when the limit has no set rule; otherwise the stored value times 100 goes through
     * getFormattedValueForOutput. Example: 0.75 on an unscaled block gives "75.00" in a locale
     * with a dot.
     */
    public String getLimitValuesSet(int index) {
        if (getLimitRulesSet(index).equals("")) {
            return "";
        }
        double rawValue = _limitValuesSet[index] * 100;
        return getFormattedValueForOutput(rawValue);
    }

    /**
     * Checks the set rule, not the reset rule, so the reset value shows exactly when the set value
     * does.
     */
    public String getLimitValuesReset(int index) {
        if (getLimitRulesSet(index).equals("")) {
            return "";
        }
        double rawValue = _limitValuesReset[index] * 100;
        return getFormattedValueForOutput(rawValue);
    }

    /**
     * Scaled blocks convert the raw value with RawCalculationFormula and the stored bounds, then
     * round it to two decimals; unscaled blocks print the raw value. createValueFormat runs first
     * so that the default locale and two fixed decimals apply.
     */
    public String getFormattedValueForOutput(double rawValue) {
        createValueFormat();
        if (isScaledType()) {
            AnalogDataValidator avDataVal = AnalogDataValidator.instance();
            double physicalValue = new RawCalculationFormula().calculatePhysicalValue(getMinRaw(), getMaxRaw(),
                    getMinPhysical(), getMaxPhysical(), rawValue);
            physicalValue = avDataVal.roundDouble(physicalValue, 2);
            return getValueFormat().format(physicalValue);
        } else {
            return getValueFormat().format(rawValue);
        }

    }

    public String getLimitRulesSet(int index) {
        byte rule = _limitRulesSet[index];
        return getRule(rule);
    }

    public String getLimitRulesReset(int index) {

        byte rule = _limitRulesReset[index];
        return getRule(rule);
    }

    public String getRule(byte rule) {
        if (rule == 1) {
            return "<";
        } else if (rule == 2) {
            return ">";
        }
        return "";
    }

    /**
     * A scaled block shows its own physical unit; otherwise the unit resource is picked by the
     * signal type.
     */
    public String getOutputUnit() {
        if (isScaledType()) {
            return getPhysicalUnit();
        } else {
            if (isCurrentInputType()) {
                return _resMgr.getResourceString("ANALOG_CURRENT_UNIT");
            } else {
                return _resMgr.getResourceString("ANALOG_VOLTAGE_UNIT");
            }
        }
    }

    /**
     * Default locale, exactly two decimals and no grouping: 1234.5 prints as "1234.50" where the
     * locale uses a dot.
     */
    public void createValueFormat() {
        _valueFormat = (DecimalFormat) NumberFormat.getInstance();
        _valueFormat.applyPattern("##.##");
        _valueFormat.setMaximumFractionDigits(2);
        _valueFormat.setMinimumFractionDigits(2);
        _valueFormat.setGroupingUsed(false);
    }

    public DecimalFormat getValueFormat() {
        return _valueFormat;
    }

    public boolean isScaledType() {
        return _scaleType;
    }

    public void setScaledType(boolean scaleType) {
        _scaleType = scaleType;
    }

    public double getMaxPhysical() {
        return _maxPhysical;
    }

    public void setMaxPhysical(double maxPhysical) {
        _maxPhysical = maxPhysical;
    }

    public double getMaxRaw() {
        return _maxRaw;
    }

    public void setMaxRaw(double maxRaw) {
        _maxRaw = maxRaw;
    }

    public double getMinPhysical() {
        return _minPhysical;
    }

    public void setMinPhysical(double minPhysical) {
        _minPhysical = minPhysical;
    }

    public double getMinRaw() {
        return _minRaw;
    }

    public void setMinRaw(double minRaw) {
        _minRaw = minRaw;
    }

    public String getPhysicalUnit() {
        return _physicalUnit;
    }

    public void setPhysicalUnit(String physicalUnit) {
        _physicalUnit = physicalUnit;
    }

    /**
     * Both delegates cast getBlock() to AnalogBlock, so the model must hold an AnalogBlock.
     */
    @Override
    public String getInput(byte inputPosition) {
        return ((AnalogBlock) getBlock()).getInput(inputPosition);
    }

    @Override
    public boolean isOutputAvailable(byte outputPos) {
        return ((AnalogBlock) getBlock()).isOutputConfigured(outputPos);
    }

    @Override
    public boolean isDelayTimeConfigurable() {
        return false;
    }

    /** No switch type image for print */
    @Override
    public String getPrintSwitchTypeImage() {
        return null;
    }

    @Override
    public boolean isResetSupported() {
        return true;
    }

    public int getNumAvailableInputs() {
        return 0; // Not meaningful in this context.
    }

    @Override
    public boolean isStartupTestAvailable() {
        return false;
    }

    /**
     * The input type as loaded by initController, or 0 for a new block.
     */
    public byte getOldInputType() {
        return _oldInputType;
    }

    /**
     * Asks the hardware configuration for the analog inputs free at the stored position. As a side
     * effect, when exactly one input is offered, _inputType is set to match it: if only "AI1.i1"
     * is left, the type becomes 1. With several inputs or none, the type does not change.
     */
    public List<String> getAvailableAnalogInputsInStringFormat(ModulePosition position) {
        AnalogBlock block = (AnalogBlock) getBlock();
        List<String> inputs = getHWInterface().getAvailableAnalogInputsAtHWPos(getHardwarePositionWrapper(),
                isExistingBlock(), block.getInputUsed());

        if (inputs.size() == 1) {
            String blockBMK = getBlockBMK(_hardwarePositionWrapper);
            String i0 = blockBMK.concat(".i0");
            String i1 = blockBMK.concat(".i1");

            String input = inputs.get(0);
            if (input.equals(i0)) {
                setInputType((byte) 0);
            } else if (input.equals(i1)) {
                setInputType((byte) 1);
            }
        }

        return inputs;
    }

    public void setResetIndex(int resetIndex) {
        _resetIndex = resetIndex;
    }

    public int getResetIndex() {
        return _resetIndex;
    }

    public String getResetInput() {
        return _resetInput;
    }

    @Override
    public boolean isAnalogBlock() {
        return true;
    }

    public boolean isOutputConnected(byte position) {
        return ((AnalogBlock) getBlock()).isGUIOutputConnected(position);
    }

    public byte getInputUsed() {
        return ((AnalogBlock) getBlock()).getInputUsed();
    }

    /**
     * Converts a raw value to physical units and rounds it to two decimals. It then formats and
     * parses the result with the same default-locale format, so the number carries exactly the
     * displayed digits. If parsing fails, the error is logged and 0.0 is returned.
     */
    public double calculatePhysicalValue(double rawValue) {
        RawCalculationFormula rawVal = new RawCalculationFormula();
        AnalogDataValidator avdv = AnalogDataValidator.instance();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.applyPattern("##.##"); //$NON-NLS-1$

        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setGroupingUsed(false);
        // Round the value by formatting and parsing it again.

        String strPattern = decimalFormat.format(avdv.roundDouble(
                rawVal.calculatePhysicalValue(getMinRaw(), getMaxRaw(), getMinPhysical(), getMaxPhysical(), rawValue), 2));
        Number d = 0;
        try {
            d = decimalFormat.parse(strPattern);
        } catch (ParseException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        // Any result equal to zero, including -0.0 parsed from a slightly negative value, comes
        // back as plain 0.0.
        if (d.doubleValue() == 0) {
            return 0.0;
        } else {
            return d.doubleValue();
        }
    }

    public void setToleranceText(double tolerance) {
        _toleranceText = tolerance;
    }

    public double getToleranceText() {
        return _toleranceText;
    }

    /**
     * When removeIOs is set, the module's own i0 and i1 names are taken out of the offered inputs.
     * The call to getAvailableAnalogInputsInStringFormat may also update _inputType.
     */
    public List<String> getAnalogInputs(boolean removeIOs) {
        List<String> inputs = getAvailableAnalogInputsInStringFormat(_hardwarePositionWrapper);

        String i0 = null;
        String i1 = null;

        String moduleBMK = getBlockBMK(_hardwarePositionWrapper);
        i0 = moduleBMK.concat(".i0");
        i1 = moduleBMK.concat(".i1");

        if (removeIOs) {
            inputs.remove(i0);
            inputs.remove(i1);
        }

        return inputs;
    }

    /**
     * Compares against the resource text ANALOG_INPUT_ZERO_AND_ONE formatted with this module's i0
     * and i1 names, so it matches only text built from the same resource string and equipment id.
     */
    public boolean isInput1andInput2Selected(String behaviour) {
        String moduleBMK = getBlockBMK(_hardwarePositionWrapper);
        String i0 = moduleBMK.concat(".i0");
        String i1 = moduleBMK.concat(".i1");

        if (behaviour.equals(MessageFormat.format(
                MPNOZResourceManager.instance().getResourceString("ANALOG_INPUT_ZERO_AND_ONE"), i0, i1))) {

            return true;
        } else {
            return false;
        }

    }

    /**
     * Finds the analog block of the current program at the same x and y as this model's block and
     * returns its flag, or false if no block sits there.
     */
    public boolean isEnableFlagHigh() {
        for (AnalogBlock analogBlock : MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
                .getBlockInterface().getAnalogBlocks()) {
            if (analogBlock.getX() == getBlock().getX() && analogBlock.getY() == getBlock().getY()) {
                return analogBlock.isEnableFlagHigh();
            }
        }
        return false;
    }

    public void setRangeMonitoringComments1TranslationKey(String rangeMonitoringComments1TranslationKey) {
        _rangeMonitoringComments1TranslationKey = rangeMonitoringComments1TranslationKey;
    }

    public String getRangeMonitoringComments1TranslationKey() {
        return _rangeMonitoringComments1TranslationKey;
    }

    public void setRangeMonitoringComments2TranslationKey(String rangeMonitoringComments2TranslationKey) {
        _rangeMonitoringComments2TranslationKey = rangeMonitoringComments2TranslationKey;
    }

    public String getRangeMonitoringComments2TranslationKey() {
        return _rangeMonitoringComments2TranslationKey;
    }

    public void setRangeMonitoringComments3TranslationKey(String rangeMonitoringComments3TranslationKey) {
        _rangeMonitoringComments3TranslationKey = rangeMonitoringComments3TranslationKey;
    }

    public String getRangeMonitoringComments3TranslationKey() {
        return _rangeMonitoringComments3TranslationKey;
    }

    public void setRangeMonitoringComments4TranslationKey(String rangeMonitoringComments4TranslationKey) {
        _rangeMonitoringComments4TranslationKey = rangeMonitoringComments4TranslationKey;
    }

    public String getRangeMonitoringComments4TranslationKey() {
        return _rangeMonitoringComments4TranslationKey;
    }

    public void setLimitOutputComment1TranslationKey(String limitOutputComment1TranslationKey) {
        _limitOutputComment1TranslationKey = limitOutputComment1TranslationKey;
    }

    public String getLimitOutputComment1TranslationKey() {
        return _limitOutputComment1TranslationKey;
    }

    public void setLimitOutputComment2TranslationKey(String limitOutputComment2TranslationKey) {
        _limitOutputComment2TranslationKey = limitOutputComment2TranslationKey;
    }

    public String getLimitOutputComment2TranslationKey() {
        return _limitOutputComment2TranslationKey;
    }

    public void setLimitOutputComment3TranslationKey(String limitOutputComment3TranslationKey) {
        _limitOutputComment3TranslationKey = limitOutputComment3TranslationKey;
    }

    public String getLimitOutputComment3TranslationKey() {
        return _limitOutputComment3TranslationKey;
    }

    public void setLimitOutputComment4TranslationKey(String limitOutputComment4TranslationKey) {
        _limitOutputComment4TranslationKey = limitOutputComment4TranslationKey;
    }

    public String getLimitOutputComment4TranslationKey() {
        return _limitOutputComment4TranslationKey;
    }

    public void setLimitOutputComment5TranslationKey(String limitOutputComment5TranslationKey) {
        _limitOutputComment5TranslationKey = limitOutputComment5TranslationKey;
    }

    public String getLimitOutputComment5TranslationKey() {
        return _limitOutputComment5TranslationKey;
    }

    public void setLimitOutputComment6TranslationKey(String limitOutputComment6TranslationKey) {
        _limitOutputComment6TranslationKey = limitOutputComment6TranslationKey;
    }

    public String getLimitOutputComment6TranslationKey() {
        return _limitOutputComment6TranslationKey;
    }

    public void setLimitOutputComment7TranslationKey(String limitOutputComment7TranslationKey) {
        _limitOutputComment7TranslationKey = limitOutputComment7TranslationKey;
    }

    public String getLimitOutputComment7TranslationKey() {
        return _limitOutputComment7TranslationKey;
    }

    public void setLimitOutputComment8TranslationKey(String limitOutputComment8TranslationKey) {
        _limitOutputComment8TranslationKey = limitOutputComment8TranslationKey;
    }

    public String getLimitOutputComment8TranslationKey() {
        return _limitOutputComment8TranslationKey;
    }

    /**
     * Sets the test pulse check box and combo for the chosen reset input, and leaves the model's
     * reset test pulse flag equal to the check box state. An interface module input locks both
     * controls off. An empty combo disables the check box and returns early with the flag cleared.
     */
    public void configureResetDetectionOfShortsValues(String resetInput, Button combTP, Combo combo) {
        
        ProjectInterface projectInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject();        
        HardwareConfiguration hwInterface = projectInterface.getHardwareInterface();
        // In an immutable project the controls only display the stored pulse and cannot be
        // changed.
        boolean immutable = hwInterface.isProjectImmutable();

        if ( hwInterface.isInterfaceModuleInput(resetInput) ) {
            // Decentralised inputs should be untouchable.
            combTP.setSelection(false);
            combTP.setEnabled(false);
            combo.setEnabled(false);    
            combo.select(0);
        } else if (combo.getItemCount() == 0) {
            // No test pulses available, so disable the check box.
            combTP.setEnabled(false);
            combTP.setSelection(false);
            setResetTestPulseOn(false);
            return;            
        }  else {  // Not Decentralised input.
            // Looks up the pulse the program already assigns to this input; in the mutable branch
            // any value above -1 counts as a pulse.
            byte testPulse = projectInterface.getCurrentProgram().getClockInterface()
                    .getTestPulseForInput(resetInput);
            // Get the index of the Combo which will display the status of the TestPulse for the reset input.
            int selectionIndex = getTestPulseSelectionIndex(testPulse, immutable);
            if (selectionIndex != -1) {
                if (immutable) {
                    // Here the tick depends on the combo index being greater than 0, not on the
                    // pulse value.
                    combTP.setSelection(selectionIndex > 0);
                    combTP.setEnabled(false);
                    combo.setEnabled(false);
                }
                else {
                    // The check box is editable only for a manual reset, and the combo only while
                    // the check box is both ticked and enabled.
                    combTP.setEnabled(!isAutomaticReset()); 
                    combTP.setSelection(testPulse > -1);
                    combo.setEnabled(combTP.getSelection() && combTP.isEnabled());
                }
                
                combo.select(selectionIndex);
            } else {
                // Test pulse not found: clear the check box and select the first Combo entry.
                combTP.setEnabled(!isAutomaticReset() && !immutable && 
                        IOConfigurationUtils.isTestPulseAllowedForIOType(hwInterface,
                                resetInput, false));
                // When the index is -1, the check box can still be enabled, but only for a manual
                // reset in a mutable project whose IO type allows test pulses.
                combTP.setSelection(false);
                combo.select(0);
                combo.setEnabled(false);
            }
        }
        // Interface inputs also reach this line, so their flag ends up false.
        setResetTestPulseOn(combTP.getSelection());
    }

    protected void initBodyInputList() {
        _bodyInputList = getUnusedSafetyInputs(true, false);
    }

    /**
     * Rebuilds _bodyInputList from the unused safety inputs on each call. For an existing block
     * with a manual reset, its own reset input is added back when it is temporary or used at most
     * once, and it is neither already listed nor a fieldbus or standard input.
     */
    public List<String> getSafeInputList() {
        initBodyInputList();
        if (isExistingBlock()) {
            List<String> localDPSlaves = getHWInterface().getFieldbusInputsFromHWList();
            List<String> allStandardInputs = getHWInterface().getStandardInputsFromHWList();

            if (!isAutomaticReset()) {
                String resetInput = getResetInput();                
                if ((isTempIO(resetInput) || getHWInterface().getNumTimesIOUsed(resetInput) <= 1)
                        && !_bodyInputList.contains(resetInput)
                        && !localDPSlaves.contains(resetInput)
                        && !allStandardInputs.contains(resetInput)) {
                    MPNOZUtil.addIOToHardwareIOList(resetInput, _bodyInputList);
                }
            }
        }        
        return _bodyInputList;
    }
    
    /**
     * Refreshes the body list, then passes a copy to the helper so that the cached list itself is
     * not handed on.
     */
    public List<String> getBodyInputDisplayList() {
        boolean includeIODescription = true;
        getSafeInputList();
        List<String> inputList = new ArrayList<String>();
        inputList.addAll(_bodyInputList);
        return getHWInterface().addIOAndUserTextToIOVector(inputList, includeIODescription);
    }

    @Override
    public List<String> getResetInputDisplayList() {
        boolean includeIODescription = true;
        // Rebuilds the reset list first so that the display matches the current filters.
        createResetDeviceProgramConnctorInputList();
        List<String> inputList = new ArrayList<String>();
        inputList.addAll(_resetInputList);
        return getHWInterface().addIOAndUserTextToIOVector(inputList, includeIODescription);
    }
    
    
    /**
     * Takes the reset input to be the last entry of getInputs, as getConfiguredAnalogInputs orders
     * it, and returns its position in _resetInputList. The result is -1 with automatic reset or
     * when the input is not listed.
     */
    @Override
    public int getResetInputIndex() {
        int resetIndex = -1;
        if (isResetSupported() && !isAutomaticReset()) {
            List<String> inputs = getInputs();
            String resetInput = inputs.get(inputs.size() - 1);
            resetIndex = _resetInputList.indexOf(resetInput);
        }
        return resetIndex;
    }

    @Override
    public List<String> getResetInputList() {
        return _resetInputList;
    }
    
    
    /**
     * The controller maps a pulse id to a combo index; -1 means not found, which
     * configureResetDetectionOfShortsValues handles in its own branch.
     */
    public int getTestPulseSelectionIndex(byte desiredTestPulse, boolean immutableProject) {
        return getTestPulseController().getTestPulseIndex(desiredTestPulse, immutableProject);
    }
    
    /**
     * Get the list of unused Safety inputs in hardware.
     * @return The list of unused safety inputs in hardware.
     */
    public List<String> getUnusedSafetyInputs(boolean includeA, boolean includeB) {
      return getHWInterface().getUnusedSafetyInputs(includeA, includeB);
    }
    
    /**
     * Joins the unused safety inputs, requested with both flags false, followed by the unused
     * interface module inputs.
     */
    public List<String> getUnusedSafetyInputsIncludingInterfaceModuleInputs() {
        List<String> retValue = new ArrayList<String>();
        retValue.addAll(getUnusedSafetyInputs(false, false));
        retValue.addAll(getUnusedInterfaceModuleInputs());
        return retValue;
    }
    
   /**
    * A null answer from the hardware configuration is replaced by ByteStreamUtils.stringList, so
    * callers get a list rather than null.
    */
   public List<String> getUnusedInterfaceModuleInputs() {
       List<String> unusedInputs = getHWInterface().getUnusedInterfaceModuleInputs();
       return unusedInputs != null ? unusedInputs : ByteStreamUtils.stringList;
   }   

   /**
    * Hands the reset input's test pulse data to the controller as its starting state.
    */
   public void initTestPulseData(List<String> inputList, List<Integer> testPulseList) {
       List<TestPulseData> testPulseDataList = createTestPulseData(inputList, testPulseList);
       getTestPulseController().setInitialTestPulseData(testPulseDataList);
   }
   
  
   /**
    * Get the data for the AnalogBlock associated with the basic test pulses.
    */
   protected List<TestPulseData> createTestPulseData(List<String> inputList, List<Integer> testPulseList) {

       // Only the reset input is covered: it must be the last entry of inputList, and its combo
       // selection the last entry of testPulseList. Nothing is produced when reset is unsupported,
       // the reset list is empty or the selection is -1. Both lists must be non-empty whenever
       // _resetInputList is.
       List<TestPulseData> testPulseData = new ArrayList<TestPulseData>();
       if (isResetSupported() && _resetInputList.size() > 0) {
           
           // Note the reset is the last input.
           int lastInput = inputList.size() - 1;
           int lastTestPulse = testPulseList.size() - 1;
           String name = inputList.get(lastInput);
           Integer pulseIndex = testPulseList.get(lastTestPulse);
        
           if (pulseIndex.intValue() != -1) {
               // In an immutable project the combo index selects the next entry of the available
               // list, so index 0 reads entry 1.
               byte pulseId = _availableTestPulseList.get(pulseIndex).getValue();
               if (getHWInterface().isProjectImmutable()) {
                   pulseId = _availableTestPulseList.get(pulseIndex+1).getValue();
               }
               // A manual reset turns centralised testing on, and the reset test pulse is marked
               // on only when that is on and the check box flag was set.
               boolean centralisedOn = !isAutomaticReset();

               // The ResetQ does not need to be tested if centralised testing is off.
               boolean resetQOnOff = centralisedOn && isResetTestPulseOn();
               
               testPulseData.add(new TestPulseData(centralisedOn, name, pulseId, resetQOnOff, false));
           }
       }
 
       return testPulseData;
   }
   
   
   /**
    * Builds the same data as updateTestPulses but only asks the controller whether an input would
    * be bound to more than one pulse.
    */
   public ValidationError validateTestPulses(List<String> inputList, List<Integer> testPulseList) {
       List<TestPulseData> testPulseData = createTestPulseData(inputList, testPulseList);
       return getTestPulseController().inputConnectedToMultipleTestPulses(testPulseData);
   }
   
   /**
    * Returns null when at least one pulse was available at construction; otherwise it returns an
    * error with the NO_TEST_PULSES_REMAINING text.
    */
   public ValidationError validateTestPulsesAvailable() {
       ValidationError error = null; 
       if (_availableTestPulseList.size() == 0) {
           error = new ValidationError(MPNOZResourceManager.instance().getResourceString("NO_TEST_PULSES_REMAINING"));
       }
       return error;
   }
   
   /**
    * Updates the controller's statistics and, only on success, records the controller's add list
    * for the add and update commands. On failure the earlier list is kept and false is returned.
    */
   public boolean updateTestPulses(List<String> inputList, List<Integer> testPulseList, boolean errorAlerts) {
       
       List<TestPulseData> testPulseData = createTestPulseData(inputList, testPulseList);
       boolean successfullyAdded = getTestPulseController().updateTestPulseStatistics(testPulseData);
     
       if (successfullyAdded) {
           setTestPulsesToAdd(getTestPulseController().getAddTestPulseList());
       }
       
       return successfullyAdded;
   }

    @Override
    public boolean isAnalogBlockController() {
        return true;
    }
}
