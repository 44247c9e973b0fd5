/*
 * Lays out print content on a grid of virtual pages and returns those pages numbered and ready to
 * print. Pages live in `_rows`, one HashMap per page row keyed by column number, and are created
 * only when something is placed on them. There are three placement paths: `addPrimitiveToPage`
 * places graphical primitives at two thirds of their size and splits them across page rows and
 * columns; `addLineOfText` and `addStringToPage` place wrapped text lines; `addListToPage`
 * measures, lays out and prints a three-column address/symbol/comment table. All of them share a
 * vertical cursor built from `_startY`, `_pageRow` and `_yLocation`, which `updateBookInfo`
 * recalculates from the pages already filled. When an overview page exists, each placed object is
 * also copied to it at absolute coordinates. `getPages` must come last, because it drops invalid
 * pages, may add the overview, and numbers the result.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGCommentLabel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGNetworkLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComponent;
import com.dravera.ie.iec.gui.editor.codeblock.il.IDocumentLine;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDContainer;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;
import com.dravera.ie.swing.printing.PilzPrintablePage;
import com.dravera.ie.swing.printing.PrintCancel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PilzVirtualBook
{
	/**
	 * Offset applied to numbering: the first page gets `_startPage + 1`, or `_startPage + 2` when
	 * the overview page takes that number.
	 */
	private int _startPage = 0;
	/**
	 * Lowest Y reached in the last page row, set by `updateBookInfo` or `setYLocation`; it is the
	 * base of every vertical cursor calculation.
	 */
	protected int _startY = 0;
	/**
	 * Index of the last page row, returned by `getLowestPageNo`; it is a row index, not a printed
	 * page number.
	 */
	protected int _pageRow = 0;	
	/**
	 * Largest number of pages held by any single row, as counted by `updateBookInfo`.
	 */
	protected int _pageCol;
	protected Vector pages;
	protected PilzOverviewPage _overviewPage = null;
	/**
	 * Index is the page row; each element maps an Integer column number to its `PilzVirtualPage`.
	 * The constructor seeds row 0 so that `_rows.get(0)` is valid before anything is placed.
	 */
	protected Vector _rows = new Vector();
	protected Dimension _contentSize;
	protected double _colWidth;
	protected boolean _printOverview;
	/**
	 * Incremented by every `addPage` and decremented by every `removePageAt`; the overview is only
	 * considered when this exceeds one.
	 */
	protected int _noOfPages;
	private Font _font;
	private Font _errorFont;
	private Font _cmmtFont;
	/**
	 * Width of "W" measured in a 1.5-scaled render context and used as the per-character width
	 * when turning pixel widths into character counts.
	 */
	private double _printCharWidth;
	private double _printCharHeight;
	private double _errorCharWidth;

	/**
	 * Usable page width and height: the content size minus 2. Page row and column indices are
	 * derived by dividing absolute coordinates by these.
	 */
	private double _dWidth = 0.0;
	private double _dHeight = 0.0;

	/**
	 * Text cursor. `_yLocation` is relative to `_startY` in row `_pageRow`, as combined by
	 * `getadjustedY`.
	 */
	private float _xLocation;
	private float _yLocation;

	protected int _noOfRows = 0;
	/**
	 * Table column widths and left positions in pixels, computed by `prepareTable` and used for
	 * every table row.
	 */
	protected int _addressWidth;
	protected int _symbolWidth;
	protected int _commentWidth;
	private int _addPosition;
	private int _symPosition;
	private int _commentPosition;

	private int MARGIN_WIDTH = 5;
	private int COL_GAP  = 15;
	protected int _xInset	= 0;

	/**
	 * Screen metrics of the print font, not the scaled render context; `addWrappedLineOfText` uses
	 * them to measure pixel width.
	 */
	protected java.awt.FontMetrics _metrics;

	/**
	 * Three titles and three x positions of the table columns, read by index 0..2 in
	 * `addColumnHeaders`.
	 */
	protected Vector _columnTitles = new Vector();
	protected Vector _columnPositions = new Vector();
	/**
	 * Per-row cell texts and their character lengths, filled by `getTableData`; the `*Width`
	 * vectors hold lengths in characters, not pixels.
	 */
	protected Vector _tags;
	protected Vector _tagsWidth;
	protected Vector _symbols;
	protected Vector _symWidth;
	protected Vector _comments;

	/**
	 * Set to false by `prepareTable` when the columns cannot fit the page width, which suppresses
	 * the whole table.
	 */
	private boolean _printAllocationTable = true;
//----------------------------------------------------------
	private boolean _bDebug = false;

//----------------------------------------------------------
	public PilzVirtualBook(boolean okToPrintOverview)
	{
		AffineTransform at = new AffineTransform();
		at.scale(1.5, 1.5);

		// Add this so we can determine how large the text will be in world size instead of by the number of pixels when printed.
		 BufferedImage bimg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB );
		 // Measurements taken through this context include the 1.5 scale, so all glyph sizes below
		 // are in world size.
		 Graphics2D g = bimg.createGraphics();
		 g.scale( 1.5, 1.5 );
		 FontRenderContext frc = g.getFontRenderContext();	

		_font = PGApplicationDefaults.getSoleInstance().getDefaultPrintFont();
		// "W" serves as a wide reference glyph, so character counts derived from this width tend
		// to be conservative.
		_printCharWidth = _font.getStringBounds("W", frc).getWidth();

		_errorFont  = PGApplicationDefaults.getSoleInstance().getDefaultErrorFont();
		_cmmtFont   = PGApplicationDefaults.getSoleInstance().getDefaultCommentFont();

		_printCharHeight = _font.getStringBounds("W", frc).getHeight();
		_errorCharWidth = _errorFont.getStringBounds("W", frc).getWidth();
		_noOfPages = 0;
		// Row 0 must exist before any placement, because `updateBookInfo` and `getPages` read
		// `_rows.get(0)` directly.
		_rows.add(new HashMap());
		// The overview page is optional; every later copy to it is guarded by a null check on
		// `_overviewPage`.
		if (okToPrintOverview)
		{
			_overviewPage = new PilzOverviewPage(this);
		}
		
		_contentSize = ((PGPrintManager)PilzPrintManager.getInstance()).getCurrentContentSize();
		_dWidth = (_contentSize.getWidth() - 2.0); 
		// Fetched from the default toolkit, so these metrics are unscaled, unlike
		// `_printCharWidth` and `_printCharHeight`.
		_metrics = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(_font);
		_dHeight = (_contentSize.getHeight() - 2.0); 
    	
	}
