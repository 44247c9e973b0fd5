/*
 * Mouse listener on the tree whose only override passes double-clicks to the empty adapter
 * default. It adds no behaviour.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class WorkspaceTreeMouseListener extends MouseAdapter
{
    final WorkspaceTree workspaceTree;

    WorkspaceTreeMouseListener(WorkspaceTree workspaceTree)
    {
        this.workspaceTree = workspaceTree;
    }

    // CHECKSTYLE:OFF
    @Override
    public void mouseDoubleClick( MouseEvent e )
    {
    	super.mouseDoubleClick( e );
    }  
    // CHECKSTYLE:ON
}
