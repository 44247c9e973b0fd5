package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.AnalogBlockDialog;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Analog block mediator is responsible for accessing model and updating the
 * configuration data. initializing or updating the data in dialog.
 * 
 */
public class AnalogBlockMediator
{

    private static final Logger logger = LoggerFactory.getLogger(AnalogBlockMediator.class);

    /**
     * Holds the AnalogBlockModel. Nearly every getter and setter here delegates to it.
     */
    private final AnalogBlockModel _controller;

    private InputComposite _inputComposite;
    private RangeComposite _rangeComposite;
    private LimitComposite _limitComposite;
    private AnalogGeneralComposite _generalComposite;
    private final RawCalculationFormula _rawCalculator = new RawCalculationFormula();

    private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    /**
     * This is loaded only by updateCurrentConfigPointer, and getDataFromSubPanels writes into it.
     * It must be set before saving.
     */
    private AnalogInputConfig _configData;
    // Reference to the dialog controller
    private AnalogBlockDialog _functionDlg;

    /**
     * Default constructor
     * 
     * @param controller
     *            - reference to the AnalogBlockModel of the dialog
     */
    private AnalogBlockMediator(AnalogBlockModel controller)
    {
        _controller = controller;
    }

    /**
     * Getter method for analog block Model
     * 
     * @return AnalogBlockModel
     */
    public AnalogBlockModel getController()
    {
        return _controller;
    }

    /**
     * Constructor
     * 
     * @param controller
     *            - reference to the AnalogBlockModel of the dialog
     * @param dialog
     *            - reference to the analog block dialog
     */
    public AnalogBlockMediator(AnalogBlockModel controller, AnalogBlockDialog dialog)
    {
        this(controller);
        this.registerFunctionBlockDialog(dialog);
        _functionDlg = dialog;
    }

    /**
     * Registers a reference to the dialog so that it can be accessed by the
     * mediator
     * 
     * @param dialog
     *            - reference to the function block dialog
     */
    protected void registerFunctionBlockDialog(AnalogBlockDialog dialog)
    {
        _functionDlg = dialog;
    }

    /**
     * getter method for the dialog
     * 
     * @return AnalogBlockDialog
     */
    protected AnalogBlockDialog getDialog()
    {
        return _functionDlg;
    }

    /**
     * Initializing the controls present in the Composite of Input Tab
     * 
     * @param composite
     *            reference to the input tab
     */
    public void createInputDeviceTabSubPanels(Composite composite)
    {
        // All four create...SubPanels methods must run before updateSubPanels,
        // updateCurrentConfigPointer or handleLevel3Access, because these dereference every
        // composite field.
        _inputComposite = new InputComposite(composite, this, _controller);
    }

    /**
     * Initializing the controls present in the Composite of limit Tab
     * 
     * @param composite
     *            reference to the limit tab
     */
    public void createLimitTabSubPanels(Composite composite)
    {
        _limitComposite = new LimitComposite(composite, this, _controller);
    }

    /**
     * Initializing the controls present in the Composite of range Tab
     * 
     * @param composite
     *            reference to the range tab
     */
    public void createRangeTabSubPanels(Composite composite)
    {
        _rangeComposite = new RangeComposite(composite, this, _controller);
    }

    /**
     * Initializing the controls present in the Composite of general Tab
     * 
     * @param composite
     *            reference to the general tab
     */
    public void createGeneralTabSubPanels(Composite composite)
    {
        _generalComposite = new AnalogGeneralComposite(composite, this);
    }

    /**
     * called when hardware position is changed
     * 
     * @param moduleName
     *            selected module name.
     */
    public void moduleChanged(String moduleName)
    {
        // store the data of the combo box
        this.getController().setHardwarePosition(moduleName);

    }

    /**
     * getter method to retrieve the information about the type of the block
     * from model.
     * 
     * @return boolean, true if its existing block, false otherwise
     * 
     */
    public boolean isExistingBlock()
    {
        return this.getController().isExistingBlock();
    }

    /**
     * getter method to retrieve the hardwarePosition of the selected hardware.
     * 
     * @return hardwareposition.
     */
    public byte getSelectedHardwarePosition()
    {
        return getController().getSelectedHardwarePosition(_inputComposite.getSelectedModule());
    }

    /**
     * getter method to retrieve the hardware name of the selected hardware.
     * 
     * @return String, selected hardware name.
     */
    public String getSelectedHardwareName()
    {
        return this._inputComposite.getSelectedModule();
    }

