/*
 * Lays out a printable report that compares the blocks of the open project with those of a foreign
 * project, as positioned text items on one or more print pages. addPrintInfoToPrintJob opens the
 * first page and calls addCompareData, which writes a title, both project paths, a column title
 * row, one row per compare result from the manager, and a legend for any indicators used. Every
 * write goes through addRowToPage, addDataToPage or checkHeight, which append BufferedData at the
 * running _yPos, while resizePosandHeights moves _yPos down and shrinks _dAvailH. When a row no
 * longer fits, getNewPage hands the buffered items to the page's printable object, starts a fresh
 * page and buffer, and repeats the column title row.
 */
package com.dravera.ie.iec.gui.compare.printing;

import com.dravera.ie.common.printing.CommentWrapper;
import com.dravera.ie.common.printing.PGPrintAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.PGPrintableDiagTypeObject;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Keeps layout state that all methods share: the current page, its printable object, the item
 * buffer, the pen position and the remaining area. Calls must therefore follow the order set by
 * addPrintInfoToPrintJob.
 */
public class CompareAdapter extends PGPrintAdapter {
	
	/**
	 * Indicator counters are incremented while result rows are built and are read only as greater
	 * than zero, to choose the legend lines. A single row can add up to two, one for each date
	 * column.
	 */
	private int _errorIndicatorCount = 0;
	private int _headerIndicatorCount = 0;
	private int _openableIndicatCount = 0;
	
	/**
	 * Left x for full-width lines such as the title and the project paths; getNewPage resets it to
	 * zero.
	 */
	protected double _xPos = 0;

	/**
     * The constant value for the header
     */
    protected static final int TITLE = 0;

    /**
     * Items placed on the current page. They are handed to _compareTypeObject when the page is
     * flushed and then replaced by a new Vector for the next page.
     */
    private Vector _bufferData = new Vector();

    /**
     * The font to use.
     */
    protected Font _font = PGPrintManager.DEFAULT_FONT;

    /**
     * Ascent of one text row.
     */
    protected int _textAscent = PGApplicationDefaults.getSoleInstance()
            .getDefaultPrintCharAscent();
    
    
    
    /** Height of one text row. */
    protected int _textHeight = PGApplicationDefaults.getSoleInstance().getDefaultPrintCharHeight();

    /**
     * Width of one character, plus one.
     */
    protected int _textWidth = PGApplicationDefaults.getSoleInstance()
            .getDefaultPrintCharWidth() + 1;

    /**
     * Drawing offset in y-direction.
     */
    protected double _yPos = PGApplicationDefaults.getSoleInstance()
            .getDefaultPrintCharAscent();
    
    /**
     * Printable object that receives _bufferData and is added to _currentPage when that page is
     * flushed.
     */
    private PGPrintableDiagTypeObject _compareTypeObject;
    
    private PilzPrintablePage _currentPage;
    
    /**
     * Supplies the compare results and the foreign project path. Only the one-argument constructor
     * sets it, and addCompareData reads it, so it must be set before printing starts.
     */
    private CompareManager _manager;
    
    private ICompareResult _cmpResult;
    
    /** Pen Position. */
    protected Point2D.Double _pen;

    /** Printable page width. */
    protected double _dWidth;

    /** Printable page height. */
    protected double _dHeight;

    /** Available page width. */
    protected double _dAvailW;

    /** Available page height. */
    protected double _dAvailH;

    /**
     * Separator between a label and its value, and between the date, time and indicator.
     */
    public static char EMPTY_SPACE =' ';
    
    /**
     * One-space cell text used for blank cells and for rows with no difference marker.
     */
    public static String EMPTY_STRING =" ";
    
    /**
     * Difference marker; at three characters it fits the four-character marker column.
     */
    public static String ASTERIK_STRING ="[*]";
    
    /**
     * Width of the marker column in characters; multiplying by _textWidth gives page units.
     */
    public static int ASTERIK_CHAR_WIDTH = 4;
    
    /**
     * Width of the block name column in characters; longer names are trimmed with an ellipsis.
     */
    public static int BLKNAME_CHAR_WIDTH = 10;
    
    /**
     * Number of rows skipped to leave a gap between report sections.
     */
    public static int NO_OF_EMPTY_LINES = 2;
    
