/*
 * Holds the editable reset settings of an input block for the UI: reset type, startup test,
 * standard reset, the reset input with its test pulse and detection-of-shorts state, and the
 * centralised or decentralised choice of reset inputs. The constructor reads the current values
 * from the controller that it reaches through InputBlockUIModel, picks the reusable input manager,
 * builds the reset configurable input and evaluates the automatic reset rule once. The update
 * methods react to user changes: they adjust fields, often recompute the standard reset and test
 * pulse state, then run the reset usage rules and notify the input model's observers. The reusable
 * input manager lives on InputBlockUIModel, is read through getResetIOCategory and may be null.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.block.rules.AutomaticResetRule;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.services.IDisposable;

/**
 * This class contains all settings for the Reset functionality for blocks.
 */
public class ResetModel implements IDisposable {

    // STATIC CONSTANTS
    public static final int NUM_RESET_INPUTS_NEEDED = 1;
    /**
     * The three reset types are fixed MonitorMode values; getResetImageName and
     * getLetterFromStartupType switch on these same values.
     */
    public static final MonitorMode AUTOMATIC_RESET = MonitorMode.AUTOMATIC_AS;
    public static final MonitorMode MANUAL_RESET = MonitorMode.MANUAL_NS;
    public static final MonitorMode MONITORED_RESET = MonitorMode.MONITORED_MS;

    // FIELDS
    private boolean _startupTestSelection;
    /**
     * Raw flag only; isStartupTestEnabled also requires the input model to be editable.
     */
    private boolean _startupTestEnabled;

    /**
     * Set first in the constructor from the controller; isAutomaticReset calls equals on it, so it
     * must not be null.
     */
    private MonitorMode _resetType;

    /**
     * Both standard reset flags are computed in updateResetStandardFunction and cleared together
     * by enforeAutomaticReset.
     */
    private boolean _standardResetOn;
    private boolean _standardResetEnabled;

    /**
     * Created once in the constructor; every update method changes this same object instead of
     * replacing it.
     */
    private final IConfigurableInput _resetInputConnection;
    /**
     * Holds the list returned by the input manager, not a copy; it stays null if no manager
     * existed at construction and no manager switch happened since.
     */
    private List<String> _resetEquipmentIDList;
    /**
     * Stores only the OutputOption descriptions for the combo box; setResetTestPulseList refills
     * it in place, so a reference from getResetTestPulseList sees later changes.
     */
    private List<String> _resetTestPulseList = new ArrayList<String>();

    /**
     * Selection is the user's choice of detection of shorts; enabled decides whether that choice
     * may be edited.
     */
    private boolean _resetDetectionOfShortsSelection;
    private boolean _resetDetectionOfShortsEnabled;

    /**
     * Toggle enabled decides if the user may switch between centralised and decentralised inputs;
     * the selection records which one is active.
     */
    private boolean _isDecentralisedResetToggleEnabled;
    private boolean _isResetInputsDecentralised;

    // If automatic reset is enforced we set this to TRUE so that the user can't change the type,
    // and no other reset options are editable.
    private boolean _automaticResetONLY;

    /**
     * Owner of editability, observers and the reusable input manager that this model reads and
     * replaces.
     */
    private final InputBlockUIModel _inputUIModel;

    /**
     * Used only to look up the suffix letters shown for reset type and startup test.
     */
    protected final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    /**
     * Snapshot of the reset input, taken only when detection of shorts ends up selected; it stays
     * null until then and is not cleared when the selection is later turned off.
     */
    private IConfigurableInput _originalResetTestPulseConfig;
    /**
     * The controller's reset usage rules, run in list order by applyResetRules after most user
     * changes.
     */
    private final List<ConfigurationRule> _resetUsageRules;

