/*
 * Draws a horizontal separator rule one text line below the row given by _lineNumber, either onto
 * a draw2d Graphics for the on-screen view or onto an SWT GC bound to the printer. Both paths take
 * the page width from the PrintManager singleton's orientation and paper codes. If neither code
 * matches, the width stays 0. The Graphics path uses the screen DPI as a one-inch margin. The GC
 * path uses the printer's DPI plus the offset reported by computeTrim.
 */
package com.dravera.ie.swt.printing;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;

public class PrintableSeperatorLine extends PrintableObject {

	/**
	 * printing method
	 */ 
	public void print(Graphics gc) {
	   int lineSpace = 0;
	   int topMargin = 0;
	   double actualWidth = 0;
	   
	   int lineHeight = gc.getFontMetrics().getHeight() + lineSpace;
	   // One extra lineHeight puts the rule under the text of this row, not over it: with
	   // lineHeight 15 and _lineNumber 3, printedY is 60.
	   int printedY    = lineHeight *  _lineNumber + lineHeight;
	
		// Orientation 2 takes the paper's pixel height as the width, so the long side runs across.
		if ( PrintManager.getInstance().getOrientation() == 1 ) {
	        if ( PrintManager.getInstance().getPaper() == 9 ) {
	        	actualWidth = PrintManager.getInstance().getA4PixelWidthOnScreen();
	        }
	        else if ( PrintManager.getInstance().getPaper() == 8 ) {
	        	actualWidth = PrintManager.getInstance().getA3PixelWidthOnScreen();
	        }
	        else if ( PrintManager.getInstance().getPaper() == 1 ) {
	        	actualWidth = PrintManager.getInstance().getLetterPixelWidthOnScreen();            
	        }
	    } else
	    	
	    	if ( PrintManager.getInstance().getOrientation() == 2 ) {
	            if ( PrintManager.getInstance().getPaper() == 9 ) {
	            	actualWidth = PrintManager.getInstance().getA4PixelHeightOnScreen();
	            }
	            else if ( PrintManager.getInstance().getPaper() == 8 ) {
	            	actualWidth = PrintManager.getInstance().getA3PixelHeightOnScreen();
	            }
	            else if ( PrintManager.getInstance().getPaper() == 1 ) {
	            	actualWidth = PrintManager.getInstance().getLetterPixelHeightOnScreen();
	            }
	        }
	
		// remember, DPI is the resolution of the SCREEN display not the printer dpi
		 Point dpi = Display.getCurrent().getDPI();
		 topMargin = dpi.y;
		 int leftMargin = dpi.x;
		
		 double printedLeftMargin = leftMargin*2;
		 int rightMargin = (int)(actualWidth - printedLeftMargin);
		 double printedTopMargin = topMargin*2;
		
		 // The end x works out to actualWidth minus leftMargin, leaving equal margins: at width
		 // 794 and 96 DPI the rule runs from 96 to 698.
		 gc.drawLine(leftMargin,topMargin+printedY,(int)(rightMargin+(printedLeftMargin/2)),topMargin+printedY);
}


public void print( GC gc ) {
	int lineSpace = 0;
	int topMargin = 0;
	int DPI = 0;
	double actualWidth = 0;
	    
	int lineHeight = gc.getFontMetrics().getHeight();
	int printedY    = (lineHeight * _lineNumber) + lineHeight;
    lineHeight = lineHeight+10;    
    
    Printer printer = PrintManager.getInstance().getPrinter();
    Point point = printer.getDPI();

    DPI = point.x;
    Rectangle rect = printer.computeTrim(0,0,0,0);
    printer.getClientArea();
    // The trim x from computeTrim shifts the start to allow for the printer's unprintable edge.
    // The right end is not shifted this way.
    int leftMargin = point.x + rect.x;
    topMargin = point.y + rect.y;
    
    double printedLeftMargin = point.x*2;
    double printedTopMargin = point.y*2;
    
    // Each constant is a width in inches for the paper code, multiplied by the printer's
    // horizontal DPI to give printer pixels.
    if ( PrintManager.getInstance().getOrientation() == 1 ) {
      if ( PrintManager.getInstance().getPaper() == 9 ) {
        	actualWidth = 8.267716535433072*point.x;
      }
      else if ( PrintManager.getInstance().getPaper() == 8 ) {
            actualWidth = 11.692913385826772*point.x;
      }
      else if ( PrintManager.getInstance().getPaper() == 1 ) {
            actualWidth = 8.5*point.x;              
      }
    } 
	else if ( PrintManager.getInstance().getOrientation() == 2 ) {
	    if ( PrintManager.getInstance().getPaper() == 9 ) {
	        actualWidth = 11.692913385826772*point.x;
	    }
	    else if ( PrintManager.getInstance().getPaper() == 8 ) {
	        actualWidth = 16.535433070866144*point.x;
	    }
	    else if ( PrintManager.getInstance().getPaper() == 1 ) {
	        actualWidth = 11.0*point.x;
	    }
	}
	
	int rightMargin = (int)(actualWidth - printedLeftMargin);
	
	// The end x is actualWidth minus one printer inch: at 600 DPI with paper 9 in orientation 1
	// the width is about 4960, so the rule ends at 4360.
	gc.drawLine(leftMargin,topMargin+printedY,(int)(rightMargin + (printedLeftMargin/2)),topMargin+printedY );
}
//end PrintableSeperatorLine
}
