/*
 * Holds the safe operating stop values of a motion monitoring dialog as two observable attributes:
 * a monitoring switch and a tolerance. The constructor labels both and switches monitoring off,
 * and createRules makes the tolerance required. loadValues overwrites both from the block's SOS
 * settings when the block already exists, and isValid and setEnabled act on the pair together.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.middleware.config.SosSettings;
import com.dravera.ie.mpnoz.model.monitor.OperatingStopBlock;

/**
 * The SOS values of a motion monitoring dialog, loaded from the block's operating stop settings;
 * the block reads them back when the dialog is confirmed.
 */
public class SafeOperatingStopUIModelImpl extends BasicUIModelImpl implements SafeOperatingStopUIModel {

	private final OperatingStopBlock controller;

	private final ObservableAttribute<Boolean> enableMonitoringFuntionSOS = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<Long> toleranceValueSOS = ObservableAttribute.create(Long.class);

	public SafeOperatingStopUIModelImpl(OperatingStopBlock controller) {
		super(controller);
		this.controller = controller;
		enableMonitoringFuntionSOS.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SOS"));
		toleranceValueSOS.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TOLERANCE"));
		// A new block never reaches the load below, so the switch shows off rather than empty; the
		// tolerance gets no start value here.
		enableMonitoringFuntionSOS.setValue(false);
	}

	@Override
	public ObservableAttribute<Boolean> getEnableMonitoringFuntionSOS() {
		return enableMonitoringFuntionSOS;
	}

	@Override
	public ObservableAttribute<Long> getToleranceValueSOS() {
		return toleranceValueSOS;
	}

	@Override
	public void createRules() {
		toleranceValueSOS.addRule(RequiredField.createRule(Long.class));
	}

	@Override
	public void loadValues() {
		// Only an existing block has settings to read; for a new one the constructor's defaults
		// stand.
		if (controller.isExistingBlock()) {
			SosSettings settings = controller.getSafeOperatingStopBlock();
			enableMonitoringFuntionSOS.setValueFromByteStream(settings.isMonitoringEnabledForSOS());
			toleranceValueSOS.setValueFromByteStream(settings.getTolerance());
		}
	}

	@Override
	public boolean isValid() {
		// Short-circuits, so the tolerance is not checked once the switch is invalid.
		return enableMonitoringFuntionSOS.isValid() && toleranceValueSOS.isValid();
	}

	@Override
	public void setEnabled(boolean enabled) {
		enableMonitoringFuntionSOS.setEnabled(enabled);
		toleranceValueSOS.setEnabled(enabled);
	}
}
