package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * <p>Title: PilzResourceStringAdapter</p>
 * <p>Description: Accesses the resource package to extract string values corresponding to resource names</p>
 *
 */

public class PilzResourceStringAdapter
{
  /**
  * The method returns the resource corresponding to the given resource name
  * @param resName the name of the resource e.g. "PILZ_IE_RANGEVALUE_LESSTHAN"
  * @return the string value of the resource as specified in the properties file e.g. "less than"
  */
  public static String getResourceString(String resName)
  {
    // Each call looks the name up again through the shared resource manager instance, so nothing
    // is cached here.
    return PilzResourceManager.instance().getResourceString(resName);
  }

/**
  * The method returns the resource corresponding to the given resource name
  * @param resName the name of the resource
  * @return the char value of the resource as specified in the properties file
  */
   public static char getResourceChar(String resName)
   {
       // Same lookup as getResourceString, but through the manager's char accessor, for resources
       // used as single characters.
       return PilzResourceManager.instance().getResourceChar(resName);
   }

}
