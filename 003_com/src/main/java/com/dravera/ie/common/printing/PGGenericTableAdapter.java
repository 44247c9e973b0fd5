package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.online.variables.VariableTable;
import com.dravera.ie.iec.gui.online.variables.VariableTableModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableView;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableBooleanRenderer;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Lays out a PilzGenericTable for printing on landscape pages, buffering title, header and cell
 * text as BufferedData and starting a new page whenever the rows no longer fit.
 */
public class PGGenericTableAdapter extends PGPrintAdapter {

	private PilzGenericTable _table;
	private TableModel _tableModel;
	
	
	/**
	 * Vector BufferedData
	 */
	protected Vector /* BufferedData */_bufferedData = new Vector();
	
	protected PilzPrintablePage _currentPage;
	
	protected PilzPrintableJTable _printableJTable;
	protected double /* double */_dWrapWidth = 0;
	protected double[] /* double */_dPrintWidth;
	private int /* int */_iNoOfColumns = 0;
	private int /* int */_iNoOfRows = 0;
	/**
	 * Shared by all instances; every title, header and cell font is derived from this one.
	 */
	protected static Font /* Font */_font = PGApplicationDefaults.getSoleInstance().getDefaultPrintTableFont();
	
	/**
	 * double
	 */	
	protected double _dAvailWidth = 0;
	/**
	 * double
	 */	
	protected double _dAvailHeight = 0;
	/**
	 * Point2D.Double
	 */	
	protected Point2D.Double _pen;
	/**
	 * Not read anywhere in this class.
	 */
	private int _remCol = 0;
	
	final int PADDING_BETW_OBJS = 10;
	final double MINIMUM_COLUMN_WIDTH = 11;
	
	/**
	 * These limits are not used by the layout here; column widths come from
	 * ColumnDefinition.getWidthInChars.
	 */
	public static final int MAX_SYMBOL_LENGTH = 20;
	public static final int MAX_ADDRESS_LENGTH = 25;
	public static final int MAX_COMMENT_LENGTH = 35;
	private double _commentWidth = 0.0;
	
	/**
	 * Row and column counts are captured once here, so rows added to the table later are not
	 * printed by this adapter.
	 */
	public PGGenericTableAdapter(PilzGenericTable table, PilzPrintManager printManager) {
		super(printManager);
		_table = table;
		_tableModel = _table.getModel();
		_iNoOfColumns = _tableModel.getColumnCount();
		
		// get the number of rows in the table
		_iNoOfRows =  _table.getRowCount();	
	}
	
	/**
	 * Adds the table to currentPages, opening extra pages as needed; nothing is added when the
	 * table has no rows or no page can be obtained.
	 */
	public void addPrintInfoToPrintJob(Vector currentPages) {
		super.addPrintInfoToPrintJob(currentPages);
		
		// Do not print if there are no rows present in table
		if (_iNoOfRows < 1) {
			return;
		}
		
		_currentPage = getNewPage((short) 0);
		if (_currentPage == null) {
			return;
		}
		
		if (_iNoOfRows > 0)	{			
			currentPages.add(_currentPage);			
		}
		
		// One unit is kept back from the page content area on both axes.
		_dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1;
		_dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1;
		
		_printableJTable = new PilzPrintableJTable(_currentPage);
		_pen = _printableJTable.getLocation();
		
		if (_iNoOfRows > 0) {
			addTableTitle();
			
			this.addTableData(currentPages);
		}
		
		// Flushes whatever is still buffered for the last page; the height is the pen position
		// plus padding, so the table object covers only what was drawn.
		if (!_bufferedData.isEmpty()) {
			_printableJTable.setData(_bufferedData);
			
			Dimension size = new Dimension();
			size.setSize(_dAvailWidth, _pen.y + PADDING_BETW_OBJS);
			_printableJTable.setSize(size);
			_currentPage.getContent().addPrintableObject(_printableJTable);
			
		}
		
	}
	
