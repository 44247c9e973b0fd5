/*
 * Builds the combustion air page of the burner wizard. It has a text field for the run-down time
 * of the combustion air fan in milliseconds and a checkbox for monitoring pre-purge conditions.
 * The minimum and maximum in _defaultBurnerSettings set the range label, the bounds of the field's
 * input verifier and the range check. Edits in the field go to listeners built from the mediator's
 * controller. The checkbox writes straight into the shared configuration. On initialisation the
 * field is enabled only for a master burner. canFlipToNextPage re-checks the stored run-down time
 * against the range and warns in a dialog when it lies outside.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSDebounceTimesKeyListener;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSRunDownCombustionAirFanTimeModifyListener;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * This wizard page represents the 'Combustion Air' page of the flame monitor
 * configuration wizard.
 * 
 */
public class BMSCombustionAirWizardPage extends Composite implements IBMSWizardPage {

  protected IPilzResourceManager _resMgr;
  /**
   * The configuration this page reads from and writes to; the range check reads the run-down time
   * from here, not from the text field.
   */
  final BurnerConfiguration _config;

  private Label _runDownCombustionAirFanRangeLabel;

  private Text _runDownCombustionAirFanText;

  /**
   * Stays null until createPage builds it, so it must not be used before the constructor has
   * finished.
   */
  Button _monitorPrePurgeConditions = null;

  private Label _runDownCombustionAirFanLabel;

  private Label _runDownCombustionAirFanMeasurementLabel;

  final BMSWizardMediator _mediator;

  /**
   * Used only as a reference: it supplies the run-down minimum and maximum, and the pre-purge
   * value applied when the checkbox is disabled.
   */
  private final BurnerConfiguration _defaultBurnerSettings;

  public BMSCombustionAirWizardPage(Composite parent, BurnerConfiguration config,
      BMSWizardMediator mediator, BurnerConfiguration defaultBurnerSettings) {
    super(parent, SWT.NONE);
    _mediator = mediator;
    _defaultBurnerSettings = defaultBurnerSettings;
    setLayout(new GridLayout());
    _resMgr = MPNOZResourceManager.instance();
    _config = config;
    // Comes last because createPage reads _mediator, _config and _defaultBurnerSettings, which
    // must already be assigned.
    createPage();
  }

  @Override
  public void createPage() {
    Group group = new Group(this, SWT.NONE);
    group.setText(_resMgr.getResourceString("BMS_COMBUSTION_AIR_PAGE_NAME"));
    group.setLayout(new GridLayout());
    GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL
        | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);
    group.setLayoutData(data);

    MessageFormat stepRangeLabelFormat = new MessageFormat(
        _resMgr.getResourceString("BMS_STEP_RANGE_LABEL"));
    // The two arguments are the minimum and maximum as strings; for example, a minimum of 100 and
    // a maximum of 500 give "100" and "500" for the range label.
    Object[] stepRangeMsgArguments = {String.valueOf(_defaultBurnerSettings
        .getStep23CombustionAirRunDownCombustionAirFanMinTime()),
        String.valueOf(_defaultBurnerSettings
            .getStep23CombustionAirRunDownCombustionAirFanMaxTime())};

    // Create inner group for debounce times
    Group innerGroup = new Group(group, SWT.NONE);
    // Three columns: the title label spans all three, and the next row holds the range label, the
    // text field and the unit label.
    GridLayout gl = new GridLayout(3, false);
    innerGroup.setLayout(gl);
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    innerGroup.setLayoutData(gd);
    innerGroup.setText(_resMgr.getResourceString("BMS_COMBUSTION_AIR_DEBOUNCE_TIMES"));

    GridData horzSpan3 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    horzSpan3.horizontalSpan = 3;
    _runDownCombustionAirFanLabel = new Label(innerGroup, SWT.NONE);
    _runDownCombustionAirFanLabel.setText(_resMgr
        .getResourceString("BMS_COMBUSTION_AIR_RUN_DOWN_COMBUSTION_AIR_FAN"));
    _runDownCombustionAirFanLabel.setLayoutData(horzSpan3);

