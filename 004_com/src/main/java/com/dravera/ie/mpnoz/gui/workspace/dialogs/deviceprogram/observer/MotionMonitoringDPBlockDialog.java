/*
 * Builds the tabbed dialog that the device program motion element dialogs extend. A subclass adds
 * its own first tab through createSettingsTab, and this class then adds the general tab and, if
 * asked, the PVIS tab, all fed by one BasicMotionUIModel. That model also decides whether the
 * block exists and is valid, and it carries out OK. The title and the help tag come from the keys
 * passed to the constructor.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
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

/**
 * The dialog of a motion monitoring element of a device program: the element's settings tab, the
 * general tab and, when the model asks for it, the PVIS tab. OK hands the element to its
 * controller.
 */
public abstract class MotionMonitoringDPBlockDialog extends ObserverDialog
{
	/**
	 * Supplies the tab models, the existence and validity checks and the OK action.
	 */
	private final BasicMotionUIModel _uiModel;

	/**
	 * Resource key that resolves to both the title and the title area.
	 */
	private final String _titleKey;

	private final String _helpTag;

	protected MotionMonitoringDPBlockDialog(Shell parentShell, BasicMotionUIModel model, String titleKey, String helpTag)
	{
		super(parentShell);
		_uiModel = model;
		_titleKey = titleKey;
		_helpTag = helpTag;
	}

	/** Adds the element's settings tab to the folder. */
	protected abstract void createSettingsTab(CTabFolder tabFolder);

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);
		// The settings tab is created first so it sits before the general and PVIS tabs in the
		// folder.
		createSettingsTab(tabFolder);
		new GeneralTab(tabFolder, _uiModel.getGeneralUIModel());
		if (_uiModel.showPVISTab())
		{
			new PVISTab(tabFolder, _uiModel.getPVISUIModel());
		}
		// Called only once every tab has been added, so the folder is complete when handed to the
		// base dialog.
		registerTabFolder(tabFolder);

		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		// A new element opens without messages and with OK disabled.
		displayMessagesOnShow = _uiModel.isExistingBlock();
		// OK starts enabled only for an existing block that already passes validation; a loaded
		// block with one invalid value still opens with OK disabled.
		enableOKButtonOnShow = _uiModel.isExistingBlock() && _uiModel.isValid();
		return composite;
	}

	@Override
	protected void processOKAction()
	{
		_uiModel.processOKAction();
	}

	@Override
	protected Image getTitleImage()
	{
		// The icon is taken from the controller of the general model, so each element dialog shows
		// its own block image.
		return IconManager.getInstance().getImageIcon(_uiModel.getGeneralUIModel().getController().getMainImage());
	}

	@Override
	protected String getDefaultTitleArea()
	{
		return MPNOZResourceManager.instance().getResourceString(_titleKey);
	}

	@Override
	protected String getTitle()
	{
		return getDefaultTitleArea();
	}

	@Override
	protected StatusMessage getDefaultStatus()
	{
		// Every element dialog built on this class shows the same speed monitor info text as its
		// default status.
		return new StatusMessage(MessageType.INFO,
				MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_DIALOG_MESSAGE"), 1);
	}

	@Override
	protected String getHelpTag()
	{
		return _helpTag;
	}
}