	/**
	 * Writes the table name in bold, two points above the base font, followed by one blank line of
	 * the same height.
	 */
	private void addTableTitle() {
		Font titleFont;
		Point2D.Double location;
		double ascent = 0.0;
		
		titleFont = _font.deriveFont(Font.BOLD, (float)_font.getSize() + 2);
		String tableTitle = _table.getName();
		
		FontRenderContext frc = new FontRenderContext(null, true, true);
		TextLayout tl = new TextLayout(tableTitle, titleFont, frc);
		
		ascent = tl.getAscent();
		
		// The pen is moved down by the ascent first because text is placed on its baseline.
		_pen.y += ascent;
		
		location = new Point2D.Double(_pen.x, _pen.y);
		BufferedData title = new BufferedData(tl, location.x, location.y);
		
		_bufferedData.add(title);
		
		// The content is blank for the following BufferedData property,
		// thus just increment the y consideration
		_pen.y += ascent ;
		BufferedData blank = new BufferedData("", location.x, _pen.y);
				
		_bufferedData.add(blank);
		
		_dAvailHeight -= ascent;
	}
	
	/**
	 * Places the column headers and then every cell, wrapping long text over several lines and
	 * breaking to a new page when rows_onPage is reached. rows_onPage holds an absolute row index,
	 * not a count, once a page break has happened.
	 */
	protected void addTableData(Vector currentPages) {
		int /* int */col = 0;
		int /* int */physical_col;
		int /* int */row = 0;
		int /* int */maximum = 0;
		int /* int */rows_onPage = 0;
		int /* int */lines_added = 0;
		Object base = null;
		double /* double */wrap_width = 0.0;
		double /* double */charDim = 0.0;
		double /* double */row_charDim = 0.0;
		double[] /* double */columnDim = new double[_iNoOfColumns];
		String /* String */text = new String();
		int /* int */width = 0;
		int /* int */previous_rows = 0;
		
		Font font = _font.deriveFont((float)_font.getSize());
		FontRenderContext frc = new FontRenderContext(null, true, true);
		
		// The character width and line height are taken from the title of the first view column,
		// so that title must be at least one character long or substring throws.
		physical_col = _table.convertColumnIndexToModel(col);
		ColumnDefinition tc = _table.getColumnDefinition(physical_col);
		String str = tc.getTitle();
		TextLayout tl = new TextLayout(str, font, frc);
		_pen.y += tl.getAscent();
		
		double flLineheight;
		flLineheight = tl.getAscent() + tl.getDescent() + tl.getLeading();
		
		// char dimensions
		String strChar = str.substring(0, 1);
		tl = new TextLayout(strChar, font, frc);
		charDim = tl.getAdvance();
		
		// Widths must be computed before the headers are placed, because addColumnHeaders reads
		// _dPrintWidth.
		computeColumnWidths(charDim);
		addColumnHeaders(wrap_width, columnDim);
		// Header line plus two more line heights are reserved before the first data row.
		_dAvailHeight -= flLineheight;
		
		_pen.y += flLineheight;
		_dAvailHeight -=flLineheight;
		
		_pen.y += flLineheight;
		_dAvailHeight -=flLineheight;
		
		//  calculate the printable rows
		rows_onPage = (int)(_dAvailHeight / flLineheight) - 1;
		
		// Trims 5 units from every column so neighbouring cells keep a gap.
		resetPrintWidths();
		
		// is SymbolTable
		boolean isST = _table instanceof SymbolTableView;
		
		for (int i = 0; i < _iNoOfRows; ++i) {
			
			row = i;
			
			// On later pages row carries on from where the previous page stopped; i is moved past
			// it below.
			for(;row < rows_onPage && row < _iNoOfRows; row++)
			{
				// populate the lines vector with number of lines for each column
				Vector linesInTheRow = new Vector();

				// get the column iteration from here
				for (col = 0; col < _iNoOfColumns; ++col) {
					physical_col = _table.convertColumnIndexToModel(col);
					
					ColumnDefinition tc1 = _table.getColumnDefinition(physical_col);
					
					PilzCellData data = this.getCellData(row, physical_col);
					
					// A null cell value ends the whole layout; buffered data up to here is still
					// flushed by the caller.
					if (data.getValue() == null) {
						return;
					}
					
					
					text = data.toString().trim();
					
					font = getCellDataFont(data, font, null);
					
					double xpos = getXPos(columnDim[col], col, tc1.getAlignment(), text, charDim);

					// The third column of a symbol table is drawn by its boolean renderer instead
					// of as text; the cast fails if that renderer is of another type.
					if(isST == true && col == 2)
					{
						// centre the check box under the column title
						xpos += ((_table.getColumnDefinition(2).getTitle().length()) * charDim) / 2;
						
						PilzGenericTableBooleanRenderer tblRenderer = (PilzGenericTableBooleanRenderer)_table.getCellRenderer(row, col);
						tblRenderer.setTable(_table);
						
						TableCellRendererValue value = new TableCellRendererValue(tblRenderer, _table.getValueAt(row, col), row );
						
						BufferedData bufferedChbData = new BufferedData(value, xpos, _pen.y);
						_bufferedData.add(bufferedChbData);
					}
					else
					{
						 width = text.length();
						 
						 if(text.length() > 0)
						 {
							// Only text wider than the column is wrapped; width becomes the number
							// of characters that fit, e.g. 100 / 6.5 gives 15.
							if ((text.length() * charDim) > _dPrintWidth[col] ) {
								width = (int)((_dPrintWidth[col] / charDim));

								CommentWrapper commentWrapper = new CommentWrapper(text);

								int lines_before = lines_added;
								lines_added = 0;
								// row index used to check whether the next wrapped line still fits on the page
								int check_row = row;
								Point2D.Double location = null;
								String s = null;
								{
									// wrap the char with in a row accordingly
									int noOfLines = 0;

									location = new Point2D.Double(0, _pen.y);

									while((s = commentWrapper.getNext(width)) != null)
									{
										// The first wrapped line shares the row's y; each further
										// line takes one line height and counts against the page.
										if (noOfLines > 0)
										{
											location.y += flLineheight;
											_dAvailHeight -=flLineheight;
											
											// rows on page will reduce according to number 
											// of wrapped text
											lines_added++;
											check_row++;
											
										}
										noOfLines++;
										
										if( check_row < rows_onPage)
										{
											font = getCellDataFont(data, font, s);
										
											BufferedData buffered = new BufferedData(s, xpos, location.y);
											
											_bufferedData.add(buffered);
										}
										else
										{
											 // the page is full, continue the wrapped text on a new page
												_printableJTable.setData(_bufferedData);
												
												_bufferedData = new Vector();
												
												Dimension size = new Dimension();
												// Width is passed first, as in the final flush
												// in addPrintInfoToPrintJob.
												size.setSize(_dAvailWidth, _pen.y);
												_printableJTable.setSize(size);
												_currentPage.getContent().addPrintableObject(_printableJTable);
												
												PilzPrintablePage newPage = getNewPage((short) 0);
												if (newPage == null) {
													return;
												}
												_currentPage = newPage;
												
												currentPages.add(_currentPage);
												
												PilzPrintableJTable ptNew = new PilzPrintableJTable(_currentPage);
												
												_printableJTable = ptNew;
												
												_dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1;
												_dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1;
												
												_pen = _printableJTable.getLocation();
												
												
												// Reset so the next wrapped line is placed below
												// this one.
												noOfLines = 1;
												
												
												_pen.y += flLineheight;
												location.y = _pen.y;
											
												font = getCellDataFont(data, font, s);
												
												BufferedData buffered = new BufferedData(s, xpos, _pen.y);

												_bufferedData.add(buffered);								
												
												lines_added = 0;
												lines_before = 0;
												check_row = row;
												
												recur_check:
												rows_onPage = (int)((_dAvailHeight / flLineheight) - 1) + row;
											} 	
									}
									
									lines_added = Math.max(lines_added, lines_before);
									linesInTheRow.add(new Integer(noOfLines));
								}
								
							}
							else
							{
								BufferedData buffered = new BufferedData(text, xpos, _pen.y);
								_bufferedData.add(buffered);
							}
							
							width = 0;
						}
						else
						{
							if(text.length() > 0)
							{
								BufferedData buffered = new BufferedData(text, xpos, _pen.y);

								_bufferedData.add(buffered);
							}
						}
					}
					
				}
				
				int max = 1;
				
				// atlest if the vector has one element in it!
				if(linesInTheRow.size() > 0)
				{
					max = getMaximumVal(linesInTheRow);
				}
				
				// The row advances by its tallest wrapped cell, e.g. 3 lines adds 2 extra line
				// heights.
				_pen.y += (max - 1) * flLineheight;
				
				_pen.y += flLineheight;
				_dAvailHeight -= flLineheight;
				
				rows_onPage -= lines_added;
				lines_added = 0;

			}
			
			// Compensates the for loop's increment so i resumes at the first row not yet printed.
			i = row - 1;
			
			// the page is full, continue the remaining rows on a new page
			if(row < _iNoOfRows)
			{
				_printableJTable.setData(_bufferedData);
				
				_bufferedData = new Vector();
				
				Dimension size = new Dimension();
				size.setSize(_dAvailWidth, _pen.y);
				_printableJTable.setSize(size);
				_currentPage.getContent().addPrintableObject(_printableJTable);
				
				{
					PilzPrintablePage newPage = getNewPage((short) 0);
					if (newPage == null) {
						return;
					}
					_currentPage = newPage;
					
					currentPages.add(_currentPage);
					
					PilzPrintableJTable ptNew = new PilzPrintableJTable(_currentPage);
					
					_dAvailWidth = _currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1;
					_dAvailHeight = _currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1;
					
					_printableJTable = ptNew;
					_pen = _printableJTable.getLocation();
					
					_pen.y += flLineheight;
				}
				
				//  calculate the printable rows
				rows_onPage = (int)((_dAvailHeight / flLineheight) - 1) + row;
			}
		}

	}
	
