/*
 * Draws a page border and a four-row footer in two variants. One draws onto a draw2d Graphics for
 * preview, sized from the on-screen paper pixel sizes that PrintManager reports. The other draws
 * onto an SWT printer GC, sized from paper inches times printer DPI. Each variant sets margins, a
 * line height and two vertical divider positions, draws the rules, passes the number of content
 * lines that fit to setMaxLines, then writes labels from PilzResourceManager and data from the
 * adapter, PrintManager and the clock. Overlong strings are shortened with ellipses by summing
 * glyph advance widths. The footer data getters read _verLine1Y, _verSpace and _actualWidth, so a
 * print call must set these first.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.TextUtil;
import com.dravera.ie.pssup.app.MainFrame;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;

/**
 * Starts with a PssuAdapter; setAdapter swaps the source of project name, comment, version string
 * and page building.
 */
public class PssuPage extends PrintablePage {

	/**
	 * Page extent in screen pixels (preview) or printer dots (print), and the two-DPI margins
	 * subtracted from that extent to size the border.
	 */
	protected double _actualHeight, _actualWidth, _printedTopMargin, _printedLeftMargin; 

	protected double _leftMargin = 0;

	protected double _topMargin = 0;

	/**
	 * Font height times 1.28, recomputed on every print call; it is static, so every instance
	 * shares the value from the last page drawn.
	 */
	protected static int _lineHeight;
	protected int _printedWidth;
	/**
	 * _verSpace is twice the font leading and doubles as a per-character width estimate in every
	 * footer x position; _xlocator is set to 41 only by the preview variant.
	 */
	private int _verSpace, _xlocator;
	private static double _bottomMargin;
	private static double _rightMargin;
	private static int _pageNumber;

	private static StringBuffer wordBuffer;
	private static StringBuffer _wordBuffer;
	private static Object _line;
	private static int _location;

	
	/**
	 * X coordinates of the left divider (after the date column) and the right divider (before the
	 * page column) in the bottom footer row.
	 */
	private int _verLine2Y,_verLine1Y;

	/**
	 * Extra pixels added after each glyph's advance width when the shortening helpers measure
	 * text.
	 */
	public static final int SPACE_BETWEEN_CHARS = 1;

	private IPrintAdapter _adapter;

	/**
	 * Resetting the static _lineHeight here also clears it for every other instance until the next
	 * print call recomputes it.
	 */
	public PssuPage() {
		_actualWidth=0;
		_actualHeight=0;
		_printedLeftMargin=0;
		_printedTopMargin=0;
		_lineHeight = 0;
		_adapter = new PssuAdapter();
		_content = new Content(this);
	}

