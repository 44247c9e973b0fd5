/*
 * Opens the analog arithmetic element's dialog; AttributesTab builds its settings tab from the
 * public attribute getters of AnalogMathBlockUIModel, and the title, image and help tag come from
 * the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogMathBlockUIModel;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an analog arithmetic element.
 */
public class AnalogMathBlockDialog extends LogicDialog {

	private final AnalogMathBlockUIModel uiModel;

	public AnalogMathBlockDialog(Shell shell, AnalogMathBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The dialog title is reused as the tab title.
		new AttributesTab(tabFolder, uiModel, uiModel.getTitle());
	}
}
