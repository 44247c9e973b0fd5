package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

/**
 * This class contains the public constants of the diagnostic item tables
 */


public class TableConsts {

  /**
   * Class Column of diagoststic items
   */

  public final static int CLASS_COL = 0;

  /**
   * Priority Name Column of diagoststic items
   */

  public final static int PRIORITY_NAME_COL = 2;

  /**
   * Priority Number Column
   */

  public final static int PRIORITY_NUMBER_COL = 1;

  /**
   * Maximum number of diagnostic Items defined for a TAG
   */

  public final static int MAX_NUMBER_OF_ITEMS = 15;

  /**
   * Name Column of the responsibility and scope tables
   */

  public final static int RESPONSIBILITY_SCOPE_NAME_COL = 0;

  /**
   * Row index of PILZ error
   */

  public final static int PILZ_ERROR_INDEX = 2;

  /**
   * 
   * Row index of PILZ warning
   */

  public final static int PILZ_WARNING_INDEX = 7;

  /**
   * 
   * Row Index of PILZ Status
   */

  public final static int PILZ_STATUS_INDEX = 12;

  /**
   * Array of the priority codes assigned to user-defined error messages
   */

  public final static int[] USER_PRIORITY_CODES = { 1, 2, 4, 5, 6, 7, 9,
      10, 11, 12, 14, 15 };

  /**
   * Array of the priority codes assigned to PILZ error messages
   */

  public final static int[] PILZ_PRIORITY_CODES = { 3, 8, 13 };

  /**
   * Maximum of the priority code values assigned to an error message
   */

  public final static int PRIORITY_CLASS_ERROR_MAX_CODE = 5;

  /**
   * Maximum of the priority code values assigned to a warning message
   */

  public final static int PRIORITY_CLASS_WARNING_MAX_CODE = 10;

  /**
   * Maximum of the priority code values assigned to a status message
   */

  public final static int PRIORITY_CLASS_STATUS_MAX_CODE = 15;
}
