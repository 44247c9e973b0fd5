package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 * Renderer for the Name column in the DiagnosticPredefinedItemBaseTable of options pane
 * showing the diagnostic items
 */


public class NameColumnRenderer extends PilzGenericTableCellRenderer {

  /**
   * Holds the label from the latest call, since one renderer serves every cell.
   */
  private JLabel _label = null;

  private static final LineBorder  FOCUSED_BORDER         = new LineBorder ( Color.BLACK );


  public NameColumnRenderer() {

  }


  /*
   *  (non-Javadoc)
   * 
   * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, boolean, int, int)
   */

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean focused,
      int row, int column) {

    _label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, focused, row, column);


    if (focused) {
      _label.setBorder(FOCUSED_BORDER);
    }

    // set the color to gray for the PILZ items
    if ( (row == TableConsts.PILZ_ERROR_INDEX) || (row == TableConsts.PILZ_WARNING_INDEX)
        || (row == TableConsts.PILZ_STATUS_INDEX)) {
      // Rows at the fixed PILZ indices 2, 7 and 12 are shown in gray.
      _label.setForeground(Color.GRAY);
    }
    else {
      // Every other row is reset to black. The label is reused, so a gray from a previous row
      // would otherwise stay.
      _label.setForeground(Color.BLACK);
    }

    return _label;
  }

}
