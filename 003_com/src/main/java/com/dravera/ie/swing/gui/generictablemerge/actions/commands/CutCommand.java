/*
 * Wraps the table's cut operation as a command; execute forwards to the held table and toString
 * returns the shared command name.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class CutCommand extends TableCommand
{

   public CutCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().cut();
   }

   public String toString()
   {
      return IEditCommands.CUT;
   }

}
