/*
 * Popup action that starts creating a custom block from a user-defined template. It keeps the
 * template given at construction and, each time it runs, wraps it in a new controller and shows
 * the custom block dialog over the main frame shell.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.customblocks.gui.CustomBlockDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;

/**
 * An action which creates custom block pop up
 * 
 */

public class CreateCustomBlockAction extends BlockAction
{

    /** template */
    private final UserDefinedBlock _template;

    /**
     * Creates the action
     * 
     * @param template the block template
     */

    public CreateCustomBlockAction(UserDefinedBlock template)
    {
        _template = template;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CUSTOM_BLOCK_POPUP_DESCRIPTION");
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CUSTOM_BLOCK_POPUP_TEXT");
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        // A new controller is built for every run, so no edit state carries over from one
        // invocation to the next.
        CustomBlockController controller = new CustomBlockController(_template);

        // The dialog is primary-modal over the main shell, and the false argument and null value
        // are passed through unchanged. The object is not kept, so building it is the whole
        // effect.
        new CustomBlockDialog(MPNOZFrame.getInstance().getShell(), SWT.PRIMARY_MODAL,
                        MPNOZResourceManager.instance().getResourceString("CustomBlock_New_Title"), false,
                        "DIA_Custom_Block", null, controller);
    }

}
