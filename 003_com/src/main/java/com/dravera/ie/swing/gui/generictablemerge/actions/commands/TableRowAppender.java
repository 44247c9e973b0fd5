package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.IPilzListSelection;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

/**
 * Moves the selection one row down in an editable table. At the last row it appends a new row
 * while the row limit allows, and otherwise wraps to cell (0,0). With no rows selected it jumps to
 * (0,0). A read-only model leaves the selection unchanged.
 */
public class TableRowAppender extends TableCommand implements ITableRowAppender
{

   public TableRowAppender(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      IEditableTable aTable                = super.getIEditableTable();
      IPilzListSelection aListSelectModel  = aTable.getIPilzListSelection();
      IPilzTableModel aTableModel          = aTable.getPilzTableModel();

      if (aTableModel.isEditable())
      {
         if (aListSelectModel.areRowsSelected())
         {

            PilzGenericTable stdTable = (PilzGenericTable)aTable;
            stdTable.getColumnModel().getSelectionModel().getLeadSelectionIndex();
            // Despite its name, this holds the lead row of the selection, the row the move starts
            // from.
            int aFirstSelectedRow  = stdTable.getSelectionModel().getLeadSelectionIndex();
            int aLastRow           = aTableModel.getRowCount();
            int aMaxAllowedRows    = aTable.getMaxAllowedRows();
            // This is the lead column index; it is kept so the cursor stays in the same column
            // when it moves down.
            int aLastCross         = stdTable.getColumnModel().getSelectionModel().getLeadSelectionIndex();

            // With 5 rows, lead row 3 moves to row 4, while lead row 4 goes on to the append or
            // wrap branches.
            if (aFirstSelectedRow + 1 < aLastRow)
            {
               aListSelectModel.changeSelection(aFirstSelectedRow + 1, aLastCross, false, false);
            }
            else
            if (aMaxAllowedRows > aLastRow)
            {
                  // The insert is wrapped in a named transaction only when an undo manager exists;
                  // without one the row is still inserted.
                  UndoMgr undoMngr = UndoUtils.getUndoMngr();
                  if(undoMngr != null)
                  {
                     undoMngr.beginTransaction("Insert Table Row");
                  }
               aTableModel.insert(aLastRow, null, 1);
                  if(undoMngr != null)
                  {
                     undoMngr.endTransaction();
                  }

               // aLastRow was read before the insert, so it is now the index of the appended row;
               // the cursor lands in that row's first column.
               aListSelectModel.changeSelection(aLastRow, 0, false, false);
            }
            else
            {
               // The row limit has been reached, for example 5 rows with a maximum of 5, so the
               // selection wraps to the first cell instead of appending.
               aListSelectModel.changeSelection(0, 0, false, false);
            }
         }
         else
         {
            aListSelectModel.changeSelection(0, 0, false, false);
         }
      }
   }

   public String toString()
   {
      return IEditCommands.ROW_APPEND;
   }

}
