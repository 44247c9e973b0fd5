/*
 * Wraps the table's copy operation as a command; execute forwards to the held table and toString
 * returns the shared command name.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class CopyCommand extends TableCommand
{

   public CopyCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().copy();
   }

   public String toString()
   {
      return IEditCommands.COPY;
   }

}
