/*
 * Builds and drives the input tab of the analog block dialog: a hardware-position combo, current
 * and voltage radio buttons, an input combo, and a tolerance field with a read-only field that
 * shows its absolute equivalent. Widget events go to the AnalogBlockMediator, while module and
 * input lists come from the AnalogBlockModel and are pushed in through setModules and setInputs.
 * The tolerance is typed as a percentage. Each edit is converted by setToleranceLblData into an
 * absolute value using the full scale of the chosen type, kept in _toleranceLblVal and handed to
 * the mediator. setTolerancePercentage goes the other way, and because setText fires the modify
 * listener, the absolute value is then recomputed from the shown text. setModules must run before
 * a module choice can be reverted, since it seeds _selectedModule.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The widgets are created once in the constructor; the public and protected setters afterwards
 * only refill, select, enable or relabel them.
 */
public class InputComposite extends Composite {

    /**
     * Logs parse failures of the tolerance text with an exception stack-trace marker.
     */
    static final Logger logger = LoggerFactory
            .getLogger(InputComposite.class);

    /** {@value}. */
    public static final double ANALOG_INPUT_TOLERANCE_MIN = 0.1;

    /** {@value}. */
    public static final double ANALOG_INPUT_TOLERANCE_MAX = 5;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_CURRENT_VALUE_MIN = 0;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_CURRENT_VALUE_MAX = 25.59;

    /** {@value}. */
    public static final double ANALOG_INPUT_TYPE_VOLTAGE_MIN = -10.24;

    /** {@value}. */
    public static final double ANALOG_INPUT_TYPE_VOLTAGE_MAX = 10.23;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_CURRENT_RANGE_MIN = 0;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_CURRENT_RANGE_MAX = 25.59;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_VOLTAGE_RANGE_MIN = -10.24;

    /** {@value}. */
    private static final double ANALOG_INPUT_TYPE_VOLTAGE_RANGE_MAX = 10.23;

    /**
     * Receives the user's changes from this tab, and is also asked for the current input type and
     * for the string that the voltage availability check looks for.
     */
    final AnalogBlockMediator _mediator;

    /**
     * Supplies labels, mnemonics and message patterns, looked up by key.
     */
    final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /** module */
    Combo _moduleCombo;

    /** module label */
    private Label _moduleComboLabel;

    /** module group */
    private Group _moduleComboGroup;

    /** current radio button */
    private Button _currentInputType;

    /** voltage radio button */
    Button _voltageInputType;

    /** input type group */
    private Group _inputTypeGroup;

    /** input tolerance label */
    private Label _toleranceLbl;

    /** input tolerance text field */
    private Text _toleranceText;

    /** input combo */
    private Combo _inputCombo;

    /** input group */
    private Group _inputGroup;

    /**
     * Maximum number of characters the tolerance field accepts, enough for a value such as 2.55.
     */
    private static final int TOLERANCE_LIMIT = 4;

    /** input range units */
    private Label _inputRangeUnits;

    /** actual value text */
    Text _actualValTxt;
    
    /** actual value label */
    private Label _actualValLbl;

    /** Tolerance value as double */
    private double _toleranceLblVal;

    /**
     * Tab that isDataValid brings to the front before it shows a tolerance error.
     */
    private static final int _inputTabIndex = 0;

    /**
     * Checks a tolerance against the range for the input type and resets ranges when the type
     * changes.
     */
    final AnalogDataValidator _validator = AnalogDataValidator.instance();

    /**
     * Model queried for inputs, hardware position and level 3 availability; the module listener
     * also writes the input type into it when the voltage warning is declined.
     */
    final AnalogBlockModel _controller;

    /**
     * Last module the user kept. The module listener restores it when the voltage warning is
     * declined, and setModules seeds it with the first module.
     */
    String _selectedModule;
    
    /** populates the input panel and implements the input panel logic. */
    public InputComposite(final Composite parent, final AnalogBlockMediator mediator,
        final AnalogBlockModel ctrl) {
        super(parent, SWT.NONE);

        _mediator = mediator;
        _controller = ctrl;
        // The composite's own two-column grid and height are set before the groups are added to
        // it.
        layoutComposite();
        addComponents();
    }

