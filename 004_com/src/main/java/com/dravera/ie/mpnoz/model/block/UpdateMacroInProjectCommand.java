/*
 * Writes macro data back into the project under a macro type id and then closes the macro editor.
 * When updateMacroInProject reports success, the editor tab is renamed to the macro's name, but
 * only if an editor is open, it shows a project macro, and its type id matches this command's.
 */
package com.dravera.ie.mpnoz.model.block;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;

public class UpdateMacroInProjectCommand implements MacroCommand {

    /**
     * The macro data.
     */
    private MacroData _macro;

    /**
     * The macro type reference.
     */
    private final byte _macroTypeId;

    /**
     * Creates an update macro in project command.
     * 
     * @param macro
     *            The macro data to save.
     * @param macroTypeId
     *            The macro reference.
     */
    public UpdateMacroInProjectCommand(MacroData macro, byte macroTypeId) {
        _macro = macro;
        _macroTypeId = macroTypeId;
    }

    @Override
    public void execute() {

        MPNOZFrame frame = MPNOZFrame.getInstance();
        MacroEditorInterface macroManager = frame.getMiddleInterface().getProject().getMacroMgrInterface();

        // The false argument is passed unchanged to updateMacroInProject on every call.
        if (macroManager.updateMacroInProject(_macroTypeId, false, _macro)) {

            MacroWorkspaceManager macroWorkspaceManager = frame.getMacroWorkspaceManager();

            // Rename editor tab.
            if (macroWorkspaceManager.isEditorOpen() && macroWorkspaceManager.isMacroFromProject() && _macroTypeId == macroWorkspaceManager.getMacroTypeId()) {

                macroWorkspaceManager.updateTabText(_macro.getName());
            }

        }

        // The editor is closed whether or not the update succeeded.
        macroManager.closeMacroEditor();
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