	@Override
	public void print(Graphics gc) {
		double xLocation = 0;
		int DPI = 0;
		super.print(gc);

		Printer printer = PrintManager.getInstance().getPrinter();
		Point point = Display.getCurrent().getDPI();
		DPI = point.x;

		_leftMargin = (point.x);
		_topMargin = (point.y);
		_printedLeftMargin = point.x * 2;
		_printedTopMargin = point.y * 2;

		// orientation 1 = portrait, 2 = landscape; paper 9 = A4, 8 = A3, 1 = letter
		if (PrintManager.getInstance().getOrientation() == 1) {
			/**
			 * PortRait Mode 
			 * **/
			if (PrintManager.getInstance().getPaper() == 9) {
				xLocation = ((int)PrintManager.getInstance().getA4PixelWidthOnScreen()/2);
			}else if(PrintManager.getInstance().getPaper() == 8){
				xLocation = ((int)PrintManager.getInstance().getA3PixelWidthOnScreen()/2);
			}else if((PrintManager.getInstance().getPaper() == 1)){
				xLocation = ((int)PrintManager.getInstance().getLetterPixelWidthOnScreen()/2);
			}
			/**
			 * Height And Width depending on Paper Standards and it's Resolution.
			 * **/
			if (PrintManager.getInstance().getPaper() == 9) {
				// Portrait takes width and height as PrintManager gives them; landscape below
				// swaps them. A paper code other than 9, 8 or 1 leaves both fields at their
				// previous values, or 0 after construction.
				_actualWidth = PrintManager.getInstance().getA4PixelWidthOnScreen();
				_actualHeight = PrintManager.getInstance().getA4PixelHeightOnScreen();
			}else if(PrintManager.getInstance().getPaper() == 8){
				_actualWidth = PrintManager.getInstance().getA3PixelWidthOnScreen();
				_actualHeight = PrintManager.getInstance().getA3PixelHeightOnScreen();
			}else if(PrintManager.getInstance().getPaper() == 1){
				_actualWidth = PrintManager.getInstance().getLetterPixelWidthOnScreen();
				_actualHeight = PrintManager.getInstance().getLetterPixelHeightOnScreen();
			}

		} else if (PrintManager.getInstance().getOrientation() == 2) {
			/**
			 * Landscape Mode 
			 * **/
			if (PrintManager.getInstance().getPaper() == 9) {
				xLocation = ((int)PrintManager.getInstance().getA4PixelHeightOnScreen()/2);
			}else if(PrintManager.getInstance().getPaper() == 8){
				xLocation = ((int)PrintManager.getInstance().getA3PixelHeightOnScreen()/2);
			}

			/**
			 * Height And Width depending on Paper Standards and it's Resolution.
			 * **/
			if (PrintManager.getInstance().getPaper() == 9) {
				_actualWidth = PrintManager.getInstance().getA4PixelHeightOnScreen();
				_actualHeight = PrintManager.getInstance().getA4PixelWidthOnScreen();
			}else if(PrintManager.getInstance().getPaper() == 8){
				_actualWidth = PrintManager.getInstance().getA3PixelHeightOnScreen();
				_actualHeight = PrintManager.getInstance().getA3PixelWidthOnScreen();
			}else if(PrintManager.getInstance().getPaper() == 1){
				_actualWidth = PrintManager.getInstance().getLetterPixelHeightOnScreen();
				_actualHeight = PrintManager.getInstance().getLetterPixelWidthOnScreen();
			}
		}
		// Outside Rectangle
		gc.drawRectangle((int)_leftMargin,(int)_topMargin,
                (int)(_actualWidth - _printedLeftMargin),
                (int)(_actualHeight - _printedTopMargin));

		// _rightMargin + _printedLeftMargin / 2 equals width minus one DPI, the border's right
		// edge, which is where the horizontal rules end.
		_rightMargin =(int)(_actualWidth -_printedLeftMargin);
		// Height minus one DPI is the border's bottom edge: top margin DPI plus border height
		// (height minus 2 DPI).
		int bottomMargin =(int) (_actualHeight - _printedTopMargin/2);
		_lineHeight = gc.getFontMetrics().getHeight();
		// The 1.28 factor adds spacing between footer rows; a font height of 15 gives int(19.2) =
		// 19.
		_lineHeight = (int) (_lineHeight*1.28);

		//_verSpace is double the value of space between the rectangle boundary and text and text and vertical lines
		_verSpace = gc.getFontMetrics().getLeading()*2;
		/**
		 * Horizontal Line 1 *****************
		 * */
		int line1Y = bottomMargin - _lineHeight * 2;

		/**
		 * Horizontal Line 2 *****************
		 * */
		int line2Y = bottomMargin - _lineHeight;

		/**
		 * Horizontal Line 3 *****************
		 * */
		int line3Y = bottomMargin - _lineHeight * 3;

		/**
		 * Horizontal Line 4 *****************
		 * */
		int line4Y = bottomMargin - _lineHeight * 4;

		// Span from the left margin to the border's right edge, i.e. the full footer width.
		int footerWidth = (int)(_rightMargin  + _printedLeftMargin/2 -(int)_leftMargin);
		int footerSection = footerWidth / 5;
		// Text widths are estimated as character count times _verSpace. With left margin 96,
		// _verSpace 4, a 5-char label and 16-char date: 96 + 8 + 20 + 64 + 24 = 212.
		_verLine1Y = (int) (_leftMargin + _verSpace *2 )+ getFooter3Label().length()*_verSpace + getFooter3Data().length()*_verSpace + _verSpace*6;
		
		// Measured back from the right: width 794, left margin 96 gives 650; a 5-char label plus
		// "3 / 12" (6 chars) at _verSpace 4 moves it to 650 - 44 = 606.
		_verLine2Y = (int)(_actualWidth - (_leftMargin*1.5)) - (getFooter4Label().length()*_verSpace+ getFooter4DataPreview().length()*_verSpace);

		/** Horizontal lines */
		gc.drawLine((int)_leftMargin, line1Y, (int)(_rightMargin +_printedLeftMargin/2), line1Y);   //Middle
		// The four rules sit one to four line heights above the bottom edge, so together with the
		// border they form four footer rows.
		gc.drawLine((int)_leftMargin, line2Y, (int)(_rightMargin +_printedLeftMargin/2), line2Y);   //bottom
		gc.drawLine((int)_leftMargin, line3Y, (int)(_rightMargin +_printedLeftMargin/2), line3Y);
		gc.drawLine((int)_leftMargin, line4Y, (int)(_rightMargin +_printedLeftMargin/2), line4Y);   //Top

		// height is the top of the bottom footer row. Lines counted from the page top to it become
		// the content limit, e.g. bottom 1027 and line height 19 give 1008 / 19 = 53 lines.
		int height=bottomMargin-(_lineHeight*1);
		_maxLines = height/_lineHeight;
		/**
		 * Setting Max lines.
		 * **/
		super.setMaxLines(_maxLines);
		gc.setLineWidth(1);
		// Vertical Lines
		gc.drawLine(_verLine1Y,height,_verLine1Y,bottomMargin);
		// The dividers only cross the bottom row, splitting it into date, version and page cells.
		gc.drawLine(_verLine2Y,height,_verLine2Y,bottomMargin);
		_xlocator = 41;

		// Footer Vertical Text
		Font originalFont = gc.getFont();
		// Footer text uses PrintManager's print font; the caller's font is restored at the end of
		// this method.
		gc.setFont(PrintManager.getPrintFont());
		//		Inorder to make vertical alignment Left we add _verSpace
		gc.drawString(getFooter1Label(),(int)(_leftMargin + _verSpace),height - _lineHeight * 3);
		// drawString takes the text's top edge, so height - 3 * _lineHeight equals the top rule
		// and the project row fills the top footer row, path the second, comment the third.
		gc.drawString(getFooter2Label(),(int)(_leftMargin + _verSpace), height - _lineHeight * 2);
		gc.drawString(getFooterCommentLabel(),(int)(_leftMargin + _verSpace), height - _lineHeight);

		// Data x is the left margin plus 2 _verSpace, the label's estimated width and 3 more
		// _verSpace; the date data below uses a 1 _verSpace gap instead.
		gc.drawString(getFooterCommentDataPreview(getFooterCommentLabel()),(int)((_leftMargin + _verSpace * 2) + getFooterCommentLabel().length()*_verSpace+ _verSpace*3), height - _lineHeight);
		PrintManager.getInstance().getPrinterGC();
		gc.drawString(getFooter1DataPreview(),(int) ((_leftMargin + _verSpace * 2) + getFooter1Label().length()*_verSpace+ _verSpace*3), height - _lineHeight * 3);
		gc.drawString(getFooter2DataPreview(),(int) ((_leftMargin + _verSpace * 2) + getFooter2Label().length()*_verSpace+ _verSpace*3), height - _lineHeight * 2);

		gc.drawString(getFooter3Label(),(int)(_leftMargin + _verSpace), height);
		gc.drawString(getFooter4Label(),_verLine2Y+_verSpace, height);

		gc.drawString(getFooter3Data(), (int)((_leftMargin + _verSpace * 2) + getFooter3Label().length()*_verSpace+ _verSpace),height);
		
		// The version string is measured with a temporary display GC, disposed immediately.
		// Measuring starts two _verSpace right of the left divider, and the right divider's x is
		// the limit.
		GC newGC = new GC(MainFrame.getInstance().getShell().getDisplay());
		String wrapped = wordWrapCenter(newGC, getFooterPSSuVersion(), _xlocator , _verLine1Y+ _verSpace*2, _verLine2Y);
		newGC.dispose();
		if (wrapped == null) wrapped = getFooterPSSuVersion();
		gc.drawString(wrapped,_verLine1Y + _verSpace * 2, height);
		// Pages are built through the adapter only while the print book is empty. The page total
		// in this method's earlier divider calculation was read before that build.
		if (PrintManager.getInstance().getPrintBook().getLength() == 0) {
			_adapter.buildPages();
		}
		// Page text goes right of the right divider, after a gap sized from the date label's
		// character count.
		gc.drawString(getFooter4DataPreview(), _verLine2Y + getFooter3Label().length()*_verSpace + _verSpace * 3, height);
		
		xLocation = (_leftMargin + _rightMargin)/1.5;
		// Restoring the font keeps the footer font from leaking into whatever draws on this
		// Graphics next.
		gc.setFont(originalFont);
	}



