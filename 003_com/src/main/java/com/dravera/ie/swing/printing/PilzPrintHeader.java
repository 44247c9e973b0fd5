package com.dravera.ie.swing.printing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PrintableObject for testing printing
 */
public class PilzPrintHeader extends PilzPrintableObject
{
	//the bounding rectangle of this header
	private Rectangle2D.Double rectangle;

	//the location of the rectangle
	private Point2D.Double _drawOrigin;

	//a value for page number etc.
	private String _pageName;
	/**
	 * The total page count is read from the print manager at print time.
	 */
	private int _totalPageNum;
	private int _pageNum = 1;

	private PilzPrintableString _pageString;

	public PilzPrintHeader(PilzPrintablePage page)
	{
		super(page);

		//get the pagewidth from the page
		setSize((int) page.getWidth(), 40);

		// Only the page name read by addHeaderInfo is used, so a later setPageName takes effect
		// after calling addHeaderInfo again.
		_pageName = "Test";

		addHeaderInfo();
	}

	public void addHeaderInfo()
	{
		// Clearing children first allows rebuilding the header without duplicate strings.
		removeAll();

		Dimension dim = new Dimension(0, 0);

		// Construct the page name string
		PilzPrintableString visionP = new PilzPrintableString(_pageName);
		PilzPrintableConstraints cons = new PilzPrintableConstraints();
		cons.setVerticalOrientation(3);
		cons.setHorizontalOrientation(2);
		addPrintableObject(visionP, cons);

		// Construct printing time/date stamp printable string
		String sDateFormat = "dd/MMM/yyyy 'at 'hh:mm:ss z";
		SimpleDateFormat prDateFormat = new SimpleDateFormat(sDateFormat);
		// The timestamp is fixed when the header is built, not when each page prints.
		String sPrDate = prDateFormat.format(new Date());
		PilzPrintableString dateP = new PilzPrintableString("Printed on " + sPrDate);
		// Add them to the component
		cons = new PilzPrintableConstraints();
		cons.setVerticalOrientation(4);
		addPrintableObject(dateP, cons);

		// Initialize the page number box with a dummy value to acquire a
		// certain size, will be properly assigned before print function is called
		cons = new PilzPrintableConstraints();
		_pageString = new PilzPrintableString(" ");
		// The placeholder text gives the page number string a size before it is positioned; print
		// replaces it.
		_pageString.setString("Page 1 of 1");
		cons.setVerticalOrientation(4);
		cons.setHorizontalOrientation(1);
		// Add page number
		addPrintableObject(_pageString, cons);

	}

	@Override
	public void print(Graphics2D parG)
	{
		System.out.println ("PilzPrintHeader - Print");
		Dimension dim = getSize();

		//create the rectangle and paint it
		rectangle = new Rectangle2D.Double(
		    getLocation().x, getLocation().y,
		    getSize().width, getSize().height);

		// Build the page number label now we know the page number
		_pageString.setString("Page " + _pageNum + " of " + PilzPrintManager.getInstance().getNoPagesInDoc());
		// Get the size of the actual page number string and subtract it from total width
		int iStringW = _pageString.getSize().width;
		int iPageW = this.getSize().width;
		// Right-aligns the page label with a one pixel margin; for example, width 500 and a label
		// 80 wide puts it at x 419.
		iPageW = iPageW - iStringW - 1;
		_pageString.setLocation(iPageW,(int)_pageString.getLocation().getY());

		parG.setColor(Color.lightGray);
		//fill rectangle
		parG.fill(rectangle);
		parG.setColor(Color.black);

		//draw rectangle
		parG.draw(rectangle);

		int x = (int) getLocation().x;
		int y = (int) getLocation().y + dim.height;
		parG.drawLine(x, y, x + dim.width, y);

		printChildren(parG);
	}

	public void setPageName(String name)
	{
		_pageName = name;
	}

	public String getPageName()
	{
		return _pageName;
	}

	public void setPageNum(int num)
	{
		_pageNum = num;
	}

}
