/*
 * Adds a popup action that cuts the selected block or blocks by passing the work to
 * MenuActions.handleCut. Its label, description, icon and accelerator all come from CUT resource
 * keys. The action is enabled only when the base block action is enabled and the workspace's
 * clipboard action under the key "CUT" is enabled too.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An action which performs cut for block
 */

class CutAction extends BlockAction
{

    public CutAction()
    {
        super();

        // Set the images
        ImageDescriptor disabledImage = ImageDescriptor.createFromURL(ClassLoader
                .getSystemResource("images/" + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_CUT", false)));

        // The enabled and disabled images are both built from the same CMD_SMALL_ICON_CUT
        // resource, loaded from the images folder on the system class path.
        setEnabledImage(ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images/"
                        + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_CUT", false))));
        setDisabledImage(disabledImage);
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_CUT");
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_CUT");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {
        if (!super.isEnabled())
        {
            return false;
        }
        // Once the base checks pass, the state is taken from the workspace's shared clipboard
        // action stored under "CUT", so this popup entry follows the same enabled state as that
        // action.
        return (MPNOZFrame.getWorkspaceManager().getClipBoardActions().get("CUT")).isEnabled();
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MenuActions.handleCut();
    }

    /** {@inheritDoc} */
    @Override
    public int getAccelerator()
    {
        String acceleratorKey = MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_CUT");
        // The accelerator is read from resources as text and turned into a key code by
        // AcceleratorManager.
        return AcceleratorManager.getAcceleratorValue(acceleratorKey);
    }
}
