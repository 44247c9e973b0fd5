/*
 * Paints table cells as word-wrapped text areas, colouring them like the table's other renderers:
 * selection colours, grey even rows when the Lotus Notes row look is on, and red borders plus a
 * bold font for cell data flagged as errors. While the table has focus and is not editing, it
 * measures the wrapped text and grows or shrinks the row height. The row's tallest height and its
 * column are cached on PilzGenericTable, and getMaxHeightInRow recomputes both by re-measuring
 * every multi-line column in the row.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;

public class PilzMultiLineCellRenderer extends Pilz_JTextArea implements TableCellRenderer {
  /**
   * Empty 2-pixel padding used for unfocused cells without an error; innerBorder pads inside the
   * red line of unfocused error cells.
   */
  protected static Border noFocusBorder    = new EmptyBorder(2, 2, 2, 2);
  protected static Border innerBorder    = new EmptyBorder(1, 1, 1, 1);
  protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);  
  protected static LineBorder errorBorder = new LineBorder(Color.red, 1);   
  /**
   * When these stay null, the table's own foreground and background are used instead.
   */
  protected Color unselectedForeground;
  protected Color unselectedBackground;
  
  /**
   * Reset on every render call and set only from cell data, so a previous cell's error never
   * carries over.
   */
  protected boolean _invalidValue = false;
  /**
   * Light grey painted on even rows (row 0, 2, 4...) when isLotusNotesRowLAF is true.
   */
  protected Color genericErrorStackColor = new Color(230,230,230);

  public PilzMultiLineCellRenderer()
  {
    super(1, 1, "", "");
    // Only a starting border; every render call replaces it with one chosen from focus and error
    // state.
    setBorder( BorderFactory.createCompoundBorder(PilzMultiLineCellRenderer.cellBorder, PilzMultiLineCellRenderer.innerBorder));
    setLineWrap(true); // from Pilz_JTextArea
    setWrapStyleWord(true); // from Pilz_JTextArea
    setFont(PilzGenericTable.NORMAL_TABLE_FONT);
  }

  // The following methods are overridden as no-ops
  @Override
  public void validate() {}
  
  @Override
  public void revalidate() {}
  
  /**
   * One instance stamps every cell, so the setText and setBorder calls made per cell would
   * otherwise queue layout and repaint work.
   */
  @Override
  public void repaint(long tm, int x, int y, int width, int height) {}
  
  @Override
  public void repaint(Rectangle r) { }
  
  /**
   * Counts wrapped lines by walking from the view's start offset to its end offset, adding one
   * line per break found; an empty document yields 1.
   */
  protected int calculateLineCount(int width, View view)
  {
    int lineCount = 0;
    int p0 = view.getEndOffset();
    Document doc = view.getDocument();
    if (doc.getLength() > 0)
    {
      int p1 = view.getStartOffset();
      // If a break makes no progress (next equals p1), the loop jumps straight to the end instead
      // of spinning forever.
      for (int next; p1 < p0; p1 = (next == p1 ? p0 : next))
      {
          lineCount = lineCount + 1;
          next = calculateBreakPosition(width, p1, p0, doc);
      }
    }
    
    if (lineCount == 0) lineCount = 1;
    
    return lineCount;
  }
  
  /**
   * Returns an absolute offset: p0 plus the break point inside the extracted text, e.g. p0 = 10
   * with a break after 7 characters gives 17.
   */
  protected int calculateBreakPosition(int width, int p0, int p1, Document doc)
  {
    int p = p0;
    Segment s = new Segment();
    
    try {
      doc.getText(p0, p1 - p0, s);
    } catch (BadLocationException ble) {
        // On a bad range the trace is printed and the segment stays empty.
        ble.printStackTrace();
    }
    p += Utilities.getBreakLocation(s, getFontMetrics(getFont()), 0, width, null, p0);
    
    return p;
  }
  
  /**
   * Height is the root view's preferred height at colWidth plus top and bottom insets.
   */
  public int getPreferredCompHeight(int colWidth) 
  {
    View view = getUI().getRootView(this);
    Insets insets = getInsets();
    // Width excludes the left and right insets so wrapping matches the drawn area; unlimited
    // height lets the view report its full text height. Example: colWidth 100 with 2-pixel insets
    // wraps at 96, and a 48-pixel span returns 52.
    view.setSize(colWidth - insets.left - insets.right, Integer.MAX_VALUE);
    return ((int)view.getPreferredSpan(View.Y_AXIS) + insets.bottom + insets.top);
  }
    
  /**
   * Get max height in a row for all cells, using getPreferredCompHeight.
   */
  protected int getMaxHeightInRow(PilzGenericTable table, int row) 
  {
    // mH starts at the table's default row height, so the result is never below it.
    int oH = table.getMaxHeightForRow(row);
    int mH = table.getRowHeight();
    int oC = table.getMaxHeightColumnForRow(row); 
    int mC = oC;
    
    int cellH = 0;
    for(int col = 0; col < table.getColumnCount(); col++)
    {
      if( table.getCellRenderer(row, col) instanceof PilzMultiLineCellRenderer )
      {
        // cellH keeps its last value for non multi-line columns, so those columns may repeat it.
        // Each column is measured with its own text, and the renderer's text is put back after.
        PilzMultiLineCellRenderer renderer = (PilzMultiLineCellRenderer) table.getCellRenderer(row, col);
        String oldText = renderer.getText();
        Object cellValue = table.getValueAt(row, col);
        if (cellValue instanceof IPilzCellData)
        {
          cellValue = ((IPilzCellData) cellValue).getValue();
        }
        renderer.setText((cellValue == null) ? "" : cellValue.toString());
        cellH = renderer.getPreferredCompHeight(table.getTableHeader().getHeaderRect(col).width);
        renderer.setText(oldText);
      }
      // Only a strictly greater height moves the maximum, so on ties the earlier column stays the
      // height column.
      if( cellH > mH )
      {
        mH = cellH;
        mC = col;
      }
    }
    
    // The cached height and column are written back only when they changed.
    if(mH != oH) table.setMaxHeightForRow(row, mH);
    if(mC != oC) table.setMaxHeightColumnForRow(row, mC);
    return mH;
  } 

  @Override