    /**
     * Sets the current configuration pointer to the same module as the one
     * selected in the module combobox
     */
    public void updateCurrentConfigPointer()
    {
        // A position of -1 means no module was resolved. The config data is then not reloaded and
        // keeps whatever it held before.
        byte hwPos = this.getSelectedHardwarePosition();

        ModulePosition modPos = new ModulePosition(hwPos, ModuleCategory.LEFT_HAND_SIDE);

        // notify the controller of the selection
        this.getController().setHardwarePositionWrapper(modPos);

        // The input list is refilled and the selection is reset to the first entry.
        List<String> analogInputStrings = _controller.getAnalogInputs(!isCurrentType());

        this._inputComposite.setInputs(analogInputStrings, 0);
        // The voltage selection is offered only when the combined i0/i1 entry is in the list.
        if (analogInputStrings.contains(this.getStringForBothInputs()))
        {
            _inputComposite.setVoltageEnabled(true);
        }
        else
        {
            _inputComposite.setVoltageEnabled(false);
        }
        /*
         * Load the configuration data of the selected module
         */
        if (hwPos != -1)
        {
            // The cast requires the associated module's config data to be an AnalogInputConfig,
            // otherwise a ClassCastException is thrown.
            _configData =
                    (AnalogInputConfig) _controller.getAssociatedAnalogModule()
                            .getConfigData();
            this.getController().setConfigData(_configData);
            if (!analogInputStrings.contains(this.getStringForBothInputs()))
            {

                // Tolerance applies only to the combined input, so it is disabled when the list
                // lacks that entry.
                _inputComposite.setToleranceEnabled(false);
            }

        }
    }

    /**
     * Updates the three sub panels composites of the dialog
     */
    public void updateSubPanels()
    {

        HashMap modules =
                this.getController().getHardwareModules();

        boolean existingBlock = this.getController().isExistingBlock();

        List<String> inputs = null;

        // Without modules the config pointer is not updated, so _configData may be unset or stale
        // in the steps below.
        if (modules != null)
        {
            this._inputComposite.setModules(modules, existingBlock);

            /*
             * Update the current configuration pointer with the selected
             * hardware at this point
             */
            updateCurrentConfigPointer();
        }

        if (existingBlock)
        {
            byte inputType = this._controller.getInputSignalType();

            this._inputComposite.setInputSignalType(inputType);
            this._inputComposite.setInputUnitsLbl(this._controller.isCurrentInputType());

            // the next block should be executed only if dealing with existing
            // block

            byte inputIndex = _controller.getInputIndex();

            // Voltage blocks (type 1) request the list with false. Any other type requests it with
            // true.
            if (inputType == 1)
            {
                inputs = this.getController().getAnalogInputs(false);
            }
            else
            {
                inputs = this.getController().getAnalogInputs(true);
            }

            this._inputComposite.setInputs(inputs, inputIndex);

            // Index 2 is the combined i0+i1 entry, the only one that carries a tolerance.
            this._inputComposite.setToleranceEnabled(inputIndex == 2);
            if (inputIndex == 2)
            {
                this._inputComposite.setTolerancePercentage(this._controller.isCurrentInputType(),
                        this._controller.getTolerance());
            }
        }
        else
        {
            // New blocks start as voltage (1) before the composite is filled.
            this.getController().setInputSignalType((byte) 1);
            this._inputComposite.setInputSignalType(this.getController().getInputSignalType());

            // get the available inputs
            ModulePosition modPos =
                    new ModulePosition(this.getSelectedHardwarePosition(), ModuleCategory.LEFT_HAND_SIDE);
            // New blocks list only the inputs still available on the selected module.
            inputs = this.getController().getAvailableAnalogInputsInStringFormat(modPos);
            // set the available inputs
            this._inputComposite.setInputs(inputs, 0);
            this._inputComposite.setToleranceEnabled(false);
            // This clears the range fields and resets scaling, which sets up the defaults for a
            // new block.
            this.setInputType(this.getController().isCurrentInputType());

        }

        // enable the voltage selection if both inputs are available
        if (inputs.contains(this.getStringForBothInputs()))
        {
            this._inputComposite.setVoltageEnabled(true);
        }
        else
        {
            this._inputComposite.setVoltageEnabled(false);
        }

        // set the rules of the range table according to the inputs that are
        // available in the hardware.
        this._rangeComposite.setRules(this._controller.getRulesTypes());

        if (existingBlock)
        {
            this._rangeComposite.setRangeUnitsLbl(this._controller.isCurrentInputType());
            // The range data is read from _configData, which updateCurrentConfigPointer loads.
            this._rangeComposite.setRangeData(this._configData, this._controller.getInputType(),
                    this._controller.getRangeComment());
        }

        boolean currentscaledorNot = this._controller.isScaledType();
        this._limitComposite.setScaleType(currentscaledorNot);

        // set the rules of the limits for set
        this._limitComposite.setRules(this._controller.getRulesTypes());

        // load the value of the limits if existing block
        if (existingBlock)
        {
            this._limitComposite.setLimitUnitsLbl(this._controller.isCurrentInputType());
            this._limitComposite.setLimitData(this._configData, this._controller);
            this._limitComposite.setScaleGroupEnabled(currentscaledorNot);
        }
        else
        {
            // New block: default scale values are written, then setScaledType reapplies the scaled
            // state and clears the outputs.
            this._limitComposite.setDefaultScaleFieldValues();
            setScaledType(currentscaledorNot);
        }
        // This runs after all fields are filled, so the property-based enabling is applied on top
        // of the loaded state.
        this.handleLevel3Access();

        // Observers are registered last, once every composite exists.
        this.registerAutoTextsWithEachother();

    }

