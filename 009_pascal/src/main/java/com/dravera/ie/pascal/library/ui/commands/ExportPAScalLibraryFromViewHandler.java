/*
 * Forwards the library view's selection to the PAScal library export command by setting that
 * command id and delegating to ExportFromLibraryView.execute.
 */
package com.dravera.ie.pascal.library.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;

public class ExportPAScalLibraryFromViewHandler extends ExportFromLibraryView {

	/**
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.ui.commands.ExportFromLibraryView#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		setCommandId("com.dravera.ie.pascal.library.ui.commands.exportpascallibrary");
		return super.execute(event);
	}

}
