package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroPropertiesDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.block.UpdateMacroPropertiesCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Edits a library macro's properties through an UpdateMacroPropertiesCommand.
 */
public class EditMacroPropertiesInLibraryAction extends Action {

    private final MacroData _macro;

    /**
     * Creates the EditMacroPropertiesInLibraryAction
     * 
     * @param macro The macro for which the properties will be edited when this action is ran.
     */
    public EditMacroPropertiesInLibraryAction(MacroData macro) {
        _macro = macro;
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
     * The action is only enabled if a macro is not being edited in the macro editor and macro powerflow is not running.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // Only a dirty macro editor or running macro powerflow disables this. Online, debug and
        // read-protect states are not checked here, unlike the logic action.
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState()) {
            return false;
        }
        
        if(PowerflowManager.instance().isMacroPowerflowRunning()) {
            return false;
        }
        
        return true;
    }

    
    /** {@inheritDoc} */
    @Override
    public void run() {
        UpdateMacroPropertiesCommand command = new UpdateMacroPropertiesCommand(_macro);
        
        //--- Load the macro into the editor before opening the dialog ---//
        MacroEditorInterface macMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
        // Here false and -1 are passed, where the project action passes true and the macro type
        // id. Loading happens before the key holder is read below.
        macMgrInterface.loadMacroIntoEditor(false, _macro, (byte) -1);
        
        MacroDescriptionKeyHolder macroDescKeyHolder = macMgrInterface.getMacroEditorTranslationKeyHolder();
        
        // false tells the dialog this is not a project macro.
        new MacroPropertiesDialog(MPNOZFrame.getInstance().getShell(), _macro, command, false, macroDescKeyHolder);
        
        //--- Updates status bar project language ---//
        final String projectLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        // Refreshed only after the dialog call returns, using the diagnostics manager's active
        // project language tag.
        MPNOZFrame.getInstance().getStatusBar().setProjectLanguageText(projectLang);
    }
}
