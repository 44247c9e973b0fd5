/*
 * Adds a popup action that deletes through MenuActions.handleDelete and sets its own enabled state
 * based on where focus lies. Its label, description, icon and accelerator come from DELETE
 * resource keys. When the macro tree in the palette's macro tab has focus, the state depends on
 * the selected macro. Otherwise it follows the workspace's clipboard action stored under "DELETE".
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryComposite;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This action performs input delete action for block
 * 
 */
class DeleteAction extends BlockAction
{

    public DeleteAction()
    {
        super();

        // Set the images
        ImageDescriptor disabledImage = ImageDescriptor
                        .createFromURL(ClassLoader.getSystemResource("images/"
                                        + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_DELETE", false)));

        // As in the cut action, one CMD_SMALL_ICON_DELETE resource supplies both the enabled and
        // the disabled image.
        setEnabledImage(ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images/"
                        + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_DELETE", false))));
        setDisabledImage(disabledImage);
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_DELETE");
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DELETE");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {
        if (!super.isEnabled())
        {
            return false;
        }

        MacroLibraryComposite macroTab = MPNOZFrame.getInstance().getPerspectiveController()
                        .getWorkspaceTab().getPalette().getMacroTab();

        // The macro tab path applies only when the tab exists and its tree has focus; a null tab
        // or a tree without focus falls through to the clipboard check.
        if (macroTab != null && macroTab.hasMacroTreeFocus())
        {
            MacroData selectedMacro = macroTab.getSelectedMacro();

            if (selectedMacro != null)
            {
                // A selected macro can be deleted only if it is not write protected and its
                // product origin is not the ProductOrigin constant tested here; when the tree has
                // focus but nothing is selected, the action is off.
                if (selectedMacro.getAccess().isWriteProtected()
                                || selectedMacro.getPilzMacro() == ProductOrigin.PILZ)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            // With the workspace in focus, the answer comes from the clipboard action stored under
            // "DELETE".
            return (MPNOZFrame.getWorkspaceManager().getClipBoardActions().get("DELETE")).isEnabled();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        // run makes no focus check of its own; handleDelete receives every call, whichever of the
        // two isEnabled paths allowed it.
        MenuActions.handleDelete();
    }

    /** {@inheritDoc} */
    @Override
    public int getAccelerator()
    {
        String acceleratorKey = MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_DELETE");
        // The accelerator text from CMD_ACCELERATOR_DELETE is turned into a key code by
        // AcceleratorManager.
        return AcceleratorManager.getAcceleratorValue(acceleratorKey);
    }
}
