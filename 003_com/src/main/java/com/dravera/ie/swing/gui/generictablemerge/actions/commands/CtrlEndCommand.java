/*
 * Command that moves the selection to the table's bottom-right cell when executed; its name comes
 * from the shared IEditCommands constants.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class CtrlEndCommand extends TableCommand
{

   public CtrlEndCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectBottomRightCell();
   }

   public String toString()
   {
      return IEditCommands.CTRL_END;
   }

}
