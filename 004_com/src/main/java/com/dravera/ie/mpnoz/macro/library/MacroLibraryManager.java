/*
 * Keeps an in-memory library of macros loaded from the user and Pilz macro directories and changes
 * it as macros are added, updated, deleted and imported. Loading runs each .pmml file through XML
 * parsing, an optional forward migration into a temporary file, an EMF load in UTF-16, and checks
 * on the checksum and base-module version data. Macros that fail these checks are dropped by name.
 * When errors occur, the affected files are copied to a backup folder and deleted. Subclasses
 * supply the actual saving and exporting. All operations share _macroLibrary, which the
 * constructor fills through initialiseLibrary.
 */
package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.io.EncodingDetectingReader;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.migration.MigrationException;
import com.dravera.ie.mpnoz.migration.ModelMigrator;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumResource;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class MacroLibraryManager
{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MacroLibraryManager.class);
	
	public static final int MAX_MACRO_NAME_LENGTH = 32;
	
	public static final String MACRO_LIBRARY_EXTENSION = ".pmml";
	/**
	 * Each directory constant ends with a separator, so file names can be appended directly, as
	 * the path building below does.
	 */
	public static final String MACRO_ROOT_DIR = MPNOZApp.getPNOZmultiAppDataDir() + File.separator + "macros" + File.separator;
	/** File name (without extension) of the library file that holds the old open macros **/
	public static final String ORIGINAL_MODEL_LIB_FILE_NAME = "UserMacros";

	public static final String PILZ_MACROS_DIR = MACRO_ROOT_DIR + "pilz" + File.separator;
	public static final String USER_MACROS_DIR = MACRO_ROOT_DIR + "user" + File.separator;
	
	public static final String MACRO_TEMP_DIRECTORY = MPNOZApp.getPNOZmultiAppDataDir() + File.separator + "tempMacros" + File.separator;	
	/**
	 * This is the same path handleReverseModelMigration writes to when asked for the temporary
	 * location.
	 */
	public static final String MACRO_EXPORT_TEMP_FILE_USER_MACROS = MACRO_TEMP_DIRECTORY + ORIGINAL_MODEL_LIB_FILE_NAME + MACRO_LIBRARY_EXTENSION;

	/**
	 * The single library every lookup, add and delete works on; initialiseLibrary empties and
	 * refills it in place instead of replacing it.
	 */
	protected MacroLibrary _macroLibrary;
	
	/**
	 * Reset by saveOriginalLibrary and filled by handleReverseModelMigration with every macro
	 * whose reverse migration failed; an empty list after a save means success.
	 */
	protected List<MacroData> _problemMacros = new ArrayList<MacroData>();
	
	public static final String CORRUPT_MACROS_BACKUP_FOLDER = MACRO_ROOT_DIR + "misc" + File.separator;
	private static final String MIGRATION_FILE_NAME = "migrationFile.mig";
	
	/**
	 * Set once by the constructor and handed out a single time by
	 * retrieveAndClearTheInitialMacroLibraryLoadFeedback.
	 */
	private MacroLibraryErrors _initialFeedback;

	/**
	 * Set before the save is attempted, so it also holds a macro whose save failed.
	 */
	private MacroData _lastAddedMacro;
	
	//When set, backupCorruptLibType() is skipped during initialisation.
	private static boolean corruptBackupDisabled = false;
	
	/**
	 * Element and attribute read by getMinimumMacroVersionFromFile to decide whether a file needs
	 * forward migration.
	 */
	private static final String MACROS_TAG = "macros";
	private static final String MINIMUM_VERSION_ATTRIBUTE = "minimumMacroVersionSupported";
    
	/**
	 * The library is loaded here, in the superclass constructor, so any overridden method it
	 * reaches runs before the subclass's own fields are initialised.
	 */
	public MacroLibraryManager()
	{
		// The instance is discarded; only its construction matters, and it happens before any file
		// is loaded.
		new EmfRegistrar();		
		_initialFeedback = initialiseLibrary();
	}
	
	/**
	 * Called by addMacroToLibrary after the macro is already in the in-memory list; returning
	 * false makes the caller reload the whole library from disk.
	 */
	protected abstract boolean saveMacro(MacroData macroData);
	
	public abstract boolean exportLibrary(MacroLibrary macroLib);
	
	/**
	 * saveMacroLibrary calls this with createDirectory false.
	 */
	public abstract boolean saveLibrary(MacroLibrary macroLib, boolean createDirectory);
	
	/**
	 * Loads user macros first and Pilz macros second, collects both sets of errors into one
	 * result, backs up and deletes corrupt files, then removes duplicate names.
	 */
	protected MacroLibraryErrors initialiseLibrary()
	{
		// The existing library object is kept and only cleared, so references handed out earlier
		// by getLibrary stay valid after a reload.
		if(_macroLibrary == null)
			_macroLibrary = PnozFactory.INSTANCE.createMacroLibrary();
		_macroLibrary.getMacros().clear();
		MacroLibraryErrors feedback = new MacroLibraryErrors(_macroLibrary);
		
		// Order matters: user macros come first in the list, so when a name appears twice the
		// duplicate check keeps the user copy and treats the Pilz copy as the duplicate.
		MacroLibraryErrors userMacros = loadLibraryFile(USER_MACROS_DIR);
		MacroLibraryErrors pilzMacros = loadLibraryFile(PILZ_MACROS_DIR);			
		
		feedback.getMacroLibrary().getMacros().addAll(userMacros.getMacroLibrary().getMacros());	
		feedback.getMacroLibrary().getMacros().addAll(pilzMacros.getMacroLibrary().getMacros());	

		feedback.getErrorMacros().addAll(userMacros.getErrorMacros());
		feedback.getLoadErrorFileNames().addAll(userMacros.getLoadErrorFileNames());
		feedback.getErrorMacros().addAll(pilzMacros.getErrorMacros());
		feedback.getLoadErrorFileNames().addAll(pilzMacros.getLoadErrorFileNames());
		
		// Skipped when corruptBackupDisabled is set, leaving corrupt files on disk.
		if(feedback.containsErrors() && !corruptBackupDisabled)
		{
			backupCorruptLibType(feedback);
		}
		
		// Runs after the backup so the duplicate check only sees macros that passed validation.
		checkForAndRemoveDuplicateMacros();
		
		return feedback;
	}
	
	/**
	 * Loads a macro library file.  This may be for a project or for a library directory (user or pilz)
	 * @param pathToLibraryDirOrFile
	 * 	the library to load.  It may be either a file or directory
	 * @return
	 * 	macro library containing all macros loaded
	 */
	public MacroLibraryErrors loadLibraryFile(String pathToLibraryDirOrFile)
	{
		// Each file is handled on its own: errors from parsing or migration skip the EMF load,
		// while checksum and data errors still add the file's macros and remove them again at the
		// end by name.
		MacroLibrary libraryToLoad = PnozFactory.INSTANCE.createMacroLibrary();
		List<MacroData> macrosFromLibrary = new ArrayList<>();
		MacroLibraryErrors libFeedback = new MacroLibraryErrors(null);
		File libraryDirectoryOrFile = new File(pathToLibraryDirOrFile);
		File[] filesToLoad = null;
		 
	    // A path that is neither an existing file nor a directory leaves filesToLoad null, and the
	    // result is an empty library with no errors.
	    if(libraryDirectoryOrFile.isFile()){
	    	filesToLoad = new File[]{libraryDirectoryOrFile};
	    }
	    else if(libraryDirectoryOrFile.isDirectory()){
	    	 filesToLoad = libraryDirectoryOrFile.listFiles(new PmmlFilenameFilter(this));
	    }
	    
		if(filesToLoad != null)
		{
			if (filesToLoad.length > 0)
			{
				for(File currentMacroFile : filesToLoad)
				{
					Resource res = null;
					File tempFile = null;
					String fileToLoad =	null;		
					MacroLibraryErrors fileLoadErrors = new MacroLibraryErrors(null);
					// A returned file is a migrated copy to load in place of the original; null
					// means the original is loaded as it is, or nothing is loaded if errors were
					// recorded.
					tempFile = validateXmlAndHandleForwardMigration(currentMacroFile, fileLoadErrors);
					if(!fileLoadErrors.containsErrors()){
						if(tempFile != null)
							fileToLoad = tempFile.getAbsolutePath();
						else
							fileToLoad = currentMacroFile.getAbsolutePath();
						
						// The resource points at the migrated copy when there is one, so the
						// original file on disk is not changed by loading.
						res = new MacroChecksumResource(URI.createFileURI(fileToLoad));
						Map<String, String> options = new HashMap<String, String>();
						
						options.put(XMLResource.OPTION_ENCODING, "UTF-16");
						try {
							res.load(options);
						} catch(IOException ex) {
							LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "IOException: Could not load macroLibrary: " + fileToLoad, ex);
							libFeedback.addLoadErrorFileName(fileToLoad);
							continue;
						}
						
						// Assumes the first root of the loaded resource is a MacroLibrary; any
						// other content throws here and is not caught.
						MacroLibrary macroLibrary = (MacroLibrary)res.getContents().get(0);
						// Macros are added before validation; the ones that fail are removed after
						// the loop by name.
						macrosFromLibrary.addAll(macroLibrary.getMacros());
						
						validateMacroChecksum(macroLibrary, libFeedback);
						validateLibraryData(macroLibrary, libFeedback);
						
						//Remove the temporary migrated file
						if(tempFile != null && tempFile.exists()){
							// The migrated copy is only needed for the load, so it is removed once
							// its macros are in memory.
							tempFile.delete();
						}
					}
					else{
						//Remove the temporary migrated file
						if(tempFile != null && tempFile.exists()){
							tempFile.delete();
						}
						// Parse and migration errors from this file are merged into the method's
						// result so the caller can back up the file.
						if(!fileLoadErrors.getErrorMacros().isEmpty())
							libFeedback.addErrorMacros(fileLoadErrors.getErrorMacros());
						if(!fileLoadErrors.getLoadErrorFileNames().isEmpty())
							libFeedback.addLoadErrorFileNames(fileLoadErrors.getLoadErrorFileNames());				
					}
				}
			}
		}
		libraryToLoad.getMacros().addAll(macrosFromLibrary);
		

		if(libFeedback.containsErrors())
		{
			List<MacroData> errors = new ArrayList<MacroData>(libraryToLoad.getMacros());

			List<MacroData> dropThese = new ArrayList<>();
			// Matching is by case-insensitive name, so one faulty macro removes every loaded macro
			// sharing its name, even those from other files in this call. For example, a faulty
			// "Door" also removes a valid "DOOR".
			for (MacroData faultyMacro : libFeedback.getErrorMacros()) {
				for (MacroData macro : errors) {
					if(faultyMacro.getName().equalsIgnoreCase(macro.getName()))
					{
						dropThese.add(macro);
					}
				}
			}
			if (!dropThese.isEmpty()) {
				libraryToLoad.getMacros().removeAll(dropThese);
			}
		}

		libFeedback.setMacroLibrary(libraryToLoad);
		
		return libFeedback;
	}
	
	/**
	 * A macro counts as faulty when it has no minimum supported base module version or that
	 * version lacks a hardware version.
	 */
	private void validateLibraryData(MacroLibrary macroLibrary, MacroLibraryErrors libFeedback)
    {
        for(MacroData macro : macroLibrary.getMacros())
        {	
        	if(macro.getMinimumSupportedBaseModuleVersion() != null)
        	{
        		if(Byte.valueOf(macro.getMinimumSupportedBaseModuleVersion().getHardwareType()) == null || macro.getMinimumSupportedBaseModuleVersion().getHardwareVersion() == null)
        			libFeedback.addErrorMacro(macro);
        	}
        	else
        		libFeedback.addErrorMacro(macro);
        }		
    }
	
	/**
	 * The stored CRC must equal one freshly computed from the macro's content. Any difference, for
	 * example from editing the file by hand, marks the macro as faulty. It stays in the library
	 * here and is removed later by loadLibraryFile.
	 */
	protected void validateMacroChecksum(MacroLibrary macroLibrary, MacroLibraryErrors libFeedback)
    {
		List<MacroData> dropThese = new ArrayList<>();
        
        for(MacroData macro : macroLibrary.getMacros())
        {	
        	if(!MacroCrc.computeCrc(macro, true).equals(macro.getAccess().getLastModifiedSafeCRC()))
			{
				dropThese.add(macro);
				libFeedback.addErrorMacro(macro);
			}
        }		
    }	
	
	/**
	 * Each macro replaces a macro of the same name (matched case-insensitively) or is added as a
	 * new one. One failure makes the result false but does not stop the loop, so the rest are
	 * still processed.
	 */
	public boolean importLibrary(List<MacroData> importLibraryForAdd)
	{
		MacroLibrary library = null;

		MacroData existingMacro;
		boolean allImported = true;
		for(MacroData macro : importLibraryForAdd)
		{	
			// The existing macro's own name is passed, so a replacement whose name differs only by
			// case still finds the old macro.
			if((existingMacro = getMacroByName(macro.getName())) != null)
				allImported &= updateMacroInLibrary(macro, existingMacro.getName());			
			else
				allImported &= addMacroToLibrary(macro);						
		}
		// Imports can bring in names that collide with macros already loaded, so duplicates are
		// removed once all macros are in.
		checkForAndRemoveDuplicateMacros();
		
		return allImported;
	}
	
	/**
	 * Saves the whole shared library without asking the subclass to create the target directory.
	 */
	public boolean saveMacroLibrary()
	{
		return saveLibrary(_macroLibrary, false);
	}
	
	/**
	 * Returns false without changing anything when the user folder is not writable; in that case
	 * the user has already seen an error dialog.
	 */
	public boolean addMacroToLibrary(MacroData macro)
	{
		if(!checkMacroFolderWriteAccess(USER_MACROS_DIR))
		{
			return false;
		}
		//if the macro library exists
		if(_macroLibrary != null)
		{
			// If the macro already exists, overwrite
			if(isExistingMacroInLibrary(macro.getName()))
			{
				MacroData existingMacro = getMacroByName(macro.getName());
				// A same-named macro is replaced only if it is a Pilz macro or is not
				// write-protected; a protected user macro blocks the add.
				if(existingMacro.getPilzMacro() == ProductOrigin.PILZ
						|| !existingMacro.getAccess().isWriteProtected())
				{
					try {
						deleteMacro(existingMacro);
					} catch(DeleteMacroException ex) {
						LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Exception Deleting macro: " + macro.getName(), ex);
						return false;
					}
				}
				else
				{
					return false;
				}
			}

			// The macro joins the in-memory list before saveMacro runs, because the subclass saves
			// from this state.
			_lastAddedMacro = macro;
			_macroLibrary.getMacros().add(macro);
			if(saveMacro(macro))
				return true;
			else
			{
				// A failed save reloads everything from disk, which discards the in-memory add
				// together with any other unsaved change.
				initialiseLibrary();
				AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("ERROR_MSG_CREATE_MACRO_FAILED"));
				return false;
			}
		}
		else
		{	
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("ERROR_MSG_CREATE_MACRO_FAILED"));
			return false;
		}
	}
	
	/**
	 * Shows the two-part error message and returns false when the folder cannot be written;
	 * callers rely on the dialog already having been shown.
	 */
	public boolean checkMacroFolderWriteAccess(String macroDirectory)
	{
		File userFolder = new File(macroDirectory);
		if(!PNOZProjectFileUtils.canWriteToFolder(userFolder))
		{
			MessageFormat formatter = new MessageFormat(MPNOZResourceManager.instance().getResourceString("UNABLE_TO_CREATE_MACRO_2"));
			String[] tempString= {MPNOZResourceManager.instance().getResourceString("MACRO_DELETE_PROTECTED_ERR")};
			String deleteMacrosWriteProtected = formatter.format(tempString);
			String deleteMacrosProtected = MPNOZResourceManager.instance().getResourceString("UNABLE_TO_CREATE_MACRO_1");
			AppController.getInstance().openErrorDialog(deleteMacrosProtected + "\n" + deleteMacrosWriteProtected);
			return false;
		}
		return true;
	}

	/**
	 * Replaces the macro named oldMacroName with macroData, which may carry a new name, by
	 * deleting the old macro and adding the new one.
	 */
	public boolean updateMacroInLibrary(MacroData macroData, String oldMacroName)
	{
		if(!checkMacroFolderWriteAccess(MacroLibraryManager.USER_MACROS_DIR))
		{
			return false;
		}
		try
		{
			MacroData existingMacro = getMacroByName(oldMacroName); 

			// If no macro has the old name, the update becomes a plain add.
			if(existingMacro == null)
				return addMacroToLibrary(macroData);
			
			// The update goes ahead if the incoming macro is a Pilz macro, or if the old macro is
			// neither write- nor read-protected.
			if(macroData.getPilzMacro() == ProductOrigin.PILZ
					|| (!existingMacro.getAccess().isWriteProtected() && !existingMacro.getAccess().isReadProtected()))
			{
				// Renaming onto another macro is refused when that macro is a write-protected user
				// macro. For example, renaming "A" to "B" fails when a protected user macro "B"
				// exists, and nothing is deleted.
				MacroData targetMacro = getMacroByName(macroData.getName());
				if(targetMacro != null && targetMacro != existingMacro && targetMacro.getPilzMacro() != ProductOrigin.PILZ
						&& targetMacro.getAccess().isWriteProtected())
					return false;
				// Deleting first means addMacroToLibrary does not find the old macro under its
				// name; a target with the new name is still handled by addMacroToLibrary's own
				// replacement rule.
				if(deleteMacro(existingMacro))
				{
					return addMacroToLibrary(macroData);
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		catch(DeleteMacroException ex)
		{
			// The exception message is placed into the second resource string through
			// MessageFormat before both strings are shown together.
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Error updating macro: " + oldMacroName, ex);
			String protectedMsg1 = MPNOZResourceManager.instance().getResourceString("ERROR_MSG_OVERWRITE_MACRO_FAILED_1");
			String protectedMsg2 = MPNOZResourceManager.instance().getResourceString("ERROR_MSG_OVERWRITE_MACRO_FAILED_2");
			
			MessageFormat formatter = new MessageFormat(protectedMsg2);
			protectedMsg2 = formatter.format(new String[]{ex.getMessage()});
			
			String errorMsg = protectedMsg1 + "\n" + protectedMsg2;		
			AppController.getInstance().openErrorDialog(errorMsg);
			return false;
		}
	}

	/**
	 * Saves the given macro library as a single file at the given location.
	 *
	 * @return true - library was saved
	 */
	protected boolean saveOldOpenMacroLibrary(MacroLibrary macroLibraryWithoutChange, String saveLocation) 
	{		
		// Returns false without writing for a null library or a null or empty location.
		if(macroLibraryWithoutChange == null)
			return false;
		
		if(saveLocation == null || saveLocation.equals(""))
			return false;
		
		// The same resource type and UTF-16 encoding are used as when loading, so the file can be
		// read back by loadLibraryFile.
		Resource res = new MacroChecksumResource(URI.createFileURI(saveLocation));

		Map<String, Object> options = new HashMap<String, Object>();
		options.put(XMLResource.OPTION_ENCODING, "UTF-16");
		options.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, Boolean.TRUE);

		// The library object itself becomes the root of the new resource, so callers pass a copy.
		res.getContents().add(macroLibraryWithoutChange);
		try {
			res.save(options);
			return true;
		} catch (IOException ex) {
			LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Could not save macro library to: " + saveLocation, ex);
			return false;
		}
	}
	
	/**
	 * Writes only the open old-type macros back in the old model format, working on a deep copy so
	 * the live library is not changed. With no such macros it writes nothing and returns true.
	 */
	protected boolean saveOriginalLibrary(MacroLibrary macroLibraryWithLibErrors, boolean tmpLocation) 
	{	
		if(macroLibraryWithLibErrors == null)
			return false;
		
		// All later changes happen on this copy, because handleReverseModelMigration clears its
		// macro list.
		MacroLibrary macroLibraryWithoutChangeCopy = EcoreUtil.copy(macroLibraryWithLibErrors);		
		_problemMacros = new ArrayList<MacroData>();
		
		List<MacroData> macrosToCheck = new ArrayList<MacroData>(macroLibraryWithoutChangeCopy.getMacros());
		List<MacroData> openOldMacroData = new ArrayList<MacroData>();
		for(MacroData macro : macrosToCheck)
		{
			if(isMacroOpenAndOldType(macro))
				openOldMacroData.add(macro);
		}
		
		if(!openOldMacroData.isEmpty())
			handleReverseModelMigration(macroLibraryWithoutChangeCopy, openOldMacroData, tmpLocation);
		
		// True only when the reverse migration, if it ran, recorded no problem macros.
		if(_problemMacros.isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * Rewrites the given library copy to hold only the selected macros, saves it to an
	 * intermediate file and migrates that file into UserMacros.pmml in the user or temporary
	 * directory.
	 */
	private void handleReverseModelMigration(MacroLibrary macroLibraryWithoutChange, List<MacroData> macrosToMigrate, boolean tmpLocation)
	{
		// The selected macros are contained in this same library, so they are cloned before being
		// added back to the cleared list.
		macroLibraryWithoutChange.getMacros().clear();
		for(MacroData macroData : macrosToMigrate){
			MacroData macroClone = EcoreUtil.copy(macroData);
			macroLibraryWithoutChange.getMacros().add(macroClone);
		}

		String dirToSave;
		if(tmpLocation)
			dirToSave = MACRO_TEMP_DIRECTORY;
		else
			dirToSave = USER_MACROS_DIR;
		
		File migrationFile = null;
		// The target name is fixed, so an earlier UserMacros.pmml in the same directory is
		// replaced.
		File libToSave = new File(dirToSave + ORIGINAL_MODEL_LIB_FILE_NAME + MACRO_LIBRARY_EXTENSION);						
		File preSaveBeforeMigration = new File(dirToSave + MIGRATION_FILE_NAME);
		// The migrator works on files, so the library is written to disk first.
		saveOldOpenMacroLibrary(macroLibraryWithoutChange, preSaveBeforeMigration.getAbsolutePath());		
		try {
			// Uses the same arguments as the forward migration in
			// validateXmlAndHandleForwardMigration except for the boolean.
			ModelMigrator.migrate(preSaveBeforeMigration.getAbsolutePath(), 2 , false, libToSave.getAbsolutePath());
		} catch (MigrationException e) {
			LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Migration Exception for file: " + dirToSave, e);
			_problemMacros.addAll(macrosToMigrate);
			return;
		}finally{
			// The intermediate file is removed whether or not migration succeeded.
			if(preSaveBeforeMigration.exists()){
				boolean deleted = preSaveBeforeMigration.delete();
				assert(deleted);
			}
		}
	}	
	
	/**
	 * Works out which library files hold the faulty macros, backs each one up and deletes it, then
	 * does the same for files that failed to load at all.
	 */
	public void backupCorruptLibType(MacroLibraryErrors macroLibraryError)
	{
		List<MacroData> problemMacros = macroLibraryError.getErrorMacros();
		List<String> corruptLibraryNames = new ArrayList<String>();
		
		//Library file holding the old open macros
		String origFileToDelete = USER_MACROS_DIR + ORIGINAL_MODEL_LIB_FILE_NAME + MACRO_LIBRARY_EXTENSION;
		
		for(MacroData macroData : problemMacros)
		{			
			// All open old-type macros share UserMacros.pmml, so that path is listed only once.
			if(isMacroOpenAndOldType(macroData))
			{
				if(!corruptLibraryNames.contains(origFileToDelete))	
					corruptLibraryNames.add(origFileToDelete);
			}
			else
			{
				String fileDir = "";
				if(macroData.getPilzMacro() == ProductOrigin.PILZ)
					fileDir = PILZ_MACROS_DIR;
				else
					fileDir = USER_MACROS_DIR; 
				
				// Other macros are assumed to sit in a file named after the macro. Listing the
				// same path twice is harmless, because once the file is gone both the backup and
				// the delete skip it.
				corruptLibraryNames.add(fileDir +macroData.getName()+MacroLibraryManager.MACRO_LIBRARY_EXTENSION);											
			}
		}
				
		for(String libraryPathAndName : corruptLibraryNames)
		{
			File fileToDelete = new File(libraryPathAndName); 
			// The backup is taken before deletion, so the content survives in the misc folder.
			backupCorruptLibrary(fileToDelete.getAbsolutePath());

			boolean deleted = false;			
			if(fileToDelete.exists())
			{
				// UserMacros.pmml is rewritten from the library's current old open macros only
				// after its deletion succeeds; if deletion fails it stays as it was and is not
				// scheduled for deletion on exit.
				if(fileToDelete.getAbsolutePath().equals(origFileToDelete))
				{				
					if(fileToDelete.delete())
					{
						deleted = true;
						saveOriginalLibrary(macroLibraryError.getMacroLibrary(), false);	
					}
				}
				else
				{
					deleted = fileToDelete.delete();
					if(!deleted)
						fileToDelete.deleteOnExit();
				}			
			}
		}
		
		// These are files that could not be parsed, migrated or loaded; they have no macros to
		// attribute, so the whole file is backed up and removed.
		for(String loadErrorFileName : macroLibraryError.getLoadErrorFileNames())
		{
			File loadErrorFile = new File(loadErrorFileName); 
			backupCorruptLibrary(loadErrorFile.getAbsolutePath());

			if(loadErrorFile.exists() && loadErrorFile.isFile())
			{
				boolean deleted = loadErrorFile.delete();
				if(!deleted)
					loadErrorFile.deleteOnExit();
			}
		}
	}
	
	/**
	 * Finds macros whose names repeat in the shared library, backs up the file each one came from
	 * and removes it from memory. The file itself stays on disk.
	 */
	public  void checkForAndRemoveDuplicateMacros()
	{
		String origFileToDelete = USER_MACROS_DIR + ORIGINAL_MODEL_LIB_FILE_NAME + MACRO_LIBRARY_EXTENSION;
		// Names are compared exactly here, so names differing only by case are not treated as
		// duplicates, although getMacroByName matches either.
		Set<String> distinct = new HashSet<>();
		
		Map<MacroData, String> duplicateMacros = new HashMap<>();
		List<MacroData> macros = _macroLibrary.getMacros();
	     for (MacroData m: macros) 
	     {
	         // The first macro with a name is kept; each later one with the same name is recorded
	         // for removal.
	         if (!distinct.add(m.getName())) 
	         {
		         LOGGER.error("Error loading library - no unique macros exists in library " + m.getName());				         
				if(isMacroOpenAndOldType(m))
				{
		         	if(!duplicateMacros.keySet().contains(m.getName()))
		         		duplicateMacros.put(m, origFileToDelete); 
				}
				else
				{
					String fileDir = "";
					if(m.getPilzMacro() == ProductOrigin.PILZ)
						fileDir = PILZ_MACROS_DIR;
					else
						fileDir = USER_MACROS_DIR; 
					// The recorded path follows the same naming rule as backupCorruptLibType.
					duplicateMacros.put(m, fileDir +m.getName()+MacroLibraryManager.MACRO_LIBRARY_EXTENSION);
				}		         
	         }
	     }
	     
	     Set<MacroData> duplicateMacroSet = duplicateMacros.keySet();
	     // Removal happens in a second pass, so the library list is not changed while the first
	     // loop walks it.
	     for(MacroData duplicateMacro : duplicateMacroSet)
	     {
	    	 try
	    	 {
				if(duplicateMacros.get(duplicateMacro).equals(origFileToDelete))
				{
					LOGGER.error("Error loading library - non unique macros exists in user library "  
							+ duplicateMacro.getName() + " attempting to backup and delete. ");	
					backupCorruptLibrary(origFileToDelete);
					deleteMacro(duplicateMacro);
				}			
				else
				{
					LOGGER.error("Error loading library - non unique macros exists in user library "  
							+ duplicateMacro.getName() + " attempting to backup and delete. ");			
					backupCorruptLibrary(duplicateMacros.get(duplicateMacro));
					deleteMacro(duplicateMacro);
				}
	    	 }
	    	 catch(DeleteMacroException dme)
	    	 {
	    		 LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Error trying to delete " + duplicateMacro.getName() + " in " + duplicateMacros.get(duplicateMacro) +"."  + " Tried to remove duplicate macro. ", dme);
	    		 
	    	 }
	     }
	}
	
	/**
	 * Copies an existing regular file into the misc folder under its own name plus "_" and the
	 * current time in milliseconds. A missing path or a directory is ignored. Failures are only
	 * logged, so callers cannot tell whether a backup exists.
	 */
	public void backupCorruptLibrary(String fileToBackup)
	{
		File oldMacroLibrary = new File(fileToBackup);
		InputStream in = null;
		OutputStream out = null;
		if(oldMacroLibrary.exists() && oldMacroLibrary.isFile())
		{			
			try 
			{	
				// mkdir creates only the last folder level; if that fails, opening the output
				// stream fails and the copy is logged and skipped.
				File backupLocation = new File(CORRUPT_MACROS_BACKUP_FOLDER);				
				if(!backupLocation.exists())					
					backupLocation.mkdir();
				
				File backupFile= new File(CORRUPT_MACROS_BACKUP_FOLDER + oldMacroLibrary.getName() + "_" + System.currentTimeMillis());
				if(!backupFile.exists())
					backupFile.createNewFile();
				
				//copy content
				in = new FileInputStream(oldMacroLibrary);

				out = new FileOutputStream(backupFile);

				byte[] buffer = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read reports the end of the file.
				while ((len = in.read(buffer)) > 0){
					out.write(buffer, 0, len);
				}
			} catch (FileNotFoundException ex) {
				LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Could not backup user macro library to: " + CORRUPT_MACROS_BACKUP_FOLDER + File.separator + oldMacroLibrary.getName(), ex);
			} catch (IOException ex) {
				LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Could not backup user macro library to: " + CORRUPT_MACROS_BACKUP_FOLDER + File.separator + oldMacroLibrary.getName(), ex);
			}
			finally {
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (IOException ex) {
					LOGGER.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "IOException when closing InputStream/OutputStream.", ex);
				}
			}
		}
	}		
	
	/**
	 * Case-insensitive, like getMacroByName, so "Door" and "DOOR" count as the same macro.
	 */
	public boolean isExistingMacroInLibrary(String checkMacroName)
	{
		for(MacroData macro : _macroLibrary.getMacros())
		{
			if(macro.getName().equalsIgnoreCase(checkMacroName))
				return true;
		}
		return false;
	}

	public MacroLibrary getLibrary()
	{
		return _macroLibrary;
	}

	public List<MacroData> getAllPilzMacros()
	{
		List<MacroData> pilzMacros = new ArrayList<MacroData>();
		for(MacroData macro : _macroLibrary.getMacros())
		{
			// Only macros whose origin equals exactly PILZ are returned; getAllUserDefinedMacros
			// likewise matches only NON_PILZ.
			if(macro.getPilzMacro().equals(ProductOrigin.PILZ))
				pilzMacros.add(macro);
		}
		return pilzMacros;
	}

	public List<MacroData> getAllUserDefinedMacros()
	{
		List<MacroData> userDefinedMacros = new ArrayList<MacroData>();
		for(MacroData macro : _macroLibrary.getMacros())
		{
			if(macro.getPilzMacro().equals(ProductOrigin.NON_PILZ))
				userDefinedMacros.add(macro);
		}
		return userDefinedMacros;
	}
	
	/**
	 * Returns the first case-insensitive match in list order, or null when none matches.
	 */
	public MacroData getMacroByName(String macroName)
	{
		for(MacroData macro : _macroLibrary.getMacros())
		{
			if(macro.getName().equalsIgnoreCase(macroName))
				return macro;
		}
		return null;
	}
	
	/**
	 * Open macros whose minimum supported macro version is below version three are the ones kept
	 * in UserMacros.pmml and migrated back to the old model on save.
	 */
	public boolean isMacroOpenAndOldType(MacroData macroData)
	{
		if(macroData.getMacroType().equals(SwitchState.OPEN) && macroData.getMinimumMacroVersionSupported() < MacroVersion.MACRO_VERSION_THREE.getMacroVersion())
			return true;
		else
			return false;		
	}
	
	/**
	 * Removes the macro from the in-memory list only, and does nothing there if the macro is
	 * absent. Apart from UserMacros.pmml, no file is deleted here.
	 */
	public boolean deleteMacro(MacroData macroData) throws DeleteMacroException
	{
		_macroLibrary.getMacros().remove(macroData);
		//the old library file is only kept while old open macros remain
		if(getAllOldOpenMacros().isEmpty())
		{
			// Returns false if the file exists but cannot be deleted; a SecurityException is
			// turned into DeleteMacroException instead.
			File macroFile = new File(USER_MACROS_DIR + ORIGINAL_MODEL_LIB_FILE_NAME + MACRO_LIBRARY_EXTENSION);
			try{
				if(macroFile.exists())
				{	
					if(!macroFile.delete())
						return false;
				}
		  	}catch(SecurityException se){
		  		LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Failed to delete PMML file for macro: " + macroData.getName(), se);
		  		throw new DeleteMacroException(macroData);
		  	}						
		}
		return true;
	}
	
	/**
	 * Uses the same test as isMacroOpenAndOldType.
	 */
	protected List<MacroData> getAllOldOpenMacros()
	{
		List<MacroData> openMacros = new ArrayList<MacroData>();
		for(MacroData macro : _macroLibrary.getMacros())
		{
			if(macro.getMacroType().equals(SwitchState.OPEN) && macro.getMinimumMacroVersionSupported() < MacroVersion.MACRO_VERSION_THREE.getMacroVersion())
				openMacros.add(macro);
		}
		return openMacros;
	}

	/**
	 * Returns null when the file can be loaded as it is, otherwise a migrated copy for the caller
	 * to load and delete; problems are recorded in fileLoadErrors, which the caller checks before
	 * using the result.
	 */
	protected File validateXmlAndHandleForwardMigration(File fileToLoad, MacroLibraryErrors fileLoadErrors) 
	{
		//check every macro file to see if they need a forward migration
		File fileWithMigratedMacros = null;
		
		Document migratedMacroDoc = validateAndParsePutativeMacroXmlFile(fileToLoad, fileLoadErrors);		
		int macroLibMinVersion = -1;
		// The temporary copy sits next to the original, with "- POST-FORWARD-MIGRATION.mig"
		// appended to its full name.
		fileWithMigratedMacros = new File(fileToLoad.getAbsolutePath() + "- POST-FORWARD-MIGRATION" + ".mig");
		
		// The old-model library file is treated as version 2 by name alone, in any letter case,
		// without reading its attribute.
		if(fileToLoad.getName().equalsIgnoreCase("UserMacros.pmml"))
			macroLibMinVersion = 2;
		else
		{
			try {
				macroLibMinVersion = getMinimumMacroVersionFromFile(migratedMacroDoc);
			} catch (NumberFormatException ex) {
				LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Invalid minimum macro version in " + fileToLoad.getAbsolutePath(), ex);
				fileLoadErrors.addLoadErrorFileName(fileToLoad.getAbsolutePath());
				return null;
			}
		}
		
		// Only version 3 skips migration; anything else, including -1 from a file that failed to
		// parse or has no attribute, is migrated. For example, "2" migrates, "3" loads as is, and
		// "abc" records an error and returns null.
		if (macroLibMinVersion == 3)		
			return null;
		else
		{
			try {			
				// A failed migration is recorded, but the copy's path is still returned; the
				// caller sees the error first and only deletes the copy.
				ModelMigrator.migrate(fileToLoad.getAbsolutePath(), 2 , true, fileWithMigratedMacros.getAbsolutePath());
			} catch (MigrationException ex) {
				LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Migration failed for " + fileToLoad.getAbsolutePath(), ex);
				fileLoadErrors.addLoadErrorFileName(fileToLoad.getAbsolutePath());
			}
			return fileWithMigratedMacros;
		}		
		
	}
	
	/**
	 * Expects versions such as "1.2" with one dot and parts in byte range; no dot throws
	 * StringIndexOutOfBoundsException, and a larger number throws NumberFormatException.
	 */
	public static byte compareMacroVersions(MacroData newMacroData, MacroData oldMacroData)
    {
        String version1 = newMacroData.getVersion();
        String version2 = oldMacroData.getVersion();
        int version = EQUAL;
        // Everything before the first dot is the major part and everything after it is the minor
        // part, so "1.10" has minor 10.
        byte version1Major = Byte.parseByte(version1.substring(0, version1.indexOf('.')));
        byte version2Major = Byte.parseByte(version2.substring(0, version2.indexOf('.')));
        byte version1Minor = Byte.parseByte(version1.substring(version1.indexOf('.') + 1, version1.length()));
        byte version2Minor = Byte.parseByte(version2.substring(version2.indexOf('.') + 1, version2.length()));
        // The result is AFTER when the new version is lower and BEFORE when it is higher. For
        // example, new "1.2" against old "1.10" compares 2 with 10 and returns AFTER.
        if (version1Major < version2Major)
            version = AFTER;
        else if (version1Major > version2Major)
            version = BEFORE;
        //Major versions are the same.
        else
        {
            assert version1Major == version2Major;
            if (version1Minor < version2Minor)
                version = AFTER;
            else if (version1Minor > version2Minor)
                version = BEFORE;
            else
            {
                assert version1Minor == version2Minor;
                version = EQUAL;
            }
        }
        return (byte) version;
    }
	
	/**
	 * Results of compareMacroVersions, narrowed to byte there.
	 */
	public static final int BEFORE = -1;
    public static final int EQUAL = 0;
    public static final int AFTER = 1;
	/**
	 * Returns the constructor's load result once; later calls get null.
	 */
	public MacroLibraryErrors retrieveAndClearTheInitialMacroLibraryLoadFeedback()
	{
		MacroLibraryErrors retVal = _initialFeedback;
		_initialFeedback = null;
		return retVal;
	}
	
	public MacroData getLastAddedMacro()
	{
		return _lastAddedMacro;
	}
	
	/**
	 * Reads the attribute of the first "macros" element anywhere in the document. It returns -1
	 * when the document, element or attribute is missing.
	 */
	private int getMinimumMacroVersionFromFile(Document test) 
	{	
		if(test == null)
			return -1;
		else
		{
			NodeList libHeader = test.getElementsByTagName(MACROS_TAG);
			if(libHeader.getLength() > 0)
			{
				NamedNodeMap datts = libHeader.item(0).getAttributes();
				if(datts.getLength() > 0)
				{	
					Node n = datts.getNamedItem(MINIMUM_VERSION_ATTRIBUTE);
					if(n != null)
					{	
						String minMacroVText = n.getNodeValue();
						if(minMacroVText != null)
						{
							// A non-numeric attribute throws NumberFormatException, which the
							// caller turns into a load error for the file.
							return new Integer(minMacroVText);
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns the parsed document, or null with the file recorded as a load error when reading or
	 * parsing fails. A missing file returns null without recording an error.
	 */
	private Document validateAndParsePutativeMacroXmlFile(File fileToLoad, MacroLibraryErrors libFeedback)
	{	
		// A missing file gives null here, which makes the caller treat the version as -1 and
		// attempt migration.
		if(!fileToLoad.exists())
			return null;

		Document dBaseDocument = null;
		FileInputStream fis = null;
		EncodingDetectingReader br = null;
		try{

			fis = new FileInputStream(fileToLoad);
			br = new EncodingDetectingReader(fis, "UTF-16");
			BufferedReader bufferedReader = br.getBufferedReaderWithFileEncoding(); 

			// The first line is read and not kept, so only the lines after it are parsed.
			String excerpt = bufferedReader.readLine();
			excerpt = "";

			String line;
			List<String> lines = new ArrayList<>();
			final StringBuilder entireFile = new StringBuilder();
			// Lines are joined with no separator, so text that spanned a line break is run
			// together in the parsed content.
			while ((line = bufferedReader.readLine()) != null) {
				lines.add(line);
				entireFile.append(line);
			}

			DocumentBuilder secureDocumentBuilder = PilzDocumentBuilderFactory.secureDocumentBuilder();			
			InputSource is = new InputSource();

			// A one-line file leaves nothing after the dropped line, and a file read in the wrong
			// encoding holds no line break, so the file's bytes are parsed and the parser detects
			// their encoding.
			if(entireFile.toString().isEmpty()){
				is.setByteStream(new ByteArrayInputStream(Files.readAllBytes(fileToLoad.toPath())));
			}
			else
			{
				is.setCharacterStream(new StringReader(entireFile.toString()));
			}
			
			// Any failure to parse is caught below and recorded as a load error for this file.
			dBaseDocument = secureDocumentBuilder.parse(is);
		}catch (ParserConfigurationException pce){
			LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pce.getMessage(), pce);			
			libFeedback.addLoadErrorFileName(fileToLoad.getAbsolutePath());
			return null;
		} catch (FileNotFoundException ex) {
			LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			libFeedback.addLoadErrorFileName(fileToLoad.getAbsolutePath());
			return null;
		} catch (IOException ex) {
			LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			libFeedback.addLoadErrorFileName(fileToLoad.getAbsolutePath());
			return null;
		} catch (SAXException ex) {
			LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			libFeedback.addLoadErrorFileName(fileToLoad.getAbsolutePath());
			return null;
		}finally{
			try {
				if (br != null){
					br.close();
				}
				if (fis != null){
					fis.close();
				}					
			} catch (IOException ex) {
				LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				// A failure while closing the streams also returns null, replacing a document that
				// parsed successfully, but records no load error.
				return null;
			}
			
		}
		return dBaseDocument;
	
	}

}
