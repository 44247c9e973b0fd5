package com.dravera.ie.iec.gui.diagnostics.imports.types;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree's policy manager sets and applies policies on specific nodes in the
 * tree.
 * 
 */
class TreeTraversalPolicyManager {

    private static TreeTraversalPolicyManager _instance;

    /**
     * Private default constructor to force creation through the
     * <code>instance()</code> method.
     */
    private TreeTraversalPolicyManager() {
        // Default constructor only used from within
        // the instance() function
    }

    /**
     * Creates and returns an instance of the singleton class
     * 
     * @return An instance of the singleton
     */
    public static TreeTraversalPolicyManager instance() {
        // Lazy creation is not synchronized; it assumes callers stay on one thread, such as the
        // Swing event thread.
        if (_instance == null) {
            _instance = new TreeTraversalPolicyManager();
        }
        return _instance;
    }

    /**
     * Retrieves the node for the value in the <code>TreePath</code>.
     * 
     * @param path
     *            The <code>TreePath</code> with the <code>Object</code>
     *            containing the start node.
     * @return The node for the value.
     */
    protected DiagnosticNode getNodeFromTreePath(final TreePath path) {
        // Returns null for a null path or for a last component that is not a DiagnosticNode.
        DiagnosticNode node = null;
        if (path != null) {
            final Object o = path.getLastPathComponent();
            if (o instanceof DiagnosticNode) {
                node = (DiagnosticNode) o;
            }
        }
        return node;
    }

    /**
     * Updates the states of the selected node, it's children and all it's
     * parents. This popagates a state change all the way up the tree.
     * 
     * @param path
     *            The path to the node where the state changed.
     */
    public void updateNodeStates(final TreePath path) {
        final DiagnosticNode selected = getNodeFromTreePath(path);
        if (selected != null) {
            DiagnosticNode startNode = null;
            AbstractTreeTraversalPolicy modStatePolicy = null;
            // A node with children pushes its own selected and enabled state down to them. A leaf
            // instead makes its parent recount its children.
            if (selected.getChildCount() > 0) {
                startNode = selected;
                modStatePolicy = new EnableAndSelectionApplier(
                        selected.isSelected(), selected.isEnabled());
            } else {
                final TreeNode parent = selected.getParent();
                startNode = selected;
                modStatePolicy = new NodeStateModifier();
                if (parent instanceof DiagnosticNode) {
                    // A leaf without a DiagnosticNode parent recounts over itself, which has zero
                    // children and so ends up enabled and selected.
                    startNode = (DiagnosticNode) parent;
                }
            }

            // Apply the selected policy
            modStatePolicy.applyPolicy(startNode);

            // The startNode should only be used for
            // the applyPolicy method call.
            startNode = null;
            modStatePolicy = null;
        }
    }

    /**
     * Applies the given policy to all nodes starting at the node given by path.
     * 
     * @param path
     *            The path to the given node.
     * @param policy
     *            The policy to apply.
     */
    public void applyPolicyToTreePath(final TreePath path,
            final AbstractTreeTraversalPolicy policy) {
        final DiagnosticNode node = getNodeFromTreePath(path);
        if (node != null) {
            // A path that does not resolve to a DiagnosticNode is ignored silently.
            policy.applyPolicy(node);
        }
    }
}
