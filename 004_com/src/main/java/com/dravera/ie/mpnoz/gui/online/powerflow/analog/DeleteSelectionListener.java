/*
 * Handles the watch list's Delete menu item. It clears both pause flags, then takes the entry at
 * the table's selected row from the composite's viewer. If the current program's watch list
 * manager still reports that entry as watched, it removes it. Last, it redraws the input, block
 * and output sections of the current workspace.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

class DeleteSelectionListener extends SelectionAdapter {
	final WatchlistComposite	watchlistComposite;
	final Table				table;

	DeleteSelectionListener(final WatchlistComposite watchlistComposite, final Table table) {
		this.watchlistComposite = watchlistComposite;
		this.table = table;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// Both pause flags are cleared before the selection check, so choosing Delete resumes
		// updates even when no row is selected.
		this.watchlistComposite._paused = false;
		this.watchlistComposite._pausedCache = false;

		final int selectionIndex = this.table.getSelectionIndex();

		if (selectionIndex < 0) {
			return;
		}

		final VariableWatchDef selectedEntry = (VariableWatchDef) this.watchlistComposite._tableViewer.getElementAt(selectionIndex);
		final WatchListManager watchListManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getWatchListManager();
		int srcPageNumber = selectedEntry.getPageNumber();
		GridPosition selectedGridPosition = selectedEntry.getGridPosition();
		// The watch check includes the output index, but removal is keyed by page and grid
		// position only.
		if (watchListManager.isWatched(srcPageNumber, selectedGridPosition, selectedEntry.getOutputIndex())) {
			watchListManager.removeFromWatchList(srcPageNumber, selectedGridPosition);
		}

		// Redraws the three sections of the active workspace so they repaint after the watch list
		// changed.
		AWorkspace workingWorkspace = MPNOZFrame.getWorkspaceManager().getCurrentWorkspace();
		workingWorkspace.getInputSection().redraw();
		workingWorkspace.getBlockSection().redraw();
		workingWorkspace.getOutputSection().redraw();
	}
}
