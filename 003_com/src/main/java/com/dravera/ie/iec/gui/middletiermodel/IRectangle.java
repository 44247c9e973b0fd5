/*
 * Mutable holder for two corner points whose values are set and read through paired accessors;
 * nothing checks that the top-left corner lies above and left of the bottom-right, so callers must
 * keep that order themselves.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IRectangle {
   private int _iTopLeftX;
   private int _iTopLeftY;
   private int _iBottomRightX;
   private int _iBottomRightY;

   /**
    * All four coordinates start at 0, the int field default, until a setter runs.
    */
   public IRectangle() {

   }

   public void setTopLeftX(int TopLeftX) {
      _iTopLeftX = TopLeftX;
   }

   public int getTopLeftX() {
      return _iTopLeftX;
   }

   public void setTopLeftY(int TopLeftY) {
      _iTopLeftY = TopLeftY;
   }

   public int getTopLeftY() {
      return _iTopLeftY;
   }

   public void setBottomRightX(int BottomRightX) {
      _iBottomRightX = BottomRightX;
   }

   public int getBottomRightX() {
      return _iBottomRightX;
   }

   public void setBottomRightY(int BottomRightY) {
      _iBottomRightY = BottomRightY;
   }

   public int getBottomRightY() {
      return _iBottomRightY;
   }

}
