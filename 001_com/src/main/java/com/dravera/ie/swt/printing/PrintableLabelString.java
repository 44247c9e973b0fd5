package com.dravera.ie.swt.printing;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.partList.PartListManager;

import java.util.Vector;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;

/**
 * One printable row on the take-off/summary pages. Which of the _text fields are empty decides the
 * layout: only _text3 gives a single centred, underlined or plain entry; only _text and _text5
 * give a left/right pair; anything else gives spread-sheet columns.
 */
public class PrintableLabelString extends PrintableObject {
	/** The string to be printed.
	 */
	protected String _pos = "", _text;
	private String _text2, _text3, _text4, _text5;
	private boolean _center;
	private boolean _underline;
	
	// for part details (not in label tab)--------------------------------------------->
	PartListManager _partManager;
	
	// bold printing flag--------------------------------------------------------------->
	private boolean _bold = true;
	
	/**
	 * Single-entry label: _text is set, so the all-empty test in print() is false and the row goes
	 * down the other branches.
	 */
	public PrintableLabelString( final String text ) {
		_text = text;
		_center = false;
		_underline = false;
		_text2 = "";
		_text3 = "";
		_text4 = "";
		_text5 = "";
	}
	
	/**
	 * Full table row. center is used only when _text, _text2, _text4 and _text5 are all "".
	 */
	public PrintableLabelString( final String pos, String text1, String text2, String text3, String text4, String text5, boolean center ) {
		_pos = pos;
		_text = text1;
		_text2 = text2;
		_text3 = text3;
		_text4 = text4;
		_text5 = text5;
		_center = center;
		_underline = false;
	}
	
	/**
	 * The text goes into _text3 and every other field is "", so print() takes the single-entry
	 * branch and applies underline and bold.
	 */
	public PrintableLabelString( final String text, boolean underline, boolean bold ) {
		// bold is actually set to true by default
		_pos = "";
		_text3 = text;
		_center = false;
		_underline = underline;
		_bold = bold;
		_text2 = "";
		_text = "";
		_text4 = "";
		_text5 = "";
	}
	
