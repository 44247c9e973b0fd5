/*
 * Opens the PSEN m.Lock element's dialog, titled by the PSENMLOCK_DIALOG_TITLE resource string,
 * with the image and help tag taken from the model; AttributesTab builds its settings tab from
 * PSENMLockBlockUIModel's attribute getters.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.PSENMLockBlockUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a PSENmlock element.
 */
public class PSENMLockBlockDialog extends LogicDialog {

	private final PSENMLockBlockUIModel uiModel;

	public PSENMLockBlockDialog(Shell shell, PSENMLockBlockUIModel uiModel) {
		super(shell, uiModel, MPNOZResourceManager.instance().getResourceString("PSENMLOCK_DIALOG_TITLE"), uiModel.getImageTitleDialog(), uiModel.getHelpTag());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The same resource string is looked up again for the tab title.
		new AttributesTab(tabFolder, uiModel, MPNOZResourceManager.instance().getResourceString("PSENMLOCK_DIALOG_TITLE"));
	}
}
