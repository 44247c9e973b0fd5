/*
 * Renders the priority number column as centered text from the cell value, in the superclass's
 * default look except that selection and focus are never shown. setDefaultValue and
 * getDefaultValue only fulfil IPilzTableCellRenderer and keep no state.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the priority number column in the 
 * priority class/priority name table 
 */


public class PriorityNumberColumnRenderer extends DefaultTableCellRenderer implements IPilzTableCellRenderer {


  /**
   * Constructor
   */

  public PriorityNumberColumnRenderer() {
    // Centering is set once here and then applies to every cell this renderer draws.
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }


  /*
   *  (non-Javadoc)
   * 
   * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
      int column) {

    // Passing false for isSelected and hasFocus keeps selected or focused rows looking like any
    // other row.
    JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, false, false, row, column);
    return label;
  }


  /*
   *  (non-Javadoc)
   * 
   * @see com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer#setDefaultValue(java.lang.Object)
   */
  @Override
  public void setDefaultValue(Object value) {
    // do nothing
  }


  /*
   *  (non-Javadoc)
   * 
   * @see com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer#getDefaultValue()
   */
  @Override
  public Object getDefaultValue() {
    // Always the empty string, since setDefaultValue discards its argument.
    return "";
  }

}
