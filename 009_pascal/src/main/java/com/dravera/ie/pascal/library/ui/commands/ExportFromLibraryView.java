package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Base handler for the export-from-view commands. Subclasses set commandId and then delegate here,
 * which re-runs that command with the current view selection as its default variable.
 */
public class ExportFromLibraryView extends AbstractHandler {

	/**
	 * Get the selected library information in the LibraryView.
	 * @return LibraryInformation
	 */
	protected LibraryInformation getSelectedLibraryInformation(){

		// This throws NullPointerException if the library view is not open on the active page.
		LibraryView view = (LibraryView) WorkbenchUtil.getActivePageFromWorkbench().findView("com.dravera.ie.pascal.library.ui.views.LibraryView");

		ISelection selection = view.getTreeViewer().getSelection();

		if((!selection.isEmpty()) && (selection instanceof TreeSelection)){

			TreeSelection treeSelection = (TreeSelection) selection;
			// Only a single selected element is returned. Multiple selections yield null.
			if(treeSelection.size()==1){
				// The cast assumes every element in the library tree is a LibraryInformation.
				return (LibraryInformation) treeSelection.getFirstElement();
			}

		}

		return null;

	}

	/**
	 * This must be set by a subclass before execute runs. A null id leaves getCommand with nothing
	 * to look up.
	 */
	private String commandId;

	protected void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	/**
	 *  (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		ICommandService commandService = window.getService(ICommandService.class);
		Command cmnd = commandService.getCommand(commandId);

		List<Parameterization> params = new ArrayList<Parameterization>();
		// The command is executed with no parameters. The empty list only supplies a zero-length
		// array.
		ParameterizedCommand cmd = new ParameterizedCommand(cmnd, params.toArray(new Parameterization[params.size()]));

		// Call the command via the 'HandlerService'
		IHandlerService handlerService = window.getService(IHandlerService.class);

		// The selection, or an empty list when there is no single selection, becomes the default
		// variable of a context with no parent.
		// ExportLibraryHandler.getLibraryFromEvent reads the library from this variable.
		Object selected = getSelectedLibraryInformation();
		IEvaluationContext tempContext = new EvaluationContext(null, selected != null ? selected : Collections.emptyList());

		try {
			return handlerService.executeCommandInContext(cmd, null, tempContext);
		} catch (Exception e) {
			// Failures are printed to standard error and shown to the user, and execute then returns null.
			e.printStackTrace();
			PilzMessageDialog.openPilzErrorDialog(window.getShell(), LibraryMessages.PAScalLibType,
					LibraryMessages.ExportLibraryDialog_Failed_to_export);
		}

		return null;

	}




}
