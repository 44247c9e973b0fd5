/*
 * Turns a click on the watch list table into a selection in the workspace. changeSelection finds
 * the clicked row and passes its VariableWatchDef to selectConnector. That method opens the
 * entry's page, scrolls the workspace so the entry's cell is in view, and then selects either an
 * output connector of the block or the whole cell, depending on the column.
 */
package com.dravera.ie.mpnoz.gui.watchlist;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class WatchlistSelector
{
	/**
	 * Selects in the workspace the entry of the watch list table row that the mouse event hit; a
	 * click below the rows does nothing.
	 */
	public void changeSelection(MouseEvent event)
	{
		// The cast assumes the listener is attached to a Table; getItem returns null when the
		// point lies on no row.
		TableItem item = ((Table) event.widget).getItem(new Point(event.x, event.y));
		if (item != null && item.getData() instanceof VariableWatchDef)
		{
			selectConnector((VariableWatchDef) item.getData());
		}
	}

	public void selectConnector(VariableWatchDef watchListData)
	{
		int pageNumber = watchListData.getPageNumber();
		Point originalLocation = null;
		ProgramInterface program = MPNOZFrame.getWorkspaceManager().getProjectInterface().getCurrentProgram();
		// A page number of -1 skips navigation, so nothing is opened or selected.
		if (pageNumber != -1)
		{
			MPNOZFrame.getWorkspaceManager().openPage(program, pageNumber);
			// The current workspace is read only after openPage, so it is the page just opened.
			final AWorkspace ws = MPNOZFrame.getWorkspaceManager().getCurrentWorkspace();
			GridPosition gridPosition = watchListData.getGridPosition();
			// navigate to workspace cell
			{
				GUICell cell = ws.getGUICell(gridPosition.getXPos(), gridPosition.getYPos());
				Rectangle cellbounds = cell.getBounds();
				// The cell's origin is converted to display coordinates and written back into its
				// bounds, so checkForScroll gets the cell's area on screen.
				originalLocation = cell.getParent().toDisplay(cellbounds.x, cellbounds.y);
				cellbounds.x = originalLocation.x;
				cellbounds.y = originalLocation.y;
				MPNOZFrame.getWorkspaceManager().checkForScroll(cellbounds);
			}
			
			int outputColumnXCoord = ws.getOutputColumnXCoord();
			// For example, with the output column at x = 6, a position at x = 3 selects output
			// connector getOutputIndex() of its block, while x = 0 or x = 6 selects the cell
			// itself.
			if (gridPosition.getXPos() != 0 && gridPosition.getXPos() != outputColumnXCoord) // neither the copy column nor the output column
			{
				GUIBlock block = ws.getGUIBlock(gridPosition.getXPos(), gridPosition.getYPos());
				block.selectConnector(block.getOutputConnector(watchListData.getOutputIndex()));
			} else
			{
				GUICell cell = ws.getGUICell(gridPosition.getXPos(), gridPosition.getYPos());
				MPNOZFrame.getWorkspaceManager().getSelectionController().select(cell);	
			}		
		}
	}
}
