/*
 * Command that calls the table's selectAllCellsHome when executed; toString returns the matching
 * shared name from IEditCommands, SHIFT_CTRL_HOME.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class ShiftCtrlHomeCommand extends TableCommand
{

   public ShiftCtrlHomeCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectAllCellsHome();
   }

   public String toString()
   {
      return IEditCommands.SHIFT_CTRL_HOME;
   }

}
