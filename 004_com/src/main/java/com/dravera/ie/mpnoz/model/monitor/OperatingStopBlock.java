package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.middleware.config.SosSettings;

/**
 * Interface for all Operating Stop Blocks
 */
public interface OperatingStopBlock extends HardwareBlock {

	/**
	 * Return the Operation Stop Configuration Instance for the current Block
	 * 
	 * @return
	 */
	public SosSettings getSafeOperatingStopBlock();


}