//----------------------------------------------------------
	private PilzOverviewPage getOverviewPage()
	{
		return _overviewPage;
	}

//----------------------------------------------------------
	public void updateBookInfo()
	{
		// When no page exists yet, the cursor restarts at the top-left. Otherwise the cursor
		// continues below the lowest content of the last row.
		if (((HashMap)_rows.get(0)).isEmpty())
		{
			_pageRow = 0;
			_startY = 0;
			_pageCol = 0;
		}
		else
		{
			_pageRow = _rows.size() - 1;
			// Copying the keys into a TreeSet walks the columns in ascending order. Only the
			// maximum matters here, so the order does not change the result.
			TreeSet rowPages = new TreeSet(((HashMap)_rows.get(_pageRow)).keySet());
			int maxY = 0;
			for (Iterator itr = rowPages.iterator(); itr.hasNext();)
			{
				int newY = (int)(getPageAt(((Integer)itr.next()).intValue(), _pageRow).getLowestY());
				if (newY >= maxY)
				{
					maxY = newY;
				}
			}
			_startY = maxY;
			_pageCol = 0;
			// Counts pages per row, not the highest column index. For example, row 0 holding {0,
			// 1} and row 1 holding {3} gives `_pageCol` 2.
			for (int i=0; i< _rows.size(); i++)
			{
				if (((HashMap)_rows.get(i)).size() > _pageCol)
				{
					_pageCol = ((HashMap)_rows.get(i)).size();
				}
			}
		}
	}
//----------------------------------------------------------
	protected HashMap getRow(int rowNo)
	{
		// Grows `_rows` on demand, so callers may ask for a row beyond the current end.
		if (rowNo > _rows.size() - 1)
		{
			addNewRow(rowNo);
		}
		return ((HashMap)_rows.get(rowNo));
	}
//----------------------------------------------------------
	protected void addNewRow(int rowNo)
	{
		// Appends empty rows up to and including `rowNo`. For example, size 1 with `rowNo` 3 adds
		// rows 1, 2 and 3.
		for (int i = _rows.size(); i <= rowNo; i++)
		{
			_rows.add(new HashMap());
		}
	}
//----------------------------------------------------------
	public PilzVirtualPage getPageAt(int colNo, int rowNo)
	{
		PilzVirtualPage page = null;
		try
		{
			// `Vector.get` throws `ArrayIndexOutOfBoundsException` for a missing row, which is
			// caught below. A missing column yields null from the map, so both cases return null.
			page = (PilzVirtualPage)(((HashMap)_rows.get(rowNo)).get(new Integer(colNo)));
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			// no such row, no page
		}
		return page;
	}
//----------------------------------------------------------
	public void removePageAt(int colNo, int rowNo)
	{
		((HashMap)_rows.get(rowNo)).remove(new Integer(colNo));
		// Removing an emptied row shifts every later row up by one index. Callers that loop over
		// rows while removing must therefore go from the last row upward.
		_noOfPages--;
		if (((HashMap)_rows.get(rowNo)).size() == 0)
		{
			_rows.remove(rowNo);
		}
	}
//----------------------------------------------------------
	protected void setPageAt(PilzVirtualPage page, int colNo, int rowNo)
	{
		// A new slot goes through `addPage` so that `_noOfPages` is counted; the blank page it
		// creates is then replaced by the given page. An occupied slot is simply overwritten
		// without changing the count.
		if (getPageAt(colNo, rowNo) == null)
		{
			addPage(colNo, rowNo);
			((HashMap)_rows.get(rowNo)).put(new Integer(colNo), page);
		}
		else
		{
			((HashMap)_rows.get(rowNo)).put(new Integer(colNo), page);
		} 
	}
//----------------------------------------------------------
	public void addPage(int colNo, int rowNo)
	{
		// Always stores a fresh empty page and increments the count. Callers in this class call it
		// only for an empty slot.
		if (rowNo > _rows.size() - 1)
		{
			addNewRow(rowNo);
		}
		getRow(rowNo).put(new Integer(colNo), new PilzVirtualPage());
		_noOfPages++;
	}
//----------------------------------------------------------
	public void setStartPageNo(int startPageNo)
	{
		_startPage = startPageNo;
	}
//----------------------------------------------------------

	protected void setPageNumbers()
	{
		// When an overview is printed it takes the first number. For example, `_startPage` 4 with
		// an overview numbers the grid pages from 6.
		int pageNo = _startPage + 1;
		if (_noOfPages > 1 && _printOverview)
		{
			pageNo = pageNo + 1;
		}
		// Numbers row by row and, within each row, by ascending column. Each page also records its
		// (row, column) grid reference.
		for (int i=0; i<_rows.size(); i++)
		{
			TreeSet pages = new TreeSet(((HashMap)_rows.get(i)).keySet());
			for (Iterator itr = pages.iterator(); itr.hasNext();)
			{
				Integer colNo = (Integer)itr.next();
				if (getPageAt(colNo.intValue(), i) != null)
				{
					getPageAt(colNo.intValue(), i).setPageNumber(pageNo);
					getPageAt(colNo.intValue(), i).setPageGridRef(i, colNo.intValue());
					pageNo++;
				}
			}
		}
	}
//----------------------------------------------------------
	public java.util.Vector getPages()
	{
		Vector pages = new Vector();
		// First pass: drops invalid pages, walking rows from last to first so that a row removed
		// by `removePageAt` cannot shift rows still to be visited. The loop iterates a TreeSet
		// copy of the keys, so removing entries from the map does not disturb the iteration.
		for (int i=_rows.size()-1; i>=0; i--)
		{
			TreeSet colNos = new TreeSet(((HashMap)_rows.get(i)).keySet());
			for (Iterator itr = colNos.iterator(); itr.hasNext();)
			{
				Integer colNo = (Integer)itr.next();
				if (getPageAt(colNo.intValue(), i) != null && !getPageAt(colNo.intValue(), i).isValidPage())
				{
					removePageAt(colNo.intValue(), i);
				}
			}
		}
		// `addOverviewPage` returns the dialog answer, or 0 when no dialog was shown.
		// `JOptionPane.YES_OPTION` is 0, so only a No (1) or a closed dialog (-1) skips the grid
		// pages and returns just what is already in `pages`.
		int nPageRet = 0;
		if (_overviewPage != null)
		{
			nPageRet = addOverviewPage(pages);
		}
		if( nPageRet == 0 )
		{
			// Numbering must follow `addOverviewPage`, because `setPageNumbers` reads the
			// `_printOverview` flag it sets. The overview, if added, sits ahead of the grid pages
			// in the result.
			setPageNumbers();
			for (int i=0; i<_rows.size(); i++)
			{
				TreeSet colNos = new TreeSet(((HashMap)_rows.get(i)).keySet());
				for (Iterator itr = colNos.iterator(); itr.hasNext();)
				{
					Integer colNo = (Integer)itr.next();
					if (getPageAt(colNo.intValue(), i) != null)
					{
						pages.add (getPageAt(colNo.intValue(), i));
					}
				}
			}
		}
		return pages;
	}

