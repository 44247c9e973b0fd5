package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;

/**
 * Scale gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzScale {
	
	/** The scale widget to back this class. */
	protected Scale _scale;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzScale(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_scale = new Scale(parent, style);
	}

	public Control getControl() {
		return _scale;
	}

}
