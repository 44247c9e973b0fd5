/*
 * Derives a parent node's check state from its children during a tree traversal: the counters are
 * reset before the pass, each visited child adds to one of them, and afterwards the totals decide
 * the parent's state.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

/**
 * Listens to the state of the children of the node applied by this policy. If
 * they are all selected, select the node to which the policy is applied, etc.
 * 
 */
class NodeStateModifier extends AbstractTreeTraversalPolicy {

    private int _selectedChildren;
    private int _unselectedChildren;

    public NodeStateModifier() {
    }

    /**
     * Both counters start at zero so that a pass counts only the children it visits.
     */
    protected void preProcessForOperation() {
        setSelectedChildren(0);
        setUnselectedChildren(0);
    }

    /**
     * Mixed children leave the node disabled but selected. With a child count of zero, the first
     * branch matches (0 == 0), so the node becomes enabled and selected.
     */
    protected void postProcessForOperation() {
        if (getSelectedChildren() == getChildCount()) {
            getNode().setEnabled(true);
            getNode().setSelected(true);
        } else if (getUnselectedChildren() == getChildCount()) {
            getNode().setEnabled(true);
            getNode().setSelected(false);
        } else {
            getNode().setEnabled(false);
            getNode().setSelected(true);
        }
    }

    /**
     * Each child is added to exactly one counter, so the two totals sum to the number of children
     * visited.
     */
    protected void applyOperation(DiagnosticNode node) {
        if (node.isSelected()) {
            setSelectedChildren(getSelectedChildren() + 1);
        } else {
            setUnselectedChildren(getUnselectedChildren() + 1);
        }
    }

    protected int getSelectedChildren() {
        return _selectedChildren;
    }

    protected int getUnselectedChildren() {
        return _unselectedChildren;
    }

    protected void setSelectedChildren(int selectedChildren) {
        _selectedChildren = selectedChildren;
    }

    protected void setUnselectedChildren(int unselectedChildren) {
        _unselectedChildren = unselectedChildren;
    }

}
