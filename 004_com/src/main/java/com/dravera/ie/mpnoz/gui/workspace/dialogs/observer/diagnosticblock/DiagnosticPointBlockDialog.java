/*
 * Opens the diagnostic point element's dialog. Its settings tab lists the DiagnosticPointUIModel's
 * observable attributes through AttributesTab, and LogicDialog adds the general and PVIS tabs
 * where they apply and handles OK.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.uimodel.DiagnosticPointUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AttributesTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.LogicDialog;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a diagnostic point element.
 */
public class DiagnosticPointBlockDialog extends LogicDialog {

	private final DiagnosticPointUIModel uiModel;

	public DiagnosticPointBlockDialog(Shell shell, DiagnosticPointUIModel uiModel) {
		// The device name serves as the dialog title here and as the tab title below, while the
		// help tag is a fixed string, not one read from the model.
		super(shell, uiModel, uiModel.getDeviceName(), uiModel.getImageTitleDialog(), "DIA_Diagnostic_Point");
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		new AttributesTab(tabFolder, uiModel, uiModel.getDeviceName());
	}
}
