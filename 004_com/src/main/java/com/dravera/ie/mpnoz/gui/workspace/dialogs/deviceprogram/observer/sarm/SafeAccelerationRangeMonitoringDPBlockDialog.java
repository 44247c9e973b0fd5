/*
 * Builds the edit dialog for a safe acceleration range monitoring block on top of ObserverDialog.
 * createDialogArea fills a bordered tab folder with the block's own tab and the general tab, both
 * bound to one shared UI model, and adds a PVIS tab only when that model asks for it. Whether
 * messages show and whether OK starts enabled depend on whether the block already exists. OK hands
 * the work to the model's controller, which processes the block.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SafeAccelerationRangeMonitoringDPBlockDialog extends ObserverDialog
{

	/**
	 * Shared by every tab and by the OK action; set once in the constructor.
	 */
	private SafeAccelerationRangeMonitoringDPUIModel _uiModel;

	public static final String HELP_TAG = "DIA_Safe_Acceleration_Range_Monitor_DP";

	/**
	 * @param parentShell Parent Shell to launch the dialog
	 * @param model SafeAccelerationRangeMonitoringDPUIModel instance of
	 *            safe acceleration range monitoring block
	 */
	public SafeAccelerationRangeMonitoringDPBlockDialog(Shell parentShell, SafeAccelerationRangeMonitoringDPUIModel model)
	{
		super(parentShell);
		_uiModel = model;
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		// The parent's area is reused and given a one-column grid that fills the dialog, so the
		// tab folder takes the whole space.
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);

		// Each tab is built with the folder as its parent, so creation order sets tab order: block
		// settings first, then general, then PVIS when present.
		new SafeAccelerationRangeMonitoringDPTab(tabFolder, _uiModel);

		new GeneralTab(tabFolder, _uiModel);

		if (_uiModel.showPVISTab())
		{
			new PVISTab(tabFolder, _uiModel.getPVISUIModel());
		}

		// Registered only after all tabs exist, so the base dialog gets the folder with every tab
		// in it.
		registerTabFolder(tabFolder);

		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		// A new block opens without validation messages and with OK disabled; an existing block
		// shows messages, and OK starts enabled only if its loaded values already pass isValid.
		displayMessagesOnShow = _uiModel.isExistingBlock();
		enableOKButtonOnShow = _uiModel.isExistingBlock() && _uiModel.isValid();

		return composite;
	}

	@Override
	protected void processOKAction()
	{
		_uiModel.getController().processBlock();
	}

	@Override
	protected Image getTitleImage()
	{
		return IconManager.getInstance().getImageIcon("images/device_SARM_DialogIcon.png");
	}

	@Override
	protected String getDefaultTitleArea()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_DIALOG_TITLE");
	}

	@Override
	protected String getTitle()
	{
		// The window title and the title area use the same resource string.
		return getDefaultTitleArea();
	}

	@Override
	protected StatusMessage getDefaultStatus()
	{
		return new StatusMessage(MessageType.INFO,
			MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SARM_DIALOG_MESSAGE"), 1);
	}

	@Override
	protected String getHelpTag()
	{
		return HELP_TAG;
	}

}
