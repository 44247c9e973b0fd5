/*
 * Deletes one page of a program after the user confirms, unless blocks on that page are still
 * needed elsewhere. run first makes the target program current in the page model, then collects
 * the page's blocks. It asks every program's block interface which of those blocks would become
 * invalid; if any remain, it shows them sorted in a dialog and stops. Otherwise it deletes the
 * page, makes the active page's program current, focuses that page and fires a project-pages
 * event.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.dialogs.macros.InvalidBlocksDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.BlockPageComparator;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;

public class DeletePageAction extends PageAction
{
    /**
     * Number of the page to delete, used for the block query, the confirmation text, the deletion
     * and the event.
     */
    private final int _pageNumber;

    private final String _equipID;

    public DeletePageAction(final String equipID, final int pageNumber)
    {
        this._pageNumber = pageNumber;
        this._equipID = equipID;
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("Delete");
    }

    @Override
    public void run()
    {
        // Switched before confirmation, so even a cancelled delete leaves this program as the
        // current one.
        final PageDataModelInterface dataModelManager = MPNOZFrame.getWorkspaceManager().getModelManager();
        ((PageDataModel)dataModelManager).setCurrentProgramID(_equipID);

        Middleware middle = MiddlewareHolder.getMiddleware();
        PageInterface pagesInterface = middle.getProject().getProgram(_equipID).getPageInterface();

        // get user confirmation
        if (!this.userConfirmsDelete())
        {
            return;
        }

        // can't delete the page if there are blocks on the page that are
        // required by other blocks elsewhere in the program...
        // get all of the blocks on the page.
        final List pageBlockList = pagesInterface.getBlocksForPage(this._pageNumber);

        // now see if any block on the page is required on other pages...
        // should return a list of all blocks that MUST be removed
        // in order for the page to be deleted.

        Set allInvalidBlocks = new HashSet();

        // An empty page skips the dependency check and goes straight to deletion.
        if (pageBlockList.size() > 0)
        {
            // Every program is queried, not only this one, so references from other programs also
            // block the delete. Results are merged in a set, so a block reported by several
            // programs is listed once.
            for (ProgramInterface pi : MiddlewareHolder.getMiddleware().getProject().getAllPrograms()) {
            	
            	String progId = pi.getAssociatedHWModuleEquipmentID();

                List invalidPageBlockList = middle.getProject().getProgram(progId).getBlockInterface()
                        .getInvalidBlockListForDeleteAction(pageBlockList, false);
    			for (Iterator iterator = invalidPageBlockList.iterator(); iterator.hasNext();) {
    				TableBlock2 block = (TableBlock2) iterator.next();
    				/* A destination connection block that is on the page being deleted and whose
    				 * page number equals that of its source connection point
    				 * is excluded from the invalid block list */
    				if (block instanceof DestinationConnectionBlock)
    				{
    					// For example, a destination on page 4 whose source connection point is
    					// also on page 4 is skipped. With its source on page 2 it is kept and
    					// reported.
    					if (((DestinationConnectionBlock) block).getPageNumber() == ((DestinationConnectionBlock) block).getConnectionPointInputElement().getPageNumber())
    						continue;
    				}
    				allInvalidBlocks.add(block);
    			}

            }

        }
        if (allInvalidBlocks.size() > 0)
        {
            List invalidBlocks = new ArrayList();
            invalidBlocks.addAll(allInvalidBlocks);
            // Sorted with BlockPageComparator for display, since the HashSet has no order.
            java.util.Collections.sort(invalidBlocks, new BlockPageComparator());
            // The dialog is built with the literal 2, the page number and the sorted list; run
            // then returns without deleting anything.
            new InvalidBlocksDialog(MPNOZFrame.getInstance().getShell(), 2,
                    this._pageNumber, invalidBlocks);
            return;
        }

        if (pagesInterface.deletePage(this._pageNumber))
        {
            // Read after the deletion, so this is whatever page the model now reports as active;
            // its program, found from the page name, becomes current.
            final String activePage = ((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).getActivePage();
            final String deletedPageEquipID = MPNOZFrame.getWorkspaceManager().getEquipIDfromPageName(activePage);
            ((PageDataModel)dataModelManager).setCurrentProgramID(deletedPageEquipID);

            MPNOZFrame.getWorkspaceManager().focusPage(activePage);

            // The event carries the deleted page's number together with the now active page name.
            this.fireProjectPagesEvent(101, this._pageNumber,
                    activePage);
        }
    }

    private boolean userConfirmsDelete()
    {
        final MessageFormat msgFormat = new MessageFormat(
                MPNOZResourceManager.instance().getResourceString("DEL_PAGE_CONFIRM_MSG"));
        final Object[] formatArgs = { Integer.toString(this._pageNumber) };

        // SWT.NO is the default button, and only an explicit SWT.YES counts as consent.
        return AppController.getInstance().openWarningDialog(msgFormat.format(formatArgs), SWT.NO) == SWT.YES;
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        if (!this.isEnabled())
        {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon(
                    "images/deleteDisabled32.gif"));

        }

        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/delete32.gif"));
    }

}
