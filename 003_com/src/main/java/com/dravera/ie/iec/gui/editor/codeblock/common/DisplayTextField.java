package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * This class implements a text field that displays a default text
 * instead of empty fields
 */
public abstract class DisplayTextField extends PGTextArea {
  public DisplayTextField(
    IPGContainer parentContainer,
    PGDocument document) {
    super(parentContainer, document);
  }
    
  /**
   * Returns the color that is used to show the non-code text
   * 
   * @return The default display color
   */
  public abstract Color getDefaultDisplayColor();
  /**
   * This is the method that gives the default display data
   * 
   * @return the default dispaly string
   */
  public abstract String getDefaultDisplayString();
  /**
   * overrides jpanel's paint method because we need to add
   * painting
   */
  public void paint(Graphics g) {
    //do all the default painting
    super.paint(g);
    // The placeholder is drawn only when this field is not the active editor (or its editor is
    // hidden) and the document is missing or has null or empty text.
    if ((_fieldOwner != this
      || (!this._field.isShowing() && getDocument() != null))
      && ((getDocument() == null)
      || (getDocument() != null)
      && (getDocument().getText() == null)
      || (getDocument() != null)
      && (getDocument().getText() != null)
      && (getDocument().getText().length() == 0))) {
      // Paint the default text when the field is empty and not being edited
      paintDisplayString(g);
    }
  }
  /**
   * This mehod is in charge to paint the default text.
   * 
   * @param g The graphics context
   */
  protected void paintDisplayString(Graphics g){
    // Get the color and font
    String displayText = getDefaultDisplayString();
    // Nothing is drawn for a null or empty placeholder, so the color and font are left untouched.
    if (displayText == null
        || displayText.length() == 0)
        return;
    Color col = g.getColor();
    g.setColor(getDefaultDisplayColor());
    Font fion = g.getFont();
    Font toset =
      PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
    g.setFont(toset);
    // Metrics come from the code font just set, so the measured width matches what is drawn.
    FontMetrics mets = _field.getFontMetrics(toset);
    // Calculate the size of the chars
    int stringWidth = mets.stringWidth(displayText);
    int charHeight = mets.getHeight();
    // This is the ascent plus leading, the baseline for the first line; one pixel is taken off
    // when drawing.
    int textOffset = charHeight - mets.getDescent();
    int xVal;
    // Get the display alignment
    switch (getDisplayAlignment()) {
      // Do the left alignment
      case 0 :
        xVal = 4;
        break;
      // Do the center alignment
      case 1 :
        // For a width of 100 and a string 30 wide, xVal is 50 minus 15, which is 35.
        xVal = getWidth() / 2 - (stringWidth / 2);
        break;
      // Do the right alignment
      case 2 :
        // Right aligned text gets no margin and starts at a negative x when the text is wider than
        // the field.
        xVal = getWidth() - stringWidth;
        break;
      // Do something if we are in an undefinbed alignment
      default :
        xVal = 4;
        break;
    }
    // Draw the string here
    drawString(g, xVal, textOffset - 1, displayText);
    // The caller's color and font are restored after drawing.
    g.setColor(col);
    g.setFont(fion);
  }
  
  /**
   * Draws the disply string. This is a dummy method and does not
   * need to be implemented in inheriting classes
   * 
   * @param g The graphics context
   * @param xVal The x position of the beginning of the string
   * @param yVal The y position of the baseline of the string
   * @param displayText The display text
   */
  protected void drawString(Graphics g, int xVal, int yVal, String displayText){
    g.drawString(displayText, xVal, yVal);
  }
}
