package com.dravera.ie.common.printing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the print, export and encryption trees: each {@link PGPrintNode} with a
 * check box that shows whether it is chosen and is greyed when the node is disabled, followed by
 * its name. Other nodes are shown as plain tree labels.
 */
public class PGPrintTreeCellRenderer extends DefaultTreeCellRenderer {

    private final JPanel _panel = new JPanel(new BorderLayout());

    private final JCheckBox _checkBox = new JCheckBox();

    public PGPrintTreeCellRenderer() {
        _panel.setOpaque(false);
        _checkBox.setOpaque(false);
        _panel.add(_checkBox, BorderLayout.WEST);
        setLeafIcon(null);
        setOpenIcon(null);
        setClosedIcon(null);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Component label = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (!(value instanceof PGPrintNode)) {
            return label;
        }
        PGPrintNode node = (PGPrintNode) value;
        _checkBox.setSelected(node.getChecked());
        _checkBox.setEnabled(node.isEnabled() && tree.isEnabled());
        setEnabled(node.isEnabled() && tree.isEnabled());
        _panel.add(label, BorderLayout.CENTER);
        return _panel;
    }
}
