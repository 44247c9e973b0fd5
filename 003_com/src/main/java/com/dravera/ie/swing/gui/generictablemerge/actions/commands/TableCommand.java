/*
 * Base class for the table commands: it holds the target table, which subclasses read through
 * getIEditableTable inside execute.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;

public abstract class TableCommand implements ITableCommand
{

   private IEditableTable _table;

   public TableCommand(IEditableTable table)
   {
      _table = table;
   }

   /**
    * Retargets the command, so later execute calls act on the new table.
    */
   public void setIEditableTable(IEditableTable table)
   {
      _table = table;
   }

   protected IEditableTable getIEditableTable()
   {
      return _table;
   }

}
