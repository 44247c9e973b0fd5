/*
 * Prints a monitoring block whose concrete controller type decides connector layout, reset
 * reporting and output decoration, each method checking the type with instanceof. Layout picks a
 * ConnectorPainter routine for motion, safe speed or safe operating stop controllers, or the
 * middle-block layout for other smart speed monitors. Decoration numbers outputs and tints them
 * from the block's speed-limit flags, but only for safe speed monitoring controllers.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitStatus;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperationStopMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintSafeOperatingStopDPBlock extends PrintBasicMonitorDPBlock {

	public PrintSafeOperatingStopDPBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}
	 
	protected void paintExtras(Graphics2D g2, double ratio, int startX, int startY) {
		if (getController() instanceof MotionMonitorDPBlock) {
		}
	}
	
	protected void layoutConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets, Rectangle parentBounds) {
        // Controllers that are not AbstractSmartSpeedMonitorBlock instances get no layout call
        // from this method.
        if (getController() instanceof AbstractSmartSpeedMonitorBlock) {
            if (getController() instanceof MotionMonitorDPBlock) {
                ConnectorPainter.layoutMotionMonitorDPBlockConnectors(inDets, outDets, parentBounds, getController());
            } else if (getController() instanceof SafeSpeedMonitoringDP) {
                ConnectorPainter.layoutSafeSpeedMonitorDP(inDets, outDets, parentBounds, getController());
            } else if (getController() instanceof SafeOperationStopMonitoringDP) {
                ConnectorPainter.layoutSafeOperatingStopMonitorDP(inDets, outDets, parentBounds, getController());
            } else {
            ConnectorPainter.layoutMiddleBlockConnectors(inDets, outDets, parentBounds);
            }

            
        }
    }

	/**
	 * Reports the controller's own hasReset for motion, safe speed and safe speed range
	 * controllers; any other type, including SafeOperationStopMonitoringDP, gives false.
	 */
	public boolean hasReset(){
		boolean retVal = false;
		if (getController() instanceof MotionMonitorDPBlock) {
			retVal = ((MotionMonitorDPBlock)getController()).hasReset();
		} else if (getController() instanceof SafeSpeedMonitoringDP) {
			retVal = ((SafeSpeedMonitoringDP)getController()).hasReset();
		} else if (getController() instanceof SafeSpeedRangeMonitoringDP) {
			retVal = ((SafeSpeedRangeMonitoringDP)getController()).hasReset();
		}
		
		return retVal;
	}
	
	public void decorateConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets) {
		if (getController() instanceof SafeSpeedMonitoringDP) {
			// Numbering starts at 5 or 1 depending on the 5-to-8 flag, as in the other speed
			// monitor prints; each output whose speed limit is active is also drawn grey.
			int ssmNum = ((SafeSpeedMonitoringDP) getController()).getBlock().isSpeedLimit5To8Set() ? 5 : 1;
			int index = 0;
			for (ConnectorDetails cd : outDets) {
				cd.setDecorationString(String.valueOf(ssmNum));
				 if (isOutputAvailable((byte)index)){
					 cd.setColor(ColorFactory.GRAY());	
				 }
				++ssmNum;
				index++;
			}
		}
		
	}
	
	 /**
	  * getBlock() must be a SpeedLimitStatus or the cast throws. Indices 0..3 map to speed limits
	  * 1..4; any other index returns false, so outputs beyond the fourth are never tinted.
	  */
	 private boolean isOutputAvailable(byte index) {
        SpeedLimitStatus sls = (SpeedLimitStatus)getController().getBlock();
        switch (index) {
            case 0: {
                return sls.getBlockData().isSpeedLimit_1_Active();
            }
            case 1: {
                return sls.getBlockData().isSpeedLimit_2_Active();
            }
            case 2: {
                return sls.getBlockData().isSpeedLimit_3_Active();
            }
            case 3: {
                return sls.getBlockData().isSpeedLimit_4_Active();
            }
        }
        return false;
    }

	
}
