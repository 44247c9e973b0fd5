package com.dravera.ie.iec.gui.symboltableeditor;

/**
 * An interface used with SymbolTableView.
 */
public interface ITableEdittingSettings
{

   /**
    * Answers true or false to specify whether any or all of the current text in
    * the cell under edit should be overwritten.
    * @return true or false to specify whether any or all of the current text in
    * the cell under edit should be overwritten.
    */
   public boolean isToOverwriteCurrentText();

   /**
    * Sets whether any or all of the current text in the cell under edit should
    * be overwritten.
    * @param over Specifying true or false to denote whether any or all of the current text in
    * the cell under edit should be overwritten.
    */
   public void setOverwriteCurrentText(boolean over);
}
