/*
 * Lays out and draws one line of a printed part list, either as a single text line or as a
 * six-column row. The row form gets a running number from a static counter that is shared by every
 * instance and advanced in construction order. Both print overloads work the same way: they derive
 * a page size in pixels from inch dimensions times a DPI, and they place the rows from the
 * base-class _lineNumber and the font height. Column positions come from fixed fractions of the
 * page width. The Graphics overload measures with the screen DPI, and the GC overload measures
 * with the printer DPI and trim.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.partList.PartListManager;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;

/**
 * Each instance prints one line, and _text2 chooses the mode: null draws _text alone at
 * _xLocation, while any other value draws six columns with an optional underline.
 */
public class PrintableDataString extends PrintableObject
{
    protected String _text;
    protected int _textLength;
    protected String _text2;
    protected String _text3;
    protected String _text4;
    protected String _text5;
    protected int _printedY;
    private int _xLocation, _topMargin, _leftMargin, _rightMargin, _lineHeight;
    PartListManager _partManager;

    /**
     * Creates a new PrintableDataString object.
     */
    public PrintableDataString(String text)
    {
        // Leaving _text2 null makes both print methods draw this text as a single line instead of
        // a row. A null text fails at the length call.
        _text = text;
        _textLength = _text.length();
        _text2 = null;
    }
    
