/*
 * Models a category node of the assignment tree whose text is an equipment id or a category label
 * such as AssignmentList.CONNECTION_POINTS. Equality and hash use only that text, so nodes with
 * equal text count as the same regardless of parent or image. getDefaultAction opens the
 * assignment list for this node's text, or, for the two category labels, for the parent's text
 * with that category as type. fillContextMenu adds that action and, for modules of type
 * MBX_COMMUNICATION_MODULE_SNP, the network editor action.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements;

import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.LaunchAssignmentListAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.ATreeCategoryNode;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

public class AssignmentParentNode extends ATreeCategoryNode implements
		IAssignmentTreeElement {

	/**
	 * Cast to AssignmentParentNode in getDefaultAction when this node's text is a category label,
	 * so such nodes need an AssignmentParentNode parent.
	 */
	private final IAssignmentTreeElement _parent;
	private final String _equipmentID;
	private final String _imageName;

	public AssignmentParentNode(final IAssignmentTreeElement parent,
			final String virtEquipID, final String imageName) {
		_parent = parent;
		_equipmentID = virtEquipID;
		_imageName = imageName;
	}

	@Override
	public int hashCode() {
		// Length plus the sum of the char codes, times the length: "AB" gives (2 + 65 + 66) * 2 =
		// 266. It depends only on getText, matching equals.
		int number = getText().length();
		for (int i = 0; i < getText().length(); i++) {
			number = number + getText().charAt(i);
		}
		return (number * getText().length());
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof AssignmentParentNode) {
			return ((AssignmentParentNode) o).getText().equals(getText());
		} else {
			return false;
		}
	}

	@Override
	public void fillContextMenu(final IMenuManager mgr) {
		mgr.add(getDefaultAction());
		final String connectionBlock = MPNOZResourceManager.instance()
				.getResourceString("GRP_ELEMENT-NAME_Connection_Block");

		// Any other text is taken as an equipment id and looked up in the hardware interface.
		if (!(getText().equals(AssignmentList.PROGRAM_CONNECTOR))
				&& !(getText().equals(connectionBlock))) {
			// add "edit PNOZmulti Configuration" only if this node is
			// neither a program connector nor a connection block.
			if (MiddlewareHolder.getMiddleware().getProject()
					.getHardwareInterface().getHardwareModuleFromEquipmentId(
							getText()).getModuleType().equals(
							ModuleType2.MBX_COMMUNICATION_MODULE_SNP)) {
				// add "edit PNOZmulti Configuration" only if selected module is
				// SNP
				mgr.add(IPopupActionFactory.SingleTon.getInstance()
						.launchPNOZmultiNetworkEditor());
			}
		}
	}

	@Override
	public String getText() {
		return _equipmentID;
	}

	@Override
	public Object getParent() {
		return _parent;
	}

	@Override
	public String getImageName() {
		return _imageName;
	}

	@Override
	public IAssignment getAssignment() {
		// Category nodes carry no assignment, so callers get null here.
		return null;
	}

	@Override
	public Object getData() {
		return getChildren();
	}

	@Override
	public Action getDefaultAction() {
		if (isConnectionPointParent()) {
			return new LaunchAssignmentListAction(((AssignmentParentNode) _parent)
					.getText(), AssignmentList.CONNECTION_POINTS);
		} else if (isProgramConnectorsParent()) {
			return new LaunchAssignmentListAction(((AssignmentParentNode) _parent)
					.getText(), AssignmentList.PROGRAM_CONNECTOR);
		} else
			// for all other tree nodes, assignment type = null
			return new LaunchAssignmentListAction(getText(), null);

	}

	private boolean isConnectionPointParent() {

		if (getText().equals(AssignmentList.CONNECTION_POINTS))
			return true;

		return false;
	}

	private boolean isProgramConnectorsParent() {

		if (getText().equals(AssignmentList.PROGRAM_CONNECTOR))
			return true;

		return false;
	}

}
