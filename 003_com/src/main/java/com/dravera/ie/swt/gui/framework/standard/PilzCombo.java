package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Combo gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzCombo {
	
	/** The combo widget to back this class. */
	protected Combo _combo;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzCombo(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_combo = new Combo(parent, style);
	}
	
	public Control getControl() {
		return _combo;
	}

}
