/*
 * Recomputes the allowed range of a tolerance percentage from a set of speed limits and the
 * block's maximum frequency, and enables or disables the tolerance section to match. The block and
 * the limit list come through suppliers, so each execute call works on the current values. The
 * highest enabled limit also gives the label used in the formula shown in warnings. A null
 * percentage gives the default range 1 to 25, a positive one caps the range at the lower of itself
 * and 25, and zero or less switches the tolerance off with a warning.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm.SafeSpeedMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class RuleToUpdateRuleGoverningMaxTolerance implements UpdateRule{

	/**
	 * Suppliers rather than values, so the block and the list are resolved only when execute runs.
	 */
	Supplier<DeviceProgramMotionMonitoringBlock> parentBlock;
	Supplier<List<ObservableAttribute<Long>>> limits;
	ObservableAttribute<Boolean> enableTolerance;
	ObservableAttribute<Integer> toleranceValue;
	
	private RuleToUpdateRuleGoverningMaxTolerance(SafeSpeedMonitoringDPUIModel controller){}
	
	/** Constructor.
	 * @param parentBlock
	 * @param limits
	 * @param enableTolerance
	 * @param toleranceValue
	 */
	public RuleToUpdateRuleGoverningMaxTolerance(
			Supplier<DeviceProgramMotionMonitoringBlock> parentBlock,
			Supplier<List<ObservableAttribute<Long>>> limits,
			ObservableAttribute<Boolean> enableTolerance,
			ObservableAttribute<Integer> toleranceValue) {
		super();
		this.parentBlock = parentBlock;
		this.limits = limits;
		this.enableTolerance = enableTolerance;
		this.toleranceValue = toleranceValue;
	}

	/**
	 * Loaded once when the class is initialised and used only as labels inside the formula text of
	 * warnings.
	 */
	private static String MAX_FREQ_AB = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAX_FREQ_AB");
	private static String MAX_SPEED = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MAXIMUM_SPEED");
	
	/**
	 * Builds the readable formula "(((MAX_FREQ_AB / speed) -1) *100) -1", where speed is the label
	 * of the limit that gave the maximum.
	 */
	private String maxToleranceFormulaAsString(String speed){
		StringBuilder formula = new StringBuilder();
		formula.append("(((");
		formula.append(MAX_FREQ_AB);
		formula.append(" / ");
		formula.append(speed);
		formula.append(") -1) *100) -1");

		return formula.toString();
	}

	/**
	 * Updates the tolerance percentage, force check of tolerance and enabling / disabling of Tolerance object dependent on the max calculated tolerance
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void execute() {

		// Arrays.asList accepts null elements, so a missing block, list or attribute ends the
		// update with nothing changed.
		for(Object o : Arrays.asList(parentBlock.get(), limits.get(), enableTolerance, toleranceValue)){
			if(null == o){
				return;
			}
		}

		List<ObservableAttribute<Long>> limits = this.limits.get();
		List<Long> values = new ArrayList<>();
		// Starting at 0 means only a positive value replaces the formula label; if there is none,
		// the label stays MAX_SPEED.
		Long maxSpeed = 0L;
		StringBuilder formula = new StringBuilder(MAX_SPEED); // Initial formula string.
		// Only enabled limits are passed on, including any with a null value; the strict
		// comparison keeps the earlier label on ties.
		for(ObservableAttribute<Long> observableL : limits){
			if(observableL.isEnabled()){
				values.add(observableL.getValue());
				if(observableL.getValue() != null && observableL.getValue() > maxSpeed){
					maxSpeed = observableL.getValue();
					formula.setLength(0);
					formula.append(observableL.getDescription()); // This formula should contain the description of the observableL which gave the maxSpeed.
				}
			}
		}
		
		// The upper bound is the unit conversion's maximum valid value when it is enabled,
		// otherwise the track A/B maximum frequency times 1000, so 5 gives 5000.
		UnitConversion unitConv = parentBlock.get().getUserDefinedUnit().getSpeedUnitConversion();
		Integer maxPercentage = 
				AbstractMotionMonitoringBlock.calculateTolerancePercentage(values, unitConv.isEnabled() ? (int)unitConv.getMaximumValidValue() : parentBlock.get().getBlockData().getTrackABMaxFrequency()* 1000);

		/* set tolerance Percentage accordingly */
		if (null == maxPercentage) {
			// No computable percentage: the default range 1 to 25 applies, both warnings are
			// cleared and the section stays enabled.
			toleranceValue.addRule(Range.createRule(Integer.valueOf(1), Integer.valueOf(25)));
			toleranceValue.clearWarning();
			enableTolerance.clearWarning();
			enableTolerance.setEnabled(true);
			return;
		} else if (maxPercentage.intValue() > 0) {
			boolean wasTolerancePercentageReCalculated = false;
			enableTolerance.setEnabled(true);
			enableTolerance.clearWarning();
			// Below 25 the range shrinks to 1 to maxPercentage; a current value above that is only
			// marked for rechecking, while any other value gets the warning.
			if (maxPercentage.intValue() < 25) {
				if (null != toleranceValue.getValue()
						&& toleranceValue.getValue().intValue() > maxPercentage.intValue()) {
					if (null != toleranceValue.getValue()) {
						wasTolerancePercentageReCalculated = true;

					}
				} else {
					String attributeNameToBeReCalculated = toleranceValue.getDescription();


					String message = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_WARNING_RE_CALCULATED_MAXIMUM")).format(
							new Object[] { attributeNameToBeReCalculated, maxPercentage, maxToleranceFormulaAsString(formula.toString()) });

					toleranceValue.isValid();
					toleranceValue.setWarning(message);
				}
			} else {
				// Caps the range, so 40 gives 1 to 25 while 12 gives 1 to 12.
				maxPercentage = Integer.valueOf(25);
			}
			toleranceValue.addRule(Range.createRule(Integer.valueOf(1),maxPercentage));

			// Runs after addRule so the value is checked against the new upper bound.
			if (wasTolerancePercentageReCalculated) {
				// now we can check again the validity - if an out of range issue was occurred this has been solved by re-calculation
				toleranceValue.isValid();
			}
		} else {
			/* the resulting tolerance range is 0% or less -> disable the resulting tolerance percentage parameter and set to 0% */
			String attributeNameToBeDisabled = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_TOLERANCE_ZONE");
			// The warning names the tolerance zone and shows the formula followed by " < 1".
			String message = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"GRP_SMART-SPEED-MONITOR-BLOCK_MM_WARNING_RE_SECTION_DISABLED_BY_CALCULATION")).format(
					new Object[] { attributeNameToBeDisabled, maxToleranceFormulaAsString(formula.toString()), " < 1" });
			// Sets the warning first, then disables the checkbox and sets its value to false.
			enableTolerance.setWarning(message);
			enableTolerance.setEnabled(false);
			enableTolerance.setValue(false);
		}

	}
}
