/*
 * Lays out a diagnostic table for printing across as many pages as its rows need. addTableData
 * measures the first column title to get a line height and a per-character width, lays out the
 * headers, then reads each cell through a DiagnosticPrintingModel, wrapping cells wider than their
 * print width. Text is buffered in the inherited _bufferedData at _pen positions while
 * _dAvailHeight tracks the room left. When a page fills, the buffer goes to the current
 * PilzPrintableJTable, that table is added to the page, and a new page, table and pen are set up
 * and appended to the pages vector.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticPrintingModel;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticTable;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.DiagnosticPrintableString;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Vector;

public class DiagnosticTableAdapter extends PGGenericTableAdapter
{
  /**
   * Held with its own type so getColumnDefinition and getDiagnosticModel can be called on it.
   */
  DiagnosticTable _table;

  public DiagnosticTableAdapter(DiagnosticTable table, PilzPrintManager printmanager)
  {
    super(table, printmanager);
    this._table = table;
  }

  /**
   * Draws one line one point larger than the base font and, if asked, a blank spacer line below
   * it; only one ascent is taken from the available height, even when the spacer moves the pen a
   * second time.
   */
  private void addStringToPage(String str, boolean bSkipLineAfterTitle)
  {
    double dAscent = 0.0D;

    Font font = _font.deriveFont(_font.getSize() + 1.0F);

    FontRenderContext frc = new FontRenderContext(null, true, true);

    TextLayout tlayout = new TextLayout(str, font, frc);

    dAscent += tlayout.getAscent();

    this._pen.y += dAscent;

    BufferedData bufferedData = new BufferedData(tlayout, this._pen.x, this._pen.y);

    this._bufferedData.add(bufferedData);

    if (bSkipLineAfterTitle)
    {
      this._pen.y += dAscent;

      bufferedData = new BufferedData("", this._pen.x, this._pen.y);

      this._bufferedData.add(bufferedData);
    }

    this._dAvailHeight -= dAscent;
  }

  protected void addTableData(Vector pages)
  {
    int iRow = 0;
    int iColCounter = 0;

    double dLineHeight = 0.0D;
    double dTextWidth = 0.0D;
    int iSkip = 0;

    int vNoOfColumns = this._table.getColumnCount();
    int vNoOfRows = this._table.getRowCount();
    double columnXPos[] = new double[this._table.getColumnCount()];

    String columnTitle = new String();

    int iCol = 0;

    Font font = _font.deriveFont((float) _font.getSize());

    FontRenderContext frc = new FontRenderContext(null, true, true);

    TextLayout layout1 = null;
    int iColIndx = this._table.convertColumnIndexToModel(0);
    columnTitle = this._table.getColumnDefinition(iColIndx).getTitle();
    layout1 = new TextLayout(columnTitle, font, frc);

    this._pen.y += layout1.getAscent();

    // One printed row's height: ascent plus descent plus leading of the first column title.
    dLineHeight = layout1.getAscent() + layout1.getDescent() + layout1.getLeading();

    // The first character's advance is the width estimate for every cell; an empty first title
    // makes substring throw.
    String sTestWidth = columnTitle.substring(0, 1);
    TextLayout tlayout = new TextLayout(sTestWidth, font, frc);

    dTextWidth = tlayout.getAdvance();

    computeColumnWidths(dTextWidth);

    double dPrevX = 0.0D;

    addColumnHeaders(dPrevX, columnXPos);

    // The header row and the gap below it move the pen two line heights; the available height
    // loses a third line height as well.
    this._dAvailHeight -= dLineHeight;
    this._pen.y += dLineHeight;

    this._dAvailHeight -= dLineHeight;
    this._pen.y += dLineHeight;

    this._dAvailHeight -= dLineHeight;

    // Example: 500 units left at a line height of 12 gives int(41.67) - 1 = 40 rows.
    int vRowsPerPage = (int)(this._dAvailHeight / dLineHeight) - 1;

    DiagnosticTableModel dm = this._table.getDiagnosticModel();

    DiagnosticPrintingModel dpm = new DiagnosticPrintingModel(dm);

    resetPrintWidths();
    for (; iRow < vNoOfRows; iRow++)
    {
      // continues with the row after the last one printed on the previous page
      for (; (iColCounter < vRowsPerPage) && (iColCounter < vNoOfRows); iColCounter++)
      {
        Vector multiLineCount = new Vector();

        for (iCol = 0; iCol < vNoOfColumns; iCol++)
        {
          int iColumn = this._table.convertColumnIndexToModel(iCol);
          this._table.getColumnDefinition(iColumn);
          // Rows are addressed by absolute row index and columns by model index.
          PilzCellData cellData = (PilzCellData)dpm.getPrintData(iColCounter, iColumn);
          Object cellObject = cellData.getValue();
          // A null cell value ends addTableData at once, without the page hand-off further down.
          if (cellObject == null) {
            return;
          }
          String columnValue = cellData.toString().trim();

          font = getCellDataFont(cellData, font,null);

          double xPos = columnXPos[iCol];

          if (columnValue.length() > 0)
          {
		      	if(columnValue.length() * dTextWidth > this._dPrintWidth[iCol])
        		{
          	 	int len = (int)(this._dPrintWidth[iCol] / dTextWidth);
          		CommentWrapper cw = new CommentWrapper(columnValue);
          		String part;
          		int j = 0;
          		int iTmpRowCounter = iColCounter;

          		double yPos = this._pen.y;

          		while ((part = cw.getNext(len)) != null)
          		{
            		// Each continuation line moves down one line height and uses up that height.
            		// iSkip keeps the most extra lines any cell of this row has needed.
            		if (j > 0)
            		{
              		yPos += dLineHeight;
              		this._dAvailHeight -= dLineHeight;
              		iSkip = Math.max(iSkip, j);
              		iTmpRowCounter++;
            		}

            		j++;

            		// iTmpRowCounter counts this row plus its wrapped lines, so wrapping can reach
            		// the page limit partway through a cell.
            		if (iTmpRowCounter < vRowsPerPage)
            		{
              		font = getCellDataFont(cellData, font,part);
                    DiagnosticPrintableString port = new DiagnosticPrintableString(part, font);
                    
               		BufferedData bufferedData = new BufferedData(port, xPos, yPos);

               		this._bufferedData.add(bufferedData);
            		}
            		else
            		{
              		// The buffer must be handed over before it is replaced. The table's height is
              		// the pen's y, which is how far content reached on this page.
              		this._printableJTable.setData(this._bufferedData);
              		this._bufferedData = new Vector();
				Dimension dim = new Dimension();
				
				dim.setSize(this._dAvailWidth, this._pen.y);
				this._printableJTable.setSize(dim);              		

              		this._currentPage.getContent().addPrintableObject(this._printableJTable);

              		// A null page stops layout of the remaining rows.
              		PilzPrintablePage newPage = getNewPage((short)0);

              		if (newPage == null)
                		return;
              		this._currentPage = newPage;

              		pages.add(this._currentPage);
              		
              		this._printableJTable = new PilzPrintableJTable(this._currentPage);              		
								this._dAvailWidth = this._currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1.0D;
								this._dAvailHeight = this._currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1.0D;                               
              		
              		j = 1;
              		this._pen = this._printableJTable.getLocation();
              		// The next part of the cell starts one line below the new table's origin; j =
              		// 1 makes the following part move down from there.
              		this._pen.y += dLineHeight;

              		yPos = this._pen.y;
              		
              		font = getCellDataFont(cellData, font,part);
                        DiagnosticPrintableString port = new DiagnosticPrintableString(part, font);

              		BufferedData bufferedData = new BufferedData(port, xPos, this._pen.y);

              		this._bufferedData.add(bufferedData);
              		iSkip = 0;
              		iTmpRowCounter = iColCounter;
              		// The limit is made absolute by adding the current row index. Example: 480 /
              		// 12 - 1 = 39 rows from row 50 gives a limit of 89.
              		vRowsPerPage = ((int)(this._dAvailHeight / dLineHeight - 1.0D) + iColCounter);
            		}

          		}

          		multiLineCount.add(new Integer(j));
        		}
        		else
        		{
          		
     			DiagnosticPrintableString port = new DiagnosticPrintableString(columnValue, font);
     				
          		BufferedData bufferedData = new BufferedData(port, xPos, this._pen.y);
          		this._bufferedData.add(bufferedData);
        		}

      }
      else if (columnValue.length() > 0)
      {
        BufferedData bufferedData = new BufferedData(columnValue, xPos, this._pen.y);
        this._bufferedData.add(bufferedData);
      }
    }

   	int vMaxLineCount = 1;

    if (multiLineCount.size() > 0)
    {
      vMaxLineCount = getMaximumVal(multiLineCount);
    }
    // The pen moves past the tallest wrapped cell in the row, then one more line for the row
    // itself.
    this._pen.y += (vMaxLineCount - 1) * dLineHeight;

    this._pen.y += dLineHeight;

    this._dAvailHeight -= dLineHeight;

    // Wrapped lines take the place of rows. Example: a cell wrapped into three lines sets iSkip to
    // 2, cutting 40 rows to 38.
    vRowsPerPage -= iSkip;
    iSkip = 0;
  }

  // The outer loop's increment then makes iRow equal iColCounter, so the inner loop resumes at the
  // first row not yet printed.
  iRow = iColCounter - 1;
  // Rows remain after the page limit, so this page is handed off and a fresh one prepared, in the
  // same order as the mid-cell break above.
  if (iColCounter < vNoOfRows)
  {
    this._printableJTable.setData(this._bufferedData);
    this._bufferedData = new Vector();
    Dimension dim = new Dimension();
    
    
	dim.setSize(this._dAvailWidth, this._pen.y);
	this._printableJTable.setSize(dim);    
    
    
    this._currentPage.getContent().addPrintableObject(this._printableJTable);

    PilzPrintablePage newPage = getNewPage((short)0);

    if (newPage == null)
      return;
    this._currentPage = newPage;

    pages.add(this._currentPage);
    this._printableJTable = new PilzPrintableJTable(this._currentPage);
    
        
    this._dAvailWidth = this._currentPage.getContent().getAvailableHeightAndWidth().getWidth() - 1.0D;
    this._dAvailHeight = this._currentPage.getContent().getAvailableHeightAndWidth().getHeight() - 1.0D;                

    this._pen = this._printableJTable.getLocation();             
                             
   	this._pen.y += dLineHeight;  
    // Rows on the new page are again counted from the current absolute row index.
    vRowsPerPage = ((int)(this._dAvailHeight / dLineHeight - 1.0D) + iColCounter);
   }
  }
 }
}
