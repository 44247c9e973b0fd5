package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.middleware.config.RangeMonitorSettings;

/**
 * A hardware block whose configuration is a RangeMonitorSettings instance.
 */
public interface SpeedRangeBlock extends HardwareBlock {

	/**
	 * Return the Speed Range Monitoring Configuration Instance for the current Block
	 * 
	 * @return
	 */
	public RangeMonitorSettings getSafeSpeedRangeMonitoringBlock();

	public boolean isGermanSelected();
}
