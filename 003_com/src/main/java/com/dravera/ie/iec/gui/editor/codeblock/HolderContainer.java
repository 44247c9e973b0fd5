package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The container of an editor composite that holds the composite's container with its label and
 * comment containers, laid out by the layout manager set on it. It also draws the rectangle that
 * is being dragged to select parts of the composite.
 */
public class HolderContainer extends DefaultContainer {

    private Rectangle _selectionRect;

    public HolderContainer(JComponent realOwner) {
        super(realOwner);
    }

    public HolderContainer(IPGContainer parent) {
        super(parent);
    }

    /** The rectangle being dragged for a selection; null ends it. */
    public void setSelectionRect(Rectangle selectionRect) {
        _selectionRect = selectionRect == null ? null : new Rectangle(selectionRect);
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (_selectionRect != null && !_selectionRect.isEmpty()) {
            Color old = g.getColor();
            g.setColor(Color.GRAY);
            g.drawRect(_selectionRect.x, _selectionRect.y, _selectionRect.width - 1, _selectionRect.height - 1);
            g.setColor(old);
        }
    }
}