//----------------------------------------------------------
	private int addOverviewPage(Vector pages)
	{
		int nPrintOverviewSize = 0;
		// With a single page there is nothing to overview, so the method returns 0 without
		// touching `_printOverview`.
		if (_noOfPages > 1)
		{
			// The overview grid is (highest column index + 1) by row count. For example, row 0
			// holding {0, 2} and row 1 holding {1} gives 3 by 2.
			int maxCol = 1;
			int maxRow = _rows.size();
			for (int i=0; i<maxRow; i++)
			{
				TreeSet colNos = new TreeSet(((HashMap)_rows.get(i)).keySet());
				for (Iterator itr = colNos.iterator(); itr.hasNext();)
				{
					Integer colNo = (Integer)itr.next();
					if ((colNo.intValue()+1) > maxCol)
					{
						maxCol = colNo.intValue()+1;
					}
				}
			}
			_overviewPage.setWidthAndHeightInPages(maxCol, maxRow);
			//calculate printable width and height here
			_overviewPage.createOverviewPageScale();
			
			// Below a scale of 0.05 the overview is too small to use, so the user is asked whether
			// to continue. No resets the printable pages and cancels the background print. With
			// either answer, the overview is not printed.
			if(getOverviewPage().getOverviewPageScale() < 0.05 && !PrintCancel.getInstance().isCancelled() && PrintOptions.getSoleInstance().canPrintOverview() )
			{
				nPrintOverviewSize = Pilz_JOptionPane.showConfirmDialog(  
																	  PGPrintManager.getInstance().getBackgroundProgressDialog(), 
																	  PilzResourceManager.instance().getResourceString("PRINTING_PROGRESS_NO_OVERVIEW_MESSAGE"), 
																	  ((PGMainFrame)PGMainFrame.instance()).getApplicationName(),
																	  JOptionPane.YES_NO_OPTION,								 							             
																	  JOptionPane.WARNING_MESSAGE);
				
				if(nPrintOverviewSize == JOptionPane.NO_OPTION)
				{
					PilzPrintablePage.resetPages();
					PilzPrintManager.getInstance().cancelBackground();
				}
				_printOverview = false;
			}
			else
			{
				// If the print options forbid it, the overview is skipped without asking;
				// otherwise it is queued ahead of the grid pages.
				if(!PrintOptions.getSoleInstance().canPrintOverview())
				{
					_printOverview = false;
				}
				else
				{
					pages.add(_overviewPage);
					_printOverview = true;
				}
			}
		}
		return nPrintOverviewSize;
	}
//----------------------------------------------------------
	public void dispose()
	{
		// Any method that touches rows after this call throws a `NullPointerException`, so
		// `dispose` must be the last call on the book.
		_rows = null;
		if (_overviewPage != null)
		{
			_overviewPage.dispose();
		}
	}
//----------------------------------------------------------
	public int getLowestPageNo()
	{
		// Returns the last row index as set by `updateBookInfo`.
		return _pageRow;
	}
//----------------------------------------------------------
	public Vector getRows()
	{
		return _rows;
	}
//----------------------------------------------------------
	public int getLowestY()
	{
		return _startY;
	}
