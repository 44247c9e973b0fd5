package com.dravera.ie.swt.printing;

import com.dravera.ie.pssup.partList.PartListManager;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.GC;

/**
 * Print page for the parts list.
 */
public class GenericPartListPage  extends PssuPage {
	/**
	 * Column divider x positions, recomputed on every print call; the last two are only set when
	 * prices exist.
	 */
	public int _line1 = 0;
	public int _line2 = 0;
	public int _line3 = 0;
	public int _line4 = 0;
	public int _line5 = 0;
	private PartListManager _partsManager = new PartListManager("GenericPartListPage");
	
	public GenericPartListPage()
	{
		super();
	}
	
	/**
	 * print the page into the GraphicContext.
	 */
	public void print(Graphics gc)
	{
		
		//draw the border
		super.print(gc);		
		//the end of the border
		int bottomInner = (int)(_actualHeight - (_printedTopMargin/2.0));
		//height of one line
		int lineHeight = gc.getFontMetrics().getHeight();
		
		// Without prices only three dividers are drawn; with prices two more split off the unit
		// and total price columns.
		if(_partsManager.getPrices().isEmpty())
		{
			//get a sixth of the document
			int columnWidth = (int)(_actualWidth - _printedLeftMargin)/6;
			//get 3/7 of the column width
			int colThree = columnWidth / 7 *3;
			//set the x position of the first line
			_line1 = (int)_printedLeftMargin - (int)_leftMargin;
			// Example: a usable width of 700 gives columnWidth 116 and colThree 116/7*3 = 48,
			// integer division being applied before the multiply.
			_line1 = _line1 + colThree;
			_line2 = _line1 + columnWidth;
			_line3 = _line2 + columnWidth;
			//draw horizontal line under the document title
			gc.drawLine((int)_leftMargin, (int)_topMargin +lineHeight*2, (int)(_leftMargin + _actualWidth - _printedLeftMargin), (int)_topMargin +lineHeight*2);
			//draw line parallel to this line
			gc.drawLine((int)_leftMargin,(int)_topMargin +lineHeight*4, (int)(_leftMargin + _actualWidth - _printedLeftMargin), (int)_topMargin +lineHeight*4);
			//draw the lines dividing the vertical column
			gc.drawLine(_line1, (int)_topMargin +lineHeight*2, _line1, bottomInner - _lineHeight*4);
			// The vertical dividers stop four lines above the inner border bottom, leaving room
			// below the table.
			gc.drawLine(_line2, (int)_topMargin +lineHeight*2, _line2, bottomInner - _lineHeight*4);
			gc.drawLine(_line3, (int)_topMargin +lineHeight*2, _line3, bottomInner - _lineHeight*4);
		}
		else
		{
			//get a sixth of the document
			int columnWidth = (int)(_actualWidth - _printedLeftMargin)/6;
			//get 3/7 of the column width
			int colThree = columnWidth / 7 *3;
			//set the x position of the first line
			_line1 = (int)_printedLeftMargin - (int)_leftMargin;
			_line1 = _line1 + colThree;
			_line2 = _line1 + columnWidth;
			_line3 = _line2 + columnWidth;			
			//position the line that separates the price columns from the quantity
			_line4 = (int)_actualWidth + (int)_printedLeftMargin - _line3 - columnWidth; 
			//assume half of the previous width for the total price column and set the line
			_line5 = ((int)(_actualWidth -(_printedLeftMargin - _leftMargin) - _line4))/2 + _line4;
			//draw horizontal line under the document title
			gc.drawLine((int)_leftMargin, (int)_topMargin +lineHeight*2, (int)(_leftMargin + _actualWidth - _printedLeftMargin), (int)_topMargin +lineHeight*2);
			//draw line parallel to this line
			gc.drawLine((int)_leftMargin,(int)_topMargin +lineHeight*4, (int)(_leftMargin + _actualWidth - _printedLeftMargin), (int)_topMargin +lineHeight*4);
			//draw the lines dividing the vertical column
			gc.drawLine(_line1, (int)_topMargin +lineHeight*2, _line1, bottomInner - _lineHeight*4);
			gc.drawLine(_line2, (int)_topMargin +lineHeight*2, _line2, bottomInner - _lineHeight*4);
			gc.drawLine(_line3, (int)_topMargin +lineHeight*2, _line3, bottomInner - _lineHeight*4);
			gc.drawLine(_line4, (int)_topMargin +lineHeight*2, _line4, bottomInner - _lineHeight*4);
			// This divider starts one line lower than the others, so the row between the two
			// horizontal rules stays unsplit above it.
			gc.drawLine(_line5, (int)_topMargin +lineHeight*3, _line5, bottomInner - _lineHeight*4);
		}
	}

