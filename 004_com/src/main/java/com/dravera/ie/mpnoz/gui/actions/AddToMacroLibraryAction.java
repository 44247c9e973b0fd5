/*
 * JFace action that copies a project macro into the user macro library by loading a copy into the
 * macro editor, running the editor's save-to-library action and then closing the editor. isEnabled
 * checks nine application states, and getImageDescriptor picks the normal or disabled icon from
 * that result. Before saving, run refuses to replace a library macro of NON_PILZ origin with a
 * same-named PILZ-origin macro, and it stops if the user macro directory is not writable.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.popup.macro.MacroEditorSaveToLibraryAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class AddToMacroLibraryAction extends Action
{
    /**
     * The project's own macro; run never hands it to the editor, only a copy of it.
     */
    private final MacroData _projectMacroData;
    /**
     * Passed unchanged to loadMacroIntoEditor.
     */
    private final byte _macroTypeId;

    public AddToMacroLibraryAction(final MacroData macroToAdd, final byte macroTypeId)
    {
        this._projectMacroData = macroToAdd;
        this._macroTypeId = macroTypeId;
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_ADD_MACRO_TO_LIBRARY");
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        // The icon follows isEnabled, so every call re-queries all the state flags.
        if (this.isEnabled())
        {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/saveMacroToLibrary16x16.png"));
        }

        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/saveMacroToLibrary16x16Disabled.png"));
    }

    @Override
    public boolean isEnabled()
    {
        final PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        // The action is enabled only when none of the nine checked states is set; any single true
        // state, such as ONLINE, makes it return false.
        if (stateManager.getState("SERVICE").getState())
        {
            return false;
        }
        if (stateManager.getState("LEVEL_2").getState())
        {
            return false;
        }
        if (stateManager.getState("LEVEL_3").getState())
        {
            return false;
        }
        if (stateManager.getState("ONLINE").getState())
        {
            return false;
        }
        if (stateManager.getState("POWERFLOW").getState())
        {
            return false;
        }
        if (stateManager.getState("READ_PROTECTED").getState())
        {
            return false;
        }
        if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }
        if (stateManager.getState("DEBUG_MODE").getState())
        {
            return false;
        }
        return true;
    }

    @Override
    public void run()
    {
        final MacroEditorInterface macroEditorInterface = MPNOZFrame.getInstance().getMiddleInterface()
                .getProject().getMacroMgrInterface();
        // Only this combination is blocked: a PILZ-origin project macro whose name already exists
        // in the library as a NON_PILZ macro. A NON_PILZ project macro, or a name not yet in the
        // library, goes on to the save.
        if (this._projectMacroData.getPilzMacro() == ProductOrigin.PILZ
                && macroEditorInterface.isExistingMacroInLibrary(this._projectMacroData.getName())
                && macroEditorInterface.getMacroByName(this._projectMacroData.getName()).getPilzMacro() == ProductOrigin.NON_PILZ)
        {
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("ERROR_CANNOT_OVERWRITE_USER_MACRO_WITH_PILZ_MACRO"));
            return;
        }

        // Returns without any further message here; whatever feedback the user gets comes from
        // checkLibraryWriteAccess.
        if (!macroEditorInterface.checkLibraryWriteAccess(MacroLibraryManager.USER_MACROS_DIR))
        {
            return;
        }

        // EcoreUtil.copy makes a deep copy, so edits made through the editor do not reach the
        // project's MacroData.
        final MacroData macroToEdit = EcoreUtil.copy(this._projectMacroData);

        macroEditorInterface.loadMacroIntoEditor(true, macroToEdit, this._macroTypeId);

        // The order matters: the macro must already be in the editor when the save action runs,
        // and the editor is closed only after saving.
        final MacroEditorSaveToLibraryAction saveToLibraryAction = new MacroEditorSaveToLibraryAction(false);
        saveToLibraryAction.run();

        macroEditorInterface.closeMacroEditor();
    }
}
