/*
 * Popup action for text search and replace. It extends plain Action, not BlockAction, so no
 * block-level base check applies. It is enabled only while blocks exist and loop detection
 * handling is not active, and run calls MenuActions.replaceText. Its label, description and
 * accelerator are read from the REPLACE_TEXT resource keys.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;

import org.eclipse.jface.action.Action;

public class FindAction extends Action
{

    public FindAction()
    {
        super();         
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_REPLACE_TEXT");
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_REPLACE_TEXT");
    }

    /** {@inheritDoc} */
    @Override
    public String getToolTipText()
    {
        // The tooltip shows the same localized text as the description.
        return getDescription();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        // check if blocks exist
        if (!stateManager.getState("BLOCKS_EXIST").getState())
        {
            return false;
        }
        // Active loop detection handling blocks the action even when blocks exist.
        if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MenuActions.replaceText();
    }

    /** {@inheritDoc} */
    @Override
    public int getAccelerator()
    {
        // The accelerator text is read from the resources and turned into SWT key codes by
        // AcceleratorManager.
        String acceleratorKey = MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_REPLACE_TEXT");
        return AcceleratorManager.getAcceleratorValue(acceleratorKey);
    }
}
