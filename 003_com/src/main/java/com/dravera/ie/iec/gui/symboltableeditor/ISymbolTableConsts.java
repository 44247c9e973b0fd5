package com.dravera.ie.iec.gui.symboltableeditor;

/**
 * An interface for holding application-wide statics for symbol table editing.
 */
public interface ISymbolTableConsts
{
   /**
    * The maximum number of characters the user can enter into the Symbol
    * table cell.
    */
   public int MAX_SYMBOL_LENGTH = 32;

   /**
    * The maximum number of characters the user can enter into the addr
    * var cell.
    */
   public int MAX_ADDRESS_LENGTH = 9;

   /**
    * The maximum number of characters the user can enter into the comment
    * cell.
    */
   public int MAX_COMMENT_LENGTH = 256;

   /**
    * Address is column 0.
    */
   public int ADDRESS_COL_INDEX = 0;

   /**
    * Symbol is column 1.
    */
   public int SYMBOL_COL_INDEX = 1;

   /**
    * OPC is column 2.
    */
   public int OPC_COL_INDEX = 2;

   /**
    * Comment is column 3.
    */
   public int COMMENT_COL_INDEX = 3;

   /**
    * The maximum number of rows that can appear in the symbol table editor.
    */
   public int MAX_NUM_ROWS = 65535;

   /**
    * The minimum number of rows that can appear in the symbol table editor.
    */
   public int MIN_NUM_ROWS = 1;

   /**
    * ROW_HEIGHT.
    */
   public int ROW_HEIGHT = 20;

   /**
    * The three column width limits below are not character counts; they sit beside ROW_HEIGHT and
    * act as column size limits.
    */
   public int MAX_ADDRESS_COL_LENGTH = 110;

   public int MAX_SYMBOL_COL_LENGTH = 400;

   public int MAX_COMMENT_COL_LENGTH = 1100;

}
