package com.dravera.ie.iec.gui.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.JToolTip;

/**
 * A tooltip that wraps its text over several lines, at most the given number of columns wide.
 */
public class JMultiLineToolTip extends JToolTip {

    private final JTextArea area = new JTextArea();

    private int columns = 0;

    public JMultiLineToolTip() {
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getColumns() {
        return columns;
    }

    private JTextArea layoutArea() {
        String text = getTipText() == null ? "" : getTipText();
        area.setFont(getFont());
        area.setBackground(getBackground());
        area.setForeground(getForeground());
        area.setText(text);
        area.setColumns(0);
        area.setLineWrap(false);
        if (columns > 0 && area.getPreferredSize().width > area.getFontMetrics(getFont()).charWidth('m') * columns) {
            area.setLineWrap(true);
            area.setColumns(columns);
            area.setSize(area.getPreferredSize().width, Short.MAX_VALUE);
        }
        return area;
    }

    public Dimension getPreferredSize() {
        Dimension size = layoutArea().getPreferredSize();
        Insets insets = getInsets();
        return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
    }

    protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        JTextArea text = layoutArea();
        text.setBounds(0, 0, getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        Graphics inner = g.create(insets.left, insets.top, text.getWidth(), text.getHeight());
        text.paint(inner);
        inner.dispose();
    }
}