	/**
	 * Screen preview path. Coordinates are in screen pixels, with the screen DPI used as a
	 * one-inch margin.
	 */
	public void print( final Graphics gc ) {
		
		Vector<PrintableLabelString> extraLines = null;
		
		int lineSpace = 0;
		int lineHeight = gc.getFontMetrics().getHeight() + lineSpace;
		// The row's vertical position comes from _lineNumber alone, so rows must be numbered in
		// order for them not to overlap.
		int actualPrintedY = lineHeight * _lineNumber;
		
		int gap = 0;
		double indent = 10;
		double actualWidth = 0;
		
		_partManager = new PartListManager( "PrintableLabelString" );
		
		// remember, DPI is the resolution of the SCREEN display not the printer dpi
		org.eclipse.swt.graphics.Point dpi = Display.getCurrent().getDPI();
		int leftMargin = dpi.x;
		int topMargin = dpi.y;
		
		// Bold is the default font; _bold only switches it to the normal print font.
		Font font = PrintManager.getPrintFontBold();
		if ( !_bold ) { font = PrintManager.getPrintFont(); }
		gc.setFont( font );
		gc.setBackgroundColor( IPSSUP.WHITE );
		
		// Orientation 1 uses the paper's width and orientation 2 its height as the printable
		// width. Any other paper or orientation code leaves actualWidth at 0, so gap goes
		// negative.
		if ( PrintManager.getInstance().getOrientation() == 1 ) {
			if ( PrintManager.getInstance().getPaper() == 9 ) {
				actualWidth = PrintManager.getInstance().getA4PixelWidthOnScreen();
			} else if ( PrintManager.getInstance().getPaper() == 8 ) {
				actualWidth = PrintManager.getInstance().getA3PixelWidthOnScreen();
			} else if ( PrintManager.getInstance().getPaper() == 1 ) {
				actualWidth = PrintManager.getInstance().getLetterPixelWidthOnScreen();
			}
		} else if ( PrintManager.getInstance().getOrientation() == 2 ) {
			
			if ( PrintManager.getInstance().getPaper() == 9 ) {
				actualWidth = PrintManager.getInstance().getA4PixelHeightOnScreen();
			} else if ( PrintManager.getInstance().getPaper() == 8 ) {
				actualWidth = PrintManager.getInstance().getA3PixelHeightOnScreen();
			} else if ( PrintManager.getInstance().getPaper() == 1 ) {
				actualWidth = PrintManager.getInstance().getLetterPixelHeightOnScreen();
			}
		}
		
		if ( _partManager.getPrices().isEmpty() ) {
			// The area between the two one-inch margins is split into 6 columns. Both branches
			// currently compute the same gap.
			gap = (int)( actualWidth - ( leftMargin * 2 ) ) / 6;
		} else {
			// gap - for take-off of 6 sections
			gap = (int)( actualWidth - ( leftMargin * 2 ) ) / 6;
			
		}
		
		// A display GC measures text extents. It is disposed at the end of print().
		GC forExtent = new GC( MainFrame.getInstance().getShell().getDisplay() );
		forExtent.setFont( font );
		
		// The == compares references, so the test only holds for "" literals or interned strings.
		// A "" built at run time counts as non-empty here.
		if ( ( ( _text2 == "" ) && ( _text == "" ) && ( _text4 == "" ) && ( _text5 == "" ) ) ) {
			// ------ print the take-off description and centre it--------
			
			if ( _center ) {
				// centred on take-off page and summary page ...
				if ( _bold ) {
					font = PrintManager.getPrintFontBoldLarge();
					gc.setFont( font );
				} else {
					font = PrintManager.getPrintFont();
					gc.setFont( font );
				}
				forExtent.setFont( font );
				int text1Ext = forExtent.stringExtent( "" + _text3 ).x;
				
				if ( _partManager.getPrices().isEmpty() ) {
					// leftMargin + 3 gaps is the middle of the printable width; subtracting half
					// the extent centres the text there.
					gc.drawString( _text3, ( leftMargin + gap * 3 ) - text1Ext / 2, topMargin + actualPrintedY + (int)indent );
					
				} else { // centred on summary at low res
					gc.drawString( _text3, ( leftMargin + gap * 3 ) - text1Ext / 2, topMargin + actualPrintedY + (int)indent );
					
				}
			} else if ( _underline ) { // underlined on take-off page
				Point text1Ext = forExtent.stringExtent( "" + _text3 );
				
				gc.drawString( _text3, leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawLine( leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent + text1Ext.y, leftMargin + (int)indent + text1Ext.x,
						topMargin + actualPrintedY + (int)indent + text1Ext.y );// x1,y1,x2,y2
			} else {
				gc.drawString( _text3, leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent );
			}
		} // end of if the string should be centralised
		else if ( ( ( _text2 == "" ) && ( _text3 == "" ) && ( _text4 == "" ) ) ) {
			// ---- include only _text and _text5 on take off window
			
			int text5Ext = forExtent.stringExtent( "" + _text5 ).x;
			gc.drawString( _text, leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent );
			// _text5 is right-aligned against the 5th column boundary, with 10 px kept between the
			// text and that boundary.
			gc.drawString( _text5, ( leftMargin + gap * 5 ) - ( text5Ext + 10 ), topMargin + actualPrintedY + (int)indent );
			
		} // end of else test if this is the TO window/summary window
		else { // summary of take-off details!!!!
			
			int text3Ext = forExtent.stringExtent( _text3 ).x;
			
			// x co-ordinates of the Spread Sheeted details
			int _line1 = leftMargin + gap / 7 * 3; // description
			// The columns start 3/7 of a gap in and are one gap apart. gap / 7 is integer
			// division, so for example gap 100 gives 14 * 3 = 42.
			int _line2 = ( _line1 + gap ); // material
			int _line3 = ( _line2 + gap ); // quantity
			// The fourth column is measured back from the right side of the page, not forward from
			// _line3.
			int _line4 = (int)actualWidth + leftMargin * 2 - _line3 - gap;
			// _line5 is the midpoint between _line4 and the right margin.
			int _line5 = ( (int)( actualWidth - leftMargin ) - _line4 ) / 2 + _line4;
			
			if ( _partManager.getPrices().isEmpty() ) {
				gc.drawString( _pos, leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text, _line1 + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text2, _line2 + (int)indent, topMargin + actualPrintedY + (int)indent );
				// centre table-line number:
				// ---------- to centre l5 on table headings at highest level
				gc.drawString( _text3, _line3 + ( ( (int)( actualWidth - leftMargin ) - _line3 ) / 2 - text3Ext / 2 ),
						topMargin + actualPrintedY + (int)indent );
			} else {
				gc.drawString( _pos, leftMargin + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text, _line1 + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text2, _line2 + (int)indent, topMargin + actualPrintedY + (int)indent );
				// centre table-line number:
				// ---------- to centre l5 on table headings at lower levels
				gc.drawString( _text3, _line3 + ( ( _line4 - _line3 ) / 2 - text3Ext / 2 ), topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text4, _line4 + (int)indent, topMargin + actualPrintedY + (int)indent );
				gc.drawString( _text5, _line5 + (int)indent, topMargin + actualPrintedY + (int)indent );
			}
		}
		forExtent.dispose();
		
		// extraLines is never assigned in this method, so this block never runs.
		if ( extraLines != null ) {
			for ( int i = 0; i < extraLines.size(); i++ ) {
				System.out.println( "jdoe - PrintableLabelString: printing other lines..." );
				PrintableLabelString label = extraLines.get( i );
				label.print( gc );
			}
		}
	}
	
	/**
	 * Splits string into lines whose width, scaled by 1.2, does not exceed maximumLineLength, and
	 * appends them to lineVec. startIndex is unused. A character that is wider than the limit on
	 * its own still gets a line of its own, and an empty string adds nothing.
	 */
	public void fitStringToMaximumLineLength( int startIndex, String string, int maximumLineLength, Vector<String> lineVec, GC forExtent ) {
		// string to be split as a char[]
		char[] stringArr = string.toCharArray();
		// string to hold the line to be added to Vector<String> lineVec
		String line = "";
		for ( int i = 0; i < stringArr.length; i++ ) {
			// build up line
			line += stringArr[i];
			// width of the line so far, scaled up by 1.2
			int width = (int)( forExtent.stringExtent( line ).x * 1.2 );
			if ( width == maximumLineLength ) {
				// string has length maximumLineLength
				lineVec.add( line );
				line = "";
			} else if ( width > maximumLineLength ) {
				// string is too long cut last char and move to new line
				line = line.substring( 0, line.length() - 1 );
				lineVec.add( line );
				line = "" + stringArr[i];
			}
		}
		// add line to lineVec
		if ( line.length() != 0 ) lineVec.add( line );
	}
	
	/** Prints the object with the given graphics context.
	 * 
	 * @param gc The graphics context to print with.
	 */
	
	public void print( final GC gc ) {
		
		int lineHeight = gc.getFontMetrics().getHeight();
		int actualPrintedY = lineHeight * _lineNumber;
		
		// position of the beginning of the words in the sheet
		int leftMargin = 0;
		int topMargin = 0;
		int gap = 0;
		
		// position relative to the beginning of the words
		double indent;
		double actualWidth = 0;
		
		_partManager = new PartListManager();
		
		Printer printer = PrintManager.getInstance().getPrinter();
		int DPI = 0;
		org.eclipse.swt.graphics.Point point = printer.getDPI();
		DPI = point.x;
		Rectangle rect = printer.computeTrim( 0, 0, 0, 0 );
		
		// One inch in printer pixels, plus the trim offset. computeTrim(0,0,0,0) gives the
		// non-printable border as a negative x/y.
		leftMargin = DPI + rect.x;
		topMargin = DPI + rect.y;
		
		org.eclipse.swt.graphics.Point screenDPI = PrintManager.getInstance().getScreenDPI();
		// The division is integer division: at 600 printer DPI and 96 screen DPI, indent = 30 * 6
		// = 180.
		indent = point.x / 20; // a twentieth of an inch in printer pixels
		indent *= point.x / screenDPI.x;
		
		Font normalFont = PrintManager.getPrintFontBold();
		if ( !_bold ) { normalFont = PrintManager.getPrintFont(); }
		FontData fontData = normalFont.getFontData()[0];
		// The font is recreated on the printer device so that the printer GC can use it. It is
		// disposed at the end.
		normalFont = new Font( printer, fontData.getName(), fontData.getHeight(), fontData.getStyle() );
		
		Font pageFont = gc.getFont();
		gc.setFont( normalFont );

		if ( PrintManager.getInstance().getOrientation() == 1 ) {
			if ( PrintManager.getInstance().getPaper() == 9 ) {
				// Paper widths in inches times printer DPI: A4 is 210 mm = 8.27 in and A3 is 297
				// mm = 11.69 in.
				actualWidth = 8.267716535433072 * point.x;
			} else if ( PrintManager.getInstance().getPaper() == 8 ) {
				actualWidth = 11.692913385826772 * point.x;
			} else if ( PrintManager.getInstance().getPaper() == 1 ) {
				actualWidth = 8.5 * point.x;
			}
		} else if ( PrintManager.getInstance().getOrientation() == 2 ) {
			if ( PrintManager.getInstance().getPaper() == 9 ) {
				actualWidth = 11.692913385826772 * point.x;
			} else if ( PrintManager.getInstance().getPaper() == 8 ) {
				actualWidth = 16.535433070866144 * point.x;
			} else if ( PrintManager.getInstance().getPaper() == 1 ) {
				actualWidth = 11.0 * point.x;
			}
		}
		
		// The printed width is the left margin plus one inch for the right margin.
		int _printedWidth = leftMargin + DPI;
		if ( _partManager.getPrices().isEmpty() ) {
			// take-off description LABEL WINDOW
			gap = (int)( actualWidth - _printedWidth ) / 6;
		} else {
			// gap - for take-off of 6 sections
			gap = (int)( actualWidth - _printedWidth ) / 6;
		}
		// Extents are measured on the printer GC, so widths are in printer pixels.
		GC forExtent = new GC( MainFrame.getInstance().getShell().getDisplay() );
		forExtent.setFont( normalFont );
		
		if ( ( ( _text2 == "" ) && ( _text == "" ) && ( _text4 == "" ) && ( _text5 == "" ) ) ) {
			// ------ print the take-off description material # and centre it
			// -------------
			
			if ( _center ) {
				// centred on take-off page and summary page ...
				Font firstFont = normalFont;
				normalFont = PrintManager.getPrintFontBoldLarge();
				if ( !_bold ) {
					normalFont = PrintManager.getPrintFont();
				}
				fontData = normalFont.getFontData()[0];
				// The first printer font is disposed once the new one is set; the new one is
				// disposed at the end of print().
				normalFont = new Font( printer, fontData.getName(), fontData.getHeight(), fontData.getStyle() );
				gc.setFont( normalFont );
				firstFont.dispose();

				int text3Ext = gc.stringExtent( "" + _text3 ).x;
				
				if ( _partManager.getPrices().isEmpty() ) {
					gc.drawString( _text3, ( leftMargin + gap * 3 ) - text3Ext / 2, topMargin + actualPrintedY );
					
				} else { // centred on summary at low res
					gc.drawString( _text3, ( leftMargin + gap * 3 ) - text3Ext / 2, topMargin + actualPrintedY );
					
				}
			} else if ( _underline ) { // underlined on take-off page
				
				Point text1Ext = gc.stringExtent( "" + _text3 );
				
				// The underline is drawn 2 px wide and the width is set back to 1 px afterwards,
				// so later drawing on the shared GC is not affected.
				gc.setLineWidth( 2 );
				gc.drawString( _text3, leftMargin + (int)indent, topMargin + actualPrintedY );
				gc.drawLine( leftMargin + (int)indent, topMargin + actualPrintedY + text1Ext.y, leftMargin + text1Ext.x + (int)indent,
						topMargin + actualPrintedY + text1Ext.y );
				// x1,y1,x2,y2
				gc.setLineWidth( 1 ); // reset to normal
			} else {
				gc.drawString( _text3, leftMargin + (int)indent, topMargin + actualPrintedY );
			}
		} // end of if the string should be centralised
		else if ( ( ( _text2 == "" ) && ( _text3 == "" ) && ( _text4 == "" ) ) ) {
			// ---- include only _text and _text5 on take off window and
			// heading of take-off page
			
			int text5Ext = gc.stringExtent( "" + _text5 ).x;
			gc.drawString( _text, leftMargin + (int)indent, topMargin + actualPrintedY );
			gc.drawString( _text5, ( leftMargin + gap * 5 ) - ( text5Ext + (int)indent ), topMargin + actualPrintedY );
			
		} // end of else test if this is the TO window/summary window
		else { // summary of take-off details!?!?
			
			int text3Ext = gc.stringExtent( "" + _text3 ).x;
			
			// x co-ordinates of the Spread Sheeted details
			int _line1 = leftMargin + gap / 7 * 3; // description
			int _line2 = _line1 + gap; // material
			int _line3 = _line2 + gap; // quantity
			int _line4 = (int)actualWidth + leftMargin * 2 - _line3 - gap; // ship from
			int _line5 = ( (int)( actualWidth - leftMargin ) - _line4 ) / 2 + _line4;
			if ( _partManager.getPrices().isEmpty() ) {
				gc.drawString( _pos, leftMargin + (int)indent, topMargin + actualPrintedY );
				gc.drawString( _text, _line1 + (int)indent * 2, topMargin + actualPrintedY );
				gc.drawString( _text2, _line2 + (int)indent * 2, topMargin + actualPrintedY );
				// centre table-line number:
				// ---------- to centre l5 on table headings at highest level
				gc.drawString( _text3, _line3 + ( ( (int)( actualWidth - leftMargin ) - _line3 ) / 2 - text3Ext / 2 ), topMargin + actualPrintedY
						);
				
			} else {
				gc.drawString( _pos, leftMargin + (int)indent, topMargin + actualPrintedY );
				gc.drawString( _text, _line1 + (int)indent, topMargin + actualPrintedY );
				gc.drawString( _text2, _line2 + (int)indent, topMargin + actualPrintedY );
				// centre table-line number:
				// ---------- to centre l5 on table headings at lower levels
				gc.drawString( _text3, _line3 + ( ( _line4 - _line3 ) / 2 - text3Ext / 2 ), topMargin + actualPrintedY );
				gc.drawString( _text4, _line4 + (int)indent, topMargin + actualPrintedY );
				gc.drawString( _text5, _line5 + (int)indent, topMargin + actualPrintedY );
			}
		}
		forExtent.dispose();
		
		// Disposes the font this call created, with the page font back on the GC for the next line.
		gc.setFont( pageFont );
		normalFont.dispose();
	}
}