public Component getTableCellRendererComponent
      (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
  {
    // Cast table to PilzGenericTable to check Lotus Notes LAF later
    PilzGenericTable pTable = (PilzGenericTable)table;

    Object pValue = value;
    Object tGenericData = null;
    _invalidValue = false;
    if(value instanceof IPilzCellData)
    {
    	IPilzCellData tValueData = (IPilzCellData)value;
    	pValue = tValueData.getValue();
        // Only cell-data values carry an error flag.
        _invalidValue = tValueData.isError();
    }

    PilzMultiLineCellRenderer renderer =  this;
    
    // Selection colours apply only while the table has focus or the user-selection flag is set;
    // otherwise selected cells look unselected.
    if ( isSelected&&(pTable.hasFocus()||pTable.isTableSelectionUser()))
    {
        // Set color when the cell is selected
        super.setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground()); 
    }
    else
    {
      // Set foreground/background color for not selected cell
      super.setForeground((unselectedForeground != null)? unselectedForeground  
                                                        : table.getForeground());

      // Test for Lotus Notes LAF
      if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
      {
        super.setBackground(genericErrorStackColor);
      }
      else
      {
        super.setBackground((unselectedBackground != null)? unselectedBackground  
                                                          : table.getBackground());
      }
    }

    // Reset on every call because this shared instance may still hold the bold font from an error
    // cell.
    setFont(PilzGenericTable.NORMAL_TABLE_FONT);

    // Value has focus when the cell is selected and focus status is true
        if (hasFocus)
        {
            // cell has an error
            if(_invalidValue)
            {
                // Focused error cell: a 1-pixel black line outside a 1-pixel red line.
                setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.BLACK, 1),PilzMultiLineCellRenderer.errorBorder));
            }
            else
            {
                setBorder(PilzMultiLineCellRenderer.cellBorder);
            }

            // hold color when the cell has focus
            super.setForeground((unselectedForeground != null)? unselectedForeground  
                                                              : table.getForeground());

            // Test for lotusnotes like table
            if ((row%2==0) && (pTable.isLotusNotesRowLAF()==true) )
            {
                super.setBackground(genericErrorStackColor);
            }
            else
            {
                super.setBackground((unselectedBackground != null)? unselectedBackground  
                                                                  : table.getBackground());
            }
        }
        else
        {
            // Value has not focus = is not selected

            // cell has an error
            if (_invalidValue)
            {
                setBorder(BorderFactory.createCompoundBorder(PilzMultiLineCellRenderer.errorBorder,PilzMultiLineCellRenderer.innerBorder));
            }
            else
            {
                setBorder(PilzMultiLineCellRenderer.noFocusBorder);
            }
        }

    // The text must be set before the height is measured below.
    setText((pValue == null) ? "" : pValue.toString());

    // Adapt the row height to the wrapped text while the table is not being edited
    if (!table.isEditing() && pTable.hasFocus())
    {
      // Measures at the column's header width, the width the cell is drawn at.
      int prefHeight = getPreferredCompHeight(pTable.getTableHeader().getHeaderRect(column).width);
      int maxCol = pTable.getMaxHeightColumnForRow(row);
      int maxHeight = pTable.getMaxHeightForRow(row);

      // This column sets the row height: growth is applied at once, but shrinking re-measures the
      // whole row, since another column may now be tallest. Example: cached 60 from this column,
      // now 40, another column 50 gives a row of 50.
      if (column == maxCol)
      {
        if (maxHeight < prefHeight)
        {
          pTable.setRowHeight(row, prefHeight);
          pTable.setMaxHeightForRow(row, prefHeight);
        }
        else if (maxHeight > prefHeight)
        {
          int rowMaxHeight = getMaxHeightInRow(pTable, row);
          if (rowMaxHeight != maxHeight)
          {
            table.setRowHeight(row, rowMaxHeight);
          }
        }
      }
      else if (maxHeight < prefHeight)
      {
        int rowMaxHeight = getMaxHeightInRow(pTable, row);
        if (rowMaxHeight != maxHeight)
        {
          table.setRowHeight(row, rowMaxHeight);
        }
      }
    }

    // Bold is applied after measuring, so row heights are computed with the normal font.
    if (_invalidValue)
    {
      setFont(PilzGenericTable.BOLD_TABLE_FONT);
    }

    return this;
  }
}
