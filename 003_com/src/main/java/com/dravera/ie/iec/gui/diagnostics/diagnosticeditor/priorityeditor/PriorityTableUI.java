package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumnModel;

/**
 * Table UI for the priority editor: suppresses part of the horizontal grid in the first column and
 * routes mouse presses into cell editors.
 */
public class PriorityTableUI extends PilzGenericTableUI {

    /**
     * Paints grid lines only for the damaged cell range rMin..rMax, cMin..cMax; when cMin is 0,
     * most horizontal lines start at column 1 instead.
     */
    protected void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        g.setColor(table.getGridColor());

        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle damagedArea = minCell.union(maxCell);

        // Stays null unless cMin is 0, and the else branch below is only reached when cMin is 0,
        // so it is never read while null.
        Rectangle tempRect = null;
        if (cMin == 0) {
            // Span from column 1 of the first row to the last damaged cell, used for horizontal
            // lines that must not cross column 0.
            tempRect = table.getCellRect(rMin, cMin + 1, true).union(maxCell);
        }

        if (table.getShowHorizontalLines()) {
            // Right edge of the damaged area; lines end one pixel short so they stay inside the
            // last cell.
            int tableWidth = damagedArea.x + damagedArea.width;
            int y = damagedArea.y;
            for (int row = rMin; row <= rMax; row++) {
                // skip drawing the first column except for rows 4, 9 and 14
                if ((cMin != 0) || (row == 4) || (row == 9) || (row == 14)) {
                    // y is advanced before drawing, so each line sits on the bottom pixel row of
                    // its row, e.g. a row at y 0 with height 16 gets its line at y 15.
                    y += table.getRowHeight(row);
                    g.drawLine(damagedArea.x, y - 1, tableWidth - 1, y - 1);
                }
                else {
                    y += table.getRowHeight(row);
                    // Rows other than 4, 9 and 14 get their line only from column 1 onward, so
                    // column 0 keeps those rows visually merged.
                    g.drawLine(tempRect.x, y - 1, tempRect.x + tempRect.width - 1, y - 1);
                }
            }
        }