    /**
     * Shown in a date cell when the block is absent on that side or its timestamp is zero.
     */
    public static String DATE_NOT_AVAILABLE = "----------- -----";
    
	/**
	 * Sets the page name through the no-argument constructor, then stores the manager that
	 * addCompareData reads.
	 */
	public CompareAdapter(CompareManager manager) {
		this();
		_manager = manager;
	}

	/**
	 * Binds the adapter to the shared print manager instance and names the pages from a resource
	 * string.
	 */
	public CompareAdapter() {
		super(PilzPrintManager.getInstance());
		setPageName(ResUtils
				.getResString("CMD_NAME_INTELCOMPARE"));

	}
	
	/**
	 * Starts the report by getting the first page, recording its usable size, placing the pen at
	 * the printable object's origin, and laying out all compare data. If the base class returns no
	 * page, nothing is laid out.
	 */
	public void addPrintInfoToPrintJob(Vector pages) {
        super.addPrintInfoToPrintJob(pages);
        _currentPage = getNewPage();
        if (_currentPage == null) {
            return;
        }
        pages.add(_currentPage);
        
        // Get drawable area
        _currentPage.setPageName(this.getPageName());
        // The full size is kept in _dWidth and _dHeight for sizing flushed objects; _dAvailW and
        // _dAvailH are the working copies that layout uses up.
        _dWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth();
        _dHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight();
        _dAvailW = _dWidth;
        _dAvailH = _dHeight;
        _compareTypeObject = new PGPrintableDiagTypeObject(_currentPage);
        _pen = _compareTypeObject.getLocation();
        // Rows start at the object's origin, which replaces the field's initial ascent value.
        _yPos = _pen.y;
        addCompareData(pages);
        // The last page is flushed here, because getNewPage flushes only pages that overflow; this
        // step is skipped when nothing was buffered.
        if(!_bufferData.isEmpty()) {
        	_compareTypeObject.setData(_bufferData);
        	Dimension dimension = new Dimension();
        	// The height reaches just past the last used row, so _yPos 300 gives 310, instead of
        	// the full page height given to overflowing pages.
        	dimension.setSize(_dWidth, (_yPos + 10)) ;
        	_compareTypeObject.setSize(dimension);
        	_currentPage.getContent().addPrintableObject(_compareTypeObject);
        }
	}
	
	/**
	 * Writes the sections in order: title, project paths, column titles, one row per result, then
	 * the legend. Each resizePosandHeights call moves down the given number of rows.
	 */
	protected void addCompareData(Vector pages) {
		Application application = Application.instance();
		application.getAppOperationMode();
		// The title names the mode: "FS" when the FS mode state is set, otherwise "ST".
		String str = AppOperationMode.FSmode.getState() ? "FS" : "ST";
		Object[] args = { str };
		addStringObjectToPage(ResUtils.getArgString("PRINT_COMPARE_SECTION", args), pages, _xPos, _yPos, TITLE);
		resizePosandHeights(NO_OF_EMPTY_LINES);
		// Paths go through addDataToPage, which trims them to the page width but does not advance
		// the row, so a resize follows each one.
		String projectInfo = ResUtils.getResString("PROJECT_1") + EMPTY_SPACE + application.getProject().GetPath();
		addDataToPage(projectInfo,pages);
		resizePosandHeights();
		String foreignProject = ResUtils.getResString("PROJECT_2")+ EMPTY_SPACE +_manager.getforeignProjectPath();
		addDataToPage(foreignProject,pages);
		resizePosandHeights(NO_OF_EMPTY_LINES);
		Vector projectTitles = this.getProjectTitles();
		double colWidths[] = this.getColWidths();		
		double colPos[] = this.getColPos(colWidths);	
		// addRowToPage already advances one row, so the extra resize after it leaves a blank line
		// below the titles.
		this.addRowToPage(projectTitles, pages, colPos, colWidths);
		resizePosandHeights();
		addCompareResults(pages,colPos,colWidths);
		// Together these two calls leave a four-row gap between the result rows and the legend.
		resizePosandHeights(NO_OF_EMPTY_LINES);
		resizePosandHeights(NO_OF_EMPTY_LINES);
		addHeaderOrErrorIndicators(pages);
		}
	