    /**
     * Shared across all instances and not reset anywhere in this file, so numbering continues from
     * whatever rows were built before.
     */
    public static int _position = 0;
    private String position = "";
    /**
     * Draws a line for a PartList
     */
    public PrintableDataString(String text1, String text2, String text3,
                                  String text4, String text5)
    {
        _text = text1;
        _text2 = text2;
        _text3 = text3;
        _text4 = text4;
        _text5 = text5;
        
        // Only rows whose first text is non-empty take a number. A blank first text leaves
        // position as "" and keeps the counter where it is, so continuation lines stay unnumbered.
        if(!text1.equalsIgnoreCase("")){
        	_position++;
        	position = _position+"";
        }
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.swt.printing.PrintableObject#print(org.eclipse.draw2d.Graphics)
     */
    public void print(Graphics gc)
    {
        int lineSpace = 0;
        _xLocation = 0;
        int gap = 0;
        _lineHeight = gc.getFontMetrics().getHeight() + lineSpace;
        _printedY = _lineHeight * _lineNumber;
        _leftMargin = 0;
        _topMargin = 0;
        _rightMargin = 0;
        double indent = 10;
        double actualWidth = 0;
        double actualHeight = 0;
        double printedLeftMargin = 0;
        double printedTopMargin = 0;
        Printer printer = PrintManager.getInstance().getPrinter();
        
        //DPI
        int DPI = 0;
        Point dpi = Display.getCurrent().getDPI();

        // Orientation 1 uses the on-screen page width and orientation 2 uses the height, taken
        // from the getters for paper 9, 8 or 1. Any other paper code leaves _xLocation at 0.
        if (PrintManager.getInstance().getOrientation() == 1) {
        	if (PrintManager.getInstance().getPaper() == 9) {
        		_xLocation = (int) ((int) PrintManager.getInstance().getA4PixelWidthOnScreen() / 1.9);
        	}
        	else if (PrintManager.getInstance().getPaper() == 8) _xLocation = (int) PrintManager.getInstance().getA3PixelWidthOnScreen() / 2;
        	else if (PrintManager.getInstance().getPaper() == 1) {
        		_xLocation = (int) ((int) PrintManager.getInstance().getLetterPixelWidthOnScreen() / 1.9);
        	}
		}else if (PrintManager.getInstance().getOrientation() == 2) {
			if (PrintManager.getInstance().getPaper() == 9) _xLocation = (int) PrintManager.getInstance().getA4PixelHeightOnScreen() / 2;
        	else if (PrintManager.getInstance().getPaper() == 8) _xLocation = (int) PrintManager.getInstance().getA3PixelHeightOnScreen() / 2;
        	else if (PrintManager.getInstance().getPaper() == 1) _xLocation = (int) PrintManager.getInstance().getLetterPixelHeightOnScreen() / 2;
		}

        // Margins are one inch in screen pixels.
        _leftMargin = dpi.x;
        _topMargin = dpi.y;

        printedLeftMargin = _leftMargin*2;
        printedTopMargin = _topMargin*2;

        // Page size is inches times DPI, with width and height swapped for orientation 2. An
        // unknown paper code leaves both at 0, which makes gap and the column positions negative.
        if (PrintManager.getInstance().getOrientation() == 1){
        	if (PrintManager.getInstance().getPaper() == 9){
        		 actualWidth = 8.267716535433070866 * dpi.x;
        		 actualHeight = 11.692913385826771654 * dpi.y;
        	}
        	else if (PrintManager.getInstance().getPaper() == 8){
        		actualWidth = 11.692913385826771654 * dpi.x;
        		actualHeight = 16.535433070866143307 * dpi.y;
        	}
        	else if (PrintManager.getInstance().getPaper() == 1){
        		actualWidth = 8.5 * dpi.x;
        		actualHeight = 11 * dpi.y;
        	}
        }else if(PrintManager.getInstance().getOrientation() == 2){
        	if (PrintManager.getInstance().getPaper() == 9){
       		 actualWidth = 11.692913385826771654 * dpi.x;
       		 actualHeight = 8.267716535433070866 * dpi.y;
	       	}
	       	else if (PrintManager.getInstance().getPaper() == 8){
	       		actualWidth = 16.535433070866143307 * dpi.x;
	       		actualHeight = 11.692913385826771654 * dpi.y;
	       	}
	       	else if (PrintManager.getInstance().getPaper() == 1){
	       		actualWidth = 11 * dpi.x;
	       		actualHeight = 8.5 * dpi.y;
	       	}
       }

        // Page width minus two inches of margin.
        _rightMargin = (int)( actualWidth - printedLeftMargin);
        
       Font font = PrintManager.getPrintFont();
       gc.setFont(font);
       gc.setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

       _partManager = new PartListManager("PrintableDataString");
       if(_partManager.getPrices().isEmpty()){
    	   // Both branches split the width inside the two margins into sixths.
    	   gap = (int)(actualWidth-(_leftMargin*2))/6;
       }else{
    	   gap = (int)(actualWidth-(_leftMargin*2))/6;
       }
       
       // At 96 DPI in orientation 1 with paper 9, actualWidth is about 793.7 and gap is
       // (int)601.7/6 = 100. That gives _line1 = 96+14*3 = 138, _line2 = 238, _line3 = 338, _line4
       // = 793+192-338-100 = 547 and _line5 = (697-547)/2+547 = 622.
       int _line1 = _leftMargin+(gap/7)*3;
       int _line2 = _line1 + gap;
       int _line3 = _line2 + gap;
       int _line4 = ((int)actualWidth+(_leftMargin*2)-_line3)-gap;
       int _line5 = ((int)(actualWidth -_leftMargin)-(_line4))/2 + (_line4);
       
        if (_text2 == null) {
            gc.drawString(_text, _xLocation,
                _topMargin + _printedY + (int)(indent ));
        } 
        else {
        	GC forExtent = new GC(MainFrame.getInstance().getShell().getDisplay());
    		forExtent.setFont(font);

        	if(_text != "")
        		gc.drawString(position, _leftMargin + (int)indent, _topMargin + _printedY);
            // Columns are drawn left to right: the number, then _text2, _text3, _text, _text4 and
            // _text5, each shifted right by the indent.
            gc.drawString(_text2, _line1+(int)indent, _topMargin + _printedY);
            gc.drawString(_text3, _line2+(int)indent, _topMargin + _printedY);
            // Stripping the newlines keeps the cell on one row. The stripped value is stored back
            // into _text, so later prints also see it without them.
            if (_text.contains("\n")) {
				_text = _text.replace("\n", "");
			}
            gc.drawString(_text,  _line3+(int)indent, _topMargin + _printedY);
            gc.drawString(_text4, _line4+(int)indent, _topMargin + _printedY);

            gc.drawString(_text5, _line5+(int)indent, _topMargin + _printedY);
            // The underline is drawn only when both _text2 and _text3 are non-empty. It sits 90%
            // of a text height below the row top, so a 20-pixel height puts it 18 pixels down.
            if (!"".equals(_text2) && !"".equals(_text3)) {
				int height = forExtent.stringExtent(""+_text2).y;
            	gc.drawLine(_leftMargin, _topMargin + _printedY+height-(int)(height*0.1), (int)(actualWidth - _leftMargin), _topMargin + _printedY+height-(int)(height*0.1));
			}
            // forExtent is created on every row print and disposed here, so a new GC must not
            // outlive this method.
            forExtent.dispose();
        }
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.swt.printing.PrintableObject#print(org.eclipse.swt.graphics.GC)
     */
    public void print(GC gc)
    {
        _xLocation = 0;
        int yLocation = 0;
        _lineHeight = gc.getFontMetrics().getHeight();
        _printedY = _lineHeight * _lineNumber;

        int printedWidth = 0;
        _leftMargin = 0;
        _topMargin = 0;
        int bottomMargin = 0;
        _rightMargin = 0;
        int gap = 0;
        double actualWidth = 0;
        double actualHeight = 0;
        double printedLeftMargin = 0;
        double printedTopMargin = 0;
        Printer printer = PrintManager.getInstance().getPrinter();
        
        //DPI
        int DPI = 0;
        // Only the horizontal printer DPI is used for DPI, and the vertical value is used only for
        // the top-margin double.
        Point point = printer.getDPI();
        	DPI = point.x;

        //Trim
                Rectangle rect = printer.computeTrim(0, 0, 0, 0);
                 // One inch plus the trim offset reported by computeTrim gives the margins in
                 // printer pixels.
                 _leftMargin = point.x + rect.x;
                 _topMargin = DPI + rect.y;

         //indent
         Point scrPoint = PrintManager.getInstance().getScreenDPI();

         // Both divisions are integer divisions. At 600 printer DPI and 96 screen DPI, the indent
         // is 600/20 = 30 times 600/96 = 6, which gives 180.
         double indent = (point.x / 20);
         indent = (point.x / scrPoint.x) * indent;

         printedLeftMargin = point.x*2;
         printedTopMargin = point.y*2;

         //Printable area
         if (PrintManager.getInstance().getOrientation() == 1){
        	if (PrintManager.getInstance().getPaper() == 9){
        		 actualWidth = 8.267716535433070866 * (double)point.x;
        		 actualHeight = 11.692913385826771654 * (double)point.y;
        	}
        	else if (PrintManager.getInstance().getPaper() == 8){
        		actualWidth = 11.692913385826771654 *(double) point.x;
        		actualHeight = 16.535433070866143307 * (double)point.y;
        	}
        	else if (PrintManager.getInstance().getPaper() == 1){
        		actualWidth = 8.5 *(double) point.x;
        		actualHeight = 11 * (double)point.y;
        	}
        }else if(PrintManager.getInstance().getOrientation() == 2){
        	if (PrintManager.getInstance().getPaper() == 9){
       		 actualWidth = 11.692913385826771654 * (double)point.x;
       		 actualHeight = 8.267716535433070866 * (double)point.y;
	       	}
	       	else if (PrintManager.getInstance().getPaper() == 8){
	       		actualWidth = 16.535433070866143307 * (double)point.x;
	       		actualHeight = 11.692913385826771654 * (double)point.y;
	       	}
	       	else if (PrintManager.getInstance().getPaper() == 1){
	       		actualWidth = 11 * (double)point.x;
	       		actualHeight = 8.5 * (double)point.y;
	       	}
       }

         	_rightMargin = (int)( actualWidth - printedLeftMargin);
        	// The title line starts at two thirds of the sum of the left margin and the usable
        	// width.
        	_xLocation = (int) ((_leftMargin + _rightMargin) / 1.5);
  
        Font normalFont = PrintManager.getPrintFont();

        // The print font is rebuilt on the printer device from its first FontData, so text is
        // sized in printer pixels. That font is disposed at the end of this method.
        FontData fontData = normalFont.getFontData()[0];
        normalFont = new Font(printer, fontData.getName(),
                fontData.getHeight(), fontData.getStyle());
        // The caller's font is saved here and restored after drawing, so later objects drawn on
        // the same GC are unaffected.
        Font pageFont = gc.getFont();
        gc.setFont(normalFont);

        // Subtracting two inches plus the trim from the page width gives the span for gap, which
        // is then split into sixths.
        printedWidth = _leftMargin+DPI;
       _partManager = new PartListManager();
       if(_partManager.getPrices().isEmpty()){
    	   gap = (int)(actualWidth-printedWidth)/6;
       }else{
    	   gap = (int)(actualWidth-printedWidth)/6;
       }
       
       // The layout formulas match the Graphics overload but use printer-pixel values.
       int _line1 = _leftMargin+(gap/7)*3;
       int _line2 = _line1 + gap;
       int _line3 = _line2 + gap;
       int _line4 = ((int)actualWidth+(_leftMargin*2)-_line3)-gap;
       int _line5 = ((int)(actualWidth -_leftMargin) - (_line4)) / 2	+(_line4);

        if (_text2 == null) {
            gc.drawString(_text, _xLocation, _topMargin + _printedY);
        } 
        else {
        	GC forExtent = new GC(MainFrame.getInstance().getShell().getDisplay());
    		forExtent.setFont(normalFont);
        	
        	if(_text != "")
        		gc.drawString(position, _leftMargin + (int)indent, _topMargin + _printedY);
            // The first three data columns use twice the indent, while _text4 and _text5 use it
            // once, so the middle columns shift further right than the outer ones.
            gc.drawString(_text2, _line1+(int)indent*2, _topMargin + _printedY);
            gc.drawString(_text3, _line2+(int)indent*2, _topMargin + _printedY);
			if (_text.contains("\n")) {
				_text = _text.replace("\n", "");
			}
            gc.drawString(_text,  _line3+(int)indent*2, _topMargin + _printedY);
            gc.drawString(_text4, _line4+(int)indent, _topMargin + _printedY);

            gc.drawString(_text5, _line5+(int)indent, _topMargin + _printedY);
            if (!"".equals(_text2) && !"".equals(_text3)) {
            	// Here the height is measured on the printer GC with the printer font, and the
            	// line ends one inch before the page width.
            	int height = gc.stringExtent(""+_text2).y;
            	gc.drawLine(_leftMargin, _topMargin + _printedY+height-(int)(height*0.1), (int)(actualWidth - printedLeftMargin/2), _topMargin + _printedY+height-(int)(height*0.1));
			}
    		forExtent.dispose();
        }

        // Restoring the page font must come before disposing normalFont, because disposing a font
        // still set on the GC would leave the GC pointing at a freed font.
        gc.setFont(pageFont);
        normalFont.dispose();
    }
}
