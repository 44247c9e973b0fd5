/*
 * Forwards the library view's selection to the VDMA library export command by setting that command
 * id and delegating to ExportFromLibraryView.execute.
 */
package com.dravera.ie.pascal.library.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;

public class ExportVdmaLibraryFromViewHandler extends ExportFromLibraryView {

	/**
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.ui.commands.ExportFromLibraryView#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		setCommandId("com.dravera.ie.pascal.library.ui.commands.exportvdmalibrary");
		return super.execute(event);
	}

}
