/*
 * Maps macro version strings to enum constants, each pairing a dotted string with an integer form;
 * getByVersion scans a fixed array and returns the constant whose string matches exactly.
 */
package com.dravera.ie.pascal.macros.util;

import com.dravera.ie.pascal.macros.constants.IMacroVersionConstants;

public enum MacroVersions implements IMacroVersionConstants
{
   V170("1.7.0",170),
   V172("1.7.2",172);
   
   private String      versionStr;
   private int         version;

   
   /**
    * The latest macro version
    */
   public static final MacroVersions LATEST_MACRO_VERSION = V172;
   
   /**
    * getByVersion searches only this array, so any new constant must also be listed here to be
    * found.
    */
   private static final MacroVersions[] VALUES_ARRAY =
      new MacroVersions[] {
         V170,
         V172
      };
   
  
   private MacroVersions(String versionStr, int version)
   {
      this.version = version;
      this.versionStr = versionStr;
   }

   public int getVersion()
   {
      return version;
   }

   
   public String getVersionStr()
   {
      return versionStr;
   }

   
   public static MacroVersions getByVersion(String macroVersion)
   {
      for(int i = 0; i < VALUES_ARRAY.length; i++)
      {
         MacroVersions result = VALUES_ARRAY[i];
         if(result.getVersionStr().equals(macroVersion))
         {
            return result;
         }
      }
      
      // No match, such as "1.7.1" or null, returns null.
      return null;
   }
   
   
}
