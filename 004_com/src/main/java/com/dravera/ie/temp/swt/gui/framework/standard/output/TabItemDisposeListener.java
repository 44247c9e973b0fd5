/*
 * Tears down an output tab's content when its tab item is disposed. Once the owning window reports
 * no items, it also collapses the output pane by setting the main sash weight to 0.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class TabItemDisposeListener implements DisposeListener {

	private final IOutputComposite _composite;

	private final TabbedOutputWindow _window;

	public TabItemDisposeListener(TabbedOutputWindow window, IOutputComposite composite) {
		_window = window;
		_composite = composite;
	}

	public void widgetDisposed(DisposeEvent disposeEvent) {
		_composite.preDispose();
		_composite.getComposite().dispose();
		// This runs after this tab's content is disposed, so the pane collapses only when the
		// window reports no tabs left.
		if (_window.getItems().length == 0) {
			// Close the output window component and set the
			// mainSashForm on the start weighting.
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(0);
		}
	}

}
