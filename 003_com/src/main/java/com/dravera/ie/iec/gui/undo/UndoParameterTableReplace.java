package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParameterModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit for one parameter-table cell replace; undo writes the stored before value back,
 * redo writes the after value.
 */
public class UndoParameterTableReplace  extends AbstractUndoableEdit
{
   ParamTable        _paramTable         = null;
   int               _rowIndex           = 0;
   int               _columnIndex        = 0;
   Object            _valueBeforeOp      = null;
   Object            _valueAfterOp       = null;
   int               _replaceAllTableSel = -1;
   int               _replaceAllColSel   = -1;
   int               _replaceAllRowSel   = -1;

   /**
    * Constructor for UndoParameterTableReplace
    */
   public UndoParameterTableReplace(int rowIndex, int columnIndex, Object valueBeforeOp, Object valueAfterOp)
   {
      _rowIndex = rowIndex;
      _columnIndex = columnIndex;
      _valueBeforeOp = valueBeforeOp;
      _valueAfterOp = valueAfterOp;
      // The table is taken from the code block frame current at construction, so undo and redo
      // target that table even if another frame is current later.
      _paramTable = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getParamTable();
   }
   
   
   /**
    * Undo of a cell replace
    * 1. restore the original content
    */
   @Override
   public void undo()
   {
      // The superclass call comes first, so an edit in the wrong state throws before the model is
      // touched.
      super.undo();
      boolean notDone = true;
      if( _paramTable != null )
      {
         ParameterModel pilzTableModel = (ParameterModel) _paramTable.getPilzTableModel();
         if( pilzTableModel != null )
         {
            // switch to correct table
            UndoUtils.checkSwitchTable( _paramTable );
            // clear selection before
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();
            // Only a PilzCellData whose value is a String is restored; anything else, including
            // null, falls through to the error report below.
            if( _valueBeforeOp instanceof PilzCellData )
            {
               Object value = ((PilzCellData) _valueBeforeOp).getValue();
               if( value instanceof String )
               {
                  // A running cell editor is stopped first, so its pending value cannot overwrite
                  // the restored one afterwards.
                  if ( _paramTable.isEditing() )
                  {
                     _paramTable.stopEditing();
                  }
                  pilzTableModel.setValueAt( value, _rowIndex, _columnIndex );
                  // now select value
                  applySelection();
                  notDone = false;
               }
            }
         }
      }
      // Reached for a missing table, a missing model or a non-String cell value.
      if( notDone )
      {
         UndoUtils.handleError("UNDO");
      }
   }

   /**
    * Redo of a cell replace
    * 1. restore the replaced content
    */
   @Override
   public void redo()
   {
      super.redo();
      boolean notDone = true;
      UndoUtils.getUndoMngr();
      if( _paramTable != null )
      {
         ParameterModel pilzTableModel = (ParameterModel) _paramTable.getPilzTableModel();
         if( pilzTableModel != null )
         {
            // switch to correct table
            UndoUtils.checkSwitchTable( _paramTable );
            // clear selection before
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();
            if( _valueAfterOp instanceof PilzCellData )
            {
               Object value = ((PilzCellData) _valueAfterOp).getValue();
               if( value instanceof String )
               {
                  if ( _paramTable.isEditing() )
                  {
                     _paramTable.stopEditing();
                  }
                  pilzTableModel.setValueAt( value, _rowIndex, _columnIndex );
                  // now select value
                  applySelection();
                  notDone = false;
               }
            }
         }
      }
      if( notDone )
      {
         UndoUtils.handleError("REDO");
      }
   }

   /**
    * Selects and focuses the affected cell, switching the tab for replace all if needed
    */
   private void applySelection()
   {
      int row = _rowIndex;
      int column = _columnIndex;

      // A negative tab index means no replace-all selection was stored, so the edited cell itself
      // is selected.
      if( _replaceAllTableSel >= 0 )
      {
         row = _replaceAllRowSel;
         column = _replaceAllColSel;
         if( CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getParamWind().getParamWindowPanel()
               .getSelectedIndex() != _replaceAllTableSel )
         {
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getParamWind().switchTabComponent();
         }
      }
      // now select the focus
      ParamTable paramTable = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getParamTable();
      if ( paramTable.isEditing() )
      {
         paramTable.stopEditing();
      }
      paramTable.editCellAt( row, column );
      // select editor component
      Component editorComponent = paramTable.getEditorComponent();
      if( editorComponent != null )
      {
         // Focusing is deferred so the editor opened here is not closed again by events still
         // queued from the undo or redo.
         SwingUtilities.invokeLater(new LastFocuser( editorComponent, paramTable,  row, column  ));
      }
   }


   /**
    * This class handles the following scenario
    *
    * - do a cell change in a cell
    * - the editor keeps open
    * - also do the undo or redo operation
    * - the editor will be closed if the event above will be handled with invoke later
    *
    * And so we have set up our own invoke later mechanism
    *
    */
   private class LastFocuser implements Runnable
   {
      private Component _comp;
      ParamTable _selParamTable;
      int _selRowIndex;
      int _selColumnIndex;

      /**
       * Constructor for LastFocuser
       * @param s
       * @param selParamTable
       * @param selRowIndex
       * @param selColumnIndex
       */
      public LastFocuser( Component s, ParamTable selParamTable, int selRowIndex, int selColumnIndex )
      {
         _comp = s;
         _selParamTable = selParamTable;
         _selRowIndex = selRowIndex;
         _selColumnIndex = selColumnIndex;
      }



      /**
       * @see java.lang.Runnable#run()
       */
      @Override
      public void run()
      {
         // Runs later on the event dispatch thread, after the undo or redo has returned.
         UndoMgr undoMngr = UndoUtils.getUndoMngr();

         // now block new transactions to be sure that the code below
         // does not change the undo manager
         undoMngr.blockNewTransactions();

         // Editing is started again because the editor opened before the deferral may have been
         // closed meanwhile.
         _selParamTable.editCellAt(_selRowIndex, _selColumnIndex );
         _selParamTable.changeSelection(_selRowIndex, _selColumnIndex, false, false );
         _comp.requestFocusInWindow();

         undoMngr.unblockNewTransactions();
      }
   }

   /**
    * Stores the tab, row and column to select for a replace all operation
    * @param tableSel
    * @param rowSel
    * @param colSel
    */
   public void storeReplaceAllTableSelection( int tableSel, int rowSel, int colSel )
   {
      _replaceAllTableSel = tableSel;
      _replaceAllRowSel = rowSel;
      _replaceAllColSel = colSel;
   }
}
