/*
 * Shows the ignition settings of a burner as an SWT wizard page and writes each user choice
 * straight back into the shared BurnerConfiguration passed to the constructor. The constructor
 * builds all widgets through createPage, but the buttons only show the configuration once
 * initWizardPageSettingsFromBurnerConfiguration is called. That call may also overwrite
 * configuration values that the burner type or compound control fixes. Every listener changes the
 * configuration in place and then tells the mediator, via setHasReconfigureChangedConfig(true),
 * that the configuration was changed.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * This wizard page is used to configure the ignition process
 */
public class BMSIgnitionWizardPage extends Composite implements IBMSWizardPage
{
    /**
     * Supplies the group titles, button labels and mnemonic characters; it must be set before
     * createPage runs.
     */
    protected IPilzResourceManager _resMgr;
    /**
     * Edited in place by the init method and by every widget listener, so changes are visible to
     * whoever holds the same object.
     */
    BurnerConfiguration _config;
    private Button _ignitValveRemainsOpenBtn;
    private Button _ignitValveRemainsClosedBtn;
    Button _monitorIgnitionConditionsBtn;
    Button _highTempSeqEnabledBtn;
    /**
     * Only read, and only when compound control is on, to force the monitoring flag back to its
     * original value.
     */
    private BurnerConfiguration _defaultBurnerSettings;

    /**
     * Receives a changed flag after every user edit on this page.
     */
    BMSWizardMediator _mediator;

    public BMSIgnitionWizardPage(final Composite parent, final BurnerConfiguration config,
            final BMSWizardMediator mediator, final BurnerConfiguration originalConfig)
    {
        // Fields are assigned before createPage because building the groups reads _resMgr and
        // would fail if it were still null.
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        _mediator = mediator;
        _resMgr = MPNOZResourceManager.instance();
        _config = config;
        _defaultBurnerSettings = originalConfig;
        createPage();
    }

    @Override
    public void createPage()
    {
        // One outer group holds the three sub-groups in a single-column grid, so the call order
        // below is their top-to-bottom order; calling createPage again would add a second set of
        // widgets and repoint the button fields.
        final Group ignitionGroup = new Group(this, SWT.NONE);
        ignitionGroup.setText(_resMgr.getResourceString("BMS_IGNITION_PAGE_NAME"));
        ignitionGroup.setLayout(new GridLayout());
        ignitionGroup.setLayoutData(new GridData(1808));

        createIgnitionValveGroup(ignitionGroup);
        createIgnitionConditionsGroup(ignitionGroup);
        createTemperatureConditionsGroup(ignitionGroup);
    }

    @Override
    public int getThisWizardPageNumber()
    {
        // Fixed position of this page in the wizard's page sequence.
        return 3;
    }

    @Override
    public void initWizardPageSettingsFromBurnerConfiguration()
    {
        // Only the two separate-flame-monitoring burner types let the user choose whether the
        // ignition valve stays open or closed.
        if (_config.getBurnerType() == BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING
                || _config.getBurnerType() == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING)
        {
            _ignitValveRemainsClosedBtn.setEnabled(true);
            _ignitValveRemainsOpenBtn.setEnabled(true);
            if (_config.isIgnitionValveClosedAfterIgnition())
            {
                _ignitValveRemainsClosedBtn.setSelection(true);
            }
            else
            {
                _ignitValveRemainsOpenBtn.setSelection(true);
            }
        }
        else
        { // if no separate flame monitoring, it is always closed
            // For every other type both radios are disabled and forced to closed, and the
            // configuration is overwritten with true so it matches the UI even if it held false.
            _ignitValveRemainsClosedBtn.setEnabled(false);
            _ignitValveRemainsOpenBtn.setEnabled(false);

            _ignitValveRemainsOpenBtn.setSelection(false);
            _ignitValveRemainsClosedBtn.setSelection(true);
            _config.setIgnitionValveClosedAfterIgnition(true);
        }
        // With compound control the checkbox is disabled, so its listener cannot fire, and both
        // the checkbox and the configuration take the value stored in the original settings,
        // discarding any earlier edit.
        if (_config.isWithCompoundControl())
        {
            // regardless of current configuration, the monitoring ignition conditions is fixed by the default settings
            _monitorIgnitionConditionsBtn.setEnabled(false);
            _monitorIgnitionConditionsBtn.setSelection(_defaultBurnerSettings.isMonitoringIgnitionConditions());
            _config.setMonitoringIgnitionConditions(_defaultBurnerSettings.isMonitoringIgnitionConditions());
        }
        else
        {
            _monitorIgnitionConditionsBtn.setEnabled(true);
            _monitorIgnitionConditionsBtn.setSelection(_config.isMonitoringIgnitionConditions());
        }
        // The high-temperature checkbox has no enabling rule; it simply mirrors the configuration.
        _highTempSeqEnabledBtn.setSelection(_config.isHighTemperatureUnit());

    }

