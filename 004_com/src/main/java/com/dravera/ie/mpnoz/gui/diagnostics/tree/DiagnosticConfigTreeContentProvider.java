/*
 * Supplies the JFace tree structure for a diagnostic configuration view whose input is a
 * DiagnosticTypeInfo. The input yields one diagnostic type node; each DiagnosticInstance2 node
 * yields the safety diagnostics list; each Diagnostic yields its actions. Both getElements and
 * hasChildren go through getChildren. inputChanged subscribes this provider to the new input's
 * change events and unsubscribes it from the old one, and only eventModified acts on them by
 * refreshing the viewer.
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
	/**
	 * Returned for any element of another type, such as an action, so callers always get an array
	 * and hasChildren sees length zero.
	 */
	private static Object[] EMPTY_ARRAY = new Object[0];

	public DiagnosticConfigTreeContentProvider(TreeViewer viewer)
	{
		_viewer = viewer;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object arg0)
	{
		if (arg0 instanceof DiagnosticTypeInfo)
		{
			DiagnosticTypeInfo info = (DiagnosticTypeInfo) arg0;
			return new DiagnosticInstance2[] { info.getDiagnosticType() };
		}
		if (arg0 instanceof DiagnosticInstance2)
		{
			// The list comes from the DiagnosticTypeInfo singleton, not from the instance passed
			// in, so every type node shows the same children.
			return DiagnosticTypeInfo.getInstance().getSafetyDiagList().toArray();
		}
		if (arg0 instanceof Diagnostic)
		{
			return ((Diagnostic) arg0).getActions().toArray();
		}
		return EMPTY_ARRAY;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object arg0)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object arg0)
	{
		// Builds the full child array only to test its length, so a Diagnostic's action list is
		// copied on each call.
		return getChildren(arg0).length > 0;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object arg0)
	{
		// The top level is the input's children, so a DiagnosticTypeInfo input shows exactly one
		// root node.
		return getChildren(arg0);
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
	public void inputChanged(Viewer arg0, Object arg1, Object arg2)
	{
		// Both inputs are cast to DiagnosticTypeInfo, so any other non-null input throws
		// ClassCastException; null on either side skips that step.
		if (arg2 != null)
		{
			((DiagnosticTypeInfo) arg2).addChangeListener(this);
		}
		if (arg1 != null)
		{
			((DiagnosticTypeInfo) arg1).removeChangeListener(this);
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
		// Refreshes only the subtree under the changed diagnostic, and its actions are read again
		// through getChildren.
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