	/**
	 * Print the page into the GraphicContext.
	 */
	public void print(GC gc)
	{
		//draw the border
		super.print(gc);		
		//the end of the border
		int bottomInner = (int)(_actualHeight - (_printedTopMargin/2.0));
		//height of one line
		int lineHeight = gc.getFontMetrics().getHeight();		
		
		if(_partsManager.getPrices().isEmpty())
		{
			//get a sixth of the document
			int columnWidth = (int)(_actualWidth - _printedLeftMargin)/6;
			//get 3/7 of the column width
			int colThree = columnWidth / 7 *3;
			//set the x position of the first line
			_line1 = (int)_printedLeftMargin - (int)_leftMargin;
			_line1 = _line1 + colThree;
			_line2 = _line1 + columnWidth;
			_line3 = _line2 + columnWidth;
			
			//draw horizontal line under the document title
			gc.drawLine((int)_leftMargin, (int)_topMargin +lineHeight*2, (int)(_actualWidth - (_printedLeftMargin/2.0)), (int)_topMargin +lineHeight*2);
			//draw line parallel to this line
			gc.drawLine((int)_leftMargin,(int)_topMargin +lineHeight*4, (int)(_actualWidth - (_printedLeftMargin/2.0)), (int)_topMargin +lineHeight*4);
			//draw the lines dividing the vertical column
			gc.drawLine(_line1, (int)_topMargin +lineHeight*2, _line1, bottomInner - _lineHeight*4);
			gc.drawLine(_line2, (int)_topMargin +lineHeight*2, _line2, bottomInner - _lineHeight*4);
			gc.drawLine(_line3, (int)_topMargin +lineHeight*2, _line3, bottomInner - _lineHeight*4);
		}
		
		else
		{
			//get a sixth of the document
			int columnWidth = (int)(_actualWidth - _printedLeftMargin)/6;
			//get 3/7 of the column width
			int colThree = columnWidth / 7 *3;
			//set the x position of the first line
			_line1 = (int)_printedLeftMargin - (int)_leftMargin;
			_line1 = _line1 + colThree;
			_line2 = _line1 + columnWidth;
			_line3 = _line2 + columnWidth;			
			//position the line that separates the price columns from the quantity
			_line4 = (int)(_actualWidth + _leftMargin*2.0) - _line3 - columnWidth; 
			//assume half of the previous width for the total price column and set the line
			_line5 = ((int)(_actualWidth -(_printedLeftMargin - _leftMargin) - _line4))/2 + _line4;
			//draw horizontal line under the document title
			gc.drawLine((int)_leftMargin, (int)_topMargin +lineHeight*2, (int)(_actualWidth - (_printedLeftMargin/2.0)), (int)_topMargin +lineHeight*2);
			//draw line parallel to this line
			gc.drawLine((int)_leftMargin,(int)_topMargin +lineHeight*4, (int)(_actualWidth - (_printedLeftMargin/2.0)), (int)_topMargin +lineHeight*4);
			//draw the lines dividing the vertical column
			gc.drawLine(_line1, (int)_topMargin +lineHeight*2, _line1, bottomInner - _lineHeight*4);
			gc.drawLine(_line2, (int)_topMargin +lineHeight*2, _line2, bottomInner - _lineHeight*4);
			gc.drawLine(_line3, (int)_topMargin +lineHeight*2, _line3, bottomInner - _lineHeight*4);
			gc.drawLine(_line4, (int)_topMargin +lineHeight*2, _line4, bottomInner - _lineHeight*4);
			gc.drawLine(_line5, (int)_topMargin +lineHeight*3, _line5, bottomInner - _lineHeight*4);
		}
	}
}
