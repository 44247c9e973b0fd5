/*
 * Prints a reset block as a middle block that always reports a reset. It places its divider line
 * at the reset-line position and chooses monitored or manual reset from the controller.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ResetBlock2;

import org.eclipse.swt.graphics.Rectangle;

public class PrintResetBlock
extends PrintMiddleBlock {
    public PrintResetBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
        super(controller, clientArea, ratio, startX, startY);
    }

    @Override
    protected int getBlockSafetyDividerLineYCoord(Rectangle parentBounds, double ratio, int startX, int startY) {
        return super.getBlockResetDividerLineYCoord(parentBounds, ratio, startX, startY);
    }

    @Override
    public boolean hasReset() {
        return true;
    }

    @Override
    public MonitorMode getResetType() {
        // The controller must be a ResetBlock2, or the cast throws ClassCastException; a monitored
        // reset maps to MONITORED_MS, anything else to MANUAL_NS.
        if (((ResetBlock2)this.getController()).isMonitoredReset()) {
            return MonitorMode.MONITORED_MS;
        }
        return MonitorMode.MANUAL_NS;
    }
}
