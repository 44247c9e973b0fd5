/*
 * Modal dialog that asks how to handle a user diagnostic type: update the current type, or create
 * a new one under a typed name. The prompt combines the given text with the controller's reference
 * count, and the name field stays disabled until the create option is chosen. On OK, the update
 * option passes the current type's name in the active project language to the controller. The
 * create option instead trims and validates the typed name, and adds the type only if it passes; a
 * rejected name shows an error and keeps the dialog open.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Class SetDiagnosticUserTypeNameDlg.  A dialog allowing a user to input a user e-stop name.
 * 
 */
public class SetDiagnosticUserTypeNameDlg extends PNOZSWTBaseDialog {

	private final DiagnosticTypeDialogController _controller;
	/**
	 * Set only after a completed OK action; callers read it through okPressed().
	 */
	boolean _okPressed;	
	private Button[] options;
	/**
	 * Package-visible so the create listener can enable it.
	 */
	Text _diagNameText;	
	private Label promptLbl;

	/**
	 * Instantiates a new sets the diagnostic type name dlg.
	 *
	 *  @param parent the parent
	 *  @param controller the controller
	 *  @param promptText the prompt text
	 */
	public SetDiagnosticUserTypeNameDlg(Shell parent, DiagnosticTypeDialogController controller, String promptText)
	{
		super(parent, SWT.TITLE | SWT.APPLICATION_MODAL
				| SWT.DIALOG_TRIM, MPNOZResourceManager.instance()
				.getResourceString("SET_NAME_DIALOG_TITLE"), false, "", "");
		_controller = controller;
		// Argument 0 is the prompt text and argument 1 the reference count supplied by the
		// controller.
		String message1 = new MessageFormat(
				MPNOZResourceManager.instance().getResourceString("USER_ESTOP_SET_NAME_DIALOG_PROMPT_1")).format(new Object[] {promptText, _controller.getNumTimesReferenced()});
		String message2 = MPNOZResourceManager.instance().getResourceString("USER_ESTOP_SET_NAME_DIALOG_PROMPT_2");
		String prompt = message1 +"\n"+ message2 +"\n";
		// promptLbl is assigned only in createInputPane, so that method must have run by this
		// point, during the base constructor.
		promptLbl.setText(prompt);
		// Shell event type 21 is routed through processOKAction, so it also validates and informs
		// the controller.
		getShell().addListener(21, new Listener() {

			public void handleEvent(Event event)
			{
				processOKAction();
			}

		});

		// Called last, once the label text and listener are in place.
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
		options = new Button[2];
		options[0] = new Button(parent, SWT.RADIO);
		String opt1Text = MPNOZResourceManager.instance().getResourceString("UPDATE_DIAGNOSTIC_TYPE");
		options[0].setText(opt1Text);
		// Update is preselected, and the name field starts disabled to match.
		options[0].setSelection(true);
		options[0].addSelectionListener(new SetDiagnosticUserTypeNameDlg$UpdateDiagnosticListener(this));
		options[1] = new Button(parent, SWT.RADIO);
		String opt2Text = MPNOZResourceManager.instance().getResourceString("CREATE_NEW_DIAGNOSTIC_TYPE");
		options[1].setText(opt2Text);
		options[1].addSelectionListener(new SetDiagnosticUserTypeNameDlg$CreateDiagnosticListener(this));
		_diagNameText = new Text(parent, SWT.BORDER);
		// The field caps names at 54 characters; validateName still checks the trimmed result.
		_diagNameText.setTextLimit(54);
		_diagNameText.setEnabled(false);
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
		// A non-null ValidationError means the name is rejected; its message is shown before false
		// is returned.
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
	String lang= DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		if (options[0].getSelection()) {
			// The update key is the current type's name in the active project language, not the
			// typed text.
			String key = _controller.getDiagnosticModel().getDiagnosticType().getDiagnosticName(lang);
			_controller.updateDiagnostic(key);
		} else if (options[1].getSelection()) {
			String trimmedText = _diagNameText.getText();
			if (trimmedText != null)
				trimmedText = trimmedText.trim();
			// Returning before _okPressed is set and super is called keeps the dialog open for a
			// corrected name.
			if (!isValid(trimmedText))
				return;
			_controller.addDiagnosticType(trimmedText, true);	
		}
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
