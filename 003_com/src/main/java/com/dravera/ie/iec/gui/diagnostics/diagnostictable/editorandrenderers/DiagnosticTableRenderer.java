/*
 * A table cell renderer that recolours the text of DiagnosticCellData cells after the generic
 * renderer has prepared the component. The colours are checked in order: comment colour, then red
 * for duplicates, then black for diagnostic type cells, then the default font colour.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class DiagnosticTableRenderer extends PilzGenericTableCellRenderer {

  public Component getTableCellRendererComponent( JTable aTable,
                                                  Object aCellData,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int aRow,
                                                  int aColumn) {
    Color c = null;
    Component comp = super.getTableCellRendererComponent( aTable, aCellData, isSelected, hasFocus, aRow, aColumn);
    // Colour is changed only for unselected cells or the focused cell. A selected cell without
    // focus keeps the text colour the superclass set.
    if ( !isSelected || hasFocus) {
      if ( aCellData instanceof DiagnosticCellData) {
        DiagnosticCellData data = (DiagnosticCellData) aCellData;
        if (data.isComment()) {
          c = PGApplicationDefaults.getSoleInstance().getFontColorForComments();
        }
        else if (data.isDuplicate()) {
          c = Color.RED;
        }
        else if ( data.isDiagType()) {
          c = Color.BLACK;
        }
        else {
          c = PGApplicationDefaults.getSoleInstance().getFontColor();
        }
        comp.setForeground(c);
      }
    }
    return comp;
  }
}
