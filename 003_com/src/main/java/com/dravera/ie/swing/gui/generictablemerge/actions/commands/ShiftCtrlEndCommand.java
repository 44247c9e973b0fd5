/*
 * Command that calls the table's selectAllCellsEnd when executed; toString returns the matching
 * shared name from IEditCommands, SHIFT_CTRL_END.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class ShiftCtrlEndCommand extends TableCommand
{

   public ShiftCtrlEndCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectAllCellsEnd();
   }

   public String toString()
   {
      return IEditCommands.SHIFT_CTRL_END;
   }

}