	/**
	 * Print Method
	 * **/
	@Override
	public void print(GC gc) {

		// Printer variant: the margin is one DPI plus the trim offset computeTrim reports for a
		// zero-size area, in printer dots rather than screen pixels.
		double xLocation = 0;
		int DPI = 0;
		super.print(gc);

		Printer printer = PrintManager.getInstance().getPrinter();
		Point point = printer.getDPI();
		DPI = point.x;

		Rectangle rect = printer.computeTrim(0, 0, 0, 0);
		Rectangle clientArea = printer.getClientArea();

		_leftMargin = (point.x + rect.x);
		_topMargin = (point.y + rect.y);
		_printedLeftMargin = point.x * 2;
		_printedTopMargin = point.y * 2;

		// paper sizes in inches multiplied by the printer resolution
		if (PrintManager.getInstance().getOrientation() == 1) {
			if (PrintManager.getInstance().getPaper() == 9) {
				// Per the inch sizes above, A4 at 600 DPI gives 8.2677 * 600, about 4960 dots
				// wide.
				_actualWidth = 8.267716535433072 *  point.x;
				_actualHeight = 11.692913385826772 * point.y;
			}else if(PrintManager.getInstance().getPaper() == 8){
				_actualWidth = 11.692913385826772 *  point.x;
				_actualHeight = 16.535433070866144* point.y;
			}else if((PrintManager.getInstance().getPaper() == 1)){
				_actualWidth = 8.5 * point.x;
				_actualHeight = 11 * point.y;
			}

		} else if (PrintManager.getInstance().getOrientation() == 2) {
			if (PrintManager.getInstance().getPaper() == 9) {
				_actualWidth = 11.692913385826772 *  point.x;
				_actualHeight = 8.267716535433072 * point.y;
			}else if(PrintManager.getInstance().getPaper() == 8){
				_actualWidth = 16.535433070866144 *  point.x;
				_actualHeight = 11.692913385826772 * point.y;
			}else if(PrintManager.getInstance().getPaper() == 1){
				_actualWidth = 11 * point.x;
				_actualHeight = 8.5 * point.y;
			}
		}
		// The border is width minus (left margin + DPI) wide, ending one DPI from the right edge.
		// With 600 DPI, trim x -25 and width 4960: left 575, width 4960 - 1175 = 3785, right edge
		// 4360.
		_printedWidth = (int) (_leftMargin + DPI);
		int printedHeight = (int) (_topMargin + DPI);
		// lowestY is the height minus one DPI, the border's bottom edge. The footer rules and rows
		// are measured up from it rather than from bottomMargin.
		int lowestY = (int)(_topMargin +  (_actualHeight - printedHeight));
		int rightX = (int) (_actualWidth - _printedWidth + _leftMargin);

		gc.drawRectangle((int)_leftMargin, (int)_topMargin ,(int) (_actualWidth - _printedWidth), (int)(_actualHeight - printedHeight));   //outside
		gc.drawLine((int)_leftMargin, lowestY, rightX, lowestY);   //bottom
		gc.setLineWidth(1);

		_rightMargin =(int)(_actualWidth -_printedLeftMargin);
		int bottomMargin =(int) (_actualHeight - point.y);
		_lineHeight = gc.getFontMetrics().getHeight();
		_lineHeight = (int) (_lineHeight*1.28);

		_verSpace = gc.getFontMetrics().getLeading()*2;
		/**
		 * Horizontal Line 1 *****************
		 * */
		int line1Y = lowestY - _lineHeight * 2;

		/**
		 * Horizontal Line 2 *****************
		 * */
		int line2Y = lowestY - _lineHeight;

		/**
		 * Horizontal Line 3 *****************
		 * */
		int line3Y = lowestY - _lineHeight * 3;

		/**
		 * Horizontal Line 4 *****************
		 * */
		int line4Y = lowestY - _lineHeight * 4;

		int footerWidth = (int)(_rightMargin  + _printedLeftMargin/2 -(int)_leftMargin);
		int footerSection = footerWidth / 5;
		// Each footer string is pushed down by a tenth of a line height inside its row; a line
		// height of 60 gives 6 dots.
		int padding=_lineHeight/10;

		// Read once because getFooter4DataPrint advances the page counter. The same string sizes
		// the right divider and is drawn, so the counter moves once per page.
		String pageNumbers = getFooter4DataPrint();
		_verLine1Y = (int) (_leftMargin + _verSpace *2 )+ getFooter3Label().length()*_verSpace + getFooter3Data().length()*_verSpace + _verSpace*6;
		_verLine2Y = (int)(_actualWidth - (_leftMargin*1.5)) - (getFooter4Label().length()*_verSpace+ pageNumbers.length()*_verSpace);

		// Horizontal Lines
		gc.drawLine((int)_leftMargin, line1Y, rightX, line1Y);   //Middle
		gc.drawLine((int)_leftMargin, line2Y, rightX, line2Y);   //bottom
		gc.drawLine((int)_leftMargin, line3Y, rightX, line3Y);
		gc.drawLine((int)_leftMargin, line4Y, rightX, line4Y);   //Top

		// Same content-line limit as the preview: lines from the top down to the bottom footer
		// row.
		int height=lowestY-(_lineHeight*1);
		_maxLines = height/_lineHeight;
		super.setMaxLines(_maxLines);

		gc.setLineWidth(1);
		gc.drawLine(_verLine1Y,height,_verLine1Y,lowestY);
		gc.drawLine(_verLine2Y,height,_verLine2Y,lowestY);

		Font originalFont = gc.getFont();
		/**
		 * Footer Font**********
		 *******************************************/
		Font f = new Font(Display.getCurrent(), "Tahoma", 10, SWT.NORMAL);
		
		// SWT fonts belong to one device. Tahoma 10 is created on the display only to read its
		// FontData, then rebuilt on the printer so its size matches printer resolution. The
		// printer font is disposed after the original font is restored.
		FontData fontData = f.getFontData()[0];
		f.dispose();
		f = new Font(printer, fontData.getName(), fontData.getHeight(),	fontData.getStyle());

		gc.setFont(f);

		gc.drawString(getFooter1Label(),(int)(_leftMargin + _verSpace), padding + height - _lineHeight * 3);
		gc.drawString(getFooter2Label(),(int)(_leftMargin + _verSpace), padding + height - _lineHeight * 2);
		gc.drawString(getFooterCommentLabel(),(int)(_leftMargin + _verSpace), padding + height - _lineHeight);

		gc.drawString(getFooterCommentDataPrint(gc),(int)((_leftMargin + _verSpace * 2) + getFooterCommentLabel().length()*_verSpace+ _verSpace*3), padding + height - _lineHeight);
		PrintManager.getInstance().getPrinterGC();
		gc.drawString(getFooter1DataPrint(gc),(int) ((_leftMargin + _verSpace * 2) + getFooter1Label().length()*_verSpace+ _verSpace*3), padding + height - _lineHeight * 3);

		gc.drawString(getFooter2DataPrint(gc),(int) ((_leftMargin + _verSpace * 2) + getFooter2Label().length()*_verSpace+ _verSpace*3), padding + height - _lineHeight * 2);
		gc.drawString(getFooter3Label(),(int)(_leftMargin + _verSpace), padding + height);

		gc.drawString(getFooter4Label(),_verLine2Y+_verSpace, padding + height);
		gc.drawString(getFooter3Data(), (int)((_leftMargin + _verSpace * 2) + getFooter3Label().length()*_verSpace+ _verSpace),padding + height);
	    // Unlike the preview, the version is measured with the printer GC itself, so widths are in
	    // printer dots.
	    String wrapped = wordWrapCenter(gc, getFooterPSSuVersion(), _xlocator , _verLine1Y + _verSpace *2, _verLine2Y);
        if (wrapped == null) wrapped = getFooterPSSuVersion();
        gc.drawString(wrapped, _verLine1Y + _verSpace * 2, padding + height);
		gc.drawString(pageNumbers, _verLine2Y + getFooter3Label().length()*_verSpace+ _verSpace*3, padding + height);
		xLocation = (_leftMargin + _rightMargin)/1.5;
		gc.setFont(originalFont);
		f.dispose();
	}
	
