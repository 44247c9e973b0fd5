/*
 * Builds the row of command buttons at the bottom of the options dialog and routes each click back
 * to the hosting OptionsDialog. Labels and mnemonic characters come from MPNOZResourceManager by
 * key. Every listener only forwards to a process…Action method on the dialog, so all behaviour
 * lives there. OK and Apply are kept in fields and exposed through getters, while Reset, Cancel
 * and Help are reachable only through their listeners.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Class for all the buttons on the option dialog box
 */
public class OptionsButtonComposite extends Composite {

	/**
	 * Every button action is sent to this dialog. It is read only when a button fires, so it must
	 * be non-null by then.
	 */
	OptionsDialog _dialog;
	private Button _okButton;
	private Button _apply;

	/**
	 * Constructor for the OptionsButtonComposite
	 * 
	 * @param parent
	 *            the hosting Composite panel
	 * @param dlg
	 *            OptionsDialog object that is hosting the OptionsButtonComposite
	 *            object
	 * 
	 */
	public OptionsButtonComposite(OptionsDialog dlg, Composite parent) {

		super(parent, SWT.NONE);
		_dialog = dlg;
		// Runs after _dialog is assigned, so the listeners created inside refer to the hosting
		// dialog.
		designPanel();
	}

	/**
	 * Creates the dialog buttons and attaches their selection listeners.
	 * 
	 */
	private void designPanel() {

		GridLayout gl = new GridLayout();
		// Five columns match the five buttons, so they sit on one row in creation order, left to
		// right: Reset, OK, Cancel, Apply, Help.
		gl.numColumns = 5;
		this.setLayout(gl);
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Each label is looked up by key and then merged with a separately looked-up mnemonic
		// character through PNOZGUIUtil.formatSWTMnemonic.
		String reset = MPNOZResourceManager.instance().getResourceString("RESET");
		String apply = MPNOZResourceManager.instance().getResourceString("APPLY");
		String extraCheck = MPNOZResourceManager.instance().getResourceString("OK");
		String cancel = MPNOZResourceManager.instance().getResourceString("CANCEL");
		String help = MPNOZResourceManager.instance().getResourceString("HELP");

		Button btnReset = new Button(this, SWT.PUSH);
		btnReset.setText(PNOZGUIUtil.formatSWTMnemonic(reset,
				MPNOZResourceManager.instance().getResourceChar("RESET_MNEMONIC")));
		// Stores a string under the key "name" so other code can tell the buttons apart without
		// holding references to them.
		btnReset.setData("name", "OPTIONS_DIALOG_STANDARD_BUTTON");
		btnReset.setLayoutData(createButtonLayout());

		// Kept in a field, unlike Reset, Cancel and Help, so that getOkButton can hand it out.
		_okButton = new Button(this, SWT.PUSH);

		_okButton.setText(PNOZGUIUtil.formatSWTMnemonic(extraCheck,
				MPNOZResourceManager.instance().getResourceChar("MNEMONIC_OK")));
		_okButton.setData("name", "OPTIONS_DIALOG_OK_BUTTON");
		_okButton.setLayoutData(createButtonLayout());

		Button btnCancel = new Button(this, SWT.PUSH);

		btnCancel.setText(PNOZGUIUtil.formatSWTMnemonic(cancel,
				MPNOZResourceManager.instance().getResourceChar("MNEMONIC_CANCEL")));
		btnCancel.setData("name", "OPTIONS_DIALOG_CANCEL_BUTTON");
		btnCancel.setLayoutData(createButtonLayout());

		_apply = new Button(this, SWT.PUSH);

		_apply.setText(PNOZGUIUtil.formatSWTMnemonic(apply,
				MPNOZResourceManager.instance().getResourceChar("APPLY_MNEMONIC")));
		_apply.setData("name", "OPTIONS_DIALOG_APPLY_BUTTON");
		_apply.setLayoutData(createButtonLayout());

		Button btnHelp = new Button(this, SWT.PUSH);
		btnHelp.setText(PNOZGUIUtil.formatSWTMnemonic(help,
				MPNOZResourceManager.instance().getResourceChar("MNEMONIC_HELP")));
		btnHelp.setData("name", "OPTIONS_DIALOG_HELP_BUTTON");
		btnHelp.setLayoutData(createButtonLayout());

		/*
		 * Reset Button push Listener
		 */
		btnReset.addSelectionListener(new SelectionListener() {
			// Both normal and default selection run the same dialog action, so every way of firing
			// the button behaves alike; each listener below follows this pattern.
			public void widgetSelected(SelectionEvent e) {

				_dialog.processResetAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				_dialog.processResetAction();
			}
		});

		// OK Button Push Listener
		_okButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

				_dialog.processOKAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				_dialog.processOKAction();
			}
		});

		// Apply Button Push Listener
		_apply.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

				_dialog.processApplyAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				_dialog.processApplyAction();
			}
		});

		// Cancel Button Push Listener
		btnCancel.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

				_dialog.processCancelAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				_dialog.processCancelAction();
			}
		});

		// Help Button Push Listener
		btnHelp.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

				_dialog.processHelpAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				_dialog.processHelpAction();
			}
		});

	}

	/**
	 * Each button gets its own GridData with a width hint of 70.
	 */
	private static GridData createButtonLayout() {
		// A new GridData is made for each call because SWT layout data is not shared between
		// controls. FILL_HORIZONTAL lets a button grow past the 70-pixel hint when the row has
		// spare width.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 70;
		return gd;
	}

	/**
	 * Returns the OK-Button.
	 * 
	 * @return _okButton
	 */
	public Button getOkButton() {
		// Non-null after construction, because the constructor always runs designPanel.
		return _okButton;
	}

	/**
	 * Returns the Apply-Button.
	 * 
	 * @return _apply
	 */
	public Button getApplyButton() {
		// Like the OK button, this is set during construction and never reassigned.
		return _apply;
	}

}