	/**
	 * Builds the column title row: blank marker and block name cells, then the source and foreign
	 * project names, matching the four columns of getColWidths.
	 */
	protected Vector getProjectTitles() {
		final String SOURCE_PRJ_NAME = Application.instance().getProject().GetFsStPrjProperties().get_pName();		
		final String FOREIGN_PRJ_NAME = Application.instance().getProject().GetForeignFsStPrjProperties().get_pName();
		Vector dataVector = new Vector();
		dataVector.add(EMPTY_STRING);
		dataVector.add(EMPTY_STRING);
		dataVector.add(SOURCE_PRJ_NAME);
		dataVector.add(FOREIGN_PRJ_NAME);
		return dataVector;
	}
	
    /**
     * Splits the available width into a four-character marker column, a ten-character block name
     * column, and two equal date columns, each reduced by 5. For example, _dAvailW 500 and
     * _textWidth 7 give widths 28, 70, 196 and 196, which total 490.
     */
    double[] getColWidths() {
    	double asterikColWidth = ASTERIK_CHAR_WIDTH * _textWidth;
    	
        double modifiedColWidth = _dAvailW - asterikColWidth;
        
        double blockNameColWidth = BLKNAME_CHAR_WIDTH * _textWidth;
        
        double prjTitlesColWidthHalf = ((_dAvailW - asterikColWidth - blockNameColWidth) /2) - 5; 
        		
        double[] dCellWidth = { asterikColWidth, blockNameColWidth, prjTitlesColWidthHalf, prjTitlesColWidthHalf };
        return dCellWidth;
    }
	
    /**
     * Turns widths into left edges as running sums from zero, so widths 28, 70, 196 and 196 give
     * positions 0, 28, 98 and 294. Only the first three widths are read.
     */
    private double[] getColPos(double dCellWidth[]) {
        double dXPos = 0;
        double dXPos0 = dXPos;
        double dXPos1 = dXPos0 + dCellWidth[0];
        double dXPos2 = dXPos1 + dCellWidth[1];
        double dXPos3 = dXPos2 + dCellWidth[2];
        double[] dCellXPos = { dXPos0, dXPos1, dXPos2, dXPos3 };
        return dCellXPos;
    }

    /**
     * Buffers one row of cells at the current _yPos, then advances one row. dataVector must not
     * have more entries than the arrays. A null cell becomes a space, and a cell wider than its
     * column is trimmed by getTrimmedData.
     */
    public void addRowToPage(Vector dataVector, Vector pages, double dCellXPos[],double dCellWidth[]) {
    	
    	// Breaks the page first when less than one row (text height plus ascent) remains. On the
    	// new page, getNewPage calls back into this method for the titles, and that call does not
    	// break again because the height is full.
    	if (_dAvailH < _textHeight + _textAscent) {
            getNewPage(0, null, pages, 0.0);
        }
        
        // Every cell in the row uses this y, taken after any page break.
        double dPageTextYPos = _yPos;
        java.util.List cellLines = new ArrayList();
        
        for (int col = 0; col < dataVector.size(); col++) {
            String strTemp = " ";
            if(dataVector.get(col) != null) {
            	strTemp = dataVector.get(col).toString();
            }
            // Width is estimated as the character count times _textWidth, a fixed width per
            // character.
            if ((strTemp.length() * _textWidth) > dCellWidth[col]) {
                /* In case the number of characters in it exceed 
                 * the number of characters in a cell then trim it
                 */
                String aStr = getTrimmedData(strTemp, dCellWidth[col]);
                _bufferData.add(new BufferedData(aStr,
                		dCellXPos[col], dPageTextYPos));
            } else {
            	_bufferData.add(new BufferedData(strTemp,
                		dCellXPos[col], dPageTextYPos));
            } 
        }
        resizePosandHeights();
    }
    
