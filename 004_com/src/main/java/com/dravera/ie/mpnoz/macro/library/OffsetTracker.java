/*
 * Two mutable character positions, both starting at zero, that MacroXmlSerializer updates for each
 * XML event to cut slices of the original text.
 */
package com.dravera.ie.mpnoz.macro.library;

public class OffsetTracker
{
   int previousOffset = 0;
   int currentOffset = 0;

   public int getPreviousOffset()
   {
      return previousOffset;
   }

   public void setPreviousOffset(int previousOffset)
   {
      this.previousOffset = previousOffset;
   }

   public int getCurrentOffset()
   {
      return currentOffset;
   }

   public void setCurrentOffset(int currentOffset)
   {
      this.currentOffset = currentOffset;
   }

}
