package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;

import java.util.function.Supplier;

/**
 * 
 *         This Rule is responsible for updating the valid intervall of the vEdgeV2 attribute depending on 
 *         the tolerance Percentage value of the view. <br/>
 *         The lower bound is 50000 / TP.<br/>
 *         TP is the tolerance percentage value in percent
 */
public class RuleToUpdateTolerancePercentageRule implements UpdateRule {

	Supplier<DeviceProgramMotionMonitoringBlock> _parentBlock;
	ObservableAttribute<Integer> _vEdgeV2;
	ObservableAttribute<Integer> _tolerancePercentage;
	
	/** 
	 * @param parentBlock supplier of the block providing the track A/B maximum frequency.
	 * @param tolerancePercentage observable providing the info the rules should be calculated from.
	 * @param vEdgeV2 observable whose valid range is updated.
	 */
	public RuleToUpdateTolerancePercentageRule(Supplier<DeviceProgramMotionMonitoringBlock> parentBlock, ObservableAttribute<Integer> tolerancePercentage,
			ObservableAttribute<Integer> vEdgeV2
			) {
		_parentBlock = parentBlock;
		_tolerancePercentage = tolerancePercentage;
		_vEdgeV2 = vEdgeV2;
	}

	@Override
	public void execute() {
		
		// A null or zero percentage is skipped, which also prevents division by zero.
		if(null != _tolerancePercentage.getValue() && 0 < _tolerancePercentage.getValue().intValue()){
			// This is integer division, so 20 gives 2500 and 7 gives 7142. The upper bound is the
			// track A/B max frequency times 1000.
			int t1Min = 50000 / _tolerancePercentage.getValue().intValue();
			int t1Max = _parentBlock.get().getBlockData().getTrackABMaxFrequency() * 1000;
			
			// If the minimum exceeds the maximum (1 gives 50000 against a 40000 maximum), no rule
			// is added and the previous range remains.
			if(t1Max >= t1Min){
				_vEdgeV2.addRule(Range.createRule(Integer.valueOf(t1Min), Integer.valueOf(t1Max)));
				_vEdgeV2.isValid(); // update the vEdgeV2 valid status.
			}
		}		
	}
}
