package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Sash Form gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzSashForm {
	
	/** The sashForm widget to back this class. */
	protected SashForm _sashForm;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzSashForm(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_sashForm = new SashForm(parent, style);
	}

	public Control getControl() {
		return _sashForm;
	}

}
