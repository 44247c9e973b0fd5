package com.dravera.ie.iec.gui.symboltableeditor;

/**
 * Operations the symbol table window offers to the rest of the application, such as show, close,
 * print, save and named actions.
 */
public interface IPilzSymbolTableView
{

   public void display();

   public void close();

   public void print();

   /**
    * Triggers the saving immediately.
    * 
    * @return boolean true if successful.
    */

   public boolean save();

   /**
    * Answers true or false depending on whether this PilzWindow has been
    * modified in some manner by the user.
    * 
    * @return true if this PilzWindow has been modified; false otherwise.
    */
   public boolean isModified();

   /**
    * Causes this PilzWindow to execute a named action.
    */
   public void executeAction(String actionName);
}
