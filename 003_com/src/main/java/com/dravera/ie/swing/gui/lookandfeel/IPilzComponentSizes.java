package com.dravera.ie.swing.gui.lookandfeel;

/**
 * Defining the standard component sizes of the Pilz LaF
 */
public interface IPilzComponentSizes {
  /**
   * <br> The width of a small command button (JButton).
   * The width is 75 pixels.
   * <br>
   */
  public static final int SMALL_COMMAND_BUTTON_WIDTH = 75;

  /**
   * <br> The height of a small command button (JButton).
   * The height is 23 pixels.
   * <br>
   */
  public static final int SMALL_COMMAND_BUTTON_HEIGHT = 23;

  /**
   * <br> The width of a large command button (JButton).
   * The width is 100 pixels.
   * <br>
   */
  public static final int LARGE_COMMAND_BUTTON_WIDTH = 100;

  /**
   * <br> The height of a large command button (JButton).
   * The height is 27 pixels.
   * <br>
   */
  public static final int LARGE_COMMAND_BUTTON_HEIGHT = 27;

  /**
   * <br> The width of a extra large command button (JButton).
   * The width is 115 pixels.
   * <br>
   */
  public static final int EXTRA_LARGE_COMMAND_BUTTON_WIDTH = 115;

  /**
   * Used by the mapping classes when PilzLookAndFeel.isLargeFont() is true.
   */
  public static final int LARGE_FONT_SIZE = 13;

  /**
   * Used by the mapping classes when large fonts are off.
   */
  public static final int SMALL_FONT_SIZE = 11;
}
