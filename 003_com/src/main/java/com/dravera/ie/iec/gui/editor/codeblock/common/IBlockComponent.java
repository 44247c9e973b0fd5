package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * This class is used to make sure that block components actually have some
 * special methods for rows, insets and slots
 * 
 */
public interface IBlockComponent extends IPGComponent {
  /**
   * @param rowNumber
   * @return The row height of the desired row
   */
  int getRowHeight(int rowNumber);
  /**
   * Set the row height of a given row
   * @param rowNumber
   * @param height
   */
  void setRowHeight(
      int rowNumber,
      int height);
  /**
   * Get the size of the complete element.
   * 
   * @return The size of the element
   */
  Dimension getSize();
  /**
   * Get the insets of this block element
   * 
   * @return The insets of the Element
   */
  Insets getInsets();
  /**
   * @return A point array defining the positions of the slots of the given type
   */
  Point[] getSlotPoints(byte slotType);
  /**
   * Returns the minimum row height of a block element. This uses the real pixel
   * size and can be used to reset the row Height of a specified row.
   * 
   * @param rowIndex The index of the given row
   * 
   * @return The minimum needed row height
   */
  public int getMinimumRowHeight(int rowIndex);
}
