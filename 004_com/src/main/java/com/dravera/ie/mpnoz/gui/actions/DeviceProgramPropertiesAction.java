/*
 * Opens the properties dialog for the device program whose equipment id is given at construction.
 * The label and icon come from the resource and icon managers, and the action is enabled only
 * while the shared "PROJECT" state is set. On run, it reads the hardware module id of the
 * middleware's current program and makes the given id the page model's current program. It then
 * passes both ids and the frame shell to the dialog.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.deviceprogram.DeviceProgramPropertiesDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class DeviceProgramPropertiesAction extends Action {

    /**
     * Package-private and not final, so code in this package can replace the id between
     * construction and run.
     */
    String _equipId;

    public DeviceProgramPropertiesAction(String equipId) {
        _equipId = equipId;
    }

    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("Properties");
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/properties32.gif"));
    }

    @Override
    public boolean isEnabled() {
        return PilzStateManager.getSoleInstance().getState("PROJECT").getState();
    }

    @Override
    public void run() {
        //get the corresponding HW module id for this program
        final String hwModuleId;
        // Read before the page model's current program is switched below, so the hardware id
        // belongs to whatever program the middleware reports as current at this moment.
        hwModuleId = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

        final PageDataModel pageDataModel;
        // The cast expects the workspace model manager to be a PageDataModel; any other
        // implementation throws ClassCastException here.
        pageDataModel = (PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager();

        pageDataModel.setCurrentProgramID(_equipId);
        DeviceProgramPropertiesDialog.getInstance(MPNOZFrame.getInstance().getShell(), _equipId, hwModuleId);
    }
}
