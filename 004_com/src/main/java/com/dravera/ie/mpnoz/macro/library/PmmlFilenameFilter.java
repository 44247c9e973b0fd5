/*
 * Accepts a file name only when it ends in ".pmml", compared case-sensitively, so "A.PMML" is
 * rejected; the directory argument plays no part.
 */
package com.dravera.ie.mpnoz.macro.library;

import java.io.File;
import java.io.FilenameFilter;

class PmmlFilenameFilter implements FilenameFilter
{
   final MacroLibraryManager manager;

   PmmlFilenameFilter(final MacroLibraryManager pManager)
   {
      manager = pManager;
   }

   @Override
   public boolean accept(final File pDir,
                         final String pName)
   {
      if(pName.endsWith(".pmml"))
      {
         return(true);
      }
      return(false);
   }
}
