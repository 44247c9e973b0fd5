package com.dravera.ie.swing.gui.generictable;

/**
 * This class is used in the PilzGenericTable to help define the columns of
 * the table.
 */
public class PilzColumnDefinition {

  private String _title;
  private int _width;
  private boolean _resizable;
  /**
   * Overwritten by every constructor; with the shorter constructors it defaults to the width.
   */
  private int _maxChars = 0;

  public PilzColumnDefinition(String title, int width) {
    this(title, width, true);
  }

  public PilzColumnDefinition(String title, int width, boolean resizable) {
    // The maximum character count defaults to the width in characters. For example, width 10
    // allows 10 characters.
    this(title, width, resizable, width);
  }

  public PilzColumnDefinition(String title, int pCharWidth, boolean resizable,
                              int pMaxCharsAllowed) {
    _title = title;
    // The width is measured in characters, not pixels.
    _width = pCharWidth;
    _resizable = resizable;
    _maxChars = pMaxCharsAllowed;
  }

  public String getTitle() {
    return _title;
  }

  /**
   * Mainly the width that will be used to set the Maximum character length of
   * the edit field for the cell
   * @return int
   */
  public int getWidthInChars() {
    return _width;
  }

  public boolean isResizable() {
    return _resizable;
  }

  public int getMaxChars() {
    return _maxChars;
  }
}
