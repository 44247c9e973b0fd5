package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;

/**
 * Sash gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzSash {
	
	/** The sash widget to back this class. */
	protected Sash _sash;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzSash(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_sash = new Sash(parent, style);
	}
	
	public Control getControl() {
		return _sash;
	}

}