//----------------------------------------------------------
	public void addPrimitiveToPage(IPrintPrimitive widget)
	{
		// Only the widget's X is used. The vertical position comes from the book's cursor, so
		// primitives stack in the order they are added.
		int primitiveX = widget.getX();
		int primitiveY = 0;
		if (getLowestPageNo() == 0)
		{
			primitiveY = getLowestY();
		} 
		else
		{
			// Converts the cursor to an absolute Y. For example, `_startY` 150 in row 2 with
			// `_dHeight` 600 gives 1350. The branch for row 0 yields the same formula with a zero
			// term.
			primitiveY = getLowestY() + (getLowestPageNo() * (int)_dHeight);
		}		

		if( _bDebug )
		{
			System.out.println( "PBV addPrimitiveToPage: Prim " + widget.getClass().getName() );
			System.out.println( "PBV addPrimitiveToPage: Dimensions  X: " + widget.getX()
									+ " Y: " + widget.getY()
									+ " W: " + widget.getWidth()
									+ " H: " + widget.getHeight() );
			
		}

		// Widgets print at two thirds of their size, so one page holds 1.5 × `_dHeight` in widget
		// units.
		int diagramSplitLimit = (int)( _dHeight * 1.5 );

		int currRow = primitiveY;
		// Absolute coordinates are split into a page column/row and an offset within that page.
		int currCol = (int)(primitiveX/_dWidth);
		int rowNo = (int)(currRow/_dHeight);

		double xOffset = 0.0;

		double xPageOffset = primitiveX%_dWidth;
		double yPageOffset = currRow%_dHeight;

		// When the state is on, a widget short enough for one page but crossing the current page
		// bottom starts at the top of the next row instead. For example, `_dHeight` 600 gives a
		// limit of 900; an offset of 500 is 750 widget units, so a widget 200 high (total 950)
		// moves down a row.
		if( PilzStateManager.getSoleInstance().getState("PREVENT_VERTICAL_DIAGRAMS_SPLITTING").getState()
				&& widget.isSplittingPreventable() )	// permit splitting off for this diagram
		{
			if( widget.getHeight() < diagramSplitLimit
					&& (yPageOffset * 1.5) + widget.getHeight() > diagramSplitLimit )
			{
				yPageOffset = 0.0;
				rowNo++;
			}
		}

		double xInset = 0.0;
		// A label must fit one text line on the current page. Zero offsets are nudged to the
		// margin and to 1 so the label is not drawn flush against the page edge.
		if (widget instanceof PGNetworkLabel || widget instanceof PGCommentLabel )
		{
			// label does not fit on the rest of the page, move it to the next one
			if ((yPageOffset + _printCharHeight + 1.0) > _dHeight)
			{
				yPageOffset = 0.0;
				rowNo++;
			}
			if (xPageOffset == 0.0)
			{
				xPageOffset = MARGIN_WIDTH;
			}			
	
			if (yPageOffset == 0.0)
			{
				yPageOffset = 1.0;
			}		
		}

		// Horizontal steps between page columns use the full content width, while column indices
		// above were derived from `_dWidth`.
		double pageLx = _contentSize.getWidth();
		double pageLy = _dHeight * 1;

		Rectangle pageBounds = new Rectangle(0, 0, (int) _dWidth, (int) _dHeight);

		double pLy = _dHeight;
		int v = 1;

		// For containers, the offset is first brought into the page range by adding whole page
		// heights (for example, -100 with `_dHeight` 600 becomes 500). It is then converted back
		// to widget units by dividing by 2/3, and stored with 4 added.
		if( widget instanceof CompositeContainer ) 
		{
			int yos = (int)yPageOffset;
			if (yos < 0)
			{
				yos = (int)(yos + (int)Math.ceil(-yos/_dHeight) * _dHeight);
			}
			int yosOnPrintout = (int)(yos/0.6666666666666666);
			widget.setYPosOnPrintout( yosOnPrintout + 4 );

			if( _bDebug )
			{
				System.out.println( "PBV addPrimitiveToPage: YOS onP : " + yosOnPrintout );
				System.out.println( "PBV addPrimitiveToPage: New Prim Dimensions  X: " + widget.getX()
										+ " Y: " + widget.getY()
										+ " W: " + widget.getWidth()
										+ " H: " + widget.getHeight() );
			}
		}
		
		// Printed size at the two-thirds scale; the "remaining" values below are the item's far
		// edges in page coordinates.
		double libNodeHeight = widget.getHeight();
		libNodeHeight = libNodeHeight * 0.6666666666666666;
		double libNodeWidth = widget.getWidth();
		libNodeWidth = libNodeWidth * 0.6666666666666666;
		
		double remainingHeightOfITem = (yPageOffset + libNodeHeight);
		double remainingWidthOfITem = (xPageOffset + libNodeWidth);
		
		// Check first of all if it can be put on one page
		if (pageBounds.contains(xPageOffset, yPageOffset) &&
				pageBounds.contains(remainingWidthOfITem, remainingHeightOfITem))
		{
			addGraphicalObjectToPage(currCol, rowNo, widget, xPageOffset, yPageOffset, 0);

		} else if (pageBounds.contains(xPageOffset, yPageOffset))
		{
			// number of page columns the primitive spans
			int noOfColsUsed = (int) (Math.ceil(( xPageOffset + (libNodeWidth * 1.0 ))/_dWidth) );

			for (int j = 0; j < noOfColsUsed; j++)
			{
				addGraphicalObjectToPage(currCol + j, rowNo, widget,
						(xPageOffset - (j * pageLx)), yPageOffset, 0);
			}

			// Repeats the columns for each page row the item reaches, shifting it up one page
			// height per row. For example, offset 400 with height 1000 and `_dHeight` 600 (far
			// edge 1400) adds rows +1 and +2, then stops at 1800. The margin term avoids a new row
			// for an overhang of five units or less.
			while ((remainingHeightOfITem >= pLy) && (remainingHeightOfITem > (pLy + MARGIN_WIDTH)))
			{
				for (int j = 0; j < noOfColsUsed; j++)
				{
					addGraphicalObjectToPage(currCol + j, rowNo + v, widget,
						(xPageOffset - (j * pageLx)), (yPageOffset - pLy), v - 1);
				}
				v++;
				pLy = pageLy * v;
			}
		}
		else if (xPageOffset >= pageLx && yPageOffset >= pageLy)
		{
			// The remaining branches handle a start point outside the page rectangle, with the
			// column count based on the far edge alone.
			int noOfColsUsed = (int) (Math.ceil( remainingWidthOfITem / pageLx ) );

			for (int j = 0; j < noOfColsUsed; j++)
			{
				addGraphicalObjectToPage(currCol + j, rowNo, widget,
						(xPageOffset - (j * pageLx)), yPageOffset, 0);
			}			
			
			while (remainingHeightOfITem >= pLy)
			{
				for (int j = 0; j < noOfColsUsed; j++)
				{
					addGraphicalObjectToPage(currCol + j, rowNo + v, widget,
							(xPageOffset - (j * pageLx)), (yPageOffset - pLy), v - 1);
				}
				v++;
				pLy = pageLy * v;
			}
		}
		else if (xPageOffset >= pageLx && yPageOffset <= pageLy)
		{
			int noOfColsUsed = (int) (Math.ceil( remainingWidthOfITem / pageLx) );

			for (int j = 0; j < noOfColsUsed; j++)
			{
				addGraphicalObjectToPage(currCol + j, rowNo, widget,
						(xPageOffset - (j * pageLx)), yPageOffset, 0);
			}
			while (remainingHeightOfITem >= pLy)
			{
				for (int j = 0; j < noOfColsUsed; j++)
				{
					addGraphicalObjectToPage(currCol + j, rowNo + v, widget,
							(xPageOffset - (j * pageLx)), (yPageOffset - pLy), v - 1);
				}
				v++;
				pLy = pageLy * v;
			}
		}
		else if (xPageOffset <= pageLx && yPageOffset >= pageLy)
		{
			// A single column grows downward through the rows. If the far edge passes the page
			// width, one extra column is filled in the current row and the next row only.
			addGraphicalObjectToPage(currCol, rowNo, widget, xPageOffset, yPageOffset, v - 1);
			while (remainingHeightOfITem >= pLy)
			{
				addGraphicalObjectToPage(currCol, rowNo + v, widget, xPageOffset, yPageOffset
						- pLy, v - 1);
				v++;
				pLy = pageLy * v;
			}
			if (remainingWidthOfITem >= pageLx)
			{
				addGraphicalObjectToPage(currCol + 1, rowNo, widget, xPageOffset - pageLx,
						yPageOffset, v - 1);
				addGraphicalObjectToPage(currCol + 1, rowNo + 1, widget, xPageOffset - pageLx,
						yPageOffset - pageLy, v - 1);
			}
		}

		// After a primitive, following text restarts 10 units below the current base.
		resetLineYLocation(10.0f);

		if (_overviewPage != null)
		{
			// The overview receives the whole primitive once, at its absolute position, instead of
			// the per-page pieces.
			getOverviewPage().addPrintableObject(
					new PilzPrintableGraphicalObject(widget, xPageOffset + (currCol * _dWidth), yPageOffset + (rowNo * _dHeight),
							0.6666666666666666));
		}
	}
