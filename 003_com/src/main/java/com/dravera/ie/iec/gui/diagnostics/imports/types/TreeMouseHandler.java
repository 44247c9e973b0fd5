package com.dravera.ie.iec.gui.diagnostics.imports.types;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The diagnostic types tree's <code>MouseListener</code> handles
 * <code>MouseEvent</code>s appropriately.
 * 
 */
public class TreeMouseHandler extends MouseAdapter {

    /**
     * The <code>ImportTypesDialog</code> that owns the tree.
     */
    private ImportTypesDialog _dialog;

    /**
     * Constructs a new <code>TreeMouseHandler</code> and initializes the
     * dialog attribute.
     * 
     * @param dialog
     *            The <code>ImportTypesDialog</code> that owns the tree.
     */
    public TreeMouseHandler(ImportTypesDialog dialog) {
        _dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        // Toggle the selection of the node that was clicked in the tree
        if (e.getSource() instanceof JTree) {
            JTree tree = (JTree) e.getSource();
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            // Only single clicks on an actual row toggle; a click on empty space gives a null path
            // and is ignored.
            if (path != null && e.getClickCount() == 1) {
                handleNodeSelection(tree, path);
                // The dialog refreshes its check boxes after the model has propagated the new
                // state.
                _dialog.updateCheckBoxes();
            }
        }
    }

    /**
     * Toggles the selection state of the node last selected in the tree.
     * 
     * @param tree
     *            The <code>JTree</code> in which the path is.
     * @param path
     *            The <code>TreePath</code> whose value changed.
     */
    protected void handleNodeSelection(JTree tree, TreePath path) {
        // Acts on the tree's current selection rather than on the clicked path's node, so it
        // relies on the tree having selected the clicked row before this listener runs.
        Object selected = tree.getLastSelectedPathComponent();
        if (selected instanceof DiagnosticNode) {
            DiagnosticNode node = (DiagnosticNode) selected;
            boolean selecting = true;
            // A node whose grandparent path is null sits directly under the root, i.e. a group
            // node. If it is disabled (mixed children), the first click enables it and selects
            // all, rather than toggling.
            if (path.getParentPath().getParentPath() == null) {
                if (!node.isEnabled()) {
                    node.setEnabled(true);
                } else {
                    selecting = !node.isSelected();
                }
            } else {
                selecting = !node.isSelected();
            }
            node.setSelected(selecting);
            // Routes the change through the model, whose valueForPathChanged propagates the state
            // to the children or to the parent.
            tree.getModel().valueForPathChanged(path, selecting);
        }
    }
}
