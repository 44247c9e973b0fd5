/*
 * Paints the corner cell above the row header and selects the whole table when clicked. It paints
 * pushed down when every row and every column is selected and the table has focus or
 * isTableSelectionUser is true, and in the header colour otherwise. Press and release both end any
 * edit and open the table's top-left popup menu when the event is the platform's popup trigger,
 * since platforms raise that trigger on different ones of the two events.
 */
package com.dravera.ie.swing.gui.generictablemerge.rowheader;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * This class handles the upper left component of the row header, above all the components of the row header.
 */

public class PilzGenericTableUpperLeftComponent extends JLabel implements MouseListener {

    private PilzGenericTable _table;

    public PilzGenericTableUpperLeftComponent(PilzGenericTable table) {
        super();
        _table = table;

        addMouseListener(this);
    }

    public PilzGenericTable getTable() {
        return _table;
    }

    public void setTable(PilzGenericTable table) {
        this._table = table;
    }

    protected void paintPushdownComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        g2d.setPaint(Color.darkGray.darker());
        g2d.fill3DRect(0, 0, this.getWidth(), this.getHeight(), true);

        g2d.setPaint(Color.GRAY);
        g2d.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);
        g2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
    }

    protected void paintNormalComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        g2d.setPaint(_table.getTableHeader().getBackground());
        g2d.fill3DRect(0, 0, this.getWidth(), this.getHeight(), true);

        g2d.setPaint(Color.GRAY);
        g2d.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);
        g2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
    }

    /**
     * Stops at the first unselected row or column; a table with no rows and no columns counts as
     * all selected.
     */
    protected boolean areAllSelected() {
        for (int i = 0; i < _table.getRowCount(); i++) {
            if (!_table.isRowSelected(i)) {
                return false;
            }
        }
        for (int i = 0; i < _table.getColumnCount(); i++) {
            if (!_table.isColumnSelected(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The pushed-down look needs both a full selection and table focus or isTableSelectionUser,
     * matching how the row labels decide their highlight.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (areAllSelected() && (_table.hasFocus() || _table.isTableSelectionUser())) {
            this.paintPushdownComponent(g);
        } else {
            this.paintNormalComponent(g);
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Focus moves to the table first, so the selection made below paints highlighted, and any
        // edit ends before selectAll.
        _table.requestFocusInWindow();
        if (_table.isEditing()) {
            _table.stopEditing();
        }
        _table.selectAll();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (_table.isEditing()) {
            _table.stopEditing();
        }
        if (e.isPopupTrigger()) {
            _table.getTopLeftPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (_table.isEditing())
            _table.stopEditing();

        if (e.isPopupTrigger())
            _table.getTopLeftPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
    }
}
