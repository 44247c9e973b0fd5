package com.dravera.ie.common.gui;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Class to provide hints for dealing with SWING-objects
 */

public abstract class SwingUtil 
{

  /** 
   * Fixes column-widths to static values.
   */
  public static void sizeTableColumn(JTable table, int column, int width)
  {
    // Abort if the table is not inside a viewport
    if( !(table.getParent() instanceof JViewport))
      return;

    // Safe cast because the check above ensures the parent is a JViewport.
    Rectangle visualRegion = ((JViewport)table.getParent()).getViewRect();

    // lastRow is computed here but never read; only the fixed width below takes effect.
    int lastRow  = table.rowAtPoint(new Point(0, visualRegion.y+visualRegion.height));
    if (lastRow < 0)
      lastRow  = table.getRowCount()-1; // fix bug related to view port scroll..

    // Set width
    table.getColumnModel().getColumn(column).setPreferredWidth(width);
    // Setting both widths applies the new size now, not only on the next layout.
    table.getColumnModel().getColumn(column).setWidth(width);
    table.revalidate();
  }

  /*
   * Set column sizes based on cell width in its preferred size.
   * It does not check neither header cells nor leaves the cells adjustable
   * before next recalculation.
   */
  public static void autoSizeTableColumn(JTable table, int column)
  {
    // Abort if the table is empty or not inside a viewport
    if( table.getRowCount() == 0 || !(table.getParent() instanceof JViewport))
      return;

    Rectangle visualRegion = ((JViewport)table.getParent()).getViewRect();

    // Only rows visible in the viewport are measured, so rows scrolled out of view do not affect
    // the width.
    int firstRow = table.rowAtPoint(new Point(0, visualRegion.y));
    // A point just below the last visible row gives -1 when the view reaches past the end of the
    // table. The fallback then uses the final row.
    int lastRow  = table.rowAtPoint(new Point(0, visualRegion.y + visualRegion.height));
    if (lastRow < 0)
      lastRow  = table.getRowCount()-1; // fix bug related to view port scroll..

    int width = 0;
    Component comp;
    int margin = table.getColumnModel().getColumnMargin();

    // If firstRow is -1 the loop starts at an invalid row index; this relies on the view top lying
    // on a row.
    for(int i = firstRow; i <= lastRow; i++)
    {
      // prepareRenderer applies the cell value and state, so the preferred size reflects the
      // actual content.
      comp = table.prepareRenderer(table.getCellRenderer(i, column), i, column);
      // Use the preferred size for Swing components, the current size otherwise
      if(comp instanceof JComponent)
        width = Math.max(width, margin + ((JComponent)comp).getPreferredSize().width);
      else
        width = Math.max(width, margin + comp.getSize().width);
    }

    // Set width
    table.getColumnModel().getColumn(column).setPreferredWidth(width);
    table.getColumnModel().getColumn(column).setWidth(width);
    table.revalidate();
  }

    public static void showHourGlass()
    {
        WaitCursor waitCursor = WaitCursor.get();
        PGMainFrame app = (PGMainFrame)PGMainFrame.instance();
        // Starts the wait cursor timer on the main frame; every call must be matched by
        // hideHourGlass.
        waitCursor.startTimer(app);
    }
    public static void hideHourGlass()
    {
        WaitCursor waitCursor = WaitCursor.get();
        waitCursor.stopTimer();
    }

  /**
	 * Calculate the preferred width for all columns inside of a table.
	 * The calculation is based on the column header as it's used by default
	 * inside of the JTablHeader of a JTable as well as on the content inside
	 * of the column.
	 * The result is stored as the preferred width of each column.
	 *
	 * @param table the table to calculate the column widths.
	 */
	public static void calcColumnWidths(JTable table) {
		JTableHeader tableHeader = table.getTableHeader();
		TableCellRenderer defaultHeaderRenderer = null;
		if (tableHeader != null) {
			defaultHeaderRenderer = tableHeader.getDefaultRenderer();
		}

		TableColumnModel columns = table.getColumnModel();
		TableModel data = table.getModel();
		int margin = columns.getColumnMargin();
		int rowCount = data.getRowCount();
		int totalWidth = 0;

		// Loops over view columns; columnIndex maps each one to its model column to read data.
		for (int i = columns.getColumnCount() - 1; i >= 0; --i) {
			TableColumn column = columns.getColumn(i);
			int columnIndex = column.getModelIndex();
			// -1 means "not measured". With no header renderer and no rows the preferred width
			// stays unchanged.
			int width = -1;

			TableCellRenderer h = column.getHeaderRenderer();
			if (h == null) {
				h = defaultHeaderRenderer;
			}

			if (h != null)
			{
				Component c = h.getTableCellRendererComponent(table,
						column.getHeaderValue(), false, false, -1, i);
				width = c.getPreferredSize().width;
			}

			// Every model row is rendered, so large tables make this cost rows times columns
			// renderer calls.
			for (int row = rowCount - 1; row >= 0; --row) {
				TableCellRenderer r = table.getCellRenderer(row, i);
				Component c = r.getTableCellRendererComponent(table, data
						.getValueAt(row, columnIndex), false, false, // isSelected,
																												// hasFocus,
						row, i);

				width = Math.max(width, c.getPreferredSize().width);
			}

			if (width >= 0) {
				// The margin is added once per column; for example, a 80 px widest cell and a
				// margin of 1 give 81.
				column.setPreferredWidth(width + margin);
			}

			// totalWidth is summed but not returned or stored.
			totalWidth += column.getPreferredWidth();
		}
	}
}
