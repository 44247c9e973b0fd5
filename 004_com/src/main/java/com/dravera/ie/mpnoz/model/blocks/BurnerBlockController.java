/*
 * Edits and stores the settings of a burner (BMS) block. The controller holds a
 * BurnerConfiguration and a list of Step objects indexed by step number. setDataFromBlock loads
 * both from defaults, and from the saved block when one exists. The dialog and the
 * BMSWizardMediator then change them through the setters and the debounce, reconfigure and refresh
 * methods, and processBlock writes them back as a new BurnerBlock. The saved step times for steps
 * 3, 10 and 22 have their following step's debounce time subtracted, and the report and edit paths
 * add it back.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBMSBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.BMSBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSWizardMediator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.properties.SafetyModuleProperties;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BurnerBlockController extends AbstractBlockController {

	/**
	 * Returned by getPowerflowStepNumber instead of a step number while the block reports a safety
	 * shutdown.
	 */
	public final static String SAFETY_SHUTDOWN = "SafetyShutdown";
	/**
	 * Returned by getPowerflowStepNumber instead of a step number while the block reports a fault
	 * lockout.
	 */
	public final static String FAULT_LOCKOUT = "F";

	/**
	 * Created on the first call to getDefaultBurnerSettings and reused after that.
	 */
	private BurnerConfiguration _defaultBurnerSettings;
	private BurnerConfiguration _config;
	/**
	 * Indexed by step number: the code reads indices up to 30 directly, so the list must hold at
	 * least 31 steps with each step at the position of its number.
	 */
	private List<Step> _steps;

	public BurnerBlockController(PageDataModelInterface oModl) {
		super(oModl);
	}

	/**
	 * Used to maintain a list of step settings prior to reconfiguration so we can add them back in where
	 * relevant.
	 */
	private List<Step> _stepsPreReconfigure = null;

	/**
	 * The step list that already holds the debounce times added for the report, or null.
	 */
	private List<Step> _stepsWithReportDebounce = null;

	public List<Step> getSteps() {
		return _steps;
	}

	@Override
	public boolean isBMSBlockController() {
		return true;
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIBMSBlock();
	}

	@Override
	public boolean isBlockEditable() {
		// The block can be edited only when none of the three states is set: level 2, online, or
		// certified.
		boolean bLevel2 = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		boolean bOnline = OnlineManager.getInstance().isOnline();
		boolean bCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		return !bLevel2 && !bOnline && !bCertified;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new BMSBlockDialog(getApplicationShell(), this);
	}

	@Override
	public String getMainImage() {
		return "images/newPalette_Burner_32.png";
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public boolean blockReservesAdditionalModuleIds() {
		return true;
	}

	@Override
	public String getModuleIDDisplayStr() {
		int ModuleIDdiagnostic = getDiagnosticModuleID();
		// Any id of zero or below yields an empty string.
		if (ModuleIDdiagnostic > 0 && ModuleIDdiagnostic != -106) {
			String StartModuleID = super.getModuleIDDisplayStr();
			StringBuilder ModuleIDDisplayStr = new StringBuilder(StartModuleID);
			// The temporary id string is shown unchanged; any other start id must be a decimal
			// number, or Integer.valueOf throws NumberFormatException.
			if(!ByteStreamUtils.stringsEqual(MPNOZResourceManager.instance().getResourceString("TEMP_MODULE_ID"), StartModuleID)) {
				// the block also reserves the two following module ids
				int MIntRepresentation = Integer.valueOf(StartModuleID);
				// For example, a start id of "5" gives "5, 6, 7".
				ModuleIDDisplayStr.append(", ").append(++MIntRepresentation);
				ModuleIDDisplayStr.append(", ").append(++MIntRepresentation);
			}
			return ModuleIDDisplayStr.toString();
		} else {
			return "";
		}
	}

	@Override
	public boolean isDoubleBlock() {
		return true;
	}

	@Override
	public boolean isDoubleBlockForPrint() {
		return true;
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}

	public SafetyModuleProperties getLevel3Availability() {
		// Returns null unless the project has a level 3 password; otherwise returns properties
		// that mark Reconfigure as unavailable.
		SafetyModuleProperties mProps = null;
		if (mProps == null) {
			if (getLnkMiddle().getProject().isLevel3Password()) {
				mProps = new SafetyModuleProperties();
				createBlockAvailbilityProperties(mProps);
			}
		}
		return mProps;
	}

	public void createBlockAvailbilityProperties(SafetyModuleProperties sProp) {
		// The property set must already contain "Reconfigure", as the result of getProperty is
		// used without a null check.
		sProp.getProperty("Reconfigure").setAvailable(false);
	}

	public BurnerConfiguration getDefaultBurnerSettings() {
		if (_defaultBurnerSettings == null) {
			_defaultBurnerSettings = BurnerConfiguration.getDefaultConfiguration();
		}
		return _defaultBurnerSettings;
	}

	public void storeStepsPreReconfigure() {
		// The snapshot copies only the timing, visibility and activation fields; the other
		// constructor arguments are null or false.
		_stepsPreReconfigure = new ArrayList<>(_steps.size());
		for (Step oStep : _steps) {
			// add at the step number's index works only if _steps is in ascending order from 0
			// with no gaps, or it throws IndexOutOfBoundsException.
			_stepsPreReconfigure.add(oStep.getStepNumber(),
					new Step(oStep.getStepNumber(), null, null, oStep.getMaxStepTime(), oStep.getMinStepTime(), null,
							oStep.isShowInGraph(), oStep.isStepActivated(), oStep.getStepTime(),
							oStep.isShowInStepTimesTable(), oStep.getStepNameResourceKey(), false));
		}
	}

	private void overwriteDKvStepsIfDKn() {
		if (!isTightnessControlAfterShutdownDKn())
			return;

		// In DKn mode, steps 24 to 27 are re-copied into their sister steps 5 to 8, so those steps
		// match the restored times.
		int[] aiStepsDKv = { 24, 25, 26, 27 };
		for (int n : aiStepsDKv) {
			Step oDKvStep = _steps.get(n);
			updateSisterDKvStepIfDKn(n, oDKvStep.getStepTime());
		}
	}

	public void restoreStepsTimesWithPreReconfigureStepTimes(boolean isReconfigured, List<Step> reconfigureSteps) {
		if (!isReconfigured) {
			return;
		}
		// With a null argument, the restore is applied to the controller's own step list.
		List<Step> oListStepsToRelapseToStepTimes = (reconfigureSteps != null) ? reconfigureSteps : _steps;
		Step oStepPostReconfigure = null;
		Step oStepPreReconfigure;
		for (Step oStepPost : oListStepsToRelapseToStepTimes) {
			int iStepNum = oStepPost.getStepNumber();
			if (_stepsPreReconfigure != null) {
				oStepPreReconfigure = _stepsPreReconfigure.get(iStepNum);
			} else {
				// Without a snapshot, nothing is restored, but the DKv sister steps are still
				// overwritten below.
				break;
			}
			// A step keeps its new default time when it was hidden in the old configuration or is
			// hidden in the new one.
			if (oStepPreReconfigure.isShowInStepTimesTable() || oStepPreReconfigure.isShowInGraph()) {
				// if it exists in both old and new config, then copy over the previous StepTime value
				if (oStepPost.isShowInStepTimesTable() || oStepPost.isShowInGraph()) {
					oStepPost.setStepTime(oStepPreReconfigure.getStepTime());
				}
			}
		}

		overwriteDKvStepsIfDKn();
	}

	private void subtractDebounceTimesFromPreceedingSteps() {
		// The time of step n+1 is the debounce time of step n. For example, step 3 = 100 and step
		// 4 = 20 leaves step 3 at 80 when the block is saved.
		int[] iDebouncedSteps = { 3, 10, 22 };
		for (int n : iDebouncedSteps) {
			Step oStep = _steps.get(n);
			Step oDebounceStep = _steps.get(n+1);
			int iDebounceTime = oDebounceStep.getStepTime();
			oStep.setStepTime(oStep.getStepTime() - iDebounceTime);
		}
	}

	private void addDebounceTimesToPreceedingSteps() {
		// New blocks are left unchanged; only an existing block's step times are raised by the
		// debounce.
		if (!isExistingBlock()) return;

		int[] iDebouncedSteps = { 3, 10, 22 };
		for (int n : iDebouncedSteps) {
			Step oStep = _steps.get(n);
			Step oDebounceStep = _steps.get(n+1);
			int iDebounceTime = oDebounceStep.getStepTime();
			oStep.setStepTime(oStep.getStepTime() + iDebounceTime);
		}
	}

	public List<Step> getStepsForBurnerReport() {
		// This changes _steps in place; the debounce times are added once per step list.
		if (_stepsWithReportDebounce != _steps) {
			addDebounceTimesToPreceedingSteps();
			_stepsWithReportDebounce = _steps;
		}
		return _steps;
	}

	public void addDebounceStepTimesToTheirPreceedingStepsLowerLimit() {
		// No-op before a step list exists.
		if (_steps == null)
			return;

		int[] iDebouncedSteps = { 3, 10, 22 };
		for (int n : iDebouncedSteps) {
			Step oStep = _steps.get(n);
			Step oDebounceStep = _steps.get(n + 1);
			int iDebounceTime = oDebounceStep.getStepTime();
			// Raises the lower limit of steps 3, 10 and 22 by the following step's time. For
			// example, a minimum of 50 with a debounce of 20 becomes 70.
			oStep.setMinStepTime(oStep.getMinStepTime() + iDebounceTime);
		}
	}

	public void applyDebounceValuesToPreceedingSteps(BMSWizardMediator wMediator) {
		// Because && binds tighter, this returns when the layout is being initialised, or when a
		// reconfiguration exists but did not change the config.
		if ((wMediator.isInitForStackLayout()) || wMediator.isInReconfigureState() && !wMediator.hasReconfigureChangedConfig()) {
			// nothing to apply while the layout is initialised or a reconfiguration left the config unchanged
			return;
		}

		// After a config-changing reconfiguration, only the minimum times are raised. Otherwise
		// the step times are raised as well, for existing blocks only.
		if (wMediator.hasReconfigureChangedConfig()) {
			addDebounceStepTimesToTheirPreceedingStepsLowerLimit();
		} else {
			addDebounceTimesToPreceedingSteps();
			addDebounceStepTimesToTheirPreceedingStepsLowerLimit();
		}
	}

	public void subtractDebounceStepTimesFromTheirPreceedingStepsLowerLimit() {
		if (_steps == null)
			return;

		int[] iDebouncedSteps = { 3, 10, 22 };
		// Reverses addDebounceStepTimesToTheirPreceedingStepsLowerLimit, using the debounce step
		// times current at the moment of the call.
		for (int n : iDebouncedSteps) {
			Step oStep = _steps.get(n);
			int iDebounceTime = 0;
			Step oDebounceStep = _steps.get(n + 1);
			iDebounceTime = oDebounceStep.getStepTime();
			oStep.setMinStepTime(oStep.getMinStepTime() - iDebounceTime);
		}
	}

	private void initController(TableBlock2 pData) {
		// pData is not read here: the config and steps are reset to defaults, then the config's
		// inner times and ranges are copied from those steps.
		_config = BurnerConfiguration.getDefaultConfiguration();
		_steps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_config);
		populateConfigInnerStepTimesAndRangesFromBlockSteps();
	}

	/**
	 * Prints each default step next to the controller step with the same number to standard
	 * output; every default step number must exist in _steps.
	 */
	void debugPrintStepsComparison(List<Step> aoDefaultSteps) {
		Step oDefaultStep;
		Step oControllerListStep;
		for (Iterator<Step> itDefaultSteps = aoDefaultSteps.iterator(); itDefaultSteps.hasNext();) {
			oDefaultStep = itDefaultSteps.next();
			int iStepNum = oDefaultStep.getStepNumber();
			System.out.print("---Default Step [" + iStepNum + "] ");
			System.out.print(" Time: " + oDefaultStep.getStepTime());
			System.out.print(" Min: " + oDefaultStep.getMinStepTime());
			System.out.println(" Max: " + oDefaultStep.getMaxStepTime());

			oControllerListStep = _steps.get(iStepNum);
			System.out.print("-Controller Step [" + oControllerListStep.getStepNumber() + "] ");
			System.out.print(" Time: " + oControllerListStep.getStepTime());
			System.out.print(" Min: " + oControllerListStep.getMinStepTime());
			System.out.println(" Max: " + oControllerListStep.getMaxStepTime());
			System.out.println("");
		}
	}

	void debugPrintControllerSteps() {
		Step oControllerListStep;
		for (Iterator<Step> itSteps = _steps.iterator(); itSteps.hasNext();) {
			oControllerListStep = itSteps.next();
			int iStepNum = oControllerListStep.getStepNumber();

			System.out.print("---Controller Step [" + iStepNum + "]");
			System.out.print(" Time: " + oControllerListStep.getStepTime());
			System.out.print(" Min: " + oControllerListStep.getMinStepTime());
			System.out.println(" Max: " + oControllerListStep.getMaxStepTime());
		}
	}

	@Override
	protected void setDataFromBlock(TableBlock2 pData) {
		// The reset to defaults always runs first, so a new block starts from the default
		// configuration.
		initController(pData);

		if (isExistingBlock()) {
			if (getBlock() != null) {
				// The cast requires pData to be a BurnerBlock.
				initControllerFromExistingBlock((BurnerBlock) pData);
			}
		}
	}

	void initControllerFromExistingBlock(BurnerBlock newBurnerBlock) {
		// The order matters: the config comes from the block, the steps are rebuilt for that
		// config, and then the block's stored times overwrite the defaults.
		_config = newBurnerBlock.getBurnerConfigurationData();
		_steps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_config);
		refreshStepsFromBMSBlock(newBurnerBlock);
	}

	/**
	 * This method updates the Controller steps _config StepTimes for those that are available from the block
	 * stepsList
	 * 
	 * @param objReconfigureBlock:
	 *            the block whose step times are read
	 */
	public void refreshStepsFromBMSBlock(BurnerBlock objReconfigureBlock) {
		updateControllerStepsWithStepTimesFromBlock(objReconfigureBlock);
		// The times now come from the block, where they were saved with debounce subtracted, so
		// the report must add the debounce again.
		_stepsWithReportDebounce = null;
		populateConfigInnerStepTimesAndRangesFromBlockSteps();
	}

	public void refreshStepsFromReconfiguredConfiguration(boolean isReconfigure) {
		if (isReconfigure) {
			// Update our list of steps with the new ranges etc...
			_steps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_config);
			syncStepsArrayListWith5ConfigStepTimes();
			// then restore the step times stored before the reconfiguration
			restoreStepsTimesWithPreReconfigureStepTimes(isReconfigure, null);
		}
	}

	public void refreshControllerStepsForSelectedBurnerType(boolean isBurnerTypeChange) {
		if (isBurnerTypeChange) {
			// Update our list of steps with the new ranges etc...
			_steps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_config);
			populateConfigInnerStepTimesAndRangesFromBlockSteps();
		}
	}

	void syncStepsArrayListWith5ConfigStepTimes() {
		// Copies config to steps. Steps 4 and 11 are copied only with compound control, step 23
		// only for a master burner, and step 30 always.
		if (_config.isWithCompoundControl()) {
			_steps.get(4).setStepTime(_config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime());
			_steps.get(11).setStepTime(_config.getStep11CompoundControlInputCompoundInPositionIgnitionTime());
		}

		if (isMasterBurner()) {
			_steps.get(23).setStepTime(_config.getStep23CombustionAirRunDownCombustionAirFanTime());
		}

		_steps.get(30).setStepTime(_config.getStep30SafetyShutdownAutomaticRestartTime());
	}

	/**
	 * Builds the controller's 5 inner config step times and the adhoc range that runs the table step range
	 * values out of the controller's steps list. eg. Step4's min and max step times really reflect that of the
	 * compound's control input compound in position prepurging min & max time etc...
	 * 
	 */
	void populateConfigInnerStepTimesAndRangesFromBlockSteps() {
		// Copies steps to config, including the min and max times, under the same conditions as
		// syncStepsArrayListWith5ConfigStepTimes.
		if (_config.isWithCompoundControl()) {
			// set actual values present in Steps list
			_config.setStep4CompoundControlInputCompoundInPositionPrepurgingMinTime(_steps.get(4).getMinStepTime());
			_config.setStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime(_steps.get(4).getMaxStepTime());
			_config.setStep4CompoundControlInputCompoundInPositionPrepurgingTime(_steps.get(4).getStepTime());

			_config.setStep11CompoundControlInputCompoundInPositionIgnitionMinTime(_steps.get(11).getMinStepTime());
			_config.setStep11CompoundControlInputCompoundInPositionIgnitionMaxTime(_steps.get(11).getMaxStepTime());
			_config.setStep11CompoundControlInputCompoundInPositionIgnitionTime(_steps.get(11).getStepTime());
		}

		if (isMasterBurner()) {
			_config.setStep23CombustionAirRunDownCombustionAirFanMinTime(_steps.get(23).getMinStepTime());
			_config.setStep23CombustionAirRunDownCombustionAirFanMaxTime(_steps.get(23).getMaxStepTime());
			_config.setStep23CombustionAirRunDownCombustionAirFanTime(_steps.get(23).getStepTime());
		}

		_config.setStep30SafetyShutdownAutomaticRestartMinTime(_steps.get(30).getMinStepTime());
		_config.setStep30SafetyShutdownAutomaticRestartMaxTime(_steps.get(30).getMaxStepTime());
		_config.setStep30SafetyShutdownAutomaticRestartTime(_steps.get(30).getStepTime());
	}

	/**
	 * Sets the step time entered in the table on the Controller's steps arrayList and updates the linked DKv
	 * step where needed.
	 * 
	 * @param iStepNumberInt the step number
	 * @param iTimeForStepInt the new step time
	 */
	public void updateStepTimeEnteredInTable(int iStepNumberInt, int iTimeForStepInt) {
		// The step number must be a valid index into _steps.
		_steps.get(iStepNumberInt).setStepTime(iTimeForStepInt);
		System.out.println("Controller step# " + iStepNumberInt + " updated to " + iTimeForStepInt);

		updateSisterDKvStepIfDKn(iStepNumberInt, iTimeForStepInt);
	}

	private void updateSisterDKvStepIfDKn(int iStepNumberInt, int iTimeForStepInt) {
		// Sister/linked steps...
		if (isTightnessControlAfterShutdownDKn()) {
			switch (iStepNumberInt) {
			case 24:
				_steps.get(5).setStepTime(iTimeForStepInt);
				break;
			case 25:
				_steps.get(6).setStepTime(iTimeForStepInt);
				break;
			case 26:
				_steps.get(7).setStepTime(iTimeForStepInt);
				break;
			case 27:
				_steps.get(8).setStepTime(iTimeForStepInt);
				break;
			default:
				break;
			}
		}
	}

	// Config setter methods

	public void setStep11CompoundControlInputCompoundInPositionIgnitionTime(int iTimeForStepInt) {
		// These setters write the config and the matching step together so the two stay equal.
		_config.setStep11CompoundControlInputCompoundInPositionIgnitionTime(iTimeForStepInt);
		_steps.get(11).setStepTime(iTimeForStepInt);
	}

	public void setStep4CompoundControlInputCompoundInPositionPrepurgingTime(int iTimeForStepInt) {
		_config.setStep4CompoundControlInputCompoundInPositionPrepurgingTime(iTimeForStepInt);
		_steps.get(4).setStepTime(iTimeForStepInt);
	}

	public void setStep23CombustionAirRunDownCombustionAirFanTime(int iTimeForStepInt) {
		_config.setStep23CombustionAirRunDownCombustionAirFanTime(iTimeForStepInt);
		_steps.get(23).setStepTime(iTimeForStepInt);
	}

	public void setSafetyShutdownForSafetyChain1(boolean bNewValue) {
		// The safety shutdown flags exist only in the config and have no step counterpart.
		_config.setSafetyShutdownForSafetyChain1(bNewValue);
	}

	public void setSafetyShutdownForSafetyChain2(boolean bNewValue) {
		_config.setSafetyShutdownForSafetyChain2(bNewValue);
	}

	public void setSafetyShutdownForSafetyChain3(boolean bNewValue) {
		_config.setSafetyShutdownForSafetyChain3(bNewValue);
	}

	public void setSafetyShutdownIfNoAirPressure(boolean bNewValue) {
		_config.setSafetyShutdownIfNoAirPressure(bNewValue);
	}

	public void setSafetyShutdownIfFlameFailure(boolean bNewValue) {
		_config.setSafetyShutdownIfFlameFailure(bNewValue);
	}

	public boolean isMasterBurner() {
		// Exactly three burner types count as master burners.
		return (_config.getBurnerType() == BurnerType.MASTER_BURNER_COMMON_FLAME_MONITORING
				|| _config.getBurnerType() == BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING
				|| _config.getBurnerType() == BurnerType.MASTER_BURNER_DIRECT_IGNITION);
	}

	public boolean isCompoundControllerConfigurable() {
		return isMasterBurner();
	}

	public boolean isMonitorPrePurgeConditionsConfigurable() {
		// Pre-purge monitoring is configurable with compound control or for any burner type that
		// is not a master.
		return (_config.isWithCompoundControl() || !isMasterBurner());
	}

	private boolean isTightnessControlAfterShutdownDKn() {
		// DKn mode means tightness control is not done during pre-purge.
		return !_config.isTightnessControlDuringPrePurge();
	}

	private List<Step> updateControllerStepsWithStepTimesFromBlock(BurnerBlock _oBMSBlock) {

		// Each step's time is read from the block at the byte index of its position.
		for (int iStepNum = 0; iStepNum < _steps.size(); iStepNum++) {
			_steps.get(iStepNum).setStepTime(_oBMSBlock.getStepTime((byte) iStepNum));
		}

		return _steps;
	}

	public void setSteps(List<Step> stepsList) {
		// Replacing the list means getStepsForBurnerReport sees a new identity and adds the
		// debounce times to it.
		this._steps = stepsList;
	}

	/*----------Processing/Committing changes to canvas----------*/
	@Override
	public void processBlock() {
		// Update controller steps with the Wizard's config inner steps time
		syncStepsArrayListWith5ConfigStepTimes();
		// Debounce is subtracted after the config times are synced, so the saved block holds the
		// reduced times for steps 3, 10 and 22.
		subtractDebounceTimesFromPreceedingSteps();
		// Reset because _steps now holds the reduced times.
		_stepsWithReportDebounce = null;

		// A new block is built at the current block's position from the config and the current
		// step times.
		saveBlock(BurnerBlock.create(SafetyBlockType.BURNER_BLOCK, getBlock().getX(), getBlock().getY(), _config)
				.withStepTimes(_steps).build());
	}

	/* -------Debug methods-------- */
	void debugPrintOutOfStepTimes() {
		// Prints only the times of the three debounced steps.
		int[]iStepsNeedDebounce = { 3, 10, 22 };
		for (int x : iStepsNeedDebounce) {
			Step oStep = _steps.get(x);
			System.out.println("Step " + oStep.getStepNumber() + " = " + oStep.getStepTime());
		}
	}

	void debugPrintOutOf5InnerTimes() {
		System.out.println("===WIZARD STEP TIMES BEING SAVED==");
		System.out.println("Step 4: " + _steps.get(4).getStepNameResourceKey() + ": " + _steps.get(4).getStepTime());
		System.out.println(
				"Step 4 from config: " + _config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime());
		System.out.println("Step 11: " + _steps.get(11).getStepNameResourceKey() + ": " + _steps.get(11).getStepTime());
		System.out.println(
				"Step 11 test: " + _config.getStep11CompoundControlInputCompoundInPositionIgnitionTime());
		System.out.println("Step 23: " + _steps.get(23).getStepNameResourceKey() + ": " + _steps.get(23).getStepTime());
		System.out.println("Step 23 from config: " + _config.getStep23CombustionAirRunDownCombustionAirFanTime());
		System.out
				.println("Step 30: " + _steps.get(30).getStepNameResourceKey() + ": " + _steps.get(30).getStepTime());
		System.out.println("Step 30 from config: " + _config.getStep30SafetyShutdownAutomaticRestartTime());
	}

	@Override
	public boolean isOutputAvailable(byte offset) {
		return getBlock().isOutputAvailable(offset);
	}

	@Override
	public boolean isInputAvailable(byte offset) {
		return getBlock().isInputAvailable(offset);
	}

	/**
	 * Returns the number of inputs. In case of burner block, this returns the number of inputs plus 1.
	 * 
	 */
	public int getNumGUIInputs() {
		// One more input than getNumInputs reports.
		return getNumInputs() + 1;
	}

	/**
	 * Returns the configuration object.
	 * 
	 * @return BurnerConfiguration The configuration
	 */
	public BurnerConfiguration getBurnerConfiguration() {
		return _config;
	}

	/**
	 * Gets the text to display for the current step number
	 * 
	 */
	public String getPowerflowStepNumber() {

		// The matching program block is found by position: the first BMS block with the same x and
		// y.
		List<BurnerBlock> burnerBlocks = getLnkMiddle().getProject().getCurrentProgram().getBlockInterface()
				.getBMSBlocks();
		BurnerBlock defBlock = null;
		for (BurnerBlock burnerBlock : burnerBlocks) {
			if (burnerBlock.getX() == getBlock().getX() && burnerBlock.getY() == getBlock().getY()) {
				defBlock = burnerBlock;
				break;
			}
		}

		String strRet;
		byte stepNo = 0;
		if (defBlock == null)
			return null;

		// Fault lockout takes precedence over safety shutdown, and both take precedence over the
		// step number. Each check uses the diagnostic module id cast to a byte.
		if (defBlock.isBmsInFaultLockout((byte) getDiagnosticModuleID())) {
			strRet = BurnerBlockController.FAULT_LOCKOUT;
		} else if (defBlock.isBmsInSafetyShutdown((byte) getDiagnosticModuleID())) {
			strRet = BurnerBlockController.SAFETY_SHUTDOWN;
		} else {
			stepNo = defBlock.getCurrentStepNumber((byte) getDiagnosticModuleID());
			// A step number of -1 yields null, the same result as when no block is found.
			if (stepNo == -1)
				return null;
			strRet = Byte.toString(stepNo);
		}

		return strRet;
	}

}
