/*
 * Shows one PilzGenericRowHeaderComponent for each table row, stacked vertically, and keeps the
 * headers in _rowHeaders keyed by row index. setRowHeaders rebuilds the whole set, and
 * setRowHeadersComponent brings one header in line with its row's selection, height, icon and
 * number. Mouse presses, drags and releases on the headers become row selections on the table,
 * with every column selected. A press records the anchor row and a copy of the selection model for
 * Ctrl-drags to restore. After each selection change, updateRowHeaders refreshes the headers, and
 * it rebuilds them all if the row count has changed.
 */
package com.dravera.ie.swing.gui.generictable.rowheader;

import com.dravera.ie.swing.gui.generictable.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzGenericTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * Used to create Row Headers of the generic tables.
 * @see PilzGenericTable
 */

@SuppressWarnings("serial")
public class PilzGenericRowHeader extends JPanel implements MouseInputListener {

    private PilzGenericTable                           _table;

    private int[]                                      lastSelected;

    /**
     * Width of row header column
     */
    public static final int                            ROW_HEADER_WIDTH = 36;

    /**
     * Maps an Integer row index to its header component; updateRowHeaders compares its size with
     * the table's row count to decide whether to rebuild.
     */
    private Map                                        _rowHeaders;

    Point                                              mouseClickedAt;

    /**
     * Anchor row set by a press or by draggedFromTable; every range selection made by release and
     * drag starts from it.
     */
    int                                                _selectedRow;

    /**
     * Row of the header the drag has most recently reached; this is the far end of the dragged
     * range.
     */
    private int                                        _dragRowIndex;

    private boolean                                    _tempFocusLoss;

    /**
     * Header last under the mouse; drag handlers act only when the mouse reaches a different
     * header, so small moves within one header change nothing.
     */
    private PilzGenericRowHeaderComponent              _lastComponent;

    private PilzGenericRowHeaderComponent              _previousSelectedComponent;

    /**
     * Copy of the table's selection model taken at mouse press; a Ctrl-drag re-applies it so rows
     * selected before the drag survive.
     */
    private ListSelectionModel                         _localModel;

