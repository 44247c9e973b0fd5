/*
 * Eclipse view that hosts the workflow cheat sheet. It builds the sheet with fresh data, resets
 * it, and opens the workflow help page when help is requested on the view.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class WorkFlowViewer extends ViewPart
{
	public static final String ID = "com.dravera.ie.pascal.project.workflowview";

	private CheatSheet cheatSheet;

	private CheatSheetData cheatSheetData;
	
	private Composite _parent;


	@Override
	public void init(IViewSite site) throws PartInitException
	{
		super.init(site);
	}


	public void createPartControl(Composite parent)
	{
		cheatSheetData = new CheatSheetData();
		cheatSheet = new CheatSheet(parent, cheatSheetData, 1);
		cheatSheet.propertyChanged();

		// resetWorkflow needs only cheatSheet, so it can run before _parent is set; called before
		// createPartControl, it does nothing.
		resetWorkflow();
		
		_parent = parent;
		
		_parent.addHelpListener(new HelpListener()
		{
			@Override
			public void helpRequested(HelpEvent e)
			{
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_WORKFLOW");	
			}
		});
	}
	
	@Override
	public void setFocus()
	{
		// The view can receive focus before createPartControl has stored the parent.
		if (_parent != null)
			_parent.setFocus();
	}

	public void resetWorkflow()
	{
		if (cheatSheet != null)
		{
			cheatSheet.resetCheatSheet();
		}
	}
}
