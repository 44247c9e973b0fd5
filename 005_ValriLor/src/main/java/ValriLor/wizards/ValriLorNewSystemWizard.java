package ValriLor.wizards;

import ValriLor.core.resource.ASPath;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.util.Debug;
import ValriLor.util.Helper;

import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates a new file resource for an editable Acme System.
 */
public class ValriLorNewSystemWizard extends ValriLorNewWizard {

	/**
	 * Page order matters: the base wizard reads container and name from pages[0], and
	 * generateNewSystemStream casts pages[1] to AssignFamilyWizardPage.
	 */
	public void addPages() {
		super.pages = new ValriLorNewWizardPage[2];
		super.pages[0] = new ValriLorNewSystemWizardPage(super.selection);
		super.pages[1] = new AssignFamilyWizardPage(super.selection);
		addPage(super.pages[0]);
		addPage(super.pages[1]);
	}

	protected void doFinish(String containerName, String name, IProgressMonitor monitor) throws CoreException {
	}

	protected InputStream generateNewFileStream(String systemName){
		return generateNewSystemStream(systemName);
	}

	private InputStream generateNewSystemStream(String systemName) {
		AcmeOutputStream aos = new AcmeOutputStream();
		try {
			/* Create design for new file (or no designs) */
			AcmeDesign newAcmeDesign = new AcmeDesign();

			/* Import selected design(s) */
			ASPath[] families = ((AssignFamilyWizardPage)pages[1])._familiesToImport;
			List familyNames = ((AssignFamilyWizardPage)pages[1])._familyNames;
			
			// Imports are resolved only when at least one family was chosen. With none, the system
			// gets no declared types.
			if (null != families && families.length > 0) {
				for (int i = 0; i < families.length; i++) {
					newAcmeDesign.addDesignToImport(families[i].getPathStr());
				}
				newAcmeDesign.resolveImportedDesigns();
			}

			AcmeSystem newAcmeSystem = new AcmeSystem(systemName);
			/* Find the appropriate type in the imported families */
			List familiesEnum = Helper.getAllFamilies(newAcmeDesign);
			// Each family visible in the design whose name was picked on the second page becomes a
			// declared type of the new system.
			for (Iterator i = familiesEnum.iterator(); i.hasNext();) {
				AcmeFamily family = (AcmeFamily) i.next();
				if(familyNames.contains(family.getName())) {
					newAcmeSystem.addDeclaredType (family);
				}
			}

			newAcmeDesign.addSystem(newAcmeSystem);

			/* Export the design to the stream */
			newAcmeDesign.exportArmani(aos);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// If building or exporting throws, the error is passed on to the caller and no text is
		// traced or returned.
		Debug.traceln("ValriLorNewSystemWizard.generateNewSystemStream: " + aos.toString());
		return new ByteArrayInputStream(aos.toString().getBytes());
	}

	protected void setActivePage(MultiPageAcmeEditor editor){
		editor.setActiveAcmePage("System - ");
	}

}
