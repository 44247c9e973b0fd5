package com.dravera.ie.swt.printing;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.GC;

/**
 * One sheet made of an optional header, content and footer, printed in that order.
 */
public class PrintablePage {

  /** Header object.
   */
  protected PrintableObject  _header;
  /** Footer object.
   */
  protected PrintableObject  _footer;
  /** Contents object.
   */
  protected PrintableObject  _content;
 
  protected boolean         _endOfPage = false;
  
  /**
   * The page number is static, so it is shared by all pages. Creating any page resets it to 1.
   */
  private static int         _pageNumber;
  
  protected int _maxLines;
  
public PrintablePage(){
    _endOfPage = false;
    _pageNumber = 1;
}

/** Prints the header, contents and footer.
 *
 * @param gc  The graphics context to print with.
 */
public void print(Graphics gc) {
    if (_header  != null) _header.print(gc);
    if (_content != null) _content.print(gc);
    if (_footer  != null) _footer.print(gc);
  }

/** Prints the header, contents and footer.
 *
 * @param gc  The graphics context to print with.
 */
public void print( GC gc ) {
    if (_header  != null) _header.print(gc);
    if (_content != null) _content.print(gc);
    if (_footer  != null) _footer.print(gc);
  }

/** Returns the content of the page.
 *
 * @return PrintableObject
 */
public PrintableObject getContent() {
    return _content;
  }

/** Returns true if the page is filled.
 *
 * @return boolean
 */
public boolean isEndOfPage() {
    return _endOfPage;
  }

/** Set if the page is filled.
 *
 * @param flag true if the page is filled
 */
public void setEndOfPage(final boolean flag) {
    _endOfPage = flag;
  }
  
  public static void setPageNumber(final int num) {
    _pageNumber = num;
  }
  
  public static int getPageNumber() {
    return _pageNumber;
  }
  
  /** This gets the number of maximum lines for each sheet
   * It depends on the paper and the orientation chosen
   * @return _maxlines int
   */
  public int getMaxLines(){
    if ( PrintManager.getInstance().getOrientation() == 1 ) {
	    if ( PrintManager.getInstance().getPaper() == 9 ) {
	    	_maxLines = 50;
	    }
	    else if ( PrintManager.getInstance().getPaper() == 8 ) {
	    	_maxLines = 79;
	    }
	    else if ( PrintManager.getInstance().getPaper() == 1 ) {
	    	_maxLines = 46;
	    }
    }
    else if ( PrintManager.getInstance().getOrientation() == 2 ) {
    	if ( PrintManager.getInstance().getPaper() == 9 ) {
    		_maxLines = 30;
    	}
    	else if ( PrintManager.getInstance().getPaper() == 8 ) {
    		_maxLines = 51;
    	}
    	else if ( PrintManager.getInstance().getPaper() == 1 ) {
    		_maxLines = 32;
    	}
    }
    return _maxLines; 
  }
  
  public void setMaxLines(int maxlines){
    _maxLines = maxlines;
  }
  
}
