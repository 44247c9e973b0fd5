/*
 * A TableColumn whose default header renderer is a centred PilzGenericTableCellRenderer. The
 * constructors pass the model index, width, renderer and editor straight to TableColumn.
 */
package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.swing.gui.generictable.renderers.PilzGenericTableCellRenderer;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PilzGenericTableColumn extends TableColumn {

  /**
   * Each column creates its own renderer instance when it is constructed.
   */
  PilzGenericTableCellRenderer _cellRenderer = new PilzGenericTableCellRenderer();

  public PilzGenericTableColumn() {
    super();
  }

  public PilzGenericTableColumn(int moldelIndex) {
    super(moldelIndex);
  }

  public PilzGenericTableColumn(int modelIndex, int width) {
    super(modelIndex, width);
  }

  public PilzGenericTableColumn(int modelIndex, int width,
                                TableCellRenderer cellRenderer,
                                TableCellEditor cellEditor) {
    super(modelIndex, width, cellRenderer, cellEditor);
  }
	
	/**
	 * (non-Javadoc)
	 * @see javax.swing.table.TableColumn#createDefaultHeaderRenderer()
	 */
	protected TableCellRenderer createDefaultHeaderRenderer(){
		// A new renderer is built on each call and centred horizontally, so the header titles sit
		// in the middle of the column.
		PilzGenericTableCellRenderer label = (new PilzGenericTableCellRenderer() );
		label.setHorizontalAlignment(SwingConstants.CENTER);
		return label;
	}
}