    /**
     * Builds the display string for the combined selection of both inputs of
     * the current module
     * 
     * @return the string for both inputs
     */
    public String getStringForBothInputs()
    {

        // The module name comes from the position stored in the model, while inputChanged uses the
        // combo selection. The two strings only match after updateCurrentConfigPointer has stored
        // the selection.
        String moduleName =
                this._controller.getBlockBMK(this._controller.getHardwarePositionWrapper());

        // With module name "M1" this gives "M1.i0" and "M1.i1", which fill the two placeholders of
        // the resource pattern.
        String BMKstrAI0 = moduleName.concat(".i0");
        String BMKstrAI1 = moduleName.concat(".i1");
        String BothAIBMK =
                MessageFormat.format(
                        MPNOZResourceManager.instance().getResourceString("ANALOG_INPUT_ZERO_AND_ONE"),
                        BMKstrAI0,
                        BMKstrAI1);

        return BothAIBMK;
    }

    /**
     * Stores the selected reset mode in the model
     * 
     * @param monitorMode
     *            the selected reset mode
     */
    public void resetChanged(MonitorMode monitorMode)
    {
        // Sets the reset type in the model
        this._controller.setResetType(monitorMode);

    }

    /**
     * Returns the unit based on the input signal type
     * 
     * @return A String representing the corresponding [mA] or [V] unit.
     */
    public String getRawUnits()
    {
        String units = "";
        if (this.getController().isCurrentInputType())
        {
            units = _resMgr.getResourceString("ANALOG_CURRENT_UNIT");
        }
        else
        {
            units = _resMgr.getResourceString("ANALOG_VOLTAGE_UNIT");
        }
        return units;
    }

    /**
     * This asks before switching the signal type when range or limit data exists, because
     * switching clears the range fields and resets scaling. If the user does not confirm, the
     * model is left unchanged and only the composite's signal type is set.
     */
    public void inputTypeChangeWarning(boolean selectedInputSignal)
    {

        AnalogDataValidator validator =
                AnalogDataValidator.instance();

        if (_rangeComposite.isRangeTabConfigured() || _limitComposite.isLimitTabConfigured(selectedInputSignal))
        {
            int selection =
                    validator.showChangeWarningMessage(_resMgr.getResourceString("ANALOG_INPUT_TYPE_CHANGE_WARNING_1")
                            + "\n" + _resMgr.getResourceString("ANALOG_INPUT_TYPE_CHANGE_WARNING_2"),
                            "OPTIONS_dispProblemsAnalogInputs");
            // Any result other than SWT.YES counts as a refusal.
            if (selection == SWT.YES)
            {
                setInputType(selectedInputSignal);
            }
            else
            {
                if (selectedInputSignal)
                {
                    this._inputComposite.setInputSignalType((byte) 0);
                }
                else
                {
                    this._inputComposite.setInputSignalType((byte) 1);
                }
            }
        }
        else
        {
            setInputType(selectedInputSignal);
        }

    }

    /**
     * Scale type changed.We need to ask user for the scale change
     * 
     * @param currentType
     */
    public void scaledChangeWarning(boolean currentType)
    {

        AnalogDataValidator validator =
                AnalogDataValidator.instance();

        // The warning appears only when outputs are configured, because setScaledType clears them.
        if (_limitComposite.areOutputsConfigured())
        {
            int selection =
                    validator.showChangeWarningMessage(_resMgr.getResourceString("ANALOG_SCALE_CHANGE_WARNING_1") + "\n"
                            + _resMgr.getResourceString("ANALOG_SCALE_CHANGE_WARNING_2"),
                            "OPTIONS_dispProblemsAnalogScale");
            if (selection == SWT.YES)
            {
                setScaledType(currentType);
            }
            else
            {
                if (currentType)
                {
                    this._limitComposite.setScaleType(!currentType);
                }
                else
                {
                    this._limitComposite.setScaleType(!currentType);
                }
            }
        }
        else
        {
            setScaledType(currentType);
        }

    }

