package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSCompoundControlTimeModifyListener;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSDebounceTimesKeyListener;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
* The page of the burner manager wizard for the input compound controller of the burner sequence.
* In this page it can be decided whether the burner sequence uses a compound controller
* and if so within which timings it awaits the correct state.
*/
@SuppressWarnings("synthetic-access")
public class BMSCompoundControlWizardPage extends Composite implements IBMSWizardPage {

    /** the resource manager for the localized resources */
    protected IPilzResourceManager _resMgr;
    
    /** the burner configuration edited by this page */
    private final BurnerConfiguration _config;

    /** radio button selecting a burner sequence without compound controller */
    private Button _seqWithoutCompoundControlBtn;
    /** radio button selecting a burner sequence with compound controller */
    private Button _seqWithCompoundControlBtn;

    /** the group containing the widgets for configuring compound control times */
    private Group _compoundControlTimesGroup;
    /** label of widget for changing debounce time for controller in position during pre-purging phase of the burner sequence */
    private Label _debounceCompoundControllerInPositionPrePurgingLabel;
    /** label containing the valid range of the allowed debounce times */
    private Label _debounceCompoundControllerInPositionPrePurgingRangeLabel;
    /** the text widget for changing debounce time for controller in position during pre-purging phase of the burner sequence */
    private Text _debounceCompoundControllerInPositionPrePurgingText;
    /** label containing the measurement unit (ms) of the widget for changing debounce time for controller in position during pre-purging phase of the burner sequence */
    private Label _debounceCompoundControllerInPositionPrePurgingMeasurementLabel;
    /** label of widget for changing debounce time for controller in position during ignition phase of the burner sequence */
    private Label _debounceCompoundControllerInPositionIgnitionLabel;
    /** label containing the valid range of the allowed debounce times */
    private Label _debounceCompoundControllerInPositionIgnitionRangeLabel;
    /** the text widget for changing debounce time for controller in position during ignition phase of the burner sequence */
    private Text _debounceCompoundControllerInPositionIgnitionText;
    /** label containing the measurement unit (ms) of the widget for changing debounce time for controller in position during ignition phase of the burner sequence */    
    private Label _debounceCompoundControllerInPositionIgnitionMeasurementLabel;
    
    /** boolean used for not listening for modify event for Text values while the Wizard page initializes or changes them itself */
    private boolean _dontListenForModifyEvent = true;
    
    /** the mediator which holds the current configuration and synchronizes the Wizard page validation and error handling */
    private final BMSWizardMediator _mediator;
    
    /** A burner configuration that holds the default values and the valid ranges. */
    private final BurnerConfiguration _defaultBurnerSettings;
    
    /**
     * Constructs the Wizard Page and creates its widgets.
     * 
     * @param parent  The parent widget
     * @param config  the burner configuration edited by this page
     * @param mediator  the mediator which holds the current configuration and synchronizes the Wizard page validation and error handling
     * @param defaultSettings  A burner configuration that holds the default values and the valid ranges
     */
    public BMSCompoundControlWizardPage(Composite parent, BurnerConfiguration config, BMSWizardMediator mediator,
        BurnerConfiguration defaultSettings) {
        super(parent, SWT.NONE);
        
        _mediator = mediator;
        
        _defaultBurnerSettings = defaultSettings;
        
        setLayout(new GridLayout());
        
        _resMgr = MPNOZResourceManager.instance();

        _config = config;
        
        // createPage reads _resMgr, _mediator, _defaultBurnerSettings and _config, so it must stay
        // after all four assignments.
        createPage();
    }
    
