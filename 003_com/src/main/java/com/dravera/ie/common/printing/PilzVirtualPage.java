package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableConstraints;
import com.dravera.ie.swing.printing.PilzPrintableObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 *
 * A default page for printing
 */
public class PilzVirtualPage extends PilzPrintableObject

{
	/**
	 * Two thirds, as a fixed page scale constant.
	 */
	public static final double PRINTING_PAGE_SCALE = 0.6666666666666666;	
	
	/**
	 * The page number
	 */
	protected int _pageNumber;

	protected int _topPageNumber;
	protected int _bottomPageNumber;
	protected int _leftPageNumber;
	protected int _rightPageNumber;

	/**
	 * Some standard info
	 */
	protected FontMetrics _metrics;
	protected Font _font;
	
	// Page grid reference
	protected int _pageGridCol = -1;
	protected int _pageGridRow = -1;

	/**
	 * Constructor
	 */
	public PilzVirtualPage()
	{
		super();
		
		// Set the size of the virtual page 
		setSize(((PGPrintManager)PilzPrintManager.getInstance()).getCurrentContentSize());
	}

	/**
	 * Paints the page
	 * @see com.dravera.ie.swing.printing.PilzPrintableObject#print(java.awt.Graphics2D)
	 */
	public void print(Graphics2D g)
	{
		_metrics = g.getFontMetrics();
		_font = g.getFont();
		
		// Set the clip for painting
		Shape oldClip = g.getClip();
		// The clip is inset by one so children cannot paint over the border drawn after it.
		g.clipRect(1, 1, getSize().width - 1, getSize().height - 1);
		
		// Print the page content
		printChildren(g);
		
		// Draws a border arround each print page
		g.setClip(oldClip);
		g.setColor(Color.BLACK);
		g.drawRect(1, 1, getSize().width - 1, getSize().height - 1);
	}

	/**
	 * Prints the current pages children (which now will have to be done from this instead of the content)
	 * @param g
	 */
	public void printChildren(Graphics2D g)
	{
		for (int lc = 0; lc < _childPrintableObjects.size(); lc++)
		{
			// Do the children at the current mapping mode
			((PilzPrintableObject)_childPrintableObjects.get(lc)).print(g);
		}
		// Comment layout state is cleared so positions from this page do not carry onto the next.
		PilzPrintableTextObject.resetCommentData();
	}

	/**
	 * Add a child object; the constraints are ignored
	 * @param printable
	 * @param constraints
	 */
	public void addPrintableObject(PilzPrintableObject printable, PilzPrintableConstraints constraints)
	{
		// Children are kept in insertion order, which is the order they are printed.
		_childPrintableObjects.add(printable);
		printable.setParent(this);
	}

	/**
	 * Whether this is a valid page
	 * @return
	 */
	public boolean isValidPage()
	{
		return true;
	}

	
	/**
	 * Gets the bottom most y coord of this page
	 * @return
	 */
	public double getLowestY()
	{
		// Starts at 0, so a page without children reports 0.
		double currentLowestY = 0.0;
		
		for (int lc = 0;lc < _childPrintableObjects.size();lc++)
		{
			PilzPrintableObject obj = (PilzPrintableObject)_childPrintableObjects.get(lc);
			
			// Each child's bottom edge is its location plus its height.
			double currentY = obj.getLocation().getY() + obj.getSize().getHeight();
			
			if(currentY > currentLowestY)
				currentLowestY = currentY;
		}
		
		return currentLowestY;
	}
	
	/**
	 * Gets the page number
	 * @return
	 */
	public int getPageNumber()
	{
		return _pageNumber;
	}

	/**
	 * Set the page number
	 * @param number
	 */
	public void setPageNumber(int number)
	{
		_pageNumber = number;
	}
	
	/**
	 * Set the page grid ref
	 * @param row
	 * @param col
	 */
	public void setPageGridRef(int row, int col)
	{
		_pageGridCol = col;
		_pageGridRow = row;
	}
	
	/**
	 * Get the page grid col
	 * @return
	 */
	public int getPageGridCol()
	{
		return _pageGridCol;
	}

	/**
	 * Get the page grid row
	 * @return
	 */
	public int getPageGridRow()
	{
		return _pageGridRow;
	}
}
