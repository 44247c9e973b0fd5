/*
 * Page action that opens the properties dialog for one page of a program and then opens that page
 * in the workspace. The program is either passed in as an ID or taken from the current program's
 * associated hardware module equipment ID. Enablement adds one check to the base rules: the
 * current program must allow its pages to be changed.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pages.PagePropertiesDialog;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class PagePropertiesAction extends PageAction
{
    private final int 		_pageNumber;
    private String _equipID = null;
    
    public PagePropertiesAction(int pageNumber)
    {
    	Middleware mw = MiddlewareHolder.getMiddleware();
    	// The equipment ID is captured at construction, so switching programs later does not
    	// change which program this action targets.
    	_equipID = mw.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
    	_pageNumber = pageNumber;
    }
    
    public PagePropertiesAction(String programID, int pageNumber)
    {
    	_pageNumber = pageNumber;
    	_equipID = programID;
    }

    @Override
	public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("PAGE_PROPERTIES");
    }
    
    public void run()
    {
    	((PageDataModel)(MPNOZFrame.getWorkspaceManager().getModelManager())).setCurrentProgramID(_equipID);
    	MPNOZFrame frame = MPNOZFrame.getInstance();
        new PagePropertiesDialog(frame.getShell(), _pageNumber, false, _equipID);
        MPNOZFrame.getWorkspaceManager().openPage(null, _pageNumber);
    }
   
	public boolean isEnabled()
	{
		boolean state = super.isEnabled();
        Middleware mw = MiddlewareHolder.getMiddleware();
		// The page check is made on the project's current program, not on the program stored in
		// _equipID.
		return (state && mw.getProject().getCurrentProgram().getPageInterface().canManipulatePages());
	}
}
