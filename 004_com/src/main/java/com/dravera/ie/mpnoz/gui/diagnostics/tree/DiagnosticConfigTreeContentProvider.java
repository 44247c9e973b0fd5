/*
 * Supplies a JFace tree viewer with a tree built from a DiagnosticTypeInfo input. The input yields
 * one DiagnosticInstance2 node, that node expands to the safety diagnostic list, and each
 * Diagnostic expands to its actions. getElements and hasChildren both go through getChildren, so
 * the tree's shape is decided in one place. The provider also listens for changes on the current
 * input and refreshes the viewer when a diagnostic event is modified.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.DiagnosticTypeInfo;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class DiagnosticConfigTreeContentProvider implements IDiagnosticTypeViewer, ITreeContentProvider
{
	private final TreeViewer _viewer;
	private static Object[] EMPTY_ARRAY = new Object[0];

	public DiagnosticConfigTreeContentProvider(TreeViewer viewer)
	{
		_viewer = viewer;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement)
	{
		// The input itself is wrapped in a one-element array, giving the tree a single top-level
		// node.
		if (parentElement instanceof DiagnosticTypeInfo)
		{
			DiagnosticTypeInfo info = (DiagnosticTypeInfo) parentElement;
			return new DiagnosticInstance2[] { info.getDiagnosticType() };
		}
		if (parentElement instanceof DiagnosticInstance2)
		{
			// The children come from the shared DiagnosticTypeInfo instance, not from the parent,
			// so any DiagnosticInstance2 expands to the same list.
			return DiagnosticTypeInfo.getInstance().getSafetyDiagList().toArray();
		}
		if (parentElement instanceof Diagnostic)
		{
			return ((Diagnostic) parentElement).getActions().toArray();
		}
		// Any other element type, including an action, becomes a leaf.
		return EMPTY_ARRAY;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element)
	{
		// No parent links are kept, so every element reports null.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element)
	{
		// Computes the full child array just to test whether it is empty.
		return getChildren(element).length > 0;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement)
	{
		return getChildren(inputElement);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose()
	{
		// do nothing
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		// Any non-null input must be a DiagnosticTypeInfo, or the cast throws ClassCastException.
		if (newInput != null)
		{
			((DiagnosticTypeInfo) newInput).addChangeListener(this);
		}
		if (oldInput != null)
		{
			((DiagnosticTypeInfo) oldInput).removeChangeListener(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer#diagnosticInfoChanged(java.util.List)
	 */
	@Override
	public void diagnosticInfoChanged(List<Diagnostic> diagnosticEvents)
	{
		// do nothing
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer#eventModified(com.dravera.ie.mpnoz.middleware.action.Diagnostic)
	 */
	@Override
	public void eventModified(Diagnostic diagnosticEvent)
	{
		// Refreshes only this element and the actions beneath it, not the whole tree.
		_viewer.refresh(diagnosticEvent);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer#diagnosticTypeAdded(com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2)
	 */
	@Override
	public void diagnosticTypeAdded(DiagnosticInstance2 newType)
	{
		// do nothing
	}

}
