package com.dravera.ie.swing.gui.generictable;

public interface IPilzEditableTable {

  /**
   * Returns the parent PilzTableModel model
   */
  public IPilzUpdateableTableModel getPilzTableModel();

  /**
   * returns reference to the IPilzListSelectionHandler so States can get
   * at the get list of selected rows.
   */
  public IPilzListSelection getIPilzListSelection();

  /**
   * Handler that reports row-limit and read-only violations for this table.
   */
  public IPilzTableErrorHandler getIPilzTableErrorHandler();

}