    /**
     * Creates the module, input type and input groups in that order, which is the order SWT lays
     * them out in the parent, and wires their listeners.
     */
    private void addComponents() {

        // module group
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginTop = 6;

        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 4;

        _moduleComboGroup = new Group(this, SWT.NONE);
        _moduleComboGroup.setText(_resMgr.getResourceString("ANALOG_SETTINGS_LBL")); //$NON-NLS-1$
        _moduleComboGroup.setLayout(layout);
        _moduleComboGroup.setLayoutData(data);

        String label = MPNOZResourceManager.instance().getResourceString("ANALOG_HW_POSITION_LBL"); //$NON-NLS-1$        
        char mnemonic = MPNOZResourceManager.instance().getResourceChar("ANALOG_HW_POS_MNEM"); //$NON-NLS-1$        
        label = PNOZGUIUtil.formatSWTMnemonic(label, mnemonic);       
        _moduleComboLabel = new Label(_moduleComboGroup, SWT.NONE);
        _moduleComboLabel.setText(label);       
        _moduleComboLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

        GridData moduleData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

        _moduleCombo = new Combo(_moduleComboGroup, SWT.NONE | SWT.READ_ONLY);
        _moduleCombo.setLayoutData(moduleData);
        // Handles a new hardware position. The mediator hears of the module before the
        // availability check, and the check reads the hardware position back from the model.
        _moduleCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(final SelectionEvent e) {
                String moduleSelected = ((Combo) e.getSource()).getText();  
                _mediator.moduleChanged(moduleSelected);
                
                // With current selected, the new module is accepted without any check.
                if(_voltageInputType.getSelection()) {
                    // If the new module's inputs do not include the mediator's string for both
                    // inputs, voltage is reported unavailable and the user gets a yes/no question
                    // built from two warning resources.
                    if(!_controller.getAvailableAnalogInputsInStringFormat(
                                    _controller.getHardwarePositionWrapper()).contains(_mediator.getStringForBothInputs())) {
                        String[] messageArgument = {LocalisationManager.getInstance()
                                        .formatValueWithDecimalPlaces(2.0, 0, 0)};
                        String message = _resMgr.getResourceString("ANALOG_VOLTAGE_UNAVAILABLE_WARNING_1") + "\n" + (new MessageFormat(_resMgr.getResourceString("ANALOG_VOLTAGE_UNAVAILABLE_WARNING_2"))).format(
                                        messageArgument);
                        int selection = AppController.getInstance()
                                        .openQuestionDialog(message);
    
                        // Yes keeps the new module: the config pointer is updated, the module
                        // becomes the revert target, and the mediator's input type is set with
                        // true.
                        if(selection == SWT.YES) {
                            _mediator.updateCurrentConfigPointer();
                            _selectedModule = moduleSelected;
                            _mediator.setInputType(true);                     
                        } else {
                            // No undoes the change: the mediator and the combo go back to the
                            // previously kept module, and the model's input type is written as 2,
                            // which setInputSignalType would show as voltage because only 1
                            // selects current.
                            _mediator.moduleChanged(_selectedModule);
                            _moduleCombo.setText(_selectedModule);   
                            _mediator.setInputType(false);
                            _controller.setInputType((byte) 2);
                        }
                    } else {
                        // Voltage is still available on the new module, so it is accepted as in
                        // the current case.
                        _mediator.updateCurrentConfigPointer();
                        _selectedModule = moduleSelected;  
                    }                
                } else {
                    _mediator.updateCurrentConfigPointer();
                    _selectedModule = moduleSelected;  
                }                            
            }

            // Pressing Enter in the combo is handled like a normal selection.
            public void widgetDefaultSelected(final SelectionEvent event) {
                widgetSelected(event);
            }
        });

        // input type group
        layout = new GridLayout();
        layout.numColumns = 4;
        layout.marginTop = 6;

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 4;

        _inputTypeGroup = new Group(this, SWT.NONE);
        _inputTypeGroup.setText(_resMgr.getResourceString("ANALOG_INPUT_TYPE_LBL")); //$NON-NLS-1$
        _inputTypeGroup.setLayout(layout);
        _inputTypeGroup.setLayoutData(data);
        
        // current
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 4;

        _currentInputType = new Button(_inputTypeGroup, SWT.RADIO);
        
        MessageFormat format = new MessageFormat(
                _resMgr.getResourceString("ANALOG_INPUT_TYPE_CURRENT"));

        Object[] args = new String[] {
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_CURRENT_VALUE_MIN, 2, 0),
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_CURRENT_VALUE_MAX, 2, 0)
        };
        
        _currentInputType.setText(PNOZGUIUtil.formatSWTMnemonic(format.format(args), 
                _resMgr.getResourceChar("ANALOG_SIGNAL_TYPE_CURRENT_MNEM")));
        _currentInputType.setLayoutData(data);
        _currentInputType.addListener(SWT.Selection,
            new InputTypeChangedSelectionListener());
        _currentInputType.setData("name", "ANALOG_CURRENT_INPUT_TYPE_RADIO_BTN");

        // voltage
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 4;

        format = new MessageFormat(
                _resMgr.getResourceString("ANALOG_INPUT_TYPE_VOLTAGE"));

        args = new String[] {
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_VOLTAGE_MIN, 2, 0),
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_VOLTAGE_MAX, 2, 0)
        };
        
        _voltageInputType = new Button(_inputTypeGroup, SWT.RADIO);
        _voltageInputType.setText(PNOZGUIUtil.formatSWTMnemonic(format.format(args),
                _resMgr.getResourceChar("ANALOG_SIGNAL_TYPE_VOLTAGE_MNEM")));
        _voltageInputType.setLayoutData(data);
        _voltageInputType.addListener(SWT.Selection,
            new InputTypeChangedSelectionListener());
        _voltageInputType.setData("name", "ANALOG_VOLTAGE_INPUT_TYPE_RADIO_BTN");

        // input group
        layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginTop = 6;

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 4;

        _inputGroup = new Group(this, SWT.NONE);
        _inputGroup.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ANALOG_INPUT_SIGNAL_LBL"), //$NON-NLS-1$
                _resMgr.getResourceChar("ANALOG_INPUT_SIGNAL_MNEM"))); //$NON-NLS-1$
        _inputGroup.setLayout(layout);
        _inputGroup.setLayoutData(data);

        data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        data.widthHint = 120;

        _inputCombo = new Combo(_inputGroup, SWT.NONE | SWT.READ_ONLY);
        _inputCombo.setLayoutData(data);
        _inputCombo.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent event) {
                Combo inputCombo = (Combo) event.getSource();
                // A choice is forwarded only when the combo holds more than one input; with a
                // single entry the mediator is not called.
                if ((inputCombo.getItems() != null)
                    && (inputCombo.getItems().length > 1)) {
                    String inputSelected = inputCombo.getText();
                    _mediator.inputChanged(inputSelected);
                }
            }

            public void widgetDefaultSelected(SelectionEvent event) {
                // Same check and forwarding as widgetSelected, so Enter behaves the same as a
                // click.
                Combo inputCombo = (Combo) event.getSource();
                if ((inputCombo.getItems() != null)
                    && (inputCombo.getItems().length > 1)) {
                    String inputSelected = inputCombo.getText();
                    _mediator.inputChanged(inputSelected);
                }
            }
        });

        // tolerance
        _toleranceLbl = new Label(_inputGroup, SWT.NONE);
        _toleranceLbl.setLayoutData(new GridData(
                GridData.HORIZONTAL_ALIGN_BEGINNING));

        // The label shows the allowed range from ANALOG_INPUT_TOLERANCE_MIN to
        // ANALOG_INPUT_TOLERANCE_MAX, each formatted through LocalisationManager.
        MessageFormat toleranceFormat = new MessageFormat(
                MPNOZResourceManager.instance().getResourceString(
                        "ANALOG_INPUT_TOLERANCE")); //$NON-NLS-1$

        Object[] argTolerance = new String[] {
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TOLERANCE_MIN, 1, 1),
            LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TOLERANCE_MAX, 1, 1)
        };
        
        ToolLanguageManager tlManager = ToolLanguageManager.getInstance();
        tlManager.getConfiguratorLocale(); 

        String labelStr = toleranceFormat.format(argTolerance);

        _toleranceLbl.setText(PNOZGUIUtil.formatSWTMnemonic(labelStr, _resMgr.getResourceChar("ANALOG_INPUT_TOLERANCE_MNEM")));
        
        // tolerance text field
        int widthHint = 1;
        _toleranceText = new Text(_inputGroup, SWT.BORDER | SWT.LEFT);        
        _toleranceText.addKeyListener(new InputRangeListener(false, widthHint, AnalogDataValidator.MIN_TOLERANCE, AnalogDataValidator.MAX_TOLERANCE));  
        _toleranceText.addModifyListener(new ModifyListener() {      
            // Runs on every change of the text, including the setText calls in
            // setTolerancePercentage, setTolerance and clearTolerance.
            public void modifyText(ModifyEvent event) {                
                Text toleranceText = (Text) event.getSource();
                
                // getTolerance reads the text with a leading 0, so an empty field is validated as
                // 0 instead of failing to parse.
                double tolerance = getTolerance(toleranceText);
                boolean currentIsSelected = _mediator.isCurrentType();
                ValidationError validationError = _validator.checkToleranceFieldValueValid(_mediator.isCurrentType(), tolerance);
                
                // An invalid value only clears the equivalent field, and the mediator keeps the
                // tolerance it had before.
                if (validationError == null) {
                    String currentText = toleranceText.getText();
                    double toleranceValue;
                    // Text that is empty, or whose first character
                    // AnalogDataValidator.isFirstCharDigit rejects, counts as no tolerance: the
                    // mediator gets 0 and the equivalent is blanked.
                    if (currentText.equals(null) || currentText.equals("") 
                            || !AnalogDataValidator.isFirstCharDigit(currentText)) {                       
                        _mediator.setTolerance(0);
                        _actualValTxt.setText("");
                    } else {
                        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
                    
                        try {
                            // Parsed with the default-locale number format, then converted. For
                            // example, 1.5 with voltage gives 10.23 / 100 * 1.5 = 0.15345, which
                            // is shown rounded to two decimals, and 0.15345 is what the mediator
                            // receives.
                            Number number = format.parse(currentText);
                            toleranceValue = number.doubleValue();
                            setToleranceLblData(currentIsSelected, toleranceValue);
                            _mediator.setTolerance(getRawToleranceVal());
                        } catch (ParseException e) {
                            // A parse failure is only logged and leaves the mediator and the
                            // equivalent field untouched.
                            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                        }                        
                    }
                } else {
                    _actualValTxt.setText("");
                }
            }            
        });
        _toleranceText.setTextLimit(TOLERANCE_LIMIT);
        _toleranceText.setLayoutData(new GridData(
                GridData.HORIZONTAL_ALIGN_BEGINNING));
        _toleranceText.setData("name", "ANALOG_TOLERANCE_TEXT");

        // actual value label
        GridData voltageData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        voltageData.widthHint = 120;
        
        _actualValLbl = new Label(_inputGroup, SWT.NONE);
        _actualValLbl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        
        // actual value text field
        _actualValTxt = new Text(_inputGroup, SWT.BORDER | SWT.LEFT
            | SWT.READ_ONLY);
        _actualValTxt.setLayoutData(voltageData);
        _actualValTxt.setData("name", "ANALOG_VOLTAGE_EQUIVALENT_TEXT");

        // voltage range units
        data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
            | GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;

        // Left empty here; setInputUnitsLbl fills it once the input type is known.
        _inputRangeUnits = new Label(_inputGroup, SWT.LEFT);
        _inputRangeUnits.setLayoutData(data);

    }

    /** create and layout the composite. */
    public void layoutComposite() {
        // The 400-pixel height hint and minimum keep the tab at least that tall when the parent
        // lays it out with a grid.
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        setLayout(layout);

        GridData data = new GridData(GridData.FILL_HORIZONTAL
            | GridData.FILL_VERTICAL);
        data.minimumHeight = 400;
        data.heightHint = 400;
        setLayoutData(data);
    }

    /**
     * Set the input units label for voltage or for current.
     * 
     * @param isCurrent
     *            boolean true or false.
     */
    public void setInputUnitsLbl(boolean isCurrent) {
        MessageFormat messageFormat = new MessageFormat(
                MPNOZResourceManager.instance().getResourceString(
                        "ANALOG_INPUT_TOLERANCE_MSG"));

        // Both branches set the range text and the equivalent caption; only the resource keys and
        // the range limits differ.
        if (isCurrent) {

            MessageFormat format = new MessageFormat(
                    _resMgr.getResourceString("ANALOG_INPUT_TYPE_CURRENT_RANGE"));

            Object[] args = new String[] {
                LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_CURRENT_RANGE_MIN, 2, 0),
                LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_CURRENT_RANGE_MAX, 2, 0)
            };
            _inputRangeUnits.setText(format.format(args));
            _actualValLbl.setText(_resMgr.getResourceString("ANALOG_INPUT_CURRENT_EQUIVALENT"));
        } else {
            Object[] args;
            MessageFormat format = new MessageFormat(
                    _resMgr.getResourceString("ANALOG_INPUT_TYPE_VOLTAGE_RANGE"));

            args = new String[] {
                LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_VOLTAGE_RANGE_MIN, 2, 0),
                LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_INPUT_TYPE_VOLTAGE_RANGE_MAX, 2, 0)
            };

            _inputRangeUnits.setText(format.format(args));
            _actualValLbl.setText(_resMgr.getResourceString("ANALOG_INPUT_VOLTAGE_EQUIVALENT"));
        }

        // The new texts can differ in length from the old ones, so the group is laid out again.
        _inputGroup.layout();
    }

    /**
     * Enable the Tolerance components.
     * 
     * @param tolerance true to enable
     */
    public void setToleranceEnabled(boolean tolerance) {
        // Only the five tolerance-related widgets follow the flag; the module and type widgets are
        // left as they are.
        _toleranceLbl.setEnabled(tolerance);
        _toleranceText.setEnabled(tolerance);
        _actualValTxt.setEnabled(tolerance);
        _actualValLbl.setEnabled(tolerance);
        _inputRangeUnits.setEnabled(tolerance);
    }

    /**
     * Applies a click on a type radio. SWT sends a selection event to both the radio losing and
     * the radio gaining the selection, so only the one now selected is handled.
     */
    final void doSelection(Button source) {

        if (source.getSelection()) {
            // Nothing happens when the radios already agree with the mediator's type.
            if (_currentInputType.getSelection() != _mediator.isCurrentType()) {
                
                // Runs in this order: warn the mediator, hand it the old absolute tolerance, reset
                // the validator ranges for the model, then recompute the limits.
                _mediator.inputTypeChangeWarning(_currentInputType.getSelection());
                _mediator.setTolerance(getRawToleranceVal());
                _validator.resetRanges(_controller);
                _mediator.limitCompositeSetMinAndMaxLimits();
                
                // Voltage now selected loads getAnalogInputs(true) and current loads
                // getAnalogInputs(false), the same mapping setVoltageEnabled uses; the first input
                // is selected.
                if (!(_currentInputType.getSelection())) {
                    setInputs(_controller.getAnalogInputs(true), 0);
                } else {
                    setInputs(_controller.getAnalogInputs(false), 0);
                }
                
                // The selected input is reported even when the list has a single entry, unlike in
                // the input combo listener.
                String inputSelected = _inputCombo.getText();               
                _mediator.inputChanged(inputSelected);
            }
        }
    }

    /**
     * checks that the data entered is valid.
     * 
     * @return if data valid or not
     */
    public boolean isDataValid(AnalogBlockModel analogCtrl) {
                    
        // The value is read first but used only when the field is enabled; a disabled field always
        // passes.
        double value = getTolerance(_toleranceText);
        
        if (_toleranceText.isEnabled()) {
            // Validated against the type stored in the given model, not against the radio buttons.
            ValidationError error = _validator.checkToleranceFieldValueValid(analogCtrl
                    .isCurrentInputType(), value);
            if (error != null) {
                _mediator.openTab(_inputTabIndex);
    
                AppController.getInstance().openErrorDialog(error.getErrorMsg());
                return false;
            }

            // The model receives the number as typed, a percentage, through both setTolerance and
            // setToleranceText.
            if (value != -1) {
                analogCtrl.setTolerance(value);
                analogCtrl.setToleranceText(value);
            }
        }

        return true;
    }

    protected int getInputSelectedIndex() {
        
        // SWT returns -1 when no entry is selected.
        return _inputCombo.getSelectionIndex();
        
    }

    public String getSelectedModule() {
        return _moduleCombo.getText();
    }

    public void setInputs(List<String> inputs, int selectedInputIndex) {
        // Copied into an array because Combo.setItems takes one.
        String[] inputArray = new String[inputs.size()];
        for (int i = 0; i < inputs.size(); i++) {
            inputArray[i] = inputs.get(i);
        }

        GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        // Width hint and minimum width are both set to the widest entry, so long input names are
        // not cut off.
        data.widthHint = PNOZGUIUtil.getMaxTextExtentForArray(inputArray, _inputCombo
                .getFont(), -1);
        data.minimumWidth = data.widthHint;

        _inputCombo.setItems(inputArray);
        _inputCombo.setLayoutData(data);
        _inputCombo.layout();

        // With one entry or none, index 0 is selected whatever was asked for. setItems clears the
        // old selection and SWT ignores out-of-range indices, so an empty list or a bad index
        // leaves nothing selected.
        if (inputs.size() > 1) {
            _inputCombo.select(selectedInputIndex);
        } else {
            _inputCombo.select(0);
        }
    }

    public void setInputSignalType(byte analogInputType) {
        // Only 1 selects current; any other byte, including the 2 written by the module listener,
        // selects voltage. setSelection fires no selection event, so doSelection does not run.
        if (analogInputType == 1) {
            _currentInputType.setSelection(true);
            _voltageInputType.setSelection(false);
        } else {
            _currentInputType.setSelection(false);
            _voltageInputType.setSelection(true);
        }
        
    }

    protected void setModules(HashMap<Byte, String> availableModules, boolean isReadonly) {
        Set<Byte> keys = availableModules.keySet();

        String[] moduleArray = new String[availableModules.size()];

        // Keys are sorted in natural Byte order, so the combo lists modules by key and not by
        // HashMap iteration order; for example, keys 3, 1, 2 show the names for 1, 2, 3.
        Object[] sortedKeys = keys.toArray();
        Arrays.sort(sortedKeys);

        for (int i = 0; i < moduleArray.length; i++) {
            moduleArray[i] = availableModules.get(sortedKeys[i]);
        }
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.widthHint = PNOZGUIUtil.getMaxTextExtentForArray(moduleArray, _moduleCombo
                .getFont(), -1);
        data.minimumWidth = data.widthHint;
        
        _moduleCombo.setItems(moduleArray);
        // The first module is selected and recorded as the revert target for the module listener.
        _moduleCombo.select(0);  
        _selectedModule = _moduleCombo.getText();
        
        // isReadonly only disables the combo; its items and selection are still set.
        _moduleCombo.setEnabled(!isReadonly);
        _moduleCombo.setLayoutData(data);
        _moduleCombo.layout();
    }

    public double getRawToleranceVal() {
        // Absolute value from the last setToleranceLblData call, or 0 before any call.
        return _toleranceLblVal;
    }

    /**
     * Converts an absolute tolerance to the percentage shown in the field, as 100 * tolerance /
     * full scale; for example, 0.5118 with current gives 100 * 0.5118 / 25.59 = 2. A tolerance of
     * exactly 0 displays 1.0 instead, and a NaN result displays 0. Setting the text fires the
     * modify listener, which converts back and updates the mediator.
     */
    public void setTolerancePercentage(boolean currentType, double tolerance) {
        double conversionFactor;
        String toleranceValue = "";
          
        if (tolerance != 0) {

            if (currentType) {
                conversionFactor = ANALOG_INPUT_TYPE_CURRENT_VALUE_MAX;
            } else {
                conversionFactor = ANALOG_INPUT_TYPE_VOLTAGE_MAX;
            }

            double tolerance2dp = 100 * (tolerance / conversionFactor);

            if (Double.isNaN(tolerance2dp)) {
                tolerance2dp = 0;
            }

            toleranceValue = formatPercentageValues(tolerance2dp);
           
        } else {
            toleranceValue = formatPercentageValues(1.0);
        }

        _toleranceText.setText(toleranceValue);
    }
    
    public void setTolerance(double tolerance) {
        // Unlike setTolerancePercentage, the value is displayed as given, with only percentage
        // formatting and no conversion.
        String toleranceText = formatPercentageValues(tolerance);
        _toleranceText.setText(toleranceText);
   
    }


    /**
     * Converts a percentage to an absolute value as full scale / 100 * percentage, using 25.59 for
     * current and 10.23 for voltage; for example, 2 percent with current gives 0.2559 * 2 =
     * 0.5118. The result is kept for getRawToleranceVal and shown in the equivalent field; 0
     * percent stores and shows 0.
     */
    public void setToleranceLblData(boolean currentInput, double percentage) {
        double conversionFactor;
        double value;
        String result = "";
        
        if (percentage != 0) {

            if (currentInput) {
                conversionFactor = ANALOG_INPUT_TYPE_CURRENT_VALUE_MAX;
            } else {
                conversionFactor = ANALOG_INPUT_TYPE_VOLTAGE_MAX;
            }

            value = (conversionFactor / 100) * percentage;
            _toleranceLblVal = value;
            result = formatToleranceValues(value);
            
        } else {
            _toleranceLblVal = 0;
            result = formatToleranceValues((double)0); 
        }
        
        _actualValTxt.setText(result);
    }

    private String formatToleranceValues(Double value) {
        // Uses the default locale's separators and rounds to at most two fraction digits.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        
        format.applyPattern("##.##");
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }
    
    private String formatPercentageValues(Double percentage) {
        // Shares the percentage formatting of AnalogDataValidator, so the field matches the
        // validator's output.
        return AnalogDataValidator.formatPercentageValues(percentage);
    }


    public void clearTolerance() {
        // Clearing the field fires the modify listener, which then either sets the mediator
        // tolerance to 0 or only clears the equivalent, depending on whether the validator accepts
        // 0.
        _toleranceText.setText("");
        _actualValTxt.setText("");
    }

    public double getTolerance(Text text) {
        
        // Prepending 0 lets empty text read as 0 and a leading separator read as a fraction. In an
        // English locale "" becomes "0" and reads as 0, ".5" becomes "0.5" and reads as 0.5, and
        // "2" becomes "02" and reads as 2.
        String toleranceText = "0" + text.getText();
        
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        Number toleranceValue = null;

        if (toleranceText.equals(null) || toleranceText.equals("")) {
            return -1;
        }

        try {
            // NumberFormat.parse stops at the first character it cannot use, so "2x" reads as 2.
            toleranceValue = format.parse(toleranceText);
        } catch (ParseException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            logger.warn(e.getMessage());
        }

        return toleranceValue.doubleValue();  
    }

    protected void handleLevel3Access(AnalogBlockModel model) {
        // Applies level 3 property availability; nothing changes when the model has no properties
        // or the list is empty.
        InputModuleProperties input = model.getLevel3Availability();
        
        if (input == null) {
            return;
        }
        
        List<?> propList = input.getPropertyList();

        if (propList != null) {
            // Each of the four named properties enables or disables one set of widgets: the module
            // combo, the type radios, the input combo and the tolerance widgets.
            if (propList.size() > 0) {

                PropertyAvailability expansionModule = input.getProperty("Expansion module");
                _moduleCombo.setEnabled(expansionModule.isAvailable());
                _moduleComboLabel.setEnabled(expansionModule.isAvailable());
                
                PropertyAvailability inputType = input.getProperty("Input type");
                _inputTypeGroup.setEnabled(inputType.isAvailable());
                _currentInputType.setEnabled(inputType.isAvailable());
                _voltageInputType.setEnabled(inputType.isAvailable());
                
                PropertyAvailability inputName = input.getProperty("Input");          
                _inputCombo.setEnabled(inputName.isAvailable());
                
                PropertyAvailability tolerance = input.getProperty("Tolerance");          
                _toleranceLbl.setEnabled(tolerance.isAvailable());
                _toleranceText.setEnabled(tolerance.isAvailable());
                _inputRangeUnits.setEnabled(tolerance.isAvailable());
                _actualValLbl.setEnabled(tolerance.isAvailable());
                _actualValTxt.setEnabled(tolerance.isAvailable());
                
            }
        } 
    }
    

    public double getToleranceText() {
        // Returns the field's number, the percentage as typed, not the converted absolute value
        // that getRawToleranceVal holds.
        return getTolerance(_toleranceText);
    }

    public void setVoltageEnabled(boolean available) {
        
        // Enabling only makes the voltage radio clickable again and leaves the selection as it is.
        if(available) {
            _voltageInputType.setEnabled(true);
        } else {            
            // Disabling forces current and loads the current inputs. setSelection sends no event,
            // so doSelection does not run and the mediator is not told of the type change here.
            _voltageInputType.setEnabled(false);
            _voltageInputType.setSelection(false);
            _currentInputType.setSelection(true);
            setInputs(_controller.getAnalogInputs(false), 0);
        }        
    }


    /**
     * Hands a click on the current or voltage radio button to {@link #doSelection(Button)}.
     */
    private class InputTypeChangedSelectionListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            // The widget is the radio that fired, which doSelection needs to tell the radio
            // gaining the selection from the one losing it.
            doSelection((Button) event.widget);
        }
    }
}