    /**
     * function to store raw minimum value of limit for future use
     * 
     * @param value
     *            ,text from the Raw minmimum are of limit.
     */
    public void setRawMinText(String value)
    {
        // The format follows the default locale's decimal separator. The cast assumes NumberFormat
        // returns a DecimalFormat. Parsing stops at the first character it cannot read, so "1.5x"
        // stores 1.5. When nothing can be parsed, the model keeps its previous value.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
        Number number = null;
        try
        {
            // parse th value
            number = numberFormat.parse(value);
        }
        catch (ParseException pe)
        {
            // log exception if thrown
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
        }
        // store the value in the model
        if (number != null)
        {
            double validValue = number.doubleValue();
            this.getController().setMinRaw(validValue);
        }

    }

    /**
     * function to store raw maximum value of limit for future use
     * 
     * @param maxRaw
     *            ,text from the Raw maximum are of limit.
     */
    public void setRawMaxText(String maxRaw)
    {
        // Same parsing rules as setRawMinText. Unparseable text leaves the stored maximum raw
        // value unchanged.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
        Number number = null;
        try
        {
            // parse th value
            number = numberFormat.parse(maxRaw);
        }
        catch (ParseException pe)
        {
            // log exception if thrown
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
        }
        if (number != null)
        {
            double validValue = number.doubleValue();
            // store the value in the model
            this.getController().setMaxRaw(validValue);
        }

    }

    /**
     * function to store physical minimum value of limit for future use
     * 
     * @param minPhysical
     *            ,text from the physical minimum field of limit.
     */
    public void setPhysicalMinText(String minPhysical)
    {
        // Same parsing rules as setRawMinText. Unparseable text leaves the stored physical minimum
        // unchanged.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
        Number number = null;
        try
        {
          // parse th value
            number = numberFormat.parse(minPhysical);
        }
        catch (ParseException pe)
        {
          // log exception if thrown
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
        }
        if (number != null)
        {
            double validValue = number.doubleValue();
            // store the value in the model
            this.getController().setMinPhysical(validValue);
        }

    }

    /**
     * function to store Physical maximum value of limit for future use
     * 
     * @param maxPhysical
     *            ,Physical maximum value of limit
     */
    public void setPhysicalMaxText(String maxPhysical)
    {
        // Same parsing rules as setRawMinText. Unparseable text leaves the stored physical maximum
        // unchanged.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
        Number number = null;
        try
        {
          // parse th value
            number = numberFormat.parse(maxPhysical);
        }
        catch (ParseException pe)
        {
          // log exception if thrown
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
        }

        if (number != null)
        {
            double validValue = number.doubleValue();
            // store the value in the model
            this.getController().setMaxPhysical(validValue);
        }

    }

    /**
     * function to store physical unit value for future use
     * 
     * @param physcialUnit
     *            ,Physical Unit
     */
    public void setPhysicalUnitsText(String physcialUnit)
    {
        this.getController().setPhysicalUnit(physcialUnit);
    }

    /**
     * Sets the tolerance value in the model
     * 
     * @param toleranceVal
     *            - the tolerance value
     */
    public void setTolerance(double toleranceVal)
    {
        this.getController().setTolerance(toleranceVal);

    }

    /**
     * To set the existing input to present panels.
     * 
     * @param currentType
     *            , true if current type else false
     */
    public void setInputType(boolean currentType)
    {

        // Encoding used throughout: true (current) gives 0, false (voltage) gives 1. The checks
        // against 1 in updateSubPanels rely on this.
        if (currentType)
        {
            this.getController().setInputSignalType(
                    (byte) 0);
        }
        else
        {
            this.getController().setInputSignalType(
                    (byte) 1);
        }

        // Changing the signal type always discards the range values and forces scaled outputs in
        // both the model and the limit tab.
        _rangeComposite.clearFields();
        _rangeComposite.resetColorsAndLines();
        _controller.setIsInputSignalTypeCurrent(currentType);
        this.getController().setScaledType(true);
        _limitComposite.setScaleType(true);
        if (!currentType)
        {
            // Voltage gets default range values after the fields have been cleared.
            _rangeComposite.setupDefaultVoltageValues();
        }

        updateCalculatorAndLabels(currentType);
    }

