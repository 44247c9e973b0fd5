package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

/**
 * This wizard page represents the 'Burner Type' page of the flame monitor
 * configuration wizard.
 * 
 */
public class BMSBurnerTypeWizardPage extends Composite implements IBMSWizardPage {

  /**
   * This <code>BurnerConfiguration</code> data object contains property
   * settings associated with a flame monitor and is managed by the BMS Wizard.
   */
  private BurnerConfiguration _config;

  /**
   * Widgets used in the creation of this wizard page.
   */
  private Button _masterBurnerDirIgnitBtn, _masterBurnerComFlameBtn,
      _masterBurnerSepFlameBtn, _slaveBurnerDirIgnitBtn,
      _slaveBurnerComFlameBtn, _slaveBurnerSepFlameBtn;
  private Label _burnerTypeImage;

  /**
   * Resource Manager for internationalized labels.
   */
  protected IPilzResourceManager _resMgr;

  /**
   * Burner Mangement System (BMS) Configuration Wizard Mediator.
   */
  private BMSWizardMediator _mediator;

  /**
   * Inner class - subscribes to the radio button selection events
   */
  class BurnerTypeRadioBtnsSelectionListener implements SelectionListener {
    /**
     * The listener keeps its own reference to the page so that every radio button's event goes to
     * one handler.
     */
    final BMSBurnerTypeWizardPage page;
    BurnerTypeRadioBtnsSelectionListener(BMSBurnerTypeWizardPage page) {
      this.page = page;
    }

    /**
     * Default selection is routed to the same handler as a normal selection, so both paths update
     * the configuration in the same way.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
      page.handleBurnerTypeSelection(event.widget);
    }

    /**
     * The handler maps the event by widget identity and ignores events from buttons that are not
     * selected.
     */
    public void widgetSelected(SelectionEvent event) {
      page.handleBurnerTypeSelection(event.widget);
    }
  }
  
  /**
   * Creates a <code>BMSBurnerTypeWizardPage</code> instance.
   * 
   * @param parent
   * 
   *          the parent Composite
   * @param config
   * 
   *          the BurnerConfiguration data object
   * @param mediator
   * 
   *          BMSConfig wizard mediator
   */
  public BMSBurnerTypeWizardPage(Composite parent,
      BurnerConfiguration config, BMSWizardMediator mediator) {
    // The constructor only stores its arguments and builds the widgets. The configuration object
    // stays owned by the BMS Wizard.
    super(parent, SWT.NONE);
    setLayout(new GridLayout());
    _resMgr = MPNOZResourceManager.instance();
    _config = config;
    _mediator = mediator;
    createPage();
  }

  @Override
  public void createPage() {
    Group burnerTypesGroup = new Group(this, SWT.NONE);
    burnerTypesGroup.setText(_resMgr.getResourceString("BMS_BURNER_TYPE_PAGE_NAME"));
    burnerTypesGroup.setLayout(new GridLayout());
    GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL
        | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);
    burnerTypesGroup.setLayoutData(data);

    /*
     * Single event receiver for all the radio buttons
     */
    BurnerTypeRadioBtnsSelectionListener selMonitor = new BurnerTypeRadioBtnsSelectionListener(
        this);