    _runDownCombustionAirFanRangeLabel = new Label(innerGroup, SWT.NONE);
    _runDownCombustionAirFanRangeLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
        stepRangeLabelFormat.format(stepRangeMsgArguments),
        _resMgr.getResourceChar("BMS_STEP_RANGE_LABEL_MNEMONIC1")));

    gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
    gd.widthHint = 60;
    // The verifier starts from the value currently stored in the configuration and is bounded by
    // the default minimum and maximum; it is added as both verify and focus listener.
    NumericRangeVerifier rv = new NumericRangeVerifier(String
        .valueOf(_config.getStep23CombustionAirRunDownCombustionAirFanTime()),
        false, 0,
        _defaultBurnerSettings.getStep23CombustionAirRunDownCombustionAirFanMinTime(),
        _defaultBurnerSettings.getStep23CombustionAirRunDownCombustionAirFanMaxTime());

    _runDownCombustionAirFanText = new Text(innerGroup, SWT.RIGHT | SWT.BORDER);
    _runDownCombustionAirFanText.setLayoutData(gd);
    _runDownCombustionAirFanText.addVerifyListener(rv);
    _runDownCombustionAirFanText.addFocusListener(rv);
    // The modify listener gets the mediator's controller and a null second argument.
    _runDownCombustionAirFanText
        .addModifyListener(new BMSRunDownCombustionAirFanTimeModifyListener(_mediator
            .getController(), null));
    _runDownCombustionAirFanText.addKeyListener(new BMSDebounceTimesKeyListener(_mediator));
    // Limits input to three characters, so digits alone can give at most 999.
    _runDownCombustionAirFanText.setTextLimit(3);

    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    _runDownCombustionAirFanText.setLayoutData(data);

    _runDownCombustionAirFanMeasurementLabel = new Label(innerGroup, SWT.NONE);
    _runDownCombustionAirFanMeasurementLabel.setText(_resMgr
        .getResourceString("BMS_MILLISECONDS"));

    // Create group to hold pre purge condition widgets
    Group prePurgeConditionsgroup = new Group(group, SWT.NONE);

    // The grid is four columns wide, but the checkbox is the only widget placed in it.
    gl = new GridLayout(4, false);
    prePurgeConditionsgroup.setLayout(gl);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    prePurgeConditionsgroup.setLayoutData(gd);
    prePurgeConditionsgroup.setText(_resMgr
        .getResourceString("BMS_COMBUSTION_AIR_PRE_PURGE_CONDITIONS"));

    _monitorPrePurgeConditions = new Button(prePurgeConditionsgroup, SWT.CHECK);
    _monitorPrePurgeConditions.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
        .getResourceString("BMS_COMBUSTION_AIR_MONITOR_PREPURGE_CONDITIONS"),
        _resMgr.getResourceChar("BMS_COMBUSTION_AIR_MONITOR_PREPURGE_CONDITIONS_MNEMONIC")));
    _monitorPrePurgeConditions.addListener(SWT.Selection, new Listener() {

      public void handleEvent(Event event) {
        // Acts only when the checkbox differs from the stored value, so an event that leaves the
        // value unchanged does not flag the mediator.
        if (_monitorPrePurgeConditions.getSelection() != _config
            .isMonitorPrePurgeConditions()) {
          _config.setMonitorPrePurgeConditions(_monitorPrePurgeConditions.getSelection());
          _mediator.setHasReconfigureChangedConfig(true);
        }
      }
    });
    // Initialize the wizard page from the configuration
    initWizardPageSettingsFromBurnerConfiguration();
  }

  @Override
  public int getThisWizardPageNumber() {
    // Returns index 2, after the burner type page, which returns 0.
    return 2;
  }

  @Override
  public void initWizardPageSettingsFromBurnerConfiguration() {
    boolean state = false;
    // The run down time only applies to a master burner
    if (_mediator.getController().isMasterBurner()) {
      _runDownCombustionAirFanText
          .setText(_config.getStep23CombustionAirRunDownCombustionAirFanTime() + "");
      state = true;
    } else {
      _runDownCombustionAirFanText.setText("");
    }
    enableRunDownText(state);
    // The checkbox is disabled either with compound control or when the burner is not a master.
    // The configuration is then reset to the default pre-purge setting, so a value chosen earlier
    // does not survive.
    if (_config.isWithCompoundControl() || (!state)) {
      _monitorPrePurgeConditions.setEnabled(false);
      _config.setMonitorPrePurgeConditions(_defaultBurnerSettings
          .isMonitorPrePurgeConditions());
    } else {
      _monitorPrePurgeConditions.setEnabled(true);
      // When enabled, the checkbox shows the value stored in the configuration.
      _monitorPrePurgeConditions.setSelection(_config.isMonitorPrePurgeConditions());
    }
  }

  /**
   * Enables or disables the field, its title, its range label and its unit label together, so they
   * always share one state.
   */
  private void enableRunDownText(boolean state) {
    _runDownCombustionAirFanLabel.setEnabled(state);
    _runDownCombustionAirFanMeasurementLabel.setEnabled(state);
    _runDownCombustionAirFanRangeLabel.setEnabled(state);
    _runDownCombustionAirFanText.setEnabled(state);
  }

  private boolean isCombustionAirFanValueValid() {
    int userValue = _config.getStep23CombustionAirRunDownCombustionAirFanTime();
    int minValue = _defaultBurnerSettings
        .getStep23CombustionAirRunDownCombustionAirFanMinTime();
    int maxValue = _defaultBurnerSettings
        .getStep23CombustionAirRunDownCombustionAirFanMaxTime();
    // Both bounds are inclusive. For example, with a minimum of 100 and a maximum of 500, a stored
    // 600 opens the dialog with "100" and "500", moves focus back to the field and returns false.
    if (userValue < minValue || userValue > maxValue) {
      MessageFormat oMsg = new MessageFormat(_resMgr
          .getResourceString("BMS_COMBUSTION_AIR_TIME_WITHIN_RANGE_WARNING"));
      Object args[] = {minValue + "", maxValue + ""};
      AppController.getInstance().openInfoDialog(oMsg.format(args));
      _runDownCombustionAirFanText.setFocus();
      return false;
    }
    return true;
  }

  @Override
  public boolean canFlipToNextPage() {
    if (!isPageComplete())
      return false;
    // Also runs for a non-master burner, whose field is disabled; the check then applies to
    // whatever time is stored in the configuration.
    return isCombustionAirFanValueValid();
  }

  @Override
  public boolean isPageComplete() {
    // Always true, so canFlipToNextPage depends only on the range check.
    return true;
  }
}
