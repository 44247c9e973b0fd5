package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentListController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Opens the advanced assignment dialog on the project's assignments, filtered to an equipment ID
 * and an IO list entry; null leaves a filter at its first entry.
 */
public class LaunchAssignmentListAction extends Action
{
	private final String _equipmentIDToFilter;
	private final String _IOFilterToSelect;

	public LaunchAssignmentListAction(String equipmentIDToFilter, String IOFilterToSelect)
	{
		super(MPNOZResourceManager.instance().getResourceString("GRP_ASSIGNMENT-LIST-DIALOG_TITLE"));
		_equipmentIDToFilter = equipmentIDToFilter;
		_IOFilterToSelect = IOFilterToSelect;
	}

	@Override
	public boolean isEnabled()
	{
		return AssignmentListController.showAssignmentList();
	}

	@Override
	public void run()
	{
		if (!isEnabled())
			return;
		AssignmentListController controller = new AssignmentListController(new AssignmentList(), _equipmentIDToFilter, _IOFilterToSelect);
		new AdvancedAssignmentDialog(MPNOZFrame.getInstance().getShell(), controller);
	}
}
