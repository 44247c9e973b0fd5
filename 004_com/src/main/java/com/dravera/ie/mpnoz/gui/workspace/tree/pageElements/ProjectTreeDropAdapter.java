/*
 * Handles drops on the workspace tree viewer. validateDrop rejects closed macro nodes as targets
 * and accepts file or page transfers only while offline and while no project power flow runs.
 * performDrop passes a String[] of file names to the main frame's file drop handler, and turns a
 * PageData dropped on a page node into a page move within the program that owns that page. Nothing
 * is dropped while a macro node (type 2) is selected.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.macros.ClosedMacroNode;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd.PageData;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd.PageDataTransfer;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.tree.PageTreeNode;
import com.dravera.ie.mpnoz.model.tree.DefaultPerspectiveTreeNode;
import com.dravera.ie.mpnoz.model.tree.ProjectNode;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;

public class ProjectTreeDropAdapter extends ViewerDropAdapter {

    private final WorkspaceTree _workspace;

    public ProjectTreeDropAdapter(final WorkspaceTree workspace, final TreeViewer treeView) {

        super(treeView);

        _workspace = workspace;

    }

    @Override
    public boolean performDrop(final Object data) {

        // macros (element type 2) are not dropped here
        final IWorkspaceTreeElement selected = _workspace.getSelectedTreeElement();
        if (selected != null && selected.getElementType() == 2)
            return false;

        if ((data != null) && (data instanceof String[])) // if project
        // archive is to be opened
        {
            MPNOZFrame.getInstance().getDropTargetListener().handleFileDrop(
                    (String[]) data);
        } else {

            if (data instanceof PageData) {

                PageTreeNode dropTarget = null;
                Object target = null;

                target = getCurrentTarget();

                if ((target == null) || (data == null))
                    return false;

                if (target instanceof PageTreeNode) {

                    dropTarget = (PageTreeNode) target;

                    // The target node's page number goes into srcPageNo and the dragged page
                    // number into destPageNo; dragging page 3 onto page 1 calls movePage(id, 3,
                    // 1).
                    int srcPageNo = dropTarget.getPageNumber();

                    final int actualSrcPageNo = srcPageNo;

                    final int destPageNo = ((PageData) data).getPageNumber();

                    // The target's parent must be a DefaultPerspectiveTreeNode, whose project base
                    // node performs the move.
                    final ProjectNode project = ((DefaultPerspectiveTreeNode) dropTarget.getParent())
                            .getProject();

                    // The move is skipped when the dragged page number exceeds the owning
                    // program's page count, e.g. PageData 6 with 5 pages.
                    if (MiddlewareHolder.getMiddleware().getProject()
                            .getProgram(dropTarget.getPageParentEquipID())
                            .getPageInterface().getTotalNumberOfPages() >= destPageNo) {

                        project.getBaseNode().movePage(
                                dropTarget.getPageParentEquipID(),
                                destPageNo, actualSrcPageNo);
                    }
                }
                // Returns true for any PageData drop on a non-null target, even when no page was
                // moved.
                return true;

            } else {

                return false;

            }

        }
        // The file drop branch also ends here with false.
        return false;
    }

    @Override
    public boolean validateDrop(final Object target, final int operation,

    final TransferData transferType) {

        // macros are no valid drop targets
        if (target instanceof ClosedMacroNode)
            return false;
        // File and page transfers share the same offline and power flow condition; any other
        // transfer type is rejected.
        if (FileTransfer.getInstance().isSupportedType(transferType)) {
            if (!OnlineManager.getInstance().isOnline()
                    && !(PowerflowManager.instance().isProjectPowerflowRunning())) {
                return true;

            }
        } else if (PageDataTransfer.getSingletonInstance().isSupportedType(
                transferType)) {
            if (!OnlineManager.getInstance().isOnline()
                    && !(PowerflowManager.instance().isProjectPowerflowRunning())) {
                return true;

            }
        }
        return false;
    }

}
