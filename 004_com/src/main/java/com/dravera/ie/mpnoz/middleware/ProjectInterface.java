package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.TranslationKeyUsage;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

//==============================================================================
public interface ProjectInterface {

    /**
     * Clears the project data including the device settings.
     *
     * @return true if successful
     */
//------------------------------------------------------------------------------
    public boolean clearProject(boolean clearHardwareOnline);

    /**
     * Clear the grid
     *
     * @return true if successful
     */
//------------------------------------------------------------------------------
    public boolean clearGrid();

    /**
     * Checks if the project name is set.
     *
     * @return true, if the project name is set.
     */
//------------------------------------------------------------------------------
    public boolean isProjectNameSet();

    /**
     * Gets the project name. This is the full path of the project name
     *
     * @return the project name
     */
//------------------------------------------------------------------------------
    public String getProjectName();

    /**
     * Gets the project name.
     * This is just the project name without path
     *
     * @return the project name
     */
//------------------------------------------------------------------------------
    public String getProjectNameWithoutPath();

    /**
     * Gets the project name for inclusion in a PVIS Path. This will automatically strip all illegal
     * characters
     *
     * @return the clean PVIS project name
     */
//------------------------------------------------------------------------------
    public String getProjectNameForPVISPath();


    /**
     * Sets the project name.
     *
     * @param projectName
     * the project name
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean setProjectName(String projectName);

    /**
     * Certify the project
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean certify();

    /**
     * Removes the certify
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean removeCertify();

    /**
     * Check if is project certified
     *
     * @return true, if is project certified
     */
//------------------------------------------------------------------------------
    public boolean isProjectCertified();

    /**
     * Checks if is opened in read only mode
     *
     * @return true, if opened in read only otherwise false
     */
//------------------------------------------------------------------------------
    public boolean isReadOnly();

    /**
     * Sets the is read only flag
     *
     * @param isReadOnly
     * the new checks if is read only
     * @return true, if is read only
     */
//------------------------------------------------------------------------------
    public boolean setIsReadOnly(boolean isReadOnly);

    /**
     * Checks if this project is allowed edit level3
     *
     * @return true, if is allowed edit Level3, otherwise false
     */
//------------------------------------------------------------------------------
    public boolean isLevel3Password();

    /**
     * Sets the allow edit Level3 flag
     *
     * @param allowEditLevel3
     * the new allow edit Level3
     * @return true, if is allowed edit Level3, otherwise false
     */
//------------------------------------------------------------------------------
    public boolean setLevel3Password(boolean allowEditLevel3);

    /**
     * Checks if is is saved.
     *
     * @return true, if project is saved
     */
//------------------------------------------------------------------------------
    public boolean isSaved();

    /**
     * Sets the saved flag.
     *
     * @param flag
     * boolean flag
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean setSaved(boolean flag);

    /**
     * Stores the current hardware table.
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean storeCurrentHardwareTable();

    /**
     * Restore current hardware table.
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean restoreHardwareTable();

    /**
     * Restore the program undo table
     *
     * @param storeAsRedoEntry -The table itself is stored as the next redo step
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean restoreUndoTables(boolean storeAsRedoEntry);

    /**
     * Checks if the current workspace is empty.
     *
     * @return true if the workspace is empty.
     */
//------------------------------------------------------------------------------
    public boolean isWorkspaceEmpty();

    /**
     * Undo last change
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean undo();

    /**
     * Undo last change - this will ignore the fact we might just have detected a loop and allow the loop
     * to be created but cause a recompile error.
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean undoAfterLoopDetection();

    /**
     * Redo last change
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean redo();

    /**
     * Can undo
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean canUndo();

    /**
     * Can redo
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean canRedo();

    /**
     * Check text truncation.
     *
     * @param from the from
     * @param to the to
     * @param doAction the do action to set the truncated text if possible
     * @param valuesType the values type
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean checkTextTruncation(String from, String to, boolean doAction, GridPosition valuesType);

    /**
     * Replace text.
     *
     * @param from
     * the text to replace
     * @param to
     * the replacement text
     * @param replaceAll
     * the replace all
     * @param valuesType
     * the values type
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean replaceText(String from, String to, boolean replaceAll,
                        GridPosition valuesType);

    /**
     * Check text truncation.
     *
     * @param from
     * the from
     * @param to
     * the to
     * @param doAction
     * the do action to set the truncated text if possible
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean checkTextTruncation(String from, String to, boolean doAction);


    /**
     * Replace text.
     *
     * @param from
     * the text to replace
     * @param to
     * the replacement text
     * @param replaceAll
     * the replace all
     * @param descriptionsTableOnly
     * the program
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean replaceText(String from, String to, boolean replaceAll,
                        ProgramInterface descriptionsTableOnly);

    /**
     * Checks by table file name, while canSave below takes a file path.
     */
    boolean canSaveTable(String fileName);

    boolean canSave(String filePath);

    /**
     * The short name is held apart from the full-path name from getProjectName and the name from
     * getUntrimmedProjectName.
     */
    boolean setShortProjectName(String shortName);

    String getShortProjectName();

//------------------------------------------------------------------------------
    public boolean isProjectCertified(String password);

    int getMaxBlocksForDemo();

    public int getMaxLevel1Blocks();

    public int getMaxStatusBlocks();

    ProgramTableManager getCurrMacroTable();

    /**
     * Reads back messages stored by setMessages and setMessage. The count need not equal the array
     * length, because setMessages takes the count as a separate argument.
     */
    String getMessage();

    String[] getMessages();

    int getMessageCount();

    public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings();

    public Set<String> getIOUserTextsWithNonAsciiUnicodeStrings();

    public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings();