    /*
     * Create and initialize the six radio buttons
     */
    _masterBurnerDirIgnitBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _masterBurnerDirIgnitBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_MASTER_DIRECT_IGNITION"),
        _resMgr.getResourceChar("BMS_MASTER_DIRECT_IGNITION_MNEMONIC")));
    _masterBurnerDirIgnitBtn.addSelectionListener(selMonitor);

    _masterBurnerComFlameBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _masterBurnerComFlameBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_MASTER_COMMON_FLAME_MONITORING"),
        _resMgr.getResourceChar("BMS_MASTER_COMMON_FLAME_MONITORING_MNEMONIC")));
    _masterBurnerComFlameBtn.addSelectionListener(selMonitor);

    _masterBurnerSepFlameBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _masterBurnerSepFlameBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_MASTER_SEPERATE_FLAME_MONITORING"),
        _resMgr.getResourceChar("BMS_MASTER_SEPERATE_FLAME_MONITORING_MNEMONIC")));
    _masterBurnerSepFlameBtn.addSelectionListener(selMonitor);

    _slaveBurnerDirIgnitBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _slaveBurnerDirIgnitBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_SLAVE_DIRECT_IGNITION"),
        _resMgr.getResourceChar("BMS_SLAVE_DIRECT_IGNITION_MNEMONIC")));
    _slaveBurnerDirIgnitBtn.addSelectionListener(selMonitor);

    _slaveBurnerComFlameBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _slaveBurnerComFlameBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_SLAVE_COMMON_FLAME_MONITORING"),
        _resMgr.getResourceChar("BMS_SLAVE_COMMON_FLAME_MONITORING_MNEMONIC")));
    _slaveBurnerComFlameBtn.addSelectionListener(selMonitor);

    _slaveBurnerSepFlameBtn = new Button(burnerTypesGroup, SWT.RADIO);
    _slaveBurnerSepFlameBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("BMS_SLAVE_SEPERATE_FLAME_MONITORING"),
        _resMgr.getResourceChar("BMS_SLAVE_SEPERATE_FLAME_MONITORING_MNEMONIC")));
    _slaveBurnerSepFlameBtn.addSelectionListener(selMonitor);

    // The image label is added after the six radio buttons, so in the single-column layout it
    // appears below them.
    _burnerTypeImage = new Label(burnerTypesGroup, SWT.NONE);
    data = new GridData(SWT.CENTER, SWT.CENTER, true, true);
    _burnerTypeImage.setLayoutData(data);

    // Set the wizard page radio button states based on the input BurnerConfiguration
    initWizardPageSettingsFromBurnerConfiguration();
  }

  @Override
  public int getThisWizardPageNumber() {
    // This is the index of the page within the wizard. The combustion air page uses 2.
    return 0;
  }

  @Override
  public void initWizardPageSettingsFromBurnerConfiguration() {
    // Switching on a null enum throws NullPointerException, so the configuration must hold a
    // burner type before the page is built.
    switch (_config.getBurnerType()) {
      case MASTER_BURNER_DIRECT_IGNITION:
        _masterBurnerDirIgnitBtn.setSelection(true);
        break;
      case MASTER_BURNER_COMMON_FLAME_MONITORING:
        _masterBurnerComFlameBtn.setSelection(true);
        break;
      case MASTER_BURNER_SEPERATE_FLAME_MONITORING:
        _masterBurnerSepFlameBtn.setSelection(true);
        break;
      case SLAVE_BURNER_DIRECT_IGNITION:
        _slaveBurnerDirIgnitBtn.setSelection(true);
        break;
      case SLAVE_BURNER_COMMON_FLAME_MONITORING:
        _slaveBurnerComFlameBtn.setSelection(true);
        break;
      case SLAVE_BURNER_SEPERATE_FLAME_MONITORING:
        _slaveBurnerSepFlameBtn.setSelection(true);
        break;
      // An unmatched type leaves every radio button unselected, but the image is still set from
      // the type below.
      default:
        break;
    }
    // The image always follows the configured type, independent of which button was selected.
    setBurnerTypeImage(_config.getBurnerType());
  }

  /**
   * The user has selected a radio button. Update the underlying
   * <code>BurnerConfiguration</code> data object with the selection.
   */
  void handleBurnerTypeSelection(Widget widget) {
    if (widget instanceof Button && !((Button) widget).getSelection()) {
      return;
    }
    // The configuration is written only for one of the six buttons. A widget that matches none
    // changes nothing here.
    if (widget.equals(_masterBurnerDirIgnitBtn)) {
      updateBurnerConfigAndImage(BurnerType.MASTER_BURNER_DIRECT_IGNITION);
    } else if (widget.equals(_masterBurnerComFlameBtn)) {
      updateBurnerConfigAndImage(BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING);
    } else if (widget.equals(_masterBurnerSepFlameBtn)) {
      updateBurnerConfigAndImage(BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING);
    } else if (widget.equals(_slaveBurnerDirIgnitBtn)) {
      updateBurnerConfigAndImage(BurnerType.SLAVE_BURNER_DIRECT_IGNITION);
    } else if (widget.equals(_slaveBurnerComFlameBtn)) {
      updateBurnerConfigAndImage(BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING);
    } else if (widget.equals(_slaveBurnerSepFlameBtn)) {
      updateBurnerConfigAndImage(BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING);
    }
    // Set on every event for a selected button, even a reselection of the current type, so the
    // wizard treats any click as a change.
    _mediator.setHasReconfigureChangedConfig(true);
  }

  /**
   * The configuration and the image are updated together, so the picture never shows a type the
   * configuration does not hold.
   */
  void updateBurnerConfigAndImage(BurnerType type) {
    _config.setBurnerType(type);
    setBurnerTypeImage(type);
  }

  void setBurnerTypeImage(BurnerType type) {
    _burnerTypeImage.setImage(IconManager.getInstance().getImageIcon(type.getImage()));
  }

  /**
   * This page imposes no validation and never blocks navigation.
   */
  @Override
  public boolean canFlipToNextPage() {
    return true;
  }

  @Override
  public boolean isPageComplete() {
    return true;
  }
}
