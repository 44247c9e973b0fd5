/*
 * Opens the macro properties dialog for a macro held by the caller, with a command that saves the
 * macro. The action is always enabled. On run, it builds the save command, fetches the macro
 * editor's translation key holder from the project's macro manager interface, and constructs the
 * dialog on the frame shell with the project flag.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroPropertiesDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.block.SaveMacroCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class EditMacroPropertiesInEditorAction extends Action {

    private final MacroData _macro;
    /**
     * Passed through unchanged as the dialog's project-macro argument; it is not used for
     * enabling.
     */
    private final boolean _isProjectMacro;

    /**
     * Creates the EditMacroPropertiesInEditorAction
     * 
     * @param macro The macro for which the properties will be edited when this action is ran.
     * @param isProjectMacro Whether the macro belongs to the project.
     */
    public EditMacroPropertiesInEditorAction(MacroData macro, boolean isProjectMacro) {
        _macro = macro;
        _isProjectMacro = isProjectMacro;
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("MACRO_PROPERTIES_OPTION");
    }

    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/macroProperties16x16.png"));
    }

    /**
     * The action is always enabled.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // No state-manager checks are made, unlike the library and project properties actions,
        // which consult the shared state flags.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // A new command is built on every run, so each dialog gets one bound to this action's
        // macro.
        SaveMacroCommand command = new SaveMacroCommand(_macro);
        
        // Reached through the frame's middle interface rather than through MiddlewareHolder.
        MacroDescriptionKeyHolder macroDescKeyHolder = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface().getMacroEditorTranslationKeyHolder();
        
        // The constructed dialog is not stored.
        new MacroPropertiesDialog(MPNOZFrame.getInstance().getShell(), _macro, command, _isProjectMacro, macroDescKeyHolder);
    }
}