    /** Constructor */
    public ResetModel(InputBlockUIModel inputUiModel) {
        // Assigned first because getController and getResetIOCategory both go through the input
        // model.
        _inputUIModel = inputUiModel;

        // Reset type
        setResetType(getController().getResetType());

        // Startup test
        setStartupTestSelection(getController().isStartupTest());
        // Availability starts from the controller and may be narrowed below before it is stored.
        boolean isStartupTestAvailable = getController().isStartupTestAvailable();

        // safety mat is a special case, startup test only enabled if automatic reset
        if (getController().isSafetyMat()) {
            // Example: for a safety mat with the test available but a manual reset, the result is
            // false, so the startup test cannot be edited.
            isStartupTestAvailable = isStartupTestAvailable && isAutomaticReset();
        }
        setStartupTestEnabled(isStartupTestAvailable);

        // Decentralised Reset Toggle
        // First reset this to default
        getInputModel().setReusableInputManager(getController().getReuseableInputManager(EBlockInputType.CENTRALISED_SAFE));

        // Without support for decentralised reset deactivation, the centralised manager set just
        // above stays in place and the toggle stays at its default.
        if (getController().supportsDecentralisedResetDeactivation()) {
            // Load up the existing IO's and populate the fields
            if (getController().isExistingBlock()) {
                // Load up the existing device so we can select the correct configurable input drop down box
                setDecentralisedResetSelection(getController().usesDecentralisedReset());

                // Update the object used to store the reuseable inputs
                EBlockInputType type = isDecentralisedResetSelection() ? EBlockInputType.DECENTRALISED_SAFE : EBlockInputType.CENTRALISED_SAFE;
                // An existing block keeps the manager matching its stored centralised or
                // decentralised choice.
                getInputModel().setReusableInputManager(getController().getReuseableInputManager(type));

                // Fall back to the decentralised inputs if no input manager is available
                if (getResetIOCategory() == null) {
                    // If the chosen type has no manager, the decentralised manager is tried; this
                    // can still leave the category null.
                    getInputModel().setReusableInputManager(getController().getReuseableInputManager(EBlockInputType.DECENTRALISED_SAFE));
                }
            }
            // This is a new block, so let the controller select the most appropriate input manager
            else {
                // A new block lets the controller choose the manager, so the selection flag is
                // derived from that manager further down.
                getInputModel().setReusableInputManager(getController().getNextReusableInputManager());
            }

            // Example: with an automatic reset the toggle is disabled whatever the input model
            // reports about free inputs.
            boolean editable = !isAutomaticReset() && getInputModel().isReusableIOTogglingSupported(NUM_RESET_INPUTS_NEEDED);
            setDecentralisedResetToggleEnabled(editable);

            // Fallback. No suitable io found
            if (getResetIOCategory() == null) {
                // With no manager at all the selection is forced to decentralised; otherwise it
                // follows the type of the manager actually in use.
                setDecentralisedResetSelection(true);
            } else {
                setDecentralisedResetSelection(getResetIOCategory().getType() == EBlockInputType.DECENTRALISED_SAFE);
            }
        }

        // Reset inputs
        if (getResetIOCategory() != null) {
            // The lists are filled only when a manager exists, so with no manager the equipment
            // list stays null and the test pulse list stays empty.
            setResetEquipmentIDList(getResetIOCategory().getEquipmentIDs());
            setResetTestPulseList(getResetIOCategory().getTestPulseListForReusableCategory());
        }

        // The new input carries no equipment or input selection yet; the constructor only sets its
        // enabled state.
        _resetInputConnection = new ConfigurableInput();
        // The input is editable only when the block is editable and the reset is not automatic,
        // the same condition reused in initResetSelection and updateResetType.
        _resetInputConnection.setEnabled(getInputModel().isEditable() && !isAutomaticReset());

        // This rule gets this model and is evaluated only here, after the configurable input
        // exists; later changes run only the reset usage rules.
        final ConfigurationRule rule = new AutomaticResetRule(getController(), this);
        if (rule.ruleApplies()) {
            rule.enforceRule();
        }

        // addAll copies the controller's rules into this model's own list, so later changes to the
        // controller's list do not reach it.
        _resetUsageRules = new ArrayList<ConfigurationRule>();
        _resetUsageRules.addAll(getController().getResetUsageRules());
    }