//----------------------------------------------------------
	public void resetLineXLocation(float x)
	{
		_xLocation = x;
	}
//----------------------------------------------------------
	public void resetLineYLocation(float y)
	{
		_yLocation = y;
	}
//----------------------------------------------------------
	public void addLineOfText(IDocumentLine line)
	{
		// Wraps one editor line across the free width to the right of the x cursor. The error
		// font's width is used whenever `isLineValid()` is true, matching the font chosen in
		// `constructLineBreakObject`.
		double freeWidth = _dWidth - _xLocation;
		String text = line.getText();
		int begin = line.getStartOfText();
		int end = text.length();

		float charWidth = (float)_printCharWidth;

		if (line.isLineValid())
		{ 
			charWidth = (float)_errorCharWidth;
		} 

		int noOfCharactersPerPage = (int)(freeWidth/charWidth);
		PilzLineBreaker breaker = constructLineBreakObject(line, begin, end);
		AttributedString theString = null;

		int colsToBeRemoved = 0;
		// When the line has a comment, the code part is emitted first. The cursor then moves to
		// the comment column and steps back one line, so the comment continues on the same printed
		// line. For example, comment start 20 at char width 10 on a width of 798 leaves 598 of
		// free width, with x at 200.
		if(line.getStartOfComment() > 0)
		{
			int freeLeftPortion = line.getStartOfComment() % noOfCharactersPerPage;
			freeLeftPortion++;

			theString = breaker.getNext(line.getStartOfComment());				
			addStringToPage(theString);
			freeWidth = freeWidth - (float)((line.getStartOfComment()) * _printCharWidth);
			// A comment column past the page edge still leaves one character of width, so the loop
			// below always gets a positive count.
			if(freeWidth < 0)
			{
				freeWidth = _printCharWidth;
			}
			_xLocation = (float) ((line.getStartOfComment()) * _printCharWidth);
			_yLocation -= _printCharHeight;	
		}

		int noofLines = 1;
		// Each call asks the breaker for the number of characters that fit the free width, and the
		// loop ends when it returns null.
		while ((theString = breaker.getNext((int)(freeWidth/charWidth))) != null)
		{
			addStringToPage(theString);
			noofLines++;
		}
	}
//----------------------------------------------------------
	public void addStringToPage(AttributedString aString)
	{
		int columnNo = 0;
		// Converts the absolute cursor into a page row and an in-page offset; text always goes
		// into column 0.
		int adjustedYPosition = getadjustedY();
		int rowNo = (int)(adjustedYPosition/_dHeight);
		double xPos = _xLocation + MARGIN_WIDTH;
		double adjustedY = (adjustedYPosition%_dHeight);
		// The line's y is one line height plus 2 below the cursor, and the cursor advances by one
		// line height.
		double yOffSet = adjustedY + (_printCharHeight + 2);
		_yLocation += _printCharHeight;
		// A line that would end in the last unit of the page moves to the next row, one line
		// height from its top, and the cursor jumps ahead to match. For example, `_dHeight` 600,
		// line height 15 and adjusted Y 590 give an offset of 607, a wrap-around of 7, and an
		// extra cursor step of 8.
		if (yOffSet >= _dHeight - 1)
		{
			double turnRound = yOffSet - _dHeight;
			turnRound = (int)turnRound;
			int temp = (int)(_printCharHeight - turnRound);
			yOffSet = _printCharHeight;
			_yLocation += temp;
			rowNo++;
		}
		// Java's % keeps the sign, so a negative adjusted Y can give a small or negative offset;
		// it is clamped to just under one line height.
		if (yOffSet < _printCharHeight)
		{
			yOffSet = (_printCharHeight - 1.0);
		}
		addTextObjectToPage(columnNo, rowNo, aString, xPos, yOffSet, (int)_printCharHeight);
		if (_overviewPage != null)
		{
			getOverviewPage().addPrintableObject(
					new PilzPrintableTextObject(aString, xPos + (columnNo * _dWidth), yOffSet
							+ (rowNo * _dHeight), (int)_printCharHeight));
		}
	}
//----------------------------------------------------------
	private PilzLineBreaker constructLineBreakObject(IDocumentLine line, int start, int end)
	{
		PilzLineBreaker breaker = null;
		// With no text beyond the start position, a breaker over two spaces is returned, so
		// callers always get a non-null breaker.
		if (start < end)
		{
			breaker = new PilzLineBreaker(line.getText(), (line.getStartOfComment() + 2));
			int upperLimit = line.getText().length();
			// Code font and colour cover the text up to just before the comment; the comment range
			// gets the comment font and colour.
			if (line.lineContainsComment())
			{
				upperLimit = line.getStartOfComment() - 1;
			}
			if (line.isLineValid())
			{
				breaker.addFontAttibute(0, upperLimit, _errorFont, PGApplicationDefaults.getSoleInstance().getFontColorForError());
			}
			else
			{
				breaker.addFontAttibute(0, upperLimit, _font, PGApplicationDefaults.getSoleInstance().getDefaultColor());
			}

			if (line.lineContainsComment())
			{
				breaker.addFontAttibute(line.getStartOfComment(), line.getText().length(), _cmmtFont, PGApplicationDefaults.getSoleInstance().getFontColorForComments());
			}
			
		}
		else
		{
			breaker = new PilzLineBreaker("  "); 
		}
		return breaker;
	}
//----------------------------------------------------------
	private AttributedString constructAtributedString(IDocumentLine line, int start, int end)
	{
		AttributedString theString = null;
		if (start < end)
		{
			String str = line.getText();
			theString = new AttributedString(str);
			if (line.isLineValid())
			{
				theString.addAttribute(TextAttribute.FONT, _errorFont);
				theString.addAttribute(TextAttribute.FOREGROUND, PGApplicationDefaults.getSoleInstance().getFontColorForError());
			}
			else
			{
				theString.addAttribute(TextAttribute.FONT, _font);
			}

			if (line.lineContainsComment())
			{
				theString.addAttribute(TextAttribute.FONT, _cmmtFont, line.getStartOfComment(), line.getText().length());
				theString.addAttribute(TextAttribute.FOREGROUND, PGApplicationDefaults.getSoleInstance().getFontColorForComments(), line.getStartOfComment(), line.getText().length());
			}
		}
		return theString;
	}
