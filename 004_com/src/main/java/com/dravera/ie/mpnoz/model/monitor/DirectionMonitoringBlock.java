package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;

/**
 * A hardware block whose configuration is an SdiDirectionSettings instance.
 */
public interface DirectionMonitoringBlock extends HardwareBlock {
	/**
	 * Return the Direction Monitoring Configuration Instance for the current Block
	 * 
	 * @return
	 */
	public SdiDirectionSettings getSafeDirectionMonitoringBlock();
}
