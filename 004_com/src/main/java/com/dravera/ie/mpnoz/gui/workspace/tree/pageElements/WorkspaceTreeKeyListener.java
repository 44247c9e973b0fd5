/*
 * Maps key releases on a selected page node to page commands sent through the tree's controller.
 * F2 renames the page, and Delete or Backspace deletes it.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class WorkspaceTreeKeyListener extends KeyAdapter
{
	final WorkspaceTree workspaceTree;

	WorkspaceTreeKeyListener(WorkspaceTree projectWorkspaceTree)
	{
		this.workspaceTree = projectWorkspaceTree;
	}

	@Override
	public void keyReleased(KeyEvent e)
	{		
		IWorkspaceTreeElement currentElement = workspaceTree.getSelectedTreeElement();
		
		// With no selection, or on other keys, the listener does nothing.
		if (currentElement == null) return;
		// only pages (element type 1) are handled
		if (currentElement.getElementType() != 1)
		{
			return;
		}
	
		if( e.keyCode == SWT.F2 )
		{
			workspaceTree.getController().renameCurrentPage(currentElement );
		}
		else 
		if( e.keyCode == SWT.DEL || e.keyCode == SWT.BS)
		{
			workspaceTree.getController().deletePage(currentElement );
		}
	}
}
