package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableColumnModel;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCheckBoxCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table showing which user may execute which task.
 */
public class AccessRightsTable
		extends	PilzGenericTable
{
	/**
	 * overwritten so that the task name column is not editable
	 */
	public boolean isCellEditable(int row, int column)
	{
		// Column 0 holds the task name; column 1 is the admin column, which the renderer greys out.
		// The remaining user check box columns stay editable.
		if (column==0 || column==1)
			return false;
		
		return true;
	}

	/**
	 * AccessRightsTable constructor comment.
	 * @param model IPilzTableModel
	 * @param sortable boolean
	 */
	public AccessRightsTable(IPilzTableModel model, boolean sortable)
	{
		// Editors and renderers are installed before the model is cast, so a model that is not an
		// AccessRightsModel fails only after the columns are set up.
		super(model, sortable);
		
		setupCellEditorsandRenderers();
	
		this.setVisible(true);

		// Only this constructor keeps the model as an AccessRightsModel and turns auto resize off;
		// the four-argument constructor does neither.
		_model = (AccessRightsModel) model;
		
		// With auto resize off, the widths set by packColumns are kept instead of being stretched
		// to the viewport.
		this.setAutoResizeMode(AUTO_RESIZE_OFF);
	}
	
	/**
	 * The viewport asks for the full table size, so a scroll pane shows the whole table without
	 * scrolling when there is room.
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}
	/**
	 * AccessRightsTable constructor comment.
	 * @param model IPilzTableModel
	 * @param sortable boolean
	 * @param name java.lang.String
	 * @param description java.lang.String
	 */
	public AccessRightsTable(IPilzTableModel model, boolean sortable, String name, String description)
	{
		super(model, sortable, name, description);
		setupCellEditorsandRenderers();		
	}
	
	/**
	 * setups suitable editors and renderers
	 */
	public void setupCellEditorsandRenderers()
	{

		// Column 0 has an empty header because it only lists task names.
		ColumnDefinition cdNames = new ColumnDefinition("",
										12);
	    ColumnDefinition cdAdmin = new ColumnDefinition(ResUtils.getResString("ACCESS_RIGHTS_ADMIN"),
										1, false, 100 );
	    ColumnDefinition cdUser1 = new ColumnDefinition(ResUtils.getResString("ACCESS_RIGHTS_USER1"),
										1, false, 100 );
        ColumnDefinition cdUser2 = new ColumnDefinition(ResUtils.getResString("ACCESS_RIGHTS_USER2"),
										1, false, 100 );

		// One check box editor instance is shared by the three user columns; a single click starts
		// editing.
		IPilzCellEditor checkBoxEditor = new PilzCheckBoxCellEditor(this);
		checkBoxEditor.setClickCountToStart(1);
			
			// Column indexes 0 to 3 here match the order of values returned by
			// AccessRow.elements().
			setupColumnAt(cdNames, new PilzStringCellEditor(this),
						   new PilzGenericTableCellRenderer(), 0 );
			setupColumnAt(cdAdmin, checkBoxEditor,
						 new AccessRightsTableBooleanRender(), 1 );		
			setupColumnAt(cdUser1, checkBoxEditor,
						  new AccessRightsTableBooleanRender(), 2 );
			setupColumnAt(cdUser2, checkBoxEditor,
						  new AccessRightsTableBooleanRender(), 3 );		
	}

    /**
     * Packs the four columns of the table so that header and cell contents fit,
     * plus the margin on both sides.
     *
     * @param margin			the margin to apply, in pixel
     * @return the total width of the packed columns
     */
    public int packColumns(int margin)
    {
		// The loop is fixed at four columns, so the column model must hold at least four columns
		// or getColumn throws.
		PilzGenericTableColumnModel colModel = (PilzGenericTableColumnModel)this.getColumnModel();
		int w = 0;
		
		for (int i=0 ; i<4 ; i++)
        {
            TableColumn tableColumn = colModel.getColumn(i);
            int columnWidth = 0, preferredWidth = 0, maxPreferredWidth = 0;
			TableCellRenderer renderer = tableColumn.getHeaderRenderer();
			if (renderer == null)
                renderer = getTableHeader().getDefaultRenderer();

            Object headerValue = tableColumn.getHeaderValue();
            // The header is measured first so a column never gets narrower than its title.
            Component c = renderer.getTableCellRendererComponent(this, headerValue,false,
																 false, 0, 0);
			preferredWidth = c.getPreferredSize().width;
			maxPreferredWidth = preferredWidth;
                    
			// Every row is rendered once per column, so the cost grows with rows times four.
			for (int row = 0; row < getRowCount(); row++)
            {
                renderer = getCellRenderer(row, i);
				c = renderer.
						getTableCellRendererComponent(this,  getValueAt(row,i), false, 
													  false, row, i);
                preferredWidth = c.getPreferredSize().width;
                maxPreferredWidth =  Math.max(preferredWidth, maxPreferredWidth);
            }

			// Example: widest content 60 px and margin 5 give a column width of 70 px, which is
			// also its minimum width.
			columnWidth = maxPreferredWidth + 
					(2 * margin);
			w += columnWidth;
            tableColumn.setPreferredWidth(columnWidth);
			tableColumn.setMinWidth(columnWidth);
        }
		return w;
    }

	/**
	 * creates the table header
	 */
	protected JTableHeader createDefaultTableHeader()
	{
        // The header uses the table's column model so header and columns stay in step.
        JTableHeader tableHeader = new PilzGenericTableHeader(columnModel);
		tableHeader.setTable(this);
		return tableHeader;
	}
	
	/**
	 * returns the main popup menu which appears upon context menu call
	 */
	public PilzPopupMenu getMainPopupMenu()
	{
		// No context menu is offered for this table.
		return null;
	}		
}
