/*
 * Lays out a PilzGenericTable's name, column headings and cell text as positioned BufferedData
 * items, and splits them across as many PilzPrintablePage objects as the rows need.
 * addPrintInfoToPrintJob drives the work: it opens the first page, then addTableTitle and
 * addTableData move the shared _pen down and shrink _dAvailHeight while filling _bufferedData.
 * Whenever a page is full, the buffered items are handed to that page's PilzPrintableJTable, a
 * fresh page and table are started, and the new page is appended to the caller's pageData vector.
 * computeColumnWidths must run before any cell is placed, because it fixes _dPrintWidth, the
 * wrapping column _remCol and _dWrapWidth.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.table.TableModel;

public class PilzParameterPrintAdapter extends PGPrintAdapter
{
    //variables
    private PilzGenericTable _table;
    private TableModel _tableModel;
    /**
     * Items placed on the current page but not yet given to a PilzPrintableJTable; each page break
     * hands this vector over and replaces it with a new one.
     */
    private Vector _bufferedData = new Vector();
    private PilzPrintablePage _currentPage;
    private PilzPrintableJTable _printableJTable;
    /**
     * Width left for the text of column _remCol; set by computeColumnWidths and used as the
     * LineBreakMeasurer wrap width.
     */
    private double _dWrapWidth = 0;
    /**
     * Printed width for each view column index, filled by computeColumnWidths.
     */
    private double[] _dPrintWidth;
    private int _iNoOfColumns  = 0;           // No of Columns
    private int _iNoOfRows  = 0;              // No of Rows
    private static Font _font = PGPrintManager.DEFAULT_FONT;
    private double _dAvailWidth  = 0;         // Width  to be print a printer area
    private double _dAvailHeight  = 0;        // Height to be print a printer area
    /**
     * Current drawing position; x moves across the columns while headings are placed, and y moves
     * down one line height per row or wrapped line.
     */
    private Point2D.Double _pen;
    /**
     * View index of the widest column; it receives the leftover page width and is the column whose
     * cells wrap.
     */
    private int _remCol  = 0;                 // Remainder Column

    final int PADDING_BETW_OBJS = 10;
    /**
     * Lower bound applied to the raw column-model width before it is scaled by the character
     * width.
     */
    final double MINIMUM_COLUMN_WIDTH = 11.0;

    //public  methods
    /**
     * Constructor
     * @param table the table to print out
     * @param printManager the printmanager used to do the physical printing.
     */
    public PilzParameterPrintAdapter(PilzGenericTable table,
        PilzPrintManager printManager)
    {
        super(printManager);
        _table = table;
        _tableModel = _table.getModel();
        _iNoOfColumns = _tableModel.getColumnCount();
        // The row count comes from the table view while cell values are later read from the model;
        // with no rows addPrintInfoToPrintJob adds nothing beyond the superclass call.
        _iNoOfRows = _table.getRowCount();
    }


    /**
     * Does nothing beyond the superclass call when the table has no rows or when no first page can
     * be made.
     */
    public void addPrintInfoToPrintJob(Vector pageData)
    {
        super.addPrintInfoToPrintJob(pageData);
        if(_iNoOfRows < 1)return;
        _currentPage = getNewPage();
        if(_currentPage == null)return;
        if(_iNoOfRows > 0)pageData.addElement(_currentPage);
        // The page is registered in pageData before any content is placed on it, and one unit is
        // kept back from each available dimension.
        _dAvailWidth =  _currentPage.getContent().
            getAvailableHeightAndWidth().getWidth() - 1.0;
        _dAvailHeight = _currentPage.getContent().
            getAvailableHeightAndWidth().getHeight() - 1.0;

        _printableJTable = new PilzPrintableJTable(_currentPage);
        _pen = _printableJTable.getLocation();

        if(_iNoOfRows > 0)
        {
            addTableTitle();
            addTableData(pageData);
        }

        // Flushes the items of the last page, or all items when the table fits on one page; the
        // table height leaves PADDING_BETW_OBJS below the last pen position.
        if(!_bufferedData.isEmpty())
        {
            _printableJTable.setData(_bufferedData);

            Dimension d = new Dimension();
            d.setSize(_dAvailWidth, _pen.y + PADDING_BETW_OBJS);
            _printableJTable.setSize(d);



            _currentPage.getContent().addPrintableObject
                (_printableJTable);
        }
    }

    /**
     * Drops buffered items that have not yet been handed to a printable table.
     */
    public void dispose()
    {
        _bufferedData.clear();
    }


    public PilzPrintablePage getNewPage()
    {
        PilzPrintablePage page = super.getNewPage();
        // Every page made here, including those created during page breaks, gets an empty
        // PilzVirtualPage as its first content object.
        page.getContent().addPrintableObject(new PilzVirtualPage());
        return page;
    }

    //private methods
    private void addTableTitle()
    {
        BufferedData spot;
        double dHeight = 0;

        Font font = _font.deriveFont((float) _font.getSize());
        String str;
        TextLayout layout;
        str = _table.getName();
        FontRenderContext frc = new FontRenderContext(null, true, true);

        layout = new TextLayout(str, font, frc);
        // Only the ascent is added, so the pen sits on the title's baseline; the same amount is
        // deducted from the remaining height.
        dHeight += layout.getAscent();
        _pen.y +=  dHeight ;

        spot  = new BufferedData(layout, _pen.x, _pen.y);
        _bufferedData.addElement(spot);
        _dAvailHeight  -= (dHeight);
    }


    private void addTableData(Vector pageData)
    {
        BufferedData spot;
        int iRow = 0;
        int iCol = 0;
        int i = 0;
        int i_WrapLinesCount = 0;
        double checkNextLine = 0;
        double fillerMaxWidth = 0;
        PilzCellData value;
        boolean bWrapLast = false;
        Font font;

        font = _font.deriveFont((float) _font.getSize());

        FontRenderContext frc = new FontRenderContext(null, true, true);

        //grab the first one : Name of the first column
        iCol = _table.convertColumnIndexToModel(0);
        TextLayout title = new TextLayout(_table.getColumnName(iCol), font, frc);
        _pen.y += title.getAscent();

        //height of one table line
        double dTableHeight = title.getAscent() + title.getDescent() + title.
            getLeading();

        //The first character of the column name serves as the character width.
        String stringDumbcharacter = _table.getColumnName(iCol).substring(0, 1);

        TextLayout tempLayout = new TextLayout(stringDumbcharacter,
                                               font,
                                               frc);
        // The advance of that single character is the unit that turns column widths in characters
        // into printed widths and that estimates cell text width.
        fillerMaxWidth += tempLayout.getAdvance();

        double dFillerWidth = fillerMaxWidth;

        // Must precede the heading loop, which reads _dPrintWidth.
        computeColumnWidths(dFillerWidth);

        double[] posX = new double[_iNoOfColumns];

        double eachColumnWidth;
        for(i = 0; i < _iNoOfColumns; i++)
        {
            iCol = _table.convertColumnIndexToModel(i);
            BufferedData startPosition;
            eachColumnWidth = _dPrintWidth[i];
            String textString = _table.getColumnName(iCol);
            new TextLayout(textString,
                           font,
                           frc);
            // Each heading goes at the column's left edge; pen.x then moves by the column's
            // printed width so the next heading starts right after it.
            startPosition = new BufferedData(textString, _pen.x, _pen.y);

            _bufferedData.addElement(startPosition);
            posX[i] = _pen.x;

            if( 0 == 2 )
            {
                posX[i] = posX[i];
            }
            else
            {
                posX[i] = posX[i] + eachColumnWidth - tempLayout.getAdvance();
            }

            _pen.x += eachColumnWidth;
        }

        iRow = 0;

        _dAvailHeight  -= dTableHeight;
        _pen.y += dTableHeight;

        int iRecsPerPageCount = 0;
        // Rows that fit below the headings, less one; for example 700 remaining at a line height
        // of 14 gives 50 - 1 = 49.
        int iMaxRecsPerPageCount =
            (int)(_dAvailHeight/dTableHeight) - 1;
       

        for(; iRow < _iNoOfRows; iRow++)
        {

            // iRecsPerPageCount is never reset, so it is the absolute model row index and
            // iMaxRecsPerPageCount acts as a row-index limit rather than a per-page count.
            for(; iRecsPerPageCount < iMaxRecsPerPageCount && iRecsPerPageCount < _iNoOfRows;
                iRecsPerPageCount++)
            {
                for(i = 0; i < _iNoOfColumns; i++)
                {
                    
                    iCol = _table.convertColumnIndexToModel(i);
                    int iAlign = 0; //all the cells are left aligned
                          
                    Font lineFont;

                    value = (PilzCellData) _tableModel.getValueAt(iRecsPerPageCount, iCol);

                    //stop at the first cell without a value
                    if(value.getValue() == null)
                    {
                        // A cell whose value is null ends the whole layout; items already buffered
                        // are still flushed by addPrintInfoToPrintJob.
                        return;
                    }
                    String strValue = value.toString();
                    if(value.isError())
                    {
                        lineFont = _font.deriveFont(Font.BOLD, _font.getSize());

                        // Error cells are registered with the printable table together with a bold
                        // form of the print font through addFontData.
                        _printableJTable.addFontData(lineFont, strValue);
                    }
                    else
                    {
                        lineFont = _font.deriveFont((float) _font.getSize());
                    }


                    double dPositionX;
                    if(iAlign == 4)
                    {
                        PGMainFrame frame = (PGMainFrame)PGMainFrame.instance();
                        FontMetrics metrics = frame.getFontMetrics(lineFont);
                        int iValueWidth = metrics.stringWidth(strValue);
                        dPositionX  = posX[i] - iValueWidth;
                    }
                    else
                    {
                        dPositionX  = posX[i];
                    }

                    // _remCol is a view index and is compared with the view index i.
                    if(i == _remCol)
                    {
                        // bWrapLast is cleared only after a wrapped layout has been buffered, so
                        // once set it also sends later columns of this and following rows through
                        // the width check below.
                        bWrapLast = true;
                    }
                    
                    if(bWrapLast == true && strValue.length() > 0)
                    {
                        final int stringSize = strValue.length();
                        // Width is estimated from the character count times the filler advance
                        // rather than measured: 40 characters at an advance of 7 gives 280, which
                        // wraps when _dWrapWidth is 250.
                        final double width = stringSize * dFillerWidth;

                        AttributedString attributedString = new AttributedString(strValue);
                            attributedString.addAttribute(TextAttribute.FONT, _font);

                        AttributedCharacterIterator paragraph = attributedString.getIterator();

                        if(width > _dWrapWidth)
                        {
                            LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph, frc);
                            i_WrapLinesCount = 0;
                            TextLayout layout = null;
                            int wrapRecsPerPage = iRecsPerPageCount;

                            while( (layout = lineMeasurer.nextLayout( (float) _dWrapWidth)) != null)
                            {
                                // Each wrapped line takes one row slot; while slots remain the
                                // line is buffered at the current pen y.
                                if(wrapRecsPerPage < iMaxRecsPerPageCount)
                                {

                                    spot  = new BufferedData(layout, dPositionX, _pen.y);
                                    _bufferedData.add(spot);

                                     bWrapLast = false;
                                }
                                else
                                {
                                    //make page;
                                    _printableJTable.setData(_bufferedData);
                                    _bufferedData = new Vector();

                                    Dimension d = new Dimension();
                                    d.setSize(_dAvailWidth , _pen.y);
                                    _printableJTable.setSize(d);

                                    _currentPage.getContent().addPrintableObject(_printableJTable);

                                    // Page break inside a wrapped cell: the filled table has been
                                    // attached to the old page, and the rest of the cell continues
                                    // one line below the top of the new page without repeating
                                    // column headings.
                                    PilzPrintablePage theNewPage = getNewPage();

                                    if(theNewPage == null)
                                        return;

                                    _currentPage = theNewPage;
                                    pageData.addElement(_currentPage);

                                    PilzPrintableJTable newJTable =
                                        new PilzPrintableJTable(_currentPage);

                                    _dAvailWidth =  _currentPage.getContent().
                                        getAvailableHeightAndWidth().getWidth() - 1.0;
                                    _dAvailHeight = _currentPage.getContent().
                                        getAvailableHeightAndWidth().getHeight() - 1.0;

                                    _printableJTable = newJTable;
                                    _pen = _printableJTable.getLocation();

                                    _pen.y += dTableHeight;

                                    spot  = new BufferedData(layout, dPositionX, _pen.y);
                                    _bufferedData.add(spot);

                                    i_WrapLinesCount = 0;
                                    wrapRecsPerPage = 0;
                                    // The new limit is the lines that fit on the fresh page less
                                    // two, added to the current row index so it stays comparable
                                    // with iRecsPerPageCount.
                                    iMaxRecsPerPageCount = (int)((_dAvailHeight/dTableHeight - 2) ) + iRecsPerPageCount;
                                }

                                //fill
                                checkNextLine = lineMeasurer.nextOffset( (float) _dWrapWidth);
                                // An offset beyond the current position means more text remains,
                                // so the pen moves down a line and that line counts against this
                                // page's slots.
                                if(checkNextLine > lineMeasurer.getPosition())
                                {
                                    _pen.y += dTableHeight;
                                    _dAvailHeight  -= (dTableHeight);

                                    i_WrapLinesCount++;
                                    wrapRecsPerPage++;
                                }
                            }
                        }
                        else
                        {
                                spot  = new BufferedData(strValue, dPositionX,
                                    _pen.y);
                                _bufferedData.add(spot);
                        }
                    }
                    else
                    {
                        if(strValue.length() > 0)
                        {
                            spot  = new BufferedData(strValue, dPositionX,
                                _pen.y);
                            _bufferedData.add(spot);
                        }
                    }
                }
                 _pen.y += dTableHeight;
                 _dAvailHeight  -= (dTableHeight);
                 // Wrapped lines used row slots, so the row limit drops by their number before the
                 // next row starts.
                 iMaxRecsPerPageCount -= i_WrapLinesCount;
                 i_WrapLinesCount = 0;
            }

            // Set so the outer loop's increment leaves iRow at the next row to print; the outer
            // loop ends once the row index reaches the row count.
            iRow = iRecsPerPageCount-1;

            // Reached when the inner loop stopped at the page limit with rows still left; the same
            // hand-over as for wrapped cells starts a new page.
            if(iRecsPerPageCount < _iNoOfRows)
            {
                _printableJTable.setData(_bufferedData);
                _bufferedData = new Vector();

                Dimension d = new Dimension();
                d.setSize(_dAvailWidth , _pen.y);
                _printableJTable.setSize(d);

                _currentPage.getContent().addPrintableObject(_printableJTable);

                PilzPrintablePage theNewPage = getNewPage();

                if(theNewPage == null)
                    return;

                _currentPage = theNewPage;
                pageData.addElement(_currentPage);

                PilzPrintableJTable newJTable = new PilzPrintableJTable(_currentPage);

                _dAvailWidth =  _currentPage.getContent().
                        getAvailableHeightAndWidth().getWidth() - 1.0;
                _dAvailHeight = _currentPage.getContent().
                        getAvailableHeightAndWidth().getHeight() - 1.0;

                _printableJTable = newJTable;
                _pen = _printableJTable.getLocation();

                _pen.y += dTableHeight;

                // Example: a fresh page with 700 available at a line height of 14 gives 50 - 2 =
                // 48 slots, so after 49 rows the limit becomes 97.
                iMaxRecsPerPageCount = (int)((_dAvailHeight/dTableHeight - 2) ) + iRecsPerPageCount;
            }
        }
    }



    /**
     * Calculates the printed column widths
     * @param double  - a dummy width, used to determine the width of a
     * character.
     */
    private void computeColumnWidths(  double dFillerWidth )
    {
        int      i = 0;
        int iModelCol = 0;
        double currentMaxWidth = 0;
       _dPrintWidth = new double[_iNoOfColumns];
        double minimumColumnWidth = MINIMUM_COLUMN_WIDTH;
        _remCol = 0;

        for(i = 0; i < _iNoOfColumns; i++)
        {
            iModelCol = _table.convertColumnIndexToModel(i);
            // The view column's on-screen width is taken as a width in characters and raised to at
            // least MINIMUM_COLUMN_WIDTH.
            _dPrintWidth[i] =
                _table.getColumnModel().getColumn(
                i).getWidth();

            if(_dPrintWidth[i] < minimumColumnWidth)
                _dPrintWidth[i] = minimumColumnWidth;

           // The comparison is strict, so among equally wide columns the first one becomes
           // _remCol.
           if(_dPrintWidth[i] > currentMaxWidth)
            {
                currentMaxWidth = _dPrintWidth[i];
                _remCol = i;
            }

        }

        for(i = 0; i < _iNoOfColumns; i++)
        {
           if (i != _remCol)
            {
                // Other columns take width times the filler advance when that still fits; a column
                // that does not fit keeps its unscaled value and takes nothing from _dAvailWidth.
                double origWidth = _dPrintWidth[i] * dFillerWidth;
                if( origWidth  < _dAvailWidth )
                {
                    _dAvailWidth -= origWidth;
                    _dPrintWidth[i] = origWidth;
                }          
            }
        }

        // The remainder goes to the wrap column. Example: available 600, advance 7, widths 20, 80
        // and 30 make column 1 _remCol; column 0 gets 140 (460 left), column 2 gets 210 (250
        // left), and column 1 and _dWrapWidth get 250. _dAvailWidth itself is left at 250, which
        // addPrintInfoToPrintJob then uses for the table size unless a new page has reset it.
        _dPrintWidth[_remCol] = _dAvailWidth ;
        _dWrapWidth = _dAvailWidth ;
    }
}
