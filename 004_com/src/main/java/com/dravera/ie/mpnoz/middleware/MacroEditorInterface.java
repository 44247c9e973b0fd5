package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;

import java.util.List;
import java.util.Map;

/**
 * The interface to the Macro Manager
 */
//==============================================================================
public interface MacroEditorInterface extends BlockEditingOperations {

    /**
     * The Constant INVALID_MACRO_TYPE_ID.
     */
    public static final byte INVALID_MACRO_TYPE_ID = -1;

    /**
     * Load macro into macro editor.
     *
     * @param editMacroMode
     * the edit macro mode
     * @param macroToOpen
     * the macro to open
     * @param macroTypeId
     * the macro type id
     */
//------------------------------------------------------------------------------
    void loadMacroIntoEditor(boolean editMacroMode, MacroData macroToOpen, byte macroTypeId);

    /**
     * Close macro editor.
     */
//------------------------------------------------------------------------------
    public void closeMacroEditor();

    /**
     * Delete macro from user library.
     *
     * @param data
     * the data
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean deleteMacroFromUserLib(MacroData data) throws MacroChecksumException, DeleteMacroException;

    /**
     * Gets the macro by name.
     *
     * @param macroName
     * the macro name
     * @return the macro by name
     */
//------------------------------------------------------------------------------
    public MacroData getMacroByName(String macroName);

    /**
     * Checks if is existing macro in library.
     *
     * @param macroName
     * the macro name
     * @return true, if is existing macro in library
     */
//------------------------------------------------------------------------------
    public boolean isExistingMacroInLibrary(String macroName);

    /**
     * Load library file.
     *
     * @param filePath
     * the file path
     */
//------------------------------------------------------------------------------
    MacroLibraryErrors loadLibraryFile(String filePath);

    /**
     * Returns the macro library
     *
     * @return MacroLibrary
     */
//------------------------------------------------------------------------------
    MacroLibrary getLibrary();

    /**
     * Export library
     *
     * @param library the MacroLibrary to export
     * @return true = library was successfully exported
     */
//------------------------------------------------------------------------------
    boolean exportLibrary(MacroLibrary library);

    /**
     * Gets the blocks in the current table.
     *
     * @return the blocks
     */
//------------------------------------------------------------------------------
    public List<TableBlock2> getBlocks();

    /**
     * Gets the max number of flags.
     *
     * @return the max number of flags
     */
//------------------------------------------------------------------------------
    int getMaxNumOfFlags();

    /**
     * Same signature as in MacroLibraryInterface, so one object can satisfy both interfaces with a
     * single method.
     */
    public boolean saveUserMacroLibrary();

    public List<MacroData> getAllPilzMacros();

    public List<MacroData> getAllUserDefinedMacros();

    /**
     * Editor listeners are registered apart from library listeners; remove them with
     * removeMacroEditorModelListener, not removeLibraryModelListener.
     */
    public void addMacroEditorModelListener(ModelListener modelListener);

    public void removeMacroEditorModelListener(ModelListener modelListener);

    public MacroData createDefaultMacroData(SwitchState defaultPollingState, boolean isFSMacro);

    public boolean setMacroDataInEditor(MacroData md, boolean isReadOnly);

    public void initializeMacroEditor(boolean isExtended, SwitchState pollingState);

    public MacroData createNewMacroInEditor();

    void initEditorForOpenMacro();

    /**
     * Library listeners form their own set; pair each add with removeLibraryModelListener.
     */
    void addLibraryModelListener(ModelListener modelListener);

    void removeLibraryModelListener(ModelListener modelListener);

    String getNextDefaultMacroName(boolean defaultToNextAvailable);

    boolean isEditorSaved();

    void setEditorSaved(boolean isEditorSaved);

    boolean addClosedMacroToUserLibrary();

    /**
     * The name comes first and the data second, the reverse of
     * MacroLibraryInterface.updateMacroInLibrary, so take care when delegating between the two.
     */
    boolean updateMacroInLibrary(String libMacroName, MacroData data) throws MacroChecksumException, DeleteMacroException;

    boolean updateMacroPropertiesInLibrary(MacroData data, String originalName) throws MacroChecksumException, DeleteMacroException;

    /**
     * Macro type ids are bytes; this interface reserves INVALID_MACRO_TYPE_ID (-1) as the invalid
     * value.
     */
    boolean updateMacroInProject(byte projMacroTypeId, boolean reload, MacroData mData);

    List<String> getAvailableMacroInputList();

    List<String> getAvailableMacroOutputList();

    boolean importMacros(List<MacroData> macrosToImport);

    /**
     * The caller passes the logic block limit, and the outcome comes back as an IPasteResult
     * rather than a boolean.
     */
    IPasteResult addMacroToProject(MacroData data, byte macroProgramTypeIdToUse, int logicBlockLimit);

    boolean isExistingMacroInProject(String macroName);

    /**
     * Keyed by Byte, the same type this interface uses for macro type ids.
     */
    Map<Byte, MacroData> getProjectMacroDataMap();

    boolean updateMacroData(MacroData md);

    ProjectMacroValidator getProjectMacroValidator();

    boolean addOpenMacroToLibrary(MacroData data, List<TableBlock2> blocks);

    MacroData getEditorMacroData();

    MacroData getProjectMacroByName(String macroName);

    int getNumMissingConnections();

    MacroData getProjectMacroDataFromMacroTypeId(byte macroTypeId);

    List<Byte> getUnusedMacroDiagnosticBitNumbers();

    void setActiveProjectLanguage(String selectedLanguage, boolean isImport);

    /**
     * A byte id, to be compared against INVALID_MACRO_TYPE_ID (-1) declared above.
     */
    byte getEditorProjectMacroTypeId();

    /**
     * Also declared in BlockEditingOperations; ProjectInterface declares the same signature, so
     * one implementation can satisfy both.
     */
    @Override
    public boolean restoreProjectToOriginalStateOnCancel();

    MacroDescriptionKeyHolder getMacroEditorTranslationKeyHolder();

    MacroLibraryErrors retrieveAndClearTheInitialMacroLibraryLoadFeedback();

    MacroData getLastAddedMacro();

    boolean checkLibraryWriteAccess(String libPath);

    boolean canDropAnotherMacroOutputConnectorBlock();

    /**
     * Redeclared from BlockEditingOperations without a body, so implementers must still supply it.
     */
    @Override
    boolean isNewLogicBlkWithNegationSupported();

    void refreshLibrary();

}
//==============================================================================
