/*
 * Edits diagnostic table cells through the symbol-table string editor, then colors the returned
 * component by the kind of cell data and attaches a key listener to it. Pressing Ctrl+C in the
 * editor turns on the application-wide "PASTE_ENABLED" state, so copying from a diagnostic cell
 * makes pasting available.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.text.Document;

public class DiagnosticTableCellEditor extends SymbolTableStringCellEditor {

  /**
   * One listener per editor instance, shared by every component this editor returns.
   */
  private final CopyListener copyListener = new CopyListener();

  public DiagnosticTableCellEditor( PilzGenericTable aTable, Document aDocument) {
    super(aTable, aDocument);
  }
  
  public Component getPilzTableCellEditorComponent( JTable aTable, Object value, boolean isSelected, int row, int column) {
    setUseDocumentListener(true);
    Component comp = super.getPilzTableCellEditorComponent(aTable, value, isSelected, row, column);
    // Other values keep whatever foreground the superclass component already has.
    if ( value instanceof DiagnosticCellData) {
      Color c = null;
      DiagnosticCellData data = (DiagnosticCellData) value;
      // Comment is checked first, so a cell that is both a comment and a duplicate gets the
      // comment color, not red.
      if (data.isComment()) {
        c = PGApplicationDefaults.getSoleInstance().getFontColorForComments();
      }
      else if (data.isDuplicate()) {
        c = Color.RED;
      }
      else {
        c = PGApplicationDefaults.getSoleInstance().getFontColor();
      }
      comp.setForeground(c);
    }
    
    // One shared listener is removed before it is added, so a reused component holds it only once.
    comp.removeKeyListener(copyListener);
    comp.addKeyListener(copyListener);
    
    return comp;
  }

  private class CopyListener implements KeyListener {

    @Override
    public void keyPressed( KeyEvent event) {
      // Exact equality means Ctrl must be the only modifier, so Ctrl+Shift+C does not match.
      if ( event.getModifiers() == KeyEvent.CTRL_MASK &&
           event.getKeyCode() == KeyEvent.VK_C ) {
        IBooleanSubject pasteSubject = PilzStateManager.getSoleInstance().getState("PASTE_ENABLED");
        // The state is written only when it is off; an already enabled state is left untouched.
        if ( !pasteSubject.getState() ) {
          pasteSubject.setState(true);
        }
      }
    }

    @Override
    public void keyReleased( KeyEvent arg0) {
      // nothing to do
    }

    @Override
    public void keyTyped( KeyEvent arg0) {
      // nothing to do
    }
    
  }

}
