/*
 * Popup action that opens the logic of a macro already placed in the project, naming it by the
 * macro data and the byte ID given at construction. isEnabled is a chain of vetoes: macro read
 * protection and seven global conditions, any one of which disables the action. The menu icon is
 * picked from that same enabled state each time it is requested, and run hands the macro and ID to
 * the macro workspace manager.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;

public class EditMacroLogicInProjectAction extends BlockAction
{
    /**
     * Macro whose logic is opened, and whose own access flags are the first veto.
     */
    private final MacroData _macro;
    /**
     * ID of the macro within the project, passed to openMacroFromProject together with the macro.
     */
    private final byte _id;

    /**
     * Constructor
     * 
     * @param macro
     *            the macro
     * @param id
     *            the ID of the macro in the project
     */
    public EditMacroLogicInProjectAction(MacroData macro, byte id)
    {
        _macro = macro;
        _id = id;
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("MACRO_LOGIC");
    }

    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor()
    {
        ImageDescriptor imDes = null;

        // Because isEnabled is called here, the icon is re-evaluated against the current states on
        // every request.
        if (isEnabled())
        {
            imDes = ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon(
                    "images/openClosedMacroLogic16x16.png"));
        }
        else
        {
            imDes = ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon(
                    "images/openClosedMacroLogic16x16Disabled.png"));
        }
        return imDes;
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MPNOZFrame.getInstance().getMacroWorkspaceManager().openMacroFromProject(_macro, _id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
        // The macro's own read protection is checked before any global state.
        if (_macro.getAccess().isReadProtected())
        {
            return false;
        }

        PilzStateManager manager = PilzStateManager.getSoleInstance();
        if (manager.getState("READ_PROTECTED").getState())
        {
            return false;
        }

        if (manager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }

        // This check is inverted: the application must be loaded for the action to be offered.
        if (!manager.getState("APP_LOADED").getState())
        {
            return false;
        }

        if (manager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }

        if (manager.getState("POWERFLOW").getState())
        {
            return false;
        }

        // A running macro powerflow is queried from PowerflowManager, separately from the global
        // POWERFLOW state above.
        if (PowerflowManager.instance().isMacroPowerflowRunning())
        {
            return false;
        }

        if (manager.getState("DEBUG_MODE").getState())
        {
            return false;
        }

        // Reached only when all eight checks pass.
        return true;
    }
}