	/**
	 * Adds each glyph's advance width plus one to start. When the total reaches width at index i,
	 * it keeps i/2 + i%2 - 5 leading chars and i/2 trailing chars around " ... ", e.g. i = 20
	 * keeps the first 5 and last 10. Without overflow it returns text with newlines turned into
	 * spaces.
	 */
	private String wordWrapCenter(GC gc, String text, int _xlocator, int start, int width) {
		StringBuffer line = new StringBuffer();
		String newPath = null;
		int index = 0;
		int end = text.length();
		String elipsed = text.replace("\n", " ");
		while (index < end) {
			char c = text.charAt(index++);
			String letter = Character.toString(c);
			line.append(letter);
			int letterWidth = gc.getAdvanceWidth(c);
			start += letterWidth + SPACE_BETWEEN_CHARS;
			if (start < width) {
				continue;
			}
			int mod = index % 2;
			int firstPart = (index / 2) +  mod - 5;
			int secondPart = index / 2;
			elipsed = text.substring(0,firstPart) + " ... " + text.substring(text.length() - secondPart, text.length());
			break;
		}
		return elipsed;
	}

	/**
	 * Same width walk, but on overflow at index i it keeps the first i - 3 characters and appends
	 * "...", e.g. i = 12 keeps 9. Without overflow, each two-character backslash-n sequence
	 * becomes a space.
	 */
	private String wordWrapEnd(GC gc, String text, int _xlocator, int start, int width) {
		StringBuffer line = new StringBuffer();
		String newPath = null;
		int index = 0;
		int end = text.length();
		String elipsed = text.replace("\\n", " ");
		while (index < end) {
			char c = text.charAt(index++);
			String letter = Character.toString(c);
			line.append(letter);
			int letterWidth = gc.getAdvanceWidth(c);
			start += letterWidth + SPACE_BETWEEN_CHARS;
			if (start >= width) {
				elipsed = text.substring(0,index-3) + "...";
				break;
			}
		}
		return elipsed;
	}
	public void setAdapter(IPrintAdapter adapter) {
		_adapter = adapter;
	}

