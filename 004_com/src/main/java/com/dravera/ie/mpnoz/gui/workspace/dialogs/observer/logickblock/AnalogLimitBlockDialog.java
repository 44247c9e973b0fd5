/*
 * Opens the analog limit value element's dialog; AttributesTab builds its settings tab from the
 * public attribute getters of AnalogLimitBlockUIModel, and the title, image and help tag all come
 * from the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogLimitBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an analog limit value element.
 */
public class AnalogLimitBlockDialog extends LogicDialog {

	private final AnalogLimitBlockUIModel uiModel;

	public AnalogLimitBlockDialog(Shell shell, AnalogLimitBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
