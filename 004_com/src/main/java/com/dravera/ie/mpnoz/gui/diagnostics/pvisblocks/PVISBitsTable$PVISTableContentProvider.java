/*
 * Feeds the rows of a PVISBitsTable from that table's diagnostic list and keeps them current. The
 * viewer input, a DiagnosticTypeInfo, gets this provider as its change listener. Each list change
 * replaces the owner's list and refreshes its viewer.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The Class PVISTableContentProvider.
 */
public class PVISBitsTable$PVISTableContentProvider implements IStructuredContentProvider,
	IDiagnosticTypeViewer
{

	/**
	 * Table whose _safetyDiagList supplies the rows and is replaced on change, and whose viewer is
	 * refreshed.
	 */
	final PVISBitsTable owner;

	public PVISBitsTable$PVISTableContentProvider(PVISBitsTable owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement)
	{
		// The input element is ignored and rows come from the owner's current list, so setData
		// must assign that list before it sets the viewer input.
		return owner._safetyDiagList.toArray();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose()
	{
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput,
								Object newInput)
	{
		// Input must be a DiagnosticTypeInfo. Listening moves from the old input to the new one,
		// so only the model on show can replace the rows.
		if (newInput != null) {
			((DiagnosticTypeInfo) newInput).addChangeListener(this);
		}
		if (oldInput != null) {
			((DiagnosticTypeInfo) oldInput).removeChangeListener(this);
		}

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer#diagnosticInfoChanged(java.util.List)
	 */
	@Override
	public void diagnosticInfoChanged(List<Diagnostic> diagList)
	{
		// Replace, then refresh: refresh calls getElements, which must already see the new list.
		owner._safetyDiagList = diagList;
		owner._bitsTableViewer.refresh();
	}

	@Override
	public void eventModified(Diagnostic diag) {
		//do NOthing
	}

	@Override
	public void diagnosticTypeAdded(DiagnosticInstance2 diagTypeInfo) {
		//do NOthing
	}

}