	/**
	 * Labels are looked up by resource key on every call; their character counts also drive the
	 * footer x positions.
	 */
	protected String getFooter1Label(){
		return PilzResourceManager.instance().getResourceString("FOOTER_PROJECT_ASSIST");
	}

	protected String getFooter2Label(){
		return PilzResourceManager.instance().getResourceString("FOOTER_PATH_ASSIST");
	}

	protected String getFooter3Label(){
		return PilzResourceManager.instance().getResourceString("FOOTER_DATE_ASSIST");
	}

	protected String getFooter4Label(){
		return PilzResourceManager.instance().getResourceString("FOOTER_PAGE_ASSIST");
	}

	protected String getFooterCommentLabel(){
		return PilzResourceManager.instance().getResourceString("FOOTER_COMMENT_ASSIST");
	}

	/**
	 * Returns "" for a null or blank comment. Two-character backslash-n sequences become newlines
	 * and then spaces. The wrap width is page width minus two margins minus 32, less 1.2 times the
	 * label's width. If TextUtil.wrap yields more than one line, the first line loses its last
	 * three characters to "...".
	 */
	protected String getFooterCommentDataPreview(String label) {

		String comment = _adapter.getProjectComment();
		if (comment == null) return "";
		while (comment.indexOf("\\n") >= 0) {
			comment = comment.replace("\\n", "\n");
		}
		comment = comment.replaceAll("\n", " "); 
		int maximumLineWidth, labelWidth;
		GC newGC;
		if (comment.trim().length() == 0) return "";
		newGC = new GC(MainFrame.getInstance().getShell().getDisplay());
		// Example: width 794 and margin 96 give 570; a 50 px label counts as 60, so the comment
		// wraps at 510.
		maximumLineWidth = (int)(_actualWidth - _leftMargin*2 - 32);
		labelWidth = (int)(newGC.stringExtent(label).x * 1.2);
		String[] text = TextUtil.wrap(newGC, comment, maximumLineWidth - labelWidth);
		newGC.dispose();
		return text.length > 1 ? text[0].substring(0, text[0].length()-3) + "..." : comment;
	}

