/*
 * Opens the analog range element's dialog; AttributesTab builds its settings tab from the public
 * attribute getters of AnalogRangeBlockUIModel, and the title, image and help tag come from the
 * model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogRangeBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an analog range element.
 */
public class AnalogRangeBlockDialog extends LogicDialog {

	private final AnalogRangeBlockUIModel uiModel;

	public AnalogRangeBlockDialog(Shell shell, AnalogRangeBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