    /**
     * Emits one row per compare result in list order. One Vector is reused for every row; this
     * works because addRowToPage turns each cell into a String before the next clear.
     */
    public void addCompareResults(Vector pages, double dCellXPos[],double dCellWidth[]) {
    	_headerIndicatorCount = 0;
    	_errorIndicatorCount = 0;
    	final List cmpList = _manager.getCompareResultList();
		Vector dataVector = new Vector(); 
    	for(int i = 0; i < cmpList.size(); i++) {
    		ICompareResult result =  (ICompareResult) cmpList.get(i) ;
    		dataVector.clear();
    		dataVector.add(isBlockDifferent(result));
    		dataVector.add(getBlockName(result));
    		dataVector.add(getDate(result,false));
    		dataVector.add(getDate(result,true));
    		this.addRowToPage(dataVector, pages, dCellXPos, dCellWidth);
    	}
	}
    
	/**
	 * Returns a blank cell for compare result codes 1, 4 and 5, and the "[*]" marker for every
	 * other code.
	 */
	private String isBlockDifferent(ICompareResult result) {
		if(result.getCompareResult() == 1 
				|| result.getCompareResult() == 5
					|| result.getCompareResult() == 4)
			return EMPTY_STRING;
		else 
			return ASTERIK_STRING;		
	}
    
	/**
	 * Rows with code 4 take the destination block name and all others the source name; getDate
	 * likewise treats code 4 as having no source block.
	 */
	protected String getBlockName(ICompareResult result) {
		String blockName = "";
		if(result.getCompareResult() == 4) {
			blockName = result.getDestinationBlockName();
		}
		else {
			blockName = result.getSourceBlockName();
		}
		return blockName;
	}

	/**
	 * Builds one date cell. The source column reads the source block's properties unless the code
	 * is 4, and the foreign column reads the foreign block's properties unless the code is 5; in
	 * those two cases it returns DATE_NOT_AVAILABLE with no indicator. Otherwise the formatted
	 * timestamp is followed by a space and the indicator text.
	 */
	private String getDate(ICompareResult result , boolean isForeignPrj) {
		IBlockProperties properties = null;
		if((!isForeignPrj) || (result.getCompareResult() == 5)){
			if(!isForeignPrj && result.getCompareResult() != 4)
				properties = Application.instance().getProject().GetBlockProperties(result.getSourceBlockID());
			else return DATE_NOT_AVAILABLE;
		}
		else {
			properties = Application.instance().getProject().GetForeignBlockProperties(result.getDestinationBlockID());
		}
		String dateOfBlock = getDate(properties.get_ulDateTime());
		short certifiedAndEncrypt = properties.getCertifiedAndEncrypted();
		// The indicator is computed once per column, so a single row can raise a counter twice.
		return dateOfBlock + EMPTY_SPACE + getHederErrorOrOpenableIdicator(result,certifiedAndEncrypt);
	}
	
