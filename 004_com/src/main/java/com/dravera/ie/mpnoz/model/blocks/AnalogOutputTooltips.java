/*
 * Builds the localized tooltip text for the cells of an analog block. Cell 0 gets an enable
 * tooltip and cells 1 to 8 get a set/reset limit tooltip. Each string joins resource-manager
 * labels with values read from the stored AnalogBlockModel at the moment of the call, so a tooltip
 * always shows the model's current state. The class holds no other state and needs no call order
 * beyond construction.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * Builds the tooltips for the enable and output pins of an analog block.
 */
public class AnalogOutputTooltips {

	/**
	 * Each instance keeps its own model.
	 */
	private AnalogBlockModel analogBlock;

	/**
	 * Only the reference is stored, and every getter reads through it at call time, so later edits
	 * to the model appear in later tooltips.
	 */
	public AnalogOutputTooltips(AnalogBlockModel analogBlockModel) {
		analogBlock = analogBlockModel;
	}

	public String getOutputTooltip(int cellPosition) {

		String toolTip = ""; //$NON-NLS-1$

		// Positions outside 0 to 8 return an empty string; for example, -1 or 9 gives "".
		if ((cellPosition < 0) || (cellPosition > 8)) {
			return "";
		}

		switch (cellPosition) {
		case 0:
			return getEnableToolTip();

		case 1:
			// Cell 3, for instance, reaches getOutputToolTips(3), which reads model index 2.
			return getOutputToolTips(cellPosition);

		case 2:
			return getOutputToolTips(cellPosition);

		case 3:
			return getOutputToolTips(cellPosition);

		case 4:
			return getOutputToolTips(cellPosition);

		case 5:
			return getOutputToolTips(cellPosition);

		case 6:
			return getOutputToolTips(cellPosition);

		case 7:
			return getOutputToolTips(cellPosition);

		case 8:
			return getOutputToolTips(cellPosition);
		}

		return toolTip;
	}

	/**
	 * Builds three lines: the set label with its rule and value, the reset label with its rule and
	 * value, and the unit label with the output unit. The model accessors are zero-based, so cell
	 * 1 reads index 0. This method does no range check of its own; getOutputTooltip applies one
	 * before calling it.
	 */
	public String getOutputToolTips(int cellPosition) {

		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		StringBuilder toolTip = new StringBuilder(""); //$NON-NLS-1$

		toolTip
				.append(resourceManager.getResourceString("ANALOG_TOOLTIP_SET")); //$NON-NLS-1$

		toolTip
				.append(" " + analogBlock.getLimitRulesSet(cellPosition - 1)); //$NON-NLS-1$ //$NON-NLS-2$
		toolTip
				.append(" " + analogBlock.getLimitValuesSet(cellPosition - 1) + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

		toolTip
				.append(resourceManager
						.getResourceString("ANALOG_TOOLTIP_RESET")); //$NON-NLS-1$
		// The reset line ends without a newline because the unit line below starts with one.
		toolTip
				.append(" " + analogBlock.getLimitRulesReset(cellPosition - 1)); //$NON-NLS-1$ //$NON-NLS-2$
		toolTip
				.append(" " + analogBlock.getLimitValuesReset(cellPosition - 1)); //$NON-NLS-1$ //$NON-NLS-2$

		toolTip
				.append("\n" + resourceManager.getResourceString("ANALOG_TOOLTIP_UNIT")); //$NON-NLS-1$ //$NON-NLS-2$
		toolTip
				.append(" " + analogBlock.getOutputUnit()); //$NON-NLS-1$
		return toolTip.toString();
	}

	/**
	 * Starts with the enable header line, then adds each reset tooltip value as an indented line
	 * of its own, then adds a tolerance sentence only for input index 2.
	 */
	public String getEnableToolTip() {

		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		StringBuilder toolTip = new StringBuilder(""); //$NON-NLS-1$

		toolTip
				.append(resourceManager.getResourceString("ANALOG_TOOLTIP_ENABLE") + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

		// A null list skips the reset lines, and an empty list adds none.
		if (analogBlock.getResetTooltipValues() != null) {
			for (int i = 0, n = analogBlock.getResetTooltipValues().size(); i < n; i++) {

				toolTip
						.append(" " + analogBlock.getResetTooltipValues().get(i) + "\n"); //$NON-NLS-1$

			}
		}
		if (analogBlock.getInputIndex() == 2) {
			// The localized pattern gets four arguments in order: the tolerance, the unit, the
			// percentage tolerance and the input-tolerance unit label.
			MessageFormat mf = new MessageFormat(
					resourceManager
							.getResourceString("ANALOG_TOOLTIP_TOLERANCE")); //$NON-NLS-1$

			String unit = ""; //$NON-NLS-1$
			// The unit follows the input type: the current unit for a current input, otherwise the
			// voltage unit.
			if (analogBlock.isCurrentInputType())
				unit = resourceManager
						.getResourceString("ANALOG_CURRENT_UNIT"); //$NON-NLS-1$
			else
				unit = resourceManager
						.getResourceString("ANALOG_VOLTAGE_UNIT"); //$NON-NLS-1$

			toolTip
					.append(mf
							.format(new String[] {
									LocalisationManager
											.getInstance()
											.formatValueWithDecimalPlaces(
													analogBlock.getTolerance(),
													2, 2),
									unit,
									analogBlock.getPercentageTolerance(),
									resourceManager
											.getResourceString("ANALOG_INPUT_TOLERANCE_UNIT") })); //$NON-NLS-1$
		}

		return toolTip.toString();
	}

}
