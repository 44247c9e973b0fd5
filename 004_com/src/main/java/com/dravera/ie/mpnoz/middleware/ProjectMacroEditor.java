package com.dravera.ie.mpnoz.middleware;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.translation.ProjectLanguageManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.translation.TranslationKeyUsage;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Gives access to the macro editor and the macro library of the current project.
 */
public class ProjectMacroEditor extends ProjectContext implements MacroEditorInterface {
    
    private static final Logger logger = LoggerFactory.getLogger(ProjectMacroEditor.class);
    
    // The version given to newly created macros
    public static final String DEFAULT_VERSION = "1.0";
    
	private final MacroEditor _macroBlockInterface;
	
	private final MacroLibraryMiddleware _macroLibraryInterface;
	
	private byte _projectMacroTypeId = -1;
	
	private static final String MACRO_NAME_PREFIX = "M";
	
	/** 
	 * Only relevant if the macro editor is being used to edit project macros
	 */
	private ProjectMacroValidator _macroValidator;
	
	public ProjectMacroEditor(final ProjectManager theProject) {
		super(theProject);
		_macroBlockInterface = new MacroEditor(theProject);
		_macroLibraryInterface = new MacroLibraryMiddleware(theProject);
	}
	
	/**
	 * Initialises the macro editor in preparation for a user to edit either
	 * a macro form the macro library (if isProjectMacro id false) or a project
	 * macro 
	 * 
	 * @param isProjectMacro - true if the user wishes to edit a project macro, else false for a macro
	 * from the macro library
	 * @param theMacro - the macro to edit. A suitably set up macro data object must be provded.
	 * @param ctId - the configuration table Id of the macro to edit - only of importance if a project macro
	 * is to be edited
	 */
	@Override
	public void loadMacroIntoEditor(final boolean isProjectMacro, final MacroData theMacro, final byte ctId) {
		// A null macro leaves the editor unchanged and notifies no listeners.
		if (theMacro == null) {
			return;
		}
			
		// A fresh editor table is built first, because every later step writes into
		// theProject._currMacroTable.
		initializeMacroEditor(isProjectMacro, theMacro.getMacroType());
			
		if (isProjectMacro) {
			// The configuration table id is kept so that later updates, description changes and
			// cancel logic can find this project macro.
			_projectMacroTypeId = ctId;
			
			// Get the ProjectMacroValidator from the GUI table
			_macroValidator = theProject.getMainProgram().getGuiTable(false).getProjectMacroValidator(ctId);
				
			// The editor table gets the same validator the GUI table uses for this configuration
			// table.
			theProject._currMacroTable.setProjectMacroValidator(_macroValidator);
			
			((MacroBlockManager2)theProject._currMacroTable.getBlockManager()).setMacroDescriptionTranslationKey(
					theProject.getMainProgram().getTableManager().getMacroDefinitionManagerFromMacroId(_projectMacroTypeId).getMacroDescriptionTranslationKey());
				
			// The project's own macro blocks are loaded into the editor, not the blocks held in
			// theMacro.
			final List<TableBlock2> macroBlocks = theProject.getMainProgram().getTableManager().getMacroDefinitionManagerFromMacroId(ctId).getAllMacroBlocks();
			
			// Need to set the block manager on these blocks to be the new table's block manager
			for (final TableBlock2 block : macroBlocks) {
			    // Each block is reassigned to the new table's block manager before it is added.
			    // Without this, edits would still reach the manager of the main program's table.
			    block.setBlockManager(theProject._currMacroTable.getBlockManager());
			}
			
			_macroBlockInterface.addProjectMacroData(theMacro, macroBlocks);
		} else {
		    // Translations must be set up before the macro data is added, so descriptions resolve
		    // in the freshly initialised maps.
		    initLibraryMacroTranslations(theMacro);
			_macroBlockInterface.addMacroData(theMacro);
		}
		
		// Notify listeners of this new macro being loaded into the editor
		_macroBlockInterface.modelChanged(true);
	}
	
