/*
 * Command that makes the table select a full row when executed; toString returns the matching
 * shared name from IEditCommands.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class SelectAllRowCommand extends TableCommand
{

   public SelectAllRowCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().selectFullRow();
   }

   public String toString()
   {
      return IEditCommands.SELECT_ALL_ROW;
   }

}