    public boolean isAutomaticReset() {
        // Compares by equals, so a null reset type throws here rather than returning false.
        return this.getResetType().equals(AUTOMATIC_RESET);
    }

    /**
     * Sets the reset configurable input to the given input, updates its enabled state and applies the reset rules.
     */
    protected void initResetSelection(String input) {
        // Defaults used for a temporary IO: empty user text and not marked as used.
        String inputUserText = "";
        boolean isUsed = false;

        // Only real IOs are looked up in the hardware configuration for their short user text and
        // used state.
        if (getController().isTempIO(input) == false) {
            final HardwareConfiguration hwConfig = getController().getHWInterface();
            inputUserText = hwConfig.getShortIOUserTextForIO(input);
            isUsed = hwConfig.isUsed(input);
        }

        getResetConfigurableInput().setInputString(input, inputUserText, isUsed);

        final IConfigurableInput configInput = getResetConfigurableInput();
        // The enabled state is recomputed because the selection may have changed while the reset
        // type was automatic.
        configInput.setEnabled(getInputModel().isEditable() && !isAutomaticReset());

        // Rules run before observers are notified so the UI shows the state after the rules.
        applyResetRules();
        getInputModel().updateObservers();
    }

    /**
     * Gets the current test pulse enabled settings for the current reset configurable input / equipment ID / input ID
     * and sets them in the UI model fields.
     */
    public void updateResetTestPulseConfiguration() {
        IConfigurableInput resetConfig = getResetConfigurableInput();
        // The full input string of the current selection is the key for test pulse data and
        // controller checks.
        String resetInput = resetConfig.getInputString();

        if (getResetIOCategory() != null) {
            // The returned option is dereferenced below, so the manager must return one for any
            // selectable input.
            OutputOption option = getResetIOCategory().getTestPulseDataForInput(resetInput);
            // The stored value is copied only when its description is offered in the current list;
            // otherwise the selection falls back to the first entry, or to an empty string when
            // the list is empty.
            if (getResetTestPulseList().contains(option.getDescription())) {
                resetConfig.setTestPulseValue(option.getValue());
                resetConfig.setTestPulseSelection(option.getDescription());
            } else {
                String val = getResetTestPulseList().size() > 0 ? getResetTestPulseList().get(0) : "";
                resetConfig.setTestPulseSelection(val);
            }

            // Detection of shorts can be edited only for centralised inputs that support a test
            // pulse and when the reset is not automatic.
            boolean testPulseEnabled = !isDecentralisedResetSelection() && getController().supportsTestPulseForInput(resetInput) && !isAutomaticReset();
            setResetDetectionOfShortsEnabled(testPulseEnabled);

            // Example: a centralised input whose option value is 3 selects detection of shorts; a
            // value of -1 or any decentralised input leaves it off.
            boolean detectionOfShorts = isDecentralisedResetSelection() ? false : option.getValue() != -1;
            setResetDetectionOfShortsSelection(detectionOfShorts);
            // The test pulse combo is usable only when shorts detection is selected, the block is
            // editable and the checks above allow it.
            resetConfig.setTestPulseEnabled(getResetDetectionOfShortsSelection() && getInputModel().isEditable() && testPulseEnabled);

            if (detectionOfShorts) {
                // A fresh object is filled field by field, so later edits to the reset input do
                // not alter this snapshot.
                _originalResetTestPulseConfig = new ConfigurableInput();
                _originalResetTestPulseConfig.setEquipIDSelection(resetConfig.getEquipIDSelection());
                _originalResetTestPulseConfig.setInputSelection(resetConfig.getInputSelection());
                _originalResetTestPulseConfig.setTestPulseSelection(resetConfig.getTestPulseSelection());
                _originalResetTestPulseConfig.setTestPulseValue(resetConfig.getTestPulseValue());
                _originalResetTestPulseConfig.setEnabled(resetConfig.isEnabled());
                _originalResetTestPulseConfig.setTestPulseEnabled(resetConfig.isTestPulseEnabled());
            }
        }

        // Runs the rules even when no manager exists and nothing above changed.
        applyResetRules();
    }

