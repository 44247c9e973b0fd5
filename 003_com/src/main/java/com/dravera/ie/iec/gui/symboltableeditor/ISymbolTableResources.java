package com.dravera.ie.iec.gui.symboltableeditor;

/**
 * Contains constants which define the resource keys (e.g. for
 * language-specific strings) needed by the symbol table editor code.
 * <p>
 * Each constant's name matches its equivalent resource key defined in the
 * language-specific property files.
 */
public interface ISymbolTableResources
{
   /**
    * Each value is the resource key itself, so renaming a constant's value breaks the lookup in
    * the property files.
    */
   final public static String PG_SYMBOLTABLE_COLUMN_ADDRESS =
      "PG_SYMBOLTABLE_COLUMN_ADDRESS";
   final public static String PG_SYMBOLTABLE_COLUMN_SYMBOL =
      "PG_SYMBOLTABLE_COLUMN_SYMBOL";
   final public static String PG_SYMBOLTABLE_COLUMN_COMMENT =
      "PG_SYMBOLTABLE_COLUMN_COMMENT";
   final public static String PG_SYMBOLTABLE_WINDOW_TITLE =
      "PG_SYMBOLTABLE_WINDOW_TITLE";

   /**
    * The misspelling "DESRIPTION" matches the resource key, so it must stay as written.
    */
   final public static String PG_SYMBOLTABLE_DESRIPTION_FOR_SAVE =
      "PG_SYMBOLTABLE_DESRIPTION_FOR_SAVE";
}
