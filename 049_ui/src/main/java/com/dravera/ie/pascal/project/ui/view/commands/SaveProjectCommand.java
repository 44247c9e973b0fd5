/*
 * Saves through the project view, found on the active page by its ID, when that view is open. It
 * then refreshes enablement through SaveCommand.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;

public class SaveProjectCommand extends SaveCommand {
	
	public static final String COMMAND_ID = "org.eclipse.ui.file.save";  

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchPage workbenchPage = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage();
	    IViewPart viewPart = workbenchPage.findView("com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
	    // If the view is not open nothing is saved, but the enablement refresh still runs. doSave
	    // receives no progress monitor.
	    if (viewPart != null) {
			((CustomProjectViewer)viewPart).doSave(null);
	    }
	    super.execute(event);
		return null;
	}
}
