package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Traverse listener of a block dialog's tab folder: the page keys (Ctrl+Page Down, Ctrl+Page Up)
 * and Ctrl+Tab, Ctrl+Shift+Tab pressed on any control of the dialog select the next or previous
 * tab, wrapping around.
 */
public class TabFolderKeyListener implements Listener {

	private final TabFolder _tabFolder;

	public TabFolderKeyListener(TabFolder tabFolder) {
		_tabFolder = tabFolder;
	}

	@Override
	public void handleEvent(Event event) {
		if (_tabFolder.isDisposed() || !(event.widget instanceof Control)
				|| ((Control) event.widget).getShell() != _tabFolder.getShell()) {
			return;
		}
		final boolean ctrlTab = (event.stateMask & SWT.CTRL) != 0;
		int step;
		switch (event.detail) {
			case SWT.TRAVERSE_PAGE_NEXT:
				step = 1;
				break;
			case SWT.TRAVERSE_PAGE_PREVIOUS:
				step = -1;
				break;
			case SWT.TRAVERSE_TAB_NEXT:
				step = ctrlTab ? 1 : 0;
				break;
			case SWT.TRAVERSE_TAB_PREVIOUS:
				step = ctrlTab ? -1 : 0;
				break;
			default:
				step = 0;
				break;
		}
		final int count = _tabFolder.getItemCount();
		if (step == 0 || count == 0) {
			return;
		}
		_tabFolder.setSelection((_tabFolder.getSelectionIndex() + step + count) % count);
		event.detail = SWT.TRAVERSE_NONE;
		event.doit = false;
	}
}
