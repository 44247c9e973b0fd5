/*
 * Runs the finish step shared by the Acme file creation wizards. The public performFinish reads
 * the container and name from the first page and runs the work as a WorkspaceModifyOperation in
 * the wizard container. The protected performFinish then finds the project and an optional folder,
 * writes the stream from generateNewFileStream into a new or existing file, posts the editor
 * opening to the UI thread, and then calls doFinish. Subclasses supply the pages, the file
 * contents, the editor page to show and any extra finish work. The pages change the active project
 * while they validate, so the project that was active at construction is put back on cancel.
 */
package ValriLor.wizards;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.util.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Abstract class for all Acme file creation wizards (family, system, etc.)
 */
public abstract class ValriLorNewWizard extends Wizard implements INewWizard {

	protected ValriLorNewWizardPage[] pages;

	protected ISelection selection;

	protected IProject _origProject;

	public ValriLorNewWizard() {
		super();
		setNeedsProgressMonitor(true);
		// Captured before any page can change the active project, so that performCancel can
		// restore it.
		_origProject = ASContext.current().getActiveProject();
	}

	public abstract void addPages();

	public boolean performFinish() {
		final String containerName = pages[0].getContainerName();
		final String fileName = pages[0].getFileName();
		WorkspaceModifyOperation op = new WorkspaceModifyOperation(null) {

			protected void execute(IProgressMonitor monitor) throws CoreException {
				try {
					monitor.setTaskName("Opening file for editing...");
					performFinish(containerName, fileName, monitor);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// The operation is forked and cannot be cancelled. A CoreException thrown inside it
			// arrives wrapped in an InvocationTargetException, its message is shown in an error
			// dialog, and returning false keeps the wizard open.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), "Error", realException.getMessage());
			return false;
		}
		return true;
	}

	protected void performFinish(String containerName, String name, IProgressMonitor monitor)
		throws CoreException {
		// The converted name is used only for the file, while the raw name goes to
		// generateNewFileStream and doFinish.
		String fileName = Helper.convertToAcmeFilename(name);
		monitor.beginTask("Creating " + fileName, 2);

		IPath contPath = new Path(containerName);
		// The first path segment names the project. For example, "/proj/a/b" gives project "proj"
		// and folder "a/b", and that folder is created if it is missing.
		IContainer cont = ValriLorPlugin.getRoot().getProject(contPath.segment(0));

		if (null == cont || !cont.exists()) {
			throwCoreException("The Project \"" + contPath.segment(0) + "\" does not exist!");
		}

		if (contPath.segmentCount() > 1) {
			IFolder folder = cont.getFolder(contPath.removeFirstSegments(1));
			if (!folder.exists()) {
				folder.create(true, true, monitor);
			}
			cont = folder;
		}

		IFile f = cont.getFile(new Path(fileName));
		try {
			InputStream stream = generateNewFileStream(name);
			// An existing file has its contents replaced, with history kept, instead of failing.
			if (f.exists()) {
				f.setContents(stream, true, true, monitor);
			} else {
				f.create(stream, true, monitor);
			}
			// An IOException from close is ignored, because the file has already been written by
			// then.
			stream.close();
		} catch (IOException e) {
		}
		final IFile file = f;
		final IEditorInput input = new FileEditorInput(file);
		monitor.worked(1);
		monitor.setTaskName("Opening file for editing...");
		// Opening an editor is UI work, so it is posted asynchronously to the display thread. It
		// can therefore run after doFinish below has returned.
		getShell().getDisplay().asyncExec(new Runnable() {

			public void run() {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage();
				try {
					page.openEditor(input, "ValriLor.ui.editors.MultiPageAcmeEditor");
					IEditorPart editor = page.getActiveEditor();
					if (editor instanceof MultiPageAcmeEditor) {
						MultiPageAcmeEditor acmeEditor = (MultiPageAcmeEditor) editor;
						// The subclass chooses which editor tab is shown first.
						setActivePage(acmeEditor);
					}
				} catch (PartInitException e) {
					MessageDialog.openError(page.getWorkbenchWindow().getShell(), "Error", e.getMessage());
				}
			}
		});
		monitor.worked(1);
		
		doFinish(containerName, name, monitor);
	}

	protected abstract void setActivePage(MultiPageAcmeEditor editor);

	protected abstract void doFinish(String containerName, String name, IProgressMonitor monitor) throws CoreException;

	protected abstract InputStream generateNewFileStream(String systemName);
	
	protected void throwCoreException(String message) throws CoreException {
		// Always throws, so the caller stops at the point of the call.
		IStatus status = new Status(IStatus.ERROR, "ValriLor", IStatus.OK, message, null);
		throw new CoreException(status);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public boolean performCancel() {
		ASContext.current().setActiveProject(_origProject);
		return super.performCancel();
	}
	
}