	/**
	 * Gets the Max number of lines in one row, so that svae sets of rows can be printed in a page
	 */
	int getMaximumVal(Vector linesVect)
	{
		// Returns 0 for an empty vector; callers only use it when it holds at least one value.
		int max = 0;
		
		Integer val;
		
		for (int i = 0; i < linesVect.size(); i++) 
		{
			
			val = null;
			
			val = (java.lang.Integer) linesVect.get(i); 
			
			int lines = val.intValue();
			
			if(lines > max)
			{
				max = lines;
			}
		}
		
		return max;
	}

	/**
	 * Places bold header titles left to right and records each column's starting x in columnDim;
	 * the colWidth argument is overwritten in the loop.
	 */
	public void addColumnHeaders(double colWidth, double[] columnDim)
	{
		int col;
		int physical_col;
		int centeringSpace;
		Font font = null;
		BufferedData buffered;
		String text;
		
		for (col = 0; col < _iNoOfColumns; ++col) {
			physical_col = _table.convertColumnIndexToModel(col);
			
			ColumnDefinition tc = _table.getColumnDefinition(physical_col);
			
			text = tc.getTitle();
			
			colWidth = _dPrintWidth[col];
			
			AttributedString attrText = new AttributedString(text);
			attrText.addAttribute(TextAttribute.FONT, _font.deriveFont(Font.BOLD, (float)_font.getSize() + 1));
			buffered = new BufferedData(attrText, _pen.x, _pen.y);
			
			_bufferedData.add(buffered);
			
			columnDim[col] = _pen.x;				
			
			_pen.x += colWidth;			
		}
	}
	
