/*
 * Command that shows the table's main popup menu when executed; toString returns the matching
 * shared name from IEditCommands.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;

public class ShiftF10Command extends TableCommand
{

   public ShiftF10Command(IEditableTable table)
   {
      super(table);
   }

   public void execute()
   {
      super.getIEditableTable().showMainPopupMenu();
   }

   public String toString()
   {
      return IEditCommands.SHIFT_F10;
   }

}
