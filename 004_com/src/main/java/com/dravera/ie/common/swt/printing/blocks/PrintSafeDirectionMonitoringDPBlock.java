package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for SafeDirectionMonitoringDP controllers: the monitor DP block with the middle
 * block's connector layout.
 */
public class PrintSafeDirectionMonitoringDPBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeDirectionMonitoringDPBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

}