	/**
	 * The text that is passed, if specified, will be used to synchronize the font of the printable object
	 * and the contents of the text
	 * 
	 * @param data
	 * @param font
	 * @param text
	 * @return Font
	 */
	public Font getCellDataFont(PilzCellData data, Font font, String text)
	{
		// Error cells are printed bold, and the text is registered with the table so it is drawn
		// in that font.
		if (data.isError()) {

			font = _font.deriveFont(Font.BOLD, (float)_font.getSize());

			if(text == null)
			{
				 text = data.toString().trim();
			}

			_printableJTable.addFontData(font, text);
			
		} else {
			font = _font.deriveFont((float)_font.getSize());
		}
		
		return font;
	}

	/**
	 * Converts each column's width in characters to print units, taking a line of 80 characters as
	 * the full available width, and widens any column too narrow for its title plus two
	 * characters.
	 */
	void computeColumnWidths(double charDim) {
		int repeat = _iNoOfRows;
		int alignLength = 0;
		int physical_col = 0;
		double col_char_l = 0.0;
		int col_char_l_c = 0;
		int actualWidthOfCol = 0;

		// resize _dPrintWidth to match the total _iNoOfColumns of table
		_dPrintWidth = new double[_iNoOfColumns];

		for(int col = 0; col < _iNoOfColumns; col++) 
		{	
			physical_col = _table.convertColumnIndexToModel(col);
	
			ColumnDefinition tc = _table.getColumnDefinition(physical_col);
			
			col_char_l = tc.getWidthInChars();

			// update the actualWidth with the corrent char length to get the width from the starting offset of the line
			col_char_l_c += (int)col_char_l;

			// column widths are given relative to a line of 80 chars
			if(col_char_l >= 80)
			{
				// over the threshold of 80, just take the chars left on the line
				col_char_l = 80 - (col_char_l_c - (int)col_char_l);
			}

			// Example: 20 chars gives 0.25, which on 800 units scales to 200.
			_dPrintWidth[col] = col_char_l / 80;

			// scale the relative width to the available width
			double scaledWidth = _dPrintWidth[col] * _dAvailWidth;

			double lineLengthWithPadding = (tc.getTitle().length() + 2) * charDim;
			// make sure each column is at least as wide as its title
			if(scaledWidth < _dAvailWidth)
			{
				if(scaledWidth > lineLengthWithPadding)
				{
					_dPrintWidth[col] = scaledWidth;

					continue;
				}
				else
				{
					_dPrintWidth[col] = lineLengthWithPadding;

					// Widening a column is paid for by narrowing the width left for the following
					// columns.
					_dAvailWidth -= (lineLengthWithPadding - scaledWidth);

					continue;
				}					
			}
		}
	}

