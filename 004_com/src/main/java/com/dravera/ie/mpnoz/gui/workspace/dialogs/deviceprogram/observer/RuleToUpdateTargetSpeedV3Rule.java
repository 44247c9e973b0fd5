package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

import java.util.function.Supplier;

/**
 * Update rule that keeps target speed V3 at least 10 times the acceleration value above 0 and
 * below the track A/B max frequency times 1000.
 */
public class RuleToUpdateTargetSpeedV3Rule implements UpdateRule {
	
	private Supplier<DeviceProgramMotionMonitoringBlock> _parentBlock;
	private ObservableAttribute<Integer> _accelerationAbsoluteValue;
	private ObservableAttribute<Integer> _targetSpeedV3;

	/** 
	 * @param parentBlock supplier of the block providing the track A/B maximum frequency.
	 * @param accelerationAbsoluteValue observable providing the info the rules should be calculated from.
	 * @param targetSpeedV3 observable whose valid range is updated.
	 */
	public RuleToUpdateTargetSpeedV3Rule(Supplier<DeviceProgramMotionMonitoringBlock> parentBlock,
			ObservableAttribute<Integer> accelerationAbsoluteValue, ObservableAttribute<Integer> targetSpeedV3) {
		_parentBlock = parentBlock;
		_accelerationAbsoluteValue = accelerationAbsoluteValue;
		_targetSpeedV3 = targetSpeedV3;
	}

	@Override
	public void execute() {
		// Nothing changes while the acceleration is unset.
		if(null != _accelerationAbsoluteValue.getValue()){
			
			int asav = _accelerationAbsoluteValue.getValue().intValue();
			int t2 = _parentBlock.get().getBlockData().getTrackABMaxFrequency() * 1000;
			int t3Min = 10 * asav;
			// With acceleration 100 and max frequency 5, the range is 1000..4000. If min exceeds
			// max, no rule is added and the previous range stays.
			int t3Max = t2 - (10 * asav);
			
			if(t3Max >= t3Min){
				_targetSpeedV3.addRule(Range.createRule(Integer.valueOf(t3Min), Integer.valueOf(t3Max)));
				_targetSpeedV3.isValid();
			}
		}
	}
}
