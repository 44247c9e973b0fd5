/*
 * Wraps the table's backspace action as a command: execute forwards to the table held by the base
 * class, and toString gives its shared name.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class BackspaceCommand extends TableCommand
{

   public BackspaceCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().doBackspace();
   }

   public String toString()
   {
      return IEditCommands.BACKSPACE;
   }

}
