/*
 * Read-only table model backed by Swing's DefaultTableModel. The data is given at construction,
 * every cell reports non-editable, and the sorting hooks do nothing, so rows stay in the order
 * supplied.
 */
package com.dravera.ie.swing.gui.generictable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PilzDefaultReadOnlyTableModel extends DefaultTableModel implements
    IPilzReadOnlyTableModel {
  private PilzGenericTable _table;

  public PilzDefaultReadOnlyTableModel(Vector data, Vector colNames) {
    super(data, colNames);
  }

  public PilzDefaultReadOnlyTableModel(Object[][] data, String[] colNames) {
    super(data, colNames);
  }

  public void setTable(PilzGenericTable pTable) {
    _table = pTable;
  }

  /**
   * Returns an object with cell data
   */
  public Object getValueAt(int rowIndex, int colIndex) {
    Object obj = super.getValueAt(rowIndex, colIndex);
    return obj;
  }

  /**
   * Returning false for every cell keeps JTable from starting a cell editor on this model.
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }
  
  public boolean isEditable(){
    return false;
  }

  public void beginSortingTransaction() {
  }

  public void endSortingTransaction() {
  }

  public void sortByColumn(int columnIndex, boolean sortDirectionAscending) {
  }

}
