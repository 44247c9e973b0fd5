/*
 * Wraps the table's insert operation as a command; execute forwards to the held table and toString
 * returns the shared command name.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class InsertCommand extends TableCommand
{

   public InsertCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().insert();
   }

   public String toString()
   {
      return IEditCommands.INSERT;
   }

}
