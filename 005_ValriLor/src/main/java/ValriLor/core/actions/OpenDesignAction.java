/*
 * Asks for an .acme file and loads it into a new ASDesign created with null arguments. init must
 * run before run, because the file dialog and the error dialogs use the shell of the window stored
 * there.
 */
package ValriLor.core.actions;

import ValriLor.ValriLorPlugin;
import ValriLor.core.resource.ASDesign;
import ValriLor.util.Debug;

import peltaZa.armaniParser.ParseError;
import peltaZa.core.exceptions.AcmeException;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Opens a design from a file. It just calls the loadFrom method of 
 * a new ASDesign that has no ASContext assigned.
 */

public class OpenDesignAction implements IWorkbenchWindowActionDelegate {
	private IWorkbenchWindow window;

	public void run(IAction action) {

		FileDialog openFileDialog = new FileDialog(window.getShell(), SWT.OPEN);
		openFileDialog.setFilterExtensions(new String[] { "*.acme" });

		String filename = openFileDialog.open();
		// The file dialog returns null when cancelled, which ends the action.
		if (filename == null)
			return;

		ASDesign asDesign = new ASDesign(null,null);

		try {
			asDesign.loadFrom(new File(filename));
		} catch (ParseError e) {
			Debug.errorln(e);
			MessageDialog.openError(this.window.getShell(),
				  ValriLorPlugin.getMessage("OpenDesignAction.openErrorTitle"),
				  e.getMessage()
			);
			return;
		} catch (AcmeException e) {
			Debug.errorln(e);
			MessageDialog.openError(this.window.getShell(),
				 ValriLorPlugin.getMessage("OpenDesignAction.openErrorTitle"),
				 e.getMessage()
			);
			return;
		} catch (CoreException e) {
			// A CoreException carries a status, so it is shown through ErrorDialog together with
			// that status and its message.
			Debug.errorln(e);
			ErrorDialog.openError(this.window.getShell(),
				 ValriLorPlugin.getMessage("OpenDesignAction.openErrorTitle"),
				 e.getStatus().getMessage(),
				 e.getStatus()
			);
			return;
		}
		
		
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;

	}

}
