/*
 * Rule that checks whether the target speed V3 window is non-empty, with lower bound 10 ×
 * acceleration and upper bound the track A/B maximum frequency × 1000 minus 10 × acceleration.
 * Apart from its result, it enables or disables the target speed attribute. The attribute passed
 * in is not read. The error message is built only from resource strings.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.function.Supplier;

public class TargetValidatorOnMaxMin implements Rule<Integer> {
	
	private ObservableAttribute<Integer> _accelerationAbsoluteValue;
	private ObservableAttribute<Integer> _targetSpeedV3;
	private Supplier<DeviceProgramMotionMonitoringBlock> _parentBlock;

	public TargetValidatorOnMaxMin(Supplier<DeviceProgramMotionMonitoringBlock> parentBlock, ObservableAttribute<Integer> asav, ObservableAttribute<Integer> targetSpeedV3) {
		_parentBlock = parentBlock;
		_accelerationAbsoluteValue = asav;
		_targetSpeedV3 = targetSpeedV3;
	}
	
	@Override
	public boolean isValid(ObservableAttribute<Integer> attribute) {
		// A frequency of 5 gives t2 = 5000; an acceleration of 300 gives 3000 > 2000 and is
		// invalid, while 200 gives 2000 against 3000 and is valid.
		int t2 = _parentBlock.get().getBlockData().getTrackABMaxFrequency() * 1000;	    

	    if(null != _accelerationAbsoluteValue.getValue()){
	    	int asav = _accelerationAbsoluteValue.getValue().intValue();

	    	if(10 * asav > t2 - (10 * asav)){
	    		_targetSpeedV3.setEnabled(false);
	    		return false;
	    	}
	    }
	    // A null acceleration is also valid, and target speed V3 is enabled again.
	    _targetSpeedV3.setEnabled(true);
		return true;
	}
	
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Integer> attribute) {
		  // Joins the two resource lines with a single space into one ERROR message.
		  StringBuffer error = new StringBuffer(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_MINIMUM_TARGETSPEED_V3_GREATER_THAN_MAXIMUM_LINE1"));
		  error.append(" ");
		  error.append(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_MINIMUM_TARGETSPEED_V3_GREATER_THAN_MAXIMUM_LINE2"));
		  return new StatusMessage(MessageType.ERROR, error.toString(), 0);
	}
}