    /**
     * 
     * update the calculator and unit labels
     * 
     * @param currentType
     */
    public void updateCalculatorAndLabels(boolean currentType)
    {
        _inputComposite.setInputUnitsLbl(currentType);

        // Only the combined input (index 2) shows a tolerance label.
        if (_inputComposite.getInputSelectedIndex() == 2)
        {
            _inputComposite.setToleranceLblData(currentType, _inputComposite.getToleranceText());
        }
        _rangeComposite.setRangeUnitsLbl(currentType);
        _limitComposite.setLimitUnitsLbl(currentType);
        // setScaledType clears the output signal fields, so every type change ends with the limit
        // outputs emptied.
        setScaledType(_controller.isScaledType());

    }

    /**
     * Sets whether the output signals are scaled in the model and updates the
     * scale group, labels and default values
     * 
     * @param isCurrentType
     *            - true if the output signals are scaled
     */
    public void setScaledType(boolean isCurrentType)
    {
        // The flag is stored as the scaled type whatever the parameter name says.
        this.getController().setScaledType(isCurrentType);
        this._limitComposite.setScaleGroupEnabled(isCurrentType);
        // Every call empties the output signal fields and rewrites the default scale values.
        this._limitComposite.clearOutputSignalsFields();
        this._limitComposite.setDefaultScaleFieldValues();
        this._limitComposite.setLabelUnitStrings(isCurrentType);

        // For unscaled output, the scale fields are emptied after the defaults have been written.
        if (!isCurrentType)
            _limitComposite.clearScaleFields();
    }

    /**
     * 
     * calculate the raw value based on the minimum and maximum values
     * 
     * @param physicalValueToCalculate
     * @return raw Value
     */
    public double calculateRawValue(double physicalValueToCalculate)
    {
        // The calculation uses the last successfully stored minimum and maximum values from the
        // model, passed in the order minRaw, maxRaw, minPhysical, maxPhysical.
        return this._rawCalculator.calculateRawValue(this.getController().getMinRaw(),
                this.getController().getMaxRaw(),
                this.getController().getMinPhysical(),
                this.getController().getMaxPhysical(),
                physicalValueToCalculate);

    }

    /**
     * 
     * calculate the phisical value based on the minimum and maximum values
     * 
     * @param rawValueToCalculate
     * @return physical Value
     */
    public double calculatePhysicalValue(double rawValueToCalculate)

