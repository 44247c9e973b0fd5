/*
 * Opens the digital decoder element's dialog, titled by the DIGITAL_DECODER_DIALOG_TITLE resource
 * string and showing the block controller's main image; AttributesTab builds its settings tab from
 * DigitalDecoderBlockUIModel's attribute getters.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.DigitalDecoderBlockUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a digital decoder element.
 */
public class DigitalDecoderBlockDialog extends LogicDialog {

	private final DigitalDecoderBlockUIModel uiModel;

	public DigitalDecoderBlockDialog(Shell shell, DigitalDecoderBlockUIModel uiModel) {
		// The help tag is a fixed string, not one read from the model.
		super(shell, uiModel, MPNOZResourceManager.instance().getResourceString("DIGITAL_DECODER_DIALOG_TITLE"), uiModel.getController().getMainImage(), "DIA_Digital_Decoder");
		this.uiModel = uiModel;
	}

	@Override
	protected void createSettingsTab(CTabFolder tabFolder) {
		// The same resource string is looked up again for the tab title.
		new AttributesTab(tabFolder, uiModel, MPNOZResourceManager.instance().getResourceString("DIGITAL_DECODER_DIALOG_TITLE"));
	}
}