    public void updateStartupTestSelection(boolean stateIsOn) {
        setStartupTestSelection(stateIsOn);
        // Only the selection changes; no rules run for the startup test.
        getInputModel().updateObservers();
    }

    public void updateResetEquipIDSelection(String equipID) {
        getResetConfigurableInput().setEquipIDSelection(equipID);
        // The first IO of the chosen equipment becomes the selection; an empty IO list makes
        // get(0) throw.
        String inputId = getResetIOListForEquipmentID(equipID).get(0);
        updateResetIOSelection(inputId);

        // updateResetIOSelection has already run the rules and notified observers, so both happen
        // a second time here.
        applyResetRules();
        getInputModel().updateObservers();
    }

    public void applyResetRules() {
        for (ConfigurationRule rule : _resetUsageRules) {
            // Each rule is enforced only if it applies at that moment, and a rule may see changes
            // made by the rules before it.
            if (rule.ruleApplies()) {
                rule.enforceRule();
            }
        }
    }

    public void updateResetIOSelection(String inputId) {
        // Order matters: the standard reset and test pulse state are computed from the input
        // string of the new selection.
        getResetConfigurableInput().setInputSelection(inputId);
        updateResetStandardFunction(getResetConfigurableInput().getInputString());
        updateResetTestPulseConfiguration(); // special rules update
        getInputModel().updateObservers();
    }

    /**
     * Sets the enabled and on state for the reset standard function.
     *
     * @param input
     */
    private void updateResetStandardFunction(String input) {
        // Standard reset is off and locked when there is no manager, when the reset is automatic,
        // or when the controller does not support it for this input.
        if (getResetIOCategory() == null || isAutomaticReset() || !this.getController().supportsStandardFunction(input)) {
            setStandardResetEnabled(false);
            setStandardResetOn(false);
        } else {
            setStandardResetEnabled(true);
            // Standard reset is on for any input the controller does not report as a safe device
            // program connector IO, and the controller is told the same value.
            final boolean isStandardResetOn = !getController().isDeviceProgramConnectorIOSafe(input);
            getController().setStandardResetCheck(isStandardResetOn);
            setStandardResetOn(isStandardResetOn);

            // A connector already used in the user program keeps its computed on state but can no
            // longer be changed.
            if (isConnectorUsedInUserProgram(input)) {
                setStandardResetEnabled(false);
            }
        }
    }

    public void updateResetTestPulseSelection(String selection) {
        // Stores the choice only; no rules run and no observers are notified.
        getResetConfigurableInput().setTestPulseSelection(selection);
    }

    public void updateResetDetectionOfShortsSelection(boolean detectOfShorts) {
        setResetDetectionOfShortsSelection(detectOfShorts);
        // Unlike the other paths, this one uses the controller's test pulse choice flag instead of
        // the input model's editability.
        getResetConfigurableInput().setTestPulseEnabled(getResetDetectionOfShortsSelection() && getController().isTestPulseChoiceEnabled());

        applyResetRules();
        getInputModel().updateObservers();
    }