	/**
	 * Initialises the Macro translations from a macro's data object
	 * @param theMacro the macro whose descriptions provide the translations
	 */
	private void initLibraryMacroTranslations(final MacroData theMacro) {
	    final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
	    final Set<String> locales = new HashSet<>();
	    
	    if (theMacro != null) {
    	    for (final LocalisedText localisedText : theMacro.getDescription()) {
    	        locales.add(localisedText.getLocale());
    	        // Init macro block managers with existing languages
                theProject._currMacroTable.addProjectLanguage(
                        LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(localisedText.getLocale())));
            }
    	    
    	    
            // The active language is only switched when the macro has descriptions and none of
            // them uses the active project language tag. Because locales is a HashSet, "first"
            // means whatever its iterator yields first, not the order of the descriptions.
            if (locales.size() > 0 && !locales.contains(activeProjectLanguageTag)) {
                // Activate the first language to activate for this macro
                final String newLocale = locales.iterator().next();
                final String newActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(newLocale));
                theProject._currMacroTable.setActiveProjectLanguage(newActiveLanguage);
                // And remove the default project language
                final String oldActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(activeProjectLanguageTag));
                // The previous active language is removed only after the new one has been
                // activated, so the table always has an active language.
                theProject._currMacroTable.deleteProjectLanguage(oldActiveLanguage);
            }
            final EList<LocalisedText> descriptions = theMacro.getDescription();
            final Map<String, String> translationMap = new HashMap<>();
            for (final Iterator<LocalisedText> localisedTextIterator = descriptions.iterator(); localisedTextIterator.hasNext();) {
                final LocalisedText description = localisedTextIterator.next();
                final String langTag = description.getLocale();
                String langDescription = description.getValue();
                // A missing description value is stored as an empty string, so the translation map
                // never holds null values.
                if (langDescription == null) {
                    langDescription = ""; //$NON-NLS-1$
                }
                translationMap.put(langTag, langDescription);
            }
            
            // The key returned for the imported map is stored on the editor's block manager. Later
            // saves read the description translations back through this key.
            final String key = LanguageDataManager.getInstance().addMapToTranslationTableOnImport(translationMap, "C");
            ((MacroBlockManager2)theProject._currMacroTable.getBlockManager()).setMacroDescriptionTranslationKey(key);
	    }
	}
	
	
	/**
	 * Is to be used when creating a new macro in the editor.
	 * 
	 * @return  a new macro data object that is in the editor
	 */
	@Override
	public MacroData createNewMacroInEditor() {
	    
        initializeMacroEditor(false, SwitchState.CLOSED);
        // The language set is cleared so a new macro starts with exactly one language, the default
        // locale, which is also active.
        theProject._currMacroTable.getProjectLanguageSet().clear();
        
        final String newActiveLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(ProjectLanguageManager.LOCALE_LANGUAGE_TAG));
        theProject._currMacroTable.addProjectLanguage(newActiveLanguage);
        theProject._currMacroTable.setActiveProjectLanguage(newActiveLanguage);
        
	    // For user to create a new macro in the macro editor.
	    
        final MacroData macroData = createDefaultMacroData(SwitchState.CLOSED, false);
        
        _macroBlockInterface.addMacroData(macroData);
        
        // A newly created macro is reported as not yet saved.
        _macroBlockInterface.modelChanged(false);
        
        return macroData;
	}
	
	
	@Override
	public void initEditorForOpenMacro() {
        int version = theProject.getMainProgram().getTableManager().getBaseModuleVersionInt();
        // Make sure new Open Macro table is configured with the same base module version
        theProject._currMacroTable = TableRegistry.createLoadedTable(version);
        final MacroData macroData = createDefaultMacroData(SwitchState.OPEN, false);
        _macroBlockInterface.addMacroData(macroData);
        
        _macroBlockInterface.modelChanged(false);
	}
	   
    @Override
    public void initializeMacroEditor(final boolean isProjectMacro, final SwitchState openClose) {
        if (isProjectMacro) {
            // A project macro table uses the main program's base module version. A library macro
            // table below uses a fixed base type and its own MacroBlockManager2.
            int version = theProject.getMainProgram().getTableManager().getBaseModuleVersionInt();
            theProject._currMacroTable = TableRegistry.createLoadedTable(version);
        } else {
            // This new config table needs to have the Translations singleton refreshed
            // with the latest for the macro library
            LanguageDataManager.getInstance().setupBlankMacroTranslationMaps(); // Uses macro_library language text set
            // load Macro Library description text into table
            LanguageDataManager.getInstance().loadMacroLibraryTranslations();
            
            // The Macro editor table is not base module specific
            theProject._currMacroTable = ProgramTableManager.createForBaseType(BaseModuleType.M_B0_BASE_TYPE);
            
            // The Macro editor block manager is not base module specific
            theProject._currMacroTable.setBlockManager(new MacroBlockManager2(theProject._currMacroTable));
        }
        
        // For the macro block table pages
        int lowerPageBorder = 5;
        int upperPageBorder = 8;
        // The macro table respects the open/close macro distinction.  New macros use 
        // a variation of the closed macro table
        if (openClose.equals(SwitchState.OPEN)) {
            lowerPageBorder = 9;
            upperPageBorder = 12;
        }
        
        // Both page borders define the block-table page range that is rebuilt at index 1. Closed
        // and new macros use pages 5 to 8, and open macros use 9 to 12. Any other SwitchState gets
        // the closed range.
        theProject._currMacroTable.updatePageInList(1, lowerPageBorder, upperPageBorder, ""); //$NON-NLS-1$
    }
	
	@Override
	public boolean addBlock(final TableBlock2 block) {
		return _macroBlockInterface.addBlock(block);
	}
	
	@Override
	public boolean removeBlocks(final List<TableBlock2> blocksInConnectionOrder, final byte inputIndex, final boolean isInput) {
		return _macroBlockInterface.removeBlocks(blocksInConnectionOrder, inputIndex, isInput);
	}
	
	@Override
	public boolean addConnection(final TableBlock2 outputBlock, final TableBlock2 inputBlock, final byte outputIndex, final byte inputIndex) {
		return _macroBlockInterface.addConnection(outputBlock, inputBlock, outputIndex, inputIndex);
	}
	
	@Override
	public boolean removeConnection(final TableBlock2 block, final boolean isInput, final byte connectionNumber) {
		return _macroBlockInterface.removeConnection(block, isInput, connectionNumber);
	}
	
	@Override
	public boolean updateBlock(final TableBlock2 block) {
		return _macroBlockInterface.updateBlock(block);
	}
	
	@Override
	public boolean moveBlock(final List<TableBlock2> blocks, final int fromX, final int fromY, final int toY) {
		return _macroBlockInterface.moveBlock(blocks, fromX, fromY, toY);
	}
	
	@Override
	public boolean canPaste(final int xOrigin, final int yOrigin) {
		return _macroBlockInterface.canPaste(xOrigin, yOrigin);
	}
	
	@Override
	public boolean cutBlocks(final List<TableBlock2> blocks) {
		if (blocks == null) {
			return false;
		}
		return _macroBlockInterface.cutBlocks(blocks);
	}
	
	@Override
	public boolean copyBlocks(final List<TableBlock2> blocks) {
		if (blocks == null) {
			return false;
		}
		return _macroBlockInterface.copyBlocks(blocks);
	}
	
	@Override
	public IPasteResult pasteBlocks(final int requestedX, final int requestedY) {
		return _macroBlockInterface.pasteBlocks(requestedX, requestedY);
	}
	
	@Override
	public boolean existsBlock(final int x, final int y) {
		return _macroBlockInterface.existsBlock(x, y);
	}
	
	@Override
	public boolean deleteMacroFromUserLib(final MacroData macro) throws MacroChecksumException, DeleteMacroException {
		return _macroLibraryInterface.deleteMacroFromUserLib(macro);
	}
	
	@Override
	public MacroData getMacroByName(final String macroName) {
		return _macroLibraryInterface.getMacroByName(macroName);
	}
	
	@Override
	public boolean isExistingMacroInLibrary(final String macroName) {
	    return _macroLibraryInterface.isExistingMacroInLibrary(macroName);
	}
	
	@Override
	public MacroLibrary getLibrary() {
		return _macroLibraryInterface.getLibrary();
	}
	
	@Override
	public boolean exportLibrary(final MacroLibrary library) {
		return _macroLibraryInterface.exportLibrary(library);
	}
	
	@Override
	public boolean importMacros(final List<MacroData> macros) {
		return _macroLibraryInterface.importMacros(macros);
	}
	
	@Override
	public List<TableBlock2> getBlocks() {
		return _macroBlockInterface.getBlocks();
	}
	
	@Override
	public int getReservedFlagsCount() {
		return _macroBlockInterface.getReservedFlagsCount();
	}

	@Override
	public int getUsedFSFlagConnectorCount() {
		return _macroBlockInterface.getUsedFlagConnectorCount();
	}
	
	@Override
	public int getUsedSTFlagConnectorCount() {
		// Always 0 in the macro editor.
		return 0;
	}
	@Override
	public int getUsedNumericFlagConnectorCount() {
		// Always 0 in the macro editor.
		return 0;
	}
	
	
	@Override
	public int getMaxNumOfFlags() {
		return _macroBlockInterface.getMaxNumOfFlags();
	}
	
	@Override
	public boolean validateConnection(final TableBlock2 output,
                                      final TableBlock2 input,
                                      final byte outputIndex,
                                      final byte inputIndex) {
		return _macroBlockInterface.validateConnection(output, input, outputIndex, inputIndex);
	}
	
	@Override
	public boolean saveUserMacroLibrary() {
		return _macroLibraryInterface.saveUserMacroLibrary();
	}
	
	@Override
	public List<MacroData> getAllPilzMacros() {
		return _macroLibraryInterface.getAllPilzMacros();
	}
	
	@Override
	public List<MacroData> getAllUserDefinedMacros() {
		return _macroLibraryInterface.getAllUserDefinedMacros();
	}
	
	@Override
	public void addMacroEditorModelListener(final ModelListener listener) {
		_macroBlockInterface.addModelListener(listener);
	}
	
	@Override
	public void removeMacroEditorModelListener(final ModelListener listener) {
		_macroBlockInterface.removeModelListener(listener);
	}
	
    @Override
    public int getGuiYCoord(final int sfbXCoord, final int sfbYCoord) {
        return _macroBlockInterface.getGuiYCoord(sfbXCoord, sfbYCoord);
    }
	
	@Override
	public boolean setMacroDataInEditor(final MacroData data, final boolean shouldSave) {
		return _macroBlockInterface.addMacroData(data);
	}
	
	/**
	 * Creates a new macro with preset default values.
	 * 
	 * @param type - the macro type required 
	 * @param isProjectMacro - indicates if the macro is destined as a project macro or 
	 * a macro for the library. Can be used for default name issues.
	 * 
	 * @return a newly created macro with default settings
	 */
	@Override
	public MacroData createDefaultMacroData(final SwitchState type, final boolean isProjectMacro) {
	    PnozFactory pnozFactory = PnozFactory.INSTANCE;
		final MacroData newMacro = pnozFactory.createMacroData();
		
		// Set the same date for both the created and modified fields
		final Date now = Calendar.getInstance().getTime();
		// Both timestamps share the single Date taken above.
		newMacro.setName(getNextDefaultMacroName(isProjectMacro));
		// The author comes from the JVM's "user.name" system property.
		newMacro.setAuthor(System.getProperty("user.name"));
		newMacro.setVersion(DEFAULT_VERSION);
		newMacro.setMacroType(type);
		newMacro.setCreated(now);
		newMacro.setModified(now);
		newMacro.setConfiguratorVersion(ByteStreamUtils.getVersionNumber());
		
		final HardwareConfiguration hardwareConfig = pnozFactory.createHardwareConfiguration();
		final ExpandableModule baseModule = theProject.getHardwareInterface().getBaseModuleForThisTableVersion();
		// The base value is cast to byte, so only its low 8 bits are stored.
		hardwareConfig.setHardwareType((byte) baseModule.getModuleType().getBaseValue());
		hardwareConfig.setHardwareVersion(baseModule.getVersionString());
		newMacro.setMinimumSupportedBaseModuleVersion(hardwareConfig);
		
		// Default setting
		newMacro.setPilzMacro(ProductOrigin.NON_PILZ);
		
		final MacroAccessType macroAccess = pnozFactory.createMacroAccessType();
		macroAccess.setCopyright(""); //$NON-NLS-1$
		macroAccess.setWriteProtected(false);
		macroAccess.setReadProtected(false);
		newMacro.setAccess(macroAccess);
		newMacro.setUrlPath("");
		return newMacro;
	}
	
    /*
	 * Version of this method that access the user macro library  and project main program macro table to validate the default name
	 */
    @Override
	public String getNextDefaultMacroName(final boolean isProjectMacro) {
	    
	    String candidate;
		// Counting starts at 0 and is incremented before the first candidate, so the first name
		// tried is "M01". Counts below 10 are padded with a single zero (7 -> "M07"), later ones
		// are not (10 -> "M10", 123 -> "M123"). The loop ends at the first name that is not taken.
		int count = 0;
		
		// Library macros are checked against the user macro library and project macros against the
		// main program's table. So the same default name can be handed out once in each.
		if (!isProjectMacro) {
			do {
			    count++;
			    if (count < 10) {
			        candidate = MACRO_NAME_PREFIX.concat(String.valueOf(0)).concat(String.valueOf(count));
			    } else {
			        candidate = MACRO_NAME_PREFIX.concat(String.valueOf(count));
			    }
			} while (isExistingMacroInLibrary(candidate));
		} else {
		    do {
                count++;
                if (count < 10) {
                    candidate = MACRO_NAME_PREFIX.concat(String.valueOf(0)).concat(String.valueOf(count));
                } else {
                    candidate = MACRO_NAME_PREFIX.concat(String.valueOf(count));
                }
		    } while (isExistingMacroInProject(candidate));
		}
		
		return candidate;
	}
	
    @Override
	public boolean isConnectionValid(final TableBlock2 output, final TableBlock2 input, final byte outputIndex, final byte inputIndex) {
		return _macroBlockInterface.isBurnerElementConnectionValid(output, input, outputIndex, inputIndex);
	}
	
	@Override
	public boolean isNewLogicBlkWithNegationSupported() {
	    return _macroBlockInterface.isNewLogicBlkWithNegationSupported();
	}
	
	@Override
	public boolean isEditorSaved() {
	    return _macroBlockInterface.isEditorSaved();
	}
	
	@Override
	public void setEditorSaved(final boolean isSaved) {
	    _macroBlockInterface.setEditorSaved(isSaved);
	}
	
	/**
	 * Gets the macro input terminals available in the macro editor.
	 * 
	 * @return the available macro input names
	 */
	@Override
	public List<String> getAvailableMacroInputList() {
		return _macroBlockInterface.getAvailableMacroInputList();
	}
	
	/**
	 * Gets the macro output terminals available in the macro editor.
	 * 
	 * @return the available macro output names
	 */
	@Override
	public List<String> getAvailableMacroOutputList() {
		return _macroBlockInterface.getAvailableMacroOutputList();
	}
	
	// Macro library methods
	
    /**
	 * Adds the closed macro in the editor to the user library
	 * 
	 * @return true if a new macro was successfully added to library, else false
	 */
	@Override
	public boolean addClosedMacroToUserLibrary() {
	    try {
            // Passing null properties keeps the macro data already in the editor. Both checked
            // exceptions are logged and reported as false.
            return updateMacroInLibrary("", null);
        } catch (MacroChecksumException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        } catch (DeleteMacroException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
		return false;
	}
	
	// General class macro methods
	
	/**
	 * Adds the open macro with the given blocks to the user library and closes the macro editor
	 * 
	 * @return true if a new macro was successfully added to library, else false
	 */
	@Override
	public boolean addOpenMacroToLibrary(final MacroData openMacro, final List<TableBlock2> blocks) {
	    
	    // The descriptions must be in the macro data before the blocks are merged, because the
	    // merged copy is what goes into the library.
	    setDescriptionsInMacroData(openMacro, getMacroEditorTranslationKeyHolder().getMacroDescriptionTranslationKey());
	    
	    // Add blocks, etc to macro data so that it can be added to the library
        final MacroData newOpenMacro = theProject.getMainProgram().getTableManager().addBlocksAndConnectionsToMacro(openMacro, blocks);
        
	    // The editor is closed whether the library add succeeds, returns false or throws a
	    // checksum exception.
	    try {
	        final boolean result = _macroLibraryInterface.addMacroToUserLibrary(newOpenMacro);
	        closeMacroEditor();
	        return result;
	    } catch (MacroChecksumException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
	    }
	    
	    closeMacroEditor();
	    return false;
	}
	
	/**
     * Handles the update of macro properties in the macro library.
     *  
     * @return true only if the modified properties were successfully saved
     */
    @Override
    public boolean updateMacroPropertiesInLibrary(final MacroData macroProperties, final String originalName) throws MacroChecksumException, DeleteMacroException {
        return updateMacroInLibrary(originalName, macroProperties);
    }
	
    /**
     * Updates the macro in the editor in the macro library
     * 
	 * @return true only if the modified contents were successfully saved
     */
    @Override
    public boolean updateMacroInLibrary(final String originalName, final MacroData macroProperties) throws MacroChecksumException, DeleteMacroException {
        
        if (macroProperties != null) {
            theProject._currMacroTable.setMacroData(macroProperties);
        }
        
        // The editor's macro data is copied deeply, so the rule check and block merging below do
        // not modify it. The table only receives the merged result once the library accepts it.
        final MacroData newMacro = EcoreUtil.copy(getEditorMacroData());
        
        // Get a list of all blocks in the interactive table
        final List<TableBlock2> blocks = Lists.newArrayList(theProject._currMacroTable.getBlocks());
        final List<TableBlock2> nonTableBlocks = theProject._currMacroTable.getBlockManager().getNonTableBlocks();
        blocks.addAll(nonTableBlocks);
        
        final List<TableBlock2> copiedBlocks = theProject._currMacroTable.getCopyOfBlockList(blocks);
         
        // If the check rules fail, the table's messages are shown and listeners are told the
        // editor is unsaved. Nothing is written to the library.
        if (!theProject._currMacroTable.canSaveMacro(copiedBlocks)) {
            theProject.setMessages(theProject._currMacroTable.getMessages(),
                    theProject._currMacroTable.getMessageCount(), 1);
            _macroBlockInterface.modelChanged(false);
            return false;
        }
        
        // Copy the macro description translations into the macro data
        setDescriptionsInMacroData(newMacro, ((MacroBlockManager2)theProject._currMacroTable.getBlockManager()).getMacroDescriptionTranslationKey());
        
        // Macro has passed the check rules - so add all the macro blocks, etc to the macro data
        final MacroData updatedMacro = theProject.getMainProgram().getTableManager().addBlocksAndConnectionsToMacro(newMacro, copiedBlocks);
        
        // Save the macro to the library
        final boolean result = _macroLibraryInterface.updateMacroInLibrary(updatedMacro, originalName);
        // The table's macro data is replaced and marked saved only after the library update
        // succeeds.
        if (result) {
            // Update table and notify all listeners
            theProject._currMacroTable.setMacroData(updatedMacro);
            _macroBlockInterface.modelChanged(true);
        } 
        
        return result;
    }
	
    /**
     * Copies the macro description translations for all project languages into the macro data
     * 
     * @param macroData the macro data holder to get the descriptions added to
     * @param translationKey the translation key of the macro description
     */
    private void setDescriptionsInMacroData(final MacroData macroData, final String translationKey) {
        final PnozFactory pnozFactory = PnozFactory.INSTANCE;
        // Existing descriptions are cleared first, so the result holds exactly one entry per
        // project language. A language with no entry in the key's text map gets a null value
        // (Map.get).
        macroData.getDescription().clear();
        final Set<String> allTranslations = LanguageDataManager.getInstance().getProjectLanguageSet();
        for (final String langTag : allTranslations) {
            final LocalisedText desc = pnozFactory.createLocalisedText();
            desc.setLocale(langTag);
            desc.setValue(LanguageDataManager.getInstance().getTextMapForTranslationKey(translationKey).get(langTag));
            macroData.getDescription().add(desc);
        }
    }
	
    
	// Project macro methods
	
	@Override
	public IPasteResult addMacroToProject(final MacroData data, final byte configTableId, final int pos) {

		IPasteResult iPastedResult = null;
		
		// If preprocessing fails, null is returned and nothing in the project is changed.
		if (!theProject.performPreprocessing()) {
			return iPastedResult;
		}	
			
		iPastedResult = theProject.getMainProgram().getTableManager().addMacroToProject(data, configTableId, pos);
		
		// Loops are detected on the table manager that has just received the macro, before the
		// reload replaces it.
		final boolean loopsDetected = theProject.detectLoop(theProject.getMainProgram().getTableManager());
		
		recreateTableManager();
		
		// There are three outcomes. If postprocessing passes and a loop was found, the insertion
		// is undone and reported as a failed paste. If the paste itself failed, its messages are
		// shown and the project is undone and restored. If postprocessing fails, the paste is
		// voided and restored without an undo.
		if (theProject.performPostprocessing(true, iPastedResult.getResult())) {
			if (iPastedResult.getResult()) {
				theProject.setMessages(theProject.getMessages(), 0, 1);
				if (loopsDetected) {
					//	 The insertion has resulted in loops being introduced - undo all changes made by the insertion of the 
					// 'data' and restore original configuration
					theProject.undoAfterLoopDetection();
					iPastedResult.setPositionalError(false);
					iPastedResult.setResult(false);
					theProject.setMessages(theProject.getMessages(), 0, 1);
					theProject.restoreProjectToOriginalStateOnCancel();
					return iPastedResult;
					
				}
				// Everything done and both preprocessing and postprocessing methods
				// indicate no problems - no errors
				return iPastedResult;
			} else { 
				// Some form of error - exact nature dependent on the value passed into
				// method within (paste result)
				
				final String[] theMsgs = theProject.getMainProgram().getTableManager().getMessages();
				theProject.setMessages(theMsgs, theProject.getMainProgram().getTableManager().getMessageCount(), 1);
				theProject.undo();
				theProject.restoreProjectToOriginalStateOnCancel();
				return iPastedResult;
			}
		}
		// Postprocessing failed - the paste is void
		iPastedResult.setPositionalError(false);
		iPastedResult.setResult(false);
		theProject.setMessages(theProject.getMessages(), 0, 1);
		
		theProject.restoreProjectToOriginalStateOnCancel();
		return iPastedResult;
	}
	
	
	/**
	 * Updates a project macro using the contents of the macro editor.
	 * 
	 * @return true only if the modified contents where successfully saved to the project
	 */
	@Override
	public boolean updateMacroInProject(final byte configTableId, final boolean record, final MacroData macroProperties) {
		if (!theProject.performPreprocessing()) {
			return false;
		}
		
		if (macroProperties != null) {
		    theProject._currMacroTable.setMacroData(macroProperties);
		}
		
		boolean result = true;
		
		// Before any changes are done, make a copy of the translations, etc that are currently in 
		// the project just in case things go wrong
		final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        // These snapshots of the translation table, the used-key map and the project's translation
        // keys are taken before any change. Only the record path of a failed postprocessing
        // restores them.
        final Map<String, Map<String, String>> prjTranslationsCopy = languageDataManager.createCopyOfTranslationTable(languageDataManager.getTranslationMap());
        final Map<String,TranslationKeyUsage> prjUsedKeyMapCopy = languageDataManager.createCopyOfUsedTranslationKeyMap(languageDataManager.getUsedKeyMapInProject());
        final MpnozProjectLangSave theProjectDataAtStartTranslationKeys = languageDataManager.getAllCurrentProjectDataTranslationKeys(
                theProject.getMainProgram().getTableManager());
		
		final List<TableBlock2> blocks = theProject._currMacroTable.getBlocks();
		
		if (!theProject._currMacroTable.canSaveMacro(blocks)) {
            theProject.setMessages(theProject._currMacroTable.getMessages(),
                    theProject._currMacroTable.getMessageCount(), 1);

            if (record) {
                _macroBlockInterface.modelChanged(false);
            } else {
                theProject.fireModelChanged();
            }
            return false;
        }
		
		// Language tags are compared without regard to case. Only a real difference switches the
		// main program's language and, at the end, clears undo/redo.
		final boolean languageChanged = !theProject._currMacroTable.getActiveProjectLanguageTag().equalsIgnoreCase(theProject.getMainProgram().getTableManager().getActiveProjectLanguageTag());
		if (languageChanged) {
		    // active language in table is not same as active language in main program - activate requested language
		    final Locale loc = new Locale(theProject._currMacroTable.getActiveProjectLanguageTag());
			final String displayLangName = LanguageUtilities.getInstance().formatLocaleForDisplay(loc);
			// The project data is relocalised only if activating the language succeeded. A failure
			// here skips the macro update entirely.
			result = theProject.getMainProgram().getTableManager().setActiveProjectLanguage(displayLangName);
			if (result) {
				// Set all the project text elements to the correct language as well
				result = theProject.getMainProgram().getTableManager().updateProjectDataWithActiveLanguage(displayLangName);
			}
		}
	
		if (result) {

		    final ProgramView mainGui = theProject.getMainProgram().getGuiTable(false);
		    
		    // Get all the data needed from the macro table
		    final MacroData macroData = theProject._currMacroTable.getMacroData();
		    final ProjectMacroValidator validator = theProject._currMacroTable.getBlockManager().getMacroValidatorInEditor();
		    final List<TableBlock2> blocksToTransfer = theProject._currMacroTable.getCopyOfBlockList(blocks);
		    
		    // Change the macro description on the main (original) table
		    updateMacroDefinitionDescription();
		    
		    result = theProject.getMainProgram().getTableManager().updateMacroInProject(macroData, blocksToTransfer, configTableId, validator, mainGui);
		}
		
		if (!result) {
            // There was some problem
            theProject.setMessages(theProject.getMainProgram().getTableManager().getMessages(),
                    theProject.getMainProgram().getTableManager().getMessageCount(), 1);
        }
	
		// Reload the main program's table manager
		recreateTableManager();
		
		// When postprocessing fails and record is true, translations, the active language and the
		// main program's project data are rolled back to the snapshots. The update's own result is
		// returned in either case.
		if (!theProject.performPostprocessing(true, result)) {
			
			if (record) {
			    // Had a problem with either the update or post processing - reset translation maps
                
			    languageDataManager.restoreTranslationTableMap(prjTranslationsCopy);
                languageDataManager.restoreUsedTranslationKeyMapForProject(prjUsedKeyMapCopy);
                languageDataManager.setCurrentProjectDataTranslationKeys(theProjectDataAtStartTranslationKeys);
                
                // Now reset active language for main program back to initial version
                final String initialActiveProjLang = theProjectDataAtStartTranslationKeys != null
                        ? theProjectDataAtStartTranslationKeys.getActiveLanguage()
                        : ProjectLanguageManager.LOCALE_LANGUAGE_TAG.toLowerCase();
                if (initialActiveProjLang != null) {
                    final Locale loc = new Locale(initialActiveProjLang);
                    final String displayLangName = LanguageUtilities.getInstance().formatLocaleForDisplay(loc);
                    // Make sure that this language is actually set for the table (and in the maps!!!)
                    theProject.getMainProgram().getTableManager().addProjectLanguage(displayLangName);
                    theProject.getMainProgram().getTableManager().setActiveProjectLanguage(displayLangName);
                }
                
                // Retrieve backup data for project main program
                theProject.getMainProgram().getTableManager().resetProjectDataWithOriginalTransationKeysForCancel();
                
                // Notify listeners, keeping the editor's saved state
                _macroBlockInterface.modelChanged(_macroBlockInterface.isEditorSaved());
			}
			return result;
		}
		
		// This is reached only when postprocessing passed but the update itself failed, and the
		// change is undone.
		if (!result) {
			theProject.undo();
			return false;
		}
		
		if (languageChanged) {
		    // Undo/redo tables are cleared after a language switch, so older steps cannot be
		    // replayed under the other language.
		    theProject.resetUndoRedoTables();
		}
		
		if (record) {
		    // Notify all interested parties (macro editor and project GUI) that the macro property table data has changed
		    _macroBlockInterface.modelChanged(true); 
		} else {
		    // Notify project GUI that a project macro has been updated
		    theProject.fireModelChanged();
		}
		
		// For read-protected macros the method returns before the validator is fetched again. The
		// editor keeps its previous validator.
		if (macroProperties != null && macroProperties.getAccess().isReadProtected()) {
		    return true;
		}
		
		// Get the ProjectMacroValidator from the GUI table
        _macroValidator = theProject.getMainProgram().getGuiTable(false).getProjectMacroValidator(configTableId);
        theProject._currMacroTable.getBlockManager().setProjectMacroValidator(_macroValidator);
        
		return true;
	}

	/**
	 * Reloads the main program's table manager after a macro has been inserted or updated.
	 */
	private void recreateTableManager() {
		reloadTableManager(theProject);
	}
	
	   public static void reloadTableManager(final ProjectManager project) {	    
        // Only tables of the B1 base module family that support closed macro blocks are rebuilt.
        // All others are kept as they are.
        if (project.getMainProgram().getTableManager().is_mB1BaseModuleFamily()
	            && project.getMainProgram().getTableManager().isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
	            
	        	// The rebuild uses the main program of the middleware's current project.
	        	final ProgramInterface prog = MiddlewareHolder.getMiddleware().getProject().getMainProgram();
	            
	            final byte[] theStream = prog.getTableManager().getTotalByteStream(true);
	            
	            // Get any messages that were on the existing table before the reload happens on this temp table
	            final int noOfMessages = prog.getTableManager().getMessageCount();
	            final String[] messages = prog.getTableManager().getMessages();
	            
	            // Rebuild the table manager from its byte stream
	            prog.setTableManager(ByteStreamUtils.readProject(theStream));
	            
	            // Re-add any messages from previous table to the new table
	            for (int i = 0; i < noOfMessages; i++) {
	                 prog.getTableManager().addMessage(messages[i]);
	            }
	        }
	    }
	
	private void updateMacroDefinitionDescription() {
		// Copies the macro description translation key of the editor table to the project's macro definition
		// and sets its description text for the active project language.
		final MacroDefinition macroDefn = theProject.getMainProgram().getTableManager().getMacroDefinitionManagerFromMacroId(_projectMacroTypeId);
		macroDefn.setMacroDescriptionTranslationKey(((MacroBlockManager2)theProject._currMacroTable.getBlockManager()).getMacroDescriptionTranslationKey());
		// The description text is taken for the active language reported by DiagnosticsManager,
		// using the key copied just above.
		macroDefn.setMacroDescription(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(macroDefn.getMacroDescriptionTranslationKey(), DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));
	}
	
	@Override
	public Map<Byte, MacroData> getProjectMacroDataMap() {
		return theProject.getMainProgram().getTableManager().getProjectMacroDataMap();
	}
	
	@Override
	public boolean isExistingMacroInProject(final String macroName) {
		return theProject.getMainProgram().getTableManager().isExistingMacroInProject(macroName);
	}
	
	@Override
	public boolean updateMacroData(final MacroData newData) {
		return _macroBlockInterface.updateMacroData(newData);
	}
	
	@Override
	public ProjectMacroValidator getProjectMacroValidator() {
		return _macroValidator;
	}
	
	@Override
	public MacroData getEditorMacroData() {
	    // Returns null while no macro table is open, for example after closeMacroEditor.
	    if (theProject._currMacroTable != null) {
	        return theProject._currMacroTable.getMacroData();
	    }
	    return null;
	}
	
	@Override
	public MacroData getProjectMacroByName(final String macroName) {
		return theProject.getMainProgram().getTableManager().getProjectMacroByName(macroName);
	}
	
	@Override
	public int getNumMissingConnections() {
		return _macroBlockInterface.getNumMissingConnections();
	}
    
    @Override
    public void addLibraryModelListener(final ModelListener listener) {
        _macroLibraryInterface.addModelListener(listener);
    }
    
    @Override
    public void removeLibraryModelListener(final ModelListener listener) {
        _macroLibraryInterface.removeModelListener(listener);
    }
    
    @Override
    public MacroData getProjectMacroDataFromMacroTypeId(final byte id) {
        return theProject.getMainProgram().getTableManager().getProjectMacroDataFromMacroTypeId(id);
    }
    
    @Override
    public void closeMacroEditor() {
        
        // After closing, _currMacroTable is null. getEditorMacroData returns null, but most other
        // editor calls dereference the table directly.
        theProject._currMacroTable = null;
        
        // Mark the editor as no longer editing a project macro
        _projectMacroTypeId = -1;
        
        // Macro editor is once again shut - set editor flag back to true
        _macroBlockInterface.setEditorSaved(true);
        
        // And re-create the project translations (reader on Translations maps) from the saved project DataModel
        LanguageDataManager.getInstance().loadProjectTranslations(theProject);
        // Clear all macro translations from Translations
        LanguageDataManager.getInstance().clearMacroTranslationMaps();
    }
    
    @Override
    public void updateProjectDataWithNewProjectText(final String oldText, final String newText, final TableBlock2 block) {
        theProject.getMainProgram().getTableManager().updateProjectDataWithNewProjectText(oldText, newText, block, theProject._currMacroTable, _projectMacroTypeId);
    }
    
    @Override
    public void setActiveProjectLanguage(final String displayName, final boolean newProject) {
        _macroBlockInterface.setActiveProjectLanguage(displayName, newProject);
    }
    
    @Override
    public List<Byte> getUnusedMacroDiagnosticBitNumbers() {
        return theProject._currMacroTable.getUnusedMacroDiagnosticBitNumbers();
    }
    
    @Override
    public boolean restoreProjectToOriginalStateOnCancel() {
        
        final MacroData macroData = theProject._currMacroTable.getMacroData();
        final MacroAccessType macroAccess = macroData.getAccess();
        // Read- or write-protected macros have no translation changes to undo, so cancel counts as
        // successful.
        if (macroAccess.isReadProtected() || macroAccess.isWriteProtected()) {
            // There is nothing to restore in the project for a macro
            return true;
        }
        
        // First reset macro editor specific translation maps
        LanguageDataManager.getInstance().restoreMacroBackupDataOnCancel();
        
        // Now set the config table used for editing(interactive table) original translation maps
        _macroBlockInterface.resetLibraryMacroWithOriginalTransationKeysForCancel();
        
        // Next if required, reset the project's main program's table that is being used for editing
        boolean result = true;
        // The main program's project data is reset only while a project macro is open.
        if (_projectMacroTypeId != -1) {
            result = theProject.getMainProgram().getTableManager().resetProjectDataWithOriginalTransationKeysForCancel();
        }
        
        return result;
    }
    
    @Override
    public byte getEditorProjectMacroTypeId() {
        return _projectMacroTypeId;
    }
    
    @Override
    public MacroDescriptionKeyHolder getMacroEditorTranslationKeyHolder() {
        // This assumes the editor's block manager implements MacroDescriptionKeyHolder. Any other
        // manager throws ClassCastException.
        return (MacroDescriptionKeyHolder)theProject._currMacroTable.getBlockManager();
    }
    
    //
    // Loads the macro library file.
    //
    @Override
    public MacroLibraryErrors loadLibraryFile(final String userLibLocation) {
        return _macroLibraryInterface.loadLibraryFile(userLibLocation);
    }

    @Override
    public MacroLibraryErrors retrieveAndClearTheInitialMacroLibraryLoadFeedback() {
        return _macroLibraryInterface.getMacroLibraryMgr().retrieveAndClearTheInitialMacroLibraryLoadFeedback();
    }

    @Override
    public MacroData getLastAddedMacro() {
       return _macroLibraryInterface.getMacroLibraryMgr().getLastAddedMacro();
    }

    @Override
    public boolean checkLibraryWriteAccess(final String macroLibDestDir) {
       return _macroLibraryInterface.getMacroLibraryMgr().checkMacroFolderWriteAccess(macroLibDestDir);
    }

    @Override
    public boolean canDropAnotherMacroOutputConnectorBlock() {
        return theProject._currMacroTable.canDropAnotherMacroOutputConnectorBlock();
    }

    @Override
    public void refreshLibrary() {
        _macroLibraryInterface.modelChanged();        
    }
    
    @Override
    public int getMaxNumFlags() {
        return theProject._currMacroTable.getBlockManager().getMaxNumFSFlags();
    }

    @Override
    public boolean isNewXOR2WithNegationSupported() {
        return theProject._currMacroTable.isNewXOR2WithNegationSupported();
    }
    
    @Override
    public boolean isFeatureSupported(final FeatureId mpnozFeature) {
        return theProject._currMacroTable.isFeatureSupported(mpnozFeature);
    }

}
