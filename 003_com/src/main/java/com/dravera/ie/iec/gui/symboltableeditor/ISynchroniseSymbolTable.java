/*
 * Declares synchroniseSymbolTable; the nested singleton.getInstance returns whatever
 * SynchroniseSymbolTable.getInstance() supplies.
 */
package com.dravera.ie.iec.gui.symboltableeditor;

public interface ISynchroniseSymbolTable
{
   public static class singleton
   {
      public static ISynchroniseSymbolTable getInstance()
      {
         return SynchroniseSymbolTable.getInstance();
      }
   }

   void synchroniseSymbolTable();
}
