/*
 * Updates a library macro's properties and keeps the open editor tab's title in step. The macro's
 * name is captured when the command is built, before any later setMacroData, and is passed as the
 * original name so the library can find the entry even if the name changes. After the update the
 * macro editor is closed; if an editor is still open, saved and showing a library macro whose
 * original name matches, its stored name and tab text are set to the macro's current name.
 */
package com.dravera.ie.mpnoz.model.block;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class UpdateMacroPropertiesCommand implements MacroCommand {

    private static final Logger logger = LoggerFactory.getLogger(UpdateMacroPropertiesCommand.class);

    /**
     * The macro data.
     */
    private MacroData _macro;

    /**
     * The original macro name.
     */
    private final String _originalName;

    /**
     * Creates a macro command.
     * 
     * @param macro
     *            The macro data to save.
     */
    public UpdateMacroPropertiesCommand(MacroData macro) {
        _macro = macro;
        // Read at construction, so the macro passed in must not be null.
        _originalName = _macro.getName();
    }

    @Override
    public void execute() {

        try {

            MPNOZFrame frame = MPNOZFrame.getInstance();
            MacroEditorInterface macroManager = frame.getMiddleInterface().getProject().getMacroMgrInterface();

            // If this throws one of the two exceptions caught below, closeMacroEditor and the tab
            // rename are skipped.
            macroManager.updateMacroPropertiesInLibrary(_macro, _originalName);
            macroManager.closeMacroEditor();

            MacroWorkspaceManager macroWorkspaceManager = frame.getMacroWorkspaceManager();

            // Rename editor tab.
            if (macroWorkspaceManager.isEditorOpen() && macroManager.isEditorSaved() && !macroWorkspaceManager.isMacroFromProject()) {

                String originalMacroName = macroWorkspaceManager.getOriginalMacroName();

                if (originalMacroName != null) {

                    // Only a tab opened on the same library entry is renamed; for example,
                    // renaming a macro from A to B changes the tab only when its original name is
                    // A.
                    if (originalMacroName.equals(_originalName)) {

                        macroWorkspaceManager.setOriginalLibraryMacroNameAndUpdateMacroTabText(_macro.getName());
                    }
                }

            }

        }
        catch (MacroChecksumException exception) {

            // Checksum and delete failures are logged as warnings and execute returns normally.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
        }
        catch (DeleteMacroException exception) {

            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
        }
    }

    @Override
    public void setMacroData(MacroData macroData) {
        _macro = macroData;
    }

    @Override
    public boolean isEditorCommand() {
        return false;
    }
}
