/*
 * Renders the responsibility column with black text and a black border on focused cells. In a
 * DiagnosticPredefinedItemBaseTable, rows at or past the adapter's responsibility count get the
 * system control background, and earlier rows get white. The label from the latest render call is
 * stored in _label. paintComponent reads that label and marks texts longer than MAX_CHARS with a
 * small gray triangle under the text.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticPredefinedItemBaseTable;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 *This cell class renderer class responsibility column in the list of 
 * error names of Diagnostic Editor.
 */


public class ResponsibilityColumnRenderer extends PilzGenericTableCellRenderer {


  private static final long serialVersionUID = -8059568995875752606L;

  /**
   * Character count after which the overflow marker is drawn.
   */
  private static final int MAX_CHARS = 20;

  private JLabel _label = null;

  private static final LineBorder  FOCUSED_BORDER         = new LineBorder ( Color.BLACK );


  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean focused,
      int row, int column) {

    _label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, focused, row, column);

    if (focused) {
      _label.setBorder(FOCUSED_BORDER);
    }

    IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();

    if (table instanceof DiagnosticPredefinedItemBaseTable) {

      // no responsibilitiy
      if (row >= pvis.getPilzResponsibilityCount()) {
        _label.setBackground(SystemColor.control);
      }
      else {
        // Earlier rows keep the selection background when it is set, so a selected row stays
        // highlighted.
        if (!_label.getBackground().equals(table.getSelectionBackground())) {
          _label.setBackground(SystemColor.white);
        }
      }

    }

    _label.setForeground(Color.BLACK);

    return _label;
  }


  @Override
  protected void paintComponent(Graphics g) {

    super.paintComponent(g);

    String text = _label.getText();

    // Example: a 25-character text draws the marker at the pixel width of its first 20 characters;
    // 20 or fewer draws nothing.
    if (text.length() > MAX_CHARS) {
      int leftIndex = MAX_CHARS;
      String leftPart = text.substring(0, leftIndex);

      // draw a small gray marker below the text after the first MAX_CHARS characters
      int stringWidth = _label.getFontMetrics(getFont()).stringWidth(leftPart);
      int y = _label.getHeight() - 6;
      Color oldColor = g.getColor();

      g.setColor(Color.GRAY);

      // The three lines are 1, 3 and 5 pixels wide, stacked downward from 6 pixels above the
      // label's bottom edge, which forms the triangle.
      g.drawLine(stringWidth, y, stringWidth, y);
      g.drawLine(stringWidth - 1, y + 1, stringWidth + 1, y + 1);
      g.drawLine(stringWidth - 2, y + 2, stringWidth + 2, y + 2);
      // Restores the previous color so later painting with g is unaffected.
      g.setColor(oldColor);
    }
  }

}
