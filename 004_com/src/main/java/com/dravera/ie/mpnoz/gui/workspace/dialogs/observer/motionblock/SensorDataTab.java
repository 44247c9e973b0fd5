/*
 * Builds the sensor data tab and keeps its three information labels current. addWidgets lays out
 * combos, texts and info labels, then registers module, sensor type, motor and load value through
 * observeAttributeForUIUpdate. updateUI rewrites the labels from the model's derived strings and
 * lays the composite out again; buildUI also calls it once right after addWidgets.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SensorDataUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Label;

/**
 * The sensor data tab of the motion monitoring dialogs: the sensor module and axis, the sensor
 * type, its increments and frequencies, the gearing and the motion direction.
 */
public class SensorDataTab extends MotionTab<SensorDataUIModel> {

	/**
	 * The three info labels are null until addWidgets creates them.
	 */
	private Label moduleName;
	private Label zIndexMessage;
	private Label ratio;

	public SensorDataTab(CTabFolder folder, SensorDataUIModel model) {
		// The title is formatted with the tab's mnemonic character, both read from the resources.
		super(folder, model, PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
				"SENSOR_TAB_TITLE"), MPNOZResourceManager.instance().getResourceChar("SENSOR_TAB_MNEM")));
	}

	@Override
	protected void addWidgets() {
		addCombo(uiModel.getModule());
		moduleName = addInfo();
		addCombo(uiModel.getSensorAxes());
		addCombo(uiModel.getSensorType());
		zIndexMessage = addInfo();
		addText(uiModel.getIncrementsPerRotationAB());
		addText(uiModel.getMaxFrequencyAB());
		addText(uiModel.getIncrementsPerRotationZ());
		addText(uiModel.getMaxFrequencyZ());
		addText(uiModel.getStandstillFrequency());
		addText(uiModel.getSpeedHysteresis());
		addCombo(uiModel.getGearingSelection());
		addText(uiModel.getMotorValue());
		addText(uiModel.getLoadValue());
		ratio = addInfo();
		addCheckBox(uiModel.getInvertMotionDirection());
		observeAttributeForUIUpdate(uiModel.getModule());
		observeAttributeForUIUpdate(uiModel.getSensorType());
		observeAttributeForUIUpdate(uiModel.getMotorValue());
		observeAttributeForUIUpdate(uiModel.getLoadValue());
	}

	@Override
	protected void updateUI() {
		// Only moduleName is checked because all three labels are created in the same addWidgets
		// call. The guard skips calls made before the labels exist or after they are disposed.
		if (moduleName == null || moduleName.isDisposed())
			return;
		moduleName.setText(uiModel.getSelectedModuleName() + " " + uiModel.getSelectedModuleHWDisplayPosition());
		String message = uiModel.getSensorWithZIndexMessage();
		zIndexMessage.setText(message == null ? "" : message);
		// A null ratio or message leaves its label empty.
		ratio.setText(uiModel.getRatio() == null ? "" : uiModel.getRatio());
		// Lays the composite out again so labels whose text changed length are resized.
		composite.layout();
	}
}
