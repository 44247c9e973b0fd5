package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist;

/**
 * 
 * This interface contains the constants required for implementing the assignment list
 */
interface AssignmentListConstants {
  /**
	 *This is the number of columns in the TableView displaying the AssignmentList
	 */
  public final static int NUM_COLUMNS = 3;
  /**
	 *This is the index of the column in the AssignmentList table where the address is displayed 
	 */
  public final static int COLUMN_ADDRESS = 0;
  /**
	 *This is the index of the column in the AssignmentList table where the symbol is displayed 
	 */
  public final static int COLUMN_SYMBOL = 1;
  /**
	 *This is the index of the column in the AssignmentList table where the comment is displayed 
	 */
  public final static int COLUMN_COMMENT = 2;
  /**
	 *This is the preferred with for the first column 
	 */
  public final static int PREF_WIDTH_ADDRESS = 200;
  /**
	 *This is the preferred with for the second column 
	 */
  public final static int PREF_WIDTH_SYMBOL = 200;
  /**
	 *This is the preferred with for the third column 
	 */
  public final static int PREF_WIDTH_COMMENT = 1000;
  

}
