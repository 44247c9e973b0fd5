package com.dravera.ie.swing.gui.generictable;

import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * One data row; elements() yields the cells in column order, which paste relies on.
 */
public interface IPilzTableModelRow {
  /**
   * Returns an enumeration of Cell objects
   * @return list of cell objects from Vector
   */
  public Enumeration elements();

  /**
   * Returns the object representing the rows icon
   * @return ImageIcon used as the row icon
   */
  public ImageIcon getRowIcon();

  /**
   * returns the row number associated with this row
   * @return int used as the row number
   */
  public int getRowNumber();

  /**
   * sets the ImageIcon for the rows to use
   * @param rowIcon the image to use for the row header
   */
  public void setRowIcon(ImageIcon rowIcon);

  /**
   * sets the int to use as the row number
   * @param rowNumber the row number for the row object
   */
  public void setRowNumber(int rowNumber);
}