    public boolean doesProjectCommentContainNonAsciiUnicodeStrings();

    int getTotalProjectSize();

    String getDeviceCRCError();

    /**
     * Pair each addModelListener with removeModelListener.
     */
    public void addModelListener(ModelListener ml);

    public void removeModelListener(ModelListener ml);

    PNOZDate getLastSaveDate();

    HardwareConfiguration getHardwareInterface();

    PasswordInterface getPasswordInterface();

    public ProjectVersionConverter getVersionInterface();

    public WindowLayoutSettings getWorkspaceInterface();

    ProjectLanguageManager getLanguageInterface();

    /**
     * Sets the messages.
     *
     * @param messages
     * the messages
     * @param numMessages
     * the num messages
     * @param arg
     * the arg
     */
//------------------------------------------------------------------------------
    void setMessages(String[] messages, int numMessages, int arg);

    void fireModelChanged();

    /**
     * Same signature as the method MacroEditorInterface inherits from BlockEditingOperations.
     */
    public boolean restoreProjectToOriginalStateOnCancel();

    public boolean resetUndoRedoTables();

    public String getLastSavedVersionAndBuildString();

    public String getUntrimmedProjectName();

    public boolean resetImmutableProjectBackToMutuableState(ProjectSettings projectSettingsToRestore);

    boolean isValidLocation();

    /**
     * Pair with restoreSavedFlag, which puts back the saved state stored here.
     */
    public void storeSavedFlag();

    public void restoreSavedFlag();

    /**
     * Criterion of the message.
     *
     * @return the message criterion.
     */
//------------------------------------------------------------------------------
    int getMessageType();

    /**
     * The macro manager is reached through MacroEditorInterface, which also carries the library
     * operations.
     */
    public MacroEditorInterface getMacroMgrInterface();

    public boolean cleanupAndClose();

    public Map<String, Map<String, String>> getCurrentTranslationMapFromUndoMaps();

    public Map<String, TranslationKeyUsage> getCurrentUsedTranslationKeysInProject();

    String getMainProgramKey();

    ProgramInterface getMainProgram();

    /**
     * Programs are looked up by equipment ID, and getMainProgramKey gives the key of the main
     * program.
     */
    ProgramInterface getProgram(String equipmentID);

    List<ProgramInterface> getAllPrograms();

    /**
     * This signature does not define an iteration order; use
     * getDeviceProgramEquipmentIDs_OrderedByPosition when positional order matters.
     */
    Map<String, ProgramInterface> getDeviceProgramMapWithEquipmentId();

    List<String> getDeviceProgramEquipmentIDs_OrderedByPosition();

    boolean setupDataBackup();

    ByteStreamCodec getTextConverter();

    boolean setReadProtection(boolean isProtected);

    boolean isReadProtectionOn();

    void setMessage(String message);

    /**
     * Takes an equipment ID, unlike ProgramInterface.isDeviceProgram, which asks the program
     * itself.
     */
    boolean isDeviceProgram(final String equipmentID);

    String getEquipmentIdOfDeployedDeviceProgram(final String safetyNetEquipmentId);

    Collection<ProgramInterface> getAllDevicePrograms();

    Collection<ProgramInterface> getAllAnalogDevicePrograms();

    Collection<ProgramInterface> getAllMotionMonitoringDevicePrograms();

    Collection<ProgramInterface> getAllMotionMonitoringStep5DevicePrograms();

    Collection<ProgramInterface> getAllDualPoleDevicePrograms();

    boolean isDeviceProgramNameUnique(String deviceName);

    /**
     * Declared as ArrayList rather than List, so implementations must return that concrete type.
     */
    ArrayList<String> getAllDeviceProgramNames();

    boolean restoreAllData();

    /**
     * An overload with an extra uploadHardware flag is declared further down.
     */
    ProgramInterface setCurrentProgramID(String variantID);

    ProgramInterface getCurrentProgram();

    public Map<String, ErrorStackTableView> getSymbolTablesForDeviceProgramEquipmentIDs();

    public boolean containsDeviceProgram();

    public boolean containsAnalogDeviceProgram();

    public boolean containsMMDeviceProgram();

    public boolean containsMMStep5DeviceProgram();

    public boolean containsDualPoleDeviceProgram();

    /**
     * Project-wide counterpart of ProgramInterface.isHardwareModuleListEmpty.
     */
    public boolean isHardwareModuleListEmpty();

    public boolean setAnnotationsVisibility(boolean visible);

    public boolean performPreprocessing();

    public boolean projectContainsSNPModule();

    boolean projectContainsSNPStatusBlock();

    public SafetyNetSyncManager getSafetyNetInterface();

    public ProgramInterface setCurrentProgramID(String programID, boolean uploadHardware);

    /**
     * Resolves getProjectName(), the full project path, against the file system. A relative name
     * resolves against the working directory. A null name throws NullPointerException, and a
     * string that is not a valid path throws InvalidPathException.
     */
    default boolean doesProjectFileExist() {
        final Path activeProjectPath = Paths.get(getProjectName());
        return activeProjectPath.toFile().exists();
    }

    public List<TableBlock2> getAllBlocks();

    public boolean doLabelBlocksExist();

    boolean areBlocksUsingIOs();

    boolean areTestPulsesUsed();

    boolean containsProgramConnectorBlocks();

    boolean areDiagnosticModuleIDsUsed();

    boolean areDiagnosticPointBlocksSupported();

    List<TableBlock2> getDiagnosticPointBlocksList();

    /**
     * WatchlistDefinitions is mutable through clear, put and remove; the setter below replaces the
     * whole set.
     */
    WatchlistDefinitions getProjectWatchlistDefinitions();

    void setProjectWatchlistDefinitions(WatchlistDefinitions definitions);
}
//==============================================================================
