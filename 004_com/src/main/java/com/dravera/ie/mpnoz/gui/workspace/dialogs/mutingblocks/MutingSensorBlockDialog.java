/*
 * Shows the dialog of a muting sensor element over its UI model. A tab folder holds a motion tab
 * with the muting type and times, the general tab, and the PVIS tab when the model asks for it.
 * The title, title image and default status are taken from the model, and OK is handed on to the
 * model. On opening, whether messages show and whether OK is enabled depend on the block already
 * existing.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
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
 * The dialog of a muting sensor element: the muting type, its times and whether muting is active,
 * the general tab and, when the block shows it, the PVIS tab.
 */
public class MutingSensorBlockDialog extends ObserverDialog {

	private final MutingSensorBlockUIModel uiModel;

	public MutingSensorBlockDialog(Shell shell, MutingSensorBlockUIModel uiModel) {
		super(shell);
		this.uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);
		// The motion tab is an anonymous subclass whose addWidgets lists its widgets; the two
		// descriptions are set on the attributes before addCombo and addCheckBox receive them.
		new MotionTab<MutingSensorBlockUIModel>(tabFolder, uiModel, uiModel.getTitle()) {
			@Override
			protected void addWidgets() {
				MPNOZResourceManager resources = MPNOZResourceManager.instance();
				uiModel.getMutingType().setDescription(resources.getResourceString("MUTING_TYPE_LABEL"));
				uiModel.getMutingActive().setDescription(resources.getResourceString("MUTING_ACTIVE_LABEL"));
				addCombo(uiModel.getMutingType());
				addText(uiModel.getSimultaneityTime());
				addText(uiModel.getMaxMutingTime());
				// The sensor release time and the muting-active check box appear only when the
				// model reports the feature; otherwise those attributes get no widget in this tab.
				if (uiModel.isSensorReleaseTimeFeatureSupported()) {
					addText(uiModel.getSensorReleaseTime());
				}
				if (uiModel.isDisablingOfMutingOutputSupported()) {
					addCheckBox(uiModel.getMutingActive());
				}
			}
		};
		new GeneralTab(tabFolder, uiModel);
		// A model that does not ask for the PVIS tab gets a folder with just two tabs.
		if (uiModel.showPVISTab()) {
			new PVISTab(tabFolder, uiModel);
		}
		registerTabFolder(tabFolder);

		// The message area starts with the default info message, its type passed as the JFace
		// message type ID.
		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		// A new block opens without messages and with OK disabled; an existing one shows its
		// messages, and OK is enabled only if the model is also valid.
		displayMessagesOnShow = uiModel.isExistingBlock();
		enableOKButtonOnShow = uiModel.isExistingBlock() && uiModel.isValid();
		return composite;
	}

	@Override
	protected void processOKAction() {
		uiModel.processOKAction();
	}

	@Override
	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon(uiModel.getTitleImage());
	}

	@Override
	protected String getDefaultTitleArea() {
		return uiModel.getTitle();
	}

	@Override
	protected String getTitle() {
		return uiModel.getTitle();
	}

	@Override
	protected StatusMessage getDefaultStatus() {
		// Info type and priority 1: by the ordering of StatusMessage, any error or warning comes
		// before this message.
		return new StatusMessage(MessageType.INFO,
				MPNOZResourceManager.instance().getResourceString("GRP_LOGIC_ELEMENT_DEFAULT_MESSAGE"), 1);
	}

	@Override
	protected String getHelpTag() {
		return "DIA_Muting_Sensor";
	}
}