    /**
     * Creates the Wizard page which defines if a compound controller is used for the burner sequence.
     */
    @Override
    public void createPage() {
        
        Group compoundAndDebounceTimesChoiceGroup = new Group(this, SWT.NONE);
        compoundAndDebounceTimesChoiceGroup.setText(_resMgr.getResourceString("BMS_COMPOUND_CONTROL_PAGE_NAME"));
        compoundAndDebounceTimesChoiceGroup.setLayout(new GridLayout());
        compoundAndDebounceTimesChoiceGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        SelectionListener seqSelectionListener = new CompoundControlSequenceRadioBtnsSelectionListener(this);
        _seqWithoutCompoundControlBtn = new Button(compoundAndDebounceTimesChoiceGroup, SWT.RADIO);
        _seqWithoutCompoundControlBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_COMPOUND_CONTROLLER_WITHOUT"), _resMgr.getResourceChar("BMS_COMPOUND_CONTROLLER_WITHOUT_MNEMONIC")));
        _seqWithoutCompoundControlBtn.addSelectionListener(seqSelectionListener);

        _seqWithCompoundControlBtn = new Button(compoundAndDebounceTimesChoiceGroup, SWT.RADIO);
        _seqWithCompoundControlBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_COMPOUND_CONTROLLER_WITH"), _resMgr.getResourceChar("BMS_COMPOUND_CONTROLLER_WITH_MNEMONIC")));
        _seqWithCompoundControlBtn.addSelectionListener(seqSelectionListener);

        createCompoundControlTimesGroup(compoundAndDebounceTimesChoiceGroup);
    }

    /**
     * Initializes the GUI elements of the Compound Controller Wizard page to the configured values.
     */
    @Override
    public void initWizardPageSettingsFromBurnerConfiguration() {
        // The flag stays raised until the end of this method. Filling or clearing the time fields
        // below fires modify events, and these must not count as user edits.
        _dontListenForModifyEvent = true;

        final boolean compoundControllerConfigurable = _mediator.getController().isCompoundControllerConfigurable();
        _seqWithCompoundControlBtn.setEnabled(compoundControllerConfigurable);
        _seqWithoutCompoundControlBtn.setEnabled(compoundControllerConfigurable);
        
        // When the controller does not allow the choice, both radio buttons are disabled. The
        // configuration is then forced to the default's setting, so the shown selection can only
        // be the default.
        if (!compoundControllerConfigurable) {
            _config.setWithCompoundControl(_defaultBurnerSettings.isWithCompoundControl());
        }
        
        // Both buttons are set explicitly because setting a radio button's selection in code does
        // not deselect its sibling.
        _seqWithCompoundControlBtn.setSelection(_config.isWithCompoundControl());
        _seqWithoutCompoundControlBtn.setSelection(!_config.isWithCompoundControl());
        
        // This call can also overwrite the stored times. With false, master burner types get their
        // default times back.
        enableCompoundControlTimesGroup(_config.isWithCompoundControl());
        
        _dontListenForModifyEvent = false;
    }
    
