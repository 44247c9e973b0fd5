/*
 * Command that makes the table select a full column when executed; toString returns the matching
 * shared name from IEditCommands.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class SelectAllColumnCommand extends TableCommand
{

   public SelectAllColumnCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectFullColumn();
   }

   public String toString()
   {
      return IEditCommands.SELECT_ALL_COLUMN;
   }

}
