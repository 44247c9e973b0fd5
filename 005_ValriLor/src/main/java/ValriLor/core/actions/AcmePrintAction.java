/*
 * Tracks a single selected workspace file and, whenever it is attached to a workbench part, builds
 * a GEF scrolling viewer with a freeform root and the element edit part factory. The viewer lives
 * in a temporary shell that is disposed at the end of setActivePart, and run does nothing.
 */
package ValriLor.core.actions;

import ValriLor.ui.editors.diagram.parts.ElementEditPartFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class AcmePrintAction extends Action implements IObjectActionDelegate {

	private Object contents;

	private IFile selectedFile;

	protected Object getContents() {
		return contents;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// The shell only hosts the viewer's control while it is set up, and disposing it also
		// disposes that control; the viewer is not kept.
		Shell shell = new Shell();
		GraphicalViewer viewer = new ScrollingGraphicalViewer();
		((EditPartViewer) viewer).createControl(shell);
		((EditPartViewer) viewer).setEditDomain(new DefaultEditDomain(null));
		((EditPartViewer) viewer).setRootEditPart(new ScalableFreeformRootEditPart());
		((EditPartViewer) viewer).setEditPartFactory(new ElementEditPartFactory());
		shell.dispose();
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (!(selection instanceof IStructuredSelection))
			return;
		IStructuredSelection sel = (IStructuredSelection) selection;
		// Empty or multi-element selections leave the stored file as it was, and a single element
		// is cast to IFile.
		if (sel.size() != 1)
			return;
		selectedFile = (IFile) sel.getFirstElement();
	}
}
