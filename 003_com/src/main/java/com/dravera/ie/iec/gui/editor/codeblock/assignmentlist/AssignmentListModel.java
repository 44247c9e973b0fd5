package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist;

import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This is the model for the table model for showing the assignmnetlist
 * 
 */
public class AssignmentListModel extends AbstractTableModel {
  /**
   * Starts empty, never null here, so clear and getRowCount work before the first
   * setSymbolTableRows.
   */
  private List _symbolTableRows = new Vector();

  AssignmentListModel() {
  }

  /**
   *  sets a new List of Modelrows in the model and informs the
   * listeners about the change
   * @param symbolTableRows 
   */
  public void setSymbolTableRows(List symbolTableRows) {
    // Equal lists fire no event, which avoids a repaint when the caret moves within the same
    // segment; the model keeps the caller's list itself.
    if (!symbolTableRows.equals(_symbolTableRows)) {
      _symbolTableRows = symbolTableRows;
      fireTableDataChanged();
    }
  }

  /**
   *  clear the list the model and update the view
   */
  public void clear() {
    // Empties the held list in place, which is also the list last passed to setSymbolTableRows.
    _symbolTableRows.clear();
    fireTableDataChanged();
  }

  /* (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getValueAt(int, int) */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object stringCellData = null;
    // Each row must be an ISymbolTableRow; any other element type fails the cast.
    ISymbolTableRow row = (ISymbolTableRow) _symbolTableRows.get(rowIndex);
    switch (columnIndex) {
      case AssignmentListConstants.COLUMN_ADDRESS :
        // A leading space pads each cell's text; a null field shows as " null".
        stringCellData = new PilzStringCellData(" " + row.getAddress());
        break;

      case AssignmentListConstants.COLUMN_SYMBOL :
        stringCellData = new PilzStringCellData(" " + row.getSymbol());
        break;

      case AssignmentListConstants.COLUMN_COMMENT :
        stringCellData = new PilzStringCellData(" " + row.getComment());
        break;

      // Columns beyond NUM_COLUMNS render as empty text.
      default :
        stringCellData = new PilzStringCellData("");
    }
    return stringCellData;
  } // getValueAt()

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getRowCount()
   */
  @Override
  public int getRowCount() {
    int rtVal = 0;
    if (_symbolTableRows != null) {
      rtVal = _symbolTableRows.size();
    }
    return rtVal;
  } // getRowCount()

  public boolean insert(int index, IPilzTableModelRow row) {
    // The list is read-only: insert, delete and the modified flag are fixed no-ops.
    return false;

  } // insert

  /**
   * @return true if model is editable */
  public boolean isEditable() {
    return false;
  }

  public boolean isModified() {
    return false;
  }

  public void setModified(boolean modified) {
  }

  protected boolean delete(int index) {
    return false;

  } // delete

  /* (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getColumnCount() */
  @Override
  public int getColumnCount() {
    return AssignmentListConstants.NUM_COLUMNS;
  }

} // class AssignmentListModel
