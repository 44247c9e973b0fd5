/*
 * Popup action that copies the current workspace selection. Its label, description, tooltip and
 * accelerator all come from resource strings, and run hands the work to MenuActions.handleCopy. It
 * is enabled only when the BlockAction state checks pass and the workspace's own clipboard COPY
 * action is enabled.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.resource.ImageDescriptor;

class CopyAction extends BlockAction
{

    public CopyAction()
    {
        super();

        // Both the disabled and the enabled descriptor are built from the same CMD_SMALL_ICON_COPY
        // resource under images/, so the action shows one icon in either state.
        ImageDescriptor imgDescr = ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images/"
                + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_COPY", false)));
        ImageDescriptor imgDescr2 = ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images/"
                + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_COPY", false)));

        setDisabledImage(imgDescr);
        setEnabledImage(imgDescr2);
    }

    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_COPY");
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_COPY");
    }

    @Override
    public void run()
    {
        MenuActions.handleCopy();
    }

    @Override
    public int getAccelerator()
    {
        // The accelerator is stored as a resource string, and AcceleratorManager turns it into the
        // int key code that JFace expects.
        return AcceleratorManager.getAcceleratorValue(MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_COPY"));
    }

    /**
     * @return true if super is enabled, the macro editor is not dirty and the
     *         clipboard copy action is enabled.
     */
    @Override
    public boolean isEnabled()
    {
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        // Any blocking application state from BlockAction, such as online, certified or no
        // application loaded, disables copy before the clipboard is consulted.
        if ( !super.isEnabled())
        {
            return false;
        }
        if(stateManager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }

        // This assumes the workspace registers its clipboard actions under the key "COPY", so the
        // popup item tracks the same enabled state as the main clipboard copy.
        SwtAction copyAction = MPNOZFrame.getWorkspaceManager().getClipBoardActions().get("COPY");
        return copyAction.isEnabled();
    }
}
