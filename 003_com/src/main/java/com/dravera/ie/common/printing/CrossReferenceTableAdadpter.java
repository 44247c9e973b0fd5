/*
 * Lays out a table's title and column headers for printing by adding BufferedData entries to the
 * inherited buffer, each at the current pen position. Each method moves the inherited pen down and
 * takes the same amount off the available height. createHeadersIfReq measures one character of the
 * body font and passes that width to addColumnHeaders. addColumnHeaders uses it to estimate each
 * header's printed width, wraps headers too wide for their column, and records each column's left
 * x in columnXPos.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.BufferedData;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.JTable;

public class CrossReferenceTableAdadpter extends JTableAdapter
{
  TextLayout layout1;
  double dTextWidth;
  double dCellHeight = 0.0D;
  /**
   * Same size as the base font; this is the font createHeadersIfReq measures, while header text
   * itself is drawn bold.
   */
  Font bodyFont = _font.deriveFont((float) _font.getSize());
  FontRenderContext frc = new FontRenderContext(null, true, true);

  /**
   * Sized to the column count in the constructor and filled by addColumnHeaders, one left-edge x
   * per view column.
   */
  double[] columnXPos = null;
  int iLastRowOnPage = 0;
  int iRow = 0;

  public CrossReferenceTableAdadpter(JTable table, PilzPrintManager printmanager)
  {
    super(table, printmanager);
    this._table = table;
    this._tableModel = this._table.getModel();
    this._iNoOfColumns = this._tableModel.getColumnCount();
    this._iNoOfRows = this._table.getRowCount();
    this.columnXPos = new double[this._iNoOfColumns];
  }

  /**
   * Title line, in bold, followed by an empty spacer line. Each of the two steps moves the pen
   * down by the ascent of the title font, and the available height is reduced by both.
   */
  protected void addTableTitle()
  {
    double dAscent = 0.0D;

    // Used only to measure ascent; the drawn title uses the bold base-size font set below.
    Font font = _font.deriveFont(_font.getSize() + 1.0F);

    String sColumnName = this._table.getName();

    FontRenderContext frc = new FontRenderContext(null, true, true);

    dAscent += new TextLayout(sColumnName, font, frc).getAscent();

    this._pen.y += dAscent;

    AttributedString as = new AttributedString(sColumnName);

    as.addAttribute(TextAttribute.FONT, _font.deriveFont(1));

    BufferedData bufferedData = new BufferedData(as, this._pen.x, this._pen.y);

    this._bufferedData.add(bufferedData);
    this._pen.y += dAscent;

    bufferedData = new BufferedData("", this._pen.x, this._pen.y);

    this._bufferedData.add(bufferedData);

    this._dAvailHeight -= 2 * dAscent;
  }

  protected void createHeadersIfReq(double[] dRightmostTableXPos, double dHeight, double dRowBorder)
  {
    // The advance of "W" serves as the per-character width for every header, so a header's width
    // is estimated as its length times this value.
    this.dTextWidth = new TextLayout("W", this.bodyFont, this.frc).getAdvance();

    addColumnHeaders(this.columnXPos, this.dTextWidth, dRowBorder);

    this._pen.y += dRowBorder;
    this._dAvailHeight -= dRowBorder;
  }

  public void addColumnHeaders(double[] _doubleXPos, double _dCharWidth, double vRowBorder)
  {
    // With 100 units of height and a row border of 12 this gives 8.33, so at most eight wrapped
    // lines of one header are buffered.
    double vLinesPerPage = this._dAvailHeight / vRowBorder;

    double vLinesPerCell = 0.0D;

    vLinesPerCell = 0.0D;
    String columnTitle = null;

    Vector multiLineCount = new Vector();

    for (int iRow = 0; iRow < this._iNoOfColumns; iRow++)
    {
      // The column model and _dPrintWidth both take the view index. The loop variable iRow
      // actually counts view columns.
      columnTitle = this._table.getColumnModel().getColumn(iRow).getHeaderValue().toString();

      double currColumnWidth = this._dPrintWidth[iRow];

      // Example: char width 7, print width 50 and a 10-character title give 70 > 50, so the title
      // is wrapped at int(50 / 7) = 7 characters per line.
      if (columnTitle.length() * _dCharWidth > this._dPrintWidth[iRow])
      {
        int len = (int)(this._dPrintWidth[iRow] / _dCharWidth);
        CommentWrapper cw = new CommentWrapper(columnTitle);
        String part;
        int j = 0;

        double yPos = this._pen.y;

        while ((part = cw.getNext(len)) != null)
        {
          // A blank part after the first line is buffered at the previous line's y, without moving
          // down.
          if ((part.trim().length() != 0) && (j > 0))
          {
            yPos += vRowBorder;
          }

          j++;
          vLinesPerCell = j;

          // Header lines beyond the lines that fit on the page are left out.
          if (vLinesPerCell < vLinesPerPage)
          {
            AttributedString as = new AttributedString(part);

            as.addAttribute(TextAttribute.FONT, _font.deriveFont(1));

            BufferedData bufferedData = new BufferedData(as, this._pen.x, yPos);

            this._bufferedData.add(bufferedData);
          }
          else
          {
            break;
          }
        }
        // j includes the part that stopped the loop when the page limit was hit.
        multiLineCount.add(new Integer(j));
      }
      else
      {
        AttributedString as = new AttributedString(columnTitle);

        as.addAttribute(TextAttribute.FONT, _font.deriveFont(1));

        BufferedData bufferedData = new BufferedData(as, this._pen.x, this._pen.y);
        this._bufferedData.add(bufferedData);
      }

      // Each column's x is the pen's x before the advance below, so it is the column's left edge.
      double xPos = this._pen.x;

      _doubleXPos[iRow] = xPos;

      if (2 == 2)
      {
        _doubleXPos[iRow] = xPos;
      }
      else
      {
        xPos += currColumnWidth - columnTitle.length();

        _doubleXPos[iRow] = xPos;
      }
      // Columns are separated by a fixed gap of 2; the pen's x is not reset here and ends past the
      // last column.
      this._pen.x += currColumnWidth + 2.0D;
    }

    int vMaxLineCount = 1;

    if (multiLineCount.size() > 0)
    {
      vMaxLineCount = getMaximumVal(multiLineCount);
    }

    // Only the extra lines of the tallest header are added here; createHeadersIfReq adds the first
    // line's height. Example: three lines with a border of 12 move the pen 24 here and 12 there.
    this._pen.y += (vMaxLineCount - 1) * vRowBorder;
    this._dAvailHeight -= (vMaxLineCount - 1) * vRowBorder;
  }
}