//----------------------------------------------------------
	protected final void addGraphicalObjectToPage(int n, int m, IPrintPrimitive widget, double currX, double currY, int pgNoY)
	{
		// Only add the primitive to pages that its contents actually intersect

		if( checkCreatePage(widget, currX, currY, n, pgNoY) )
		{
			addToPage(n, m, new PilzPrintableGraphicalObject(widget, currX, currY, 
				0.6666666666666666));
			if( _bDebug )
			{
				System.out.println( "PVB addGraphicalObjectToPage: Page CreatedAddedto X,Y: " + n + "," + m );
			}
		}
		else
		{
			if( _bDebug )
			{
				System.out.println( "PVB addGraphicalObjectToPage: Page omited X,Y: " + n + "," + m );
			}			
		}
	}
	
	
	private boolean checkCreatePage(IPrintPrimitive widget, double x, double y, int n, int pgOS)
	{
		// `y` is already shifted up by whole pages, and adding `pgOS` pages back brings it to the
		// offset of the first overflow row. For example, offset 400 and `_dHeight` 600 at `pgOS` 1
		// pass y = -800, so `yToCheck` is -200, tested against a page rectangle starting at 1 ×
		// content height.
		int yToCheck = (int)y + (pgOS*(int)_dHeight);
		
		int pgToCheckStartX =  n * (int)_contentSize.getWidth();
		int pgToCheckStartY = (pgOS*_contentSize.height);		
		
		boolean bOkToCreate = false;
		
		Rectangle pgToCheckRect = new Rectangle(pgToCheckStartX, pgToCheckStartY, (int)_dWidth, (int)_dHeight);
		
		// Function blocks are tested block by block, and ladder containers element by element; the
		// first hit is enough. Any other widget always gets its page.
		if( widget instanceof FBComponent )
		{
			FBComponent fb = (FBComponent)widget;
			FBBlockModel[] bm = fb.getBlocks();
			
			for( int i = 0; i < bm.length; i++)
			{
				Rectangle2D frameBound = bm[i].getGraphics().getBounds();
				Rectangle2D fbBound = bm[i].getGraphics().getUpdatedFBRectangle();	
				// A block's rectangle is its frame origin plus the updated block rectangle,
				// truncated to int.
				Rectangle2D bndToCheck = new Rectangle((int)(frameBound.getX() + fbBound.getX()), (int)(frameBound.getY() + fbBound.getY()), (int)fbBound.getWidth(), (int)fbBound.getHeight());
				
				if( checkComponentIntersectionWithPage(pgToCheckRect, bndToCheck,  yToCheck) )
				{
					bOkToCreate = true;
					break;
				}
			}
		}
		else if( widget instanceof LDContainer )
		{
			LDContainer ld = (LDContainer)widget;
			CompositeElement[] elements = ld.getCompositeElements();
			for( int i = 0; i < elements.length; i++)
			{				
				if( checkComponentIntersectionWithPage(pgToCheckRect, elements[i].getBounds(), yToCheck ) )
				{
					bOkToCreate = true;
					break;
				}
			}
		}
		else
		{
			bOkToCreate = true;
		}
			
		return bOkToCreate;
	}
	
	public boolean checkComponentIntersectionWithPage(Rectangle pgToCheck, Rectangle2D bndToCheck, int yOS )
	{
		boolean result = false;
		
		// Bounds are scaled by 2/3 and truncated before the test. `Rectangle2D.intersects` needs a
		// positive overlap and returns false for zero size, so a part 1 unit wide (0 after
		// scaling) never counts.
		int startX = (int)(bndToCheck.getX() * 0.6666666666666666);
		int widthX = (int)(bndToCheck.getWidth() * 0.6666666666666666);
		int heightX = (int)(bndToCheck.getHeight() * 0.6666666666666666);
		
		if( pgToCheck.intersects( startX, (int)(bndToCheck.getY() * 0.6666666666666666) + yOS
									, widthX, heightX ) )
		{
			result = true;				
		}
		 
		return result;
	}
//----------------------------------------------------------
	protected final void addTextObjectToPage(int n, int m, AttributedString aString, double x, double y, int pgNo)
	{
		addToPage(n, m, new PilzPrintableTextObject(aString, x, y, pgNo));
	}
//----------------------------------------------------------
	protected final void addToPage(int n, int m, PilzPrintableObject pObject)
	{
		// Pages are created lazily, the first time an object lands on a slot.
		if (getPageAt(n, m) == null)
		{
			addPage(n, m);
		}
		getPageAt(n, m).addPrintableObject(pObject);
	}
//----------------------------------------------------------
	protected void prepareTable()
	{
		// Every width is in pixels except the title lengths, which are character counts. Note that
		// `_columnTitles` is not cleared here, while `_columnPositions` is.
		_columnPositions.clear();
		_addressWidth = (int)(getMaxTagWidth() * _printCharWidth);
		_symbolWidth = (int)(getMaxSymWidth() * _printCharWidth);
		int tagLength = ResUtils.getResString("COLUMN_TITLE_ADDRESS").length();
		int symLength = ResUtils.getResString("COLUMN_TITLE_SYMBOL").length();
		int cmmtColLength = ResUtils.getResString("COLUMN_TITLE_COMMENT").length();

		// Titles plus gaps that cannot fit the width less one character mean no table at all.
		if((tagLength + COL_GAP + symLength + COL_GAP + cmmtColLength) > (_contentSize.getWidth() - _printCharWidth))
		{
			_printAllocationTable = false;
			return;				//No space
		}

		_xInset = MARGIN_WIDTH;

		_addPosition = _xInset;
		// Each column is at least as wide as its title. For example, a 7-character title at char
		// width 7.4 gives 7 × 8 = 56.
		if(_addressWidth < (tagLength * _printCharWidth))
		{
			_addressWidth = tagLength * (int)(_printCharWidth + 1); 
		}

		_symPosition = _addPosition + _addressWidth + COL_GAP;
		if(_symbolWidth < (symLength * _printCharWidth))
		{
			_symbolWidth = symLength * (int)(_printCharWidth + 1); 
		}

		_commentPosition = _symPosition + _symbolWidth + COL_GAP;

		// If the comment column leaves too little room, the address and symbol widths are divided
		// by 2, then 3, 4 and so on, never below their title width. The loop stops when the
		// comment column fits, or gives up the table once both widths divided by the divisor reach
		// their title lengths. Since the divisor keeps growing, that happens eventually.
		if(_commentPosition + COL_GAP >= (_contentSize.getWidth() - (_printCharWidth * cmmtColLength)))
		{
			boolean bDone = false;
			int divisor = 2;

			while(!bDone)
			{
				if((_addressWidth/divisor) > (tagLength * _printCharWidth))
				{
					_addressWidth = _addressWidth/divisor;
				}

				if((_symbolWidth/divisor) > (symLength * _printCharWidth))
				{
					_symbolWidth = _symbolWidth/divisor;
				}

				_symPosition = _addPosition + _addressWidth + COL_GAP;

				_commentPosition = _symPosition + _symbolWidth + COL_GAP;
				if(!(_commentPosition + COL_GAP >= (_contentSize.getWidth() - ((_printCharWidth * 2.0) + (cmmtColLength)))))
				{
					bDone = true;
				}
				if(((_addressWidth/divisor) <= tagLength) && ((_symbolWidth/divisor) <= symLength) && !bDone)
				{
					_printAllocationTable = false;
					return;
				}
				divisor +=1;
			}
		}
	
		// The comment column takes the rest of the width, less one gap and two characters.
		_commentWidth = (int)(_contentSize.getWidth()) - ((_commentPosition + COL_GAP) + (int)(_printCharWidth * 2));
	
		_columnTitles.add(ResUtils.getResString("COLUMN_TITLE_ADDRESS"));
		_columnTitles.add(ResUtils.getResString("COLUMN_TITLE_SYMBOL"));
		_columnTitles.add(ResUtils.getResString("COLUMN_TITLE_COMMENT"));

		_columnPositions.add(new Integer(_addPosition));
		_columnPositions.add(new Integer(_symPosition));
		_columnPositions.add(new Integer(_commentPosition));

		_printAllocationTable = true;
	}
