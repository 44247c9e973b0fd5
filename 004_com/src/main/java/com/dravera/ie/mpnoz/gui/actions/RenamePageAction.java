package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pages.RenamePageDialog;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Action to handle renaming of pages.
 */
public class RenamePageAction extends PageAction
{
    private final Page   _page;
    /**
     * The program the page belongs to. run() makes it the current program before the dialog opens.
     */
    private final String _equipID;


    /**
     * Constructor taking a page to rename.
     *
     * @param equipID
     *            the equipment ID
     * @param page
     *            the page to rename
     */
    public RenamePageAction(String equipID, Page page)
    {
        super();
        _page = page;
        _equipID = equipID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("RENAME_PAGE");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        // Set current prog id so that correct page interface is set based on program
        // Action does not depend on the current edited program, but the program to which the page belongs
        PageDataModel model = (PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager();
        model.setCurrentProgramID(_equipID);

        MPNOZFrame instance = MPNOZFrame.getInstance();
        RenamePageDialog dialog = new RenamePageDialog(instance.getShell(), _page.getPageNumber(), true, _equipID);
        // The title update and the reload below use the page number of _page, taken after the
        // dialog has been constructed.
        MPNOZFrame.getWorkspaceManager().updatePageTitleAfterPageRename(_page.getPageNumber(), _equipID);
        // reload page data:
        MPNOZFrame.getWorkspaceManager().openPage(null, _page.getPageNumber());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
        boolean superEnabled = super.isEnabled();
        Middleware middleware = MiddlewareHolder.getMiddleware();
        // Page manipulation is checked on the page's own program (_equipID), not on the program
        // currently being edited.
        return superEnabled && middleware.getProject().getProgram(_equipID).getPageInterface().canManipulatePages();
    }
}
