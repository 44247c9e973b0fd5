package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.util.Map;

/**
 * The Interface IDiagnosticImportManager.
 *
 * Interface for the diagnostic import manager.
 */
public interface IDiagnosticImportManager {
    
    /**
     * Outer keys group the importable diagnostics and inner keys name the diagnostics shown as
     * selectable entries. The dialog places the outer key "DIAG_PT" under its bit-type root and
     * every other outer key under its safety-device root, and reads this map once, when it builds
     * its tree. The dialog's add-to-import calls receive the inner keys.
     */
    Map<String, Map<String, DiagnosticInstance2>> getImportProjMapOfBaseTypes();
    
    /**
     * Gets the Workspace Proj Map Of Base Types.
     *
     * @return the WS proj map of base types
     */
    Map<String, Map<String, DiagnosticInstance2>> getWsProjMapOfBaseTypes();

    /**
     * Adds the selected base type Diagnostics to map of base types to be imported.
     *
     * @param diagnostic the diagnostic
     */
    void addToMapOfBaseTypesToBeImported(String diagnostic);

    /**
     * Resets the maps.
     */
    void resetMaps();

    /**
     * Imports the diagnostics, optionally together with all responsibilities,
     * scopes and priorities.
     */
    int importDiagnostics(boolean importResp, boolean importScopes,boolean importPriorities);

    /**
     * Sets the diagnostic name used to replace the previous one.
     */
    void setDiagnosticNameAfterRename(final String _diagNameAfterRename);

    /**
     * Gets the diagnostic name used to replace the previous one.
     *
     * @return the diagnostic name after rename
     */
    String getDiagnosticNameAfterRename();

    /**
     * Used for importing diagnostics after renaming.
     * 
     * Rename mapTobBeimported instance key.
     */
    void renameMapToBeImportedInstanceKey(final String _diagNameAfterRename);
    
    /**
     * Used for importing diagnostics after a cancel - so that skipped diagnostics
     * can be removed from the Map to be imported
     * 
     * Remove diagnostic from map of diagnostic instances to be imported.
     */    
    void skipImportOfDiagnosticInstance(String _baseTypeDiagnostic);

    /**
     * Returns true if overwrite of duplicate Diagnostic is required.
     * 
     * @return the overwriteAll
     */
    boolean isOverwriteAll();


    /**
     * Sets true if overwrite of duplicate Diagnostic is required
     * 
     * @param overwriteAll
     *            the overwriteAll to set
     */
    void setOverwriteAll(final boolean overwriteAll);

    /**
     * Gets the map of base types to be imported.
     * 
     * @return the map of base types to be imported
     */
    Map<String, Map<String, DiagnosticInstance2>> getMapOfBaseTypesToBeImported();

    /**
     * Gets to Diag.Name Map of Imported Diags
     * A collection of all the Diagnostics and their instances which have been added
     * to the Diagnostics Import Map to be Imported.
     * 
     * @return the importedDiagnosticNameMap
     */
    Map<String, Map<String, String>> getImportedDiagnosticNameMap();
}
