/*
 * Opens the pulse edge evaluation dialog with a hand-built settings tab: check boxes for the
 * rising and falling edge, and, only when the model has the pulse duration setting, check boxes
 * for a one-cycle or custom duration plus a text field for the duration. Each description is set
 * from a resource string before its widget is added.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.PulseEdgeEvaluationBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a pulse edge evaluation: the rising or falling edge and, where the block has it,
 * the pulse duration of one cycle or a custom time.
 */
public class PulseEdgeEvaluationDialog extends LogicDialog {

	private final PulseEdgeEvaluationBlockUIModel uiModel;

	public PulseEdgeEvaluationDialog(Shell shell, PulseEdgeEvaluationBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTagName());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		new MotionTab<PulseEdgeEvaluationBlockUIModel>(tabFolder, uiModel, uiModel.getTitle()) {
			@Override
			protected void addWidgets() {
				MPNOZResourceManager resources = MPNOZResourceManager.instance();
				// The descriptions are set first so that each check box is created with its
				// localized label.
				uiModel.getEdgeRising().setDescription(resources.getResourceString("GRP_LOGIC_RISING_EDGE"));
				uiModel.getEdgeFalling().setDescription(resources.getResourceString("GRP_LOGIC_FALLING_EDGE"));
				addCheckBox(uiModel.getEdgeRising());
				addCheckBox(uiModel.getEdgeFalling());
				// Without this setting, none of the three duration widgets appears in the tab at
				// all.
				if (uiModel.hasPulseEdgeDurationSetting()) {
					uiModel.getOneCycleDuration().setDescription(resources.getResourceString("GRP_LOGIC_ONE_CYCLE"));
					uiModel.getCustomDuration().setDescription(resources.getResourceString("GRP_LOGIC_CUSTOM_DURATION"));
					addCheckBox(uiModel.getOneCycleDuration());
					addCheckBox(uiModel.getCustomDuration());
					// The duration field is added alongside both duration choices, and its enabled
					// state is left to the model.
					addText(uiModel.getDuration());
				}
			}
		};
	}
}
