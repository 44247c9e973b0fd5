/*
 * Opens the OPC mapping element's dialog; AttributesTab builds its settings tab from the public
 * attribute getters of OPCBlockUIModel, and the title, image and help tag come from the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.OPCBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an OPC mapping element.
 */
public class OPCBlockDialog extends LogicDialog {

	private final OPCBlockUIModel uiModel;

	public OPCBlockDialog(Shell shell, OPCBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
