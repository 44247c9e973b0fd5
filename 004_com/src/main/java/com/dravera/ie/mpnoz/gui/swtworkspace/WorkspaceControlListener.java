/*
 * Refreshes the owning workspace's scroller whenever the workspace control moves; resize events
 * are ignored.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

/**
 * Listener class to handler the Control event in workspace.
 * 
 */
class WorkspaceControlListener implements ControlListener {

	final PNOZmultiWorkspace workspace;

	WorkspaceControlListener(final PNOZmultiWorkspace workspace) {
		this.workspace = workspace;
	}

	public void controlResized(final ControlEvent e) {
	}

	public void controlMoved(final ControlEvent e) {
		// SWT's update() makes the scroller process its pending paint requests immediately instead
		// of waiting.
		workspace.getScroller().update();
	}

}
