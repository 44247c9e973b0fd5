package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * <p>Title: ResourceStringAdapter</p>
 * <p>Description: Accesses the resource package to extract string values corresponding to resource names</p>
 *
 */

public class ResourceStringAdapter
{
  /**
  * The method returns the resource corresponding to the given resource name
  * @param resName the name of the resource e.g. "PILZ_IE_RANGEVALUE_LESSTHAN"
  * @return the string value of the resource as specified in the properties file e.g. "less than"
  */
  public static String getResourceString(String resName)
  {
    return PilzResourceManager.instance().getResourceString(resName);
  }

/**
  * The method returns the resource corresponding to the given resource name
  * @param resName the name of the resource
  * @return the char value of the resource as specified in the properties file
  */
   public static char getResourceChar(String resName)
   {
       return PilzResourceManager.instance().getResourceChar(resName);
   }

}
