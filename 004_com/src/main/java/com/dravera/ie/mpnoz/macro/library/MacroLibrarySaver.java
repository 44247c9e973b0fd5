/*
 * Writes each macro to its own pmml file and removes those files on delete, choosing the folder by
 * product origin or, for exports, the temporary export folder. Macros that are open and of the old
 * type are handled through the base class's original-library save and delete instead. persistMacro
 * reports failures only by adding to _problemMacros, so saveMacro and saveLibrary reset that list
 * before persisting and judge success by whether it stayed empty. exportLibrary is saveLibrary
 * with the export flag set.
 */
package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Class that handles saving of macro library data out to file
 *
 */
public class MacroLibrarySaver extends MacroLibraryManager
{
   private static final Logger LOG = LoggerFactory.getLogger(MacroLibrarySaver.class);


   /**
    *
    * {@inheritDoc}
    *
    */
   @Override
   protected boolean saveMacro(final MacroData pMacro)
   {
      // Only macros already held in the managed library are saved; any other macro returns false
      // without touching disk.
      if(!_macroLibrary.getMacros().contains(pMacro))
      {
         return(false);
      }

      // Old-type open macros are stored in the original library file, so the whole library is
      // rewritten instead of a separate file.
      if(isMacroOpenAndOldType(pMacro))
      {
         return(super.saveOriginalLibrary(_macroLibrary, false));
      }
      else
      {
         // A fresh list makes the result reflect only this macro.
         _problemMacros = new ArrayList<MacroData>();
         persistMacro(pMacro, false);

         return _problemMacros.isEmpty();
      }
   }

   /**
    *
    * {@inheritDoc}
    *
    */
   @Override
   public boolean saveLibrary(final MacroLibrary pLibrary, final boolean pIsExport)
   {
      if(pLibrary == null)
      {
         return(false);
      }

      // The original library is saved first and its result is only combined at the end, so a
      // failure here does not stop the individual macro files from being written.
      final boolean originalSaved = super.saveOriginalLibrary(pLibrary, pIsExport);

      _problemMacros = new ArrayList<MacroData>();
      // Work on a copy of the library's macro list rather than the EMF list itself.

      List<MacroData> macros = new ArrayList<MacroData>(pLibrary.getMacros());
      List<MacroData> macrosToSave = new ArrayList<MacroData>();

      for(final MacroData macro : macros)
      {

         // These macros were already written by the original-library save above, so they get no
         // separate file.
         if(isMacroOpenAndOldType(macro))
         {
            continue;
         }
         else
         {
            macrosToSave.add(macro);
         }

      }
      for(final MacroData macro : macrosToSave)
      {
         persistMacro(macro, pIsExport);
      }

      // Both parts must succeed; for example, if the original library saved but one macro file
      // failed, the result is false.
      return originalSaved && _problemMacros.isEmpty();
   }

   /**
    * Function that will save out a macro to the resource
    *
    * @param pMacro The macro to save
    * @param pIsExport Whether the macro is written to the temporary export directory
    */

   @SuppressWarnings("boxing")
   protected void persistMacro(final MacroData pMacro, final boolean pIsExport)
   {
      // now save out the macro

      // FIXME: Refactor this duplication!

      String directory;

      // Exports go to the temporary folder whatever the macro's origin.
      if(pIsExport)
      {
         directory = MACRO_TEMP_DIRECTORY;
      }
      else
      {
         if(pMacro.getPilzMacro() == ProductOrigin.PILZ)
         {
            directory = PILZ_MACROS_DIR;
         }
         else
         {
            directory = USER_MACROS_DIR;
         }
      }

      // The directory is joined directly to the macro name with no separator added, and
      // deleteMacro builds the same path to find this file.
      final Resource resource = new MacroChecksumResource(URI.createFileURI(directory + pMacro.getName() + ".pmml"));

      final Map<Object, Object> options = new HashMap<Object, Object>();
      options.put(XMLResource.OPTION_ENCODING, "UTF-16");
      // Features still at their default values are written out too.
      options.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, true);

      final MacroLibrary lib = PnozFactory.INSTANCE.createMacroLibrary();
      // A copy goes into the temporary wrapper library, so the file has a library root holding one
      // macro while pMacro itself stays where it is.
      final MacroData macroCopy = EcoreUtil.copy(pMacro);
      lib.getMacros().add(macroCopy);
      resource.getContents().add(lib);
      try
      {
         resource.save(options);
      }
      catch(final Exception ex)
      {
         LOG.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Could not save macro library to: " + directory, ex);

         try
         {
            // A macro that could not be written is also removed from the library and its old file
            // deleted, then recorded as a problem.
            deleteMacro(pMacro);
         }
         catch(DeleteMacroException dex)
         {
            LOG.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                  "Failed to remove macro from library as it failed to write to file. " + pMacro.getName(),
                  dex);
         }

         _problemMacros.add(pMacro);

      }
      finally
      {
         // Runs on success and failure alike, dropping the copy from the wrapper.
         lib.getMacros().clear();
         // Possibly need to explicitly dispose of library...
      }

      return;

   }

   /**
    *
    * {@inheritDoc}
    *
    */
   @Override
   public boolean deleteMacro(final MacroData pMacro) throws DeleteMacroException
   {
      // With no library loaded, the call throws instead of returning.
      if(_macroLibrary != null)
      {
         if(pMacro != null && _macroLibrary.getMacros().contains(pMacro))
         {

            if(isMacroOpenAndOldType(pMacro))
            {
               super.deleteMacro(pMacro);

               // If rewriting the original library fails after the base delete, the library is
               // re-initialised and false is returned, so the list removal below is skipped.
               if(!super.saveOriginalLibrary(_macroLibrary, false))
               {
                  initialiseLibrary();
                  return false;
               }
            }
            else
            {
               String directory;
               if(pMacro.getPilzMacro() == ProductOrigin.PILZ)
               {
                  directory = PILZ_MACROS_DIR;
               }
               else
               {
                  directory = USER_MACROS_DIR;
               }

               final File userFile = new File(directory + pMacro.getName() + ".pmml");

               // A missing file counts as already deleted; only a failed delete returns false and
               // leaves the macro in the library.
               if(userFile.exists())
               {
                  if(!userFile.delete())
                  {
                     return false;
                  }
               }
            }

            _macroLibrary.getMacros().remove(pMacro);
            return true;
         }

         // the macro wasn't in the macro library so we are ok
         return true;
      }
      // The exception carries the user macros library path built from MACRO_ROOT_DIR.
      throw new DeleteMacroException(MACRO_ROOT_DIR + ("UserMacros") + ".pmml");
   }

   /**
    *
    * {@inheritDoc}
    *
    */
   @Override
   public boolean exportLibrary(final MacroLibrary pMacroLibrary)
   {
      // Exporting writes the original library and every macro file using the export flag.
      return saveLibrary(pMacroLibrary, true);
   }
}
