/*
 * Builds the SWT observer dialog that configures a safe speed monitor block, with all of its
 * content drawn from the UI model given at construction. The dialog area is a one-column grid
 * holding a tab folder with a properties tab and a general tab, both bound to that same model. The
 * folder is then registered with the base dialog. The default status is a warning when the model's
 * controller is an existing temporary block, and an info message otherwise. Pressing OK hands the
 * work to the controller's processBlock.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl.SafeSpeedMonitorUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class has the dialog for the safe speed monitor block configuration.
 */
public class SafeSpeedMotionMonitorBlockDialog extends ObserverDialog {
	
	/**
	 * The localized caption is resolved once, when the class loads, and is used for both the title
	 * area and the window title.
	 */
	private static final String TITLE_CAPTION = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_DIALOG_TITLE");

	private final SafeSpeedMonitorUIModelImpl   _uiModel;
	
	public static final String HELP_TAG = "DIA_Safe_Speed_Monitor";
    
    /**
	 * This is the default constructor for this dialog.
	 * @param parentShell   This is the parent shell where this dialog comes from.
     * @param uiModel       This is the {@link SafeSpeedMonitorUIModelImpl} that will feed the whole content in that dialog, even though
     *                      its block will be present in the workspace or not.
	 */
	public SafeSpeedMotionMonitorBlockDialog(Shell parentShell, SafeSpeedMonitorUIModelImpl uiModel) {
		super (parentShell);
        this._uiModel = uiModel;
	}

    @Override
    protected Control createDialogArea(Composite parent) {
        // Composite principal amb layout
        Composite root = (Composite)super.createDialogArea (parent);
        GridLayout layout = new GridLayout (1, false);
        root.setLayout(layout);
        root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // CTabFolder amb les pestanyes
        final CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
        // Both tabs take the same model instance, so they read and write one shared state.
        new PropertiesTab(tabFolder, _uiModel);
        new GeneralTab (tabFolder, _uiModel);
        registerTabFolder(tabFolder);
        // The initial banner shows the default status, with the message type's ID passed as the
        // banner style.
        setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
        // Validation messages appear at open only when the model reports an existing block.
        displayMessagesOnShow = _uiModel.isExistingBlock();
        // OK starts enabled only for an existing, non-temporary block whose model is valid; for
        // example, an existing temporary block opens with OK disabled even when it is valid.
        enableOKButtonOnShow = _uiModel.isExistingBlock() && !_uiModel.isTempBlock() && _uiModel.isValid();
        return root;

    }
   
        
    @Override
    protected StatusMessage getDefaultStatus() {
        AbstractBlockController block = _uiModel.getController();
        // The warning needs both flags; a block that is not existing gets the info message even if
        // it is marked temporary.
        if (block.isExistingBlock() && block.isTempBlock()) {
            return new StatusMessage (MessageType.WARNING, MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_DIALOG_TEMP_MESSAGE"), 1);
        } else {
           return new StatusMessage (MessageType.INFO, MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_DIALOG_MESSAGE"), 1);
        }
    }
    
    @Override
    protected void processOKAction() {
        // No widget values are read here; the controller processes whatever state the model
        // already holds.
        _uiModel.getController().processBlock();
    }

    @Override
    protected Image getTitleImage() {
        return IconManager.getInstance().getImageIcon("images/SafeSpeedMonitorDialogIcon.gif"); //$NON-NLS-1$
    }

    @Override
    protected String getDefaultTitleArea() {
        return TITLE_CAPTION;
    }

	@Override
	protected String getTitle() {
		return getDefaultTitleArea();
	}

	@Override
	protected String getHelpTag() {
		return HELP_TAG;
	}
}