	/**
	 * Shortens first with wordWrapEnd, measuring from just right of the left divider up to the
	 * page width, then turns any remaining backslash-n sequences into spaces; _verLine1Y must
	 * already be set by this print call.
	 */
	protected String getFooterCommentDataPrint(GC gc) {
		String foot2Data = _adapter.getProjectComment();
		int dataWidth = gc.stringExtent(foot2Data).x;
		int start = _verLine1Y + _verSpace ;
		foot2Data = wordWrapEnd(gc, foot2Data, _xlocator , start, (int)_actualWidth );
		if (foot2Data == null) foot2Data = _adapter.getProjectComment();
		while (foot2Data.indexOf("\\n") >= 0) {
			foot2Data = foot2Data.replace("\\n", "\n");
		}
		foot2Data = foot2Data.replaceAll("\n", " "); 
		return foot2Data;
	}

	protected String getFooter2DataPreview() {

		String foot2Data = PrintManager.getProjectPath();
		// Keeps the path up to and including its last separator, i.e. the directory; a path
		// without a separator gives lastIndexOf -1 and so "".
		foot2Data = foot2Data.substring(0,foot2Data.lastIndexOf(System.getProperty("file.separator"))+1);
		GC newGC = new GC(MainFrame.getInstance().getShell().getDisplay());
		GC printerGC = PrintManager.getInstance().getPrinterGC();
		int dataWidth = printerGC.stringExtent(foot2Data).x;
		int start = _verLine1Y + _verSpace ;
		// Preview measures with a display GC, disposed after use; the printer counterpart below
		// measures with the printer GC it is given.
		foot2Data = wordWrapCenter(newGC, foot2Data, _xlocator , start, (int)_actualWidth );
		newGC.dispose();
		if (foot2Data == null) {
			foot2Data = PrintManager.getProjectPath();
			foot2Data = foot2Data.substring(0,foot2Data.lastIndexOf(System.getProperty("file.separator"))+1);
		}
		return foot2Data;

	}

