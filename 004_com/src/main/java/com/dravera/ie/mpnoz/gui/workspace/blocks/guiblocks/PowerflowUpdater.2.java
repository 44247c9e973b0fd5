package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;

import org.eclipse.swt.widgets.Display;

/**
 * Redraws the block every 100 ms while project powerflow runs. redraw is posted through asyncExec
 * so that it runs on the display thread.
 */
class PowerflowUpdater implements Runnable{
	
	final GUICounterTimerBlock owner;
	final GUILogicBlock _block;

	public PowerflowUpdater(GUICounterTimerBlock owner,GUILogicBlock block) {
		this.owner = owner;
		_block = block;
	}
	
	@Override
	public void run() {
		while (_block != null && !_block.isDisposed()) {
			if (PowerflowManager.instance().isProjectPowerflowRunning()) {
				Display.getDefault().asyncExec(new Runnable() {

					public void run() {
						_block.redraw();
					}

				});
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				GUICounterTimerBlock.logger.trace("Interrupting counter thread for powerflow");
				break;
			}
		}
	}
}
