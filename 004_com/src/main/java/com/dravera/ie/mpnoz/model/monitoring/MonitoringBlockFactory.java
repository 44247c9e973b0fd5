/*
 * Builds the controller object for a motion-monitoring block by reading the block's type and
 * creating the matching device-program controller. Each controller gets the same page data model.
 * Callers get null when the type is not one of the nine handled cases.
 */
package com.dravera.ie.mpnoz.model.monitoring;

import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.monitoring2.SafeAccelerationRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeDirectionMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeLimitedAccelerationMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperationStopMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop2MonitoringDPModel;

/**
 * This class is used to create an instance of a specific monitoring block object.
 */
public class MonitoringBlockFactory
{

	public static AbstractBlockController createBlock(final AbstractMotionMonitoringBlock block, final PageDataModelInterface model)
	{
		// The controller depends only on the block's type. The model is passed through unchanged,
		// and no other data from the block is used.
		switch (block.getBlockType()) {
		case DP_SAFE_SPEED_MONITORING_BLOCK: {
			return new SafeSpeedMonitoringDP(model);
		}
		case DP_MOTION_MONITORING_BLOCK: {
			return new MotionMonitorDPBlock(model);
		}
		case DP_SLA_MONITORING_BLOCK: {
			return new SafeLimitedAccelerationMonitoringDP(model);
		}
		case DP_SAR_MONITORING_BLOCK: {
			return new SafeAccelerationRangeMonitoringDP(model);
		}
		case DP_SSR_MONITORING_BLOCK: {
			return new SafeSpeedRangeMonitoringDP(model);
		}
		case DP_SOS_MONITORING_BLOCK: {
			return new SafeOperationStopMonitoringDP(model);
		}
		case DP_SDI_MONITORING_BLOCK: {
			return new SafeDirectionMonitoringDP(model);
		}
		case DP_SS1_MONITORING_BLOCK: {
			return new SafeStop1MonitoringDPModel(model);
		}
		case DP_SS2_MONITORING_BLOCK: {
			return new SafeStop2MonitoringDPModel(model);
		}
		// Any other block type, including non-device-program ones, yields null, so callers must
		// check the result before using it.
		default: {
			return null;
		}
		}
	}

}
