/*
 * Wraps a JFace tree viewer that fills the composite, with the content and label providers passed
 * in deciding which children appear below the root and how they read. All three listeners set up
 * in the constructor act on the first selected element only, and do nothing when there is none or
 * it is not an ILoopTreeNode. The other public methods pass the viewer's expansion state,
 * selection and refresh through to callers.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A tree of the output window showing the nodes below a root node: selecting a node, opening it
 * (double click) and its context menu are handled by the node.
 */
public class TreeComposite extends Composite
{
	private final TreeViewer _viewer;

	public TreeComposite(Composite parent, ILoopTreeNode root, ITreeContentProvider contentProvider, ILabelProvider labelProvider)
	{
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		// SWT.MULTI allows several rows to be selected, but the handlers below only ever see the
		// first one.
		_viewer = new TreeViewer(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		_viewer.setContentProvider(contentProvider);
		_viewer.setLabelProvider(labelProvider);
		// The root is only the viewer's input; whether it shows as a row depends on what the
		// content provider returns for it.
		_viewer.setInput(root);
		_viewer.addSelectionChangedListener(e -> {
			ILoopTreeNode node = firstSelected();
			if (node != null)
			{
				node.handleSelected();
			}
		});
		_viewer.addDoubleClickListener(e -> {
			ILoopTreeNode node = firstSelected();
			if (node != null)
			{
				node.handleGoTo();
			}
		});
		MenuManager menuManager = new MenuManager();
		// The menu is emptied before each showing, so the selected node fills it from scratch;
		// without this, entries from earlier showings would pile up.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(menu -> {
			ILoopTreeNode node = firstSelected();
			if (node != null)
			{
				node.fillContextMenu(menu);
			}
		});
		_viewer.getControl().setMenu(menuManager.createContextMenu(_viewer.getControl()));
	}

	public Control getControl()
	{
		return _viewer.getControl();
	}

	public Object[] getExpandedElements()
	{
		return _viewer.getExpandedElements();
	}

	public void setExpandedElements(Object[] elements)
	{
		_viewer.setExpandedElements(elements);
	}

	public Object[] getSelection()
	{
		return ((IStructuredSelection) _viewer.getSelection()).toArray();
	}

	public void setSelection(Object[] elements)
	{
		_viewer.setSelection(new StructuredSelection(elements));
	}

	public void refresh()
	{
		_viewer.refresh();
	}

	private ILoopTreeNode firstSelected()
	{
		Object first = ((IStructuredSelection) _viewer.getSelection()).getFirstElement();
		// An empty selection gives null here, and so does an element of another type.
		return first instanceof ILoopTreeNode ? (ILoopTreeNode) first : null;
	}
}
