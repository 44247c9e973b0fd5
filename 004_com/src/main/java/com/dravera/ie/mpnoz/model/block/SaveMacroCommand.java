/*
 * Saves edits to a macro through the project's macro editor interface. By default execute only
 * pushes the macro data with updateMacroData. When setReadWriteProtectionUpdated(true) was called
 * first, a read-protected macro is handed to a MacroReadProtectAction instead, and any other macro
 * is updated and then saved with MacroSaveAction.
 */
package com.dravera.ie.mpnoz.model.block;

import com.dravera.ie.mpnoz.gui.actions.MacroReadProtectAction;
import com.dravera.ie.mpnoz.gui.actions.MacroSaveAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;

public class SaveMacroCommand implements MacroCommand {

    /**
     * The macro data.
     */
    private MacroData _macro;

    /**
     * Read/write protection updated flag.
     */
    private boolean _updatedRWaction;

    /**
     * Creates a macro command.
     * 
     * @param macro
     *            The macro data to save.
     */
    public SaveMacroCommand(MacroData macro) {
        _macro = macro;
    }

    @Override
    public void execute() {

        MPNOZFrame frame = MPNOZFrame.getInstance();
        MacroEditorInterface macroManager = frame.getMiddleInterface().getProject().getMacroMgrInterface();

        final MacroSaveAction macroSaveAction = new MacroSaveAction();

        // _updatedRWaction is false unless the setter was called before execute.
        if (_updatedRWaction) {

            if (_macro.getAccess().isReadProtected()) {

                // For a read-protected macro only the read-protect action runs, with the current
                // macro type id; updateMacroData is not called on this path.
                MacroReadProtectAction macroReadProtectAction = new MacroReadProtectAction(_macro, frame.getMacroWorkspaceManager().getMacroTypeId(), false);
                macroReadProtectAction.run();
            }
            else {

                macroManager.updateMacroData(_macro);
                macroSaveAction.run();
            }
        }
        else {

            // Without a protection change the data is updated but MacroSaveAction is not run.
            macroManager.updateMacroData(_macro);
        }
    }

    @Override
    public void setMacroData(MacroData macroData) {
        _macro = macroData;
    }

    /**
     * Sets the read/write protection update flag.
     * 
     * @param updated
     *            update macro flag.
     */
    public void setReadWriteProtectionUpdated(boolean updated) {
        _updatedRWaction = updated;
    }

    @Override
    public boolean isEditorCommand() {
        return true;
    }
}
