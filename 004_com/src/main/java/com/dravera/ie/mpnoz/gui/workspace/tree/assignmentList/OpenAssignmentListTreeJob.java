package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

/**
 * Shows the assignment list tab in the project manager, or refreshes it when it is already there.
 * Runs on the display thread.
 */
public class OpenAssignmentListTreeJob implements Runnable {

	private final CTabFolder tabFolder;

	private final AssignmentList assignmentList;

	/**
	 * @param tabFolder the project manager's tab folder
	 * @param owner the workspace composite that holds it
	 * @param assignmentList the project's assignment list
	 */
	public OpenAssignmentListTreeJob(CTabFolder tabFolder, Object owner, AssignmentList assignmentList) {
		this.tabFolder = tabFolder;
		this.assignmentList = assignmentList;
	}

	@Override
	public void run() {
		if (tabFolder == null || tabFolder.isDisposed()) {
			return;
		}
		for (CTabItem item : tabFolder.getItems()) {
			if (AssignmentListTreeController.TAB_NAME.equals(item.getData("name"))) {
				((AssignmentListTreeController) item.getData()).refresh();
				return;
			}
		}
		new AssignmentListTreeController(tabFolder, assignmentList);
	}
}
