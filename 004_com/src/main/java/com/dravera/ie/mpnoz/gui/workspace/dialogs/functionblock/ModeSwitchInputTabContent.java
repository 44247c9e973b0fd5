/*
 * Adds a check box for the standard-function setting in front of the inherited function block
 * input tab of a mode switch. The superclass constructor drives initLayout and then refreshData. A
 * click asks the UI model to apply the new value. If the model refuses, an error dialog opens, the
 * box reverts, and the tab is refreshed through update.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ModeSwitchUIModel;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The input tab of a mode switch: the function block input tab, and whether the switch is
 * configured for standard functions. A refused change is shown and the box reverts.
 */
public class ModeSwitchInputTabContent extends FunctionBlockInputTabContent {

	/* No initial value: the superclass constructor runs initLayout and refreshData first. */
	private Button _standardFunctionsButton;

	public ModeSwitchInputTabContent(ModeSwitchBlock controller, Composite parent) {
		super(controller, parent);
	}

	@Override
	protected ModeSwitchUIModel getModel() {
		// Narrows the inherited model to the mode switch type; the cast throws ClassCastException
		// if the inherited model is of another type.
		return (ModeSwitchUIModel) super.getModel();
	}

	@Override
	public void initLayout() {
		// The box is created before super.initLayout so that it comes ahead of the inherited
		// widgets in this composite, since SWT orders children by creation.
		_standardFunctionsButton = new Button(this, SWT.CHECK);
		super.initLayout();
		_standardFunctionsButton.setText(PNOZGUIUtil.formatSWTMnemonic(
				getResMgr().getResourceString("ConfigStandardPanel_Configure_to_accept_standard_input"),
				getResMgr().getResourceChar("ConfigStandardPanel_Configure_to_accept_standard_input_Mnem")));
		_standardFunctionsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// When isListening() is false, the click leaves the model untouched and the tab is
				// not updated.
				if (!isListening()) {
					return;
				}
				IBlockConfigurationStatus status = getModel().updateModeSwitchStandardFunctions(
						_standardFunctionsButton.getSelection());
				// A non-null status means the model refused the value. For example, if the user
				// checks the box and the model rejects it, the message is shown and the box is
				// unchecked again.
				if (status != null) {
					AppController.getInstance().openErrorDialog(status.getMessage());
					_standardFunctionsButton.setSelection(!_standardFunctionsButton.getSelection());
				}
				// Runs whether or not the change was accepted, so the tab is refreshed from the
				// model either way.
				update(null, getModel());
			}
		});
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// During construction this runs after initLayout, so the button already exists. The box
		// mirrors the model and is disabled when the model is not editable.
		_standardFunctionsButton.setSelection(getModel().isModeSwitchConfiguredForStandardFunctions());
		_standardFunctionsButton.setEnabled(getModel().isEditable());
	}
}
