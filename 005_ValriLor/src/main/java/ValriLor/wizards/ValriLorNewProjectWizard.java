/*
 * Creates a project through the standard workbench wizard and then adds the family subfolder,
 * whose name comes from the plugin's resources.
 */
package ValriLor.wizards;

import ValriLor.ValriLorPlugin;
import ValriLor.util.Debug;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

public class ValriLorNewProjectWizard extends BasicNewProjectResourceWizard {

	public ValriLorNewProjectWizard() {
		super();
	}

	/* Override to add creation of the family subdirectory. */
	public boolean performFinish() {
		boolean retStat = super.performFinish();

		IProject newProj = getNewProject();
		// Returns false when no project exists afterwards, whatever the base finish reported.
		if (null == newProj) {
			return false;
		}

		String subdirName = ValriLorPlugin.getResourceString("ValriLor.family.subdir");
		IFolder subdir = newProj.getFolder(subdirName);
		if (!subdir.exists()) {
			try {
				subdir.create(true, true, null);
				// A newly created folder reports success even if the base finish returned false.
				// If the folder already exists, the base result is returned unchanged.
				retStat = true;
			} catch (CoreException e) {
				Debug.errorln(e);
				MessageDialog.openError(
					Display.getDefault().getActiveShell(), 
					ValriLorPlugin.getMessage("ValriLorNewProjectWizard.errorTitle"),
					ValriLorPlugin.getMessage("ValriLorNewProjectWizard.createFailed"));
				retStat = false;
			}
		}

		return retStat;
	}
}
