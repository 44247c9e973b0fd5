/*
 * Opens a recent project when its history menu item is selected. Each listener keeps its item's
 * zero-based index into ProjectHistoryManager's shared path list. The current project is closed
 * and reset, and the stored path opened, only if the close check passes.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.mpnoz.gui.framework.ProjectController;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu selection Listener class
 * 
 * 
 */
final class MenuSelectionListener extends SelectionAdapter
{

	int _itemNbr;
	final ProjectHistoryManager historyManager;

	/**
	 * Constructor
	 * 
	 * @param historyManager
	 * @param i
	 *            index of recent entry
	 */
	MenuSelectionListener(final ProjectHistoryManager historyManager, int i)
	{
		this.historyManager = historyManager;
		_itemNbr = i;
	}

	public void widgetSelected(SelectionEvent evt)
	{

		// The path is looked up at click time from the static list that initFileMenuHistory filled
		// in the same order as the items.
		String sPathname = ProjectHistoryManager._pathnameHistory.get(_itemNbr);
		ProjectController projController = ProjectController.getInstance();

		if (projController.checkBeforeCloseCurrentProject())
		{
			projController.closeCurrentProject();
			projController.performPostCloseReset();
			projController.openExistingProject(sPathname);
		}

	}
}
