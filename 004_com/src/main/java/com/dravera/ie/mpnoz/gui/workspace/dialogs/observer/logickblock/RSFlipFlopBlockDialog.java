/*
 * Opens the RS flip-flop dialog with a hand-built settings tab. When the model supports negation,
 * the tab holds check boxes for negating set, reset and output; in every case it then adds a
 * diagnostics activation check box and a drop-down for the diagnostic module ID. Labels come from
 * resource strings set on the attributes just before their widgets are added.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.RSFlipFlopBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of an RS flip-flop: the negation of its set and reset inputs and of its output, and
 * its diagnostics.
 */
public class RSFlipFlopBlockDialog extends LogicDialog {

	private final RSFlipFlopBlockUIModel uiModel;

	public RSFlipFlopBlockDialog(Shell shell, RSFlipFlopBlockUIModel uiModel) {
		super(shell, uiModel, uiModel.getTitle(), uiModel.getImageTitleDialog(), uiModel.getHelpTag());
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		new MotionTab<RSFlipFlopBlockUIModel>(tabFolder, uiModel, uiModel.getTitle()) {
			@Override
			protected void addWidgets() {
				MPNOZResourceManager resources = MPNOZResourceManager.instance();
				// Without negation support, the three negation boxes are left out of the tab
				// entirely, not just disabled.
				if (uiModel.supportNegation()) {
					uiModel.getNegateSet().setDescription(resources.getResourceString("GRP_LOGIC_NEGATE_SET"));
					uiModel.getNegateReset().setDescription(resources.getResourceString("GRP_LOGIC_NEGATE_RESET"));
					uiModel.getNegateOutput().setDescription(resources.getResourceString("LABEL_NEGATE_OUTPUTS"));
					addCheckBox(uiModel.getNegateSet());
					addCheckBox(uiModel.getNegateReset());
					addCheckBox(uiModel.getNegateOutput());
				}
				// The diagnostics controls are added whether or not negation is supported.
				uiModel.getActivateDiagnostic().setDescription(resources.getResourceString("Activate_status"));
				uiModel.getDiagnosticModuleID().setDescription(resources.getResourceString("ModuleNumberComposite_Select_Module_ID"));
				addCheckBox(uiModel.getActivateDiagnostic());
				addCombo(uiModel.getDiagnosticModuleID());
			}
		};
	}
}
