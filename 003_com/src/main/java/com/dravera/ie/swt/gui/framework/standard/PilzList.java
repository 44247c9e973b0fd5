package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * List gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzList {
	
	/** The list widget to back this class. */
	protected List _list;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzList(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {	
		_list = new List(parent, style);
	}
	
	public Control getControl() {
		return _list;
	}

}
