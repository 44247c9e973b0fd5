package com.dravera.ie.swing.gui.generictablemerge;

public interface IPilzTableErrorHandler
{

	  /**
	   * returns the max. allowed rows
	   */
	  int getMaxAllowedRows();

	  /**
	   * returns the min. allowed rows
	   */
	  int getMinAllowedRows();


	/**
	 * handles the given table error code.
	 */
	void handleTableError(int errorCode);

	/**
	 * Error codes passed to handleTableError.
	 */
	public static final int FIRE_MAX_ALLOWED_ROWS_REACHED = 0;
	public static final int FIRE_MIN_ALLOWED_ROWS_REACHED = 1;
	public static final int FIRE_TABLE_READONLY_STATE     = 2; //Table will be read only

}
