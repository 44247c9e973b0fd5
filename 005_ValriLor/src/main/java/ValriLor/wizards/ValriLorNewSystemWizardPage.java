/*
 * Names a system file and keeps its container out of the project's family subfolder, rewriting the
 * container text during validation.
 */
package ValriLor.wizards;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;

/**
 * Select a Container and FileName for the AcmeSystem Editor file.
 */
public class ValriLorNewSystemWizardPage extends ValriLorNewWizardPage {

	public ValriLorNewSystemWizardPage(ISelection selection) {
		super(selection);
		_objToCreate = "System";
		_defaultName = "System1";
		setTitle("System Editor File");
	}

	/**
	 * Runs the base hook first, which is empty, then lifts the path out of the family folder. With
	 * FAMDIR written as F, "/P/F/x" becomes "/P/x/" and "/P/F" becomes "/P/".
	 */
	protected void updateContainer(){
		super.updateContainer();

		if (_containerText != null) {
			String container = (getContainerName());
			IPath containerPath =  new Path(container);
			if(containerPath.segmentCount() > 1) {
				if (containerPath.segment(1).equals(FAMDIR)) {
					IPath newCont = containerPath.uptoSegment(1);
					containerPath = containerPath.removeFirstSegments (2);
					containerPath = newCont.append (containerPath).addTrailingSeparator();
					container = containerPath.toString();
					_containerText.setText(container);
				}
			}
		}
	}

	protected void updateDescription(){
		String name = _defaultName;
		// Reads the field directly; before createControl runs, the field is null and the default
		// name is used.
		if (_nameText != null) {
			name = _nameText.getText();
		}

		_description = ("This wizard creates a new acme system file with name of\n" +
			name + ".acme that can be opened by a system editor.");
	}

}
