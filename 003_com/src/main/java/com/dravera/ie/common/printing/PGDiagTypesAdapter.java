/*
 * Lays out a list of diagnostic types as printable text pages. Each type, its instances, events
 * and actions become lines of styled or plain text, buffered with x/y positions, and each page
 * gets one PGPrintableDiagTypeObject holding its buffer. addPrintInfoToPrintJob drives the run.
 * All layout methods share one cursor (_xPos, _yPos) and the remaining width and height (_dAvailW,
 * _dAvailH); checkHeight places the heading, event and action lines and starts a new page when one
 * line plus ascent no longer fits. Action lines can be paired in two half-width columns, so the
 * page state from before a break is kept in the _previous fields and the page after it in the
 * _next fields, letting the second column return to the earlier page and then move on.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PGDiagTypesAdapter extends PGPrintAdapter {

	/**
	 * Style selectors for addStringObjectToPage; the values are only compared, so their order has
	 * no meaning.
	 */
	private static final int TITLE = 0;
	private static final int DIAGTYPE_NAME = 1;
	private static final int DIAGTYPE_INSTANCE_NAME = 4;
	private static final int EVENT_NAME = 2;
	private static final int ACTION_NAME = 3;
	
	/**
	 * Per-line metrics from the application defaults; another line fits only while _dAvailH
	 * exceeds _textHeight + _textAscent.
	 */
	private int _textAscent = PGApplicationDefaults.getSoleInstance()
			.getDefaultPrintCharAscent();
	
	private int _textHeight = PGApplicationDefaults.getSoleInstance()
			.getDefaultPrintCharHeight();
	
	/**
	 * Estimated width of one character, one unit wider than the default; every wrap length and
	 * column width is a character count times this value.
	 */
	private int _textWidth = PGApplicationDefaults.getSoleInstance()
			.getDefaultPrintCharWidth() + 1;

	/**
	 * Text items placed on the current page, handed to _diagTypeObject when the page is finished;
	 * a new Vector is created for each new page.
	 */
	private Vector _bufferData = new Vector();

	private double _xPos = 0;

	/**
	 * Vertical cursor; starts at the character ascent, the same value each new page resets it to.
	 */
	private double _yPos = PGApplicationDefaults.getSoleInstance()
			.getDefaultPrintCharAscent();
	
	/**
	 * Full available size of the first page, used as the preferred size of every page object
	 * finished by a page break.
	 */
	private double _dWidth;

	private double _dHeight;

	/**
	 * Remaining width and height at the cursor; _dAvailW is narrowed temporarily while action
	 * columns are laid out.
	 */
	private double _dAvailW;

	private double _dAvailH;

	/**
	 * Column start positions, written as a side effect of getColPos.
	 */
	private double _actionNumPos;

	private double _aRangePos;

	private double _aPriorityPos;

	private double _aDevNamePos;

	private double _aEquipIdPos;

	private double _actionTextPos;

	private String _diagTypeName;
	
	private List _diagTypes ;
	
	/**
	 * Number of wrapped lines addActionColData placed for the last column, read by addRowToPage as
	 * that column's height.
	 */
	private int _iterations = 0;
	
	private PilzPrintablePage _currentPage;
	
	/**
	 * Page state after a break made inside a column pair; filled by restorePreviousPages and
	 * consumed by useNextNewPage.
	 */
	private PilzPrintablePage _nextNewPage = null;
	
	private Vector _nextBufferData = new Vector();
	
	private PGPrintableDiagTypeObject _nextDiagTypeObject;
	
	/**
	 * Page state before such a break, saved by duplicateCurrentPages so the second column can go
	 * back to it.
	 */
	private PilzPrintablePage _previousPage = null;
	
	private Vector _previousBufferData = new Vector();
	
	private PGPrintableDiagTypeObject _previousDiagTypeObject;
	
	private PGPrintableDiagTypeObject _diagTypeObject;
	
	Vector _pages;
	
	/**
	 * When false, MBS types are printed as a single block even in instance mode.
	 */
	private boolean _printAllDiagTypes = true;
	
	private Font font = PGPrintManager.DEFAULT_FONT;
	
	/**
	 * @param diagTypes the diagnostic types to print
	 */
	public PGDiagTypesAdapter(List diagTypes) {
		super(PilzPrintManager.getInstance());
		_diagTypes = diagTypes  ;
	}

	  
	
	/**
	 * Adds a column value of an action row; returns the lines that did not fit
	 * on the current page.
	 */
	private List addActionColData(String value, double availWidth, double posX,
			double posY, Vector pages, boolean keepSameRow) {
		// i counts wrapped lines placed; it stays 0 when the value fits on one line, and
		// getMaximumVal's minimum of 1 still gives such a row one line.
		int i = 0;
		List overflow = new ArrayList();
		double length = value.length() * _textWidth;
		// An empty value still gets an empty entry at the column position.
		if (value.length() == 0) {
			BufferedData myPage = new BufferedData(value, posX, posY);
			_bufferData.add(myPage);
			_iterations = i;
			return overflow;
		}
		if (length > availWidth) {
			CommentWrapper wrapper = new CommentWrapper(value);
			String next = null;
			// Local copy of the remaining height, because _dAvailH is only lowered by the caller
			// once the row height is known. Once a piece does not fit, every later piece also
			// overflows, since heightLeft then stops changing.
			double heightLeft = _dAvailH;			
			// The width for a Char is not available so it needs to be estimated
			while ((next = wrapper.getNext((int) (availWidth / _textWidth))) != null) {
				if (heightLeft > _textHeight + _textAscent) {
				    BufferedData myPage = new BufferedData(next, posX, posY);
					_bufferData.add(myPage);
					posY += _textHeight;
					heightLeft -= _textHeight;
					i++;
				} else {					
					overflow.add(next);
				}
			}
		} else {
			// A value that fits is a single line, placed only if one line plus ascent remains.
			if (_dAvailH > _textHeight + _textAscent) {			
				BufferedData myPage = new BufferedData(value, posX, posY);
				_bufferData.add(myPage);
			} else {
				overflow.add(value);
			}
		}
		_iterations = i;
		return overflow;
	}

	/**
	 * Finishes the current page and starts a new one, then writes each column's leftover lines
	 * from the top at that column's x, one line per entry, with no height check. Example: 3
	 * leftover lines in column 5 and 1 in column 1 move the cursor down 3 lines.
	 */
	public void addDatatoNewPage(Map tableData, Vector pages, boolean keepSameRow) {
		getNewPage(0d, null, pages, 0d, false);
		double[] colPos = getColPos();
		double[] colWidths = getColWidths();
		List rowHeights = new ArrayList();
		double yPos = _yPos;
		// Six columns, matching the arrays from getColPos and getColWidths; map keys outside 0 to
		// 5 are ignored.
		for(int i = 0; i < 6; i++){
			int rowIterations = 0;
			double yPosTemp = yPos;
			if(tableData.containsKey(new Integer(i))){
				List obj = (List)tableData.get(new Integer(i));
				if(obj.size() > 0){
					for(int j = 0; j < obj.size(); j++){
				    	BufferedData myPage = new BufferedData(obj.get(j), colPos[i], yPosTemp);
						_bufferData.add(myPage);
						yPosTemp += _textHeight;
						rowIterations++;
					}
				}
				rowHeights.add(new Integer(rowIterations));
			}
		}
		int maxRows = getMaximumVal(rowHeights);
		_yPos += maxRows * _textHeight;
		_dAvailH -= maxRows * _textHeight;
	}

	public void addDiagData(Vector pages) {

		for (int i = 0; i < _diagTypes.size(); i++) {			
		
			// iterate diagTypes		   
			PgDiagnosticType diagType = (PgDiagnosticType) _diagTypes.get(i);			
			if(diagType !=null)
			{
				// Instances are split out only for an MBS type, with _printAllDiagTypes set and
				// the INSTANCE_MODE state on; then a 9 pt heading with the display name comes
				// before one block per instance.
				if (diagType instanceof PgMbsDiag && _printAllDiagTypes == true && Application
						.instance().getStateManager().getState("INSTANCE_MODE").getState())
				{
					PgMbsDiag mbs = (PgMbsDiag) diagType;
					
					String diagnosticsDisplayName=diagType.getDisplayName();
					addStringObjectToPage(diagnosticsDisplayName, pages, _xPos, _yPos,DIAGTYPE_NAME);
					// checkHeight has already moved down one line, so this adds a blank line under
					// the heading.
					resizePosandHeights();
					
					
					IMbsInstance[] instances = mbs.getInstances();
					String instanceIdSet ="" ;
					for (int j = 0; j < instances.length; j++)			
					{	
						// Every instance block prints the same events and actions of mbs; only the
						// label differs, the diagnostic name with the index in brackets, starting
						// at 0.
						addDiagDataToPage((PgDiagnosticType) mbs, pages, diagType.getDiagnosticName()+" ["+j+"]");
					}
				}
				else
				{
				// add  and resize the position
					addDiagDataToPage(diagType, pages, diagType.getDisplayName());
				}
			}
		}
	}

	private void addDiagDataToPage(PgDiagnosticType diagType, Vector pages,
			String diagName) 
	{
		// add the diagnostic name
		addStringObjectToPage(diagName, pages, _xPos, _yPos,DIAGTYPE_INSTANCE_NAME);
		// Leaves a blank line under the instance heading.
		resizePosandHeights();
		PgDiagEvent[] diagEvent = diagType.getDiagEvent();
		
		for (int i = 0; i < diagEvent.length; i++)
		{
			// eventData is a field; it is cleared here because getEventData appends to it and
			// returns that same Vector.
			eventData.clear() ;
			
			eventData = getEventData(diagEvent[i], diagType);
			addEventDataToPage(eventData, pages, i);
			populateActionInfo(diagEvent[i], pages);

			// Blank line after each event's action lines.
			resizePosandHeights();
		}
	}

	 
	/**
	 * Writes an "EVENT n" heading numbered from 1, then each value wrapped to the number of
	 * characters that fit _dAvailW; each piece goes through checkHeight at the cursor, which also
	 * moves down one line.
	 */
	public void addEventDataToPage(Vector eventData2, Vector pages,
			int eventNumber) {
		// iterate through vector and add
		Enumeration e = eventData2.elements();
		String next = "";
		String buf = getResStr("EVENT") + " ";
		addStringObjectToPage(buf + (eventNumber + 1), pages, _xPos, _yPos,EVENT_NAME);
		
		while (e.hasMoreElements()) {
			String value = e.nextElement().toString();
			int s = value.length();
			if (s * _textWidth > _dAvailW) {
				CommentWrapper wrapper = new CommentWrapper(value);
				next = null;
				// The width for a Char is not available so it needs to be
				// estimated
				while ((next = wrapper.getNext((int) (_dAvailW / _textWidth))) != null) {

					BufferedData myPage = new BufferedData(next, _xPos, _yPos);
					checkHeight(next, pages, _xPos, _yPos);					
				}
			} else {
				BufferedData myPage = new BufferedData(value, _xPos, _yPos);
				checkHeight(value, pages, _xPos, _yPos);
			}
		}
	}

	
	/**
	 * Shared buffer for the lines of the event being printed.
	 */
	Vector eventData = new Vector(); 
	
	Vector actionData = new Vector();
	 
	/**
	 * Starts the first page, writes the page title and every diagnostic type, then finishes the
	 * last page; pages created along the way are added to pages as they start.
	 */
	public void addPrintInfoToPrintJob(Vector pages) {
		super.addPrintInfoToPrintJob(pages);
		
		// Nothing is added to the job when there are no types or no page can be obtained.
		if(_diagTypes.size()==0) 
		{
			return ;
		}
		_currentPage = getNewPage();
		if (_currentPage == null) 
		{
			return;
		}
		
		if(_diagTypes.size()>0) { 
			pages.add(_currentPage);
		}

		// The first page's size is kept in _dWidth/_dHeight and reused for every page object
		// finished later.
		_dWidth = _currentPage.getContent().getAvailableHeightAndWidth()
				.getWidth();
		_dHeight = _currentPage.getContent().getAvailableHeightAndWidth()
				.getHeight();
		_dAvailW = _dWidth;
		_dAvailH = _dHeight;
		_diagTypeObject = new PGPrintableDiagTypeObject(_currentPage);
		addStringObjectToPage(getPageName(), pages, _xPos, _yPos,TITLE);
		// With the move made inside checkHeight, the title is followed by two empty lines.
		resizePosandHeights();
		resizePosandHeights();
		addDiagData(pages);
		// The last page's object is sized to the height actually used (_yPos), while pages
		// finished by a break get the full page height.
		if(!_bufferData.isEmpty()){
			_diagTypeObject.setData(_bufferData);
			Dimension preferedSize = new Dimension();
			preferedSize.setSize(_dWidth, _yPos);
			_diagTypeObject.setSize(preferedSize);
			_currentPage.getContent().addPrintableObject(_diagTypeObject);
		}
		
} 
	
	/**
	 * Column index to the lines of that column that did not fit, rebuilt for each row.
	 */
	Map iters = new HashMap();
	/**
	 * Every column starts at the same y; the row then advances by its tallest column (at least one
	 * line), and lines that did not fit go onto a new page. Columns must not hold more than six
	 * values, the size of the width and position arrays.
	 */
	public void addRowToPage(Vector Columns, Vector pages, boolean keepSameRow) {
		double[] colWidths = getColWidths();
		double[] colPos = getColPos();
		double yPos = _yPos;
		List rowHeights = new ArrayList(); 
		iters.clear();
		for (int k = 0; k < Columns.size(); k++) {
			_iterations = 0;
			List temp= addActionColData(Columns.get(k).toString(),
					colWidths[k], colPos[k], yPos, pages, keepSameRow);
			if(temp.size()>0){
				iters.put(new Integer(k), temp);
			}
			rowHeights.add(new Integer(_iterations));
		}
		int maxRows = getMaximumVal(rowHeights);
		_yPos += maxRows * _textHeight;
		_dAvailH -= maxRows * _textHeight;
		// put the column lines that did not fit onto a new page
		if(iters.size()> 0){
			_iterations = 0;
			addDatatoNewPage(iters, pages, keepSameRow);
		}
	}

	private void addStringObjectToPage(String title, Vector pages, double xPos,
			double yPos, int flag) 
	{
		//Get some sort of empty object
		if(title.length() == 0)
		{
			checkHeight(title, pages, xPos, yPos);
			return;
		}
		AttributedString atts = new AttributedString(title);
		// font derived from PGPrintManager.DEFAULT_FONT, based on flag
		if(flag == TITLE)
		{
			atts.addAttribute(TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
			atts.addAttribute(TextAttribute.FONT, font.deriveFont(Font.BOLD,10.0f));
		}
		else if(flag == DIAGTYPE_NAME)
		{
			atts.addAttribute(TextAttribute.FONT, font.deriveFont(Font.BOLD,9.0f));
		}
		else if(flag ==DIAGTYPE_INSTANCE_NAME)
		{
			atts.addAttribute(TextAttribute.FONT, font.deriveFont(Font.BOLD,8.0f));
		}
		else if(flag ==EVENT_NAME)
		{
			atts.addAttribute(TextAttribute.FONT, font.deriveFont(Font.BOLD | Font.ITALIC,8.0f));
		}
		else if(flag ==ACTION_NAME)
		{
			atts.addAttribute(TextAttribute.FONT, font.deriveFont(8.0f));
		}
		else
		{
			atts.addAttribute(TextAttribute.FONT, font);
		}
		checkHeight(atts, pages, xPos, yPos);
	}

	public boolean checkHeight(Object attPage, Vector pages, double posx,
			double posy) {
		// Plain overload: the object is never part of a column pair.
		return checkHeight(attPage, pages, posx, posy, false);
	}
	
	/**
	 * Adds the object to the current page, or to a new page if the current one is full.
	 * 
	 * @return true if a page change was needed
	 */
	public boolean checkHeight(Object attPage, Vector pages, double posx,
			double posy, boolean keepSameRow) {
		// Example: with a line height of 10 and ascent 8, a line is placed only while more than 18
		// units of height remain.
		if (_dAvailH > _textHeight + _textAscent) {
			BufferedData myPage = new BufferedData(attPage, posx, posy);
			_bufferData.add(myPage);
			resizePosandHeights();
			return false;
		} else {
			// A new page is made unless this is a paired line and a page created earlier by the
			// pair is already waiting in _nextNewPage.
			if(_nextNewPage == null || !keepSameRow ){	
				// duplicate page				
				if(keepSameRow){				
					// For a paired line the current page is saved and not finished, so
					// restorePreviousPages can return to it for the second column.
					duplicateCurrentPages();
				}	
				getNewPage(_yPos, attPage, pages, posx, keepSameRow);					
			}
			else{
				useNextNewPage();
				clearNextNewPage();
			}
			// Placed at the cursor's current y rather than posy, which belonged to the page before
			// the switch.
			BufferedData myPage = new BufferedData(attPage, posx, _yPos);
			_bufferData.add(myPage);
			resizePosandHeights();
			return true;
		}
	}

	public void clearNextNewPage() {		
		_nextNewPage = null;
	}

	public void dispose() {
		super.dispose();
		_bufferData.clear();		
	}
 
	/**
	 * Stores references, so the saved buffer is the same Vector the page was filling; getNewPage
	 * then gives the new page a fresh one.
	 */
	public void duplicateCurrentPages() {
		_previousDiagTypeObject = _diagTypeObject;
		_previousPage = _currentPage;
		_previousBufferData = _bufferData;		
	}

	/**
	 * Inserts a space after every fourth character, including a trailing one when the length is a
	 * multiple of 4: "0000000000010000" gives "0000 0000 0001 0000 ".
	 */
	private String formatBitStringWithSpaces(String bitValue) {
		int pos = 0;
		String newString = "";
		for (int i = 0; i < bitValue.length(); i++) {
			newString += bitValue.charAt(i);

			pos++;
			if (pos == 4) {
				newString += " ";								
				pos = 0;
			}
			
		}
		return newString;
	}

	/**
	 * Reads entries 0 to 15 and prepends each one, so entry 15 ends up first; bitsSet[4] = 1 alone
	 * gives "0000000000010000". The array needs at least 16 entries.
	 */
	public String generateBitString(int[] bitsSet) {
		String ret = "";
		for (int i = 0; i < 16; i++) {
			if (bitsSet[i] == 1)
				ret = "1" + ret;
			else
				ret = "0" + ret;
		}
		return ret;
	}

	/**
	 * Masked-out positions print X, others the event bit, grouped by four. Example: mask 0x00FF
	 * and code 0x0012 give "XXXX XXXX 0001 0010 ". Both strings must hold at least 16 characters.
	 */
	private String generateEventString(String maskBits, String eventCodeBits) {
		String newString = "";
		int pos = 0;
		for (int i = 0; i < 16; i++) {

			if (maskBits.charAt(i) == '0') {
				newString += "X";
				pos++;
			}
				
			else if ((maskBits.charAt(i) == '1') && (eventCodeBits.charAt(i) == '1')) {
				newString += "1";
				pos++;
			} 
			else if ((maskBits.charAt(i) == '1') && (eventCodeBits.charAt(i) == '0')) {
				newString += "0";
				pos++;
			}
				
			if (pos == 4) {
				newString += " ";
				pos = 0;	
			}							
				
			
		}
		return newString;

	}

	/**
	 * Uses the action's responsibility, or the first entry of the responsibility list when the
	 * action has none.
	 */
	String getActionPriority(PgDiagAction action) {
		String ret = " ";
		if (action.getResponsibility() != null) {
			ret = action.getResponsibility().getName();
		} else {
			ret = getResponsibilityName();
		}
		return ret;

	}

	
	/**
	 * Uses the action's range, or the first entry of the range list when it has none.
	 */
	String getActionRange(PgDiagAction curAction) {
		String ret = " ";
		if (curAction.getRange() != null) {
			ret = curAction.getRange().getName();
		} else {
			ret = getRangeList();
		}
		return ret;
	}

		
	/**
	 * Peels off the highest power of two with floor(log2) until nothing is left. Example: 18 sets
	 * entry 4 (18 - 16 = 2), then entry 1 (2 - 2 = 0). Values must stay below 65536 to fit the 16
	 * entries.
	 */
	private int[] getBitsSetFromValue(int bitSetValue) {
		int[] ret = new int[16];
		int intBitSetValue = bitSetValue;
		if (intBitSetValue == 0)
			return ret;		
		
		int maxPow = (int) (Math.log(intBitSetValue) / Math.log(2));
		ret[maxPow] = 1;
		
		while (intBitSetValue > 0) 
		{			
			intBitSetValue = intBitSetValue - (int) Math.pow(2, maxPow);
			
			if (intBitSetValue == 0)
				break;
			
			maxPow = (int) (Math.log(intBitSetValue) / Math.log(2));
			ret[maxPow] = 1;
		}
		return ret;
	}

	/**
	 * @return the x positions of the action table columns
	 */
	private	double[] getColPos() {

		double[] widths = getColWidths();
		_actionNumPos = 0;
		_aRangePos = widths[0];
		int bufferSize = 10;
		 
		_aPriorityPos = _aRangePos + widths[1];
		_aDevNamePos = _aPriorityPos + widths[2];
		_aEquipIdPos = _aDevNamePos + widths[3];
		_actionTextPos = _aEquipIdPos + widths[4];
		
		return new double[]{_actionNumPos,_aRangePos+8,_aPriorityPos+bufferSize,_aDevNamePos+bufferSize,_aEquipIdPos+bufferSize,_actionTextPos+bufferSize};		
	}

	/**
	 * @return the widths of the action table columns
	 */
	double[] getColWidths() {

		double actionNumWidth = 6 * _textWidth;
		double rangeWidth = 14 * _textWidth;
		double priorityWidth = 16 * _textWidth;
		double devNameWidth = 15 * _textWidth;
		double equipIdWidth = 14 * _textWidth;
		double actionTextWidth = _dAvailW
				- (actionNumWidth + rangeWidth + priorityWidth + devNameWidth
						+ equipIdWidth + 10);

		return new double[] { actionNumWidth, rangeWidth, priorityWidth,
				devNameWidth, equipIdWidth, actionTextWidth };
	}
	
	/**
	 * MBS types show mask and code as an X/0/1 pattern; other types show only the label; a user
	 * type that is not a word returns null, and getEventData then leaves the line out.
	 */
	String getEventCode(PgDiagEvent curEvent, PgDiagnosticType diagType) {
		String ret = getResStr("EVENT_CODE") + " : ";
		if (diagType instanceof PgMbsDiag) {
			String maskBitsString = generateBitString(getBitsSetFromValue(curEvent
					.getMask()));
			String eventCodeBitString = generateBitString(getBitsSetFromValue(curEvent
					.getEventCode()));
			ret += generateEventString(maskBitsString, eventCodeBitString);					
					
		} else if (diagType instanceof PgUserDiag) {
			if (((PgUserDiag) diagType).getIsWord()) {				
				// Only the highest set bit is shown, at floor(log2(code)); codes 32 and 40 both
				// give bit 5, printed "0000 0000 0010 0000 ".
				int maxPow = (int) (Math.log(curEvent.getEventCode()) / Math
						.log(2));
				
				
				
				int[] bitsSet = new int[16];
				bitsSet[maxPow] = 1;
				
				String bitString = generateBitString(bitsSet);				
				
				
				bitString = formatBitStringWithSpaces(bitString);
				
				ret += bitString;

			} else
				return null;
		}

		return ret;
	}

	/**
	 * Events are reported as not activated only when they have a mask equal to 0, and never for
	 * Pilz objects of an MBS type.
	 */
	String isEventActivated(PgDiagEvent curEvent, PgDiagnosticType diagType) {
		String ret = getResStr("EVENT_ACTIVATED") + " : ";
		boolean isEventActivated = true;
		if ((diagType instanceof PgMbsDiag)
				&& (curEvent.isPilzObject())) {
			// events of Pilz objects always count as activated
		}
			
			
		else if (curEvent.hasMask() && (curEvent.getMask() == 0) ) {
			isEventActivated = false;
		}
		
		if(isEventActivated) {
			ret+= getResStr("EVENT_YES");			
		}
		else{
			ret += getResStr("EVENT_NO");
		}
		
		return ret;
	}

	/**
	 * Line order: priority with activation, range, code if any, device name, equipment id and
	 * location description when the location's user device is a PgDevice, then the event text.
	 */
	private Vector getEventData(PgDiagEvent curEvent, PgDiagnosticType diag) {

		String eventText = getResStr("EVENT_TEXT") + " : " + curEvent.getEventText(); 
		String eventCode = getEventCode(curEvent, diag);
		String eventRange = getEventRange(curEvent); 
		String eventPriority = getEventPriority(curEvent);
		String isEventActivated = isEventActivated(curEvent, diag);
		
		eventData.add(eventPriority + "            " + isEventActivated) ;
		eventData.add(eventRange);		
		
		if(eventCode!=null)
		{
			eventData.add(eventCode);
		}
			
		
		
		PgLocation devLoc = curEvent.getLocation();
		if (devLoc != null)
		{
			// instanceof is false for a null device, so device lines are skipped when none is set.
			if( devLoc.getUserDefDevice() instanceof  PgDevice)
			{
				PgDevice devise = devLoc.getUserDefDevice() ;
				String deviceNameCap = getResStr("EVENT_DEV_NAME") + " : "  ;
				String equipId =  getResStr("EVENT_EQUIP_ID") + " : "  ;
	
				String deviceNameTxt = devise.getDeviceName();			
				String equipIdTxt = devise.getEquipId();		
				
				eventData.add(deviceNameCap + deviceNameTxt) ;
				eventData.add(equipId + equipIdTxt) ;
				
				
				
				String locationDesc = getEventLoctionDesc(curEvent) ;
				eventData.add(locationDesc) ;
			}		
		}
		
		
		eventData.add(eventText);


		return eventData;
	}

		public String getEventLoctionDesc(PgDiagEvent curEvent) {
			String eventDesc = getResStr("EVENT_LOCATION_DESC") + " : " ;
		 
			return eventDesc + curEvent.getLocationDescription() ; 
		}

		/**
		 * Falls back to the first entry of the priority list when the event has no priority.
		 */
		String getEventPriority(PgDiagEvent curEvent) {
			String ret = getResStr("EVENT_PRIO") + " : ";
			if (curEvent.getPriority() != null) {
				ret += curEvent.getPriority().getName();
			} else {
				ret += getPrioName();
			}
			
			return ret;
		}

		/**
		 * Falls back to the first entry of the range list when the event has no range.
		 */
		String getEventRange(PgDiagEvent curEvent) {
			String ret = getResStr("EVENT_RANGE") + " : ";
			if (curEvent.getRange() != null)
				ret += curEvent.getRange().getName();
			else {
				ret += getRangeList();
			}
			return ret;
		}

	
	/**
	 * @return the largest value in the list, at least 1
	 */
	public int getMaximumVal(List rowCount) {
		int ret = 0;
		for (int i = 0; i < rowCount.size(); i++) {
			int iterVal = ((Integer)rowCount.get(i)).intValue();
			if (iterVal > ret) {
				ret = iterVal;
			}
		}
		if(ret == 0){
			ret = 1;
		}
		return ret;
	}
	
	/**
	 * When not keeping a row, the current buffer is finished into its page object at full page
	 * size; when keeping one, the old page stays unfinished for restorePreviousPages. If no page
	 * is available, it returns after that flush with the cursor unchanged.
	 */
	private void getNewPage(double pagePos, Object attText, Vector pages,
			double textPos, boolean keepSameRow) {
		// reset page objects if not keeping on same row
		if(!keepSameRow){
			_diagTypeObject.setData(_bufferData);
			Dimension preferedSize = new Dimension();
			preferedSize.setSize(_dWidth, _dHeight);
			_diagTypeObject.setSize(preferedSize);
			_currentPage.getContent().addPrintableObject(_diagTypeObject);
		}
		PilzPrintablePage page = getNewPage();
		if (page == null) 
		{
			return ;
		}
		_currentPage = page;
		_bufferData = new Vector();
		PGPrintableDiagTypeObject newPage = new PGPrintableDiagTypeObject(_currentPage);
		pages.add(_currentPage);
		_diagTypeObject = newPage;
		_yPos = PGApplicationDefaults.getSoleInstance()
        .getDefaultPrintCharAscent();
		_dAvailW = _currentPage.getContent().getAvailableHeightAndWidth()
				.getWidth();
		_dAvailH = _currentPage.getContent().getAvailableHeightAndWidth()
		.getHeight();
		_xPos = 0;
	}

	

	/**
	 * First entry of the priority list, or an empty string if the list is empty.
	 */
	public String getPrioName() {
		String ret = "";
		Iterator itr = getPvisAdapter().getPilzPriorityList();
		
		if (itr.hasNext()) {
			ret = itr.next().toString();
		}
		return ret;
	}

public IPvisAdapter getPvisAdapter()	{
		return DiagnosticManager.instance().getPvisAdapter();
	}
	
	/**
	 * First entry of the range list, or an empty string if the list is empty.
	 */
	public String getRangeList() {
		
		String ret = "";
		
		Iterator it = getPvisAdapter().getPilzRangeList();
		
		if (it.hasNext()) {
			return it.next().toString();
		}
		return ret;
	}
	
	/**
	 * First entry of the responsibility list, or an empty string if the list is empty.
	 */
	public String getResponsibilityName() {
		String ret = "";
		Iterator itr = getPvisAdapter().getPilzResponsibilityList();
		
		if (itr.hasNext()) {
			ret = itr.next().toString();
		}
		return ret;
	}

	private String getResStr(String key) {
		return ResUtils.getResString(key);
	}

	
	public void populateActionInfo(PgDiagEvent diagEvent, Vector pages) {

		Vector actionVector = new Vector();	
		String actionCol5a = "" ;
		String actionNumber = "";
		// Indexed by line position within one action: a true entry puts that line in a second
		// column beside the line before. Without device data an action has 5 lines, so only the
		// priority pairs with the range; with device data it has 10, so image 1 also pairs with
		// the device name and image 2 with the equipment id.
		boolean[] newLineArray = {false,false,true,false,true,false,true,false,false,false};
		Vector lineFlags = new Vector();
		// for each action
		for (int i = 0; i < diagEvent.getDiagAction().length; i++) {

			PgDiagAction curAction = diagEvent.getDiagAction(i);
			 
			 
			actionNumber = getResStr("COL_TITLE_ACTION") + " " + i  ;
			actionVector.add(actionNumber) ;
			
			actionVector.add(getResStr("COL_TITLE_ACTION_RANGE") + " : " + getActionRange(curAction)) ;
			
			actionVector.add(getResStr("COL_TITLE_ACTION_PRIO") + " : " + getActionPriority(curAction)) ;
			
			PgLocation actionLoc = curAction.getLocation();
			if (actionLoc != null)
			{
				if (actionLoc.getUserDefDevice() instanceof  PgDevice)
				{
					PgDevice devise = actionLoc.getUserDefDevice() ; 
					actionVector.add(getResStr("COL_TITLE_ACTION_DEVNAME")+ " : "+ devise.getDeviceName());
					actionVector.add(getResStr("COL_TITLE_ACTION_IMAGE_1")+ " : " + devise.getImage1());
					actionVector.add(getResStr("COL_TITLE_ACTION_EQUIPID") + " : " + devise.getEquipId()) ;
					actionVector.add(getResStr("COL_TITLE_ACTION_IMAGE_2") + " : " + devise.getImage2());
					actionVector.add(getResStr("COL_TITLE_ACTION_LOC_DESC") + " : " + curAction.getLocationDescription())  ; 
				}			
			}	
			
		
			if(curAction.getActionText()!=null)
			{
				actionCol5a = curAction.getActionText();
			}			
			else{
				actionCol5a = "";
			}
			actionVector.add(getResStr("COL_TITLE_ACTION_TEXT") + " : " + actionCol5a);			
			actionVector.add( " ");
			// Flags are counted per action; the action text and blank line are never paired.
			int actionLines = actionVector.size() - lineFlags.size();
			for (int k = 0; k < actionLines; k++) {
				lineFlags.add(Boolean.valueOf(newLineArray[k] && k < actionLines - 2));
			}
		}
		String nextLine = "";
		boolean[] lastLine;
		lastLine = new boolean[actionVector.size()];
		 
		for(int i = 0; i < actionVector.size(); i++){			
			lastLine[i] = ((Boolean) lineFlags.get(i)).booleanValue();
		}
		String actionLine = "" ;
		double validPageWidth = _dAvailW;
		// Lines are indented by 1/32 of the width and use the remaining 31/32.
		double colWidth = _dAvailW - (validPageWidth / 32);
		double colPos = _xPos + (validPageWidth/32);
		double textPos = _yPos;
		double oldtextPos = -1;
		double pageWidthSav = _yPos;
		double oldpageWidth = -1;
		boolean columnTwoExists = false;
		boolean isSetNotExcd = false;
		// lines flagged in lastLine go into a second column next to the previous line
		for(int i = 0; i < actionVector.size(); i++){
								    
			actionLine = (String) actionVector.get(i);
			_xPos = colPos;
			_dAvailW = colWidth;			
			// A line in a pair gets half the width; the second line moves right by that half and
			// returns to the y and height saved before the first line.
			if(i+1 < lastLine.length){
				if(lastLine[i+1] || lastLine[i]){
					_dAvailW = _dAvailW / 2;					
					if(lastLine[i]){
						 
						// If the first line of the pair caused a page change, the second column
						// goes back to the earlier page and the new page waits as the next page.
						if(columnTwoExists){							
							restorePreviousPages();
							isSetNotExcd = true;
							columnTwoExists = false;
						}	
						_xPos += _dAvailW;
						oldpageWidth = _dAvailH;
						_dAvailH = pageWidthSav;
						oldtextPos = _yPos;
						_yPos = textPos;						
					}
				}
			}
			// Saved so that a following second column can start level with this line.
			pageWidthSav = _dAvailH;
			textPos = _yPos;			
			if(i > 0){ 
				// After a second column the cursor drops to the lower end of the two columns,
				// unless the pair switched pages.
				if(lastLine[i-1]){
					if((_yPos < oldtextPos) && (!isSetNotExcd)){
						_yPos = oldtextPos;
						_dAvailH = oldpageWidth;
					}
					if(_yPos > oldtextPos){
						if(columnTwoExists){
							_yPos = oldtextPos;
							_dAvailH = oldpageWidth;
						}
					}
					isSetNotExcd = false;
					oldtextPos = -1;					
				}
			}
			// Both lines of a pair are placed with keepSameRow so a page break keeps the earlier
			// page available.
			boolean keepSameRow = false;  
			if((lastLine[i]) || ((i+1 < lastLine.length) && (lastLine[i+1]))) {				
				keepSameRow = true;
			}
			if (actionLine.length() * _textWidth > _dAvailW) {
				CommentWrapper wrapper = new CommentWrapper(actionLine);
				nextLine = null;
				while ((nextLine = wrapper.getNext((int) (_dAvailW / _textWidth))) != null) {

					BufferedData myPage = new BufferedData(nextLine, _xPos, _yPos);
					// The return value records whether this line caused a page change, which the
					// next paired line checks.
					columnTwoExists = checkHeight(nextLine, pages, _xPos, _yPos, keepSameRow);
				}
			} 
			else {
				BufferedData myPage = new BufferedData(actionLine, _xPos, _yPos);
				columnTwoExists = checkHeight(actionLine, pages, _xPos, _yPos, keepSameRow);
			}
		}
		// Restores full width and left margin and leaves a blank line after the actions.
		_dAvailW = validPageWidth;
		_xPos = 0;
		resizePosandHeights();
	} 
	
	public void printAllDiagTypes(boolean printAll ){
		_printAllDiagTypes = printAll;
	}
	
	/**
	 * Moves the cursor down one line and reduces the remaining height by the same amount.
	 */
	void resizePosandHeights() {
		_yPos += _textHeight;
		_dAvailH -= _textHeight;
	}

	/**
	 * Swaps the page states: the current page becomes the waiting next page and the saved earlier
	 * page becomes current again.
	 */
	public void restorePreviousPages() {	
		_nextDiagTypeObject = _diagTypeObject;		
		_nextNewPage = _currentPage;
		_nextBufferData = _bufferData;
		
		_diagTypeObject = _previousDiagTypeObject;
		_currentPage = _previousPage;
		_bufferData = _previousBufferData;
		
		
	}

	/**
	 * Finishes the current page at full page size, then continues on the waiting next page from
	 * its top; callers clear _nextNewPage afterwards.
	 */
	private void useNextNewPage() 
	{
		
		_diagTypeObject.setData(_bufferData);
		Dimension preferedSize = new Dimension();
		preferedSize.setSize(_dWidth, _dHeight);
		_diagTypeObject.setSize(preferedSize);
		_currentPage.getContent().addPrintableObject(_diagTypeObject);	
		
		_currentPage = _nextNewPage;
		_bufferData = _nextBufferData;
		_diagTypeObject = _nextDiagTypeObject;
	
		_yPos = PGApplicationDefaults.getSoleInstance()
        .getDefaultPrintCharAscent();
		_dAvailW = _currentPage.getContent().getAvailableHeightAndWidth()
				.getWidth();
		_dAvailH = _currentPage.getContent().getAvailableHeightAndWidth()
		.getHeight();
	}
}
