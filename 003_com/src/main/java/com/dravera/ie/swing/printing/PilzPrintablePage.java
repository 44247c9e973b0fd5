package com.dravera.ie.swing.printing;

import com.dravera.ie.common.resources.PCFResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * One printed page made of a header, a content area and a footer placed inside the page format's
 * imageable area.
 */
public class PilzPrintablePage
	implements Printable
{
	/** the layout of this page. */
	public PilzPrintHeader _header;
	public PilzPrintFooter _footer;
	public PilzPrintContent _content;
	
	public PageFormat _format;

	public double _height;
	public double _width;
	
	/**
	 * Shared page counter: every constructed page takes the next number, so resetPages must be
	 * called before building a new document.
	 */
	public static int _totalPageNum = 0;
	public int _pageNum = 0;
	public String _pageName = "";
	public int _pageGridCol = -1;
    public int _pageGridRow = -1;
	
	//
	// A page knows it's page layout; it's width, height, etc.
	// header, footer, and content locations are determined at run time.
	public PilzPrintablePage(PageFormat format)
	{
		setPageFormat(format);
		
		// Header and footer are created before the content because the content's location and
		// height are derived from their sizes.
		createHeader();
		createFooter();
		createContent();
		
		_totalPageNum++;
		setPageNumber(_totalPageNum);
	}

	protected PilzPrintHeader createHeader()
	{
		//set content
		_header = new PilzPrintHeader(this);
		
		//this is the top of the _format minus the _format inset.
		_header.setLocation((int)_format.getImageableX(), (int)_format.getImageableY());
		
		return _header;
	}

	protected PilzPrintFooter createFooter()
	{
		//set content
		_footer = new PilzPrintFooter(this);
		
		// The footer's top is the imageable bottom minus its height, e.g. y 72 + height 648 - 20
		// gives 700.
		int i = (int)_format.getImageableY() + (int)_format.getImageableHeight() - _footer.getSize().height;
		
		//the footer sits at the bottom of the imageable area.
		_footer.setLocation((int)_format.getImageableX(), i);
		
		return _footer;
	}
	
	protected PilzPrintContent createContent()
	{
		double contentHeight = 0.0d;
		//set content
		_content = new PilzPrintContent(this);
		//the content location is directly below the header.
		if (_header != null)
		{
			// The extra 1 leaves a one-unit gap between header and content.
			_content.setLocation((int)_format.getImageableX(), (int)(_format.getImageableY() + _header.getSize().height + 1.0d));
		}
		else
		{
			_content.setLocation((int)_format.getImageableX(), (int)(_format.getImageableY()));
		}
		
		//set the size of the content to the size of the page minus the header and footer.
		if ((_header != null) && (_footer != null))
		{
			contentHeight = _format.getImageableHeight() - _header.getSize().height - _footer.getSize().height;
		}
		else if ((_header != null) && (_footer == null))
		{
			contentHeight = _format.getImageableHeight() - _header.getSize().height;
		}
		else if ((_header == null) && (_footer != null))
		{
			contentHeight = _format.getImageableHeight() - _footer.getSize().height;
		}
		else if ((_header == null) && (_footer == null))
		{
			contentHeight = _format.getImageableHeight();
		}
		
		if (contentHeight < 0) 
		{
			// A negative height is only reported; the content is still sized with it.
			System.out.println("Height of the content should not be less than 1");
		}

		_content.setSize(new Dimension((int)getWidth(), (int)contentHeight));		

		return _content;
	}

	public void setPageFormat(PageFormat format)
	{
		_format = format;
	}
	
	public PilzPrintableObject getContent()
	{
		return _content;
	}
	
	public int print(Graphics graphics, PageFormat format, int pageIndex)
	{
		if (pageIndex<0)
		{
			return NO_SUCH_PAGE;
		}
		
		//Dispose the page before this one when not previewing.
		if (getPageNumber() > 1)
		{
			// Pages are numbered from 1, so index previousPage - 1 is taken to be the previous
			// page's position in the manager.
			if (PilzPrintManager.getInstance().isPreviewing() == false)
			{
				int previousPage = getPageNumber() - 1;
				PilzPrintManager.getInstance().disposePage(previousPage - 1);
				
				//Give the page disposal a moment to run
				try
				{
					Thread.sleep(50);
					Thread.yield();
				}
				catch(Exception exc)
				{
				}
			}
		}
		
		if (_header != null)
		{
			_header.setPageNum(getPageNumber());
		}
		
		String resourceString =
						PCFResourceManager.instance().getResourceString(
						"PRINTING_PAGES_MESSAGE");
		
		PilzPrintManager.getInstance().getProgressDialog().setMessage(
					resourceString + " " + getPageNumber());

		Graphics2D g2d = (Graphics2D)graphics;

		Rectangle2D.Double imageableArea = new Rectangle2D.Double(
				PilzPrintManager.getInstance().getPageFormat().getImageableX(),
				PilzPrintManager.getInstance().getPageFormat().getImageableY(),
				PilzPrintManager.getInstance().getPageFormat().getImageableWidth(),
				PilzPrintManager.getInstance().getPageFormat().getImageableHeight() -1 ); 
		
		g2d.setColor(Color.black);
		g2d.draw(imageableArea);

		if (_header != null)
		{
			_header.print(g2d);
		}

		if (_content != null)
		{
			_content.print(g2d);
		}

		if (_footer != null)
		{
			_footer.print(g2d);
		}
		
		return Printable.PAGE_EXISTS;
	}

	public double getHeight()
	{
		return _format.getImageableHeight();
	}

	public double getWidth()
	{
		return _format.getImageableWidth();
	}

	public void dispose()
	{
		// While printing from preview the parts are kept so the pages can be rendered again.
		if (PilzPrintManager.getInstance().isPrintingWhilePreview() == false)
		{
			//we dispose these objects so we can make room in memory for the
			//rest of the page.
			if (_header != null)
			{
				_header.dispose();
				_header = null;
			}

			if (_content != null)
			{
				_content.dispose();
				_content = null;
			}

			if (_footer != null)
			{
				_footer.dispose();
				_footer = null;
			}
		}
	}

	public static void resetPages()
	{
		_totalPageNum = 0;
	}

	public void setPageNumber(int pageNumber)
	{
		_pageNum = pageNumber;
	}

	public int getPageNumber()
	{
		return _pageNum;
	}
	
	public void setPageName(String name)
	{
		_pageName = name;
	}
	
	public String getPageName()
	{
	    return _pageName;
	}
	
    public void setPageGridCol(int col)
    {
        _pageGridCol = col;
    }
    
    public void setPageGridRow(int row)
    {
        _pageGridRow = row;
    }
    
    public int getPageGridRefCol()
    {
        return _pageGridCol;
    }
    
    public int getPageGridRefRow()
    {
        return _pageGridRow;
    }
}
