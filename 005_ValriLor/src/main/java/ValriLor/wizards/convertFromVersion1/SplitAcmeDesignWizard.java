/*
 * Splits an Acme design into separate files through a wizard that holds one SplitPage per family
 * and per system except the last, followed by an OpenClarificationPage. addPages builds the page
 * array. performFinish walks that array in order and moves each page's family or system out of
 * _design into a new AcmeDesign, which imports by name the types it depends on. It then writes
 * that design to the page's container and filename through createNewDesignFile, inside a workspace
 * operation. Afterwards _design imports each type declared or instantiated by the system
 * Helper.getAcmeSystem finds in it.
 */
package ValriLor.wizards.convertFromVersion1;

import ValriLor.ValriLorPlugin;
import ValriLor.util.Helper;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class SplitAcmeDesignWizard
	extends Wizard
	{
	private AcmeDesign _design;
	private SplitPage[] _pages;
	private OpenClarificationPage _openClarificationPage;
	public SplitAcmeDesignWizard(AcmeDesign design) {
		_design = design;
		}
	/**
	 * Returns false, leaving the wizard open, if a write is interrupted or fails; pages handled
	 * before that one have already been moved out of _design and written to disk, and nothing is
	 * undone.
	 */
	public boolean performFinish() {
		List importIntoOldDesign = new ArrayList();
		/*
		 * Create new designs for the families and systems
		 */
		List newDesigns = new ArrayList();
		for(int i=0; i<_pages.length; i++) {
			final SplitPage page = _pages[i];
			AcmeDesign newDesign = new AcmeDesign();
			// Get the designs that this family will import
			List typesToImport = null;
			// Family pages hold an AcmeFamily, which imports its super types; other pages hold a
			// system, which imports every type it declares or instantiates.
			if (page.getFamily() instanceof AcmeFamily) {
				AcmeFamily family = (AcmeFamily)page.getFamily();
				try {
					newDesign.addFamily(family);
					}
				catch(AcmeIllegalNameException e) {e.printStackTrace();}
				typesToImport = Helper.convertAcmeEnumerationToList(family.getSuperTypes().enumerate());
				// take this family out of the original design
				_design.removeFamily(family.getName());
				// add this to the list of pages for re-importing
				importIntoOldDesign.add(page);
				}
			else {
				try {
					newDesign.addSystem(page.getFamily());
					}
				catch(AcmeIllegalNameException e) {e.printStackTrace();}
				typesToImport = getTypesToImportFromSystem(page.getFamily());
				// take this system out of the original design
				_design.removeSystem(page.getFamily());
				}
			// Add the imported designs to the new design
			for(Iterator iter=typesToImport.iterator(); iter.hasNext(); ) {
				AcmeFamily family = (AcmeFamily)iter.next();
				// The built-in system base type never becomes a named import.
				if (family != ConstantTypes.SYSTEM_BASE_TYPE)
					newDesign.addDesignToImport(family.getName());
				}
			/*
			 * Create the file
			 */
			final String containerName = page.getContainerName();
			final String filename = page.getFilename();
			WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
				public void execute(IProgressMonitor monitor)
					throws CoreException {
					try {
						createNewDesignFile(newDesign, containerName, filename);
						} finally {
						monitor.done();
						}
					}
				};
			try {
				// The operation is forked and not cancelable, so the wizard waits until this
				// page's file is written before it handles the next page.
				getContainer().run(true, false, operation);
				}
			catch (InterruptedException e1) {
				return false;
				}
			catch (InvocationTargetException e2) {
				// Failures from createNewDesignFile arrive wrapped here, and the underlying
				// message is shown to the user.
				Throwable realException = e2.getTargetException();
				MessageDialog.openError(getShell(), "Error", realException.getMessage());
				return false;
				}
			// save new design object
			newDesigns.add(newDesign);
			}
		/*
		 * Finally, fix up the old design
		 */
		importIntoOldDesign = getTypesToImportFromSystem(Helper.getAcmeSystem(_design));
		for(Iterator iter=importIntoOldDesign.iterator(); iter.hasNext(); ) {
			AcmeFamily fam = (AcmeFamily)iter.next();
			_design.addDesignToImport(fam.getName());
			}
		return true;
		}
	/**
	 * Appends the instantiated types onto the declared-types enumeration and returns the result as
	 * a List via castToAcmeSetVector; callers cast each element to AcmeFamily.
	 */
	private List getTypesToImportFromSystem(AcmeSystem system) {
		AcmeEnumeration types = system.getDeclaredTypes();
		types.concatenate(system.getInstantiatedTypes());
		return Helper.convertAcmeEnumerationToList(types.castToAcmeSetVector().enumerate());
		}
	/**
	 * The first segment of containerName must name an existing project, and the rest names a
	 * folder that is created if missing; for example, "/proj/sub/" gives project proj and folder
	 * sub. Failures are thrown as CoreException with plugin id ValriLor.
	 */
	final void createNewDesignFile(AcmeDesign newDesign, String containerName, String filename)
		throws CoreException {
		// do we have a project?
		IContainer cont = null;
		IPath contPath = new Path(containerName);
		cont = ValriLorPlugin.getRoot().getProject(contPath.segment(0));
		if ((cont == null) || !cont.exists()) {
			IStatus status = new Status(IStatus.ERROR, "ValriLor", IStatus.OK,
				new StringBuffer("The project \"").append(contPath.segment(0)).append("\" does not exist!").toString(), null);
			throw new CoreException(status);
			}
		// create folder if it's not already there
		if (contPath.segmentCount() > 1) {
			IFolder folder = cont.getFolder(contPath.removeFirstSegments(1));
			if (!folder.exists()) {
				folder.create(true, true, null);
				}
			cont = folder;
			}
		 IFile file = cont.getFile(new Path(Helper.convertToAcmeFilename(filename)));
		try {
			// Create an output stream from the design and spew to a ByteArrayInputStream
			AcmeOutputStream outputStream = new AcmeOutputStream();
			// The design is rendered as text in memory and passed on as bytes in the platform
			// default charset; this replaces the file's contents if the file exists and creates it
			// otherwise.
			newDesign.exportArmani(outputStream);
			outputStream.close();
			InputStream stream = new ByteArrayInputStream(outputStream.toString().getBytes());
			if (file.exists()) {
				file.setContents(stream, true, true, null);
				}
			else {
				file.create(stream, true, null);
				}
			stream.close();
			}
		catch(IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "ValriLor", IStatus.OK, e.getMessage(), e));
			} catch (AcmeException e) {
			throw new CoreException(new Status(IStatus.ERROR, "ValriLor", IStatus.OK, e.getMessage(), e));
			}
		}
	/**
	 * Allocates one slot per family and per system minus one, since the last system stays in the
	 * original design. With 2 families and 3 systems, the array holds both families, then the
	 * first two systems. With a single system, only families get pages.
	 */
	public void addPages() {
		AcmeEnumeration families = _design.getFamilies();
		AcmeEnumeration systems = _design.getSystems();
		// We don't want to include the last system
		_pages = new SplitPage[families.getSize()+systems.getSize()-1];
		int index = 0;
		while (families.moreItems()) {
			AcmeFamily fam = (AcmeFamily)families.getNextItem();
			_pages[index++] = new SplitPage(fam);
			addPage(_pages[index-1]);
			}
		if (systems.getSize() > 1) {
			while (systems.moreItems()) {
				AcmeSystem sys = (AcmeSystem)systems.getNextItem();
				if (systems.moreItems()) {	// ie. leave the last system out
					_pages[index] = new SplitPage(sys);
					addPage(_pages[index++]);
					}
				}
			}
		/*
		 * Add another page for deciding open/not open (and seeing everything) 
		 */
		_openClarificationPage = new OpenClarificationPage(_pages);
		// Added last so that it follows every split page; it receives the same array.
		addPage(_openClarificationPage);
		}
	}
