package com.dravera.ie.swing.gui.generictable;

/**
 * Cell values must be comparable so that columns can be sorted.
 */
public interface IPilzCellData extends Comparable {


  /**
   * Returnss the data contained in this class. The data returned could
   * be of any type, for example Integer, String etc
   * @return Object
   */
  public Object getValue();

  /**
   * Used for exception underlining in a cell
   * @return boolean
   */
  public boolean isError();

  /**
   * Returns a human friendly String
   * value of this objects value
   * @return String
   */
  public String toString();
}
