/*
 * Lets a block offer a filter time controller; by default it has none and returns null.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.model.inputblock.FilterTimeControl;

public interface FilterTimeSupport
{
   default boolean hasFilterTimeController()
   {
      return false;
   }

   default FilterTimeControl getFilterTimeController()
   {
      return null;
   }
}
