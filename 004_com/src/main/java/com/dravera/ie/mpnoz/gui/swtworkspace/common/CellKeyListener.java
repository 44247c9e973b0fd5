package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * CellKeyListener on a cell section which handles TAB and SHIFT-TAB to move the
 * focus to another object; other keys are passed to the current workspace.
 *
 */
class CellKeyListener extends KeyAdapter {

	private final ACellComposite cellComposite;

	/**
	 * Listen sections on key event to change the focus to another object
	 * even to the perspective tab.
	 * 
	 * @param parent the cell composite holding this cell
	 */
	CellKeyListener(final ACellComposite parent) {
		this.cellComposite = parent;
	}

	/* 
	 * SHIFT-TAB focuses the active perspective tab, TAB focuses the first cell.
	 */
	public void keyPressed(final KeyEvent e) {
		if (e.keyCode == SWT.TAB) {
			// Shift is tested as a bit, so other modifiers may be held as well.
			if ((e.stateMask & SWT.SHIFT) != 0) {
				// Assumes a perspective tab is active; it is selected before its folder takes
				// focus.
				final CTabItem item = MPNOZFrame.getInstance().getPerspectiveController().getActiveTab();
				final CTabFolder sTabFolder = item.getParent();
				sTabFolder.setSelection(item);
				sTabFolder.forceFocus();
			} else {
				// Plain TAB always moves to the cell at 0,0, whatever is selected now.
				cellComposite._manager.getSelectionController().select(0, 0);
				cellComposite._manager.getSelectionController().getSelectedCell().forceFocus();
			}
		} else {
			// Every non-TAB key goes to the current workspace.
			cellComposite._manager.getCurrentWorkspace().notifyKeyPressed(e);
		}
	}
}
