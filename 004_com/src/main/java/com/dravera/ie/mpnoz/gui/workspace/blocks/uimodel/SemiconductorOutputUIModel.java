/*
 * Drives the dialog for a semiconductor output block through observable attributes inherited from
 * OutputUiModel. The constructor puts the allowed value ranges into field descriptions and
 * attaches validation and update rules. It then runs the diagnostics update and the wire break
 * warning once, so the loaded values start in a consistent state. The feedback loop attribute
 * drives diagnostics enablement, PVIS enablement and the links to feedback inputs.
 * UpdateBlockForSave checks the radio groups and then writes every value back into the
 * ActuatorOutputBlock controller. The same object also serves as its general and PVIS UI model.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.SemiconductorOutputComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.CheckIOsEqual;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.DiagElementAssociated;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.DisconnectFeedbackInput;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RangeSingleAdvancedFault;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldSingleAdvancedFault;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.ActivateDiagnosticsGroup;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SemiconductorOutputUIModel extends OutputUiModel implements IUIModel, GeneralUIModel, PVISUIModel {
	private static final Logger logger = LoggerFactory.getLogger(SemiconductorOutputUIModel.class);
	ObservableAttribute<String> usertext;
	ObservableAttribute<String> longusertext;
	public boolean _isReadOnly = false;
	private SemiconductorOutputComposite _semiconductorOutputComposite;
	protected IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	/**
	 * Both the power-up and the switch-off monitoring thresholds use 50..3000 with a step of 10;
	 * the falling delay uses 10..120000 with no step rule.
	 */
	public static final Short MIN_DELAY_TIME = (short) 50;
	public static final Short MAX_DELAY_TIME = (short) 3000;
	public static final int MIN_FALLING_DELAY_TIME = 10;
	public static final int MAX_FALLING_DELAY_TIME = 120000;
	private static final Short STEP = (short) 10;
	private ActivateDiagnosticsGroup adg;

	/**
	 * Accepts the ActuatorOutputBlock controller
	 */
	public SemiconductorOutputUIModel(ActuatorOutputBlock ctrler) {
		super(ctrler);

		// The Short constants unbox to int; 50 and 3000 fill the first and second arguments of the
		// resource pattern.
		String minDelay = Integer.toString(MIN_DELAY_TIME);
		String maxDelay = Integer.toString(MAX_DELAY_TIME);
		String powerDownDescription = new MessageFormat(_resMgr.getResourceString("POWERUP_MONITORING_T_ON"))
				.format(new String[] { minDelay, maxDelay });
		powerUpMonThreshold.setDescription(PNOZGUIUtil.formatSWTMnemonic(powerDownDescription,
				_resMgr.getResourceChar("POWERUP_MONITORING_T_ON_MNEMONIC")));

		// The switch-off description reuses the same 50..3000 bounds as power-up.
		String minDelayOff = Integer.toString(MIN_DELAY_TIME);
		String maxDelayOff = Integer.toString(MAX_DELAY_TIME);
		String afdOffDescription = new MessageFormat(_resMgr.getResourceString("SWITCHOFF_MONITORING_T_OFF"))
				.format(new String[] { minDelayOff, maxDelayOff });
		switchOffMonThreshold.setDescription(PNOZGUIUtil.formatSWTMnemonic(afdOffDescription,
				_resMgr.getResourceChar("SWITCHOFF_MONITORING_T_OFF_MNEMONIC")));

		String minDelayFalling = Integer.toString(MIN_FALLING_DELAY_TIME);
		String maxDelayFalling = Integer.toString(MAX_FALLING_DELAY_TIME);
		String fallingDelayDescription = new MessageFormat(
				_resMgr.getResourceString("GRP_MOTION-MONITORING-STEP-5_FALLING_DELAY_TIME_INPUT"))
						.format(new String[] { minDelayFalling, maxDelayFalling });
		fallingDelayTime.setDescription(fallingDelayDescription);

		setupModel();
		addRules();

		// For on load
		new UpdateDiagnostics().execute();
		// Run once at construction so loaded values start with the correct diagnostics enablement
		// and wire break warning.
		new WarnReLackOfWireBreakCheck().isValid(hasWirebreakDet);

	}

	private void addRules() {
		// On a read-only block, ReadOnlyMode reports an error for the safe and standard output
		// attributes.
		if (!getController().isBlockEditable()) {
			isSafeOutput.addRule(new ReadOnlyMode());
			isStdOutput.addRule(new ReadOnlyMode());
		}
		// The warning depends on both dual pole and wire break detection, so both attributes carry
		// the same rule.
		isDualPole.addRule(new WarnReLackOfWireBreakCheck());

		hasFeedbackLoop.addRule(new UpdateDiagnostics());
		hasFeedbackLoop.addRule(new EnablePVIS());
		hasFeedbackLoop.addRule(new DiagElementAssociated((ActuatorOutputBlock) getController()));
		hasFeedbackLoop.addRule(new DisconnectFeedbackInput((ActuatorOutputBlock) getController()));
		hasWirebreakDet.addRule(new WarnReLackOfWireBreakCheck());

		String errorTextPowerUpMonThreshold = new MessageFormat(
				_resMgr.getResourceString("POWERUP_TEXT_INVALID_ERROR"))
						.format(new String[] { Short.toString(MIN_DELAY_TIME), Short.toString(MAX_DELAY_TIME) });
		// Each threshold gets a step rule with STEP 10 and a 50..3000 range rule, and both report
		// the same error text.
		powerUpMonThreshold.addRule(new StepFieldSingleAdvancedFault(STEP, errorTextPowerUpMonThreshold));
		powerUpMonThreshold.addRule(RangeSingleAdvancedFault.createRule(MIN_DELAY_TIME, MAX_DELAY_TIME,
				errorTextPowerUpMonThreshold, (ActuatorOutputBlock) getController()));

		String errorTextSwitchOffMonThreshold = new MessageFormat(
				_resMgr.getResourceString("SWITCHOFF_TEXT_INVALID_ERROR"))
						.format(new String[] { Short.toString(MIN_DELAY_TIME), Short.toString(MAX_DELAY_TIME) });
		switchOffMonThreshold.addRule(new StepFieldSingleAdvancedFault(STEP, errorTextSwitchOffMonThreshold));
		switchOffMonThreshold.addRule(RangeSingleAdvancedFault.createRule(MIN_DELAY_TIME, MAX_DELAY_TIME,
				errorTextSwitchOffMonThreshold, (ActuatorOutputBlock) getController()));

		// The falling delay must be present as an Integer and lie within 10..120000.
		fallingDelayTime.addRule(RequiredField.createRule(Integer.class));
		fallingDelayTime.addRule(Range.createRule(MIN_FALLING_DELAY_TIME, MAX_FALLING_DELAY_TIME));

		// Both connection outputs are checked with CheckIOsEqual against this model.
		conn1_output.addRule(new CheckIOsEqual(this));
		conn2_output.addRule(new CheckIOsEqual(this));
	}

	/**
	 * @param comp the composite to set
	 */
	public void setCurrentComposite(SemiconductorOutputComposite comp) {
		this._semiconductorOutputComposite = comp;
	}

	public SemiconductorOutputComposite getCurrentComposite() {
		return _semiconductorOutputComposite;
	}

	public boolean isReadOnly() {
		return _isReadOnly;
	}

	/**
	 * Valid only while the controller reports the block as editable; otherwise it reports the
	 * read-only error at the attribute's priority.
	 */
	public class ReadOnlyMode implements Rule<Boolean> {
		@Override
		public boolean isValid(ObservableAttribute<Boolean> attribute) {
			return getController().isBlockEditable();
		}

		@Override
		public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
			return new StatusMessage(MessageType.ERROR, _resMgr.getResourceString(Messages.READ_ONLY), attribute.getPriority());
		}
	}

	/**
	 * UpdateDiagnostics and EnablePVIS wrap the model methods so they can be attached as update
	 * rules to hasFeedbackLoop.
	 */
	public class UpdateDiagnostics implements UpdateRule {
		@Override
		public void execute() {
			updateDiagnosticsMethod();
		}
	}

	final void refreshDiagnosticsSelection() {
		// update of the diagnostics tab
		updateDiagnosticsMethod();

		// The composite exists only after setCurrentComposite; until then only the model state is
		// updated.
		if (_semiconductorOutputComposite != null) {
			adg = _semiconductorOutputComposite.getGeneralTab().getAdg();
			adg.refreshData();
		}

	}

	public class EnablePVIS implements UpdateRule {
		@Override
		public void execute() {
			enablePVISMethod();
		}
	}

	public void enablePVISMethod() {
		// Needs a shown PVIS tab and a set composite; the PVIS composite is reached through a
		// static accessor and is enabled only while diagnostics are both selected and enabled.
		if (showPVISTab() && _semiconductorOutputComposite != null) {
			SemiconductorOutputComposite temp = _semiconductorOutputComposite;
			SemiconductorOutputComposite.getPVISTab().getPvisComposite()
					.setEnabled(isActivateDiagnosticsSelected() && isActivateDiagnosticsEnabled());
		}
	}

	public void updatePVISComposite() {
		if (showPVISTab() && _semiconductorOutputComposite != null) {
			SemiconductorOutputComposite.getPVISTab().getPvisComposite().update();
		}
	}

	/*
	 * hasFeedbackLoop && isSafe enable the diagnostics
	 */
	public void updateDiagnosticsMethod() {
		// Diagnostics are offered only for a safe output with a feedback loop.
		boolean showDgt = (isSafeOutput.getValue()) && (hasFeedbackLoop.getValue());
		setActivateDiagnosticsWidgetsEnabled(showDgt);

		if (!showDgt) {
			int moduleID = getController().getDiagnosticModuleID();
			// When disabling, a module ID above 0 that a diagnostic element still uses goes
			// through updateActivateDiagnosticsSelection; otherwise only the checkbox is cleared.
			if ((moduleID > 0) && (getController().getBlockInterface().isModuleIdUsedByAnyDiagnosticElements(moduleID))) {
				updateActivateDiagnosticsSelection(showDgt);
			} else {
				setActivateDiagnosticsCheckbox(showDgt);
			}
			setElementIDChoiceEnabled(showDgt);
		}

		// If diagnostics are still selected and enabled, element ID choice follows the block's
		// editability.
		if (isActivateDiagnosticsSelected() && isActivateDiagnosticsEnabled()) {
			setElementIDChoiceEnabled(isEditable() && true);
		}
	}

	@Override
	public boolean isValid() {
		// not needed
		return false;
	}

	@Override
	public void setEnabled(boolean toSet) {
		// not needed
	}

	@Override
	public void createRules() {
		// not needed
	}

	@Override
	public void loadValues() {
		// not needed
	}

	public GeneralUIModel getGeneralUIModel() {
		return this;
	}

	public PVISUIModel getPVISUIModel() {
		return this;
	}

	public boolean showPVISTab() {
		return getController().showPVISTab();
	}

	/**
	 * Counts values that are fresh, non-null and true, and throws if more than one is found; for
	 * example, a fresh true isSafeOutput with a stale true isStdOutput passes.
	 */
	protected static void checkRadioValues(ObservableAttribute<Boolean>... groupTuple) {
		logger.trace(
				"group: " + Arrays.asList(groupTuple).stream().map(v -> v.getValue()).collect(Collectors.toList()));
		if (Arrays.asList(groupTuple).stream()
				.filter(v -> v.isFresh() && (null != v.getValue()) && v.getValue())
				.count() > 1) {
			// TODO what should I send as an exception here?
			throw new RuntimeException("Only one radio button per group can be TRUE");
		}
	}

	public void UpdateBlockForSave() {

		// All groups are checked before anything is written, so a conflict stops the save with the
		// controller unchanged.
		checkRadioValues(isSafeOutput, isStdOutput);
		checkRadioValues(isSinglePole, isDualPole);
		checkRadioValues(isSingleOutput, isDualOutput, isSingleOutputAFD);

		UpdateControllerIOs();

		// Safe and dual pole gives BIPOLAR, safe and single pole gives SEMICONDUCTOR, and a
		// standard output gives AUXILIARY.
		if (isSafeOutput.getValue()) {
			((ActuatorOutputBlock) getController())
					.setBlockType(isDualPole.getValue() ? SafetyBlockType.BIPOLAR : SafetyBlockType.SEMICONDUCTOR);
		} else {
			((ActuatorOutputBlock) getController()).setBlockType(SafetyBlockType.AUXILIARY);
		}
		((ActuatorOutputBlock) getController()).setDoubleOut(isDualOutput.getValue());
		((ActuatorOutputBlock) getController()).setIsSingleSil3PleKat4(isSingleOutputAFD.getValue());
		// Monitoring thresholds are written only for a single AFD output; otherwise the controller
		// keeps its previous values.
		if (isSingleOutputAFD.getValue()) {
			((ActuatorOutputBlock) getController()).setPowerUpMonitoringTOn(powerUpMonThreshold.getValue());
			((ActuatorOutputBlock) getController()).setSwitchOffMonitoringTOff(switchOffMonThreshold.getValue());
		}

		((ActuatorOutputBlock) getController()).setWithFeedbackOnly(hasFeedbackLoop.getValue());
		((ActuatorOutputBlock) getController()).setWireBreakDetectionChosen(hasWirebreakDet.getValue());

		// An unused falling delay is stored as -1.
		if (fallingDelayTimeUsed.getValue()) {
			((ActuatorOutputBlock) getController()).setFallingDelayTime(fallingDelayTime.getValue());
			((ActuatorOutputBlock) getController()).setFallingDelayTimeChosen(fallingDelayTimeUsed.getValue());
		} else {
			((ActuatorOutputBlock) getController()).setFallingDelayTime(-1);
			((ActuatorOutputBlock) getController()).setFallingDelayTimeChosen(fallingDelayTimeUsed.getValue());
		}
		getController().setEquipmentId(getEquipmentIDValue());
		getController().setLocationDescription(getLocDescValue());
		// Module ID 0 means no diagnostics; otherwise the element ID selection is parsed with
		// Integer.valueOf, which throws NumberFormatException on non-numeric text.
		if (!isActivateDiagnosticsSelected()) {
			getController().setDiagnosticModuleID(0);
		} else {
			getController().setDiagnosticModuleID(Integer.valueOf(getElementIDSelection()));
		}

		// The PVIS tab's OK action runs last, after all block values are written.
		if (showPVISTab() && (null != SemiconductorOutputComposite.getPVISTab()))
			SemiconductorOutputComposite.getPVISTab().processOKAction();

	}

	public void UpdateControllerIOs() {
		List<String> inputs = new ArrayList<>();
		// The first connection is always included and the second only for dual output, so the list
		// holds one or two IOs.
		inputs.add(IOConfigurationUtils.getSelectedIO(conn1_module.getValue(), conn1_output.getValue()));
		if (isDualOutput.getValue()) {
			inputs.add(IOConfigurationUtils.getSelectedIO(conn2_module.getValue(), conn2_output.getValue()));
		}
		((ActuatorOutputBlock) getController()).setOutputs(inputs);
	}

	/**
	 * if hasFeedbackLoop is fresh then we refreshDiagnostics if showPVIS() then
	 * enablePVIS
	 */
	@Override
	public void update() {
		super.update();
		// Diagnostics and PVIS are refreshed only when the feedback loop value has changed.
		if (hasFeedbackLoop.isFresh()) {
			refreshDiagnosticsSelection();
			enablePVISMethod();
		}
	}

	public class WarnReLackOfWireBreakCheck implements Rule<Boolean> {

		/**
		 * The argument is ignored. The rule always returns true, so it never blocks the change; it
		 * only sets or clears the warning on the wire break detection.
		 */
		@Override
		public boolean isValid(ObservableAttribute<Boolean> attribute) {
			// Warns when a dual pole output has no wire break detection.
			boolean showDgt = isDualPole.getValue() && (!hasWirebreakDet.getValue());
			String warnMsg = null;
			if (showDgt) {
				warnMsg = _resMgr.getResourceString(Messages.MPNOZResourceBundle_WIREBREAK_DET_WARN);
				hasWirebreakDet.setWarning(warnMsg);
			} else {
				hasWirebreakDet.clearWarning();
			}

			// Always returns true, so this rule never blocks a change.
			return true;

		}

		@Override
		public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
			// No error message is needed, because isValid never fails.
			return null;
		}

	}

}
