package com.dravera.ie.iec.gui.editor.codeblock.ld;

/**
 * A class for the storing the logical references of a
 * CompositeElement/CompositeIOElement
 */
public class CompositeConstraints {

  /*
   * Row number of the element (matrix notation)
   */
  private int _logicalY;

  /*
   * Column number of the element (matrix notation)
   */
  private int _logicalX;

  /*
   * The number of rows to position in a logical block on diagram
   */
  private int _cellHeight = 1;

  /*
   * The number of columns to position in a logical block on diagram
   */
  private int _cellWidth = 1;

  /**
   * The constructor. This class represents the constraints available in an
   * element. The position within the composite is essentially a cell notation.
   * Using x,y notation the Composite can be seen as divided into cells of height
   * and width of the binary element. Each element is associated with two values
   * which are its logical position in the circuit. This is a matrix notation with
   * (0,0) being top left corner of the fist cell.
   *
   * @param logicalColumn
   *                   The column number of the element (matrix notation)
   * @param logicalRow
   *                   The row number of the element (matrix notation)
   */
  public CompositeConstraints(final int logicalColumn, final int logicalRow) {

    // Note the argument order: column first, then row.
    this._logicalX = logicalColumn;
    this._logicalY = logicalRow;
  }

  /**
   * Getter for the height value
   *
   * @return The number of rows occupied by the element
   */
  public int getCellHeight() {

    return this._cellHeight;
  }

  /**
   * Setter for the height value
   *
   * @param height_width
   *                   The number of rows occupied by the element
   */
  public void setCellHeight(final int height_width) {

    this._cellHeight = height_width;
  }

  /**
   * Getter for the width value
   *
   * @return The number of columns occupied by the element
   */
  public int getCellWidth() {

    return this._cellWidth;
  }

  /**
   * Setter for the width value
   *
   * @param width_height
   *                   The number of columns occupied by the element
   */
  public void setCellWidth(final int width_height) {

    this._cellWidth = width_height;
  }

  /**
   * @return Value of y.
   */
  public int get_logicalY() {

    return this._logicalY;
  }

  /**
   * @param y
   *                   Value to assign to y.
   */
  void set_logicalY(final int y) {

    this._logicalY = y;
  }

  /**
   * @return Value of x.
   */
  int get_logicalX() {

    return this._logicalX;
  }

  /**
   * @param x
   *                   Value to assign to x.
   */
  void set_logicalX(final int x) {

    this._logicalX = x;
  }

  /**
   * Builds a new object rather than calling Object.clone, so no superclass clone is used and the
   * exception is never thrown here.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {

    final CompositeConstraints theClone = new CompositeConstraints(this._logicalX, this._logicalY);
    theClone.setCellHeight(this._cellHeight);
    theClone.setCellWidth(this._cellWidth);
    return theClone;
  }
}
