package com.dravera.ie.mpnoz.gui.workspace.tabs;

import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop listener of a page tab: while a block is dragged over the page, the page is redrawn, at
 * most once per delay of the tab's timer.
 */
class PnozTabItem$DragOverListener extends DropTargetAdapter {
	final PnozTabItem tab;

	PnozTabItem$DragOverListener(final PnozTabItem tab) {
		this.tab = tab;
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		if (tab._move) {
			tab.doRedraw();
		}
	}
}
