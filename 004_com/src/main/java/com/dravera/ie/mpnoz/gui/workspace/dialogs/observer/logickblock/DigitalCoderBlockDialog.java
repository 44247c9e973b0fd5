/*
 * Opens the digital coder element's dialog, titled by the DIGITAL_CODER_DIALOG_TITLE resource
 * string and showing the block controller's main image; AttributesTab builds its settings tab from
 * DigitalCoderBlockUIModel's attribute getters.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.DigitalCoderBlockUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a digital coder element.
 */
public class DigitalCoderBlockDialog extends LogicDialog {

	private final DigitalCoderBlockUIModel uiModel;

	public DigitalCoderBlockDialog(Shell shell, DigitalCoderBlockUIModel uiModel) {
		// The help tag is a fixed string, not one read from the model.
		super(shell, uiModel, MPNOZResourceManager.instance().getResourceString("DIGITAL_CODER_DIALOG_TITLE"), uiModel.getController().getMainImage(), "DIA_Digital_Coder");
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The same resource string is looked up again for the tab title.
		new AttributesTab(tabFolder, uiModel, MPNOZResourceManager.instance().getResourceString("DIGITAL_CODER_DIALOG_TITLE"));
	}
}