    /**
     * Creates the Group which contains the options for the ignition valve
     * 
     * @param parent the widget which should be the parents of this group
     */
    private void createIgnitionValveGroup(final Group parent)
    {
        // A single listener instance serves both radios; the handler tells them apart by the
        // event's widget.
        final IgnitionValveGroupRadioBtnsSelectionListener valveGroupRadioBtnsSelectionListener = new IgnitionValveGroupRadioBtnsSelectionListener(
                this);

        final Group ignitValveGroup = new Group(parent, SWT.NONE);
        ignitValveGroup.setLayout(new GridLayout());
        ignitValveGroup.setLayoutData(new GridData(768));
        ignitValveGroup.setText(_resMgr.getResourceString("BMS_IGNITION_VALVE_GROUP_NAME"));

        // Both radios share one parent group, so SWT keeps them mutually exclusive.
        _ignitValveRemainsOpenBtn = new Button(ignitValveGroup, SWT.RADIO);
        _ignitValveRemainsOpenBtn.setText(PNOZGUIUtil
                .formatSWTMnemonic(
                        _resMgr.getResourceString("BMS_IGNITION_VALVE_REMAINS_OPEN_AFTER_IGNITION"),
                        _resMgr.getResourceChar("BMS_IGNITION_VALVE_REMAINS_OPEN_AFTER_IGNITION_MNEMONIC")));
        _ignitValveRemainsOpenBtn.addSelectionListener(valveGroupRadioBtnsSelectionListener);

        _ignitValveRemainsClosedBtn = new Button(ignitValveGroup, SWT.RADIO);
        _ignitValveRemainsClosedBtn
                .setText(PNOZGUIUtil
                        .formatSWTMnemonic(
                                _resMgr.getResourceString("BMS_IGNITION_VALVE_REMAINS_CLOSED_AFTER_IGNITION"),
                                _resMgr.getResourceChar("BMS_IGNITION_VALVE_REMAINS_CLOSED_AFTER_IGNITION_MNEMONIC")));
        _ignitValveRemainsClosedBtn.addSelectionListener(valveGroupRadioBtnsSelectionListener);
    }