	protected String getFooterPSSuVersion() {
		String buildVersion = _adapter.getPSSuVersion();
		return buildVersion;
	}

	protected String getFooter2DataPrint(GC gc) {
		String foot2Data = PrintManager.getProjectPath();
		foot2Data = foot2Data.substring(0,foot2Data.lastIndexOf(System.getProperty("file.separator"))+1);
		int dataWidth = gc.stringExtent(foot2Data).x;
		int start = _verLine1Y + _verSpace ;
		foot2Data = wordWrapCenter(gc, foot2Data, _xlocator , start, (int)_actualWidth );
		if (foot2Data == null) {
			foot2Data = PrintManager.getProjectPath();
			foot2Data = foot2Data.substring(0,foot2Data.lastIndexOf(System.getProperty("file.separator"))+1);
		}
		return foot2Data;
	}

	protected String getFooter1DataPreview() {
		// Project name is shortened with the same centre ellipsis as the path, starting right of
		// the left divider and limited by the page width.
		String foot1Data = _adapter.getProjectName();
		GC newGC = new GC(MainFrame.getInstance().getShell().getDisplay());
		GC printerGC = PrintManager.getInstance().getPrinterGC();
		int dataWidth = printerGC.stringExtent(foot1Data).x;
		int start = _verLine1Y + _verSpace ;
		foot1Data = wordWrapCenter(newGC, foot1Data, _xlocator , start, (int)_actualWidth );
		newGC.dispose();
		if (foot1Data == null) {
			foot1Data = _adapter.getProjectName();
		}
		return foot1Data;
	}