    public void updateResetType(MonitorMode selection) {
        // Once automatic reset is enforced, every requested type change is ignored and nothing is
        // recomputed.
        if (_automaticResetONLY) {
            return; // reset type is set to automatic only, and it cannot be changed
        }
        setResetType(selection);

        // The input's enabled state must be set before the detection-of-shorts check below, which
        // reads it.
        getResetConfigurableInput().setEnabled(getInputModel().isEditable() && !isAutomaticReset());

        String newInputSelection = getResetConfigurableInput().getInputString();
        updateResetStandardFunction(newInputSelection);

        // Besides the checks in updateResetTestPulseConfiguration, this also excludes device
        // program connector IOs.
        boolean fTestPulseEnabled = !(this.isDecentralisedResetSelection()) && getController().supportsTestPulseForInput(newInputSelection) && !isAutomaticReset() && !getController().isDeviceProgramConnectorIO(newInputSelection);
        setResetDetectionOfShortsEnabled(getResetConfigurableInput().isEnabled() && fTestPulseEnabled);

        // The test pulse stays enabled only if shorts detection is both selected and still
        // editable under the new type.
        getResetConfigurableInput().setTestPulseEnabled(getResetDetectionOfShortsSelection() && isResetDetectionOfShortsEnabled());

        // SafetyMat specific:
        if (getController().isSafetyMat()) {
            // For a safety mat the startup test is editable only with automatic reset, and a
            // selected startup test is cleared when leaving automatic.
            setStartupTestEnabled(isAutomaticReset());
            if (this.getStartupTestSelection() && !isAutomaticReset()) {
                setStartupTestSelection(false);
            }
        }

        if (getController().supportsDecentralisedResetDeactivation()) {
            // The toggle is recomputed only where decentralised deactivation is supported, using
            // the same condition as the constructor.
            setDecentralisedResetToggleEnabled(!isAutomaticReset() && getInputModel().isReusableIOTogglingSupported(NUM_RESET_INPUTS_NEEDED));
        }

        applyResetRules();
        getInputModel().updateObservers();
    }

    public void updateResetInputManager(EBlockInputType type) {

        // Check if anything actually changed
        if (type == getResetIOCategory().getType()) {
            return;
        }

        // Update flag
        boolean isDecentralisedSelection = type == EBlockInputType.DECENTRALISED_SAFE;
        setDecentralisedResetSelection(isDecentralisedSelection);

        // Update input manager and associated data
        InputSupportModel inputManager = getController().getReuseableInputManager(type);
        // The new manager replaces the shared one on the input model, so getResetIOCategory
        // returns it from here on.
        getInputModel().setReusableInputManager(inputManager);
        setResetEquipmentIDList(inputManager.getEquipmentIDs());
        setResetTestPulseList(inputManager.getTestPulseListForReusableCategory());

        // Update config input
        final IConfigurableInput configInput = this.getResetConfigurableInput();
        // The first equipment ID and its first IO become the new selection; an empty list makes
        // get(0) throw.
        final String newEquipmentId = getResetEquipmentIDList().get(0);
        final String newInputId = inputManager.getIOsForEquipmentID(newEquipmentId).get(0);
        configInput.setEquipIDSelection(newEquipmentId);
        configInput.setInputSelection(newInputId);

        // Recomputes standard reset and test pulse state for the new input; the second call also
        // runs the rules.
        updateResetStandardFunction(configInput.getInputString());
        updateResetTestPulseConfiguration();
        getInputModel().updateObservers();
    }

    public void setResetEquipmentIDList(List<String> resetEquipmentIDList) {
        // Keeps the caller's list itself; dispose later clears that same list.
        _resetEquipmentIDList = resetEquipmentIDList;
    }

    public List<String> getResetEquipmentIDList() {
        return _resetEquipmentIDList;
    }

    public String[] getResetEquipmentIDListAsArray() {
        // Sizing the array to the list lets toArray fill it instead of allocating a new one.
        return this.getResetEquipmentIDList().toArray(new String[this.getResetEquipmentIDList().size()]);
    }

    public List<String> getResetIOListForEquipmentID(String equipmentID) {
        // Reads from the current manager, which must not be null.
        return getResetIOCategory().getIOsForEquipmentID(equipmentID);
    }

