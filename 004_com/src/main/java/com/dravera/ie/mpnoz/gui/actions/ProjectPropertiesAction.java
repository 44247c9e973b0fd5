/*
 * Menu action that opens the project properties dialog, labelled from the "Properties" resource
 * string and shown with the 32-pixel properties icon. It is enabled only while the "PROJECT" state
 * is set. Running it makes the main program the project's current program before the dialog is
 * reached. The dialog still receives the equipment ID of the program that was current before that
 * switch.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.printing.ProjectPropertiesDialog;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Opens the project properties dialog.
 */
public class ProjectPropertiesAction extends Action
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("Properties"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ImageDescriptor getImageDescriptor()
    {
        Image i = IconManager.getInstance().getImageIcon("images/properties32.gif"); //$NON-NLS-1$
        return ImageDescriptor.createFromImage(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
        return PilzStateManager.getSoleInstance().getState("PROJECT").getState(); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     *
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run()
    {
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();

        // The ID is read before the switch below; reading it afterwards would give the main
        // program's ID instead of the one the user was working in.
        String equipID = project.getCurrentProgram().getAssociatedHWModuleEquipmentID();
        project.setCurrentProgramID(project.getMainProgram().getAssociatedHWModuleEquipmentID());

        ProjectPropertiesDialog.getInstance(MPNOZFrame.getInstance().getShell(), equipID);
    }
}
