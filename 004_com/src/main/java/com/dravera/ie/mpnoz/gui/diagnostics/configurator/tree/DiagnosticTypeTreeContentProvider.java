/*
 * Feeds a JFace TreeViewer from the diagnostic tree nodes and listens for their change events to
 * keep the viewer and the dialog's changed flag in step. Structure queries are answered from each
 * node's own getChildren and getParent. On input change it registers itself on the new root, which
 * registers it recursively on every node and so builds the whole tree. Add, delete and update
 * events then update the viewer, move the selection and mark the diagnostic as changed in the
 * dialog.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider for the tree of the diagnostic types
 *
 */
public class DiagnosticTypeTreeContentProvider implements ITreeContentProvider, ITreeElementChangedListener
{
    private final TreeViewer _viewer;
    private final DiagnosticConfiguratorDialog _diagConfigDlg;

    public DiagnosticTypeTreeContentProvider(TreeViewer viewer, DiagnosticConfiguratorDialog diagConfigDlg)
    {
        _viewer = viewer;
        _diagConfigDlg = diagConfigDlg;
    }

    /**
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(Object)
     */
    @Override
    public Object[] getChildren(Object parentElement)
    {
        IDiagnosticTreeElement parent = (IDiagnosticTreeElement) parentElement;
        // Node children are built lazily, so the first query for a node creates its child nodes.
        return parent.getChildren().toArray();
    }

    /**
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(Object)
     */
    @Override
    public Object getParent(Object element)
    {
        return ((IDiagnosticTreeElement) element).getParent();
    }

    /**
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(Object)
     */
    @Override
    public boolean hasChildren(Object element)
    {
        // Builds the children in order to answer, rather than checking a flag.
        return getChildren(element).length > 0;
    }

    /**
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(Object)
     */
    @Override
    public Object[] getElements(Object inputElement)
    {
        // The input's children are the top-level rows, so the input node itself is not shown as a
        // row.
        return getChildren(inputElement);
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose()
    {
        //Nothing to do here
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(Viewer, Object, Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        if (newInput != null)
            ((DiagnosticTreeNode) newInput).addTreeElementChangeListener(this);

        if (oldInput != null)
            ((DiagnosticTreeNode) oldInput).removeTreeElementChangeListener(this);
    }

    /**
     * refreshes the tree node
     *
     * @param node the node to get refreshed
     */
    public void refreshNode(IDiagnosticTreeElement node)
    {
        _viewer.refresh(node);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.ITreeElementChangedListener#onAddChild(IDiagnosticTreeElement, IDiagnosticTreeElement)
     */
    @Override
    public void onAddChild(IDiagnosticTreeElement parent, IDiagnosticTreeElement child)
    {
        // The new node is registered first so that later events from it reach this provider. It is
        // then added, the parent is refreshed, and the new node is selected and revealed.
        child.addTreeElementChangeListener(this);
        _viewer.add(parent, child);
        _viewer.refresh(parent);
        _viewer.setSelection(new StructuredSelection(child), true);
        _diagConfigDlg.setDiagnosticChanged(true);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.ITreeElementChangedListener#onDelete(IDiagnosticTreeElement)
     */
    @Override
    public void onDelete(IDiagnosticTreeElement child)
    {
        IDiagnosticTreeElement parent = child.getParent();
        _viewer.remove(child);
        // When the event comes from removeChild, the child is already gone from the list, so this
        // reads the remaining siblings. With three siblings before the deletion, the two left make
        // index 1 the new selection; with none left, the parent is selected.
        final List<IDiagnosticTreeElement> items = parent.getChildren();
        final int itemCount = items.size();
        IDiagnosticTreeElement newSelection = null;
        if (itemCount > 0)
        {
            newSelection = items.get(itemCount - 1);
        }
        else
        {
            newSelection = parent;
        }
        _viewer.setSelection(new StructuredSelection(newSelection), true);
        _diagConfigDlg.setDiagnosticChanged(true);
    }

    /**
     * @see com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.ITreeElementChangedListener#onUpdate(IDiagnosticTreeElement)
     */
    @Override
    public void onUpdate(IDiagnosticTreeElement node)
    {
        // Any update, such as an action swap, marks the dialog changed before the node is redrawn.
        _diagConfigDlg.setDiagnosticChanged(true);
        _viewer.refresh(node);
    }
}