    private void createIgnitionConditionsGroup(final Group parent)
    {
        final Group ignitCondGroup = new Group(parent, SWT.NONE);

        ignitCondGroup.setLayout(new GridLayout());

        ignitCondGroup.setLayoutData(new GridData(768));
        ignitCondGroup.setText(_resMgr.getResourceString("BMS_IGNITION_CONDITIONS_GROUP_NAME"));

        _monitorIgnitionConditionsBtn = new Button(ignitCondGroup, SWT.CHECK);
        _monitorIgnitionConditionsBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
                _resMgr.getResourceString("BMS_WIZARD_MONITOR_IGNITION_CONDITIONS"),
                _resMgr.getResourceChar("BMS_WIZARD_MONITOR_IGNITION_CONDITIONS_MNEMONIC")));
        // One checkbox drives three flags at once: unchecking it sets monitoring,
        // setSafetyShutdownWhenPressGFails and setSafetyShutdownWhenTempGFails all to false, and
        // checking it sets all three to true.
        _monitorIgnitionConditionsBtn.addListener(SWT.Selection, new Listener()
        {

            @Override
            public void handleEvent(final Event event)
            {
                _config.setMonitoringIgnitionConditions(_monitorIgnitionConditionsBtn.getSelection());
                _config.setSafetyShutdownWhenPressGFails(_monitorIgnitionConditionsBtn.getSelection());
                _config.setSafetyShutdownWhenTempGFails(_monitorIgnitionConditionsBtn.getSelection());
                _mediator.setHasReconfigureChangedConfig(true);
            }
        });

    }

    private void createTemperatureConditionsGroup(final Group parent)
    {
        final Group tempCondGroup = new Group(parent, SWT.NONE);

        tempCondGroup.setLayout(new GridLayout());
        tempCondGroup.setLayoutData(new GridData(768));
        tempCondGroup.setText(_resMgr.getResourceString("BMS_TEMPERATURE_CONDITIONS_GROUP_NAME"));

        _highTempSeqEnabledBtn = new Button(tempCondGroup, SWT.CHECK);
        _highTempSeqEnabledBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
                _resMgr.getResourceString("BMS_WIZARD_HIGH_TEMP_SEQUENCE_ENABLED"),
                _resMgr.getResourceChar("BMS_WIZARD_HIGH_TEMP_SEQUENCE_ENABLED_MNEMONIC")));
        _highTempSeqEnabledBtn.addListener(SWT.Selection, new Listener()
        {

            @Override
            public void handleEvent(final Event event)
            {
                // Both branches store the checkbox state unchanged, so the configuration always
                // equals the selection after a click.
                if (_highTempSeqEnabledBtn.getSelection())
                {
                    _config.setHighTemperatureUnit(true);
                }
                else
                {
                    _config.setHighTemperatureUnit(false);
                }
                _mediator.setHasReconfigureChangedConfig(true);

            }
        });
    }

    /**
     * Forwards both normal and default selection to the page's handler, so a double-click or Enter
     * acts like a plain click.
     */
    class IgnitionValveGroupRadioBtnsSelectionListener implements SelectionListener
    {
        final BMSIgnitionWizardPage page;

        IgnitionValveGroupRadioBtnsSelectionListener(final BMSIgnitionWizardPage page)
        {
            this.page = page;
        }

        @Override
        public void widgetDefaultSelected(final SelectionEvent e)
        {
            page.handleIgnitionValveSelection(e.widget);
        }

        @Override
        public void widgetSelected(final SelectionEvent e)
        {
            page.handleIgnitionValveSelection(e.widget);
        }

    }

    /**
     * SWT sends a selection event to the radio losing selection as well as to the one gaining it,
     * so the getSelection test lets only the newly selected radio write. For example, clicking
     * Closed while Open is selected: Open's event has getSelection false and changes nothing, then
     * Closed's event sets the flag to true. The mediator is flagged on both events, even when
     * nothing was written.
     */
    void handleIgnitionValveSelection(final Widget widget)
    {
        if (widget.equals(_ignitValveRemainsOpenBtn) && _ignitValveRemainsOpenBtn.getSelection())
        {
            _config.setIgnitionValveClosedAfterIgnition(false);
        }
        else if (widget.equals(_ignitValveRemainsClosedBtn) && _ignitValveRemainsClosedBtn.getSelection())
        {
            _config.setIgnitionValveClosedAfterIgnition(true);
        }
        _mediator.setHasReconfigureChangedConfig(true);
    }

    @Override
    public boolean canFlipToNextPage()
    {
        // The page never blocks navigation; every combination of its options is accepted.
        return true;
    }

    @Override
    public boolean isPageComplete()
    {
        // Always complete, since each option has a value once the init method has run.
        return true;
    }

}
