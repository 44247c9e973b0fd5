/*
 * Draws a vertical strip of header components beside a table, one per row, and turns mouse actions
 * on that strip into row selections in the table. setRowHeaders rebuilds every header and stores
 * each one in a map keyed by row index. setRowHeadersComponent refreshes one header's size,
 * painting state, icon and number from the table. updateRowHeaders either rebuilds all headers or
 * refreshes the rows near the view, then repaints. mousePressed records the anchor row and a
 * snapshot of the selection, which mouseReleased and mouseDragged use to extend, toggle or restore
 * the selection.
 */
package com.dravera.ie.swing.gui.generictablemerge.rowheader;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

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
 * A row header component.
 */
public class PilzGenericRowHeader extends JPanel implements MouseInputListener {

	private PilzGenericTable _table;
	private int[] lastSelected;
	

	/**
	 * Fixed width given to every header, while each header's height follows its table row.
	 */
	public static final int ROW_HEADER_WIDTH = 36;
	/**
	 * Maps an Integer row index to that row's header component; setRowHeaders refills it whenever
	 * the row count changes.
	 */
	private Map _rowHeaders;
	Point mouseClickedAt;
	/**
	 * Anchor row set on press and by draggedFromTable; range selections run from here to the
	 * current row.
	 */
	int _selectedRow;
	private int _dragRowIndex;
	private boolean _tempFocusLoss;
	private PilzGenericRowHeaderComponent _lastComponent;
	private PilzGenericRowHeaderComponent _previousSelectedComponent;
	/**
	 * Copy of the table's selection taken on press, so a ctrl-drag can put back the rows selected
	 * before the drag.
	 */
	private ListSelectionModel _localModel;
	public PilzGenericRowHeader(PilzGenericTable table) {
		super();
		_table = table;
		_rowHeaders = new HashMap();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setFocusable(false);

		// Builds the headers before the listeners are added, so the table must already report its
		// row count.
		setRowHeaders();
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setRowHeadersComponent(int rowIndex) {
		// Does nothing while no headers exist or when the index is -1.
		if((!_rowHeaders.isEmpty()) && rowIndex!=-1) {
			PilzGenericRowHeaderComponent rowHeader = (PilzGenericRowHeaderComponent) _rowHeaders.get(new Integer(rowIndex));
			rowHeader.setTable(_table);
			rowHeader.setRowNumber(rowIndex);

			// Highlights only while the table has focus or a user selection. A row with all
			// columns selected is pushed down; a row with only some cells selected is popped up.
			if (_table.isRowSelected(rowIndex) && (_table.hasFocus() || _table.isTableSelectionUser())) {
				if (isFullRowSelected(rowIndex))
					rowHeader.setPaintingState(PilzGenericRowHeaderComponent.PUSHED_DOWN_PAINTING);
				else
					rowHeader.setPaintingState(PilzGenericRowHeaderComponent.POPPED_UP_PAINTING);
			} else {
				rowHeader.setPaintingState(PilzGenericRowHeaderComponent.NORMAL_PAINTING);
			}

			// Sizes change only when the height differs, so stacked headers stay level with table
			// rows of varying height.
			if (rowHeader.getHeight() != _table.getRowHeight(rowIndex)) {
				rowHeader.setSize(new Dimension(ROW_HEADER_WIDTH, _table.getRowHeight(rowIndex)));
				rowHeader.setMinimumSize(new Dimension(ROW_HEADER_WIDTH, _table.getRowHeight(rowIndex)));
				rowHeader.setMaximumSize(new Dimension(ROW_HEADER_WIDTH, _table.getRowHeight(rowIndex)));
				rowHeader.setPreferredSize(new Dimension(ROW_HEADER_WIDTH, _table.getRowHeight(rowIndex)));
			}
			rowHeader.setHorizontalAlignment(SwingConstants.CENTER);
			if(_table.getModel() instanceof PilzGenericTableModel) {
				PilzGenericTableModel model = (PilzGenericTableModel)_table.getModel();
				if(!model.getRows().isEmpty()) {
					// The icon comes from the model row at the same index as the header.
					rowHeader.setImage(((IPilzTableModelRow)model.getRows().get(rowIndex)).getRowIcon().getImage());
				}
			}
			String text = "";
			if (_table.isShowRowNumbers()) {
				// Numbers are one-based: row 0 shows "1". With numbering off the text is empty.
				text += rowIndex + 1;
			}
			rowHeader.setText(text);
		}
	}

	public void setRowHeaders() {
		removeAll();
		_rowHeaders.clear();

		for (int i = 0; i < _table.getRowCount(); i++) {
			PilzGenericRowHeaderComponent IRP = new PilzGenericRowHeaderComponent();

			// Stored in the map before the refresh call, which looks the header up by index.
			_rowHeaders.put(new Integer(i), IRP);
			setRowHeadersComponent(i);
			add(IRP);
		}
	}

	/**
	 * With zero columns the loop never runs and the result is true.
	 */
	protected boolean isFullRowSelected(int rowIndex) {
		for (int i = 0; i < _table.getColumnCount(); i++) {
			if (!_table.isCellSelected(rowIndex, i))
				return false;
		}
		return true;
	}

	/**
	 * Updates the row headers on the JScrollPane
	 * based on what rows have been added, removed, ...
	 */
	public void updateRowHeaders() {
		// A row-count mismatch forces a full rebuild. Otherwise only the visible range is
		// refreshed, widened by one row above. Example: top 5, bottom 20 of 100 rows gives
		// startRow 4 and endRow 21, so rows 4 to 20 are refreshed.
		if (_rowHeaders.size() != _table.getRowCount()) {
			setRowHeaders();
		} else {
			int startRow;
			if (_table.getTopVisibleRow() > 0)
				startRow = _table.getTopVisibleRow() - 1;
			else
				startRow = 0;
			int endRow;
			if (_table.getBottomVisibleRow() < _table.getRowCount())
				endRow = _table.getBottomVisibleRow() + 1;
			else
				endRow = _table.getBottomVisibleRow();

			for (int i = startRow; i < endRow; i++) {
				setRowHeadersComponent(i);
			}
		}
		_table.getScroll().repaint();
	}

	public void mouseClicked(MouseEvent e) {
		// Focus matters because painting highlights rows only while the table has focus or a user
		// selection.
		_table.requestFocusInWindow();
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Ends any cell edit before the selection changes.
		if (_table.isEditing())
			_table.getCellEditor().stopCellEditing();
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}

		Component c = getComponentAt(e.getPoint());
		if (c instanceof PilzGenericRowHeaderComponent) {
			PilzGenericRowHeaderComponent rhc = (PilzGenericRowHeaderComponent) c;
			_selectedRow = rhc.getRowNumber();
			_dragRowIndex = _selectedRow;
			_lastComponent = rhc;
			try {
				// The clone assumes the table uses a DefaultListSelectionModel.
				_localModel = (DefaultListSelectionModel) ((DefaultListSelectionModel) _table.getSelectionModel()).clone();
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		Component c = getComponentAt(e.getPoint());
		// Any other selection mode is cleared and switched to multiple intervals before the row is
		// applied.
		if (_table.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			_table.getSelectionModel().clearSelection();
			_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		if (c instanceof PilzGenericRowHeaderComponent) {
			PilzGenericRowHeaderComponent rhc = (PilzGenericRowHeaderComponent) c;
			int currentRow = rhc.getRowNumber();
			_lastComponent = rhc;
			if (SwingUtilities.isLeftMouseButton(e)) {
				// Shift moves the lead, and ctrl adds an unselected row or moves the anchor to a
				// selected one. A plain click selects the range from the pressed row: press on row
				// 2 and release on row 5 selects rows 2 to 5.
				if (e.isShiftDown()) {
					_table.getSelectionModel().setLeadSelectionIndex(currentRow);
				} else {
					if (e.isControlDown()) {
						if (_table.isRowSelected(currentRow))
							_table.getSelectionModel().setAnchorSelectionIndex(currentRow);
						else
							_table.getSelectionModel().addSelectionInterval(currentRow, currentRow);
					} else {
						_table.getSelectionModel().setSelectionInterval(_selectedRow, currentRow);
					}
				}
				// Selecting every column makes each selected row count as fully selected, so it
				// paints pushed down.
				_table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
				updateRowHeaders();
			} else if (SwingUtilities.isRightMouseButton(e)) {
				// A right click on an unselected row selects only that row. On a row that is
				// already selected, the selection stays as it is for the popup.
				if (!_table.isRowSelected(currentRow)) {
					_table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
					_table.getSelectionModel().setSelectionInterval(currentRow, currentRow);
					updateRowHeaders();
				}
				_table.getRowHeaderPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		Component c = getComponentAt(e.getPoint());
		if (_table.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
			_table.getSelectionModel().clearSelection();
			_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		if (c instanceof PilzGenericRowHeaderComponent) {
			PilzGenericRowHeaderComponent rhc = (PilzGenericRowHeaderComponent) c;
			if (e.isControlDown()) {
				// When the pointer reaches a new header, the range from the anchor to the previous
				// header is dropped and the snapshot's rows are put back. Then anchor-to-current
				// is added, so moving back over rows deselects them.
				if (!(_lastComponent == rhc) && _lastComponent != null && _localModel != null) {
					_dragRowIndex = rhc.getRowNumber();

					_table.getSelectionModel().removeSelectionInterval(_selectedRow, _lastComponent.getRowNumber());

					// restore the selection that existed when the drag started
					for(int i = _localModel.getMinSelectionIndex();i<=_localModel.getMaxSelectionIndex();i++) {
						if(_localModel.isSelectedIndex(i))
							_table.getSelectionModel().addSelectionInterval(i, i);
					}
					_table.getSelectionModel().addSelectionInterval(_selectedRow, _dragRowIndex);

					_lastComponent = rhc;
					updateRowHeaders();
					// Scrolls so the dragged-to row stays in view.
					Rectangle r = _table.getCellRect(_dragRowIndex, 0, true);
					_table.scrollRectToVisible(r);					
				}
			} else if (!e.isShiftDown()) {
				if (!(_lastComponent == rhc)) {
					_previousSelectedComponent = _lastComponent;
					_lastComponent = rhc;
					_dragRowIndex = rhc.getRowNumber();
					_table.getSelectionModel().setSelectionInterval(_selectedRow, _dragRowIndex);
					_table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
					updateRowHeaders();
					Rectangle r = _table.getCellRect(_dragRowIndex, 0, true);
					_table.scrollRectToVisible(r);
				}
			}
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void draggedFromTable(MouseEvent e, Point p) {
		int rowNumber = 0;
		Component c = getComponentAt(p);
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (c instanceof PilzGenericRowHeaderComponent) {
				rowNumber = ((PilzGenericRowHeaderComponent) c).getRowNumber();
				_selectedRow = rowNumber;
				// The point is in this panel's coordinates. With toggle false and extend true, the
				// table extends its selection from its anchor to this row.
				_table.changeSelection(rowNumber, 0, false, true);
			}
		}
	}
}
