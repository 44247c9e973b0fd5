package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

/**
 * Takes the assignment list tab out of the project manager. Runs on the display thread.
 */
public class CloseAssignmentListTreeJob implements Runnable {

	private final CTabFolder tabFolder;

	public CloseAssignmentListTreeJob(CTabFolder tabFolder) {
		this.tabFolder = tabFolder;
	}

	@Override
	public void run() {
		if (tabFolder == null || tabFolder.isDisposed()) {
			return;
		}
		for (CTabItem item : tabFolder.getItems()) {
			if (AssignmentListTreeController.TAB_NAME.equals(item.getData("name"))) {
				item.getControl().dispose();
				item.dispose();
			}
		}
	}
}
