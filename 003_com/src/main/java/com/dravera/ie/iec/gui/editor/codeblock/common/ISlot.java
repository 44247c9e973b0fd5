package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;

import java.awt.Point;

/**
 * This class gives all parameters of a slot of a block graphic component
 * 
 * 
 */
public interface ISlot extends IPGComponent {
  // Defines the input and the output slot
  public final static byte INPUT_SLOT = 0;
  public final static byte OUTPUT_SLOT = 1;
  /**
   * Tells where the connection point of the slot is
   * 
   * @return The connection Point of the Slot
   */
  public Point getConnectionPoint();
  /**
   * The type of the slot
   * 
   * @return The slot Type: input or output slot
   */
  public byte getSlotType();
  /**
   * Set the y_val of the connection point of the slot
   * 
   * @param y_val The y val of the slot
   */
  public void setConnectionYValue(int y_val);
  /**
   * Set the x_val of the connection point of the slot
   * 
   * @param x_val The x val of the slot
   */
  public void setConnectionXValue(int x_val);
  /**
   * Set the variable indicating that the slot is connected
   * with a line or not
   */
  public void setConnectedWithLine(boolean connected);
  /**
   * Returns if the slot is connected with a line or not
   * 
   * @return If the slot is connected with a line
   */
  public boolean isConnectedWithLine();
  /**
   * Scales the component according to a scale factor
   * 
   * @param scaleFactor
   */
  public void scaleComponent(double scaleFactor);
}
