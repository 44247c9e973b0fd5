/*
 * A cell text document for the diagnostic table that, before each insertion, clears the owning
 * table's overwrite flag if it is set, then inserts the text through the superclass. The table is
 * found through the model. If the model is not a DiagnosticTableModel, or its table is not a
 * DiagnosticTable, the text goes straight to the superclass.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticTable;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticTableModel;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableDocument;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;

import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class DiagnosticTableDocument extends SymbolTableDocument {

  public DiagnosticTableDocument( IPilzTableModel aModel, int aMaxInputLength) {
    super(aModel, aMaxInputLength);
  }

  @Override
  public void insertString(  int offset, String str, AttributeSet attr)  throws BadLocationException {
    DiagnosticTable diagTab = null;
    IPilzTableModel model = getModel();
    if ( model instanceof DiagnosticTableModel) {
      DiagnosticTableModel diagModel = (DiagnosticTableModel) model;
      if ( diagModel.getTable() instanceof DiagnosticTable) {
        diagTab = (DiagnosticTable) diagModel.getTable();
      }
    }
    if( diagTab!= null) {
      if ( diagTab.isToOverwriteCurrentText()) {
        TableColumnModel cm = diagTab.getColumnModel();
        int anchor = cm.getSelectionModel().getAnchorSelectionIndex();
        int row = diagTab.getSelectionModel().getAnchorSelectionIndex();
        String selected = diagTab.getValueAt(row, anchor).toString();
        // Once the flag is reset, later insertions in the same edit skip this branch.
        diagTab.setOverwriteCurrentText(false);
      }
    }
    // The text is always inserted, whether or not the flag was set.
    super.insertString(offset, str, attr);
  }

}
