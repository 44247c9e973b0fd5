/*
 * Carries out workspace tree actions for the project view by delegating to the workspace manager:
 * opening a page node (type 1) or editing a macro node's (type 2) properties, opening page one,
 * and renaming and deleting pages. isTreeEditable combines shared application states and project
 * flags, and rename and delete check it before acting, while opening is blocked only by the
 * read-protected state. updateActions and refreshStatusPanelSelection react to the selected
 * element by setting the IN_PROJECT_PAGE state and the status tab.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInProjectAction;
import com.dravera.ie.mpnoz.gui.actions.RenamePageAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.WorkspaceParentComposite;
import com.dravera.ie.mpnoz.gui.macros.ClosedMacroNode;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.tree.PageTreeNode;

public class ProjectWorkspaceTreeController {

    /** The _manager. */
    private final WorkspaceManager _manager;

    /** The Constant PAGE_ONE. */
    private static final int PAGE_ONE = 1;

    /**
     * Instantiates a new project workspace tree controller.
     * 
     * @param manager
     *            the manager
     */
    public ProjectWorkspaceTreeController(final WorkspaceManager manager) {

        super();

        _manager = manager;

    }

    /**
     * Gets the current page number.
     * 
     * @return the current page number
     */
    public int getCurrentPageNumber() {

        return _manager.getCurrentPageNumber();

    }

    /**
     * Opens the page of a page node or the properties of a macro node.
     * 
     * @param treeElement
     *            the tree element
     */

    public void openTreeElement(final IWorkspaceTreeElement treeElement) {
        // A read-protected project opens nothing, whatever the element type.
        if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState())
                   return;

        // 1 = page node, 2 = macro node
        if (treeElement.getElementType() == 1) {

            _manager.openPage(null, ((PageTreeNode) treeElement).getPageNumber());

        } else if (treeElement.getElementType() == 2) {
            // The action gets the node's MacroData and macro type id and runs at once.
            final EditMacroPropertiesInProjectAction action = new EditMacroPropertiesInProjectAction(
                    (MacroData) treeElement.getData(), ((ClosedMacroNode)treeElement).getMacroTypeId());
            action.run();

        }

    }

    /**
     * Open first page of project.
     */
    public void openFirstPage() {

        if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState())
            return;

        final HardwareConfiguration humInterface = MiddlewareHolder.getMiddleware().getProject()
                .getHardwareInterface();

        // Before the check, a set-up hardware configuration makes the base module the current
        // program; the page lookup uses the base module name either way.
        if (humInterface.isHWSetUp()) {

          ((PageDataModel) _manager.getModelManager())

            .setCurrentProgramID(humInterface.getBaseModuleName());

        }

        boolean open = false;
        open = ((PageDataModel) _manager.getModelManager()).getPageModelManager().

        projectContainsPage(PAGE_ONE, humInterface
                    .getBaseModuleName());

        // If the base module has no page 1, nothing is opened.
        if (!open) {

            return;

        }

        _manager.openPage(null, PAGE_ONE);

    }

    /**
     * Rename current page.
     */
    public void renameCurrentPage(final IWorkspaceTreeElement treeElement) {
        // Null or non-page elements are ignored, and the editability check applies only to page
        // nodes.
        if (treeElement != null) {
            if (treeElement.getElementType() == 1) {
                if (!isTreeEditable())
                    return;
                final RenamePageAction action = new RenamePageAction(((PageTreeNode) treeElement)
                        .getPageParentEquipID(), ((PageTreeNode) treeElement)
                        .getPage());
                action.run();
            }
        }
    }

    public boolean isTreeEditable() {
        final PilzStateManager soleInstance = PilzStateManager.getSoleInstance();
        final boolean projectOpen = soleInstance.getState("PROJECT")
                .getState();
        final ProjectInterface prjInterface = MiddlewareHolder.getMiddleware().getProject();
        // Editable only with a project open and none of these: a certified project,
        // isLevel3Password true, online, a dirty macro editor, read protection, debug mode. Any
        // one of them makes the result false.
        return projectOpen
                && !prjInterface.isProjectCertified() && 
                                !prjInterface.isLevel3Password() && 
                                !soleInstance.getState("ONLINE").getState() &&
                                !soleInstance.getState("MACRO_EDITOR_DIRTY").getState()
                                && (!soleInstance.getState("READ_PROTECTED").getState())
                                && (!soleInstance.getState("DEBUG_MODE").getState());
    }

    /**
     * Delete page.
     */
    public void deletePage(final IWorkspaceTreeElement treeElement) {

        // Only page nodes are deleted, and only when the tree is editable; the node deletes
        // itself.
        if (treeElement.getElementType() == 1) {
            if (!isTreeEditable())
                return;
            final PageTreeNode currentPage = (PageTreeNode) treeElement;
            currentPage.deletePage();

        }

    }

    /**
     * Update actions.
     * 
     * @param treeElement
     *            the tree element
     */
    public void updateActions(final IWorkspaceTreeElement treeElement) {

        // Page nodes (type 1) and type 4 set IN_PROJECT_PAGE to true; null and every other type
        // set it to false.
        if (treeElement != null
                && (treeElement.getElementType() == 1 || treeElement
                        .getElementType() == 4)) {

            PilzStateManager.getSoleInstance().getState("IN_PROJECT_PAGE").setState(true);

        } else {

            PilzStateManager.getSoleInstance().getState("IN_PROJECT_PAGE").setState(false);
        }

    }

    /**
     * Selects the first status tab unless the element is of type 4, 5 or 6.
     */
    public void refreshStatusPanelSelection(final IWorkspaceTreeElement treeElement) {
        final WorkspaceParentComposite composite_workspace = MPNOZFrame
                .getInstance().getPerspectiveController().getWorkspaceTab();
        // A null selection or any type other than 4, 5 or 6 selects the first status tab (index
        // 0); for those three types the current tab stays.
        if (treeElement == null) {
            composite_workspace.getStatusTabFolder().setSelection(0);
        } else if (treeElement.getElementType() != 5
                && treeElement.getElementType() != 4
                && treeElement.getElementType() != 6) {
            composite_workspace.getStatusTabFolder().setSelection(0);
        }
    }
}
