/*
 * Builds a wizard page that lets the user choose, for each of five burner failure causes, between
 * a safety shutdown and a fault lockout, and set the automatic restart time used after a safety
 * shutdown. The constructor builds the widgets and then fills them from the shared
 * BurnerConfiguration. From then on, radio selections and text edits are written straight back
 * into that same object, so the page keeps no copy of the settings. Each failure cause is
 * identified only by its localised group title, which is the key of the button map and is compared
 * again in the init code and in the selection listener. The last text entered in the restart field
 * is kept as a string so that canFlipToNextPage can range-check it against the configured minimum
 * and maximum.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This wizard page is used to configure the safety shutdown-lockouts for each
 * failure reason.
 */
public class BMSFailureReactionWizardPage extends Composite implements IBMSWizardPage
{
    private static final Logger logger = LoggerFactory.getLogger(BMSFailureReactionWizardPage.class);
    protected IPilzResourceManager _resMgr;
    final BurnerConfiguration _config;
    private Label _automaticRestartAfterRangeLabel;
    private Text _automaticRestartAfterText;
    /**
     * Maps each localised failure-cause title to its two radio buttons, with safety shutdown at
     * index 0 and fault lockout at index 1. Because the keys are resource strings, two titles that
     * resolve to the same text would leave only one entry.
     */
    private Map<String, Button[]> _buttonMap;

    /** the value of the automatic restart after text field in seconds after the
     * modify event is completed. This will be equal to the string in the text field */
    private String _autoRestartValueAfterModify = "";

    public BMSFailureReactionWizardPage(final Composite parent, final BurnerConfiguration config)
    {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        _resMgr = MPNOZResourceManager.instance();
        _config = config;
        // createPage also loads the configuration into the widgets, so _config must be assigned
        // before this call.
        createPage();
    }