	public double getXPos(double columnDim, int physical_col, int alignment, String text, double charDim)
	{
		double xpos = columnDim;

		// Alignment 4 right-aligns the text with a 5 unit margin from the column's right edge.
		if (alignment == 4) {
			double lineLength = text.length() * charDim;
			xpos = columnDim + _dPrintWidth[physical_col] - (lineLength + 5);
		}

		return xpos;
	}
	
	public void resetPrintWidths()
	{
		double[] tempWdith = new double[_iNoOfColumns];

		// Loops over the old array; this works only while _dPrintWidth and _iNoOfColumns have the
		// same length.
		for (int i = 0; i < _dPrintWidth.length ; i++) 
		{
			tempWdith[i] = _dPrintWidth[i] - 5;
		}

		_dPrintWidth = tempWdith;
	}
	
	public void dispose() {
		_bufferedData.clear();
	}
	
	/**
	 * Returns the data at the specified row and column;
	 * It returns null if the data item cannot be found,
	 * 
	 * @param row int
	 * @param column int
	 * @return PilzCellData
	 */
	private PilzCellData getCellData(int row, int column)
	{
		PilzCellData data = null;
		if (_table instanceof VariableTable) {
			VariableTableModel tm = ((VariableTable)_table).getVarTableModel();
			if (column == VariableTableModel.ICON_COL) {
				data = new PilzStringCellData(tm.getStatusValue(tm.getRow(row)));
			}
			else {
				data = (PilzCellData)tm.getValueAt(row, column);
			}
		}
		
		else {
			data = (PilzCellData)_tableModel.getValueAt(row, column);	
		}
		
		return data;
	}	
	
	

}
