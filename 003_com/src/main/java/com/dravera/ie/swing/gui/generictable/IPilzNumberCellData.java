/*
 * Cell data that also exposes its column's definition.
 */
package com.dravera.ie.swing.gui.generictable;

public interface IPilzNumberCellData extends IPilzCellData {

  public PilzColumnDefinition getColumnDefinition();

}
