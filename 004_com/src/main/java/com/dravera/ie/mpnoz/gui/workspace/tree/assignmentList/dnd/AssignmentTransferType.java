package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;

/**
 * An assignment dragged from the assignment list onto the workspace: its IO, whether it is an
 * input, and the hardware filter time it brings.
 */
public class AssignmentTransferType
{
	private final IAssignment _assignment;

	private final boolean _inputSide;

	public AssignmentTransferType(IAssignment assignment, boolean inputSide)
	{
		_assignment = assignment;
		_inputSide = inputSide;
	}

	public boolean isInputSide()
	{
		return _inputSide;
	}

	public String getIO()
	{
		return _assignment.getIO();
	}

	/** The hardware filter time, -1 where the assignment has none. */
	public int getHardwareFilterTime()
	{
		return _assignment.getHardwareFilterTimeInt();
	}
}
