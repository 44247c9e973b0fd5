/*
 * Escape key command that cancels an active cell edit while keeping it undoable. It reads the
 * editor's typed text, cancels editing, then reads the model value at the same cell. It records
 * both values as one atomic undo edit, then adds a cell-editing-stopped record inside a
 * transaction marked negligible.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.iec.gui.undo.Transaction;
import com.dravera.ie.iec.gui.undo.UndoCellEditingStopped;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;

import javax.swing.text.JTextComponent;

public class EscapeCommand extends TableCommand
{

   public EscapeCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      // The cast assumes the command was built with a PilzGenericTable, not just any
      // IEditableTable.
      PilzGenericTable table = (PilzGenericTable) super.getIEditableTable();
      //取消前に直前の編集データを格納する
      int row = table.getSelectedRow();
      int col = table.getSelectedColumn();
      // With no active editor there is nothing to cancel or record.
      if ( table.getEditingComponent() == null )
      {
         return;
      }
      // Read before cancelling, since cancelEditing discards the typed text; the editor must be a
      // JTextComponent.
      String oldValue = ((JTextComponent)table.getEditingComponent()).getText();
      table.cancelEditing();
      // Read after cancelling, so this is the value the model still holds.
      String newValue = table.getValueAt(row, col).toString();

      // 直前の編集データをUndo領域に書き込む
      UndoPGTableSetValue editing = new UndoPGTableSetValue(row, col, oldValue, newValue,(IPilzTableModel) table.getModel());
      table.getUndoManager().addAtomicEdit("Escape Edit", editing);

      // セルエディタが終了したことをUndo領域に書き込む
      Transaction transaction = table.getUndoManager().beginTransaction("Stop Cell Editing");
      // A null transaction skips the stop-editing record, but the value edit above is already
      // stored.
      if ( transaction != null )
      {
         //セル編集確定の情報をギャドリングするUndo
         UndoCellEditingStopped stopedEdit = new UndoCellEditingStopped(table, row,col, (IPilzCellEditor)table.getCellEditor());
         table.getUndoManager().addEdit(stopedEdit);
         //Negligible設定
         transaction.setNegligible(true);
         table.getUndoManager().endTransaction("Stop Cell Editing") ;
      }

   }

   public String toString()
   {
      return "Escape";
   }

}
