/*
 * Opens the initial value element's dialog; AttributesTab builds its settings tab from the public
 * attribute getters of InitValueBlockUIModel, and the title, image and help tag all come from the
 * model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.InitValueBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an initial value element.
 */
public class InitValueBlockSettingDialog extends LogicDialog {

	private final InitValueBlockUIModel uiModel;

	public InitValueBlockSettingDialog(Shell shell, InitValueBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
