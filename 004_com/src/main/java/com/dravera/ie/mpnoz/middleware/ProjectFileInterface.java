/*
 * Declares the middleware contract for moving project tables between files, hardware and chip
 * card. It also covers importing diagnostics and translation maps from other projects, and
 * listing, deleting and activating files on a USB stick. Every member is abstract.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.middleware.pvis.UserDefinedDiagnostics;

import java.io.File;
import java.util.List;
import java.util.Map;

//==============================================================================
public interface ProjectFileInterface {

    /**
     * Reports its outcome as a double rather than a boolean;
     * downloadEthernetConfigurationBytestream and uploadExtraInformationBytestream return a double
     * too.
     */
    public double tableDownload(boolean updateSimulationPage,
                                boolean toDefaultHW);

    /**
     * The no-argument tableSave overload below takes neither a program ID nor the automatic-save
     * flag.
     */
    public boolean tableSave(String programID, boolean automaticSave);

    public boolean tableSave();

    /**
     * The StringBuilder parameter is mutable, so an implementation can pass text back to the
     * caller through it.
     */
    public boolean tableUpload(boolean haveDialogs, boolean addToRecentTables, StringBuilder sb,
        String ID);

    public boolean tableOpen(String path);
    
    public boolean canUploadFromHW();
    
    public boolean canDownloadToHW();

    /**
     * Import diagnostics into the current project diagnostics.
     *
     * @param importThese
     * the diagnostics to import into the current project
     * @return true if the import was successful
     */
    public boolean importDiagnostics(UserDefinedDiagnostics importThese);

    public Map<String, Map<String, String>> getTranslationMapFromImportedProject();

    public com.dravera.ie.mpnoz.middleware.pvis.UserDefinedDiagnostics[] populateImportDiagnosticsDialog(
        String programID);
    
    boolean tableUploadForChipCardCRCComparison();
    
    void setTranslationKeyConsistencyCheck(boolean isCBP);
    
    Map<String, Map<String, String>> readTranslationMapFromCSV(File selectedLanguageZip);
    
    public boolean doesImportedProjectContainExtendedEquipmentIDStrings();
    
    public boolean doesImportProjectContainExtendedDeviceNameStrings();

    public double downloadEthernetConfigurationBytestream();

    public double uploadExtraInformationBytestream();

    public Map<String, Map<String, String>> getImportedDiagnosticNameMap();

    List<FileInformationDescriptor> getListOfFilesAndFoldersOnUSBStick(String filePath);

    /**
     * deleteFile, deleteFolderAndContents and activateProject report through an int result, not a
     * boolean.
     */
    int deleteFile(String filePath);

    int deleteFolderAndContents(String filePath);

    int activateProject(String filePath);

    public FileInformationDescriptor getFileInfoForFile(final String path);

    public String getActiveProjectPath();

    public ProjectInformation getProjectInfo(String projectName);
    
    public com.dravera.ie.mpnoz.project.ProgramTableManager getTableForFileName(String fileName);
    
    public UserDefinedDiagnostics createDiagnosticContainer(boolean cpuDiagnosable);

    public void checkForExtendedEquipementIDAndDeviceName(final UserDefinedDiagnostics diagsToImport);
    
    /**
     * Setter matching getTranslationMapFromImportedProject; the nested map is keyed by string at
     * both levels.
     */
    public void setImportedProjectTranslationMap(Map<String, Map<String, String> > map);
}
//==============================================================================
