/*
 * Gathers the results of loading a macro library: the library itself, the macros that were found
 * faulty, and the names of files that failed to load. Both lists reject duplicates by equals, so a
 * repeated report leaves one entry. containsErrors is true as soon as either list holds anything.
 */
package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * This class simply groups together a macro library and its error lists.
 *
 */
public class MacroLibraryErrors
{
   private MacroLibrary _macroLibrary = null;
   private final List<MacroData> _errorMacros = new ArrayList<MacroData>();
   private final List<String> _loadErrorFileNames = new ArrayList<String>();

   /**
    * Constructor
    *
    *
    * @param pMacroLibrary The macro library
    */
   public MacroLibraryErrors(final MacroLibrary pMacroLibrary)
   {
      super();
      setMacroLibrary(pMacroLibrary);
   }

   public MacroLibrary getMacroLibrary()
   {
      return _macroLibrary;
   }

   public void setMacroLibrary(final MacroLibrary pMacroLibrary)
   {
      _macroLibrary = pMacroLibrary;
   }

   /**
    * The live list is returned, so callers that add to it directly skip the duplicate check below.
    */
   public List<MacroData> getErrorMacros()
   {
      return _errorMacros;
   }

   public void addErrorMacros(final List<MacroData> pErrorMacros)
   {
      for(final MacroData macro : pErrorMacros)
      {

         addErrorMacro(macro);
      }
   }

   public void addErrorMacro(final MacroData pErrorMacro)
   {

      // contains uses equals, so a macro reported twice is stored once; the check scans the whole
      // list each time.
      if(!_errorMacros.contains(pErrorMacro))
      {
         _errorMacros.add(pErrorMacro);
      }
   }

   public List<String> getLoadErrorFileNames()
   {
      return _loadErrorFileNames;
   }

   public void addLoadErrorFileName(final String pFileName)
   {
      // Names that do not end in .pmml, such as "notes.txt", are dropped without notice. The
      // suffix check is case-sensitive, and a null name throws NullPointerException here.
      if(!pFileName.endsWith(".pmml"))
      {
         // we add only pmml file
         return;
      }
      if(!_loadErrorFileNames.contains(pFileName))
      {
         _loadErrorFileNames.add(pFileName);
      }
   }

   public void addLoadErrorFileNames(final List<String> pFileNames)
   {
      for(final String fileName : pFileNames)
      {
         addLoadErrorFileName(fileName);
      }
   }

   public boolean containsErrors()
   {
      // An object whose only content is the library reports no errors.
      return(!_loadErrorFileNames.isEmpty()) || (!_errorMacros.isEmpty());
   }

}
