package com.dravera.ie.mpnoz.gui.output.problem.problems;

import org.eclipse.swt.graphics.Image;

/**
 * Abstract Class as superclass of all Problem entries in the PNOZmulti GUI<br>
 * <i>Note:</i> Async Processes like the verification processes produce <i>Problems</i>
 * that will be shown via the PNOZmulti GUIs <b>Problem</b>-Tab. Problems are shown
 * as tabular data as shown: <table>
 * <tr>
 * <th>Type</th>
 * <th>Description</th>
 * <th>Page</th>
 * <th>Grid X</th>
 * <th>GridY</th>
 * <th>Program</th>
 * </tr>
 * <tr>
 * <td>Error</td>
 * <td>Type contains illegeal character x</td>
 * <td>4</td>
 * <td>5</td>
 * <td>7</td>
 * <td>SubProgram</td>
 * </tr>
 * <tr>
 * <td>Warning</td>
 * <td>Export not completly stable - warning</td>
 * <td>4</td>
 * <td>4</td>
 * <td>7</td>
 * <td>Main</td>
 * </tr>
 * <tr>
 * <td>Information</td>
 * <td>Exported variable is not stored FI in subprogram</td>
 * <td>-1</td>
 * <td>-1</td>
 * <td>-1</td>
 * <td>SubProgram</td>
 * </tr>
 * </table>
 */
public abstract class AProblem implements IProblem {

	/**
	 * Values are stored exactly as passed; nothing here checks the page or grid numbers for range.
	 */
	protected String _description;
	protected int _pageNum;
	protected int _gridX;
	protected int _gridY;
	protected String _programName;
	
	/**
	 * Type codes returned by getType(); each concrete subclass always returns exactly one of
	 * these.
	 */
	public static final int ERROR = 0;
	public static final int WARNING = 1;
	public static final int INFO = 2;
	
	/**
	 * Used for page and grid values when a problem has no location, as in the Information row of
	 * the class comment.
	 */
	public static final int NOT_PAGE_SPECIFIC = -1;
	
	/**
	 * @param description Problem Description as shown in the Problem-Tab
	 * @param pageNum the pagenumber that is related to this problem
	 * @param gridX the x position in the grid related to this problem
	 * @param gridY the y position in the grid related to this problem
	 * @param programName the name of the program as shown in the "Program"- column
	 */
	public AProblem(String description, int pageNum, int gridX, int gridY, String programName){
		_description = description;
		_pageNum = pageNum;
		_gridX = gridX;
		_gridY = gridY;
		_programName = programName;
	}
	
	/**
	 * Each subclass supplies its own icon for the Type column, matching its type code.
	 */
	@Override
	public abstract Image getImage();

	@Override
	public String getText() {
		return _description;
	}

	@Override
	public int getPage() {
		return _pageNum;
	}
	
	/**
	 * Horizontal grid position as given to the constructor; may be NOT_PAGE_SPECIFIC.
	 */
	public int getGridX() {
		return _gridX;
	}
	
	/**
	 * @return the grid y position (vertical) that is related to the problem.
	 */
	public int getGridY() {
		return _gridY;
	}
	
	public String getProgramName() {
		return _programName;
	}

}
