/*
 * Page action that applies a new page order to one program and then notifies page listeners. run
 * reorders the program's pages through its page interface. It then fires event 103 with the target
 * page and the page model's active page, which also reselects the current page in the page tree.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;

public class MovePageAction extends PageAction
{
	private final int       _targetPageNumber;
	/**
	 * Passed unchanged to reorderPages; this class does not check its length or contents.
	 */
	private final int[]     _pageOrder;
    private final String    _program;
    
	public MovePageAction(String program, int[] pageOrder, int targetPageNumber)
	{
		_pageOrder        = pageOrder;
		_targetPageNumber = targetPageNumber;
		_program          = program;
	}
	
	public void run()
	{
		Middleware mw = MiddlewareHolder.getMiddleware();
		WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
		mw.getProject().getProgram(_program).getPageInterface().reorderPages(_pageOrder);
		// 103: page order changed
		fireProjectPagesEvent(103, _targetPageNumber, ((PageDataModel)(workspaceManager.getModelManager())).getActivePage());
	}
}
