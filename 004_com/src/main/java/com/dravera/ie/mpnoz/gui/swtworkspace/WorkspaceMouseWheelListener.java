package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;

/**
 * Listener class to handler the MouseWheel event in workspace.
 * 
 */
class WorkspaceMouseWheelListener implements MouseWheelListener {

	final PNOZmultiWorkspace workspace;

	WorkspaceMouseWheelListener(final PNOZmultiWorkspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * Wheel events without Ctrl are ignored here.
	 */
	public void mouseScrolled(final MouseEvent e) {
		// State 262144 is SWT.CTRL: zoom while only Ctrl is held
		if (e.stateMask == 262144) {
			final IPilzActionMan manager = PNOZActionManager.instance();
			// A positive count zooms in; zero or negative zooms out.
			if (e.count > 0) {
				manager.getAction("ZOOM_IN").run();
			} else {
				manager.getAction("ZOOM_OUT").run();
			}
		}
	}

}
