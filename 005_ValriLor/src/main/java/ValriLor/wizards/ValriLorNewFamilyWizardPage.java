/*
 * Names a family file and keeps its container inside the project's family subfolder, rewriting the
 * container text during validation. Each rewrite sets the field again, which fires the base page's
 * modify listener.
 */
package ValriLor.wizards;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;

/**
 * Select a Container and FileName for the AcmeFamily Editor file.
 */
public class ValriLorNewFamilyWizardPage extends ValriLorNewWizardPage {

	public ValriLorNewFamilyWizardPage(ISelection selection) {
		super(selection);
		_objToCreate = "Family";
		_defaultName = "Family1";
		setTitle("Style Editor File");
	}

	/**
	 * Example with FAMDIR written as F: "/P/x" becomes "/P/F/x/", "/P" becomes "/P/F/", and
	 * "/P/F/F/y" loses the repeated third segment to give "/P/F/y/". The second check runs on the
	 * path as already rewritten.
	 */
	protected void updateContainer(){
		if (_containerText != null) {
			String container = (getContainerName());
			IPath containerPath =  new Path(container);
			if(containerPath.segmentCount() > 1) {
				if(!containerPath.segment(1).equals(FAMDIR)) {
					IPath newCont = containerPath.uptoSegment(1);
					containerPath = containerPath.removeFirstSegments (1);
					containerPath = newCont.append(FAMDIR).append (containerPath).addTrailingSeparator();
					container = containerPath.toString();
					_containerText.setText(container);
				}
			} else if (containerPath.segmentCount() == 1) {
				containerPath = containerPath.append(FAMDIR);
				containerPath = containerPath.addTrailingSeparator();
				container = containerPath.toString();
				_containerText.setText(container);
			}
			if(containerPath.segmentCount() > 2) {
				if(containerPath.segment(2).equals(FAMDIR)) {
					IPath newCont = containerPath.uptoSegment(2);
					containerPath = containerPath.removeFirstSegments (3);
					containerPath = newCont.append (containerPath).addTrailingSeparator();
					container = containerPath.toString();
					_containerText.setText(container);
				}
			}
		}
	}

	/**
	 * Falls back to the default name while the name field does not exist yet, because the base
	 * constructor calls this before createControl builds the widgets.
	 */
	protected void updateDescription(){
		String name = _defaultName;
		if (_nameText != null) 
			name = getFileName();
		_description = ("This wizard creates a new acme family file under " +
			getContainerName() + "\nwith the name of " + name + ".acme that can be opened by a style editor.");
	}

}
