package com.dravera.ie.swt.printing;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * This class is used to represent the content on a
 * page.
 */
public class Content extends PrintableObject {
	/**
	 * Next free line index on the page; grows by each added object's line span and is never reset.
	 */
	protected int _currentLineNumber = 0;
	protected PrintablePage _page;

	/**
	 * Construct the content for a page.
	 * 
	 * @param page the page that holds the content.
	 */
	public Content(PrintablePage page)
	{
		_page = page;
	}
	
	/**
	 * Draw contents of this page.
	 */
	public void print(Graphics gc)
	{		
		// Set the font to print with.
		Font font = PrintManager.getPrintFont();
		super.printChildren(gc, font);
	}
	public void print(GC gc)
	{		
		// Set the font to print with.
		Font font = PrintManager.getPrintFont();
		super.printChildren(gc, font);
	}
	
	/** 
	 * Adds a child to this page.  All children of a page should be
	 * of type PrintableLine.
	 * 
	 * @param printableLine The child to add.
	 */
	public void addPrintableObject(PrintableObject printableLine)
	{
		int maxLines = 0;
		
		// Get the number of lines the object requires.
		int lineSpan = printableLine.getLineSpan();
		
		// Set the lineNumber for the line.
		printableLine.setLineNumber(_currentLineNumber);
		
		// Increment the current line number by the number of lines this
		// line requires.
		_currentLineNumber = _currentLineNumber + lineSpan; 
		
		// Check if the page has enough room for this line.  If not 
		// new page is required.
		maxLines = _page.getMaxLines();
		// The line counter is advanced before this check, so a line that would run past the last
		// line still gets added to this page; only the following add starts a new page. Example:
		// with 50 lines max, a 3-line object at line 48 ends at 51 and marks end of page.
		if(_currentLineNumber > maxLines)
			_page.setEndOfPage(true);
		
		super.addPrintableObject(printableLine);			
	}
}
