/*
 * Prints a safe speed monitor block as a middle block whose output connectors are numbered in
 * sequence.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock;

import org.eclipse.swt.graphics.Rectangle;

public class PrintSSMBlock extends PrintMiddleBlock {

	public PrintSSMBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}
	public void decorateConnectors(ConnectorDetails[] inDets, ConnectorDetails[] outDets) {
        // Numbering starts at 5 when speed limits 5 to 8 are set, otherwise at 1, and rises by one
        // per output; four outputs give "5".."8" or "1".."4". Inputs are not decorated.
        int ssmNum = ((SafeSpeedMonitorBlock) getController()).getBlock().isSpeedLimit5To8Set() ? 5 : 1;
        for (ConnectorDetails cd : outDets) {
            cd.setDecorationString(String.valueOf(ssmNum));
            ++ssmNum;
        }
    }
	
	

}
