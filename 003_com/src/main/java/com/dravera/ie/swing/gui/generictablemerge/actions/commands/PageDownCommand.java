/*
 * Command that runs the table's page-down action when executed; toString returns the matching
 * shared name from IEditCommands.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class PageDownCommand extends TableCommand
{

   public PageDownCommand(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().pageDownAction();
   }

   public String toString()
   {
      return IEditCommands.PAGE_DOWN;
   }

}