	/**
	 * Formats a timestamp in seconds, multiplied by 1000 for Date, as date and time joined by a
	 * space. It uses the resource patterns when the locale formatter is a SimpleDateFormat and the
	 * locale's short styles otherwise.
	 */
	private String getDate(long datetimeULong) {
        String blockYear = "";
        String blockTime = "";
        Date newDate = new Date(datetimeULong * 1000);
        
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
        // applyPattern exists only on SimpleDateFormat, so other DateFormat types fall back to
        // separate short date and time instances.
        if (df instanceof SimpleDateFormat) {
            /*
             * Apply the configured date pattern
             */
            ((SimpleDateFormat) df).applyPattern(ResUtils
                    .getResString("DATEFORMAT_MEDIUM"));
            blockYear = df.format(newDate);
            /*
             * Apply the configured time pattern
             */
            ((SimpleDateFormat) df).applyPattern(ResUtils
                    .getResString("TIMEFORMAT_SIMPLE"));
            blockTime = df.format(newDate);
        } else {
            DateFormat dfYear = DateFormat.getDateInstance(DateFormat.SHORT);
            blockYear = dfYear.format(newDate);
            DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.SHORT);
            blockTime = dfTime.format(newDate);
        }
        // The date is formatted before this check, but a zero timestamp discards it.
        if (datetimeULong == 0) {
            return DATE_NOT_AVAILABLE;        
        } else {
            return blockYear + EMPTY_SPACE + blockTime;
        }
    }

	
    /**
     * Chooses the indicator text and counts it for the legend. Values 4 and 5 of
     * certifiedAndEncrypt take precedence and give the openable text. Otherwise compare result 0
     * gives the error text and 2 the header text; any other case gives a blank and counts nothing.
     */
    private String getHederErrorOrOpenableIdicator(ICompareResult result,
			short certifiedAndEncrypt) {
		if((certifiedAndEncrypt == 5) || 
				(certifiedAndEncrypt == 4)) {
			_openableIndicatCount++ ;
			return ResUtils.getResString("COMPARE_BLOCK_OPENABLE");
		} else {
			if (result.getCompareResult() == 0) {
				_errorIndicatorCount++ ;
				return ResUtils.getResString("COMPARE_PRINT_ERROR_BLOCK");
			}
			else if(result.getCompareResult() == 2) {
				_headerIndicatorCount++ ;
				return ResUtils.getResString("COMPARE_PRINT_BLK_HEADER_DIFF");
			} 
		}
		return EMPTY_STRING;
	}
	
    /**
     * Adds one legend line for each indicator kind that appeared in the rows, in the order header,
     * error, openable.
     */
    public void addHeaderOrErrorIndicators(Vector pages) {
    	if(_headerIndicatorCount > 0) {
    		addDataToPage(ResUtils.getResString("HEADER_ONLY_DESCRIPTION_IN_CMP_PRINT"),pages);
    		resizePosandHeights();
    	}
    	if(_errorIndicatorCount > 0) {
    		addDataToPage(ResUtils.getResString("ERROR_DESCRIPTION_IN_CMP_PRINT"),pages);
    		resizePosandHeights();
    	}
    	if(_openableIndicatCount > 0) {
    		addDataToPage(ResUtils.getResString("OPEN_DESCRIPTION_IN_CMP_PRINT"),pages);
    		resizePosandHeights();
    	}
	}
	
	/**
	 * Widths for a four-column layout whose second column fits the longest property label. For
	 * example, a widest label of nine characters with _textWidth 7 gives 63, and the two value
	 * columns share the rest equally with no margin.
	 */
	double[] getHeaderWidths() {
    	double asterikColWidth = ASTERIK_CHAR_WIDTH * _textWidth;
        double modifiedColWidth = getMaxHeaderValue() * _textWidth;
        double prjTitlesColWidthHalf = (_dAvailW - asterikColWidth - modifiedColWidth) / 2; 
        double[] dCellWidth = { asterikColWidth, modifiedColWidth, prjTitlesColWidthHalf, prjTitlesColWidthHalf };
        return dCellWidth;
    }
	
    /**
     * Returns the character count of the longest of the five property labels, or 0 if all are
     * empty.
     */
    private int getMaxHeaderValue() {
		Vector headerValues = new Vector();
		headerValues.add(ResUtils.getResString("CMD_BLOCK_SHORT_SYMBOL"));
		headerValues.add(ResUtils.getResString("CMD_BLOCK_DATE"));
		headerValues.add(ResUtils.getResString("CMD_BLOCK_CRC"));
		headerValues.add(ResUtils.getResString("CMD_BLOCK_ATTRIBUTE"));
		headerValues.add(ResUtils.getResString("CMD_BLOCK_LENGTH"));
		int max = 0;
		for(int i = 0 ; i < headerValues.size() ;i++) {
			int length = ((String)headerValues.get(i)).length();
			if(length > max) 
				max = length;
		}
		return max;
	}

	/**
	 * Computes the same running-sum left edges as getColPos, for widths from getHeaderWidths.
	 */
	double[] getHeaderColPos(double dCellWidth[]) {
        double dXPos = 0;
        double dXPos0 = dXPos;
        double dXPos1 = dXPos0 + dCellWidth[0];
        double dXPos2 = dXPos1 + dCellWidth[1];
        double dXPos3 = dXPos2 + dCellWidth[2];
        double[] dCellXPos = { dXPos0, dXPos1, dXPos2, dXPos3 };
        return dCellXPos;
    }
	
	/**
	 * Buffers one full-width line at _xPos and _yPos, trimmed to _dAvailW if too wide; null is
	 * ignored. It does not advance the row, so callers follow it with resizePosandHeights.
	 */
	public void addDataToPage(String dataToAdd, Vector pages) {
		if(dataToAdd == null)
			return;
		if ((dataToAdd.length() * _textWidth) > _dAvailW) {
			checkHeight(getTrimmedData(dataToAdd, this._dAvailW), pages,
					_xPos, _yPos);
		} else {
			checkHeight(dataToAdd, pages, _xPos, _yPos);
		}
	}
	
	/**
	 * Called only when the string is wider than the cell, so the string is longer than the count
	 * kept and substring stays in bounds. A cell narrower than three characters keeps only the
	 * ellipsis.
	 */
	protected String getTrimmedData(String strToBeTrimmed, double dCellWidth) {
		int lengthAccomodated = Math.max(0, (int) (dCellWidth / _textWidth) - 3);
		// Keeps as many characters as fit at _textWidth each, less three for the "..." that is
		// appended; for example, a 90 wide cell with _textWidth 9 keeps 7 characters, so the
		// result fits the cell.
		return strToBeTrimmed.substring(0, lengthAccomodated) + "...";
	}
	
	/**
	 * Builds the short symbol row: the marker when the two symbols differ ignoring case, then the
	 * label and both symbols.
	 */
	Vector getBlkShortSyms(BlockPropertiesAdapter sourceBlkPropAdapter,
			BlockPropertiesAdapter otherBlkPropAdapter) {
		Vector newData = new Vector();
		
		String sourceShortSym = sourceBlkPropAdapter.getShortSymbol();
		String otherShortSym =  otherBlkPropAdapter.getShortSymbol();
		
		boolean bModify = !sourceShortSym.equalsIgnoreCase(otherShortSym);
		newData.clear();
		newData.add (getModifiedString(bModify));
		newData.add(ResUtils.getResString("CMD_BLOCK_SHORT_SYMBOL"));
		newData.add(sourceShortSym);
		newData.add(otherShortSym);
		return newData;
	}
	
	/**
	 * Buffers dataToAdd at the given position while more than one row of height remains. Otherwise
	 * it prints a trace line, starts a new page, and places the item at the new page's _yPos below
	 * the repeated titles, keeping xPos. This test breaks the page when exactly one row remains,
	 * whereas addRowToPage still fits a row in that case.
	 */
	public void checkHeight(Object dataToAdd, Vector pages, double xPos,
			double yPos) {
		if (_dAvailH > (_textHeight + _textAscent)) {
			_bufferData.add(new BufferedData(dataToAdd, xPos, yPos));
		} else {
			System.out.println("buffer :" + dataToAdd);
			getNewPage(_yPos, dataToAdd, pages, xPos);
			_bufferData.add(new BufferedData(dataToAdd, xPos, _yPos));
		}
	}
	
	/**
	 * Date row. The marker compares the raw timestamps, so two zero values match and both cells
	 * show DATE_NOT_AVAILABLE.
	 */
	Vector getDateInfo(BlockPropertiesAdapter sourceBlkPropAdapter,
			BlockPropertiesAdapter otherBlkPropAdapter) {
		Vector newData = new Vector();
		long lSourceDateTime = sourceBlkPropAdapter.getUlDateTime(); 
		long lOtherDateTime = otherBlkPropAdapter.getUlDateTime(); 
		boolean bModify = (lSourceDateTime != lOtherDateTime);
		newData.add(getModifiedString(bModify));
		newData.add(ResUtils.getResString("CMD_BLOCK_DATE"));
		newData.add(getDate(lSourceDateTime));
		newData.add(getDate(lOtherDateTime));
		return newData;
	}
	
	/**
	 * CRC row. The marker compares the numeric CRC values, while the cells show the string forms.
	 */
	Vector getBlkCrc(BlockPropertiesAdapter sourceBlkPropAdapter,
			BlockPropertiesAdapter otherBlkPropAdapter) {
		Vector newData = new Vector();
		String sourceBlkCrc = sourceBlkPropAdapter.getCRCAsString();
		String otherBlkCrc = otherBlkPropAdapter.getCRCAsString(); 
		int iSourceUsCRC = sourceBlkPropAdapter.getUsCRC();
		int iOtherUsCRC = otherBlkPropAdapter.getUsCRC(); 
		boolean bModify = (iSourceUsCRC != iOtherUsCRC);
		newData.add(getModifiedString(bModify));
		newData.add(ResUtils.getResString("CMD_BLOCK_CRC"));
		newData.add(sourceBlkCrc);
		newData.add(otherBlkCrc);
		return newData;
	}

	/**
	 * Attribute row. The marker compares the resolved state labels, ignoring case.
	 */
	Vector getEncryptionState(BlockPropertiesAdapter sourceBlkPropAdapter,
			BlockPropertiesAdapter otherBlkPropAdapter) {
		Vector newData = new Vector();
		String bSourceEncryptionState = getEncryptionState(sourceBlkPropAdapter);
		String bOtherEncnryptionState = getEncryptionState(otherBlkPropAdapter);
		boolean bModify = !bSourceEncryptionState.equalsIgnoreCase(bOtherEncnryptionState);
		newData.add(getModifiedString(bModify));
		newData.add(ResUtils.getResString("CMD_BLOCK_ATTRIBUTE"));
		newData.add(bSourceEncryptionState);
		newData.add(bOtherEncnryptionState);
		return newData;
	}
	
	/**
	 * Certified takes precedence over either encryption level, and a block with neither gets the
	 * not-encrypted label.
	 */
	String getEncryptionState(BlockPropertiesAdapter blkProperties) {
		String srcEncryptionState;
		if (blkProperties.isCertified()) {
			srcEncryptionState = ResUtils.getResString("BLOCK_CERTIFIED");
			
		} else if (blkProperties.isEncryptedLevelOne()
				|| blkProperties.isEncryptedLevelTwo()) {
			srcEncryptionState = ResUtils
					.getResString("BLOCK_ENCRYPTED");
		} else {
			srcEncryptionState = ResUtils
					.getResString("NOT_ENCRYPTED");
		}
		return srcEncryptionState;
	}
	/**
	 * Maps a difference flag to the marker or to a blank cell.
	 */
	public String getModifiedString(boolean bModified){
		if(bModified == true)
			return ASTERIK_STRING;
		else
			return EMPTY_STRING;
	}
	
	void resizePosandHeights() {
		resizePosandHeights(1);
	}
	
	/**
	 * Moves _yPos down and _dAvailH down by delta rows together, so their sum stays fixed. For
	 * example, delta 2 with _textHeight 12 adds 24 to _yPos and takes 24 from _dAvailH.
	 */
	void resizePosandHeights(int delta) {
		_yPos = _yPos + (_textHeight * delta);
		_dAvailH = _dAvailH - (_textHeight * delta);
	}
	
	/**
	 * Wraps the text in an AttributedString that carries the font (bold, 10 point and underlined
	 * for TITLE) and buffers it through checkHeight.
	 */
	protected void addStringObjectToPage(String strToAdd, Vector pages,
			double xPos, double yPos, int iHeaderOrText) {

		// AttributedString.addAttribute rejects a zero-length string, so an empty string is
		// buffered as plain text.
		if (strToAdd.length() == 0) {
			checkHeight(strToAdd, pages, xPos, yPos);
		} else {

			AttributedString aStrg = new AttributedString(strToAdd);

			if (iHeaderOrText == TITLE) {

				aStrg.addAttribute(TextAttribute.UNDERLINE,
						TextAttribute.UNDERLINE_LOW_ONE_PIXEL);

				aStrg.addAttribute(TextAttribute.FONT, _font.deriveFont(
						java.awt.Font.BOLD, 10.0f));
			} else
				aStrg.addAttribute(TextAttribute.FONT, _font);
			checkHeight(aStrg, pages, xPos, yPos);
		}
	}
	
	/**
	 * Flushes the current page and starts the next. The buffered items go to the printable object,
	 * sized to the full page, and the base class supplies a new page; if it returns null, the
	 * current page and buffer stay in place. Otherwise the pen, _yPos, available area and _xPos
	 * are reset, the column title row is repeated, and one blank row is left below it.
	 */
	protected void getNewPage(double yPos, Object dataToAdd, Vector pages,
			double xPos) {
		_compareTypeObject.setData(_bufferData);
		Dimension dimension = new Dimension();
		dimension.setSize(_dWidth, _dHeight) ;
		_compareTypeObject.setSize(dimension);
		_currentPage.getContent().addPrintableObject(_compareTypeObject);
        
		PilzPrintablePage nextPage = getNewPage();
		if (nextPage == null){
			return;
		}
		

		_currentPage = nextPage;
		// A new Vector is used rather than clearing the old one, because the old one was handed to
		// the flushed page's object.
		_bufferData = new Vector();
		
		// reset the pen position and yPos
		PGPrintableDiagTypeObject block = new PGPrintableDiagTypeObject(
				_currentPage);
		_currentPage.setPageName(this.getPageName());
		pages.add(_currentPage);
		_compareTypeObject = block;
		_pen = _compareTypeObject.getLocation();
		_yPos = _pen.y;
		// _dWidth and _dHeight keep the first page's size; only the working area is refreshed
		// here.
		_dAvailW = _currentPage.getContent().getAvailableHeightAndWidth().getWidth();
		_dAvailH = _currentPage.getContent().getAvailableHeightAndWidth().getHeight();
		_xPos =0.0;
		addProjectTitlesToNewPage(pages); // only project titles
		resizePosandHeights();
	}
	
	/**
	 * Repeats the column title row at the top of a new page, with widths recomputed from the
	 * current _dAvailW.
	 */
	public void addProjectTitlesToNewPage(Vector pages) {
		double[] colWidths = this.getColWidths();		
		this.addRowToPage(this.getProjectTitles(), pages, this.getColPos(colWidths), colWidths);
	}

	/**
	 * Adds the column titles either wrapped over several rows or trimmed into one row.
	 */
	protected void addProjectTitles(boolean requiresWrapping, Vector pages, double[] colPos ,double[] colWidths) {
		Vector dataVector = this.getProjectTitles();
		if(requiresWrapping)
			addWrappingPrjTitlesToPage(dataVector,pages,colPos,colWidths);
		else {
			this.addRowToPage(dataVector, pages, colPos, colWidths);
		}
	}
	
	/**
	 * Works like addRowToPage, but a cell wider than its column is split by CommentWrapper into
	 * pieces of as many characters as fit, each on its own row. Wrapped pieces advance _yPos as
	 * they are placed, so later cells in the same row start lower. A piece is buffered only while
	 * more than one row of height remains, and cells must be non-null.
	 */
	protected void addWrappingPrjTitlesToPage(Vector dataVector, Vector pages, double[] colPos ,double[] colWidths) {
		if (_dAvailH < _textHeight + _textAscent) {
                getNewPage(0, null, pages, 0.0);
        }
		for (int col=0; col < dataVector.size(); col++)      
		{	        
			String strTemp = dataVector.get(col).toString();
			if((strTemp.length() * _textWidth) > colWidths[col]){
				CommentWrapper commentWrap = new CommentWrapper(strTemp);
				int lenAccomodated = (int)(colWidths[col] / _textWidth) ;
				String aStr = null;
				// getNext returns null once the text is used up, which ends the loop.
				while ((aStr = commentWrap.getNext(lenAccomodated)) != null) {
					if (_dAvailH > (_textHeight + _textAscent)) {
						_bufferData.add(new BufferedData(aStr, colPos[col], _yPos));
						resizePosandHeights();
					}
				}
			} else {
				_bufferData.add(new BufferedData(strTemp, colPos[col], _yPos));
			}
		}
		// Advances past the row, as addRowToPage does.
		resizePosandHeights();
	}
	
	/**
	 * Releases base resources, then empties the current page's buffer.
	 */
	public void dispose() {
		super.dispose();
		_bufferData.clear();
	}
	
    /**
     * Builds a page name from the trimmed block names, using the single-name form when they are
     * equal and the two-name form otherwise.
     */
    protected String getPrintPageName(ICompareResult cmpResult) {
        String strSrcBlkName =  cmpResult.getSourceBlockName().trim();
        String strDstBlkName =  cmpResult.getDestinationBlockName().trim();
        Object[] args = null;
        String strName = null;
        
        if(strSrcBlkName.equals(strDstBlkName)) {
        	args = new Object[]{strSrcBlkName};
        	strName = ResUtils.getArgString("PRINT_COMPARE_SAME_BLK_NAME", args);
        }
        else {
        	args = new Object[]{strSrcBlkName,strDstBlkName};
        	strName = ResUtils.getArgString("PRINT_COMPARE_DIFF_BLK_NAMES", args);
        }
        
        return strName;
    }
	
}
