/*
 * Default action for an AssignmentNode that only keeps a reference to that node and overrides
 * nothing.
 */
package com.dravera.ie.mpnoz.model.tree;

import org.eclipse.jface.action.Action;

class AssignmentDefaultAction extends Action
{
	final AssignmentNode assignmentNode;

	AssignmentDefaultAction(AssignmentNode assignmentNode)
	{
		super();
		this.assignmentNode = assignmentNode;
	}
}