    /**
     * receives the table as its parameter
     * 
     * @param table
     *            - PilzGenericTable Used to get the number of rows and columns in the table
     */
    public PilzGenericRowHeader(PilzGenericTable table) {
        _table = table;
        // _table and the map must be set before setRowHeaders runs, because it reads the row count
        // and fills the map.
        _rowHeaders = new HashMap();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The panel never takes focus; mouseClicked hands focus to the table, whose focus state
        // drives the header painting states.
        setFocusable(false);
        setRowHeaders();
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Sets the row headers component.
     * 
     * @param row the new row headers component
     */
    public void setRowHeadersComponent(int row) {
        // row must be a key already in _rowHeaders (0 to size - 1), because the lookup result is
        // used without a null check.
        if (!_rowHeaders.isEmpty() && row != -1) {
            PilzGenericRowHeaderComponent rowH = (PilzGenericRowHeaderComponent) (_rowHeaders
                            .get(new Integer(row)));

            rowH.setTable(_table);
            rowH.setRowNumber(row);
            // painting states: 2 = full row, 1 = partial row, 0 = no selection
            if (_table.isRowSelected(row)
                    && (_table.hasFocus() || _table.isTableSelectionUser())) {
                // For example, with 3 columns all selected in the row the state is 2; with only 1
                // of them selected it is 1.
                if (isFullRowSelected(row)) {
                    rowH.setPaintingState(2);
                }
                else {
                    rowH.setPaintingState(1);
                }
            }
            else {
                rowH.setPaintingState(0);
            }

            // Minimum, maximum and preferred sizes are all pinned so BoxLayout gives the header
            // exactly ROW_HEADER_WIDTH (36) by the table's row height, which keeps it level with
            // its row.
            if (rowH.getHeight() != _table.getRowHeight(row)) {
                rowH.setSize(new Dimension(ROW_HEADER_WIDTH, _table.getRowHeight(row)));
                rowH.setMinimumSize(new Dimension(ROW_HEADER_WIDTH, _table
                                        .getRowHeight(row)));
                rowH.setMaximumSize(new Dimension(ROW_HEADER_WIDTH, _table
                                        .getRowHeight(row)));
                rowH.setPreferredSize(new Dimension(ROW_HEADER_WIDTH, _table
                                        .getRowHeight(row)));
            }
            rowH.setHorizontalAlignment(SwingConstants.CENTER);

            PilzGenericTableModel model = null;
            if (_table.getModel() instanceof PilzGenericTableModel) {
                model = (PilzGenericTableModel) _table.getModel();
                // The view row index is used directly as the index into the model's row list.
                if (!model.getRows().isEmpty()) {
                    rowH.setImage(((IPilzTableModelRow) model.getRows().get(row))
                                    .getRowIcon().getImage());
                }
            }

            String rowNo;
            if (_table.isShowRowNumbers()) {
                // Numbers are 1-based, so row 0 shows "1".
                rowNo = "" + (row + 1);
            }
            else {
                rowNo = "";
            }
            rowH.setText(rowNo);

        }
    }

    /**
     * Sets the row headers.
     */
    public void setRowHeaders() {
        // Components and the map are cleared together so they stay in step. Each entry is put into
        // the map before setRowHeadersComponent runs, because that method looks the header up by
        // row.
        this.removeAll();
        _rowHeaders.clear();
        for (int row = 0; row < _table.getRowCount(); row++) {
            PilzGenericRowHeaderComponent rowH = new PilzGenericRowHeaderComponent();
            _rowHeaders.put(new Integer(row), rowH);
            setRowHeadersComponent(row);
            add(rowH);
        }
    }

    /**
     * Checks if is full row selected.
     * 
     * @param row the row
     * 
     * @return true, if is full row selected
     */
    //行全体が選択されているかの調査。もし行全体が選択されたならtrueを戻す。
    protected boolean isFullRowSelected(int row) {
        // With zero columns the loop never runs and the row counts as fully selected.
        for (int i = 0; i < _table.getColumnCount(); i++) {
            if (!_table.isCellSelected(row, i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Updates the row headers; rebuilds them all when the row count
     * of the {@link PilzGenericTable} has changed.
     */
    public void updateRowHeaders() {
        if (_rowHeaders.size() != _table.getRowCount()) {
            setRowHeaders();
        }
        else {
            // Only the visible rows, plus one row before them, are refreshed. For example, with
            // top 5, bottom 20 and 50 rows the loop covers rows 4 to 20. When bottom equals the
            // row count, endRow is not raised past it.
            int startRow = 0;
            if (_table.getTopVisibleRow() > 0) {
                startRow = _table.getTopVisibleRow() - 1;

            }
            int endRow = 0;
            if (_table.getBottomVisibleRow() < _table.getRowCount()) {
                endRow = _table.getBottomVisibleRow() + 1;
            }
            else {
                endRow = _table.getBottomVisibleRow();

            }
            for (int row = startRow; row < endRow; row++) {
                setRowHeadersComponent(row);
            }

        }
        // Repaints the scroll pane so the headers and the table show the new state together.
        _table.getScroll().repaint();
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        _table.requestFocus();
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // Any edit in progress is stopped first so it is finished before the selection changes
        // under it.
        if (_table.isEditing()) {
            _table.getCellEditor().stopCellEditing();
        }
        if (SwingUtilities.isLeftMouseButton(e)) {
            Component comp = getComponentAt(e.getPoint());
            if (comp instanceof PilzGenericRowHeaderComponent) {
                PilzGenericRowHeaderComponent rowH = (PilzGenericRowHeaderComponent) comp;
                _selectedRow = rowH.getRowNumber();
                _dragRowIndex = _selectedRow;
                _lastComponent = rowH;
                // The clone needs the table's selection model to be a DefaultListSelectionModel,
                // or the cast throws. If cloning fails, the error is only printed and _localModel
                // keeps its earlier copy.
                try {
                    _localModel = (DefaultListSelectionModel) ((DefaultListSelectionModel) _table
                                    .getSelectionModel()).clone();
                }
                catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }

            }
        }

    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        Component comp = getComponentAt(e.getPoint());

        // Release and drag both force MULTIPLE_INTERVAL_SELECTION, and they clear the selection
        // whenever they switch to it.
        if (_table.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            _table.getSelectionModel().clearSelection();
            _table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }

        if (comp instanceof PilzGenericRowHeaderComponent) {
            PilzGenericRowHeaderComponent rowH = (PilzGenericRowHeaderComponent) comp;
            int rowIndex = rowH.getRowNumber();
            _lastComponent = rowH;
            if (SwingUtilities.isLeftMouseButton(e)) {
                // Shift moves only the lead to this row. Ctrl adds an unselected row or only moves
                // the anchor onto a selected one. A plain click selects from the pressed row to
                // this one, so a press on 3 and release on 7 selects rows 3 to 7.
                if (e.isShiftDown()) {
                    _table.getSelectionModel().setLeadSelectionIndex(rowIndex);
                }
                else if (e.isControlDown()) {
                    // to check whether the chosen row is already selected or not
                    if (_table.isRowSelected(rowIndex)) {
                        _table.getSelectionModel().setAnchorSelectionIndex(rowIndex);
                    }
                    else {
                        _table.getSelectionModel().addSelectionInterval(rowIndex,
                                rowIndex);
                    }
                }
                else {
                    _table.getSelectionModel().setSelectionInterval(_selectedRow,
                            rowIndex);
                }
                // All columns are selected so isFullRowSelected holds and the headers paint with
                // state 2.
                _table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
                updateRowHeaders();
            }
            else if (SwingUtilities.isRightMouseButton(e)) {
                // A right-click on an unselected row first makes it the only selection; on an
                // already selected row the current selection is kept for the popup.
                if (!_table.isRowSelected(rowIndex)) {
                    _table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
                    _table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
                    updateRowHeaders();
                }
                _table.getRowHeaderPopupMenu()
                                .show((Component) e.getSource(), e.getX(), e.getY());
            }

        }

    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        Component comp = getComponentAt(e.getPoint());

        if (_table.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            _table.getSelectionModel().clearSelection();
            _table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }

        if (comp instanceof PilzGenericRowHeaderComponent) {
            PilzGenericRowHeaderComponent rowH = (PilzGenericRowHeaderComponent) comp;

            // Ctrl-drag removes the range from the anchor to the last header, restores the
            // selection saved at press, then adds the range from the anchor to the current row.
            // For example, with row 1 saved, anchor 5 and a drag from 7 back to 6, rows 5 to 7 are
            // removed, row 1 is re-added and rows 5 to 6 are added.
            if (e.isControlDown()) {
                if (_lastComponent != rowH && _lastComponent != null && _localModel != null) {
                    _dragRowIndex = rowH.getRowNumber();
                    _table.getSelectionModel().removeSelectionInterval(_selectedRow,
                            _lastComponent.getRowNumber());
                    // restore the selection saved when the mouse was pressed
                    for (int i = _localModel.getMinSelectionIndex(); i <= _localModel
                            .getMaxSelectionIndex(); i++) {
                        if (_localModel.isSelectedIndex(i)) {
                            _table.getSelectionModel().addSelectionInterval(i, i);
                        }
                    }

                    _table.getSelectionModel().addSelectionInterval(_selectedRow,
                            _dragRowIndex);
                    _lastComponent = rowH;
                    updateRowHeaders();
                    // Scrolling to the dragged row lets a drag past the visible edge keep
                    // selecting.
                    Rectangle cellRect = _table.getCellRect(_dragRowIndex, 0, true);
                    _table.scrollRectToVisible(cellRect);
                }
            }
            else {
                // A plain drag replaces the selection with the range from the anchor to the
                // current row; a Shift-drag changes nothing here.
                if (!e.isShiftDown()) {
                    if (_lastComponent != rowH) {
                        _previousSelectedComponent = _lastComponent;
                        _lastComponent = rowH;

                        _dragRowIndex = rowH.getRowNumber();
                        _table.getSelectionModel().setSelectionInterval(_selectedRow,
                                _dragRowIndex);

                        _table.setColumnSelectionInterval(0,
                                _table.getColumnCount() - 1);

                        updateRowHeaders();
                        Rectangle cellRect = _table.getCellRect(_dragRowIndex, 0, true);
                        _table.scrollRectToVisible(cellRect);

                    }
                }
            }

        }

    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseMoved(MouseEvent e) {

    }

    /**
     * Dragged from table.
     * 
     * @param e the e
     * @param p the p
     */
    public void draggedFromTable(MouseEvent e, Point p) {
        // p must be in this panel's coordinates for getComponentAt. The changeSelection call with
        // toggle false and extend true extends the table selection from its anchor to this row at
        // column 0.
        if (SwingUtilities.isLeftMouseButton(e)) {
            Component comp = getComponentAt(p);
            if (comp instanceof PilzGenericRowHeaderComponent) {
                PilzGenericRowHeaderComponent rowH = (PilzGenericRowHeaderComponent) comp;
                _selectedRow = rowH.getRowNumber();
                _table.changeSelection(_selectedRow, 0, false, true);
            }
        }
    }

}
