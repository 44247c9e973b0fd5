package com.dravera.ie.swing.printing;

import java.awt.Font;

// ======================================================================
/**
 * This can be printed by a PilzPrintablePage. It provides the key printing information
 * e.g. what text to print, and the font to use.
 */
// ======================================================================
public class DiagnosticPrintableString {

  /**
   * string
   */
  private String _string;

  /**
   * Font
   */

  private Font _font = new Font("serif", Font.PLAIN, 8);

  //-------------------------------------------------------------
  // Constructor: String
  //-------------------------------------------------------------
    /**
     * =========================================================================
     * Constructor. Needs to know the text string and the font it needs to display it in.
     *
     * @param text Text to show
     * @param font Font to show text in
    * =========================================================================
     */
  public DiagnosticPrintableString(String text, Font font) {
    // Replaces the default 8 point serif font; a null font is stored as given.
    this._string = text;
    this._font = font;
  }
    /**
     * =========================================================================
     *
     * @return  the string it will print
    * =========================================================================
     */
  public String getString() {
    // Returns the text as last set by the constructor or putString.
    return _string;
  }

    /**
     * =========================================================================
     *
     * The string to print. This may also be set later.
     * @param text
     * =========================================================================
     */
  public void putString(String text) {
    this._string = text;
  }

  //-------------------------------------------------------------
  // Font
  //-------------------------------------------------------------
    /**
     * =========================================================================
     *
     * @return the font it will use
    * =========================================================================
     */
  public Font getFont() {
    return _font;
  }
    /**
     * =========================================================================
     *
     * Font to use to print it. This may also be set later
     * @param font Font to use for display
    * =========================================================================
     */
  public void putFont(Font font) {
    // Overrides the font set in the constructor.
    this._font = font;
  }
}
