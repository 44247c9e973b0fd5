/*
 * Enter key command that, when executed, makes the wrapped editable table move to its next cell.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;

public class EnterCommand extends TableCommand
{

   public EnterCommand(IEditableTable table)
   {
      super(table);
   }

    public void execute()
   {
      super.getIEditableTable().moveToNextCell();

   }

   public String toString()
   {
      return "Enter";
   }

}
