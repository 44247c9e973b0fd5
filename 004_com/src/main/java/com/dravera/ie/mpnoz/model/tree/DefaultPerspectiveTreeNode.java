/*
 * Category tree node with a fixed localized label. It lists the project base node's pages as
 * children and offers add-page and project-properties actions. The program key in _equipID tells
 * AddPageAction which program receives the new page, and setNodeID lets an owning node reset that
 * key.
 */
package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.mpnoz.gui.actions.AddPageAction;
import com.dravera.ie.mpnoz.gui.actions.ProjectPropertiesAction;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Project node wrapper for tree
 * 
 */
public class DefaultPerspectiveTreeNode extends ProjectTreeElement {


	/**
	 * Parent project
	 */
	private final ProjectNode project;
	
	/**
	 * Program key passed to AddPageAction; HardwareModuleTreeNode resets it to the main program
	 * key on each of its getChildren calls.
	 */
	private String _equipID;
	
	public DefaultPerspectiveTreeNode(ProjectNode project, String nodeId) {
		super(project);
		_equipID = nodeId;
		this.project = project;
	}

	@Override
	public String getText() {

		return MPNOZResourceManager.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");
	}

	@Override
	public IWorkspaceTreeElement[] getChildren() {

		return getProject().getBaseNode().getPages().toArray(new IWorkspaceTreeElement[getProject().getBaseNode().getPages().size()]);
	}

	@Override
	public void fillContextMenu(IMenuManager menu) {

		// The key passed here decides which program the added page belongs to.
		menu.add(new AddPageAction(_equipID));
		menu.add(new Separator());

		menu.add(new ProjectPropertiesAction());
	}

	@Override
	public String getImageName() {
		return "images/blockLimit.png";
	}

	@Override
	public boolean isCategory() {
		return true;
	}

	public String getNodeID() {
		return _equipID;
	}
	
	public void setNodeID(final String id) {
		_equipID = id;
	}

	public ProjectNode getProject() {
		return project;
	}
}