    @Override
    public void createPage()
    {
        final Group failureGroup = new Group(this, SWT.NONE);
        failureGroup.setText(_resMgr.getResourceString("BMS_FAILURE_REACTION_PAGE_NAME"));
        failureGroup.setLayout(new GridLayout(2, true));
        failureGroup.setLayoutData(new GridData(1808));
        // The map is rebuilt on each createPage call; each of the five entries below creates a
        // titled sub-group and stores its button pair.
        _buttonMap = new HashMap<>();
        _buttonMap.put(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_1"),
                createFailureGroup(failureGroup, _resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_1")));
        _buttonMap.put(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_2"),
                createFailureGroup(failureGroup, _resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_2")));
        _buttonMap.put(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_3"),
                createFailureGroup(failureGroup, _resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_3")));
        _buttonMap.put(_resMgr.getResourceString("BMS_WIZARD_NO_AIR_PRESSURE_DURING_OPERATION"), createFailureGroup(
                failureGroup, _resMgr.getResourceString("BMS_WIZARD_NO_AIR_PRESSURE_DURING_OPERATION")));
        _buttonMap.put(_resMgr.getResourceString("BMS_WIZARD_FLAME_FAILURE_DURING_OPERATION"), createFailureGroup(
                failureGroup, _resMgr.getResourceString("BMS_WIZARD_FLAME_FAILURE_DURING_OPERATION")));

        // The restart group must exist before the init call, because init writes to the range
        // label and the restart text field created there.
        createSafetyShutdownGroup(failureGroup);
        initWizardPageSettingsFromBurnerConfiguration();
    }

    /**
     * Creates one titled sub-group holding two radio buttons. Their listeners carry the group
     * title and a fixed flag, true for safety shutdown and false for fault lockout. Button labels
     * are not set here; initFailureGroupSettingsFromBurnerConfiguration sets them later.
     */
    private Button[] createFailureGroup(final Group parent, final String groupName)
    {
        final GridData gd = new GridData(768);
        gd.heightHint = 50;
        final Group failureGroup = new Group(parent, SWT.NONE);
        failureGroup.setLayout(new GridLayout());
        failureGroup.setLayoutData(gd);
        failureGroup.setText(groupName);
        final Button safetyShutdownButton = new Button(failureGroup, SWT.RADIO);
        safetyShutdownButton.addSelectionListener(new FailureReactionListener(this, true, groupName));
        final Button faultLockoutButton = new Button(failureGroup, SWT.RADIO);
        faultLockoutButton.addSelectionListener(new FailureReactionListener(this, false, groupName));

        return new Button[] { safetyShutdownButton, faultLockoutButton };
    }

    /**
     * Matches the group title against the five resource strings to pick the configuration flag and
     * a suffix from 1 to 5. The flag selects button 0 and its negation selects button 1, so
     * exactly one is checked. The suffix only chooses the mnemonic keys; for example, the second
     * safety chain reads BMS_SAFETY_SHUTDOWN_MNEMONIC2 and BMS_FAULT_LOCKOUT_MNEMONIC2. A title
     * matching none leaves both selections untouched and falls back to suffix 1.
     */
    private void initFailureGroupSettingsFromBurnerConfiguration(final String groupName, final Button[] buttons)
    {
        int autoRestartIndex = 1;
        if (groupName.equals(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_1")))
        {
            buttons[0].setSelection(_config.isSafetyShutdownForSafetyChain1());
            buttons[1].setSelection(!_config.isSafetyShutdownForSafetyChain1());
            autoRestartIndex = 1;
        }
        else if (groupName.equals(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_2")))
        {
            buttons[0].setSelection(_config.isSafetyShutdownForSafetyChain2());
            buttons[1].setSelection(!_config.isSafetyShutdownForSafetyChain2());
            autoRestartIndex = 2;
        }
        else if (groupName.equals(_resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_3")))
        {
            buttons[0].setSelection(_config.isSafetyShutdownForSafetyChain3());
            buttons[1].setSelection(!_config.isSafetyShutdownForSafetyChain3());
            autoRestartIndex = 3;
        }
        else if (groupName.equals(_resMgr.getResourceString("BMS_WIZARD_NO_AIR_PRESSURE_DURING_OPERATION")))
        {
            buttons[0].setSelection(_config.isSafetyShutdownIfNoAirPressure());
            buttons[1].setSelection(!_config.isSafetyShutdownIfNoAirPressure());
            autoRestartIndex = 4;
        }
        else if (groupName.equals(_resMgr.getResourceString("BMS_WIZARD_FLAME_FAILURE_DURING_OPERATION")))
        {
            buttons[0].setSelection(_config.isSafetyShutdownIfFlameFailure());
            buttons[1].setSelection(!_config.isSafetyShutdownIfFlameFailure());
            autoRestartIndex = 5;
        }
        buttons[0].setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_SAFETY_SHUTDOWN"),
                _resMgr.getResourceChar("BMS_SAFETY_SHUTDOWN_MNEMONIC" + autoRestartIndex)));
        buttons[1].setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_FAULT_LOCKOUT"),
                _resMgr.getResourceChar("BMS_FAULT_LOCKOUT_MNEMONIC" + autoRestartIndex)));
    }

    /**
     * Builds the restart-time area in three columns: a full-width caption, the range label (filled
     * in later by init), the numeric text field and a seconds unit label.
     */
    private void createSafetyShutdownGroup(final Group parent)
    {
        final GridData gd = new GridData(770);
        gd.heightHint = 50;
        final Group safetyShutdownGroup = new Group(parent, SWT.NONE);
        safetyShutdownGroup.setLayout(new GridLayout(3, false));
        safetyShutdownGroup.setLayoutData(gd);
        safetyShutdownGroup.setText(_resMgr.getResourceString("BMS_FAILURE_REACTION_SAFETY_SHUTDOWN_GROUP"));

        final GridData gdLbl = new GridData(768);
        gdLbl.horizontalSpan = 3;
        final Label restartLabel = new Label(safetyShutdownGroup, SWT.NONE);
        restartLabel.setText(_resMgr.getResourceString("BMS_FAILURE_REACTION_AUTOMATIC_RESTART_AFTER"));
        restartLabel.setLayoutData(gdLbl);

        _automaticRestartAfterRangeLabel = new Label(safetyShutdownGroup, SWT.NONE);

        final GridData gdTxt = new GridData(640);
        gdTxt.widthHint = 60;
        // use the LocalisationManager to format the text to the correct national language settings
        String valueStr = LocalisationManager.getInstance().formatValueWithDecimalPlaces(
                PNOZNumericUnitConversionUtil.convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartTime()), 3,
                0);
        // The verifier gets the current value formatted with no decimal places, plus the minimum
        // and maximum converted to whole seconds. It is attached to the field below as both verify
        // and focus listener.
        NumericRangeVerifier numericRangeVerifier = new NumericRangeVerifier(valueStr, false, 3,
                (int) PNOZNumericUnitConversionUtil
                        .convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMinTime()),
                (int) PNOZNumericUnitConversionUtil
                        .convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMaxTime()));

        _automaticRestartAfterText = new Text(safetyShutdownGroup, SWT.BORDER | SWT.RIGHT);
        _automaticRestartAfterText.setLayoutData(gdTxt);
        _automaticRestartAfterText.setTextLimit(6);
        _automaticRestartAfterText.addVerifyListener(numericRangeVerifier);
        _automaticRestartAfterText.addFocusListener(numericRangeVerifier);
        // Every edit, including the programmatic setText in the init method, pushes the new value
        // into the configuration immediately.
        _automaticRestartAfterText.addModifyListener(new ModifyListener()
        {

            @Override
            public void modifyText(ModifyEvent e)
            {
                updateConfigWithAutomaticRestartTime();

            }
        });
        final Label secondsLabel = new Label(safetyShutdownGroup, SWT.NONE);
        secondsLabel.setText(_resMgr.getResourceString("BMS_SECONDS"));
    }

    /**
     * Updates the data object with the text input of the automaticRestartAfter
     * field. The value is stored in the data object as milliseconds
     */
    final void updateConfigWithAutomaticRestartTime()
    {
        // Falls back to 0 when the text cannot be parsed, so an empty field stores a restart time
        // of 0 ms.
        int autoRestartMillis = 0;
        try
        {
            // The raw text is recorded before parsing, so even empty or unparsable input is what
            // isAutoRestartValueValid later checks.
            _autoRestartValueAfterModify = _automaticRestartAfterText.getText();
            // Converts seconds to milliseconds, truncated toward zero: 2.5 gives 2500 and 0.0004
            // gives 0.
            autoRestartMillis = (int) (Double.parseDouble(_automaticRestartAfterText.getText()) * 1000);
        }
        catch (NumberFormatException e)
        {
            // If the value is empty this will happen
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        _config.setStep30SafetyShutdownAutomaticRestartTime(autoRestartMillis);
    }

    @Override
    public int getThisWizardPageNumber()
    {
        return 6;
    }

    @Override
    public void initWizardPageSettingsFromBurnerConfiguration()
    {
        // Each button pair is initialised on its own, so the unordered HashMap iteration does not
        // change the result.
        for (final String key : _buttonMap.keySet())
        {
            initFailureGroupSettingsFromBurnerConfiguration(key, _buttonMap.get(key));
        }
        final MessageFormat form = new MessageFormat(
                MPNOZResourceManager.instance().getResourceString("BMS_STEP_RANGE_LABEL"));
        final String[] objs = new String[2];
        // Integer division to whole seconds; for example, a minimum of 1500 ms is shown as 1.
        objs[0] = String.valueOf(_config.getStep30SafetyShutdownAutomaticRestartMinTime() / 1000);
        objs[1] = String.valueOf(_config.getStep30SafetyShutdownAutomaticRestartMaxTime() / 1000);
        _automaticRestartAfterRangeLabel.setText(PNOZGUIUtil.formatSWTMnemonic(form.format(objs),
                _resMgr.getResourceChar("BMS_STEP_RANGE_LABEL_MNEMONIC1")));

        // Setting the text fires the modify listener, which writes the same value back into the
        // configuration and refreshes _autoRestartValueAfterModify.
        _automaticRestartAfterText.setText("" + LocalisationManager.getInstance().formatValueWithDecimalPlaces(
                Double.valueOf(PNOZNumericUnitConversionUtil
                        .convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartTime())),
                3, 0));
        _automaticRestartAfterText.setLayoutData(new GridData(32));
    }

    /**
     * Checks if the current value in the textfield of the automatic restart
     * setting is valid by converting it into a number and comparing it
     * to the minimum and maximum possible values. If the value is in the range,
     * the method returns true or false otherwise. If the value is out of
     * range, the method shows a dialog stating the problem
     * 
     * @return true if the current value of the textfield can be parsed to a
     *         number that is in the valid range, false otherwise.
     */
    protected boolean isAutoRestartValueValid()
    {
        boolean returnValue = false;

        // A null or empty last value fails the check without showing a dialog.
        if (ByteStreamUtils.isNullOrEmpty(_autoRestartValueAfterModify))
        {
            returnValue = false;
        }
        else
        {
            // Bounds become whole seconds through the int cast, while the input may have decimals.
            // With bounds 1 and 60, an input of 60.5 or 0.99 is rejected and 1.0 is accepted.
            final int minTime = (int) PNOZNumericUnitConversionUtil
                    .convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMinTime());
            final int maxTime = (int) PNOZNumericUnitConversionUtil
                    .convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMaxTime());
            // TODO potential lossy conversion to integer if the minTime or the maxTime are larger than the max int value
            final double newInpuTime = Double.valueOf(_autoRestartValueAfterModify);

            if ((newInpuTime < minTime) || (newInpuTime > maxTime))
            {
                final MessageFormat msgFormat = new MessageFormat(
                        _resMgr.getResourceString("BMS_FAILURE_REACTION_TIME_WITHIN_RANGE_WARNING"));
                final String[] parameters = { minTime + "", maxTime + "" };
                AppController.getInstance().openInfoDialog(msgFormat.format(parameters));
                // Focus is moved back to the restart field so the user can correct the value
                // there.
                _automaticRestartAfterText.setFocus();
            }
            else
            {
                returnValue = true;
            }

        }
        return returnValue;
    }

    @Override
    public boolean canFlipToNextPage()
    {
        if (!isPageComplete())
            return false;

        // Navigation checks call this, so an out-of-range value also opens the range dialog as a
        // side effect.
        return isAutoRestartValueValid();
    }

    @Override
    public boolean isPageComplete()
    {
        // this page is always complete
        return true;
    }

    /**
     * @return the _autoRestartValueAfterModify
     */
    String getAutoRestartValueAfterModifyEventComplete()
    {
        return _autoRestartValueAfterModify;
    }

    /**
     * Selection listener for one radio button. It writes its fixed flag through the configuration
     * setter chosen by comparing its group title with the five resource strings, the same matching
     * the init method uses. A title matching none changes nothing.
     */
    class FailureReactionListener implements SelectionListener
    {

        private final boolean safetyShutdown;
        private final String groupName;
        final BMSFailureReactionWizardPage page;

        public FailureReactionListener(final BMSFailureReactionWizardPage page, final boolean safetyShutDown,
                final String safetyChain)
        {
            this.page = page;
            safetyShutdown = safetyShutDown;
            groupName = safetyChain;
        }

        @Override
        public void widgetDefaultSelected(final SelectionEvent e)
        {
            widgetSelected(e);
        }

        @Override
        public void widgetSelected(final SelectionEvent e)
        {
            if (groupName.equals(page._resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_1")))
            {
                _config.setSafetyShutdownForSafetyChain1(safetyShutdown);
            }
            else if (groupName.equals(page._resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_2")))
            {
                _config.setSafetyShutdownForSafetyChain2(safetyShutdown);
            }
            else if (groupName.equals(page._resMgr.getResourceString("BMS_WIZARD_SAFETY_CHAIN_3")))
            {
                _config.setSafetyShutdownForSafetyChain3(safetyShutdown);
            }
            else if (groupName.equals(page._resMgr.getResourceString("BMS_WIZARD_NO_AIR_PRESSURE_DURING_OPERATION")))
            {
                _config.setSafetyShutdownIfNoAirPressure(safetyShutdown);
            }
            else if (groupName.equals(page._resMgr.getResourceString("BMS_WIZARD_FLAME_FAILURE_DURING_OPERATION")))
            {
                _config.setSafetyShutdownIfFlameFailure(safetyShutdown);
            }
        }
    }

}