	protected String getFooter1DataPrint(GC gc) {
		String foot1Data = _adapter.getProjectName();
		int dataWidth = gc.stringExtent(foot1Data).x;
		int start = _verLine1Y + _verSpace ;
		foot1Data = wordWrapCenter(gc, foot1Data, _xlocator , start, (int)_actualWidth );
		if (foot1Data == null) {
			foot1Data = _adapter.getProjectName();
		}
		return foot1Data;
	}


	/**
	 * Built fresh on each call with German formats. The first five characters of the LONG time
	 * form are kept as hours and minutes, so its length, which sets _verLine1Y, stays stable
	 * between calls.
	 */
	protected String getFooter3Data() {
		Date today;
		String formattedDate,formattedTime,time;
		today = new Date();
		DateFormat theDate = DateFormat.getDateInstance (DateFormat.MEDIUM,Locale.GERMAN);
		formattedDate  = theDate.format(today);
		DateFormat theTime = DateFormat.getTimeInstance (DateFormat.LONG,Locale.GERMAN);
		formattedTime  = theTime.format(today);
		time = formattedTime.substring(0,5);
		return time+" "+formattedDate;
	}

	protected String getFooter4DataPreview() {
		// Preview page number comes from PrintPreview and the total from the print book's length.
		String num=PrintPreview.getPreviewPageNumber()+"";
		String total=PrintManager.getInstance().getPrintBook().getLength()+"";
		return num + " / " + total;
	}

	/**
	 * Returns the current counter as "n / total", then advances it unless it has reached the book
	 * length. When a page range is chosen and the counter is still 1, it restarts at the range's
	 * first page. Book of 5, range from 3: returns "3 / 5" (counter 4), then "4 / 5", then "5 / 5"
	 * with the counter held at 5.
	 */
	protected String getFooter4DataPrint() {
		PrinterData data = PrintManager.getInstance().getPrinter().getPrinterData();

		String num = getPageNumber()+"";
		int currPageNum = getPageNumber();
		System.out.println("The current page number is " + getPageNumber());
		String total = PrintManager.getInstance().getPrintBook().getLength() + "";

		// a page range was selected: start numbering at its first page
		if(data.scope == 1 && currPageNum == 1){
			setPageNumber(data.startPage);
			currPageNum = data.startPage;
			num = currPageNum+"";
		}
		if(getPageNumber() < PrintManager.getInstance().getPrintBook().getLength()){
			currPageNum++;
			setPageNumber(currPageNum);			
		}
		System.out.println("num :"+num);
		System.out.println("total :"+total);
		return num + " / " + total;
	}

}
