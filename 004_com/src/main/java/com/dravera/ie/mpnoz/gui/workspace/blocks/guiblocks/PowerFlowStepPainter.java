/*
 * Draws a block's powerflow step badge on each SWT paint, but only while the project powerflow is
 * running. The drawing itself is delegated back to the owning GUIBMSBlock.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Paints the powerflow step number of the attached block
 */
class PowerFlowStepPainter implements PaintListener {

    GUILogicBlock _block;
    final GUIBMSBlock owner;

    public PowerFlowStepPainter(GUIBMSBlock guiBMSBlock, GUILogicBlock aBlock) {
        super();
        owner = guiBMSBlock;
        _block = aBlock;
    }

    /**
     * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
     */
    @Override
    public void paintControl(PaintEvent aEvent) {
        // The state is checked on every paint, so once powerflow stops, the next redraw leaves the
        // badge out.
        if (PowerflowManager.instance().isProjectPowerflowRunning()) {
            owner.paintPowerFlowStepNumber(_block, aEvent.gc);
        }
    }
}
