/*
 * Renders program-element tree nodes: a selected node gets a dark blue background with white text
 * while its tree has focus, and a light gray one otherwise. Disabled nodes are drawn in light gray
 * text.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ControlsTreeCellRenderer extends DefaultTreeCellRenderer {

    private static Color focusedBackground = Color.BLUE.darker().darker();
    private static Color selectedBackground = Color.LIGHT_GRAY;

    public ControlsTreeCellRenderer() {
        super();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object obj,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, obj, sel, expanded, leaf, row, hasFocus);

        Color background = Color.WHITE;
        Color foreground = Color.BLACK;

        // The cast means this renderer works only on AbstractControlsTree instances.
        if (((AbstractControlsTree) tree).isHavingFocus() && sel) {
            background = focusedBackground;
            foreground = Color.WHITE;
        } else if (sel) {
            background = selectedBackground;
        }

        // Colors are set again on every call because one renderer instance paints all rows.
        setBackgroundSelectionColor(background);
        setForeground(foreground);

        if (obj instanceof ControlsTreeNode) {
            ControlsTreeNode node = (ControlsTreeNode) obj;
            setIcon(node.getOpenIcon());
            setOpaque(false);
            setToolTipText(node.getTooltip());

            if (!node.isEnabled()) {
                setForeground(Color.lightGray);

                // This uses the cell's own hasFocus flag, so a disabled selected cell without cell
                // focus gets white text whichever background applies.
                if (!hasFocus && sel)
                    setForeground(Color.WHITE);
            }
        }

        return this;
    }
}
