package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import javax.swing.JComponent;

/**
 * A square slot marker on a block; its connection point is kept in step with its bounds so lines
 * attach at the slot's vertical middle.
 */
public class DefaultSlotComponent extends DefaultComponent implements ISlot {
  // Slot background color
  private final static Color SLOT_BACKROUND = new Color(70, 165, 130);
  // Slot border
  private final static Color SLOT_BORDER = Color.BLACK;
  // Slot type
  private final byte SLOT_TYPE;
  // Holds the connection point of the slot
  private final Point _connectionPoint;
  // Used to tell if the slot is connected with a line or not
  private boolean _isConnectedWithLine;
  // Dotted stroke used for the border when the slot has the focus
  private Stroke _dottedStroke
    = new BasicStroke(
      1,
      BasicStroke.CAP_BUTT,
      BasicStroke.JOIN_ROUND,
      1,
      new float[] { 1 },
      0);
  // The slot size
  public final static Dimension DEFAULT_SLOT_DIMENSION =
    new Dimension(10, 10);
  /**
   * Constructor
   * 
   * @param parent
   * The parent of the component
   * 
   * @param slotType
   * The type of the component
   */
  public DefaultSlotComponent(
    IPGContainer parent,
    byte slotType) {
    // setSize runs inside the superclass chain before _connectionPoint is assigned, which is why
    // setBounds must tolerate a null point.
    super(parent);
    setSize(DEFAULT_SLOT_DIMENSION);
    SLOT_TYPE = slotType;
    _connectionPoint = new Point();
    _isConnectedWithLine = false;
    // Set the slot focusable
    setFocusable(true);
  }
  /**
   * Tells where the connection point of the slot is
   * 
   * @return The connection Point of the Slot
   */
  public Point getConnectionPoint() {
    // The live Point is returned, so a caller that changes it moves the connection point of this
    // slot.
    return _connectionPoint;
  }
  /**
   * Paints a Slot without graphic definitions
   * 
   * @param g The graphics pointer
   * 
   */
  public void paint(Graphics g){
    // The slot is filled and bordered first so anything the superclass paints lands on top of it.
    paintImpl((Graphics2D) g);
    super.paint(g);
  }
  /**
   * Paints a Slot without graphic definitions
   * 
   * @param g The graphics pointer
   * 
   */
  private void paintImpl(Graphics2D g){
    Color foreGroundColor = g.getColor();
    Color backGroundColor, borderColor;
    // If the slot is selected then use the selection colors
    if(isSelected() && isPrinting() == false){
      backGroundColor = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();
      borderColor = PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor();
    }
    else{
      backGroundColor = SLOT_BACKROUND;
      borderColor = SLOT_BORDER;
    }
    // Set the background
    g.setColor(backGroundColor);
    g.fillRect(0, 0, getWidth(), getHeight());
    // Set the border
    if(hasFocus() && isPrinting() == false){
      g.setColor(borderColor);
      Stroke st = g.getStroke();
      g.setStroke(_dottedStroke);
      // The border is drawn at width and height, one pixel past the last column and row, so the
      // right and bottom edges may be clipped.
      g.drawRect(0, 0, getWidth(), getHeight());
      // The previous stroke is put back so the dotted stroke does not leak into later painting on
      // the same context.
      g.setStroke(st);
    }
    else{
      g.setColor(borderColor);
      g.drawRect(0, 0, getWidth(), getHeight());
    }
    // The caller's color is restored because paint goes on to the superclass with the same
    // context.
    g.setColor(foreGroundColor);
  }
  /**
   * Returns the type of the slot
   * 
   * @return The slot Type
   */
  public final byte getSlotType(){
    return SLOT_TYPE;
  }
  /**
   * Get the real component that can be used to add elements
   * 
   * @return The real componet
   */
  public JComponent getRealComponent() {
    // No real component here since we do not add to this one
    return null;
  }
  /**
   * Set the slot selected or not
   */
  public void setSelected(boolean selected){
    super.setSelected(selected);
    repaint();
  }
  /**
   * Overrides a method from the parent to update the slot connection
   * point as well
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // The check is needed because setBounds can be reached during construction, before
    // _connectionPoint exists.
    if (_connectionPoint != null){
      // Get the new connection point according to the size and the type
      if(SLOT_TYPE == INPUT_SLOT){
        // Only y is derived from the bounds; x stays whatever setConnectionXValue last set. For y
        // 20 and height 10 the point is at y 25.
        _connectionPoint.y = y + (height / 2);
      }
      if(SLOT_TYPE == OUTPUT_SLOT){
        _connectionPoint.y = y + (height / 2);
      }
    }
  }
  /**
   * Set the y_val of the connection point of the slot
   * 
   * @param y_val The y val of the slot
   */
  public void setConnectionYValue(int y_val) {
    // The slot top is placed 5 pixels above the connection point, which centers the default 10
    // pixel slot on it; scaled slots are not centered this way.
    _connectionPoint.y = y_val;
    // Place the connection point in the middle
    super.setY(y_val - 5);
  }
  /**
   * Set the x_val of the connection point of the slot
   * 
   * @param x_val The x val of the slot
   */
  public void setConnectionXValue(int x_val) {
    _connectionPoint.x = x_val;
  }
  /**
   * Set the variable indicating that the slot is connected
   * with a line or not
   */
  public void setConnectedWithLine(boolean connected) {
    _isConnectedWithLine = connected;
  }
  /**
   * Returns if the slot is connected with a line or not
   * 
   * @return If the slot is connected with a line
   */
  public boolean isConnectedWithLine() {
    return _isConnectedWithLine;
  }
  /**
   * Scales the component according to a scale factor
   * 
   * @param scaleFactor
   */
  public void scaleComponent(double scaleFactor) {
    // Take the dimension of the slot and scale it on the width
    // and the height
    Dimension dim = DefaultSlotComponent.DEFAULT_SLOT_DIMENSION;
    // The size always derives from the default 10x10, so repeated scaling does not compound;
    // factor 1.5 gives 15x15, and the cast truncates, so 0.25 gives 2x2.
    setSize(
      (int)(dim.getWidth() * scaleFactor),
      (int)(dim.getHeight() * scaleFactor));
  }
}
