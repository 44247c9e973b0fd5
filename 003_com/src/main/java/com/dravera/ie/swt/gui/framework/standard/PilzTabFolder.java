package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Tab Folder gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzTabFolder {
	
	/** The tab folder widget to back this class. */
	protected TabFolder _tabFolder;
	
	/**
	 * Only parent and style are used. The shell and the help arguments are ignored.
	 */
	public PilzTabFolder(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {
		_tabFolder = new TabFolder(parent, style);
	}

	public Control getControl() {
		return _tabFolder;
	}	
}