//----------------------------------------------------------
	protected void addTableData(List dataToAdd)
	{
		// Prints from the vectors filled by `getTableData`; the list argument itself is not read
		// here. The headers, a blank line, the rows and a trailing blank line advance the cursor.
		addColumnHeaders();
		_yLocation += _printCharHeight;
		
		for(int i=0; i<(_noOfRows); i++)
		{
			PGPrintManager pm = (PGPrintManager)PGPrintManager.getInstance();
			
			// Address and symbol cells are cut to what fits in their column plus gap, while
			// comments are wrapped instead.
			String sSymbol = pm.getVisibleString(_printCharWidth, _symbols.get(i).toString(), (_symbolWidth + COL_GAP));
			
			String sTag = pm.getVisibleString(_printCharWidth, _tags.get(i).toString(), (_addressWidth + COL_GAP));

			String str = _comments.get(i).toString();
			addRowToPage(sTag, sSymbol, str);
		}
		_yLocation += _printCharHeight;
	}
//----------------------------------------------------------
	protected void getTableData(List dataToAdd)
	{
		// Appends to `_tags`, `_symbols` and `_comments`, which must already exist
		// (`addListToPage` creates them). The length vectors are rebuilt on each call.
		_noOfRows = dataToAdd.size();
		ISymbolTableRow row = null;
		_tagsWidth = new Vector();
		_symWidth = new Vector();
		for(int i =0; i<_noOfRows; i++)
		{
			row = (ISymbolTableRow)dataToAdd.get(i);
			String symbol = row.getSymbol();
			String tag = row.getAddress();
			String cmmt = row.getComment();
			_tags.add(tag);
			_symbols.add(symbol);
			_comments.add(cmmt);
			_tagsWidth.add(new Integer(tag.length()));
			_symWidth.add(new Integer(symbol.length()));
		}
	}
//----------------------------------------------------------
	protected int getMaxTagWidth()
	{
		// Longest address in characters, 0 for an empty table; `getMaxSymWidth` does the same for
		// symbols.
		int maxLength = 0;
		int tempLength = 0;
		for(int i=0; i<_tagsWidth.size(); i++)
		{
			tempLength = ((Integer)_tagsWidth.get(i)).intValue();
			if(tempLength > maxLength)
			{
				maxLength = tempLength;
			}
		}

		return maxLength;
	}
//----------------------------------------------------------
	protected int getMaxSymWidth()
	{
		int maxLength = 0;
		int tempLength = 0;
		for(int i=0; i<_symWidth.size(); i++)
		{
			tempLength = ((Integer)_symWidth.get(i)).intValue();
			if(tempLength > maxLength)
			{
				maxLength = tempLength;
			}
		}

		return maxLength;
	}
//----------------------------------------------------------
	protected void addColumnHeaders()
	{
		// Uses the same vertical placement as `addTextObjectToPage`, in column 0. Only the first
		// title can trigger the one-line push from the page top, because the pushed offset then
		// applies to the others.
		int adjustedYPosition = getadjustedY();
		int rowNo = (int)(adjustedYPosition/_dHeight);
		double adjustedY = (adjustedYPosition%_dHeight);
		double yOffSet = adjustedY;

		Font font = _font;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
        int height = toolkit.getFontMetrics(font).getHeight();
		int colNo = 0;
		double overviewYOffSet = yOffSet + (rowNo * _contentSize.getHeight());

		for(int i=0; i<3; i++)
		{
			int Xcord = ((Integer)(_columnPositions.get(i))).intValue();
			AttributedString aString = new AttributedString((String)_columnTitles.get(i));
			aString.addAttribute(TextAttribute.FONT, font);
			aString.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
			aString.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
			
			if(yOffSet <= (_dHeight - _printCharHeight))
			{
				if(yOffSet < _printCharHeight)
				{
					yOffSet += _printCharHeight;
					resetLineYLocation(_yLocation + (int)_printCharHeight);
				}
				addToPage(0, rowNo , new PilzPrintableTextObject(aString, Xcord, yOffSet, height));
			}
			else if(yOffSet > (_dHeight - _printCharHeight))
			{
				addToPage(0, rowNo , new PilzPrintableTextObject(aString, Xcord, yOffSet, height));
				addToPage(0, rowNo + 1, new PilzPrintableTextObject(aString, Xcord, yOffSet - _dHeight, height));
			}
			int overviewXCord = (int)(Xcord + (colNo * _contentSize.getWidth()));
			if (_overviewPage != null)
			{
				getOverviewPage().addPrintableObject(new PilzPrintableTextObject(aString, overviewXCord, overviewYOffSet, height));
			}
		}
	}
//----------------------------------------------------------
	private int getadjustedY()
	{
		// Absolute cursor Y. For example, row 2, `_dHeight` 600, `_startY` 150 and `_yLocation` 30
		// give 1380, which is row 2 at offset 180.
		int rowNo = getLowestPageNo();
		int startY = getLowestY() + (rowNo * (int)_dHeight);
		int adjustedY = (int)(startY + _yLocation);

		return adjustedY;
	}
