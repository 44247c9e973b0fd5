package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Class SetDiagnosticTypeNameDlg.  A dialog allowing a user to input a diagnostic type name.
 */
public class SetDiagnosticTypeNameDlg extends PNOZSWTBaseDialog {
	private final DiagnosticTypeDialogController _controller;
	boolean _okPressed;
	private Text _diagNameText;
	private Label promptLbl;

	/**
	 * Instantiates a new sets the diagnostic type name dlg.
	 *
	 *  @param parent the parent
	 *  @param controller the controller
	 *  @param promptText the prompt text
	 */
	public SetDiagnosticTypeNameDlg(Shell parent, DiagnosticTypeDialogController controller, String promptText)
	{
		super(parent, SWT.TITLE | SWT.APPLICATION_MODAL 
				| SWT.DIALOG_TRIM, MPNOZResourceManager.instance()
				.getResourceString("SET_NAME_DIALOG_TITLE"), false, "", "");
		_controller = controller;
		// {0} in the resource pattern is replaced by promptText.
		String message1 = new MessageFormat(
				MPNOZResourceManager.instance().getResourceString("ESTOP_SET_NAME_DIALOG_PROMPT_1")).format(new Object[] {promptText});
		String message2 = MPNOZResourceManager.instance().getResourceString("ESTOP_SET_NAME_DIALOG_PROMPT_2");
		String prompt = message1 +"\n"+ message2 +"\n";
		// promptLbl is created in createInputPane, which the base constructor must already have
		// run.
		promptLbl.setText(prompt);
		// Shell event type 21 runs the same OK handling, so it also passes through name
		// validation.
		getShell().addListener(21, new Listener() {

			public void handleEvent(Event event)
			{
				processOKAction();
			}

		});

		open();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
	 */
	@Override
	public Composite createInputPane() {
		Composite parent = new Composite(getShell(), 0);
		parent.setLayout(new GridLayout());
		promptLbl = new Label(parent, SWT.NONE);
		_diagNameText = new Text(parent, SWT.BORDER);
		_diagNameText.setTextLimit(54);
		GridData gd = new GridData();
		gd.widthHint = 250;
		_diagNameText.setLayoutData(gd);
		return parent;
	}

	/**
	 * Checks if is valid.
	 *
	 * @param text the text
	 * @return true, if is valid
	 */
	private boolean isValid(String text)
	{
		ValidationError error = _controller.validateName(text);
		if (error != null) {
			AppController.getInstance().openErrorDialog(error.getErrorMsg());
		}
		return error == null;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction()
	{
		// A null text reaches validation untrimmed. Otherwise surrounding spaces are removed
		// before the name is checked and stored.
		String trimmedText = _diagNameText.getText();
		if (trimmedText != null)
			trimmedText = trimmedText.trim();
		// On an invalid name the error dialog is shown and the dialog stays open; nothing is
		// added.
		if (!isValid(trimmedText))
			return;
		_controller.addDiagnosticType(trimmedText, false);
		// Set only after the type was added, so okPressed reports a completed add.
		_okPressed = true;
		super.processOKAction();
	}

	/**
	 * Ok was pressed.
	 *
	 * @return true, if successful
	 */
	public boolean okPressed()
	{
		return _okPressed;
	}

}
