package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroPropertiesDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.block.UpdateMacroInProjectCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Edits a project macro's properties through an UpdateMacroInProjectCommand keyed by the macro
 * type id.
 */
public class EditMacroPropertiesInProjectAction extends Action {

    private final MacroData _macro;
    private final byte _macroTypeId;
    private final String _name;

    
    /**
     * Creates the EditMacroPropertiesInProjectAction
     * 
     * @param macro The macro for which the properties will be edited when this action is ran.
     * @param macroTypeId The type id of the macro.
     */
    public EditMacroPropertiesInProjectAction(MacroData macro, byte macroTypeId) {
        this._macro = macro;
        this._macroTypeId = macroTypeId;
        // The text is looked up once here and never again in getText. This constructor uses
        // "MACRO_PROPERTIES_OPTION" and the block constructor uses "MACRO_PROPERTIES".
        _name = MPNOZResourceManager.instance().getResourceString("MACRO_PROPERTIES_OPTION");
    }
    
    /**
     * Creates an EditMacroPropertiesInProjectAction. The macro edited can be retrieved from the {@link MacroBlock}.
     * 
     * @param macroBlock block from which the properties will be edited
     */
    public EditMacroPropertiesInProjectAction(MacroBlock macroBlock){
        // The type id and macro data are copied from the block once, so later changes to the block
        // are not seen by this action.
        this._macroTypeId = macroBlock.getMacroTypeID();
        this._macro = macroBlock.getMacroData();
        _name = MPNOZResourceManager.instance().getResourceString("MACRO_PROPERTIES");
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return _name;
    }

    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/macroProperties16x16.png"));
    }

    /**
     * The action is only enabled if macro powerflow is not running, the project is not read protected, no loop detection
     * handling is in progress, the application is loaded and a macro is not being edited in the macro editor.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        
        // Any one condition disables the action. APP_LOADED is negated: it must be set, while
        // every other state must be clear.
        if(PowerflowManager.instance().isMacroPowerflowRunning() || 
                stateManager.getState("READ_PROTECTED").getState() ||
                stateManager.getState("LOOP_DETECTION_HANDLING").getState() || 
                    !stateManager.getState("APP_LOADED").getState() ||
                        stateManager.getState("MACRO_EDITOR_DIRTY").getState()) {
            return false;
        }
        
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // The command is created before the macro is loaded into the editor.
        UpdateMacroInProjectCommand command = new UpdateMacroInProjectCommand(_macro, _macroTypeId);
        MacroEditorInterface macMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();

        //--- Load the macro into the editor before opening the dialog ---//
        macMgrInterface.loadMacroIntoEditor(true, _macro, _macroTypeId);
        
        // Read after loading with true and the type id, where the library action passes false and
        // -1.
        MacroDescriptionKeyHolder macroDescKeyHolder = macMgrInterface.getMacroEditorTranslationKeyHolder();
        
        // true tells the dialog this is a project macro.
        new MacroPropertiesDialog(MPNOZFrame.getInstance().getShell(), _macro, command, true, macroDescKeyHolder);
    }
}
