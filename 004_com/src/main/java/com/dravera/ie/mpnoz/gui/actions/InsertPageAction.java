/*
 * Inserts a new page into the program of a given node and then opens it. On run, it first makes
 * the node the page model's current program when it differs from the current program's hardware
 * module id. It then asks that node's page interface to insert at the page number. Only if the
 * insert succeeds does it fire a project-pages event and open the page through the workspace
 * manager. Enabling requires both the PageAction base check and a page-count limit from a
 * PageModelManager built for the node.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action to insert a new page at an index and open it.
 * 
 */
public class InsertPageAction extends PageAction {

    /**
     * Used both as the insertion position and as the page opened afterwards.
     */
    private final int _pageNumber;
    private final String _nodeID;

    public InsertPageAction(String nodeID, int pageNumber) {
        super();
        _pageNumber = pageNumber;
        _nodeID = nodeID;
    }

    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("INSERT_PAGE");
    }

    @Override
    public void run() {

        final PageDataModelInterface pageDataModel;

        pageDataModel = MPNOZFrame.getWorkspaceManager().getModelManager();

        final Middleware mw;
        mw = MiddlewareHolder.getMiddleware();

        // The node id must be non-null, or equals throws NullPointerException. When it matches the
        // current program's hardware module id, the current program is left as it is.
        if (!_nodeID.equals(mw.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID()) ) {
            
            //--- Change the current program only if it differs from the provided module node ---//
            ((PageDataModel) pageDataModel).setCurrentProgramID(_nodeID);            
        }

        // The page interface comes from the node's own program, whichever program is current.
        final PageInterface pageInterface = mw.getProject().getProgram(_nodeID).getPageInterface();

        WorkspaceManager modelManager = MPNOZFrame.getWorkspaceManager();

        // When insertPage returns false, no event is fired and no page is opened.
        if (pageInterface.insertPage(_pageNumber)) {
            // Carries the inserted page number together with the page model's active page as read
            // after the insert.
            fireProjectPagesEvent(100, _pageNumber, ((PageDataModel) modelManager.getModelManager()).getActivePage());
            
            modelManager.openPage(null, _pageNumber);
        }

    }

    @Override
    public boolean isEnabled() {
        // A fresh PageModelManager is built on each call, so the limit reflects the node's page
        // count at the moment of the query.
        return (super.isEnabled() && !new PageModelManager(_nodeID).maxPagesReached());
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/insert_page.gif"));
    }

}
