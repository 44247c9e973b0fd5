package com.dravera.ie.swing.gui.generictable;

import javax.swing.table.TableModel;

public interface IPilzTableModel extends TableModel {

  /**
   * Used to set reference to the parent JTable
   * @param pPilzGenericTable PilzGenericTable
   */
  public void setTable(PilzGenericTable pPilzGenericTable);

  /**
   * False means the whole model is read-only, whatever the per-cell editability.
   */
  public boolean isEditable();

  /**
   * Called by the sorting mechanism before a series of sort calls
   */
  public void beginSortingTransaction();

  /**
   * Called by the sorting mechanism after a series of sort calls
   */
  public void endSortingTransaction();

  /**
  * sorts the rows according to a column index.
  * @param columnIndex int
  * @param sortDirectionAscending boolean
  */
 public void sortByColumn(int columnIndex, boolean sortDirectionAscending);
}
