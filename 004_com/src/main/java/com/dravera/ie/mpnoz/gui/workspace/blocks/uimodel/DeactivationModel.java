/*
 * Keeps the UI state of a block's one deactivation input: whether it is used, the chosen equipment
 * ID, input and test pulse, whether the centralised or decentralised input list applies, and
 * whether short detection can be chosen. The equipment IDs, I/Os and test pulses come from the
 * owning InputBlockUIModel's reusable input manager, so switching that manager switches the lists.
 * The constructor picks the manager, fills the lists and runs the deactivation rule. The dialog's
 * update methods then change one selection, recompute the dependent flags, re-run the usage rules
 * and call updateObservers on the input model.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.DeactivationRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.services.IDisposable;

public class DeactivationModel implements IDisposable
{

	/**
	 * Number of inputs the deactivation occupies; passed to isReusableIOTogglingSupported when
	 * deciding whether the centralised/decentralised toggle may be enabled.
	 */
	public static final int NUM_DEACTIVATION_INPUTS = 1;

	/**
	 * Created once in the constructor and reused for every selection change;
	 * initDeactivationSelection and the update methods overwrite its fields in place.
	 */
	private final IConfigurableInput _deactivationInputConnection;

	/**
	 * Equipment IDs of the current input manager; stays null if the constructor ends with no
	 * manager, and dispose clears and nulls it.
	 */
	private List<String> _deactivationEquipmentIDList;

	/**
	 * Holds only the OutputOption descriptions, so a test pulse is matched by its description
	 * text.
	 */
	private List<String> _deactivationTestPulseList;

	/**
	 * Set true by updateDeactivationTestPulseConfiguration when the current input has a test pulse
	 * value other than -1 and the decentralised list is not selected.
	 */
	private boolean _deactivationDetectionOfShortsSelection;

	/**
	 * Raw flag; isDeactivationDetectionOfShortsEnabled also requires the input model to be
	 * editable.
	 */
	private boolean _deactivationDetectionOfShortsEnabled;

	/**
	 * Whether the deactivation input is in use; updateDeactivationInputActivation also writes it
	 * to the controller.
	 */
	private boolean _deactivationInputSelection;

	/**
	 * Whether the block supports deactivation at all, taken from the controller in the
	 * constructor.
	 */
	private boolean _deactivationInputEnabled;

	private boolean _isDecentralisedDeactivationToggleEnabled;

	/**
	 * True when the decentralised input manager is selected; this forces test pulses off.
	 */
	private boolean _isDeactivationInputDecentralised;

	private final InputBlockUIModel _inputBlockModel;

	/**
	 * Snapshot of the input container, taken only when a test pulse is found; a later update that
	 * finds none keeps the previous snapshot.
	 */
	private IConfigurableInput _originalDeactivationTestPulseConfiguration;

	/**
	 * A flag indicating that no deactivation input is left to be assigned
	 */
	private boolean noInputsLeft = false;

	/** A list of rules that apply to the deactivation input/test pulse usage. */
	private final List<ConfigurationRule> _deactivationUsageRules;

	/**
	 * The centralised manager is set before anything else so that getDeactivationIOCategory has a
	 * value even when the decentralised toggle is not supported.
	 */
	public DeactivationModel(InputBlockUIModel inputBlockUIModel)
	{
		_inputBlockModel = inputBlockUIModel;

		setDeactivationInputUseEnabled(getController().isDeactivationSupported());
		setDeactivationInputUseSelection(getController().isDeactivationSelected());

		// assign data for the centralised safe input by default
		inputBlockUIModel.setReusableInputManager(
				getController().getReuseableInputManager(EBlockInputType.CENTRALISED_SAFE));

		// configure deactivation toggle button
		if (inputBlockUIModel.isDecentralisedToggleSupported())
		{
			// For an existing block the manager is tried in this order: the block's saved type,
			// then decentralised, then centralised with noInputsLeft set; e.g. a block saved as
			// centralised whose manager is null ends up on decentralised if that one exists.
			if (getController().isExistingBlock())
			{
				// existing blocks keep the type of deactivation input they were configured with
				setDecentralisedDeactivationInputSelection(getController().usesDecentralisedDeactivation());

				// allow deactivation input selection based on block type
				EBlockInputType type = isDecentralisedDeactivationSelection() //
						? EBlockInputType.DECENTRALISED_SAFE //
						: EBlockInputType.CENTRALISED_SAFE;
				inputBlockUIModel.setReusableInputManager(getController().getReuseableInputManager(type));

				// if there is no manager for the block type, try the decentralised one
				if (getDeactivationIOCategory() == null)
				{
					getInputModel().setReusableInputManager(
							getController().getReuseableInputManager(EBlockInputType.DECENTRALISED_SAFE));
				}
				// if there is still none, no inputs are left: fall back to the centralised one
				if (getDeactivationIOCategory() == null)
				{
					// Marks that neither manager is available, which later makes the constructor
					// enforce the deactivation rule unconditionally.
					noInputsLeft = true;
					getInputModel().setReusableInputManager(
							getController().getReuseableInputManager(EBlockInputType.CENTRALISED_SAFE));
				}
			}
			else
			{
				// new blocks take the next available input manager
				inputBlockUIModel.setReusableInputManager(getController().getNextReusableInputManager());
			}
			
			// enable dec deactivation toggle, if possible
			setDecentralisedDeactivationToggleEnabled(isDeactivationInputUseEnabled() //
					&& getDeactivationInputUseSelection() //
					&& inputBlockUIModel.isReusableIOTogglingSupported(NUM_DEACTIVATION_INPUTS));
		}

		// Without a manager the equipment ID and test pulse lists stay null.
		if (getDeactivationIOCategory() != null)
		{
			setDeactivationEquipmentIDList(getDeactivationIOCategory().getEquipmentIDs());
			setDeactivationTestPulseList(getDeactivationIOCategory().getTestPulseListForReusableCategory());
		}

		// Created after the lists but before any rule runs, because DeactivationRule receives this
		// model.
		_deactivationInputConnection = new ConfigurableInput();

		// DeactivationRule
		ConfigurationRule deactivationRule = new DeactivationRule(getController(), this);

		// create list of usage rules
		_deactivationUsageRules = new ArrayList<ConfigurationRule>();

		// A new block enforces the rule only if it applies; an existing block enforces it only
		// when no inputs were left, without asking ruleApplies.
		if (!getController().isExistingBlock()) // new block
		{
			if (deactivationRule.ruleApplies())
			{
				deactivationRule.enforceRule();
			}
		}
		else if (noInputsLeft)
		{
			// existing block but all deactivation inputs are being used -> enforce rule
			deactivationRule.enforceRule();
		}
		// The controller's usage rules are added after the deactivation rule has run; the
		// deactivation rule itself is not in this list, so applyDeactivationRules never re-runs
		// it.
		_deactivationUsageRules.addAll(getController().getDeactivationUsageRules());
	}

	/**
	 * Loads a saved selection; e.g. a non-temp input named X with short user text Door that is in
	 * use becomes input value X.Door* through setInputString.
	 */
	public void initDeactivationSelection(String deactivationSelectString)
	{
		String additionalString = "";
		boolean isUsed = false;

		// Temp I/Os get no user text and no used marker.
		if (!getController().isTempIO(deactivationSelectString))
		{
			final HardwareConfiguration hwInterface = getController().getHWInterface();
			additionalString = hwInterface.getShortIOUserTextForIO(deactivationSelectString);
			isUsed = hwInterface.isUsed(deactivationSelectString);
		}

		getDeactivationConfigurableInput().setInputString(deactivationSelectString, additionalString, isUsed);
		// The input is editable only when the model is editable and the deactivation input is in
		// use.
		getDeactivationConfigurableInput().setEnabled(getInputModel().isEditable() && getDeactivationInputUseSelection());
	}

	public void updateDeactivationTestPulseConfiguration()
	{
		final HardwareConfiguration hwInterface = getController().getHWInterface();
		IConfigurableInput emergencyStopConfigurableInput = getDeactivationConfigurableInput();
		final String inputString = emergencyStopConfigurableInput.getInputString();

		// Without a manager only the rules and observers run, and the test pulse selection and
		// flags keep their old values.
		if (getInputModel().getReusableInputManager() != null)
		{
			final OutputOption testPulseData = getInputModel().getReusableInputManager()
					.getTestPulseDataForInput(emergencyStopConfigurableInput.getInputString());

			// A matching description copies both value and description; otherwise the first listed
			// pulse (or an empty string) is selected and the test pulse value is left unchanged.
			if (getDeactivationTestPulseList().contains(testPulseData.getDescription()))
			{
				emergencyStopConfigurableInput.setTestPulseValue(testPulseData.getValue());
				emergencyStopConfigurableInput.setTestPulseSelection(testPulseData.getDescription());
			}
			else
			{
				emergencyStopConfigurableInput
						.setTestPulseSelection(getDeactivationTestPulseList().size() > 0 ? getDeactivationTestPulseList().get(0) : "");
			}

			// Short detection may be chosen only for a used, centralised, editable deactivation
			// input that is none of the listed special input kinds (temp, link, fieldbus,
			// interface module, safety-net).
			final boolean testPulseChoiceEnabled = isDeactivationInputUseEnabled() //
					&& !isDecentralisedDeactivationSelection() //
					&& getDeactivationInputUseSelection() //
					&& getController().isTestPulseChoiceEnabled() //
					&& !getController().isTempIO(inputString) // not temp
					&& !hwInterface.isLinkModuleInput(inputString) // not link
					&& !hwInterface.isFieldbusInput(inputString) // not fieldbus
					&& !hwInterface.isInterfaceModuleInput(inputString) // not decentr.
					&& !hwInterface.isSafetyNetInput(inputString); // not safety-net
			setDeactivationDetectionOfShortsEnabled(testPulseChoiceEnabled);

			// A test pulse value of -1 means the input has no test pulse; the decentralised list
			// always counts as having none.
			final boolean testPulseAvailable = isDecentralisedDeactivationSelection() //
					? false //
					: (testPulseData.getValue() != -1);

			setDeactivationDetectionOfShortsSelection(testPulseAvailable);

			emergencyStopConfigurableInput.setTestPulseEnabled(getInputModel().isEditable() //
					&& testPulseChoiceEnabled //
					&& testPulseAvailable);

			// The snapshot copies each field into a new container, so later edits to the live
			// input do not change it.
			if (testPulseAvailable)
			{
				_originalDeactivationTestPulseConfiguration = new ConfigurableInput();
				_originalDeactivationTestPulseConfiguration.setEquipIDSelection(emergencyStopConfigurableInput.getEquipIDSelection());
				_originalDeactivationTestPulseConfiguration.setInputSelection(emergencyStopConfigurableInput.getInputSelection());
				_originalDeactivationTestPulseConfiguration.setTestPulseSelection(emergencyStopConfigurableInput.getTestPulseSelection());
				_originalDeactivationTestPulseConfiguration.setTestPulseValue(emergencyStopConfigurableInput.getTestPulseValue());
				_originalDeactivationTestPulseConfiguration.setEnabled(emergencyStopConfigurableInput.isEnabled());
				_originalDeactivationTestPulseConfiguration.setTestPulseEnabled(emergencyStopConfigurableInput.isTestPulseEnabled());
			}
		}

		applyDeactivationRules();

		getInputModel().updateObservers();
	}

	/**
	 * Runs each usage rule in list order, enforcing only those whose ruleApplies returns true.
	 */
	public void applyDeactivationRules()
	{
		for (ConfigurationRule rule : _deactivationUsageRules)
		{
			if (rule.ruleApplies())
			{
				rule.enforceRule();
			}
		}
	}

	/**
	 * Turning the input on or off also sets the toggle, the input's enabled state and the
	 * short-detection flags, in that order, because each step reads the one before.
	 */
	public void updateDeactivationInputActivation(boolean inputActivated)
	{
		setDeactivationInputUseSelection(inputActivated);

		setDecentralisedDeactivationToggleEnabled(//
				inputActivated && getInputModel().isReusableIOTogglingSupported(NUM_DEACTIVATION_INPUTS));

		IConfigurableInput deactivationConfigurableInput = getDeactivationConfigurableInput();
		deactivationConfigurableInput.setEnabled(inputActivated && getInputModel().isEditable());
		final String inputString = getDeactivationConfigurableInput().getInputString();
		final boolean testPulseEnabled = !isDecentralisedDeactivationSelection() //
				&& getController().supportsTestPulseForInput(inputString);
		// Uses the input's enabled state just set above, so a disabled input also disables the
		// short-detection choice.
		setDeactivationDetectionOfShortsEnabled(deactivationConfigurableInput.isEnabled() && testPulseEnabled);
		deactivationConfigurableInput
				.setTestPulseEnabled(getDeactivationDetectionOfShortsSelection() && isDeactivationDetectionOfShortsEnabled());

		// The controller learns the new selection before refreshing its diagnostic types, which
		// may depend on it.
		getController().setDeactivationSelected(inputActivated);
		getController().refreshAvailableDiagnosticTypes();

		getInputModel().setUpdatePVIS(true);

		applyDeactivationRules();

		getInputModel().updateObservers();
	}

	/**
	 * Picks the first I/O of the new equipment ID; that I/O list must not be empty, since get(0)
	 * is called on it.
	 */
	public void updateDeactivationEquipIDSelection(String equipID)
	{
		getDeactivationConfigurableInput().setEquipIDSelection(equipID);

		final List<String> ioList = getDeactivationIOListForEquipmentID(equipID);
		final String ioSelect = ioList.get(0);
		updateDeactivationInputSelection(ioSelect);

		applyDeactivationRules();

		getInputModel().updateObservers();
	}

	/**
	 * updateDeactivationTestPulseConfiguration already applies the rules and notifies observers,
	 * so both happen twice per call.
	 */
	public void updateDeactivationInputSelection(String inputSelection)
	{
		getDeactivationConfigurableInput().setInputSelection(inputSelection);
		updateDeactivationTestPulseConfiguration();

		applyDeactivationRules();

		getInputModel().updateObservers();
	}

	/**
	 * Only stores the selection; no rules are run and no observers are notified.
	 */
	public void updateDeactivationTestPulseSelection(String testPulseSelection)
	{
		getDeactivationConfigurableInput().setTestPulseSelection(testPulseSelection);
	}

	/**
	 * Here test pulse use depends on the controller's test pulse choice flag, not on
	 * isDeactivationDetectionOfShortsEnabled.
	 */
	public void updateDeactivationDetectionOfShortsSelection(boolean testPulseSelected)
	{
		setDeactivationDetectionOfShortsSelection(testPulseSelected);

		getDeactivationConfigurableInput()
				.setTestPulseEnabled(getDeactivationDetectionOfShortsSelection() && getController().isTestPulseChoiceEnabled());

		getInputModel().updateObservers();
	}

	/**
	 * Switches the deactivation input to the input manager of the given type.
	 *
	 * @param newCategoryType
	 *            the new input type
	 */
	public void updateDeactivationInputListManager(EBlockInputType newCategoryType)
	{
		// Needs a current manager; selecting the type already in use returns without changes.
		if (newCategoryType == getDeactivationIOCategory().getType())
		{
			return;
		}

		setDecentralisedDeactivationInputSelection(newCategoryType == EBlockInputType.DECENTRALISED_SAFE);

		// first, get reusable input manager
		InputSupportModel reuseableInputManager = getController().getReuseableInputManager(newCategoryType);
		getInputModel().setReusableInputManager(reuseableInputManager);

		// then set the available equipment IDs and test pulses
		setDeactivationEquipmentIDList(reuseableInputManager.getEquipmentIDs());

		List<OutputOption> outputOptions = reuseableInputManager//
				.getTestPulseListForReusableCategory();
		setDeactivationTestPulseList(outputOptions);

		// then reset data to configurable input container
		IConfigurableInput configurableInput = getDeactivationConfigurableInput();
		// Resets to the first equipment ID and its first I/O, so both lists of the new manager
		// must be non-empty.
		String equipID = getDeactivationEquipmentIDList().get(0);
		List<String> ioListForEquipmentID = reuseableInputManager.getIOsForEquipmentID(equipID);
		String input = ioListForEquipmentID.get(0);
		configurableInput.setEquipIDSelection(equipID);
		configurableInput.setInputSelection(input);

		// finally select the appropriate test pulse dependent on I/O selection
		updateDeactivationTestPulseConfiguration();

		getInputModel().updateObservers();
	}

	public void setDeactivationInputUseSelection(boolean deactivationInputSelection)
	{
		this._deactivationInputSelection = deactivationInputSelection;
	}

	public boolean getDeactivationInputUseSelection()
	{
		return this._deactivationInputSelection;
	}

	public void setDeactivationInputUseEnabled(boolean deactivationInputEnabled)
	{
		this._deactivationInputEnabled = deactivationInputEnabled;
	}

	/**
	 * Reads false whenever the input model is not editable, whatever was stored.
	 */
	public boolean isDeactivationInputUseEnabled()
	{
		return getInputModel().isEditable() && _deactivationInputEnabled;
	}

	public IConfigurableInput getDeactivationConfigurableInput()
	{
		return _deactivationInputConnection;
	}

	public void setDeactivationEquipmentIDList(List<String> deactivationEquipmentIDList)
	{
		this._deactivationEquipmentIDList = deactivationEquipmentIDList;
	}

	public List<String> getDeactivationEquipmentIDList()
	{
		return _deactivationEquipmentIDList;
	}

	public String[] getDeactivationEquipmentIDListAsArray()
	{
		// Copies into a new array sized to the list; the list must have been set.
		return getDeactivationEquipmentIDList().toArray(new String[getDeactivationEquipmentIDList().size()]);
	}

	public List<String> getDeactivationIOListForEquipmentID(String equipmentID)
	{
		return getDeactivationIOCategory().getIOsForEquipmentID(equipmentID);
	}

	public String[] getDeactivationIOListForEquipmentIDAsArray(String equipmentID)
	{
		List<String> ioList = getDeactivationIOListForEquipmentID(equipmentID);
		return ioList.toArray(new String[ioList.size()]);
	}

	/**
	 * Builds a new list of descriptions, replacing the previous list rather than changing it.
	 */
	public void setDeactivationTestPulseList(List<OutputOption> deactivationTestPulseList)
	{
		this._deactivationTestPulseList = new ArrayList<String>();
		for (OutputOption outputOption : deactivationTestPulseList)
		{
			this._deactivationTestPulseList.add(outputOption.getDescription());
		}
	}

	public List<String> getDeactivationTestPulseList()
	{
		return _deactivationTestPulseList;
	}

	public String[] getDeactivationTestPulseListAsArray()
	{
		return getDeactivationTestPulseList().toArray(new String[getDeactivationTestPulseList().size()]);
	}

	public void setDecentralisedDeactivationToggleEnabled(boolean enabled)
	{
		this._isDecentralisedDeactivationToggleEnabled = enabled;
	}

	public boolean isDecentralisedDeactivationToggleEnabled()
	{
		// Reads false whenever the input model is not editable.
		return getInputModel().isEditable() && _isDecentralisedDeactivationToggleEnabled;
	}

	public void setDecentralisedDeactivationInputSelection(boolean isDeactivationInputDecentralised)
	{
		this._isDeactivationInputDecentralised = isDeactivationInputDecentralised;
	}

	public boolean isDecentralisedDeactivationSelection()
	{
		return _isDeactivationInputDecentralised;
	}

	public void setDeactivationDetectionOfShortsSelection(boolean deactivationDetectionOfShortsSelection)
	{
		this._deactivationDetectionOfShortsSelection = deactivationDetectionOfShortsSelection;
	}

	public boolean getDeactivationDetectionOfShortsSelection()
	{
		return _deactivationDetectionOfShortsSelection;
	}

	public void setDeactivationDetectionOfShortsEnabled(boolean deactivationDetectionOfShortsEnabled)
	{
		this._deactivationDetectionOfShortsEnabled = deactivationDetectionOfShortsEnabled;
	}

	public boolean isDeactivationDetectionOfShortsEnabled()
	{
		// Reads false whenever the input model is not editable.
		return getInputModel().isEditable() && _deactivationDetectionOfShortsEnabled;
	}

	public InputBlockUIModel getInputModel()
	{
		return _inputBlockModel;
	}

	private InputBlockController getController()
	{
		return getInputModel().getController();
	}

	/**
	 * @return the deactivationIOCategory
	 */
	public InputSupportModel getDeactivationIOCategory()
	{
		// The category is the owner's current manager, so any setReusableInputManager call is seen
		// here at once.
		return getInputModel().getReusableInputManager();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.services.IDisposable#dispose()
	 */
	@Override
	public void dispose()
	{
		// Empties the input container's strings and the two lists; the flags and the snapshot are
		// left as they are.
		_deactivationInputConnection.dispose();
		if (_deactivationEquipmentIDList != null)
		{
			_deactivationEquipmentIDList.clear();
			_deactivationEquipmentIDList = null;
		}
		if (_deactivationTestPulseList != null)
		{
			_deactivationTestPulseList.clear();
			_deactivationTestPulseList = null;
		}
	}

	/**
	 * @return the _originalDeactivationTestPulseConfiguration
	 */
	public IConfigurableInput getOriginalDeactivationTestPulseConfiguration()
	{
		// Null until updateDeactivationTestPulseConfiguration first finds a test pulse.
		return _originalDeactivationTestPulseConfiguration;
	}
}
