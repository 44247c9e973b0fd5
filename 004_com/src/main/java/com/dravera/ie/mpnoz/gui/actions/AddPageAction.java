/*
 * Adds a new page to the program identified by an equipment ID. The ID is either given to the
 * constructor or taken from the current program when the action is built. run switches the page
 * model to that program if another one is current. It then asks the program's page interface to
 * append a page sized from the numRows and numCols preferences, fires a project-pages event and
 * opens the new page. isEnabled combines the base PageAction check with whether the program allows
 * page manipulation and has not reached its page limit.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;

public class AddPageAction extends PageAction
{
    /**
     * Equipment ID of the target program, fixed at construction; every program lookup in run and
     * isEnabled goes through it.
     */
    private final String _equipID;

    public AddPageAction()
    {
        // Captures whichever program is current when the action is built; if the current program
        // changes later, this action still targets the captured one.
        _equipID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
                .getAssociatedHWModuleEquipmentID();
    }

    public AddPageAction(String equipID)
    {
        _equipID = equipID;
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("ADD_PAGE");
    }

    @Override
    public void run()
    {
        System.out.println("Add Page : " + System.currentTimeMillis());
        PageInterface pagesInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(_equipID).getPageInterface();

        // switch to this action's program if another program is current
        final String currentCurrentProgramID = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getCurrentProgram().getAssociatedHWModuleEquipmentID();
        // The null check means a missing current ID never forces a switch, and equal IDs need no
        // switch.
        if (currentCurrentProgramID != null && !currentCurrentProgramID.equals(_equipID))
        {
            ((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(_equipID);
        }
        // Read after the possible switch, so the name reflects the model's state once the target
        // program is current; it is passed along with the event below.
        String pageName = ((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).getActivePage();
        // Integer.parseInt throws NumberFormatException if either preference is absent or not
        // numeric, and then no page is added. The empty string is passed unchanged as the third
        // argument.
        if (pagesInterface.addPageToList(Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("numRows")),
                Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("numCols")), ""))
        {
            // The new page is treated as the last one, so its number equals the page count after
            // adding; with 3 pages before, the new page is number 4.
            final int pageNumber = pagesInterface.getTotalNumberOfPages();
            this.fireProjectPagesEvent(102, pageNumber, pageName);

            MPNOZFrame.getWorkspaceManager().openPage(null, pageNumber);
        }
    }

    @Override
    public boolean isEnabled()
    {
        final boolean compBuildAllowed = super.isEnabled();

        // A fresh PageModelManager is built on every call, so the page limit is checked anew each
        // time enablement is queried.
        PageModelManager modelManager = new PageModelManager(_equipID);
        final boolean pageAddAllowed = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(_equipID)
                .getPageInterface().canManipulatePages()
                && !modelManager.maxPagesReached();

        return compBuildAllowed && pageAddAllowed;
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/new_page.gif"));
    }
}
