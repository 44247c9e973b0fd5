package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * This pilz page is used to draw the overview of the virtual book
 *
 */
public class PilzOverviewPage extends PilzVirtualPage
{
	/**
	 * maximum page number (size X axis)
	 */
	private double _maxPageXAxis;
	/**
	 * maximum page number (size Y axis)
	 */
	private double _maxPageYAxis;
	protected Dimension _contentSize;

	/**
	 * This will be the scale ratio used to print the overview page
	 */
	protected double _scale=0;

	/**
	 * Base font of this object - required for page number
	 */
	protected Font _pageFont;

	/**
	 * border according to which scale will be calculated
	 */
	protected int _insets=10;

	/**
	 * book based on which we are drawing overview page
	 */
	protected PilzVirtualBook _book;
	
	/**
	 * @param book - book from where we are getting the values
	 */
	public PilzOverviewPage(PilzVirtualBook book)
	{
		_book = book;
		//obtain the default paper size
		_contentSize = ((PGPrintManager)PilzPrintManager.getInstance()).getCurrentContentSize();
		_pageFont = PGApplicationDefaults.getSoleInstance().getDefaultPrintFont().deriveFont(Font.BOLD, 12f);
	}	
	
	/**
	 * prints the PGPage
	 * @param g - graphics to use
	 */
   public void print(Graphics2D g)
   {
		Shape clip = g.getClip();
		g.setFont(_pageFont);
		_metrics = g.getFontMetrics();

		//set clip according to the clip
		g.clipRect(_insets, _insets,getSize().width - _insets,getSize().height - _insets);

		AffineTransform origTransform = g.getTransform();

		//Apply translation (insets specified by the user)
		g.translate(_insets,_insets);

		g.getFontMetrics();

		// Children and page outlines are drawn in unscaled page coordinates and shrunk by _scale
		// here.
		g.scale(_scale,_scale);

		printChildren(g);
		printOverViewPages(g);
		g.setFont(_pageFont);
		_metrics = g.getFontMetrics();

		//set the original transformation to print the page number
		g.setTransform(origTransform);
		printOverPageNumbers(g);
		
		g.setClip(clip);
		g.setColor(Color.BLACK);
		g.drawRect(1,1,(int)getSize().getWidth()-1,(int)getSize().getHeight()-1);
	}

	/**
	 * calculates the scale factor required to print overview page in maximum page size.
	 */
	public void createOverviewPageScale()
	{
		// E.g. width 500, insets 10, 4 pages across: (500 - 20) / (500 * 4) = 0.24.
		double currCrtScale = (_contentSize.getWidth() - (_insets*2))/ (_contentSize.getWidth() * _maxPageXAxis);
		double scale = _contentSize.getHeight() * _maxPageYAxis * currCrtScale;
		if(scale > _contentSize.getHeight() - (_insets*2))
		{
			currCrtScale = (_contentSize.getHeight() - (_insets*2))/(_contentSize.getHeight() * _maxPageYAxis);
		}

		this._scale = currCrtScale;
	}

	public double getOverviewPageScale()
	{
		return _scale;
	}

		/**
	 * Draws the outline of the drawing area of each page
	 */
	protected void printOverViewPages(Graphics2D g)
	{
		Color color = g.getColor();
		g.setColor(Color.GRAY);

		for (int y = 0; y < _book._rows.size(); y++)
		{
			HashMap page = (HashMap)_book._rows.get(y);

			// I use a TreeSet to sort the page numbers
			TreeSet keys = new TreeSet(page.keySet());

			for (Iterator iterator = keys.iterator(); iterator.hasNext();)
			{
				int x = ((Integer) iterator.next()).intValue();
				if (_book.getPageAt(x, y) != null)
					drawScaledPageOutline(g, x, y,_book.getPageAt(x,y).getPageNumber());
			} // for x ends
		} // for y ends
		g.setColor(color);
	}
	
	/**
	 * Draws the the number of each page
	 */
	protected void printOverPageNumbers(Graphics2D g)
	{
		for (int y = 0; y < _book._rows.size(); y++)
		{
			HashMap page = (HashMap)_book._rows.get(y);

			// I use a TreeSet to sort the page numbers
			TreeSet keys = new TreeSet(page.keySet());

			for (Iterator iterator = keys.iterator(); iterator.hasNext();)
			{
				int x = ((Integer) iterator.next()).intValue();
				if (_book.getPageAt(x, y) != null)
					drawScaledPageNumber(g,x,y,_book.getPageAt(x,y).getPageNumber());
			}
		}
	}

	/**
	 * draw the outline of the page
	 * @param g - graphics 2d to use
	 * @param anX - x axis of the current page
	 * @param aY - y axis of the current page
	 * @param aPageNumber - current page number
	 */
	protected void drawScaledPageOutline(Graphics2D g,int anX, int aY, int aPageNumber)
	{
		int width  = _contentSize.width - 1;
		int height  = _contentSize.height - 1;

		g.drawRect(anX * width,aY * height,width,height);
	}

	protected void drawScaledPageNumber(Graphics2D g,int anX, int aY, int aPageNumber)
	{
		// Manual scaling matching g.scale in print; the +1 makes up for truncation so the numbers
		// do not drift against the outlines.
		int width  = (int)(_contentSize.width * _scale) + 1;
		int height  = (int)(_contentSize.height * _scale) + 1;

		int iStrtx = (anX * width) + _insets;

		// Higher page columns are shifted left to leave room for more digits; from column 30 on,
		// the default inset position applies.
		if (anX > 0 && (anX/10) < 1)
		{
			iStrtx =  (anX * width) + _insets;
		}
		else if (anX > 0 && (anX/10) < 2)
		{
			iStrtx =  (anX * width) + (_insets/2);
		}
		else if (anX > 0 && (anX/10) < 3)
		{
			iStrtx =  (anX * width);
		}

		int iStry = 10;
		// Lower page rows are shifted up in steps; from row 20 on, the default offset of 10
		// applies.
		if (aY > 0 && (aY/5) < 1)
		{
			iStry = 10;
		}
		else if (aY > 0 && (aY/5) < 2)
		{
			iStry = 6;
		}
		else if (aY > 0 && (aY/5) < 3)
		{
			iStry = 3;
		}
		else if (aY > 0 && (aY/5) < 4)
		{
			iStry = 0;
		}

		int iY = (int)((aY * height) + (_insets) + (_metrics.getHeight()* _scale) + iStry);

		Color color = g.getColor();
		String text = ""+aPageNumber;
		g.setColor(Color.RED);
		g.drawString(text,iStrtx,iY);
		g.setColor(color);
	}
	
	public void setWidthAndHeightInPages(int width,int height)
	{
		_maxPageXAxis = width;
		_maxPageYAxis = height; 
	}
}
