package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.printing.PilzPrintFooter;
import com.dravera.ie.swing.printing.PilzPrintHeader;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * 
 * IE-specific PilzPrintablePage class. 
 * Overrides methods createHeader(), createFooter() to set the correct IE header and footer.
 * Overrides the print method to set correct page name into the IE header.
 * 
 * 
 *		_pageNum is used for HeaderPageNum
 *		_pageName is used for HeaderName
 *
 */
public class PGPrintablePage extends PilzPrintablePage {
	/**
	 * _pageNum can be used as information for the header
	 */
	protected int _pageNum;
	/**
	 * _pageName can be used to give the page a specific name
	 */
	String _pageName = new String();
	/**
	 * Global counter shared by all pages. Every new page takes the next number, so the numbering
	 * runs across print jobs unless setGridPageNumber resets it.
	 */
	public static int GRID_STATIC_REF_PAGE_NUMBER=0;
	private int _gridPageNumber;
	/**
	 * PGPrintablePage ctor. calls base class ctor
	 * 
	 * @param pageFormat
	 */
	public PGPrintablePage(PageFormat pageFormat, int pageNum, String pageName) {
		super(pageFormat);

		// set the page name and the page num
		_pageNum = pageNum;
		_pageName = pageName;
		GRID_STATIC_REF_PAGE_NUMBER++;
		_gridPageNumber=GRID_STATIC_REF_PAGE_NUMBER;
	}
	/**
	 * Creates IE-Specific PGPrintFooter object.
	 * 
	 * @see com.dravera.ie.swing.printing.PilzPrintablePage#createFooter()
	 */
	protected PilzPrintFooter createFooter() {
		// only create a footer, if it is really necessary
		PGPrintManager prns = (PGPrintManager)PGPrintManager.getInstance();
		// The footer is built only when the manager asks for one, and it sits at the bottom of the
		// imageable area; otherwise the previous _footer, possibly null, is returned.
		if( prns.hasFooter())
		{
			_footer = new PGPrintFooter( this );
			// this is not yet very flexible
			int posY = (int) _format.getImageableY() + (int) _format.getImageableHeight()
					- _footer.getSize().height;
			_footer.setLocation((int) _format.getImageableX(), posY);
	
		}
			return _footer;	
		}

	/**
	 * Creates IE-Specific PGPrintHeader object.
	 * 
	 * @see com.dravera.ie.swing.printing.PilzPrintablePage#createHeader()
	 */
	protected PilzPrintHeader createHeader() {

		_header = new PGPrintHeader(this);

		// position the the header
		_header.setLocation((int) _format.getImageableX(), (int) _format
				.getImageableY()

		);

		return _header;
	}

	/**
	 * Setter for the PageNum
	 * 
	 * @param pageNum
	 */
	public void setpageNum(int pageNum) {
		_pageNum = pageNum;
	}
	/**
	 * Getter for the PageNum.
	 * 
	 * @return the page number for the header
	 */
	public int getPageNum() {
		return _pageNum;

	}
	public void setpageName(String pageName) {
		_pageName = pageName;
	}
	/**
	 * overwridden
	 * 
	 * @see com.dravera.ie.swing.printing.PilzPrintablePage#getPageName()
	 */
	public String getPageName() {
		return _pageName;
	}
	/**
	 * @see com.dravera.ie.swing.printing.PilzPrintablePage#print(java.awt.Graphics,
	 *      java.awt.print.PageFormat, int)
	 * @param g
	 * @param pf
	 * @param pageIndex
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex < 0) {
			return Printable.NO_SUCH_PAGE;
		}
		if (_header != null) {
			_header.setPageNum(pageIndex + 1);
		}
		String resourceStr = PilzResourceManager.instance().getResourceString("PRINTING_PAGES_MESSAGE");
		PilzPrintManager pM = PilzPrintManager.getInstance();
		pM.getProgressDialog().setMessage(resourceStr + " " +getPageNumber());
		
		Graphics2D g2D = (Graphics2D) g;

		g2D.setColor( Color.BLACK );

		// draw header and footer
		if( _header != null ) {
			_header.print( g2D );
		}
		
		if( _content != null ) {
			_content.print( g2D );
		}
		
		if( _footer != null ) {
			_footer.print( g2D );
		}
		
		return Printable.PAGE_EXISTS;
	}
	
	public int getGridPageNumber() {
		return _gridPageNumber;
	}

	/**
	 * Also resets the shared counter, so pages created afterwards continue from i plus one.
	 */
	public void setGridPageNumber(int i) {
		GRID_STATIC_REF_PAGE_NUMBER=i;
		_gridPageNumber = i;
	}

}