    {
        AnalogDataValidator validator =
                AnalogDataValidator.instance();

        // The value is rounded, formatted and parsed back with the same locale format so that both
        // steps use the same decimal separator. With the "##.##" pattern and grouping off, 3.14159
        // becomes "3.14" and then 3.14.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("##.##");
        df.setMaximumFractionDigits(2);
        df.setGroupingUsed(false);

        double value =
                this._rawCalculator.calculatePhysicalValue(this._controller.getMinRaw(),
                        this._controller.getMaxRaw(),
                        this._controller.getMinPhysical(),
                        this._controller.getMaxPhysical(),
                        rawValueToCalculate);

        // If the rounded text cannot be parsed, the method returns 0.
        Number number = Double.valueOf(0);

        String roundedString = df.format(validator.roundDouble(value, 2));

        try
        {
            number = df.parse(roundedString);
        }
        catch (ParseException e)
        {
            // log exception if thrown
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        // Returning the literal 0.0 turns a negative zero into positive zero, since -0.0 == 0.0 is
        // true. For example, -0.001 rounds to "-0", which parses back as -0.0, and the method then
        // returns 0.0.
        if (number.doubleValue() == 0.0)
            return 0.0;
        else
            return number.doubleValue();
    }

    /**
     * Storing the data from the panels of the dailog into model
     * 
     * @return boolean , true if data is valid , false otherwise
     */
    public boolean getDataFromSubPanels()
    {
        byte inputIndex;
        byte inputSignalType;
        byte oldInputType;

        // validate the data of the sub panels
        if (!isDataValid())
        {
            return false;
        }

        inputIndex = this.getController().getInputIndex();
        inputSignalType = this.getController().getInputSignalType();
        oldInputType = this.getController().getOldInputType();

        /*
         * Check whether the input zero and one byte pairs need to be reseted or
         * not
         */

        boolean isReset = this.getController().isExistingBlock() && oldInputType != this.getController().getInputType();

        // Reset only happens for an existing block whose stored input type differs from the one it
        // was loaded with. The data of the old input is cleared before the new values are written.
        // Old types other than 0, 1 and 2 clear nothing.
        if (isReset)
        {
            switch (oldInputType)
            {
                case (byte) 0:
                    _configData.resetInputZeroData();
                    break;
                case (byte) 1:
                    _configData.resetInputOneData();
                    break;
                case (byte) 2:
                    _configData.resetInputZeroAndOneData();
                    break;
            }
        }

        // Index 1 writes the AI1 fields. Every other index, including 2 for the combined
        // selection, writes the AI0 fields.
        if (inputIndex == 1)
        {
            _configData.setInputOneOffset(new byte[]
            { 0x00, 0x41 });
            // set data to AI1 byte pair
            _configData.setInputOneSignalType(inputSignalType);
            _configData.setInputOneRangeRules(this._rangeComposite.getRules());
            _configData.setInputOneRangeValues(this._rangeComposite.getValues(), inputSignalType);
            _configData.setInputOneSetValues(this._limitComposite.getSetValues(), inputSignalType);
            _configData.setInputOneLimitRules(this._limitComposite.getRulesSetCombo());
            _configData.setInputOneResetValues(this._limitComposite.getResetValues(), inputSignalType);
            _configData.setInputOneResetMode(this.getController().getResetType());
        }
        else
        {
            _configData.setInputZeroOffset(new byte[]
            { 0x00, 0x0b });
            // set data to AI0 byte pair
            _configData.setInputZeroSignalType(inputSignalType);
            _configData.setInputZeroRangeRules(this._rangeComposite.getRules());
            _configData.setInputZeroRangeValues(this._rangeComposite.getValues(), inputSignalType);
            _configData.setInputZeroSetValues(this._limitComposite.getSetValues(), inputSignalType);
            _configData.setInputZeroLimitRules(this._limitComposite.getRulesSetCombo());
            _configData.setInputZeroResetValues(this._limitComposite.getResetValues(), inputSignalType);
            _configData.setInputZeroResetMode(this.getController().getResetType());
        }

        // for input zero and one byte pairs
        if (inputIndex == 2)
        {
            // set AI1 instance byte pair
            _configData.setInputOneOffset(new byte[]
            { 0x00, 0x41 });

            // set AI0 instance byte pair
            _configData.setInputZeroOffset(new byte[]
            { 0x00, 0x0b });

            // set cleared AI1 byte pair
            _configData.setInputOneOffset(AnalogInputConfig.UNSET_PAIR_BYTES);

            // The tolerance label is refreshed from the entered text before the raw tolerance is
            // stored.
            this._inputComposite.setToleranceLblData(
                    this.getController().isCurrentInputType(),
                    this._inputComposite.getToleranceText());

            _configData.setAnalogTolerance(this._inputComposite.getRawToleranceVal(), inputSignalType);
            // Plausibility is set only for the combined selection. This method never clears it for
            // the others.
            _configData.setAnalogPlausibility(true);
        }

        // set the range comment
        this.getController().setRangeComment(this._rangeComposite.getCommentText());
        // set the limit comment
        this.getController().setLimitComment(_limitComposite.getComments());
        // The config is stored in the model last, after both comments.
        this.getController().setConfigData(_configData);

        return true;
    }

    /**
     * Checks if the data of all tabs of the Dialog is correct. Fire error
     * messages to warn about the wrong data present
     * 
     * @return boolean
     */
    private boolean isDataValid()
    {
        boolean rangeDataOK = true;
        boolean limitDataOK = true;

        boolean isDataOK = true;

        // The flag is cleared before the composites validate and is read after them at the end.
        // Only checks from this run can raise it.
        AnalogDataValidator.instance().setToleranceCausingOutOfRange(false);

        isDataOK = this._inputComposite.isDataValid(this.getController());

        if (!isDataOK)
        {
            // focus is already set to the field and the appropriate message is
            // generated
            return false;
        }

        // Verify the consistency of the range panel
        rangeDataOK = this._rangeComposite.isDataValid(this.getController());
        if (!rangeDataOK)
        {
            return false;
        }

        // Verify the consistency of the limits panel
        limitDataOK = this._limitComposite.isDataValid(this.getController());

        if (!limitDataOK)
        {
            return false;
        }

        if (AnalogDataValidator.instance().isToleranceCausingOutOfRange())
        {
            // These values are fixed message arguments, formatted for the locale. They do not come
            // from the current configuration.
            double rawMinValue = 0.00;
            double physicalMaxValue = 25.59;
            double rawMaxValue = 10.24;

            double rawToleranceForMaxPhysical = 10.2375;

            MessageFormat format =
                    new MessageFormat(_resMgr.getResourceString("ANALOG_TOLERANCE_CAUSING_OUT_OF_RANGE"));

            String errorMessage = format.format(

            new String[]
            {

            LocalisationManager.getInstance().formatValueWithDecimalPlaces(rawMinValue, 0, 0),
                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(physicalMaxValue, 2, 0),
                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(rawMaxValue, 2, 0),
                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(rawToleranceForMaxPhysical, 2, 0)

            });

            AppController.getInstance().openInfoDialog(errorMessage);
            return false;
        }

        return isDataOK;

    }

    /**
     * sets the input
     * 
     * @param input
     */
    public void inputChanged(String input)
    {

        String ai0BMK;
        String ai1BMK;
        String AI01BMK;

        String moduleName =
                this._controller.getBlockBMK(new ModulePosition(this.getSelectedHardwarePosition(),
                        ModuleCategory.LEFT_HAND_SIDE));

        ai0BMK = moduleName.concat(".i0");
        ai1BMK = moduleName.concat(".i1");
        AI01BMK =
                MessageFormat.format(
                        MPNOZResourceManager.instance().getResourceString("ANALOG_INPUT_ZERO_AND_ONE"),
                        ai0BMK,
                        ai1BMK);

        // The match ignores case. Text that matches none of the three entries stores -1 as the
        // input type.
        byte inputValue = -1;
        if (input.equalsIgnoreCase(ai0BMK))
        {
            inputValue = 0;

        }
        else if (input.equalsIgnoreCase(ai1BMK))
        {
            inputValue = 1;

        }
        else if (input.equalsIgnoreCase(AI01BMK))
        {
            inputValue = 2;

        }

        // Store the input in the model
        this.getController().setInputType(inputValue);

        // The tolerance is always cleared first. The combined input then gets a default of 1.0
        // through the composite, and any other input sets the model tolerance to 0.0.
        this._inputComposite.setToleranceEnabled(inputValue == 2);
        this._inputComposite.clearTolerance();
        if (inputValue == 2)
        {
            this._inputComposite.setTolerance(1.0);
        }
        else
        {
            setTolerance(0.0);
        }

    }

    /**
     * Adds the rules to the model on changing the rule state on that range row
     * 
     * @param newRules
     */
    public void rangeRulesChanged(byte[] newRules)
    {
        this.getController().setRangeRules(newRules);
    }

    /**
     * Informs if the input signal type of the function block is current or
     * voltage
     * 
     * @return true if the input signal type is current
     */
    public boolean isCurrentType()
    {
        return this.getController().isCurrentInputType();
    }

    /**
     * Verifies if the output signals is set to scaled or not
     * 
     * @return true if the signal type is set to scaled
     */
    public boolean isScaledType()
    {
        return this.getController().isScaledType();
    }

    /**
     * Adds the rules to the model and checkbox state on changing the rule state
     * on that limit row
     * 
     * @param newRules
     *            array of active rules
     * @param isSetCombo
     *            boolean for checking we are setting set/reset rule row
     */
    public void limitRulesChanged(byte[] newRules, boolean isSetCombo)
    {
        if (isSetCombo)
            this.getController().setLimitRulesSet(newRules);
        else
            this.getController().setLimitRulesReset(newRules);
    }

    /**
     * Returns the index of the limit rule row that has changed. If no such
     * index can be found -1 is returned
     * 
     * @param newRules
     *            the currently selected limit rules
     * @param isSetCombo
     *            checking for already set rule row
     * @return the index of the changed rule index
     */
    public int getlimitRuleRowChanged(byte[] newRules, boolean isSetCombo)
    {
        byte[] oldRules = null;

        if (isSetCombo)
            oldRules = this.getController().getLimitRulesSet();
        else
            oldRules = this.getController().getLimitRulesReset();
        // Only the first 8 rows are compared, so both arrays need at least 8 entries. Only the
        // first differing row is reported.
        for (int i = 0; i < 8; i++)
        {
            if (newRules[i] != oldRules[i])
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * function to return the index of the range rule row that has changed. If
     * no such index can be found -1 is returned
     * 
     * @param rules
     *            currently selected range rules
     * @return index of the changed rule index
     */
    public int getRangeRuleRowChanged(byte[] rules)
    {
        byte[] oldRules = this.getController().getRangeRules();
        // Only the first 4 range rows are compared, so both arrays need at least 4 entries.
        for (int i = 0; i < 4; i++)
        {
            if (rules[i] != oldRules[i])
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * function to get the previously selected rule index
     * 
     * @param previousIndex
     *            (index of the row)
     * @param isSetCombo
     *            (to check we have configured)
     * @return previously selected rule index
     */
    public int getPreviousSelectedIndex(int previousIndex, boolean isSetCombo)
    {
        // A negative index gives -1. Otherwise the index must lie within the stored rule array.
        if (previousIndex > -1)
        {
            byte[] previousRules = null;

            if (isSetCombo)
                previousRules = this.getController().getLimitRulesSet();
            else
                previousRules = this.getController().getLimitRulesReset();

            // The stored rule byte is widened to int, keeping its sign.
            return previousRules[previousIndex];
        }
        return -1;
    }

    /**
     * function to get the rule index at a row for presenting change rule
     * warning
     * 
     * @param previousIndex
     *            (index of the row)
     * @return previously selected rule index
     */
    public int getPreviousSelectedRangeIndex(int previousIndex)
    {
        if (previousIndex > -1)
        {
            byte[] previousRules = this.getController().getRangeRules();

            return previousRules[previousIndex];
        }
        return -1;
    }

    /**
     * 
     * @return the formatting rules for the values
     */
    public DecimalFormat getValuesFormatter()
    {
        // The value format is rebuilt on every call before it is returned.
        this.getController().createValueFormat();
        return this.getController().getValueFormat();
    }

    // ==========================
    // Delegate methods
    // ==========================

    private void handleLevel3Access()
    {
        // The dialog and every composite must exist before this runs.
        _inputComposite.handleLevel3Access(this.getController());
        _rangeComposite.handleLevel3Access(this.getController());
        _limitComposite.handleLevel3Access(this.getController());
        _generalComposite.handleLevel3Access(this.getController());
        this._functionDlg.setDiagnosticTabEnabled(
                this.getController());
    }

    /**
     * Triggers the enabling/disabling of the module ID Panel based on the
     * availability of the property level 3
     * 
     * @param enabled
     *            - available status
     */
    public void setModuleIDPanelEnabled(boolean enabled)
    {
        _functionDlg.setModuleIDEnabled(enabled);
    }

    /**
     * Triggers the enabling/disabling of the User Text Panel based on the
     * availability of the property level 3
     * 
     * @param enabled
     *            - the available status
     */
    public void setUserTextPanelEnabled(boolean enabled)
    {
        _functionDlg.setUserTextEnabled(enabled);
    }

    /**
     * Triggers the enabling/disabling of the long user text Panel based on the
     * availability of the property level 3
     * 
     * @param enabled
     *            - the available status
     */
    public void setLocationDescPanelEnabled(boolean enabled)
    {
        _functionDlg.setLongUserTextEnabled(enabled);
    }

    public void setScaleGroupValues()
    {
        // copy the scale values from the limit tab to the model
        this.getController().setMinRaw(_limitComposite.getRawMinText());
        this.getController().setMaxRaw(_limitComposite.getRawMaxText());
        this.getController().setMinPhysical(_limitComposite.getPhysicalMinText());
        this.getController().setMaxPhysical(_limitComposite.getPhysicalMaxText());
        this.getController().setPhysicalUnit(_limitComposite.getPhysicalUnitsText());

    }

    /**
     * Updates the unit label strings of the limit composite
     */
    public void limitCompositeSetMinAndMaxLimits()
    {
        _limitComposite.setLabelUnitStrings(isScaledType());
    }

    public void openTab(int tabIndex)
    {
        _functionDlg.openTab(tabIndex);
    }

    /**
     * 
     * @return range composite
     */
    public RangeComposite getRangeComposite()
    {
        return this._rangeComposite;
    }

    public void registerAutoTextsWithEachother()
    {

        // Every range and limit comment field observes every other comment field. Each comment
        // field and the user text field observe each other both ways. No field registers itself.
        AutoText[] rangeTexts = this._rangeComposite.getCommentTexts();
        AutoText[] limitTexts = this._limitComposite.getCommentTexts();
        AutoText userTextField =
                this._functionDlg.getUserTextComposite().getUserTextField();
        for (AutoText text : rangeTexts)
        {

            for (AutoText rangeText : rangeTexts)
            {
                if (text != rangeText)
                {
                    text.registerObserver(rangeText);
                }
            }

            for (AutoText limitText : limitTexts)
            {
                text.registerObserver(limitText);
            }

            text.registerObserver(userTextField);
            userTextField.registerObserver(text);
        }

        // The limit loop mirrors the range loop, so links run in both directions between the two
        // tabs.
        for (AutoText text : limitTexts)
        {
            for (AutoText limitText : limitTexts)
            {
                if (text != limitText)
                {
                    text.registerObserver(limitText);
                }
            }

            for (AutoText rangeText : rangeTexts)
            {
                text.registerObserver(rangeText);
            }

            text.registerObserver(userTextField);

            userTextField.registerObserver(text);
        }
    }

}
