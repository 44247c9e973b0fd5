/*
 * Supplies SWT drag data for pages and closed macros selected in the workspace tree. dragStart
 * decides whether a drag may begin and caches the page data or macro node in fields. dragSetData
 * then reads the selection again and fills the event from those cached fields, so it relies on
 * dragStart having run first in the same drag.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.gui.macros.ClosedMacroNode;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd.PageData;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd.PageDataTransfer;
import com.dravera.ie.mpnoz.model.tree.PageTreeNode;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class ProjectTreeDragAdapter extends DragSourceAdapter {

    private PageData _pageData;

    private ClosedMacroNode _macroNode;

    private final WorkspaceTree _workspace;

    public ProjectTreeDragAdapter(final WorkspaceTree workspace) {

        super();

        _workspace = workspace;

    }

    @Override
    public void dragStart(final DragSourceEvent event) {

        // Setting doit to false cancels the whole drag while the tree cannot be edited.
        if (!(_workspace.getController().isTreeEditable())) {

            event.doit = false;

            return;

        }

        final IWorkspaceTreeElement treeElement = _workspace.getSelectedTreeElement();

        if ((treeElement != null) && treeElement.isDraggable()) {

            // 1 = page node, 2 = macro node
            if (treeElement.getElementType() == 1) {
                final PageTreeNode pages = (PageTreeNode) treeElement;
                // Only the page number travels in the drag, wrapped in PageData and kept for
                // dragSetData.
                _pageData = new PageData(pages.getPageNumber());

                event.data = _pageData;
            } else if (treeElement.getElementType() == 2) {
                _macroNode = (ClosedMacroNode) treeElement;
                // Macro drags carry the node text and show the macro's icon as the drag image.
                event.data = _macroNode.getText();
                event.image = IconManager.getInstance().getImageIcon(
                        _macroNode.getImageName());
            } else {

                // Draggable elements of any other type, such as assignment nodes of type 3, are
                // refused.
                event.doit = false;

            }

        } else {

            event.doit = false;

        }

    }

    @Override
    public void dragSetData(final DragSourceEvent event) {

        final IWorkspaceTreeElement treeElement = _workspace.getSelectedTreeElement();

        // Page data is set only when the requested transfer type is supported by PageDataTransfer;
        // otherwise event.data is left untouched.
        if ((treeElement.getElementType() == 1)

        && PageDataTransfer.getSingletonInstance().isSupportedType(

            event.dataType)) {

            event.data = _pageData;

        } else if (treeElement.getElementType() == 2) {
            // Slot 0 holds the macro type id as a string and slot 1 the macro text, so type id 7
            // gives {"7", text}.
            final String[] macroData = new String[2];
            final ClosedMacroNode closedMacro = (ClosedMacroNode) treeElement;
            macroData[0] = String.valueOf(closedMacro.getMacroTypeId());
            macroData[1] = _macroNode.getText();
            event.data = macroData;
            event.image = IconManager.getInstance().getImageIcon(
                    _macroNode.getImageName());
        }

    }

}
