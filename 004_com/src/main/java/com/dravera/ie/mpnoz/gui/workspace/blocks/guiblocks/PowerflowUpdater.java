/*
 * Runs a background loop that, every 100 ms while the block is undisposed, asks the SWT display
 * thread to redraw the block whenever the project power flow is running.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;

import org.eclipse.swt.widgets.Display;

class PowerflowUpdater implements Runnable {
    /**
     * The block
     */
    final GUILogicBlock _block;

    final GUIBMSBlock owner;

    /**
     * Only instantiate the class. It will not be started.
     */
    public PowerflowUpdater(GUIBMSBlock guiBMSBlock, GUILogicBlock aBlock) {
        super();
        owner = guiBMSBlock;
        _block = aBlock;
    }

    @Override
    public void run() {
        long delay = 100;
        while (_block != null && !_block.isDisposed()) {

            if (PowerflowManager.instance().isProjectPowerflowRunning()) {
                // The redraw has to run on the display thread, so it is queued with asyncExec
                // instead of being called from this polling thread.
                Display.getDefault().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        // The block may be disposed between queuing and running, so it is checked
                        // again.
                        if (_block != null && !_block.isDisposed()) {
                            _block.redraw();

                        }
                    }
                });
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                GUIBMSBlock.logger.trace("Interrupting BMS block thread for powerflow");
                // An interrupt stops polling early and ends run.
                break;
            }
        }

    }

}
