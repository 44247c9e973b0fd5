/*
 * Runs an operation over the direct children of one diagnostic tree node. applyPolicy stores the
 * node and its child count in fields, then calls the preprocessing hook, the traversal and the
 * postprocessing hook in that order. Subclasses supply applyOperation.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

import javax.swing.tree.TreeNode;

abstract class AbstractTreeTraversalPolicy {
	private DiagnosticNode _node;

	private int _childCount;

	public void applyPolicy(DiagnosticNode node) {
		setNode(node);
		setChildCount(node.getChildCount());

		preProcessForOperation();
		traverseAndApplyOperation();
		postProcessForOperation();
	}

	protected DiagnosticNode getNode() {
		return _node;
	}

	protected void setNode(DiagnosticNode node) {
		_node = node;
	}

	protected int getChildCount() {
		return _childCount;
	}

	protected void setChildCount(int childCount) {
		_childCount = childCount;
	}

	/**
	 * Only immediate children are visited, and children of any other node type are skipped.
	 */
	protected void traverseAndApplyOperation() {
		for (int i=0; i<this.getChildCount(); i++) {
			TreeNode child = this.getNode().getChildAt(i);
			if (child instanceof DiagnosticNode) {
				applyOperation((DiagnosticNode) child);
			}
		}
	}

	protected void preProcessForOperation() {
	}

	protected abstract void applyOperation(DiagnosticNode node);

	protected void postProcessForOperation() {
	}
}