    /**
     * Method enables or disables the widgets to set the times
     * for the compound controller.
     * 
     * @param enable - if true the widgets are enabled, false disables them and clears the time fields
     */
    private void enableCompoundControlTimesGroup(boolean enable) {
        // Disabling the group alone does not change how its children look, so each label and text
        // is switched as well.
        _compoundControlTimesGroup.setEnabled(enable);
        
        _debounceCompoundControllerInPositionPrePurgingLabel.setEnabled(enable);
        _debounceCompoundControllerInPositionPrePurgingRangeLabel.setEnabled(enable);
        _debounceCompoundControllerInPositionPrePurgingText.setEnabled(enable);
        _debounceCompoundControllerInPositionPrePurgingMeasurementLabel.setEnabled(enable);

        _debounceCompoundControllerInPositionIgnitionLabel.setEnabled(enable);
        _debounceCompoundControllerInPositionIgnitionRangeLabel.setEnabled(enable);
        _debounceCompoundControllerInPositionIgnitionText.setEnabled(enable);
        _debounceCompoundControllerInPositionIgnitionMeasurementLabel.setEnabled(enable);
        
        // The texts show the stored times. Enabling therefore restores whatever the configuration
        // still holds.
        if (enable) {
            _debounceCompoundControllerInPositionPrePurgingText.setText("" + _config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime());
            _debounceCompoundControllerInPositionIgnitionText.setText("" + _config.getStep11CompoundControlInputCompoundInPositionIgnitionTime());
        
        } else {
            // Clearing the texts leaves the configuration untouched. Only the master burner types
            // below get their times reset to the defaults. Other types keep their stored values.
            _debounceCompoundControllerInPositionPrePurgingText.setText("");
            _debounceCompoundControllerInPositionIgnitionText.setText("");
            
            BurnerType burnerType = _config.getBurnerType();
            // The burner type must be set, because a null type throws here.
            if (burnerType.equals(BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING) ||
                burnerType.equals(BurnerType.MASTER_BURNER_DIRECT_IGNITION) ||
                burnerType.equals(BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING)) {
                
                _config.setStep4CompoundControlInputCompoundInPositionPrepurgingTime(_defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingTime());
                _config.setStep11CompoundControlInputCompoundInPositionIgnitionTime(_defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionTime());
            }
        }
        
        // Relayout and repaint so the enabled state and the new texts show at once.
        layout();
        redraw();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getThisWizardPageNumber() {
        // This page always reports number 1.
        return 1;
    }
    
    /**
     * Creates the group containing the debounce times for compound controller states of a burner sequence.
     * 
     * @param seqChoiceGroup the group that this group will be placed into
     */
    private void createCompoundControlTimesGroup(Group seqChoiceGroup) {
        
        // One key listener instance is shared by both time fields.
        BMSDebounceTimesKeyListener keyListener = new BMSDebounceTimesKeyListener(_mediator);
                
        _compoundControlTimesGroup = new Group(seqChoiceGroup, SWT.NONE);
        // Three columns hold range label, text and unit. Each descriptive label spans all three,
        // so it sits alone on its row above its inputs.
        _compoundControlTimesGroup.setLayout(new GridLayout(3, false)); // group containing all compound controller time settings
        _compoundControlTimesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _compoundControlTimesGroup.setText(_resMgr.getResourceString("BMS_WIZARD_COMPOUND_CONTROL_TIMES"));
        
        GridData labelGridData = new GridData(GridData.FILL_HORIZONTAL);
        labelGridData.horizontalSpan = 3;
        
        // --- Compound Controller After Pre-Purging
        
        String prePurgingDebounceLabelString = _resMgr.getResourceString("BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_PRE_PURGING");
        _debounceCompoundControllerInPositionPrePurgingLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        _debounceCompoundControllerInPositionPrePurgingLabel.setText(prePurgingDebounceLabelString);
        _debounceCompoundControllerInPositionPrePurgingLabel.setLayoutData(labelGridData);

        // One formatter and one argument array serve both range labels. Index 0 is the minimum and
        // index 1 the maximum. With minimum 100 and maximum 3000 the array is {"100", "3000"}.
        final MessageFormat myFormatter = new MessageFormat(_resMgr.getResourceString("BMS_STEP_RANGE_LABEL"));
        
        String[] rangeLabelData = new String[2];
        rangeLabelData[0] = String.valueOf(_defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime());
        rangeLabelData[1] = String.valueOf(_defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime());

        _debounceCompoundControllerInPositionPrePurgingRangeLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        _debounceCompoundControllerInPositionPrePurgingRangeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _debounceCompoundControllerInPositionPrePurgingRangeLabel.setText(PNOZGUIUtil.formatSWTMnemonic(myFormatter.format(rangeLabelData), _resMgr.getResourceChar("BMS_STEP_RANGE_LABEL_MNEMONIC1")));
        
        GridData textGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        textGridData.widthHint = 60;
        
        // Bounds come from the default settings, the same ones shown in the range label and
        // enforced by canFlipToNextPage.
        NumericRangeVerifier myRangeVerifier = new NumericRangeVerifier(String.valueOf(0), false, 0, _defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime(), _defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime());
        
        _debounceCompoundControllerInPositionPrePurgingText = new Text(_compoundControlTimesGroup, SWT.BORDER | SWT.RIGHT);
        _debounceCompoundControllerInPositionPrePurgingText.setLayoutData(textGridData);
        // The initial text is set before the modify listener is added, so it causes no modify
        // event for this field.
        _debounceCompoundControllerInPositionPrePurgingText.setText(String.valueOf(_config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime()));
        _debounceCompoundControllerInPositionPrePurgingText.addVerifyListener(myRangeVerifier);
        _debounceCompoundControllerInPositionPrePurgingText.addFocusListener(myRangeVerifier);
        _debounceCompoundControllerInPositionPrePurgingText.addModifyListener(new BMSCompoundControlTimeModifyListener(2, _mediator.getController(), null));
        // At most four characters can be typed, so nothing above 9999 can be entered whatever the
        // range allows.
        _debounceCompoundControllerInPositionPrePurgingText.setTextLimit(4);
        _debounceCompoundControllerInPositionPrePurgingText.addKeyListener(keyListener);
        
        _debounceCompoundControllerInPositionPrePurgingMeasurementLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        _debounceCompoundControllerInPositionPrePurgingMeasurementLabel.setText(_resMgr.getResourceString("BMS_MILLISECONDS"));
        
        // --- Compound Controller After Ignition
        
        String ignitionDebounceLabelString = _resMgr.getResourceString("BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_IGNITION");

        labelGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
        labelGridData.horizontalSpan = 3;
        
        _debounceCompoundControllerInPositionIgnitionLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        _debounceCompoundControllerInPositionIgnitionLabel.setText(ignitionDebounceLabelString);
        _debounceCompoundControllerInPositionIgnitionLabel.setLayoutData(labelGridData);
        
        _debounceCompoundControllerInPositionIgnitionRangeLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        
        // Overwriting the shared array is harmless because the pre-purging label has already been
        // formatted.
        rangeLabelData[0] = String.valueOf(_defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMinTime());
        rangeLabelData[1] = String.valueOf(_defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime());
        _debounceCompoundControllerInPositionIgnitionRangeLabel.setText(PNOZGUIUtil.formatSWTMnemonic(myFormatter.format(rangeLabelData), _resMgr.getResourceChar("BMS_STEP_RANGE_LABEL_MNEMONIC2")));

        // Each field gets its own verifier so that each is held to its own step's bounds.
        myRangeVerifier = new NumericRangeVerifier(String.valueOf(0), false, 0, _defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMinTime(), _defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime());
        
        _debounceCompoundControllerInPositionIgnitionText = new Text(_compoundControlTimesGroup, SWT.BORDER | SWT.RIGHT);
        _debounceCompoundControllerInPositionIgnitionText.setLayoutData(textGridData);
        // As with the pre-purging field, the text is set before the modify listener is attached.
        _debounceCompoundControllerInPositionIgnitionText.setText(String.valueOf(_config.getStep11CompoundControlInputCompoundInPositionIgnitionTime()));
        _debounceCompoundControllerInPositionIgnitionText.addVerifyListener(myRangeVerifier);
        _debounceCompoundControllerInPositionIgnitionText.addFocusListener(myRangeVerifier);
        _debounceCompoundControllerInPositionIgnitionText.setTextLimit(4);
        _debounceCompoundControllerInPositionIgnitionText.addModifyListener(new BMSCompoundControlTimeModifyListener(1, _mediator.getController(), null));
        _debounceCompoundControllerInPositionIgnitionText.addKeyListener(keyListener);
        
        _debounceCompoundControllerInPositionIgnitionMeasurementLabel = new Label(_compoundControlTimesGroup, SWT.NONE);
        _debounceCompoundControllerInPositionIgnitionMeasurementLabel.setText(_resMgr.getResourceString("BMS_MILLISECONDS"));
    }

    /**
     * Handles a user's change of the radio buttons switching usage of compound controller within burner sequence.
     * This change is written into the burner configuration in any case.
     * 
     * @param widget  the widget chosen by the user, should be one of the two radio buttons
     */
    void handleCompoundControlSequenceSelection(Widget widget) {
        // Raised for the whole handler so that the text changes made by
        // enableCompoundControlTimesGroup are not treated as user edits.
        _dontListenForModifyEvent = true;
        
        if (widget.equals(_seqWithoutCompoundControlBtn)) {
            // de-activate compound control and clear the time fields
            _config.setWithCompoundControl(false);
            enableCompoundControlTimesGroup(false);
            
        } else if (widget.equals(_seqWithCompoundControlBtn)) {
            _config.setWithCompoundControl(true);
            enableCompoundControlTimesGroup(true);
        }
        
        // Marked changed on every call, even when the same button is chosen again.
        _mediator.setHasReconfigureChangedConfig(true);
        
        _dontListenForModifyEvent = false;
    }
    
    /**
     * Returns <code>true</code> if the modify listeners of the input fields should currently ignore modify events
     * and <code>false</code> otherwise. This method is used by the value modify listeners to determine whether the 
     * configuration has to be updated by their values.
     * 
     * @return  <code>true</code> if modify events are currently to be ignored,
     *          <code>false</code> otherwise
     */
    public boolean isDontListenForModifyEvent() {
        return _dontListenForModifyEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canFlipToNextPage() {

        // isPageComplete as defined here always returns true, so only the time checks below can
        // block.
        if (!isPageComplete()) {
            return false;
        }
        
        // nothing else to do when no compound controller is to be set
        if (!_config.isWithCompoundControl()) {
            return true;
        }
        
        // check time for compound controller input in position pre-purging
        if (!this.isControllerInPositionPrePurgingTimeValid()) {
            return false;
        }

        // check time for compound controller input in position ignition
        if (!this.isControllerInPositionIgnitionTimeValid()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Checks whether the compound controller in position input time used during pre-purging is within
     * the valid range. If this is not the case an information dialog with a warning is popped up.
     * 
     * @return  <code>true</code> if the compound controller in position input time during pre-purging 
     *          is within the valid range, <code>false</code> if it is not
     */
    private boolean isControllerInPositionPrePurgingTimeValid() {
        
        // Validation reads the stored configuration, not the text field.
        final int configuredValue = _config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime();
        final int minValue = _defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime();
        final int maxValue = _defaultBurnerSettings.getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime();
        
        // Both bounds are inclusive. With minimum 100 and maximum 3000, both 100 and 3000 pass,
        // while 99 and 3001 fail.
        if ((configuredValue < minValue) || (configuredValue > maxValue)) {
            final MessageFormat formatter = new MessageFormat(_resMgr.getResourceString("BMS_COMPOUND_CONTROL_POSITION_PREPURGING_TIME_RANGE_WARNING"));
            
            String[] warningMsgData = new String[2];
            warningMsgData[0] = "" + minValue;
            warningMsgData[1] = "" + maxValue;
            
            // Because the dialog opens here, each call to canFlipToNextPage with an invalid time
            // shows it again.
            AppController.getInstance().openInfoDialog(formatter.format(warningMsgData));
            // Focus moves to the offending field so the user can correct it directly.
            _debounceCompoundControllerInPositionPrePurgingText.setFocus();
            
            return false;
        }

        return true;
    }

    /**
     * Checks whether the compound controller in position input time used during ignition is within
     * the valid range. If this is not the case an information dialog with a warning is popped up.
     * 
     * @return  <code>true</code> if the compound controller in position input time during ignition 
     *          is within the valid range, <code>false</code> if it is not
     */
    private boolean isControllerInPositionIgnitionTimeValid() {
        
        // As above, the stored configuration value is checked, with inclusive bounds from the
        // default settings.
        final int configuredValue = _config.getStep11CompoundControlInputCompoundInPositionIgnitionTime();
        final int minValue = _defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMinTime();
        final int maxValue = _defaultBurnerSettings.getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime();
        
        if ((configuredValue < minValue) || (configuredValue > maxValue)) {
            final MessageFormat formatter = new MessageFormat(_resMgr.getResourceString("BMS_COMPOUND_CONTROL_POSITION_IGNITION_TIME_RANGE_WARNING"));
            
            String[] warningMsgData = new String[2];
            warningMsgData[0] = "" + minValue;
            warningMsgData[1] = "" + maxValue;
            
            // Opened from canFlipToNextPage, so every failing query shows this dialog.
            AppController.getInstance().openInfoDialog(formatter.format(warningMsgData));
            _debounceCompoundControllerInPositionIgnitionText.setFocus();
            
            return false;
        }

        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPageComplete() {
        return true;
    }
}
