package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd;

/**
 * The assignments being dragged from the assignment list, kept for the drop targets of the
 * workspace while the drag lasts (the drag itself carries only the IO's text).
 */
public final class AssignmentDataTransfer
{
	private static final AssignmentDataTransfer INSTANCE = new AssignmentDataTransfer();

	private AssignmentTransferType[] _data;

	private AssignmentDataTransfer()
	{
	}

	public static AssignmentDataTransfer getInstance()
	{
		return INSTANCE;
	}

	public AssignmentTransferType[] getData()
	{
		return _data;
	}

	public void setData(AssignmentTransferType[] data)
	{
		_data = data;
	}
}