//----------------------------------------------------------
	public void resetTableYPosition()
	{
		// Adds 10 to the cursor instead of resetting it.
		_yLocation += 10.0f;
	}
//----------------------------------------------------------
	protected void addRowToPage(String address, String symbol, String comment)
	{
		// A row with all three cells empty prints nothing but still takes one line of height.
		if(!(address.equals("")) || !(symbol.equals("")) || !(comment.equals("")))
		{
			addTextObjectToPage(address, _addPosition);
			addTextObjectToPage(symbol, _symPosition);
		
			addWrappedLineOfText(comment, _commentPosition, _font);
		}
		
		_yLocation += _printCharHeight;
	}
//----------------------------------------------------------
	protected final void addTextObjectToPage(String cell, double xLocation)
	{
		int adjustedYPosition = getadjustedY();
		// The same row/offset split as `getadjustedY` users elsewhere, fixed to column 0. An empty
		// cell adds nothing.
		int rowNo = (int)(adjustedYPosition/_dHeight);
		double adjustedY = (adjustedYPosition%_dHeight);
		double yOffSet = adjustedY;

		int colNo = 0;

		Font font = _font;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
        int height = toolkit.getFontMetrics(font).getHeight();

		if(cell.length() != 0)
		{

			AttributedString aString = new AttributedString(cell);
			aString.addAttribute(TextAttribute.FONT, font);
			aString.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
			
			if(yOffSet <= (_dHeight - _printCharHeight))
			{
				if(yOffSet < _printCharHeight)
				{
					yOffSet += _printCharHeight;
					resetLineYLocation (_yLocation + (int)_printCharHeight);
				}
				addToPage(colNo, rowNo , new PilzPrintableTextObject(aString, xLocation, yOffSet, height));
			}
			else if(yOffSet > (_dHeight - _printCharHeight))
			{
				addToPage(colNo, rowNo , new PilzPrintableTextObject(aString, xLocation, yOffSet, height));
				addToPage(colNo, rowNo + 1, new PilzPrintableTextObject(aString, xLocation, yOffSet - _dHeight, height));
			}

			if (_overviewPage != null)
			{
				getOverviewPage().addPrintableObject(
						new PilzPrintableTextObject(aString, xLocation + (colNo * _contentSize.getWidth()), yOffSet + (rowNo * _contentSize.getHeight()), height));
			}
		}
	}
//----------------------------------------------------------
	public void addWrappedLineOfText(String cellStr, int xLoc, Font font)
	{
		// Width is measured with the screen metrics, and wrapping happens only when it exceeds
		// `_commentWidth`; otherwise the cell goes out as one line.
		int widthInPixels = _metrics.stringWidth(cellStr);
		int widthInChars = (int)(widthInPixels/_printCharWidth);

		PilzLineBreaker lineBreaker = constructLineBreakObject(cellStr, widthInChars, font);

		AttributedString theString = null;

		int lineCounter = 0;
		int adjustedYPosition = getadjustedY();
		int rowNo = (int)(adjustedYPosition/_dHeight);
		double adjustedY = (adjustedYPosition%_dHeight);
		double yOffSet = adjustedY;
		double yOffSetHolder = yOffSet;
		int xOffSet = xLoc;
		int cellWidth = _commentWidth;
		int colNo = 0;
		double overviewXOffSet = xOffSet + (colNo * _contentSize.getWidth());


		if(widthInPixels > cellWidth)
		{
			// Each wrapped line sits one line height lower but stays in the same row. Once past
			// the last line of the page, every further line is placed on this row and, shifted up
			// a page, on the next row.
			while ((theString = lineBreaker.getNext((int)(cellWidth/_printCharWidth))) != null)
			{
				if(yOffSet > (_dHeight - _printCharHeight))
				{
					addToPage(colNo, rowNo , new PilzPrintableTextObject(theString, xOffSet, yOffSet, (int)_printCharHeight));
					addToPage(colNo, rowNo + 1, new PilzPrintableTextObject(theString, xOffSet, yOffSet - _dHeight, (int)_printCharHeight));
				}
				else if(yOffSet	<= (_dHeight - _printCharHeight))
				{
					addToPage(colNo, rowNo , new PilzPrintableTextObject(theString, xOffSet, yOffSet, (int)_printCharHeight));
				}
		
				if (_overviewPage != null)
				{
					double overviewYOffSet = yOffSetHolder + (rowNo * _contentSize.getHeight());
					getOverviewPage().addPrintableObject(
							new PilzPrintableTextObject(theString, overviewXOffSet, overviewYOffSet, (int)_printCharHeight));
				}
				lineCounter++;
				yOffSet += _printCharHeight;
				yOffSetHolder = yOffSet;
			}
			// The caller advances for the last line, so only the extra lines move the cursor here.
			if(lineCounter > 0)
			{
				_yLocation = (float) (_yLocation + ((lineCounter -1) * _printCharHeight));
			}
		}
		else
		{

			addTextObjectToPage(cellStr, xLoc);
		} 

	}
//----------------------------------------------------------
	private PilzLineBreaker constructLineBreakObject(String cell, int widthInChars, Font font)
	{
		PilzLineBreaker breaker = null;
		// The whole cell gets the given font in black; a zero width falls back to a two-space
		// breaker.
		if (widthInChars > 0)
		{
			breaker = new PilzLineBreaker(cell, 0);
			breaker.addFontAttibute(0, cell.length(), font, Color.BLACK);
		}
		else
		{
			breaker = new PilzLineBreaker("  ");
		}
		return breaker;
	}
//----------------------------------------------------------
	public void addListToPage(List tableData)
	{
		// The order matters: collecting the data sets the widths `prepareTable` needs, and
		// `prepareTable` sets the positions `addTableData` uses. An empty list prints nothing.
		_tags = new Vector();
		_symbols = new Vector();
		_comments = new Vector();
		getTableData(tableData);
		
		if( tableData.size() > 0 )
		{
			prepareTable();
		
			if(_printAllocationTable)
				addTableData(tableData);
		}
	}
//----------------------------------------------------------
	public float getYLocation()
	{
		return _yLocation;
	}	  
//----------------------------------------------------------
	public void setYLocation(float yLocation)
	{
		// Sets both the cursor and the base to the same value, and `getadjustedY` adds them
		// together.
		_yLocation = yLocation;
		_startY = (int)yLocation;
	}
//----------------------------------------------------------
}
