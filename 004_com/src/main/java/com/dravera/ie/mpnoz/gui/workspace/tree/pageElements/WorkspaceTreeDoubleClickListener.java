/*
 * Handles double-clicks on page nodes in the workspace tree by their element type. Type 1 opens
 * the page through the tree, with the owning equipment ID as program. In debug mode, a page that
 * is not from the main program shows an error dialog instead. Type 2 runs the macro properties
 * action.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInProjectAction;
import com.dravera.ie.mpnoz.gui.macros.ClosedMacroNode;
import com.dravera.ie.mpnoz.model.tree.PageTreeNode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Display;

class WorkspaceTreeDoubleClickListener implements IDoubleClickListener {
    final WorkspaceTree workspaceTree;

    WorkspaceTreeDoubleClickListener(WorkspaceTree pageNavigationTree) {
        this.workspaceTree = pageNavigationTree;
    }

    @Override
    public void doubleClick(DoubleClickEvent event)
    {
        TreeSelection selection = (TreeSelection) event.getSelection();
        // Any other node, or an empty selection whose first element is null, is ignored.
        if( !( selection.getFirstElement() instanceof PageTreeNode ) )
            return;
        
        PageTreeNode element = (PageTreeNode) selection.getFirstElement();
        if( element != null )
        {
            // element type 1: page, 2: macro
            if ( element.getElementType() == 1 )
            {
                if( PilzStateManager.getSoleInstance().getState( "DEBUG_MODE" ).getState() && !element.isMainProgram())
                {
                    String errorMessage = MPNOZResourceManager.instance().getResourceString( "GRP_SIMULATION_ERROR_ENTERING_SIMULATION_DEVICE_PROGRAM");
                    // syncExec runs the dialog on the UI thread and waits until it has been
                    // opened.
                    Display.getDefault().syncExec( () -> {
                            AppController.getInstance().openErrorDialog( errorMessage );
                    });                    
                }
                else
                    this.workspaceTree.openPage( element, element.getPageParentEquipID() );
            }
            else if ( element.getElementType() == 2 )
            {
                // The cast means a type 2 node must also be a ClosedMacroNode, or a
                // ClassCastException is thrown; the action runs only if it reports itself enabled.
                EditMacroPropertiesInProjectAction openTreeElement = new EditMacroPropertiesInProjectAction( (MacroData)element.getData(), ((ClosedMacroNode) selection.getFirstElement()).getMacroTypeId() );
                if( openTreeElement.isEnabled() )
                    openTreeElement.run();
            }
        }
    }
}
