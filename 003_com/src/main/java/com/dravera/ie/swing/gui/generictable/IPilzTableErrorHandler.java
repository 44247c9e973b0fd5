package com.dravera.ie.swing.gui.generictable;

public interface IPilzTableErrorHandler {

  /**
   * Error types passed to handleTableError
   */
  public final static int FIRE_MAX_ALLOWED_ROWS_REACHED = 0;
  /**
   * Constant values are passed to handleTableError and must stay distinct.
   */
  public final static int FIRE_MIN_ALLOWED_ROWS_REACHED = 1;
  public final static int FIRE_TABLE_READONLY_STATE = 2;

  /**
   * errorType is one of the FIRE_* constants above.
   */
  public void handleTableError(int errorType);

  /**
   * Return the maximum allowed rows property in the table
   * @return int
   */
  public int getMaxAllowedRows();

  /**
   * Return the minimum allowed rows property in the table
   * @return int
   */
  public int getMinAllowedRows();

}
