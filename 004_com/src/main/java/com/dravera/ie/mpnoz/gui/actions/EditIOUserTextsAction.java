package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.LaunchAssignmentListAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;

/**
 * Opens the user texts of an IO for editing: the assignment dialog, whose user text column is
 * editable, filtered to the equipment ID of the IO's module.
 */
public class EditIOUserTextsAction extends LaunchAssignmentListAction
{
	public EditIOUserTextsAction(IAssignment assignment)
	{
		super(assignment.getHardwareEquipmentID(), null);
	}
}