    public String[] getResetIOListForEquipmentIDAsArray(String equipmentID) {
        List<String> input = getResetIOListForEquipmentID(equipmentID);
        return input.toArray(new String[input.size()]);
    }

    public void setResetTestPulseList(List<OutputOption> resetTestPulseList) {
        // Clears and refills the existing list instead of assigning a new one, keeping earlier
        // references valid.
        _resetTestPulseList.clear();
        // string array is required to be used in the UI combo box drop downs.
        for (OutputOption op : resetTestPulseList) {
            _resetTestPulseList.add((op).getDescription());
        }
        // Checked only when assertions are enabled; otherwise more than five entries pass
        // unnoticed.
        assert _resetTestPulseList.size() <= 5;
    }

    public List<String> getResetTestPulseList() {
        return _resetTestPulseList;
    }

    public String[] getResetTestPulseListAsArray() {
        return this.getResetTestPulseList().toArray(new String[this.getResetTestPulseList().size()]);
    }

    public void setResetDetectionOfShortsSelection(boolean detectionOfShortsSelection) {
        _resetDetectionOfShortsSelection = detectionOfShortsSelection;
    }

    public boolean getResetDetectionOfShortsSelection() {
        return _resetDetectionOfShortsSelection;
    }

    public void setResetDetectionOfShortsEnabled(boolean detectionOfShortsEnabled) {
        _resetDetectionOfShortsEnabled = detectionOfShortsEnabled;
    }

    public boolean isResetDetectionOfShortsEnabled() {
        return _resetDetectionOfShortsEnabled;
    }

    public void setResetType(MonitorMode resetType) {
        _resetType = resetType;
    }

    public MonitorMode getResetType() {
        return _resetType;
    }

    public void setStandardResetOn(boolean stResetOn) {
        _standardResetOn = stResetOn;
    }

    public boolean getStandardResetOn() {
        return _standardResetOn;
    }

    public void setStandardResetEnabled(boolean stResetEnabled) {
        _standardResetEnabled = stResetEnabled;
    }

    public boolean getStandardResetEnabled() {
        return _standardResetEnabled;
    }

    /**
     * Enforces Reset Needed = Auto. This will gray out the reset detection of shorts and reset IO drop down boxes.
     */
    public void enforeAutomaticReset() {
        // Automatic-only is locked in when there is no reusable input manager or the block is an
        // enable switch; otherwise the user can still change the type afterwards.
        if ((getInputModel().getReusableInputManager() == null) || (getController().getBlockType() == SafetyBlockType.ENABLE_SWITCH)) {
            _automaticResetONLY = true;
        }

        // Every reset option that depends on a reset input is switched off and made uneditable,
        // including the decentralised toggle.
        setResetType(AUTOMATIC_RESET);
        getResetConfigurableInput().setEnabled(false);
        setStandardResetEnabled(false);
        setStandardResetOn(false);
        setResetDetectionOfShortsEnabled(false);
        setResetDetectionOfShortsSelection(false);
        setDecentralisedResetToggleEnabled(false);
    }

    public boolean isEnforcedAutomaticReset() {
        return _automaticResetONLY;
    }

    public String getResetImageName() {
        // The automatic image is the default, so the AUTOMATIC_AS case leaves it unchanged.
        String stResetTypeFileName = "images/FB_STARTUP_MODE_AS_23.png";
        switch (this.getResetType()) {
            case MONITORED_MS:
                stResetTypeFileName = "images/FB_STARTUP_MODE_MS_23.png";
                break;
            case MANUAL_NS:
                stResetTypeFileName = "images/FB_STARTUP_MODE_NS_23.png";
                break;
            case AUTOMATIC_AS:
                break;
        }
        return stResetTypeFileName;
    }

    public void setStartupTestEnabled(boolean startupTestEnabled) {
        _startupTestEnabled = startupTestEnabled;
    }

    public boolean isStartupTestEnabled() {
        // A read-only input model hides the startup test control whatever the stored flag is.
        return getInputModel().isEditable() && _startupTestEnabled;
    }

