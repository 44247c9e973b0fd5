/*
 * Sets up a read-only four-column table that lists errors by class, number, message and location,
 * with column titles taken from resource strings. Both constructors install the column
 * definitions, renderers and editors right after the base table is built. The first constructor
 * also keeps the model as an ErrorStackModel and turns off auto-resizing. With auto-resizing off,
 * packColumns fixes each column's width from its header and cell contents. The viewport override
 * then lets a scroll pane show the whole table at its preferred size.
 */
package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableColumnModel;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class P9P10Table extends PilzGenericTable
{

  /**
   * Cells of this table are never editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
        return false;
  }

  public P9P10Table(IPilzTableModel model,boolean enableDragDrop)
  {
        super(model, enableDragDrop);
        setupCellEditorsandRenderers();
        setVisible(true);
        // The model passed to this constructor must be an ErrorStackModel, or this cast throws a
        // ClassCastException.
        _model= (ErrorStackModel)model;
        // With AUTO_RESIZE_OFF, column widths stay as set by packColumns instead of being
        // stretched to fill the viewport.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

  public Dimension getPreferredScrollableViewportSize()
  {
        // The viewport asks for the table's full preferred size, which comes from the column
        // widths, rather than a fixed default.
        return getPreferredSize();
  }

  public P9P10Table(IPilzTableModel model, boolean enableDragDrop,
        String maxRowCount, String maxCellCount)
  {
        super(model, enableDragDrop,maxRowCount, maxCellCount);
        setupCellEditorsandRenderers();   
  }
  
  public void setupCellEditorsandRenderers()
  {

        ColumnDefinition col1 =
              new ColumnDefinition(ResUtils
                    .getResString("P9P10_TABLE_ERROR_CLASS"),
                    1, false, 100);
        ColumnDefinition col2 =
              new ColumnDefinition(ResUtils
                    .getResString("P9P10_TABLE_ERROR_NUMBER"),
                    1, false, 100);
        ColumnDefinition col3 =
              new ColumnDefinition(ResUtils
                    .getResString("P9P10_TABLE_ERROR_MSG"),
                    1, false, 100);
        ColumnDefinition col4 =
              new ColumnDefinition(ResUtils
                    .getResString("P9P10_TABLE_LOCATION"),
                    1, false, 100);
        // Model indices 0 to 3 here must match the column order that packColumns assumes, where
        // index 2 is the widened column.
        setupColumnAt(col1, new PilzStringCellEditor(this),
              new PilzGenericTableCellRenderer(), 0);
        setupColumnAt(col2, new PilzStringCellEditor(this),
              new PilzGenericTableCellRenderer(), 1);
        setupColumnAt(col3, new PilzStringCellEditor(this),
              new PilzGenericTableCellRenderer(), 2);
        setupColumnAt(col4, new PilzStringCellEditor(this),
              new PilzGenericTableCellRenderer(), 3);
  }

	public int packColumns(int margin)
	{
		PilzGenericTableColumnModel columnModel_ =(PilzGenericTableColumnModel) getColumnModel();
		int summ=0;
		// Only the first four columns are measured, so at least four columns must exist in the
		// column model.
		for (int c= 0; c < 4; c++)
		{
			TableColumn col= columnModel_.getColumn(c);
			int width= 0;

			// Get width of column header
			TableCellRenderer renderer= col.getHeaderRenderer();
			// If a column has no renderer of its own, the header's default renderer is used, so
			// the header text is always measured.
			if (renderer == null)
			{
				renderer= getTableHeader().getDefaultRenderer();
			}
			Component comp= renderer.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, 0);
			width= comp.getPreferredSize().width;

			// Get maximum width of column data
			for (int r= 0; r < getRowCount(); r++)
			{
				renderer= getCellRenderer(r, c);
				Component comp1 = renderer.getTableCellRendererComponent(this, getValueAt(r, c), false, false, r, c);
				width = Math.max(width, comp1.getPreferredSize().width);
			}

			// Add margin
			width += 2 * margin;
			// The message column gets three times its measured width. For example, a header of 60,
			// a widest cell of 80 and a margin of 5 give 90, and then 270.
			if(c==2)
			  width=3*width;
			// Set the width
			summ+=width;
			col.setPreferredWidth(width);
			// The width is set as both the preferred and the minimum width, so the user cannot
			// drag the column narrower than its content.
			col.setMinWidth(width);
		}
		// The sum of all four widths lets the caller size a surrounding container.
		return summ;
	}
	/**
	 * Return a default table header object which is a
	 * <CODE>JTableHeader</CODE> configured to display the columns in the
	 * actual table's <CODE>ColumnModel</CODE>.
	 * 
	 * @return Returns The default <CODE>JTableHeader</CODE> object.
	 */
	protected JTableHeader createDefaultTableHeader()
	{
		// JTable calls this from its own constructor, so it uses the inherited columnModel field
		// and not anything this subclass sets up later.
		JTableHeader tableHeader= new PilzGenericTableHeader(this.columnModel);
		tableHeader.setTable(this);
		return tableHeader;
	}

}
