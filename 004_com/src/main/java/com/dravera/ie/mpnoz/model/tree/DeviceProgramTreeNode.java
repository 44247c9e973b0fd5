/*
 * Tree node for one device program. It is labelled with the program's name, lists only the pages
 * stored under its equipment ID, and offers add-page and device-program-properties actions for
 * that ID.
 */
package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.mpnoz.gui.actions.AddPageAction;
import com.dravera.ie.mpnoz.gui.actions.DeviceProgramPropertiesAction;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class DeviceProgramTreeNode extends DefaultPerspectiveTreeNode {
	
	/**
	 * Keeps its own copies of the equipment ID and project. Because getNodeID and getProject
	 * return these, setNodeID on the parent class does not change what this node reports.
	 */
	private String _equipId;
	private ProgramInterface _program;
	private ProjectNode _project;
	
	public DeviceProgramTreeNode(ProjectNode project, ProgramInterface program) {
		super(project, program.getAssociatedHWModuleEquipmentID());
		_equipId = program.getAssociatedHWModuleEquipmentID();
		_program = program;
		_project = project;
	}

	@Override
	public String getText() {
		return _program.getProgramInfoInterface().getProgramName();
	}
	
	@Override
	public IWorkspaceTreeElement[] getChildren() {
		return getProject().getBaseNode().getPages(_equipId).toArray(new IWorkspaceTreeElement[getProject().getBaseNode().getPages(_equipId).size()]);
	}
	
	@Override
	public void fillContextMenu(IMenuManager menu) {
		menu.add(new AddPageAction(_equipId));
		menu.add(new Separator());
		menu.add(new DeviceProgramPropertiesAction(_equipId));
	}

	@Override
	public String getImageName() {
		return "images/blockLimit.png";
	}
	
	@Override
	public boolean isCategory() {
		return true;
	}
	
	@Override 
	public ProjectNode getProject() {
		return _project;
	}
	
	@Override
	public int getElementType() {
		// Element type 6 marks device program nodes, distinct from the 1 used by PageTreeNode.
		return 6;
	}
	
	@Override
	public String getNodeID() {
		return _equipId;
	}
}
