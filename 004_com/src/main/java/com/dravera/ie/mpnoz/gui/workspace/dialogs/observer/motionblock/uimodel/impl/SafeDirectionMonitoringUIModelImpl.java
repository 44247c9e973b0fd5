/*
 * Holds the three SDI attributes of a motion monitoring dialog, each given its description from
 * the resources in the constructor. loadValues copies the block's direction settings in only for
 * an existing block, so a new block keeps both directions false and the tolerance as created.
 * createRules makes the tolerance required, and isValid and setEnabled treat all three attributes
 * together.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;
import com.dravera.ie.mpnoz.model.monitor.DirectionMonitoringBlock;

/**
 * The SDI values of a motion monitoring dialog, loaded from the block's direction settings; the
 * block reads them back when the dialog is confirmed.
 */
public class SafeDirectionMonitoringUIModelImpl extends BasicUIModelImpl implements SafeDirectionMonitoringUIModel {

	/**
	 * The block the values are loaded from; the same object is passed to the base constructor.
	 */
	private final DirectionMonitoringBlock controller;

	private final ObservableAttribute<Boolean> enablePositiveDirection = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<Boolean> enableNegativeDirection = ObservableAttribute.create(Boolean.class);

	private final ObservableAttribute<Long> toleranceValueSDI = ObservableAttribute.create(Long.class);

	public SafeDirectionMonitoringUIModelImpl(DirectionMonitoringBlock controller) {
		super(controller);
		this.controller = controller;
		// resources is not declared here but comes from a supertype.
		enablePositiveDirection.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_POSITIVE"));
		enableNegativeDirection.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_NEGATIVE"));
		toleranceValueSDI.setDescription(resources.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TOLERANCE"));
		// Directions start as false rather than null, so a block that is never loaded keeps false
		// directions.
		enablePositiveDirection.setValue(false);
		enableNegativeDirection.setValue(false);
	}

	@Override
	public ObservableAttribute<Boolean> getEnablePositiveDirection() {
		return enablePositiveDirection;
	}

	@Override
	public ObservableAttribute<Boolean> getEnableNegativeDirection() {
		return enableNegativeDirection;
	}

	@Override
	public ObservableAttribute<Long> getToleranceValueSDI() {
		return toleranceValueSDI;
	}

	@Override
	public void createRules() {
		// Only the tolerance gets a rule here, so as far as this method goes, both directions may
		// be false together.
		toleranceValueSDI.addRule(RequiredField.createRule(Long.class));
	}

	@Override
	public void loadValues() {
		// For a new block nothing is loaded and the constructor's defaults stay.
		if (controller.isExistingBlock()) {
			SdiDirectionSettings settings = controller.getSafeDirectionMonitoringBlock();
			// Stored settings go through setValueFromByteStream, while the constructor's defaults
			// use setValue.
			enablePositiveDirection.setValueFromByteStream(settings.isPositiveDirectionEnabledForSDI());
			enableNegativeDirection.setValueFromByteStream(settings.isNegativeDirectionEnabledForSDI());
			toleranceValueSDI.setValueFromByteStream(settings.getDirectionToleranceForSDI());
		}
	}

	@Override
	public boolean isValid() {
		// Short-circuit && stops at the first invalid attribute; the result is true only when all
		// three are valid.
		return enablePositiveDirection.isValid() && enableNegativeDirection.isValid() && toleranceValueSDI.isValid();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling or disabling applies to all three together; for example, false disables both
		// direction checkboxes and the tolerance.
		enablePositiveDirection.setEnabled(enabled);
		enableNegativeDirection.setEnabled(enabled);
		toleranceValueSDI.setEnabled(enabled);
	}
}
