package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;

import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;

import java.util.List;

/**
 * The interface to the library
 */
//==============================================================================
public interface MacroLibraryInterface {

    /**
     * Adds the macro to library.
     *
     * @param data
     * the data
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean addMacroToUserLibrary(MacroData data) throws MacroChecksumException;

    /**
     * Update macro in library.
     *
     * @param blocks
     * the blocks
     * @param macroName
     * the macro name
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean updateMacroInLibrary(MacroData blocks, String macroName);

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
     * Gets the library.
     *
     * @return the library
     */
//------------------------------------------------------------------------------
    public MacroLibrary getLibrary();

    /**
     * Export library.
     *
     * @param library
     * the library
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean exportLibrary(MacroLibrary library);

    /**
     * Persists the user library; false reports failure and gives no further detail.
     */
    public boolean saveUserMacroLibrary();

    public List<MacroData> getAllPilzMacros();

    public List<MacroData> getAllUserDefinedMacros();

    /**
     * The whole list gets one boolean, so the return value cannot show which macro failed to
     * import.
     */
    public boolean importMacros(List<MacroData> macrosToImport);

    /**
     * Unlike the other operations here, loading reports a MacroLibraryErrors value rather than a
     * boolean, so callers must inspect the returned value to learn the outcome.
     */
    public MacroLibraryErrors loadLibraryFile(final String fileName);

}
//==============================================================================
