package com.dravera.ie.iec.gui.pg2002guiapp;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * Supplies the default fonts and colors for tables.
 */
public final class PGTableDefaults {

  /**
   * The sole instance of the Singleton.
   */
  private static PGTableDefaults _soleInstance = null;


  /**
   * Font per default for the app is 11 pts.
   */
  private final Font _FONT;

  /**
   * Font per default for the print is 10 pts.
   */
  private final Font _PRINT_FONT;

  /**
   * Default constructor is private, Singleton.
   */
  private PGTableDefaults() {
    // The fonts are created once here, so every caller of the getters gets the same Font objects.
    _FONT = new Font("Arial"
                     , Font.PLAIN
                     , 11);

    _PRINT_FONT = new Font("Arial"
                           , Font.PLAIN
                           , 10);
  }


  /**
   * Ensures that there is only one instance (singleton pattern).
   * <p>
   *
   * @return sole instance of singleton class
   */
  public static PGTableDefaults getSoleInstance() {
    // The lazy creation is not synchronized; a call from two threads at once could create two
    // instances.
    if( _soleInstance == null) {
      _soleInstance = new PGTableDefaults();
    }

    return _soleInstance;
  }

  /**
   * @return the _FONT
   */
  public Font getDefaultTextFont() {
    return _FONT;
  }

  /**
   * @return the _PRINT_FONT
   */
  public Font getDefaultPrintFont() {
    return _PRINT_FONT;
  }

  /**
   * @return color for text. Here we hav BLUE mainly tables
   */
  public Color getFontColor() {
    return Color.BLUE;
  }

  /**
   * Prints all fonts of the local graphics environment to standard output.
   */
  public void displaySystemFonts() {
    Font fontSys[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    for( int i = 0; i < fontSys.length; i++) {
      System.out.println(fontSys[i].toString());
    }
  }


}
// PGTableDefaults
