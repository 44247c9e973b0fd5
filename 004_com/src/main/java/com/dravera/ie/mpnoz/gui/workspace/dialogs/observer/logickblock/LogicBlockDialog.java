/*
 * Opens a logic gate's dialog with a settings tab built by hand rather than by reflection. The tab
 * holds a drop-down for the number of inputs, then a standard-inputs check box and the input and
 * output negation check boxes, each group shown only when LogicBlockUIModel reports that the block
 * supports it.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.LogicBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a logic gate: its number of inputs, standard inputs, and the negation of its
 * inputs and output.
 */
public class LogicBlockDialog extends LogicDialog {

	private final LogicBlockUIModel uiModel;

	public LogicBlockDialog(Shell shell, LogicBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTag());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		new MotionTab<LogicBlockUIModel>(tabFolder, uiModel, uiModel.getTitle()) {
			@Override
			protected void addWidgets() {
				// The input count comes first; the model's update rule on it enables only the
				// negation boxes of inputs the gate has.
				addCombo(uiModel.getNumberInputs());
				if (uiModel.hasConfigStandardInputsSetting()) {
					// The description is set before addCheckBox so the box is created with the
					// localized label.
					uiModel.hasConfigStdInputs().setDescription(MPNOZResourceManager.instance().getResourceString(
							"ConfigStandardPanel_Configure_to_accept_standard_input"));
					addCheckBox(uiModel.hasConfigStdInputs());
				}
				if (uiModel.hasNegationInputsOutputConfiguration()) {
					// One box is added for every possible input, including those that
					// enableNegations leaves disabled.
					for (ObservableAttribute<Boolean> input : uiModel.getNegatedInputs()) {
						addCheckBox(input);
					}
					addCheckBox(uiModel.hasOutput());
				}
			}
		};
	}
}