    public void setStartupTestSelection(boolean startupTestSelection) {
        _startupTestSelection = startupTestSelection;
    }

    public boolean getStartupTestSelection() {
        return _startupTestSelection;
    }

    public String getStartupTestImageName() {
        if (getStartupTestSelection()) {
            return "images/FB_STARTUP_TEST_ON_23.gif";
        } else {
            return "images/FB_STARTUP_TEST_OFF_23.gif";
        }
    }

    public void setDecentralisedResetToggleEnabled(boolean isDecentralisedResetEnabled) {
        _isDecentralisedResetToggleEnabled = isDecentralisedResetEnabled;
    }

    public boolean isDecentralisedResetToggleEnabled() {
        // As with the startup test, editability of the input model overrides the stored flag.
        return getInputModel().isEditable() && _isDecentralisedResetToggleEnabled;
    }

    public void setDecentralisedResetSelection(boolean isDecentralisedResetSelection) {
        this._isResetInputsDecentralised = isDecentralisedResetSelection;
    }

    public boolean isDecentralisedResetSelection() {
        return _isResetInputsDecentralised;
    }

    public IConfigurableInput getResetConfigurableInput() {
        return _resetInputConnection;
    }

    public String getLetterFromStartupType() {
        String stResetDisplayName;
        switch (this.getResetType()) {
            case MONITORED_MS:
                // Monitored and manual resets get a suffix from the resource manager; automatic or
                // any other type gets an empty string.
                stResetDisplayName = _resMgr.getResourceString("-MS");
                break;
            case MANUAL_NS:
                stResetDisplayName = _resMgr.getResourceString("-NS");
                break;
            case AUTOMATIC_AS:
            default:
                stResetDisplayName = "";
                break;
        }
        return stResetDisplayName;
    }

    public String getLetterFromStartupTest() {
        String startTest = "";
        if (this.getStartupTestSelection()) {
            // The startup test suffix appears only while the test is selected.
            startTest = _resMgr.getResourceString("-T");
        }
        return startTest;
    }

    public InputBlockUIModel getInputModel() {
        return _inputUIModel;
    }

    public InputBlockController getController() {
        // The controller is read through the input model on each call rather than stored here.
        return getInputModel().getController();
    }

    // may be null!
    public InputSupportModel getResetIOCategory() {
        // Null when no manager was found for the chosen input type; several callers above
        // dereference it without checking.
        return getInputModel().getReusableInputManager();
    }

    @Override
    public void dispose() {

        // After dispose the lists are null, so the list getters and array helpers must not be
        // called again.
        _resetInputConnection.dispose();

        if (_resetEquipmentIDList != null) {
            _resetEquipmentIDList.clear();
            _resetEquipmentIDList = null;
        }
        if (_resetTestPulseList != null) {
            _resetTestPulseList.clear();
            _resetTestPulseList = null;
        }
    }

    /**
     * Returns the original test pulse configuration, if one was stored while updating the test pulse configuration.
     * 
     * @return the stored configuration, or null
     */
    public IConfigurableInput getOriginalResetTestPulseConfiguration() {
        // Null until updateResetTestPulseConfiguration has seen detection of shorts selected.
        return _originalResetTestPulseConfig;
    }

    /**
     * return true if IO is used in user program
     * 
     * @param resetConnector
     * @return
     */
    public boolean isConnectorUsedInUserProgram(String resetConnector) {
        boolean connectorUsed = false;
        // Only device programs are checked, and only for connector IOs; the asterisk is removed
        // from the name before asking the controller.
        if (getController().isDeviceProgram()) {
            if (getController().isDeviceProgramConnectorIO(resetConnector)) {
                connectorUsed = getController().isDPConnectorUsedInUserProgram(MPNOZUtil.removeAsterixIfPresent(resetConnector));
            }
        }
        return connectorUsed;
    }

}
