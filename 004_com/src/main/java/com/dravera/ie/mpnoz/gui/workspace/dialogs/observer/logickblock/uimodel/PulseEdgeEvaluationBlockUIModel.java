/*
 * Presents one logic block's edge-evaluation settings as observable attributes that a properties
 * dialog can bind to and validate. The constructor reads the block once through loadValues and
 * then wires rules in createRules. Rising and falling edge are kept mutually exclusive. When the
 * block supports a pulse duration, a one-cycle option and a custom option are also kept exclusive,
 * and they guard a millisecond value. OK delegates back to the block.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.SelectionGroup;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * UI model for Pulse Edge Evaluation Block
 *
 */
public class PulseEdgeEvaluationBlockUIModel extends ABlockUIModel implements PVISUIModel {

	/**
	 * Inclusive bounds in milliseconds for a custom pulse duration, applied to the duration
	 * attribute as a Range rule.
	 */
	public static final int MAX_PULSE_DURATION_EDGE_MB1 = 10_000;
	public static final int MIN_PULSE_DURATION_EDGE_MB1 = 1;
	private LogicBlockModel controller;
	private ObservableAttribute<Boolean> edgeRising;
	private ObservableAttribute<Boolean> edgeFalling;
	ObservableAttribute<Integer> duration;
	ObservableAttribute<Boolean> oneCycleDuration;
	private ObservableAttribute<Boolean> customDuration;

	/**
	 * Order matters: createRules adds rules to the attributes that loadValues creates, so calling
	 * it first would fail on null attributes.
	 */
	public PulseEdgeEvaluationBlockUIModel(LogicBlockModel controller) {
		super(controller);
		this.controller = controller;
		setEditable(getController().isBlockEditable() && !PNOZGUIUtil.isDisplayPropertyDlgReadOnly());
		loadValues();
		createRules();
	}

	@Override
	public boolean isValid() {
		// duration stays null for blocks without a duration setting, so only the edit state
		// decides validity for those blocks.
		return (duration == null || duration.isValid()) && isEditable() ;
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void loadValues() {

		edgeRising = ObservableAttribute.create(Boolean.class);
		edgeRising.setValue(controller.isRisingEdge());
		edgeFalling = ObservableAttribute.create(Boolean.class);
		// Falling is simply the opposite of the stored rising flag, so exactly one edge starts
		// selected.
		edgeFalling.setValue(!controller.isRisingEdge());
		if (hasPulseEdgeDurationSetting()) {
			duration = ObservableAttribute.create(Integer.class);
			int durationValue = 1;
			// A stored duration of 0 stands for one cycle. For example, 0 shows the value 1,
			// disabled, with oneCycleDuration set to true. A stored 250 shows 250, enabled, with
			// customDuration set to true.
			boolean hasCustomDuration = controller.getPulseDurationValueEdgeEvaluationBlock() != 0;
			if (hasCustomDuration) {
				durationValue = controller.getPulseDurationValueEdgeEvaluationBlock();
			}
			duration.setEnabled(hasCustomDuration);
			duration.setValue(durationValue);
			duration.setUnit(Unit.MILLI_SECONDS);
			oneCycleDuration = ObservableAttribute.create(Boolean.class);
			oneCycleDuration.setValue(!hasCustomDuration);
			customDuration = ObservableAttribute.create(Boolean.class);
			customDuration.setValue(hasCustomDuration);
		}
		setupModel();
	}

	@Override
	public void createRules() {
		List<ObservableAttribute<Boolean>> fallingGroup = new ArrayList<>();
		fallingGroup.add(edgeFalling);
		// Each edge attribute gets a SelectionGroup naming the other edge as its partner, so the
		// pair behaves like two radio buttons.
		edgeRising.addRule(new SelectionGroup(edgeRising , fallingGroup));
		List<ObservableAttribute<Boolean>> risingGroup = new ArrayList<>();
		risingGroup.add(edgeRising);
		edgeFalling.addRule(new SelectionGroup(edgeFalling, risingGroup));
		if (hasPulseEdgeDurationSetting()) {
			// Both duration rules report errors under the same custom-duration label, and the
			// Range rule limits input to 1 to 10000.
			duration.addRule(new RequieredDurationCicle(this, MPNOZResourceManager
					.instance().getResourceString("GRP_LOGIC_CUSTOM_DURATION")));
			duration.addRule(Range.createRule(MIN_PULSE_DURATION_EDGE_MB1, MAX_PULSE_DURATION_EDGE_MB1,
					MPNOZResourceManager.instance().getResourceString("GRP_LOGIC_CUSTOM_DURATION")));
			List durationGroup = new ArrayList<>();
			durationGroup.add(duration);
			List<ObservableAttribute<Boolean>> customDurationGroup = new ArrayList<>();
			customDurationGroup.add(customDuration);
			// The two duration options are paired the same way, each naming the duration attribute
			// as a dependent group, with opposite boolean flags.
			oneCycleDuration.addRule(new SelectionGroup(oneCycleDuration, customDurationGroup, durationGroup, false));
			List<ObservableAttribute<Boolean>> oneCycleGroup = new ArrayList<>();
			oneCycleGroup.add(oneCycleDuration);
			customDuration.addRule(new SelectionGroup(customDuration, oneCycleGroup, durationGroup, true));
			customDuration.addRule(new ResetDurationToDefaultValue(this));
		}

	}

	public ObservableAttribute<Boolean> getEdgeRising() {
		return edgeRising;
	}

	public ObservableAttribute<Boolean> getEdgeFalling() {
		return edgeFalling;
	}

	/**
	 * Returns null when hasPulseEdgeDurationSetting is false, as do the one-cycle and custom
	 * getters below.
	 */
	public ObservableAttribute<Integer> getDuration() {
		return  duration;
	}

	public boolean hasPulseEdgeDurationSetting() {
		return controller.hasPulseEdgeDurationSetting();
	}

	public String getTitle() {
		return MPNOZResourceManager.instance().getResourceString("EDGE_BLOCK"); //$NON-NLS-1$;
	}

	public String getHelpTagName() {
		return controller.getHelpTagName();
	}

	/**
	 * The dialog icon follows the current rising-edge value, so it reflects the user's edge choice
	 * rather than only the stored one.
	 */
	public String getImageTitleDialog() {
		if (edgeRising.getValue()) {
			return "images/EDGE_RISINGING_DialogIcon.png"; //$NON-NLS-1$;
		} else {
			return "images/EDGE_FALLING_DialogIcon.png"; //$NON-NLS-1$;
		}
	}

	public boolean showPVISTab() {
		return controller.showPVISTab();
	}

	public boolean supportUserText() {
		return controller.supportsUserText();
	}

	/**
	 * Hands processing to the block model; values edited here are not written back by this method
	 * itself.
	 */
	public void processOKAction() {
		controller.processBlock();
	}

	public ObservableAttribute<Boolean> getOneCycleDuration() {
		return oneCycleDuration;
	}

	public ObservableAttribute<Boolean> getCustomDuration() {
		return customDuration;
	}
}
