package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.mpnoz.gui.actions.popup.AddConfiguratorActionsToMenu;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

/**
 * Node for one assignment. Its menu offers the network editor and the configurator actions for the
 * module of the assignment's IO.
 */
public class AssignmentNode extends AssignmentTreeNode
{

	IAssignment _assignment;

	/**
	 * the constructor for {@AssignmentNode}, which gets the
	 * {@AssignmentTreeElement} as parent and {@IAssignment} as object
	 * which gets prepresented by this node.
	 * 
	 * @param parent
	 * @param object
	 */
	public AssignmentNode(final IAssignmentTreeElement parent,
			final IAssignment object)
	{
		super(parent, object);
		this._assignment = object;
	}

	/**
	 * method to add the node-related actions to the given
	 * {@IMenuManager} {@manager}.
	 */
	@Override
	public void fillContextMenu(final IMenuManager manager)
	{
	    manager.add(IPopupActionFactory.SingleTon.getInstance().launchPNOZmultiNetworkEditor());
	    
        // Only the part of the IO before the first dot is passed, e.g. "a.b.c" gives "a". An IO
        // without a dot is passed whole.
        new AddConfiguratorActionsToMenu(manager, _assignment.getIO().split("\\.")[0]).addConfiguratorActionsToMenu();

	}

	@Override
	public Action getDefaultAction()
	{
		// A new action holding this node is built on every call.
		return new AssignmentDefaultAction(this);
	}

	@Override
	public boolean isDraggable()
	{
		return false;
	}

}
