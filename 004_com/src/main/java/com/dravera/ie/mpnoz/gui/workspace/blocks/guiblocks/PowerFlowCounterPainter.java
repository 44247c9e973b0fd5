/*
 * Repaint hook that GUICounterTimerBlock attaches to a counter block so the current count is drawn
 * over it on each paint.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class PowerFlowCounterPainter implements PaintListener {

	GUILogicBlock _block;
	
	final GUICounterTimerBlock owner;
	
	public PowerFlowCounterPainter(GUICounterTimerBlock owner,GUILogicBlock block) {
		this.owner = owner;
		_block = block;
	}


	public void paintControl(PaintEvent e) {
		// Online to version 6 or newer, the number shows only during project powerflow; otherwise
		// powerflow or the DEBUG_MODE state is enough.
		if (OnlineManager.getInstance().isConnectedToBaseModuleVersion6OrHigher()) {
			GUICounterTimerBlock.logger.debug("online");
			if (PowerflowManager.instance().isProjectPowerflowRunning()) {
				owner.paintPowerFlowCounterNumber(_block, e.gc);
			}
		}
		else {
			if (PowerflowManager.instance().isProjectPowerflowRunning() || PilzStateManager.getSoleInstance().getState("DEBUG_MODE")
					.getState()) {
				GUICounterTimerBlock.logger.trace("debugging with simulation");
				// we are performing a simulation.
				owner.paintPowerFlowCounterNumber(_block, e.gc);
			}

		}
	}


}
