/*
 * Command that moves the selection to the table's first cell when executed; its name comes from
 * the shared IEditCommands constants.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class CtrlHomeCommand extends TableCommand
{

   public CtrlHomeCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectFirstCell();
   }

   public String toString()
   {
      return IEditCommands.CTRL_HOME;
   }

}
