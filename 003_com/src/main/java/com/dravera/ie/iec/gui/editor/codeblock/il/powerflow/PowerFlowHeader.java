/*
 * Panel used as a table header renderer, drawing each header cell with one shared label. Only the
 * no-argument constructor centers the label and gives it an opaque light grey background. The
 * other constructors only pass their arguments to JPanel.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PowerFlowHeader extends JPanel implements TableCellRenderer
{
// ////////////////////////////////////////////////////////////////////////////
// Member variable section

   private JLabel _label = new JLabel();

// ////////////////////////////////////////////////////////////////////////////
// Constructors section

   public PowerFlowHeader()
   {
      super();
      _label.setHorizontalAlignment(JLabel.CENTER);
      _label.setBackground(new Color(230, 230, 230));
      _label.setOpaque(true);
   }

   public PowerFlowHeader(boolean isDoubleBuffered)
   {
      super(isDoubleBuffered);
   }

   public PowerFlowHeader(LayoutManager layout)
   {
      super(layout);
   }

   public PowerFlowHeader(LayoutManager layout, boolean isDoubleBuffered)
   {
      super(layout, isDoubleBuffered);
   }

// ////////////////////////////////////////////////////////////////////////////
// Method section

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
   {
      // The same label object is returned for every cell, with only its text replaced by the
      // value's string form.
      _label.setText(value.toString());
      return _label;
   }

}
