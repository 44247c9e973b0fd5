package com.dravera.ie.swing.gui.generictablemerge.plaf;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The header UI of a PilzGenericTable. A click in the header selects the column in the table, a
 * right click opens the table's column header menu. Subclasses adapt the mouse handling through
 * handleMouseDragged, handleMouseReleased and handleMouseClicked, and the painting of a header
 * cell through getHeaderRenderer.
 */
public class PilzGenericTableHeaderUI extends BasicTableHeaderUI {

    /** The table of the header, set on the first mouse event. */
    protected PilzGenericTable table;

    /** Where the mouse was pressed last. */
    protected Point mouseClickedAt = new Point();

    /** The column index of the last click. */
    protected int selectedIndex = -1;

    private MouseInputListener basicListener;

    protected MouseInputListener createMouseInputListener() {
        basicListener = super.createMouseInputListener();
        return new MouseInputListener() {
            public void mousePressed(MouseEvent e) {
                table = (PilzGenericTable) header.getTable();
                mouseClickedAt = e.getPoint();
                basicListener.mousePressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                handleMouseDragged(e);
            }

            public void mouseReleased(MouseEvent e) {
                handleMouseReleased(e);
            }

            public void mouseClicked(MouseEvent e) {
                table = (PilzGenericTable) header.getTable();
                handleMouseClicked(e);
            }

            public void mouseEntered(MouseEvent e) {
                basicListener.mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                basicListener.mouseExited(e);
            }

            public void mouseMoved(MouseEvent e) {
                basicListener.mouseMoved(e);
            }
        };
    }

    /** Moves or resizes the column under the mouse. */
    protected void handleMouseDragged(MouseEvent e) {
        basicListener.mouseDragged(e);
    }

    /** Ends a column move or resize. */
    protected void handleMouseReleased(MouseEvent e) {
        basicListener.mouseReleased(e);
    }

    /** Selects the clicked column; a right click opens the column header menu. */
    protected void handleMouseClicked(MouseEvent e) {
        selectedIndex = header.columnAtPoint(e.getPoint());
        if (table == null || selectedIndex < 0) {
            return;
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            if (table.getColumnHeaderPopupMenu() != null) {
                table.getColumnHeaderPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
            }
        } else {
            table.changeColumnSelection(selectedIndex, e.isControlDown(), e.isShiftDown());
        }
    }

    /** The component that paints the header cell of the given column. */
    protected Component getHeaderRenderer(int columnIndex) {
        TableColumn column = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }
        return renderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(), false, false, -1,
                columnIndex);
    }

    public void paint(Graphics g, JComponent c) {
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        Rectangle clip = g.getClipBounds();
        for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
            Rectangle cell = header.getHeaderRect(i);
            if (clip == null || cell.intersects(clip)) {
                Component component = getHeaderRenderer(i);
                rendererPane.paintComponent(g, component, header, cell.x, cell.y, cell.width, cell.height, true);
            }
        }
        rendererPane.removeAll();
    }
}