        if (table.getShowVerticalLines()) {
            TableColumnModel cm = table.getColumnModel();
            int tableHeight = damagedArea.y + damagedArea.height;
            int x;
            if (table.getComponentOrientation().isLeftToRight()) {
                x = damagedArea.x;
                for (int column = cMin; column <= cMax; column++) {
                    int w = cm.getColumn(column).getWidth();
                    x += w;
                    // Each vertical line is drawn on the last pixel of its column, full height
                    // from the top of the table down to the damaged area's bottom.
                    g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
                }
            }
            else {
                // In right-to-left layout the columns run leftward from the damaged area's right
                // edge.
                x = damagedArea.x + damagedArea.width;
                for (int column = cMin; column < cMax; column++) {
                    int w = cm.getColumn(column).getWidth();
                    x -= w;
                    g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
                }
                // The last column in right-to-left layout is drawn at x itself rather than x - 1,
                // so its line stays inside the damaged area.
                int w = cm.getColumn(cMax).getWidth();
                x -= w;
                g.drawLine(x, 0, x, tableHeight - 1);
            }
        }
    }
    
    /**
     * Overrides the parent class method in order to get custom mouse
     * event functions.
     *
     */
    protected MouseInputListener createMouseInputListener() {
        // Installs the handler below instead of the default, so editors with nested components
        // receive the clicks.
        return new PriorityMouseInputHandler();
    }
    
    /**
     * Overrides the parent class' method in order to get 
     * the deep editor components to work normally.
     */
    class PriorityMouseInputHandler extends MouseInputHandler {

        /**
         * Deepest component inside the current editor under the last press; cleared on release.
         */
        private Component dispatchComponent;

        /**
         * True when the press was handled here, so the release only forwards the event instead of
         * reselecting.
         */
        private boolean selectedOnPress;

        PriorityMouseInputHandler() {
            super();
        }

        /**
         * Finds the component at the given mouse event from a table
         * editor.
         * 
         * @param e mouse event
         */
        private void setDispatchComponent(MouseEvent e) {
            Component editorComponent = table.getEditorComponent();
            Point p = e.getPoint();
            // The point must be in editor coordinates for getDeepestComponentAt; table coordinates
            // would hit the wrong child.
            Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
            dispatchComponent =
                SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
        }

        /**
         * Converts and pushes mouse events into the inner editor components.
         * 
         * @param e mouse event to convert.
         * @return true if the event was successfully reposted.
         */
        private boolean repostEvent(MouseEvent e) {
            // Nothing is forwarded once editing has stopped or no inner component was found under
            // the press.
            if (dispatchComponent == null || !table.isEditing()) {
                return false;
            }
            MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e, dispatchComponent);
            dispatchComponent.dispatchEvent(e2);
            return true;
        }

        /**
         * Sets the value-is-adjusting flag of the row and column selection models.
         * 
         * @param a the new value-is-adjusting flag.
         */
        private void setValueIsAdjusting(boolean a) {
            table.getSelectionModel().setValueIsAdjusting(a);
            table.getColumnModel().getSelectionModel().setValueIsAdjusting(a);
        }

        /**
         * Checks if the event should be ignored: a right click on a selected
         * cell, a consumed event or a disabled table.
         * 
         * @param e mouse event
         * @return true if ignored.
         */
        private boolean shouldIgnore(MouseEvent e) {
            JTable target = table;
            Point p = e.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);

            // A right click on an already selected cell keeps the selection, so a multi-cell
            // selection survives the popup menu.
            if (SwingUtilities.isRightMouseButton(e) && target.isCellSelected(row, column)) {
                return true;
            }

            return e.isConsumed() || !table.isEnabled();
        }

        /**
         * Decides if a table should start editing on press of a specific mouse button.
         * 
         * @param e mouse event
         */
        public void mousePressed(MouseEvent e) {
            // A consumed press also clears selectedOnPress, so the next release goes through
            // adjustFocusAndSelection.
            if (e.isConsumed()) {
                selectedOnPress = false;
            }
            else {
                boolean left = SwingUtilities.isLeftMouseButton(e);
                boolean right = SwingUtilities.isRightMouseButton(e);
                Object source = e.getSource();
                if (source instanceof PilzGenericTable) {
                    PilzGenericTable table = (PilzGenericTable) source;
                    // set and enforce the selection mode if not already set
                    if (table.getSelectionMode() != 3) {
                        table.setSelectionMode(3);
                    }
                }

                if (left) {
                    selectedOnPress = true;
                    // Both left and right buttons start editing and select, so a right click acts
                    // on the cell under the mouse before the popup opens.
                    adjustFocusAndSelection(e);
                }

                if (right) {
                    selectedOnPress = true;
                    adjustFocusAndSelection(e);
                    if (source instanceof PilzGenericTable) {
                        PilzGenericTable table = (PilzGenericTable) source;
                        if (table.getMainPopupMenu() != null) {
                            // The popup is shown only when the table has one; it opens at the
                            // press position relative to the source table.
                            table.getMainPopupMenu()
                                .show((Component) e.getSource(), e.getX(), e.getY());
                        }
                    }
                }
            }
        }

        /**
         * Adjusts the focus and selection on mouse press.
         * 
         * @param e mouse event.
         */
        void adjustFocusAndSelection(MouseEvent e) {
            if (shouldIgnore(e)) {
                return;
            }

            Point p = e.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            // The autoscroller can generate drag events outside the
            // Table's range.
            if ((column == -1) || (row == -1)) {
                return;
            }
            // When editing starts, the same press is forwarded so the inner editor component
            // reacts to the first click.
            if (table.editCellAt(row, column, e)) {
                setDispatchComponent(e);
                repostEvent(e);
            }
            else if (table.isRequestFocusEnabled()) {
                table.requestFocusInWindow();
            }

            CellEditor editor = table.getCellEditor();
            // Selection changes unless the active editor declines it; value-is-adjusting stays
            // true only during a press and is reset on release.
            if (editor == null || editor.shouldSelectCell(e)) {
                setValueIsAdjusting(e.getID() == MouseEvent.MOUSE_PRESSED);
                table.changeSelection(row, column, e.isControlDown(), e.isShiftDown());
            }
        }

        /**
         * Passes the release on to the inner editor component if the press
         * was handled, otherwise adjusts focus and selection.
         * 
         * @param e mouse event to pass on to inner editor components
         */
        public void mouseReleased(MouseEvent e) {
            // After a handled press the release goes to the same inner component, and the
            // adjusting flag is cleared so listeners get a final selection event.
            if (selectedOnPress) {
                if (e.isConsumed() || !table.isEnabled()) {
                    return;
                }
                repostEvent(e);
                dispatchComponent = null;
                setValueIsAdjusting(false);
            }
            else {
                adjustFocusAndSelection(e);
            }
        }
    }   
}
