package com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements;

import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.EditIOUserTextsAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.LaunchAssignmentListAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentListController;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.ConnectionPointAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

/**
 * An AssignmentTreeNode is a model element of the Assignment List.
 * <p>
 * The elements of an IO tree represent the assignments between I/O
 * signals/devices and programs (aktively selected = checked).
 */
public class AssignmentTreeNode implements IAssignmentTreeElement {

	/**
	 * The IO assignment this tree nodes points to.
	 */
	private final IAssignment _assignment;

	/**
	 * The parent may be the root node or a "Connection point parent node".
	 */
	private final IAssignmentTreeElement _parent;

    /** The child list. */
    private final List<IWorkspaceTreeElement> _childList;

	/**
	 * Store the substituted IO text, i.e. "IO for Display". If an IO user
	 * text exists, it is appended to the display IO string.
	 */
	private String _treeNodeText = "";

	/**
	 * Creates a new AssignmentTreeNode instance.
	 * 
	 * @param assignment
	 *            The IO assignment this tree nodes points to.
	 */
	public AssignmentTreeNode(final IAssignmentTreeElement parent,
			final IAssignment assignment) {
		// The assignment must not be null, because it is dereferenced here.
		_parent = parent;
		_assignment = assignment;
		_treeNodeText = assignment.getDisplayIOString();
		_childList = new ArrayList<IWorkspaceTreeElement>();

		// A non-empty user text is joined to the display IO string with a dot. Display string "X"
		// and user text "Y" give "X.Y". A null or empty user text leaves the plain display string.
		final String userText = _assignment.getUserText();
		if (userText != null && userText.length() > 0) {
			_treeNodeText = new StringBuilder(_assignment.getDisplayIOString())
					.append(".").append(userText).toString();
		}
	}

	/**
	 * The hash code is taken from the IO of the assignment, matching equals, so the user text
	 * does not affect it.
	 */
	@Override
	public int hashCode() {
		return getAssignment().getIO().hashCode();
	}

	/**
	 * Equality is decided by the IO of the assignment, not by the displayed text.
	 */
	@Override
	public boolean equals(final Object o) {
		// check if the IO equals
		if (o instanceof AssignmentTreeNode)
			return ((AssignmentTreeNode) o).getAssignment().getIO().equals(
					getAssignment().getIO());
		else
			return false;

	}

	@Override
	public String getText() {
		return _treeNodeText;
	}

	@Override
	public IWorkspaceTreeElement[] getChildren() {
		// Callers get a new array, so changing it does not alter the child list.
		return _childList.toArray(new IWorkspaceTreeElement[_childList.size()]);
	}

	@Override
	public void addChild(final IWorkspaceTreeElement newChild) {
		_childList.add(newChild);
	}

	@Override
	public void removeChild(final IWorkspaceTreeElement theChild) {
		_childList.remove(theChild);
	}
	
	public void clearChildren() {
		_childList.clear();
	}

	@Override
	public boolean isDraggable() {
		// only reusable assignments can be dragged
		return (_assignment.isReusable());
	}

	@Override
	public boolean isRemoveable() {
		return false;
	}

	@Override
	public boolean isCategory() {
		return false;
	}

	@Override
	public Object getParent() {
		return _parent;
	}

	@Override
	public void fillContextMenu(IMenuManager mgr) {
		// The default action comes first. The cross-reference action uses a key and type from the
		// same assignment, so the two must stay consistent.
		mgr.add(getDefaultAction());
		mgr.add(new CrossReferenceAction(getCrossReferenceType(), getKey(),
				getProgramInterface()));
		
		// The SafetyNET check is made on the tree text, which includes the user text when one is
		// set.
		if ((MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
				.isSafetyNetInput(_treeNodeText)
				|| MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
						.isSafetyNetOutput(_treeNodeText))) {
			// add the PNOZmulti network editor only for SafetyNET inputs and
			// outputs
			mgr.add(IPopupActionFactory.SingleTon.getInstance()
					.launchPNOZmultiNetworkEditor());
		}
	}

	private ProgramInterface getProgramInterface() {
		final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();

        // Connection point and program connector nodes take their program from the grandparent's
        // equipment ID. The parent must be an AssignmentParentNode. If there is no grandparent,
        // the lookup falls through to the program name.
        if (getAssignment().isConnectionPoint() || getAssignment().isProgramConnector()) {
            // This tree node is one of the connection block/point assignments .

            final AssignmentParentNode progressParent = (AssignmentParentNode) ((AssignmentParentNode) getParent())
                    .getParent();
            if (progressParent != null)
                return project.getProgram(progressParent.getText());
        }

		final String programName = _assignment.getProgramName();
        ProgramInterface program = null;
        // The program name must not be null. FS_USER_PGM maps to the main program; any other name
        // is looked up as a device program through the main program's table manager.
        if (programName.equals(AbstractHardwareModule.FS_USER_PGM)) {
            program = project.getMainProgram();
        } else {
            program = project.getMainProgram().getTableManager()
                    .getDeviceProgramManager().getDeviceProgramFromProgramName(
                            programName);
        }

		return program;
	}

	private Object getKey() {
		Object key = null;
		// Connection points are keyed by their integer ID and everything else by its IO. This
		// matches the CONNECTION_POINT type chosen in getCrossReferenceType.
		if (getAssignment().isConnectionPoint()) {
			/*
			 * This tree node is one of the connection block/point assignments
			 */
			key = new Integer(((ConnectionPointAssignment) getAssignment())
					.getConnectionPointId());
		} else {
			key = getAssignment().getIO();
		}
		return key;
	}

	private CrossReferenceType getCrossReferenceType() {

		CrossReferenceType type;

		if (getAssignment().isConnectionPoint())
			/*
			 * This tree node is one of the connection block/point assignments.
			 */
			type = CrossReferenceType.CONNECTION_POINT;
		else if (getAssignment().isProgramConnector())
			/*
			 * This tree node is an assignment to a program connector.
			 */
			type = CrossReferenceType.PROGRAM_CONNECTORS;
		else
			/*
			 * Other types of IOs (device, FS).
			 */
			type = CrossReferenceType.HARDWARE_IO;
		return type;
	}

	@Override
	public String getImageName() {
		return AssignmentListController.getImageNameForAssignment(_assignment,
				0);
	}

	@Override
	public Object getData() {
		return _assignment;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Tree code tests element types by number: 1 is a page node and 2 a macro node.
	 */
	@Override
	public int getElementType() {
		// element type of an IO assignment
		return 3;
	}

	@Override
	public IAssignment getAssignment() {
		return _assignment;
	}

	@Override
	public Action getDefaultAction() {
		// AssignmentTreeNode is always enclosed by a AssignmentParentNode
		if (getAssignment().isConnectionPoint()) {
			// A connection point opens the assignment list of its grandparent, filtered by the
			// localized connection block name. All other assignments open the user text editor.
			final AssignmentParentNode progressParent = (AssignmentParentNode) ((AssignmentParentNode) getParent())
					.getParent();
			return new LaunchAssignmentListAction(progressParent.getText(),
					MPNOZResourceManager.instance().getResourceString(
							"GRP_ELEMENT-NAME_Connection_Block"));
		}
		return new EditIOUserTextsAction(getAssignment());
	}
}
