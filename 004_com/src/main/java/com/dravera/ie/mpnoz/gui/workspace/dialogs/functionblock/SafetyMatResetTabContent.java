/*
 * Adds a reset-mode group to the function block reset tab of a safety mat: an image label in the
 * first column and radio buttons for automatic, monitored and manual reset. Both overrides are
 * hooks declared by FunctionBlockResetTabContent: one builds the group, the other shows the reset
 * model in it. A pressed radio button writes its mode into the reset model. The widget fields
 * filled while building are read on each update, so the group must exist before the first update.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;

import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The reset tab of a safety mat: the function block reset tab with the reset mode choice
 * (automatic, monitored or manual reset) above it.
 */
public class SafetyMatResetTabContent extends FunctionBlockResetTabContent {

	/* No initial values: the superclass constructor runs initLayout and refreshData first. */
	private Label _modeLabel;
	/**
	 * The three radio buttons are kept so that each update can set their selection and enabled
	 * state.
	 */
	private Button _autoReset;
	private Button _monitoredReset;
	private Button _manualReset;

	public SafetyMatResetTabContent(Composite parentTabFolder, SafetyMatFunctionBlock controller) {
		super(parentTabFolder, controller);
	}

	@Override
	protected void createResetModeComposite() {
		Group group = new Group(this, SWT.NONE);
		group.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Reset_Mode"));
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		_modeLabel = new Label(group, SWT.NONE);
		GridData gd = new GridData();
		// The mode image spans the three radio rows in the first column.
		gd.verticalSpan = 3;
		_modeLabel.setLayoutData(gd);

		// Each button holds the mode it stands for; the mnemonic key gives the character marked in
		// its label.
		_autoReset = createResetModeButton(group, "AbstractTabbedBlockDialog_Automatic_Reset", "AS_MNEMONIC", ResetModel.AUTOMATIC_RESET);
		_monitoredReset = createResetModeButton(group, "AbstractTabbedBlockDialog_Monitored_Reset", "MS_MNEMONIC", ResetModel.MONITORED_RESET);
		_manualReset = createResetModeButton(group, "AbstractTabbedBlockDialog_ManualReset", "NS_MNEMONIC", ResetModel.MANUAL_RESET);
	}

	private Button createResetModeButton(Group group, String textKey, String mnemonicKey, final MonitorMode mode) {
		final Button button = new Button(group, SWT.RADIO);
		button.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(textKey), getResMgr().getResourceChar(mnemonicKey)));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons also report losing their selection, so getSelection lets only
				// the button being turned on write to the model, and isListening must also be true
				// for any write.
				if (isListening() && button.getSelection()) {
					getModel().getResetModel().updateResetType(mode);
				}
			}
		});
		return button;
	}

	@Override
	protected void updateResetModes(Observable subject, Object arg) {
		ResetModel resetModel = getModel().getResetModel();
		MonitorMode mode = resetModel.getResetType();
		// The reset type is compared by identity with the three constants, so at most one button
		// is selected, and a value matching none clears all three.
		_autoReset.setSelection(mode == ResetModel.AUTOMATIC_RESET);
		_monitoredReset.setSelection(mode == ResetModel.MONITORED_RESET);
		_manualReset.setSelection(mode == ResetModel.MANUAL_RESET);
		// The buttons still show the current mode but cannot be changed when the model is not
		// editable or automatic reset is enforced.
		boolean changeable = getModel().isEditable() && !resetModel.isEnforcedAutomaticReset();
		_autoReset.setEnabled(changeable);
		_monitoredReset.setEnabled(changeable);
		_manualReset.setEnabled(changeable);
		// The image is looked up again on every update from the reset model's image name.
		_modeLabel.setImage(IconManager.getInstance().getImageIcon(resetModel.getResetImageName()));
	}
}
