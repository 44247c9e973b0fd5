/*
 * Adds a tab to the given folder holding a single-selection tree of assignment elements. The tab
 * is tagged with TAB_NAME as its "name" data so the open and close jobs can find it, and its plain
 * data is this controller. The tree's input is the list the assignment list returns after a data
 * refresh. Its top level is that list's items, and deeper levels come from each element's
 * children. Rows are dragged as text through the assignment drag adapter.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd.AssignmentTreeDragAdapter;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementContentProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementLabelProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;

/**
 * The assignment list tab of the project manager: the project's IO assignments as a tree by
 * program, module and category, from which an assignment is dragged onto the workspace.
 */
public class AssignmentListTreeController {

	/** Marks the project manager's assignment list tab. */
	static final String TAB_NAME = "GWT_AssignmentListTab";

	private final AssignmentList assignmentList;

	private final TreeViewer viewer;

	AssignmentListTreeController(CTabFolder tabFolder, AssignmentList assignmentList) {
		this.assignmentList = assignmentList;
		CTabItem tab = new CTabItem(tabFolder, SWT.NONE);
		tab.setText(MPNOZResourceManager.instance().getResourceString("GRP_ASSIGNMENT-LIST-DIALOG_TITLE"));
		tab.setToolTipText(tab.getText());
		tab.setData("name", TAB_NAME);
		// The job that opens the tab casts this data back to the controller and refreshes it,
		// rather than creating a second tab.
		tab.setData(this);

		viewer = new TreeViewer(tabFolder, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.setContentProvider(new WorkspaceTreeElementContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				// Overridden because the input is a List and not a tree element; the inherited
				// version would return no children and show an empty tree.
				return ((List<?>) input).toArray();
			}
		});
		viewer.setLabelProvider(new WorkspaceTreeElementLabelProvider());
		viewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] { TextTransfer.getInstance() },
				new AssignmentTreeDragAdapter(viewer, this));
		tab.setControl(viewer.getControl());
		refresh();
	}

	/** Reads the project's assignments again and shows them. */
	public void refresh() {
		// The data is refreshed before the tree list is read, so the list reflects the latest
		// state.
		assignmentList.refreshData();
		List<IAssignmentTreeElement> elements = assignmentList.getAssignmentsTreeList();
		viewer.setInput(elements);
	}
}
