/*
 * Contract for self-describing diagnostic tree nodes. Each node reports its own children, parent,
 * display name and icon, adds entries to a context menu for a given viewer, and lets listeners
 * register and unregister for change notices.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.tree;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.ITreeElementChangedListener;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

public interface IDiagnosticTreeElement
{
	public List<IDiagnosticTreeElement> getChildren();

	public IDiagnosticTreeElement getParent();

	public String getTreeElementName();

	public Image getImage();

	public void fillContextMenu(IMenuManager manager, TreeViewer viewer);

	public void addTreeElementChangeListener(ITreeElementChangedListener listener);

	public void removeTreeElementChangeListener(ITreeElementChangedListener listener);
}
