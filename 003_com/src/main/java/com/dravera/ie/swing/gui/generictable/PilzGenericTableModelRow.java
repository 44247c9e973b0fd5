package com.dravera.ie.swing.gui.generictable;

import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * This class is a data model row for instances of PilzGenericTable.
 * Implements IPilzTableModelRow
 *
 * Objects of this class can be populated with an ImageIcon and a single int
 * representing the row number used on the row header.
 */
public abstract class PilzGenericTableModelRow implements IPilzTableModelRow {

  /**
   * Null means the row shows no icon in its header.
   */
  private ImageIcon _rowIcon = null;
  /**
   * Defaults to 0 until set.
   */
  private int _rowNumber;

  /**
   * Returns an enumeration of Cell objects
   * @return list of cell objects from Vector
   */
  public abstract Enumeration elements();

  /**
   * Returns the object representing the rows icon
   * @return ImageIcon used as the row icon
   */
  public ImageIcon getRowIcon() {
    return _rowIcon;
  }

  /**
   * sets the ImageIcon for the row to use on the row header
   * @param rowIcon the image to use for the row header
   */
  public void setRowIcon(ImageIcon rowIcon){
    _rowIcon = rowIcon;
  }

  /**
   * returns the row number associated with this row
   * @return int used as the row number
   */
  public int getRowNumber() {
    return _rowNumber;
  }

  /**
   * sets the int to use as the row number
   * @param rowNumber the row number for the row object
   */
  public void setRowNumber(int rowNumber) {
    _rowNumber = rowNumber;
  }



}
