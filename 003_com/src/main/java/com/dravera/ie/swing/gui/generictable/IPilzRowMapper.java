/*
 * Translates a table model row index into the matching editor row.
 */
package com.dravera.ie.swing.gui.generictable;

public interface IPilzRowMapper {

  public int mapTableModelRowToEditor(int row);
}
