/*
 * Paints the cells of a column as centered labels whose background depends only on the row index:
 * red for rows 0 to 4, yellow for 5 to 9, and white with a white line border for 10 to 14.
 * Selection and focus never change the look. It reports an empty string as its default value and
 * ignores any value set.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the class column in the 
 * priority class/priority name table 
 */


public class ClassColumnRenderer extends DefaultTableCellRenderer implements IPilzTableCellRenderer {


  /**
   * Constructor
   */

  public ClassColumnRenderer() {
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

    // Passing false for selection and focus means the superclass never applies selection colors or
    // a focus border, so the row color bands always show.
    JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, false, false, row, column);

    // Example: row 7 fails this test, then passes 4 < 7 < 10 and turns yellow; row 15 or higher
    // matches no branch and keeps the background the superclass set.
    if (row < 5) {
      label.setBackground(Color.RED);
    }
    else if (row > 4 && row < 10) {
      // Rows 5 to 9 get a yellow background.
      label.setBackground(Color.YELLOW);
    }
    else if (row > 9 && row < 15) {
      label.setBackground(Color.WHITE);
      // Replaces the superclass's no-focus border with a white one.
      label.setBorder(BorderFactory.createLineBorder(Color.WHITE));
    }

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
    // An empty string, not null, is the default value.
    return "";
  }

}
