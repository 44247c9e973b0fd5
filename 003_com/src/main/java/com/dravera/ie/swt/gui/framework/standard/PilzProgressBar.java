package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Progress Bar gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzProgressBar {
	
	/** The progress bar widget to back this class. */
	protected ProgressBar _progress;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzProgressBar(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_progress = new ProgressBar(parent, style);
	}

	public Control getControl() {
		return _progress;
	}

}
