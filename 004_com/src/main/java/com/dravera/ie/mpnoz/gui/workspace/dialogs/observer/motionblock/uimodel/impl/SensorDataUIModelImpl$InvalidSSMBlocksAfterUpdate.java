/*
 * Rule on the maximum AB frequency that, for an existing block, warns when a linked block holds a
 * value depending on it that is above the new maximum. The dependent values of linked
 * MaxFrequencyProvider blocks are collected into the shared childrenValues list of the model. That
 * list is reused by later checks until it is set back to null.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.MaxFrequencyProvider;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionMonitorPriority;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

class SensorDataUIModelImpl$InvalidSSMBlocksAfterUpdate implements Rule<Integer> {

	final String PLAIN_MESSAGE;
	final SensorDataUIModelImpl uiModel;

	SensorDataUIModelImpl$InvalidSSMBlocksAfterUpdate(SensorDataUIModelImpl uiModel) {
		this.uiModel = uiModel;
		PLAIN_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_INVALID_BLOCK_AFTER_UPDATE");
	}

	private void updateLimits() {
		String module = uiModel.hardwareSelectionUIModel.getModule().getValue();
		List<TableBlock2> linkedBlocks = uiModel.getController().getLinkedBlocks(module, uiModel.hardwareSelectionUIModel.getSensorAxes().getValue());

		// The list is replaced rather than appended to, so a refill keeps only the values of the
		// blocks linked now.
		uiModel.childrenValues = new ArrayList<Integer>();
		for (TableBlock2 block : linkedBlocks) {
			if (block instanceof MaxFrequencyProvider) {
				MaxFrequencyProvider safetyblock = (MaxFrequencyProvider) block;
				uiModel.childrenValues.addAll(safetyblock.getMaxFrequencyABDependentValues());
			}
		}
	}

	@Override
	public boolean isValid(ObservableAttribute<Integer> attribute)
	{
		if (!uiModel.getController().isExistingBlock()) {
			return true;
		}
		if (attribute.getValue() == null) {
			return false;
		}
		// Limits are gathered only when the cached list is null, so later checks reuse the same
		// values.
		if (uiModel.childrenValues == null) {
			updateLimits();
		}

		// The entered frequency is converted from Hz to mHz
		UnitConversion speedUnit = uiModel.getUserDefinedUnit().getSpeedUnitConversion();
		// 50 Hz gives 50000 mHz here; with user defined units on, this value is converted before
		// the comparison.
		Long factor = Long.valueOf(attribute.getValue().intValue() * 1000);
		if (speedUnit.isEnabled()) {
			factor = Math.round(speedUnit.valueOf(factor));
		}

		for (Integer childValue : uiModel.childrenValues) {
			// Each dependent value goes through the same speed unit and is rounded; any single
			// value above the limit fails the rule.
			int aux = (int) Math.round(speedUnit.valueOf(childValue));
			if (aux > factor) {
				return false;
			}
		}
		return true;
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Integer> attribute)
	{
		// A conflict is reported as a warning, not as an error.
		return new StatusMessage(MessageType.WARNING, PLAIN_MESSAGE, MotionMonitorPriority.MAX_FREQ_AB.ordinal());
	}
}
