/*
 * Opens the analog plausibility element's dialog; AttributesTab builds its settings tab from the
 * public attribute getters of AnalogPlausibilityBlockUIModel, and the title, image and help tag
 * all come from the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogPlausibilityBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an analog plausibility element.
 */
public class AnalogPlausibilityBlockDialog extends LogicDialog {

	private final AnalogPlausibilityBlockUIModel uiModel;

	public AnalogPlausibilityBlockDialog(Shell shell, AnalogPlausibilityBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
