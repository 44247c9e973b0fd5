/*
 * Gives access to an object's ActiveRange through a single getter.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.ActiveRange;

public interface ActiveRangeProvider
{

   public ActiveRange getActiveRange();
   
}
