/*
 * Keeps the last cut cell's data and answers two questions for editing commands: whether pasting
 * is possible now, and whether the stored cut data describes a double block inside the page's
 * block columns.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import com.dravera.ie.mpnoz.gui.framework.IWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardProvider;

import java.util.List;

/**
 * Utility class handling cut/copy/paste/delete
 * 
 */
public class ClipboardManager
{
	public static final String CUT = "CUT";

	public static final String COPY = "COPY";

	public static final String PASTE = "PASTE";

	public static final String DELETE = "DELETE";

	private CutBlockData _storedBlockData;

	private final IWorkspaceManager _manager;


	public ClipboardManager(IWorkspaceManager manager)
	{
		_manager = manager;
	}

	public boolean canPaste()
	{
		// Both the hardware setup and clipboard data are required; because of the short-circuit,
		// the clipboard is not queried when the hardware is not set up.
		return MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().isHWSetUp() && 
				ClipboardProvider.getService().existsPNOZmultiDataOnClipboard();
	}

	public void setCommandActions(List<GUICell> cells)
	{

	}

	public void setClipboardBlockData(CutBlockData data)
	{
		_storedBlockData = data;
	}

	public void setEditOptions(boolean cut, boolean copy, boolean delete)
	{
		updateActions();
	}

	private void updateActions()
	{

	}

	public boolean isClipboardCellDoubleBlock()
	{
		boolean result = false;
		int gridX = 0;
		int gridY = 0;
		int columnsPerPage = 0;

		// With nothing cut yet, the answer is always false.
		if (_storedBlockData == null)
		{
			return false;
		}

		gridX = _storedBlockData.getGridX();
		gridY = _storedBlockData.getGridY();
		int pageNumber = _manager.getModelManager().getPageNumber((byte) gridX, gridY);
		columnsPerPage = MPNOZFrame.getWorkspaceManager().getModelManager().getColumnCountOfPage(pageNumber);

		// Only columns 1 up to the page's column count are accepted; for example, with 6 columns,
		// gridX 0 or 7 gives false, while gridX 3 returns the stored double flag.
		if (gridX < 1 || gridX > columnsPerPage)
		{
			return result;
		}
		result = _storedBlockData.isDoubleBlock();

		return result;
	}

}
