package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * The <code>TypesTreeCellRenderer</code> 
 * renderers a tree node that contains
 * information of a diagnostic for display in the tree. 
 *
 */
class TypesTreeCellRenderer extends Pilz_JCheckBox implements TreeCellRenderer {
    
    /**
     * Default constructor for <code>TypesTreeCellRenderer</code>.
     */
    public TypesTreeCellRenderer() {
        // Default constructor for an empty 
        // TypesTreeCellRenderer
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     *      java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // The same component is reused for every row, so the tooltip is cleared when this
        // node has none.
        if (value instanceof PilzTreeNode) {
            PilzTreeNode node = (PilzTreeNode) value;
            String tip = node.getTooltip();
            setToolTipText(tip);
            setText(node.getName());
        }
        if (value instanceof DiagnosticNode) {
            DiagnosticNode diag = (DiagnosticNode) value;
            // The check mark and enabled look mirror the node's state; non-diagnostic nodes keep
            // whatever the last rendered row left behind.
            setSelected(diag.isSelected());
            setEnabled(diag.isEnabled());
        }
        // Colours are reset on every call because the shared component would otherwise carry the
        // previous row's selection colours.
        if (sel) {
            setBackground(UIManager.getColor("Tree.selectionBackground"));
            setForeground(UIManager.getColor("Tree.selectionForeground"));
        } else {
            setBackground(UIManager.getColor("Tree.textBackground"));
            setForeground(UIManager.getColor("Tree.textForeground"));
        }
        return this;
    }
}
