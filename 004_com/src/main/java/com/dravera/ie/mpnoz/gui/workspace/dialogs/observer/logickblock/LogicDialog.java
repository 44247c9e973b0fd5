/*
 * Base of the logic and analog element dialogs. createDialogArea builds a tab folder with the
 * subclass's settings tab first, then a general tab when the model is a GeneralUIModel, and a PVIS
 * tab when it is a PVISUIModel and the block asks for one. The folder is registered with
 * ObserverDialog once every tab exists. The title, image key and help tag are stored at
 * construction and returned by the overrides, and OK hands the work to the block controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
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
 * The dialog of a logic or analog element: the element's settings tab,
 * the general tab when its model has one, and the PVIS tab when the block shows it. OK rebuilds the
 * block from the model.
 */
public abstract class LogicDialog extends ObserverDialog {

	/**
	 * getBlock casts this model's controller to AbstractBlockController, so a model with another
	 * kind of controller fails with ClassCastException when the dialog area is built.
	 */
	private final IUIModel uiModel;

	private final String title;

	/**
	 * An IconManager key, resolved to an image only when getTitleImage is called.
	 */
	private final String image;

	private final String helpTag;

	protected LogicDialog(Shell shell, IUIModel uiModel, String title, String image, String helpTag) {
		super(shell);
		this.uiModel = uiModel;
		this.title = title;
		this.image = image;
		this.helpTag = helpTag;
	}

	/** Adds the element's settings tab to the folder. */
	protected abstract void createSettingsTab(CTabFolder tabFolder);

	private AbstractBlockController getBlock() {
		return (AbstractBlockController) uiModel.getController();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);
		// Created first so that the element's own settings are the first tab of the folder.
		createSettingsTab(tabFolder);
		if (uiModel instanceof GeneralUIModel) {
			new GeneralTab(tabFolder, (GeneralUIModel) uiModel);
		}
		// Both conditions must hold; for example, a PVISUIModel whose block returns false from
		// showPVISTab gets no PVIS tab.
		if (uiModel instanceof PVISUIModel && getBlock().showPVISTab()) {
			new PVISTab(tabFolder, (PVISUIModel) uiModel);
		}
		// The folder is registered only once all its tabs are in place.
		registerTabFolder(tabFolder);

		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		// A new element opens without messages and with OK disabled.
		displayMessagesOnShow = getBlock().isExistingBlock();
		// OK starts enabled only for an existing block whose model already validates; an existing
		// block with an invalid model still opens with OK disabled.
		enableOKButtonOnShow = getBlock().isExistingBlock() && uiModel.isValid();
		return composite;
	}

	@Override
	protected void processOKAction() {
		// The dialog writes no values itself; the block controller processes the block.
		getBlock().processBlock();
	}

	@Override
	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon(image);
	}

	@Override
	protected String getDefaultTitleArea() {
		// The title area and the window title show the same text.
		return title;
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected StatusMessage getDefaultStatus() {
		// A new message is built on each call, so createDialogArea makes two of them, one for the
		// text and one for the type.
		return new StatusMessage(MessageType.INFO,
				MPNOZResourceManager.instance().getResourceString("GRP_LOGIC_ELEMENT_DEFAULT_MESSAGE"), 1);
	}

	@Override
	protected String getHelpTag() {
		return helpTag;
	}
}
